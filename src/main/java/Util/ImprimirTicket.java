/*
 * Reads the ticket footer message from the parametro row with the lowest par_id into a
 * ParametroVO.
 */
package Util;

import Model.ParametroVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import jdbc.Conexion;

/** Datos comunes de los tickets. */
public class ImprimirTicket {

    /** Parametros del ticket (mensaje del pie). */
    public static ParametroVO buscaPar() {
        ParametroVO vo = new ParametroVO();
        String sql = "select par_messa from parametro order by par_id limit 1";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            // With no row or on error the VO keeps whatever message ParametroVO starts with.
            if (rs.next()) {
                vo.setMessa(rs.getString("par_messa"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }
}
