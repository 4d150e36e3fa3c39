/*
 * Reads spare-part data from productos_repuesto by its text code prr_codigo.
 * buscaProductos_repuesto maps one row that is not deleted into a Productos_repuestoVO.
 * buscarDescuento and stock each fetch a single number through Consulta.numero, which returns 0
 * when no row matches or the query fails. Every method opens its own connection, so none of them
 * takes part in a caller's transaction.
 */
package Controler;

import Model.Productos_repuestoVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import jdbc.Conexion;

/** Consultas de productos_repuesto. */
public class DAOProductos_repuesto {

    /** Repuesto activo por codigo; prr_cod 0 cuando no existe. */
    public static Productos_repuestoVO buscaProductos_repuesto(String codigo) {
        Productos_repuestoVO vo = new Productos_repuestoVO();
        // prr_borrado = 0 skips deleted parts, so a deleted code looks the same as an unknown one.
        String sql = "select prr_cod, prr_codigo, prr_descripcion, prr_codigo_original, prr_stock, prr_stockminimo, prr_compra, "
                + "prr_venta1, prr_venta2, prr_venta3, prr_ubicacion from productos_repuesto where prr_codigo = ? and prr_borrado = 0";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, codigo);
            try (ResultSet rs = ps.executeQuery()) {
                // If prr_codigo repeats, only the first row returned is used.
                if (rs.next()) {
                    vo.setPrr_cod(rs.getInt("prr_cod"));
                    vo.setPrr_codigo(rs.getString("prr_codigo"));
                    vo.setPrr_descripcion(rs.getString("prr_descripcion"));
                    vo.setPrr_codigo_original(rs.getString("prr_codigo_original"));
                    vo.setPrr_stock(rs.getDouble("prr_stock"));
                    vo.setPrr_stockminimo(rs.getDouble("prr_stockminimo"));
                    vo.setPrr_compra(rs.getDouble("prr_compra"));
                    vo.setPrr_venta1(rs.getDouble("prr_venta1"));
                    vo.setPrr_venta2(rs.getDouble("prr_venta2"));
                    vo.setPrr_venta3(rs.getDouble("prr_venta3"));
                    vo.setPrr_ubicacion(rs.getInt("prr_ubicacion"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }

    /** Porcentaje de descuento del repuesto (0 si no existe). */
    public static double buscarDescuento(String codigo) {
        // This query does not filter on prr_borrado, unlike the full lookup, so a deleted part
        // still returns its discount.
        return Consulta.numero("select prr_descuento from productos_repuesto where prr_codigo = ?", codigo);
    }

    /** Stock actual del repuesto (0 si no existe). */
    public static double stock(String codigo) {
        // Also not filtered on prr_borrado; a stock of 0 cannot be told apart from a missing code
        // or a failed query.
        return Consulta.numero("select prr_stock from productos_repuesto where prr_codigo = ?", codigo);
    }
}
