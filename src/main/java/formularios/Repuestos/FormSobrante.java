/*
 * Loads every surplus record with its part description and the user who recorded it, newest first.
 * The list is read once, when the dialog is built.
 */
package formularios.Repuestos;

import Util.Formulario;
import Util.utGen;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import jdbc.Conexion;

/** Listado de repuestos sobrantes registrados en el control de stock. */
public class FormSobrante extends JDialog {

    utGen ut = new utGen();

    public DefaultTableModel modelo = new DefaultTableModel(
            new Object[]{"CODIGO", "DESCRIPCION", "CANTIDAD", "STOCK SISTEMA", "TIPO", "USUARIO", "FECHA"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    public JTable tabla = new JTable(modelo);
    public JButton btnSalir = new JButton("SALIR");

    public FormSobrante(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        JScrollPane scroll = new JScrollPane(tabla);
        scroll.setPreferredSize(new Dimension(900, 400));
        Formulario.armar(this, "Repuestos Sobrantes", FlowLayout.RIGHT, scroll, btnSalir);
        cargar();
    }

    private void cargar() {
        // The inner join drops surplus rows whose part code is missing from productos_repuesto.
        // The left join keeps rows with an unknown user and shows the raw user number as text
        // instead of a name. Dates are DD/MM/YYYY text, so to_date makes them sort by date rather
        // than alphabetically, and rs_id orders rows within the same day.
        String sql = "SELECT rs.rs_cod_pro, p.prr_descripcion, rs.rs_cantidad, rs.rs_stock_sistema, rs.rs_tipo, "
                + "coalesce(u.us_nombre, rs.rs_usuario::text) AS usuario, rs.rs_fecha "
                + "FROM repuesto_sobrante rs "
                + "JOIN productos_repuesto p ON p.prr_codigo = rs.rs_cod_pro "
                + "LEFT JOIN usuario u ON u.us_nro = rs.rs_usuario "
                + "ORDER BY to_date(rs.rs_fecha, 'DD/MM/YYYY') DESC, rs.rs_id DESC";
        modelo.setRowCount(0);
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                // A type of 1 is shown as with physical stock, and any other value as without
                // physical stock.
                modelo.addRow(new Object[]{
                    rs.getString("rs_cod_pro"),
                    rs.getString("prr_descripcion"),
                    ut.cambDecimal(rs.getDouble("rs_cantidad")),
                    ut.cambDecimal(rs.getDouble("rs_stock_sistema")),
                    rs.getInt("rs_tipo") == 1 ? "CON EXISTENCIA FISICA" : "SIN EXISTENCIA FISICA",
                    rs.getString("usuario"),
                    rs.getString("rs_fecha")});
            }
        } catch (Exception e) {
            // On error the table keeps the rows added before the failure, and the user sees no
            // message.
            e.printStackTrace();
        }
    }
}
