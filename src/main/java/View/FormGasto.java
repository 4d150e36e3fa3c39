/*
 * Dialog that records one expense: GUARDAR reads amount, currency and reason, rejects a zero or
 * unreadable amount and an empty reason, then builds a GastoVO and inserts it through DAOGasto
 * before closing. Login must run first so the record carries the user id, and pasarMonto lets a
 * caller prefill the amount. If the insert throws, the message is shown and the dialog stays open
 * with its fields intact, so saving can be retried.
 */
package View;

import Controler.DAOGasto;
import Model.GastoVO;
import Model.UsuarioVO;
import Util.Formulario;
import Util.InterfaceSeguridad;
import Util.utGen;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Carga de un gasto por el monto indicado. */
public class FormGasto extends JDialog implements InterfaceSeguridad {

    utGen ut = new utGen();
    private int usuario;

    public JTextField txtMonto = new JTextField(15);
    public JTextField txtMotivo = new JTextField(30);
    /**
     * guardar takes the currency number from the text before " - ", so every item must keep the "N
     * - NAME" shape; "2 - DOLARES" yields 2.
     */
    public JComboBox<String> cmbMoneda = new JComboBox<>(new String[]{"1 - GUARANIES", "2 - DOLARES"});
    public JButton btnGuardar = new JButton("GUARDAR");
    public JButton btnCancelar = new JButton("CANCELAR");

    public FormGasto(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        btnGuardar.addActionListener(e -> guardar());
        Formulario.armar(this, "Carga de Gasto", FlowLayout.RIGHT,
                Formulario.rejilla(5, "MONTO:", txtMonto, "MONEDA:", cmbMoneda, "MOTIVO:", txtMotivo),
                btnGuardar, btnCancelar);
    }

    @Override
    public void Login(int usuario, boolean login, UsuarioVO usu) {
        this.usuario = usuario;
    }

    public void pasarMonto(String monto) {
        txtMonto.setText(monto);
    }

    private void guardar() {
        double monto;
        try {
            // Any parse error falls back to 0, so unreadable text and an explicit zero meet the
            // same rejection below; a negative amount passes it.
            monto = ut.cambNumero(txtMonto.getText().trim());
        } catch (Exception e) {
            monto = 0;
        }
        String motivo = txtMotivo.getText().trim().toUpperCase();
        if (monto == 0) {
            JOptionPane.showMessageDialog(this, "INGRESE UN MONTO VALIDO");
            return;
        }
        if (motivo.isEmpty()) {
            JOptionPane.showMessageDialog(this, "INGRESE EL MOTIVO");
            return;
        }
        int moneda = Integer.parseInt(cmbMoneda.getSelectedItem().toString().split(" - ")[0].trim());

        GastoVO gasto = new GastoVO();
        // The new code is DAOGasto.ultimoCod() plus one, e.g. 41 after 40.
        gasto.setCodigo(DAOGasto.ultimoCod() + 1);
        gasto.setCaja(ut.nombrePC());
        gasto.setFecha(ut.fechaActual());
        gasto.setFechacarga(ut.fechaActual());
        gasto.setMonto(monto);
        gasto.setValor(monto);
        gasto.setMoneda(moneda);
        gasto.setUsuario(usuario);
        gasto.setMotivo(motivo);
        gasto.setG_deposito(1);
        gasto.setG_tipgasto(40);
        gasto.setIngresarencaja(0);
        try {
            DAOGasto.alta(gasto);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, e.getMessage());
            return;
        }
        JOptionPane.showMessageDialog(this, "GUARDADO");
        dispose();
    }
}
