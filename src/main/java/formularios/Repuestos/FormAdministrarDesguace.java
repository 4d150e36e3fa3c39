/*
 * The code, description and cost arrive from outside through the static PasarDatos, which stores
 * them in static fields and refreshes the read-only fields of the last constructed dialog through
 * instancia. The constructor registers itself and reads the same static values, so data may be
 * passed before or after the dialog is built. GUARDAR checks chassis and quantity, then in one
 * transaction inserts a repuesto_desguace row and adds the quantity to the part's prr_stock.
 */
package formularios.Repuestos;

import Util.Formulario;
import Util.utGen;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import jdbc.Conexion;

/** Registro de un desguace: repuestos sacados de un vehiculo que entran al stock. */
public class FormAdministrarDesguace extends JDialog {

    /**
     * Set by each constructor and never cleared here, so PasarDatos always writes into the most
     * recently built dialog.
     */
    private static FormAdministrarDesguace instancia;
    /**
     * These values persist between dialogs, so a new dialog shows whatever was last passed.
     */
    private static String codigo = "";
    private static String descripcion = "";
    private static String costo = "0";

    utGen ut = new utGen();

    public JTextField txtCodigo = new JTextField(25);
    public JTextField txtDescripcion = new JTextField(25);
    public JTextField txtCosto = new JTextField(25);
    public JTextField txtChasis = new JTextField(25);
    public JTextField txtCantidad = new JTextField(25);
    public JButton btnGuardar = new JButton("GUARDAR");
    public JButton btnCancelar = new JButton("CANCELAR");

    public FormAdministrarDesguace(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        txtCodigo.setEditable(false);
        txtDescripcion.setEditable(false);
        txtCosto.setEditable(false);
        btnGuardar.addActionListener(e -> guardar());
        Formulario.armar(this, "Desguace de Repuesto", FlowLayout.RIGHT, Formulario.rejilla(5, "CODIGO:", txtCodigo,
                "DESCRIPCION:", txtDescripcion, "COSTO:", txtCosto, "CHASIS:", txtChasis, "CANTIDAD:", txtCantidad),
                btnGuardar, btnCancelar);

        instancia = this;
        mostrarDatos();
    }

    /**
     * A null code or description becomes an empty string and a null cost becomes "0". Other values
     * are trimmed.
     */
    public static void PasarDatos(String codigo, String descripcion, String costo) {
        FormAdministrarDesguace.codigo = codigo == null ? "" : codigo.trim();
        FormAdministrarDesguace.descripcion = descripcion == null ? "" : descripcion.trim();
        FormAdministrarDesguace.costo = costo == null ? "0" : costo.trim();
        if (instancia != null) {
            instancia.mostrarDatos();
        }
    }

    private void mostrarDatos() {
        txtCodigo.setText(codigo);
        txtDescripcion.setText(descripcion);
        txtCosto.setText(costo);
    }

    private void guardar() {
        String chasis = txtChasis.getText().trim().toUpperCase();
        double cantidad;
        // If cambNumero throws, the quantity becomes 0 and is refused by the zero check below
        // instead of reaching the database.
        try {
            cantidad = ut.cambNumero(txtCantidad.getText().trim());
        } catch (Exception e) {
            cantidad = 0;
        }
        if (chasis.isEmpty()) {
            JOptionPane.showMessageDialog(this, "INGRESE EL CHASIS");
            return;
        }
        if (cantidad <= 0) {
            JOptionPane.showMessageDialog(this, "INGRESE UNA CANTIDAD MAYOR A CERO");
            return;
        }
        // With no logged-in user the row is stored with user 0.
        int usuario = View.FPrincipal.usuario == null ? 0 : View.FPrincipal.usuario.getUs_nro();
        String cod = txtCodigo.getText().trim();

        String insert = "INSERT INTO repuesto_desguace (rd_codigo, rd_chasis, rd_cantidad, rd_costo, rd_fecha, rd_usuario) "
                + "VALUES (?, ?, ?, ?, ?, ?)";
        // This adds to the stock rather than setting it, so a quantity of 3 on a stock of 5 gives
        // 8. A code that matches no product updates zero rows, and the transaction still commits.
        String update = "UPDATE productos_repuesto SET prr_stock = prr_stock + ? WHERE prr_codigo = ?";
        try (Connection con = Conexion.conectar()) {
            // The insert and the stock update commit together. If either fails, the rollback
            // undoes both and rethrows to the outer catch, which shows the error and keeps the
            // dialog open.
            con.setAutoCommit(false);
            try (PreparedStatement ps = con.prepareStatement(insert);
                 PreparedStatement up = con.prepareStatement(update)) {
                ps.setString(1, cod);
                ps.setString(2, chasis);
                ps.setDouble(3, cantidad);
                ps.setDouble(4, ut.cambNumero(txtCosto.getText().trim()));
                ps.setString(5, ut.fechaActual());
                ps.setInt(6, usuario);
                ps.executeUpdate();
                up.setDouble(1, cantidad);
                up.setString(2, cod);
                up.executeUpdate();
                con.commit();
            } catch (Exception e) {
                con.rollback();
                throw e;
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "ERROR AL GUARDAR: " + e.getMessage());
            return;
        }
        JOptionPane.showMessageDialog(this, "GUARDADO");
        dispose();
    }
}
