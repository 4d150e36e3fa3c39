/*
 * Lists every part location ordered by ubr_id as Ubicacion_repuestoVO objects, whose toString
 * returns the name, so Swing lists and combo boxes display the name.
 */
package Controler;

import Model.Ubicacion_repuestoVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import jdbc.Conexion;

/** Ubicaciones de los repuestos. */
public class DAOUbicacion_repuesto {

    public static List<Ubicacion_repuestoVO> listarUbicacion_repuesto() {
        List<Ubicacion_repuestoVO> lista = new ArrayList<>();
        String sql = "select ubr_id, ubr_nombre from ubicacion_repuesto order by ubr_id";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            // On error the list keeps the rows read before the failure; with no rows it is empty,
            // never null.
            while (rs.next()) {
                Ubicacion_repuestoVO vo = new Ubicacion_repuestoVO();
                vo.setUbr_id(rs.getInt("ubr_id"));
                vo.setUbr_nombre(rs.getString("ubr_nombre"));
                lista.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lista;
    }
}
