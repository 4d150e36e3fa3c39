/*
 * Inserts a row into otros_ingresos from the invoice number, detail, amount and currency typed in
 * the dialog, stamped with the current date and with a user and type set from outside. Login sets
 * the user and pasarMonto sets the type and prefills the amount; both must be called before
 * saving, or they are stored as 0. The static FormListadoVentaRepuesto.actualizar flag is set to 0
 * when an amount is passed in and to 1 only after a successful insert.
 */
package View;

import Model.UsuarioVO;
import Util.Formulario;
import Util.InterfaceSeguridad;
import Util.utGen;
import formularios.Repuestos.FormListadoVentaRepuesto;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import jdbc.Conexion;

/** Carga de otros ingresos (pago de facturas) por el monto indicado. */
public class FormPagoFacturas extends JDialog implements InterfaceSeguridad {

    utGen ut = new utGen();
    private int usuario;
    private int tipo;

    public JTextField txtFactura = new JTextField(15);
    public JTextField txtDetalle = new JTextField(30);
    public JTextField txtMonto = new JTextField(15);
    public JComboBox<String> cmbMoneda = new JComboBox<>(new String[]{"1 - GUARANIES", "2 - DOLARES"});
    public JButton btnGuardar = new JButton("GUARDAR");
    public JButton btnCancelar = new JButton("CANCELAR");

    public FormPagoFacturas(javax.swing.JDialog parent, boolean modal) {
        super(parent, modal);
        btnGuardar.addActionListener(e -> guardar());
        Formulario.armar(this, "Pago de Facturas", FlowLayout.RIGHT, Formulario.rejilla(5, "FACTURA:", txtFactura,
                "DETALLE:", txtDetalle, "MONTO:", txtMonto, "MONEDA:", cmbMoneda), btnGuardar, btnCancelar);
    }

    /**
     * Only the user id is kept; the login flag and the user object are ignored.
     */
    @Override
    public void Login(int usuario, boolean login, UsuarioVO usu) {
        this.usuario = usuario;
    }

    public void pasarMonto(int tipo, String monto) {
        this.tipo = tipo;
        txtMonto.setText(monto);
        // Resets the shared flag, so it reads 1 again only if this dialog's own insert succeeds.
        FormListadoVentaRepuesto.actualizar = 0;
    }

    private void guardar() {
        // Takes the code before ' - ' in the selected item, so '2 - DOLARES' gives 2.
        int moneda = Integer.parseInt(cmbMoneda.getSelectedItem().toString().split(" - ")[0].trim());
        // oi_operacion and oi_caja are fixed at 0. The date string from fechaActual goes through
        // to_timestamp with the dd/MM/yyyy pattern, so it has to be in that form.
        String sql = "INSERT INTO otros_ingresos (oi_factura, oi_detalle, oi_fecha, oi_monto, oi_tipo, "
                + "oi_moneda, oi_usuario, oi_operacion, oi_caja) "
                + "VALUES (?, ?, to_timestamp(?, 'dd/MM/yyyy'), ?, ?, ?, ?, 0, 0)";
        try (Connection con = Conexion.conectar(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, txtFactura.getText().trim());
            ps.setString(2, txtDetalle.getText().trim());
            ps.setString(3, ut.fechaActual());
            ps.setDouble(4, ut.cambNumero(txtMonto.getText().trim()));
            ps.setInt(5, tipo);
            ps.setInt(6, moneda);
            ps.setInt(7, usuario);
            ps.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "ERROR AL GUARDAR: " + e.getMessage());
            // Returning here keeps the dialog open and the flag at 0, so the user can try again.
            return;
        }
        FormListadoVentaRepuesto.actualizar = 1;
        JOptionPane.showMessageDialog(this, "GUARDADO");
        dispose();
    }
}
