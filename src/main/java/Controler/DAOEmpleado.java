/*
 * Lists employees not marked deleted (emp_borrado = 0), ordered by emp_nro, as EmpleadoVO objects
 * holding number, first name and last name.
 */
package Controler;

import Model.EmpleadoVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import jdbc.Conexion;

/** Empleados (vendedores) activos. */
public class DAOEmpleado {

    public static List<EmpleadoVO> listaEmpl() {
        List<EmpleadoVO> lista = new ArrayList<>();
        String sql = "select emp_nro, emp_nombre, emp_apelli from empleado where emp_borrado = 0 order by emp_nro";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            // Each row gets its own EmpleadoVO; on error the list keeps the rows read before the
            // failure, so an empty list can also mean a failed query.
            while (rs.next()) {
                EmpleadoVO vo = new EmpleadoVO();
                vo.setCodigo(rs.getInt("emp_nro"));
                vo.setNombre(rs.getString("emp_nombre"));
                vo.setApellido(rs.getString("emp_apelli"));
                lista.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lista;
    }
}
