/*
 * Modal dialog that asks for a new unit price and leaves it in the static field monto, which the
 * caller reads once the dialog has closed. Enter in the field or ACEPTAR converts the text and
 * disposes the dialog. CANCELAR, closing the window or a failed conversion all leave monto at 0.
 */
package CambioAceite;

import Util.Formulario;
import Util.utGen;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Ingreso del nuevo precio unitario de un item de la venta. */
public class FIngresoMontoVenta extends JDialog {

    /**
     * Static, so one value is shared by every instance; the constructor resets it so a previous
     * dialog's price never carries over.
     */
    public static double monto = 0;
    private final utGen ut = new utGen();
    private final JTextField txtMonto = new JTextField("0,00", 12);
    private final JButton btnAceptar = new JButton("ACEPTAR");
    private final JButton btnCancelar = new JButton("CANCELAR");

    public FIngresoMontoVenta(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        monto = 0;
        JPanel datos = new JPanel(new FlowLayout());
        datos.add(new JLabel("PRECIO:"));
        datos.add(txtMonto);
        txtMonto.addActionListener(e -> aceptar());
        btnAceptar.addActionListener(e -> aceptar());
        Formulario.armar(this, "Ingresar precio unitario", FlowLayout.CENTER, datos, btnAceptar, btnCancelar);
        // Added after armar, which already attached dispose to this last button, so one click both
        // zeroes monto and closes the dialog.
        btnCancelar.addActionListener(e -> monto = 0);
        txtMonto.selectAll();
    }

    private void aceptar() {
        try {
            monto = ut.cambNumero(txtMonto.getText().trim());
        } catch (Exception e) {
            // Any exception from the conversion gives 0, so the caller cannot tell a bad entry
            // from a cancel.
            monto = 0;
        }
        dispose();
    }
}
