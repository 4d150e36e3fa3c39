/*
 * Records cash expenses in the gasto table. ultimoCod reads the highest g_codigo through
 * Consulta.numero, and alta inserts one GastoVO on a connection it opens and closes itself. No
 * code is generated here: alta writes vo.getCodigo() exactly as it is given.
 */
package Controler;

import Model.GastoVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import jdbc.Conexion;

/** Gastos de caja. */
public class DAOGasto {

    /**
     * coalesce makes an empty table give 0. A failing query also gives 0, because Consulta.numero
     * prints the error and returns its starting value. The double result is truncated to int.
     */
    public static int ultimoCod() {
        return (int) Consulta.numero("select coalesce(max(g_codigo), 0) from gasto");
    }

    public static void alta(GastoVO vo) {
        String sql = "insert into gasto (g_codigo, g_caja, g_fecha, g_monto, g_moneda, g_usuario, g_fechacarga, g_motivo, "
                + "g_deposito, g_tipgasto, g_valor, g_ingresarencaja) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, vo.getCodigo());
            ps.setString(2, vo.getCaja());
            ps.setString(3, vo.getFecha());
            ps.setDouble(4, vo.getMonto());
            ps.setInt(5, vo.getMoneda());
            ps.setInt(6, vo.getUsuario());
            ps.setString(7, vo.getFechacarga());
            ps.setString(8, vo.getMotivo());
            ps.setInt(9, vo.getG_deposito());
            ps.setInt(10, vo.getG_tipgasto());
            ps.setDouble(11, vo.getValor());
            ps.setInt(12, vo.getIngresarencaja());
            ps.executeUpdate();
        } catch (Exception e) {
            // Wraps any checked SQL error, so the caller sees an unchecked failure instead of the
            // method returning normally.
            throw new RuntimeException(e);
        }
    }
}
