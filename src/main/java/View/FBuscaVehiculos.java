/*
 * Shows a dialog that lists vehicles joined with their product, brand, model, year and colour
 * rows, filtered by the text in the search field, and hands the chosen row to the parts-sale form.
 * Each released key other than Enter reruns the query through cargar, which clears the table and
 * refills it over a fresh connection. Enter moves the selection to the first row and the focus to
 * the table. The choice handler registered with Formulario.alElegir runs seleccionar, which passes
 * chassis, detail and the constructor's fleet value to FormVentaRepuesto.pasarChasis and then
 * closes the dialog.
 */
package View;

import Util.Formulario;
import formularios.Repuestos.FormVentaRepuesto;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import jdbc.Conexion;

/** Buscador de vehiculos por chasis, marca, modelo o chapa. */
public class FBuscaVehiculos extends JDialog {

    /**
     * Fleet value received from the caller; it plays no part in the query and is only forwarded
     * with the chosen vehicle.
     */
    private final int flota;
    private final JTextField txtBuscar = new JTextField(30);
    /**
     * Anonymous subclass makes every cell read-only, so typing or double-clicking cannot change
     * CHASIS or DETALLE; column 0 holds the chassis that seleccionar reads back.
     */
    private final DefaultTableModel modelo = new DefaultTableModel(new Object[]{"CHASIS", "DETALLE"}, 0) {
        @Override
        public boolean isCellEditable(int fila, int columna) {
            return false;
        }
    };
    private final JTable tabla = new JTable(modelo);

    public FBuscaVehiculos(Frame parent, boolean modal, int flota) {
        super(parent, modal);
        this.flota = flota;
        setTitle("Buscar Vehiculos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel arriba = new JPanel();
        arriba.add(new JLabel("BUSCAR:"));
        arriba.add(txtBuscar);
        tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabla.getColumnModel().getColumn(0).setPreferredWidth(180);
        tabla.getColumnModel().getColumn(1).setPreferredWidth(420);
        JScrollPane scroll = new JScrollPane(tabla);
        scroll.setPreferredSize(new Dimension(620, 350));
        getContentPane().add(arriba, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);

        txtBuscar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                // Enter does not search: it only selects row 0 when the table has rows, so the
                // user can then choose with the keyboard; with an empty table nothing happens.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (tabla.getRowCount() > 0) {
                        tabla.setRowSelectionInterval(0, 0);
                        tabla.requestFocus();
                    }
                } else {
                    // A new database query runs on every released key, arrow and modifier keys
                    // included, and it runs on the event thread.
                    cargar(txtBuscar.getText());
                }
            }
        });
        Formulario.alElegir(tabla, this::seleccionar);

        // Empty text becomes the pattern %%, so the dialog opens listing every vehicle that has a
        // product row and all four lookup rows.
        cargar("");
        pack();
        setLocationRelativeTo(null);
    }

    private void cargar(String texto) {
        // Clearing first means a failed query leaves an empty table rather than the previous rows.
        modelo.setRowCount(0);
        // The inner joins drop any vehicle without a matching model, colour, year or brand row.
        // The CASE appends ' CHAPA: ' and the plate only when the plate is not an empty string.
        // Every test uses ilike, so matching ignores case.
        String sql = "SELECT trim(productos.pro_codori) AS chasis, "
                + " trim(marca.mar_descripcion) || ' ' || trim(modelo.mo_descripcion) || ' ' "
                + " || trim(anfabricacion.anfa_descripcion) || ' ' || trim(color.co_descripcion) || "
                + " case when ve_chapanro = '' then '' else ' CHAPA: ' || ve_chapanro end AS detalle "
                + " FROM productos productos "
                + " JOIN vehiculo vehiculo ON productos.pro_codori = vehiculo.ve_nrochasis "
                + " JOIN modelo modelo ON vehiculo.ve_modelo = modelo.mo_cod "
                + " JOIN color color ON vehiculo.ve_color = color.co_cod "
                + " JOIN anfabricacion anfabricacion ON vehiculo.ve_anfabricacion = anfabricacion.anfa_cod "
                + " JOIN marca marca ON vehiculo.ve_marca = marca.mar_cod "
                + " WHERE productos.pro_codori ilike ? OR marca.mar_descripcion ilike ? "
                + " OR modelo.mo_descripcion ilike ? OR vehiculo.ve_chapanro ilike ? "
                + " ORDER BY productos.pro_codori";
        // One pattern feeds all four placeholders: input ' toy ' becomes %toy%, which matches a
        // chassis, brand, model or plate containing toy in any case. A % or _ typed by the user
        // keeps its LIKE meaning.
        String filtro = "%" + texto.trim() + "%";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 1; i <= 4; i++) {
                ps.setString(i, filtro);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    modelo.addRow(new Object[]{rs.getString("chasis"), rs.getString("detalle")});
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so the user sees an empty or partial table.
            e.printStackTrace();
        }
    }

    private void seleccionar() {
        int fila = tabla.getSelectedRow();
        // Without a selected row the choice is ignored and the dialog stays open.
        if (fila < 0) {
            return;
        }
        String chasis = tabla.getValueAt(fila, 0).toString();
        String detalle = tabla.getValueAt(fila, 1).toString();
        // A static call, so this dialog needs no reference to the receiving form; dispose comes
        // after it, so the dialog closes only once the data has been handed over.
        FormVentaRepuesto.pasarChasis(chasis, detalle, flota);
        dispose();
    }
}
