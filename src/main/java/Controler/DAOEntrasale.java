/*
 * Writes one cash movement for a parts sale into entrasale_repuestos, using a connection the
 * caller supplies. Because of that, the insert runs inside whatever transaction the caller has
 * open on that connection. The method closes only its statement; it neither commits nor closes the
 * connection.
 */
package Controler;

import Model.EntrasaleVO;
import java.sql.Connection;
import java.sql.PreparedStatement;

/** Movimientos de la caja de repuestos (entrasale_repuestos). */
public class DAOEntrasale {

    public static void insertRepuestoConnection(Connection con, EntrasaleVO vo) throws Exception {
        String sql = "insert into entrasale_repuestos (es_descripcion, es_moneda, es_debito, es_credito, es_pc, es_fecha, "
                + "es_borrado, es_hora, es_venta, es_usuario) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // The ten placeholders are bound in column-list order, from es_descripcion at 1 to
        // es_usuario at 10, so any new column has to be added in both places. SQL errors propagate
        // to the caller through throws Exception.
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, vo.getEs_descripcion());
            ps.setInt(2, vo.getEs_moneda());
            ps.setDouble(3, vo.getEs_debito());
            ps.setDouble(4, vo.getEs_credito());
            ps.setString(5, vo.getEs_pc());
            ps.setString(6, vo.getEs_fecha());
            ps.setInt(7, vo.getEs_borrado());
            ps.setString(8, vo.getEs_hora());
            ps.setInt(9, vo.getEs_venta());
            ps.setInt(10, vo.getEs_usuario());
            ps.executeUpdate();
        }
    }
}
