/*
 * Lists non-deleted clients whose name, surname or cedula contains the typed text, reloading on
 * each released key, and returns the chosen client to a receiver picked by origen. Enter in the
 * search field selects the first row and moves the focus to the table. The choice handler
 * registered with Formulario.alElegir runs elegir, which sends the data on and closes the dialog.
 */
package formularios;

import Util.Formulario;
import Util.InterfaceClientes;
import Util.TableModel;
import formularios.Repuestos.FormVentaRepuesto;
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

/** Buscador de clientes por nombre, apellido o cedula. */
public class DlgBuscadorCiente extends JDialog {

    /**
     * Stays 0 until setOrigen is called; only 7 and 1 deliver the chosen client, and any other
     * value just closes the dialog on a choice.
     */
    private int origen = 0;
    private final JTextField txtBuscar = new JTextField(30);
    private final JTable tabla = new JTable();
    private final TableModel modelo = new TableModel();

    public DlgBuscadorCiente(javax.swing.JDialog parent, boolean modal, String title) {
        super(parent, title, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        modelo.setColumnIdentifiers(new String[]{"CEDULA", "NOMBRE", "APELLIDO"});
        tabla.setModel(modelo);
        getContentPane().add(txtBuscar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tabla), BorderLayout.CENTER);
        txtBuscar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Enter is handled on press and skipped on release, so pressing it selects row 0
                // without starting a reload.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER && tabla.getRowCount() > 0) {
                    tabla.setRowSelectionInterval(0, 0);
                    tabla.requestFocus();
                }
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() != KeyEvent.VK_ENTER) {
                    cargar();
                }
            }
        });
        Formulario.alElegir(tabla, this::elegir);
        setSize(600, 400);
        setLocationRelativeTo(null);
        cargar();
    }

    public void setOrigen(int origen) {
        this.origen = origen;
    }

    private void cargar() {
        modelo.setRowCount(0);
        // One pattern fills all three placeholders; empty text gives %%, which lists every
        // non-deleted client ordered by name and then surname.
        String patron = "%" + txtBuscar.getText().trim() + "%";
        String sql = "select cli_cedula, cli_nombre, cli_apelli from clientes where cli_borrado = 0 "
                + "and (cli_nombre ilike ? or cli_apelli ilike ? or cli_cedula ilike ?) order by cli_nombre, cli_apelli";
        try (Connection con = Conexion.conectar(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, patron);
            ps.setString(2, patron);
            ps.setString(3, patron);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    modelo.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3)});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void elegir() {
        int r = tabla.getSelectedRow();
        if (r < 0) {
            return;
        }
        String cedula = (String) tabla.getValueAt(r, 0);
        String nombre = tabla.getValueAt(r, 1) + " " + tabla.getValueAt(r, 2);
        // Origen 7 uses a static call that passes the cedula and the full name; origen 1 casts the
        // parent dialog to InterfaceClientes and passes only the cedula, so that parent has to
        // implement it.
        if (origen == 7) {
            FormVentaRepuesto.buscaCliente(cedula, nombre);
        } else if (origen == 1) {
            ((InterfaceClientes) getParent()).buscaCliente(cedula);
        }
        dispose();
    }
}
