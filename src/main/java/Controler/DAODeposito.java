/*
 * Runs the caller's query and turns each row into an EmpresaVO through DAOEmpresa.cargar, so the
 * query must return every emp_ column that cargar reads.
 */
package Controler;

import Model.EmpresaVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import jdbc.Conexion;

/** Depositos (empresas) de la consulta dada. */
public class DAODeposito {

    public static List<EmpresaVO> ListaEmpresa(String sql) {
        List<EmpresaVO> lista = new ArrayList<>();
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            // On an error partway through, the rows read so far stay in the returned list; an
            // empty list means no rows or an early failure.
            while (rs.next()) {
                lista.add(DAOEmpresa.cargar(rs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lista;
    }
}
