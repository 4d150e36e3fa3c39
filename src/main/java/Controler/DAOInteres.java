/*
 * Reads the interest setting from the interes row with the lowest in_codigo into an InteresVO.
 */
package Controler;

import Model.InteresVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import jdbc.Conexion;

/** Interes de los creditos. */
public class DAOInteres {

    public static InteresVO buscaInt() {
        InteresVO vo = new InteresVO();
        String sql = "select in_codigo, in_porcentaje from interes order by in_codigo limit 1";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            // With no rows or on error the VO keeps codigo 0 and porcentaje 0.0, since InteresVO's
            // fields have no initializer.
            if (rs.next()) {
                vo.setCodigo(rs.getInt("in_codigo"));
                vo.setPorcentaje(rs.getDouble("in_porcentaje"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }
}
