/*
 * Reads the most recent exchange-rate row, the one with the highest cot_id, into a CotizacionVO;
 * with no rows or on error the returned object keeps its initial values.
 */
package Controler;

import Model.CotizacionVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import jdbc.Conexion;

/** Cotizacion del dia (la ultima cargada). */
public class DAOCotizacion {

    public static CotizacionVO consultar() {
        CotizacionVO vo = new CotizacionVO();
        // Newest is decided by cot_id, not by any date column, so rows must get increasing ids in
        // load order.
        String sql = "select cot_dolarcompra, cot_dolarventa, cot_realventa, cot_pesoventa, cot_euroventa "
                + "from cotizacion order by cot_id desc limit 1";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            // With an empty table the rates stay as CotizacionVO constructs them, not as loaded
            // data.
            if (rs.next()) {
                vo.setDolarcompra(rs.getDouble("cot_dolarcompra"));
                vo.setDolarventa(rs.getDouble("cot_dolarventa"));
                vo.setRealventa(rs.getDouble("cot_realventa"));
                vo.setPesoventa(rs.getDouble("cot_pesoventa"));
                vo.setEuroventa(rs.getDouble("cot_euroventa"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }
}
