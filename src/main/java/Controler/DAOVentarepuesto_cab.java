/*
 * Persists parts sale headers in ventarepuesto_cab. max reads the highest code. insert writes the
 * full 35-column row on the caller's connection, so it can share a transaction with the sale's
 * detail lines. buscaVentarepuesto_cab reads one row back into a VO. delete annuls a sale by
 * setting ver_borrado = 1 and recording the user, pc, date and reason, instead of removing the
 * row. The read and delete methods open their own connections.
 */
package Controler;

import Model.Ventarepuesto_cabVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import jdbc.Conexion;

/** Cabecera de las ventas de repuestos. */
public class DAOVentarepuesto_cab {

    /**
     * Returns 0 for an empty table, and also 0 when the query fails, because Consulta.numero
     * prints the error and returns 0. The double result is truncated to int.
     */
    public static int max() {
        return (int) Consulta.numero("select coalesce(max(ver_codigo), 0) from ventarepuesto_cab");
    }

    /**
     * The column list, the 35 question marks and parameters 1 to 35 below must stay in the same
     * order, so adding a column means changing all three together. The annulment columns 32 to 35
     * are written on insert as well, taking whatever values the VO holds. Errors are not caught
     * here but propagate to the caller.
     */
    public static void insert(Connection con, Ventarepuesto_cabVO vo) throws Exception {
        String sql = "insert into ventarepuesto_cab (ver_codigo, ver_cedula, ver_fecha, ver_moneda, ver_chasis, ver_chasisdetalle, "
                + "ver_items, ver_kmactualmotor, ver_kmactualcaja, ver_kmactualdiferencial, ver_kmproximomotor, ver_kmproximocaja, "
                + "ver_kmproximodiferencial, ver_estado, ver_borrado, ver_usuario, ver_pc, ver_empresa, ver_total, ver_tipo, "
                + "ver_monedadetalle, ver_compra, ver_comision, ver_observacion, ver_empleado, ver_comisionempleado, ver_reclamo, "
                + "ver_grupo, ver_ticket, ver_formapago, ver_comprobante, ver_usuarioborrado, ver_pcborrado, ver_fechasctborrado, "
                + "ver_motivoborrado) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, vo.getVer_codigo());
            ps.setString(2, vo.getVer_cedula());
            ps.setString(3, vo.getVer_fecha());
            ps.setInt(4, vo.getVer_moneda());
            ps.setString(5, vo.getVer_chasis());
            ps.setString(6, vo.getVer_chasisdetalle());
            // ver_items is bound as a double, while the six kilometer fields that follow are bound
            // as strings.
            ps.setDouble(7, vo.getVer_items());
            ps.setString(8, vo.getVer_kmactualmotor());
            ps.setString(9, vo.getVer_kmactualcaja());
            ps.setString(10, vo.getVer_kmactualdiferencial());
            ps.setString(11, vo.getVer_kmproximomotor());
            ps.setString(12, vo.getVer_kmproximocaja());
            ps.setString(13, vo.getVer_kmproximodiferencial());
            ps.setInt(14, vo.getVer_estado());
            ps.setInt(15, vo.getVer_borrado());
            ps.setInt(16, vo.getVer_usuario());
            ps.setString(17, vo.getVer_pc());
            ps.setInt(18, vo.getVer_empresa());
            ps.setDouble(19, vo.getVer_total());
            ps.setInt(20, vo.getVer_tipo());
            ps.setString(21, vo.getVer_monedadetalle());
            // ver_compra and ver_comision are doubles, but ver_comisionempleado at 26 is bound as
            // an int.
            ps.setDouble(22, vo.getVer_compra());
            ps.setDouble(23, vo.getVer_comision());
            ps.setString(24, vo.getVer_observacion());
            ps.setString(25, vo.getVer_empleado());
            ps.setInt(26, vo.getVer_comisionempleado());
            ps.setInt(27, vo.getVer_reclamo());
            ps.setInt(28, vo.getVer_grupo());
            ps.setInt(29, vo.getVer_ticket());
            ps.setInt(30, vo.getVer_formapago());
            ps.setString(31, vo.getVer_comprobante());
            ps.setInt(32, vo.getVer_usuarioborrado());
            ps.setString(33, vo.getVer_pcborrado());
            ps.setString(34, vo.getVer_fechasctborrado());
            ps.setString(35, vo.getVer_motivoborrado());
            ps.executeUpdate();
        }
    }

    /** Venta por codigo (tambien las anuladas); VO vacio cuando no existe. */
    public static Ventarepuesto_cabVO buscaVentarepuesto_cab(int codigo) {
        // The VO is created before the query, so it comes back unfilled when no row matches and
        // also when the query fails. Callers therefore cannot tell a missing sale from a failed
        // read.
        Ventarepuesto_cabVO vo = new Ventarepuesto_cabVO();
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement("select * from ventarepuesto_cab where ver_codigo = ?")) {
            ps.setInt(1, codigo);
            try (ResultSet rs = ps.executeQuery()) {
                // Only the first matching row is read into the VO; the setters below mirror the
                // insert's column order.
                if (rs.next()) {
                    vo.setVer_codigo(rs.getInt("ver_codigo"));
                    vo.setVer_cedula(rs.getString("ver_cedula"));
                    vo.setVer_fecha(rs.getString("ver_fecha"));
                    vo.setVer_moneda(rs.getInt("ver_moneda"));
                    vo.setVer_chasis(rs.getString("ver_chasis"));
                    vo.setVer_chasisdetalle(rs.getString("ver_chasisdetalle"));
                    vo.setVer_items(rs.getDouble("ver_items"));
                    vo.setVer_kmactualmotor(rs.getString("ver_kmactualmotor"));
                    vo.setVer_kmactualcaja(rs.getString("ver_kmactualcaja"));
                    vo.setVer_kmactualdiferencial(rs.getString("ver_kmactualdiferencial"));
                    vo.setVer_kmproximomotor(rs.getString("ver_kmproximomotor"));
                    vo.setVer_kmproximocaja(rs.getString("ver_kmproximocaja"));
                    vo.setVer_kmproximodiferencial(rs.getString("ver_kmproximodiferencial"));
                    vo.setVer_estado(rs.getInt("ver_estado"));
                    vo.setVer_borrado(rs.getInt("ver_borrado"));
                    vo.setVer_usuario(rs.getInt("ver_usuario"));
                    vo.setVer_pc(rs.getString("ver_pc"));
                    vo.setVer_empresa(rs.getInt("ver_empresa"));
                    vo.setVer_total(rs.getDouble("ver_total"));
                    vo.setVer_tipo(rs.getInt("ver_tipo"));
                    vo.setVer_monedadetalle(rs.getString("ver_monedadetalle"));
                    vo.setVer_compra(rs.getDouble("ver_compra"));
                    vo.setVer_comision(rs.getDouble("ver_comision"));
                    vo.setVer_observacion(rs.getString("ver_observacion"));
                    vo.setVer_empleado(rs.getString("ver_empleado"));
                    vo.setVer_comisionempleado(rs.getInt("ver_comisionempleado"));
                    vo.setVer_reclamo(rs.getInt("ver_reclamo"));
                    vo.setVer_grupo(rs.getInt("ver_grupo"));
                    vo.setVer_ticket(rs.getInt("ver_ticket"));
                    vo.setVer_formapago(rs.getInt("ver_formapago"));
                    vo.setVer_comprobante(rs.getString("ver_comprobante"));
                    vo.setVer_usuarioborrado(rs.getInt("ver_usuarioborrado"));
                    vo.setVer_pcborrado(rs.getString("ver_pcborrado"));
                    vo.setVer_fechasctborrado(rs.getString("ver_fechasctborrado"));
                    vo.setVer_motivoborrado(rs.getString("ver_motivoborrado"));
                }
            }
        } catch (Exception e) {
            // The error is only printed, and the method still returns the VO built so far.
            e.printStackTrace();
        }
        return vo;
    }

    /** Anula la venta: ver_borrado = 1 con quien, donde, cuando y por que. */
    public static void delete(Ventarepuesto_cabVO vo) {
        // Only the flag and the four annulment fields change. Totals, detail lines and stock stay
        // as they are; adding stock back is done separately by DAOVentarepuesto_det.aumentaStock.
        String sql = "update ventarepuesto_cab set ver_borrado = 1, ver_usuarioborrado = ?, ver_pcborrado = ?, "
                + "ver_fechasctborrado = ?, ver_motivoborrado = ? where ver_codigo = ?";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, vo.getVer_usuarioborrado());
            ps.setString(2, vo.getVer_pcborrado());
            ps.setString(3, vo.getVer_fechasctborrado());
            ps.setString(4, vo.getVer_motivoborrado());
            // The sale is selected by ver_codigo from the same VO. If no row matches,
            // executeUpdate changes zero rows and no error is raised.
            ps.setInt(5, vo.getVer_codigo());
            ps.executeUpdate();
        } catch (Exception e) {
            // Every failure becomes an unchecked exception, so the caller cannot miss a failed
            // annulment.
            throw new RuntimeException(e);
        }
    }
}
