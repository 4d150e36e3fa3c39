/*
 * Dialog for typing a chassis and its detail by hand. ACEPTAR hands a non-empty chassis, the
 * trimmed detail and a 0 to FormVentaRepuesto.pasarChasis, then closes the dialog.
 */
package formularios.Repuestos;

import Util.Formulario;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Carga manual del chasis y su descripcion para la venta de repuestos. */
public class AgregarChasisVentaR extends JDialog {

    private final JTextField txtChasis = new JTextField(20);
    private final JTextField txtDetalle = new JTextField(30);
    private final JButton btnAceptar = new JButton("ACEPTAR");
    private final JButton btnCancelar = new JButton("CANCELAR");

    public AgregarChasisVentaR(javax.swing.JDialog parent, boolean modal) {
        super(parent, modal);
        JPanel datos = new JPanel(new GridLayout(2, 2, 5, 5));
        datos.add(new JLabel("CHASIS:"));
        datos.add(txtChasis);
        datos.add(new JLabel("DETALLE:"));
        datos.add(txtDetalle);
        btnAceptar.addActionListener(e -> aceptar());
        Formulario.armar(this, "Agregar chasis", FlowLayout.CENTER, datos, btnAceptar, btnCancelar);
    }

    private void aceptar() {
        String chasis = txtChasis.getText().trim();
        // An empty or all-blank chassis leaves the dialog open with no message. The detail may be
        // empty.
        if (chasis.isEmpty()) {
            return;
        }
        FormVentaRepuesto.pasarChasis(chasis, txtDetalle.getText().trim(), 0);
        dispose();
    }
}
