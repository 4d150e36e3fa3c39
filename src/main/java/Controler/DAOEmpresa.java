/*
 * Maps rows of the empresa table to EmpresaVO. buscaEmpresa fetches one company by emp_cod, and
 * the package-level cargar does the column mapping for it and for DAODeposito, so both stay in
 * step when columns change.
 */
package Controler;

import Model.EmpresaVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import jdbc.Conexion;

/** Consultas de la tabla empresa. */
public class DAOEmpresa {

    public static EmpresaVO buscaEmpresa(int codigo) {
        // Returned as EmpresaVO constructs it when the code does not exist or the query fails.
        EmpresaVO vo = new EmpresaVO();
        String sql = "select * from empresa where emp_cod = ?";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, codigo);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    vo = cargar(rs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }

    /**
     * Reads the current row only, so the caller must already have moved rs onto a row with next().
     * Any missing emp_ column raises SQLException to the caller, which is why buscaEmpresa selects
     * every column.
     */
    static EmpresaVO cargar(ResultSet rs) throws SQLException {
        EmpresaVO vo = new EmpresaVO();
        vo.setCodigo(rs.getInt("emp_cod"));
        vo.setEmpresa(rs.getString("emp_empresa"));
        vo.setPropietario(rs.getString("emp_propietario"));
        vo.setCedula(rs.getString("emp_cedula"));
        vo.setRucpropietario(rs.getString("emp_rucpropietario"));
        vo.setVendedornombre(rs.getString("emp_vendedornombre"));
        vo.setVendedorruc(rs.getString("emp_vendedorruc"));
        vo.setVendedornacionalidad(rs.getString("emp_vendedornacionalidad"));
        vo.setVendedorestadocivil(rs.getString("emp_vendedorestadocivil"));
        return vo;
    }
}
