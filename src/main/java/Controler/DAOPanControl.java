/*
 * Loads the control-panel settings from the pancontrol row with the lowest pc_id into a
 * PanControlVO.
 */
package Controler;

import Model.PanControlVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import jdbc.Conexion;

/** Panel de control (impresora de tickets, empresa). */
public class DAOPanControl {

    public static PanControlVO busca() {
        PanControlVO vo = new PanControlVO();
        String sql = "select pc_implegalrecibo, pc_empresa from pancontrol order by pc_id limit 1";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            // With an empty table or a failed query the VO keeps PanControlVO's defaults: an empty
            // pc_implegalRecibo and pc_empresa 0.
            if (rs.next()) {
                vo.setPc_implegalRecibo(rs.getString("pc_implegalrecibo"));
                vo.setPc_empresa(rs.getInt("pc_empresa"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }
}
