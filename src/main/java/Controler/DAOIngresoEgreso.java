/*
 * Appends one movement to the ingreso_egreso cash book on the caller's connection, so the entry
 * can share a transaction with the caller's other writes.
 */
package Controler;

import java.sql.Connection;
import java.sql.PreparedStatement;

/** Libro de caja (ingreso_egreso). */
public class DAOIngresoEgreso {

    public static void insertarConFecha(Connection con, String tipo, int operacion, String detalle, int moneda,
            double monto, int caja, int usuario, String fecha) throws Exception {
        String sql = "insert into ingreso_egreso (ie_tipo, ie_operacion, ie_detalle, ie_moneda, ie_monto, ie_caja, ie_usuario, ie_fecha) "
                + "values (?, ?, ?, ?, ?, ?, ?, ?)";
        // fecha is bound as a string, so its format must be one the database accepts for ie_fecha;
        // errors are not caught here.
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, tipo);
            ps.setInt(2, operacion);
            ps.setString(3, detalle);
            ps.setInt(4, moneda);
            ps.setDouble(5, monto);
            ps.setInt(6, caja);
            ps.setInt(7, usuario);
            ps.setString(8, fecha);
            ps.executeUpdate();
        }
    }
}
