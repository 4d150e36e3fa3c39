/*
 * Creates credit accounts in ventacre. ultimoCod and tieneCredito each read one number through
 * Consulta.numero. alta comes in two forms: one opens its own connection and delegates, and the
 * other writes on a connection the caller supplies, so the insert can share a transaction with the
 * caller's other writes. The VO must carry a non-null client and a non-null daily quote, because
 * the insert reads fields from both.
 */
package Controler;

import Model.VentacredVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import jdbc.Conexion;

/** Cuentas de credito (ventacre). */
public class DAOVentacred {

    /**
     * Gives 0 both for an empty ventacre and for a failed query, since Consulta.numero returns 0
     * in either case.
     */
    public static int ultimoCod() {
        return (int) Consulta.numero("select coalesce(max(venc_nro), 0) from ventacre");
    }

    /** Si la operacion (venta) ya tiene su cuenta de credito vigente. */
    public static boolean tieneCredito(int operacion) {
        // Only rows with venc_borrado = 0 are counted. For example, one annulled credit and no
        // live credit for the operation gives count 0, so the result is false. A failed query also
        // yields false.
        return Consulta.numero("select count(*) from ventacre where venc_operacion_relacionada = " + operacion + " and venc_borrado = 0") > 0;
    }

    /**
     * Opens its own connection and closes it after the two-argument form returns. Any failure is
     * rethrown as a RuntimeException.
     */
    public static void alta(VentacredVO vo) {
        try (Connection con = Conexion.conectar()) {
            alta(con, vo);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Inserta el credito en la transaccion de la conexion dada. */
    public static void alta(Connection con, VentacredVO vo) throws Exception {
        String sql = "insert into ventacre (venc_nro, venc_cliente, venc_fecha, venc_fechacarga, venc_numventa, venc_tipoperacion, "
                + "venc_tipcobro, venc_cobrador, venc_cantcuota, venc_fechaini, venc_interes, venc_montoxcuo, venc_totalcredit, "
                + "venc_entrega, venc_moneda, venc_saldo, venc_inientrega, venc_cdolar, venc_creal, venc_cpeso, venc_ceuro, "
                + "venc_fecentrega, venc_operacion_relacionada, venc_empleado) "
                + "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, vo.getCodigo());
            // The credit stores the client's cedula, not the client's numeric code. A null
            // getCliente() fails here, before the insert runs.
            ps.setString(2, vo.getCliente().getCedula());
            ps.setString(3, vo.getFecha());
            ps.setString(4, vo.getFechacarga());
            ps.setInt(5, vo.getNumventa());
            ps.setInt(6, vo.getTipoperacion());
            ps.setInt(7, vo.getTipcobro());
            ps.setInt(8, vo.getCobrador());
            ps.setInt(9, vo.getCantcuota());
            ps.setString(10, vo.getFechaini());
            ps.setDouble(11, vo.getInteres());
            ps.setDouble(12, vo.getMontoxcuo());
            ps.setDouble(13, vo.getTotalcredit());
            ps.setDouble(14, vo.getEntrega());
            ps.setInt(15, vo.getMoneda());
            ps.setDouble(16, vo.getSaldo());
            ps.setDouble(17, vo.getInientrega());
            // Parameters 18 to 21 copy the sale rates for dolar, real, peso and euro from the VO's
            // quote into the credit row. The quote's dolarcompra is not stored.
            ps.setDouble(18, vo.getCotizaciondia().getDolarventa());
            ps.setDouble(19, vo.getCotizaciondia().getRealventa());
            ps.setDouble(20, vo.getCotizaciondia().getPesoventa());
            ps.setDouble(21, vo.getCotizaciondia().getEuroventa());
            ps.setString(22, vo.getFecentrega());
            ps.setInt(23, vo.getOperacionRelacionada());
            ps.setInt(24, vo.getEmpleado());
            ps.executeUpdate();
        }
    }
}
