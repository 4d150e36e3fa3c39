/*
 * Stores sale lines in ventarepuesto_det and adjusts stock in productos_repuesto. max,
 * insertConnection and actualizaStockConnection work on the caller's connection, so a line and its
 * stock deduction can go into one transaction. aumentaStock and listar open their own connections.
 * In both stock methods the quantity travels in the product VO's prr_stock field and is the amount
 * to subtract or add, not the resulting stock.
 */
package Controler;

import Model.Productos_repuestoVO;
import Model.Ventarepuesto_detVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import jdbc.Conexion;

/** Detalle de las ventas de repuestos y su efecto en el stock. */
public class DAOVentarepuesto_det {

    /**
     * Unlike the other max helpers, this one reads on the caller's connection and throws on error
     * instead of returning 0. Because coalesce over an aggregate always yields one row, rs.next()
     * finds a row even when the table is empty.
     */
    public static int max(Connection con) throws Exception {
        try (PreparedStatement ps = con.prepareStatement("select coalesce(max(vrd_codigo), 0) from ventarepuesto_det");
             ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * The thirteen columns, the placeholders and parameters 1 to 13 must stay in the same order.
     */
    public static void insertConnection(Connection con, Ventarepuesto_detVO vo) throws Exception {
        String sql = "insert into ventarepuesto_det (vrd_codigo, vrd_venta, vrd_codigopro, vrd_detallepro, vrd_cantidad, vrd_precio, "
                + "vrd_moneda, vrd_monto, vrd_compra, vrd_chasis, vrd_id_pro, vrd_montodesc, vrd_descuento) "
                + "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, vo.getVrd_codigo());
            ps.setInt(2, vo.getVrd_venta());
            ps.setString(3, vo.getVrd_codigopro());
            ps.setString(4, vo.getVrd_detallepro());
            ps.setDouble(5, vo.getVrd_cantidad());
            ps.setDouble(6, vo.getVrd_precio());
            // vrd_moneda is bound as a string, whereas the header's ver_moneda is an int.
            ps.setString(7, vo.getVrd_moneda());
            ps.setDouble(8, vo.getVrd_monto());
            ps.setDouble(9, vo.getVrd_compra());
            ps.setString(10, vo.getVrd_chasis());
            ps.setInt(11, vo.getVrd_id_pro());
            ps.setDouble(12, vo.getVrd_montodesc());
            ps.setDouble(13, vo.getVrd_descuento());
            ps.executeUpdate();
        }
    }

    /** Descuenta del stock la cantidad vendida (vo.getPrr_stock()). */
    public static void actualizaStockConnection(Connection con, Productos_repuestoVO vo) throws Exception {
        // The subtraction is done in SQL against the stored value, so Java never needs the current
        // stock. For example, a stored stock of 10 and a vo.getPrr_stock() of 3 leave 7.
        try (PreparedStatement ps = con.prepareStatement("update productos_repuesto set prr_stock = prr_stock - ? where prr_codigo = ?")) {
            ps.setDouble(1, vo.getPrr_stock());
            // Rows are matched by the string prr_codigo. An unknown code updates no row and raises
            // no error.
            ps.setString(2, vo.getPrr_codigo());
            ps.executeUpdate();
        }
    }

    /** Devuelve al stock la cantidad (vo.getPrr_stock()), al anular una venta. */
    public static void aumentaStock(Productos_repuestoVO vo) {
        // Runs on its own connection, separate from any transaction the caller holds. For example,
        // a stored stock of 7 plus a vo.getPrr_stock() of 3 gives 10. Failures are rethrown as
        // RuntimeException.
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement("update productos_repuesto set prr_stock = prr_stock + ? where prr_codigo = ?")) {
            ps.setDouble(1, vo.getPrr_stock());
            ps.setString(2, vo.getPrr_codigo());
            ps.executeUpdate();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the lines of one sale in vrd_codigo order. The list is empty when the sale has no
     * lines, and also when the query fails, since the error is only printed.
     */
    public static List<Ventarepuesto_detVO> listar(int venta) {
        List<Ventarepuesto_detVO> lista = new ArrayList<>();
        String sql = "select vrd_codigo, vrd_venta, vrd_codigopro, vrd_detallepro, vrd_cantidad, vrd_precio, vrd_moneda, vrd_monto, "
                + "vrd_compra, vrd_chasis, vrd_id_pro, vrd_montodesc, vrd_descuento from ventarepuesto_det where vrd_venta = ? order by vrd_codigo";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, venta);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Ventarepuesto_detVO vo = new Ventarepuesto_detVO();
                    vo.setVrd_codigo(rs.getInt("vrd_codigo"));
                    vo.setVrd_venta(rs.getInt("vrd_venta"));
                    vo.setVrd_codigopro(rs.getString("vrd_codigopro"));
                    vo.setVrd_detallepro(rs.getString("vrd_detallepro"));
                    vo.setVrd_cantidad(rs.getDouble("vrd_cantidad"));
                    vo.setVrd_precio(rs.getDouble("vrd_precio"));
                    vo.setVrd_moneda(rs.getString("vrd_moneda"));
                    vo.setVrd_monto(rs.getDouble("vrd_monto"));
                    vo.setVrd_compra(rs.getDouble("vrd_compra"));
                    vo.setVrd_chasis(rs.getString("vrd_chasis"));
                    vo.setVrd_id_pro(rs.getInt("vrd_id_pro"));
                    vo.setVrd_montodesc(rs.getDouble("vrd_montodesc"));
                    vo.setVrd_descuento(rs.getDouble("vrd_descuento"));
                    lista.add(vo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lista;
    }
}
