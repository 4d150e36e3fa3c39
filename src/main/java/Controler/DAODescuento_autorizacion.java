/*
 * Inserts one line of a discount-authorization request on the caller's connection, linked to its
 * header through da_id_cabecera, the id that DAODescuento_auto_cabecera.insert returns.
 */
package Controler;

import Model.Descuento_autorizacionVO;
import java.sql.Connection;
import java.sql.PreparedStatement;

/** Lineas del pedido de autorizacion de descuento. */
public class DAODescuento_autorizacion {

    public static void insert(Connection con, Descuento_autorizacionVO vo) throws Exception {
        String sql = "insert into descuento_autorizacion (da_id_cabecera, da_codigoproducto, da_detalleprod, da_cantidad, "
                + "da_precio, da_monto, da_montodesc, da_descuento) values (?, ?, ?, ?, ?, ?, ?, ?)";
        // Only the statement is closed here; the connection stays open and uncommitted by this
        // method, and exceptions propagate so the caller can undo the header and earlier lines.
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, vo.getDa_id_cabecera());
            ps.setString(2, vo.getDa_codigoproducto());
            ps.setString(3, vo.getDa_detalleprod());
            ps.setInt(4, vo.getDa_cantidad());
            ps.setDouble(5, vo.getDa_precio());
            ps.setDouble(6, vo.getDa_monto());
            ps.setDouble(7, vo.getDa_montodesc());
            ps.setDouble(8, vo.getDa_descuento());
            ps.executeUpdate();
        }
    }
}
