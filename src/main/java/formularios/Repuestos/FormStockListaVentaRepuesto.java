/*
 * Typing in the search box reloads the non-deleted parts through Retraso with a 300 ms delay.
 * Enter moves the focus to the first row. Choosing a row through Formulario.alElegir sends its
 * code to FormVentaRepuesto.buscarPro and closes the dialog.
 */
package formularios.Repuestos;

import Util.Formulario;
import Util.Retraso;
import Util.TableModel;
import Util.utGen;
import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import jdbc.Conexion;

/** Lista de repuestos con stock y precio para elegir en la venta. */
public class FormStockListaVentaRepuesto extends JDialog {

    private final int deposito;
    private final utGen ut = new utGen();
    private final Retraso retraso = new Retraso();
    private final JTextField txtBuscar = new JTextField(30);
    private final JTable tabla = new JTable();
    private final TableModel modelo = new TableModel();

    public FormStockListaVentaRepuesto(java.awt.Frame parent, boolean modal, int deposito) {
        super(parent, modal);
        this.deposito = deposito;
        setTitle("Lista de repuestos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        modelo.setColumnIdentifiers(new String[]{"CODIGO", "DESCRIPCION", "STOCK", "PRECIO 1"});
        tabla.setModel(modelo);
        tabla.getColumnModel().getColumn(1).setPreferredWidth(350);
        getContentPane().add(txtBuscar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tabla), BorderLayout.CENTER);
        txtBuscar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Enter is handled only here and is kept out of keyReleased, so jumping to the
                // table does not start a new query that would clear the rows and the selection.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER && tabla.getRowCount() > 0) {
                    tabla.setRowSelectionInterval(0, 0);
                    tabla.requestFocus();
                }
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() != KeyEvent.VK_ENTER) {
                    retraso.ejecutarConRetraso(() -> cargar(), 300);
                }
            }
        });
        Formulario.alElegir(tabla, this::elegir);
        setSize(750, 450);
        setLocationRelativeTo(null);
        cargar();
    }

    private void cargar() {
        modelo.setRowCount(0);
        // The search text is wrapped in % and matched case-insensitively with ilike against
        // description, code and original code. An empty box therefore lists every non-deleted
        // part, and % or _ typed by the user act as wildcards.
        String patron = "%" + txtBuscar.getText().trim() + "%";
        String sql = "select prr_codigo, prr_descripcion, prr_stock, prr_venta1 from productos_repuesto where prr_borrado = 0 "
                + "and (prr_descripcion ilike ? or prr_codigo ilike ? or prr_codigo_original ilike ?) order by prr_descripcion";
        try (Connection con = Conexion.conectar(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, patron);
            ps.setString(2, patron);
            ps.setString(3, patron);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    modelo.addRow(new Object[]{rs.getString(1), rs.getString(2),
                        ut.cambDecimal(rs.getDouble(3)), ut.cambDecimal(rs.getDouble(4))});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void elegir() {
        int r = tabla.getSelectedRow();
        // With no row selected there is no code to send, so the dialog stays open.
        if (r < 0) {
            return;
        }
        // Column 0 holds the code as the String read from the database, which makes this cast
        // hold.
        FormVentaRepuesto.buscarPro((String) tabla.getValueAt(r, 0));
        dispose();
    }
}
