/*
 * Writes the header row of a discount-authorization request on a connection the caller owns, so it
 * can run in the same transaction as the line inserts of DAODescuento_autorizacion, which
 * reference the id returned here.
 */
package Controler;

import Model.Descuento_auto_cabeceraVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** Cabecera del pedido de autorizacion de descuento. */
public class DAODescuento_auto_cabecera {

    /** Inserta la cabecera (estado 0, pendiente) y devuelve el dc_id generado. */
    public static int insert(Connection con, Descuento_auto_cabeceraVO vo) throws Exception {
        String sql = "insert into descuento_auto_cabecera (dc_cedula, dc_cliente, dc_maquina, dc_usuario, dc_fecha, dc_cantidad, dc_estado) "
                + "values (?, ?, ?, ?, ?, ?, 0)";
        // Naming dc_id asks the driver to return that generated column, which is read back below.
        try (PreparedStatement ps = con.prepareStatement(sql, new String[]{"dc_id"})) {
            ps.setString(1, vo.getDc_cedula());
            ps.setString(2, vo.getDc_cliente());
            ps.setString(3, vo.getDc_maquina());
            ps.setInt(4, vo.getDc_usuario());
            ps.setString(5, vo.getDc_fecha());
            ps.setInt(6, vo.getDc_cantidad());
            ps.executeUpdate();
            try (ResultSet rs = ps.getGeneratedKeys()) {
                // The result of next() is not checked; if no key row comes back, getInt throws an
                // SQLException that reaches the caller.
                rs.next();
                return rs.getInt(1);
            }
        }
    }
}
