package formularios.Repuestos;

import java.awt.BorderLayout;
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
        setTitle("Agregar chasis");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel datos = new JPanel(new GridLayout(2, 2, 5, 5));
        datos.add(new JLabel("CHASIS:"));
        datos.add(txtChasis);
        datos.add(new JLabel("DETALLE:"));
        datos.add(txtDetalle);
        JPanel botones = new JPanel(new FlowLayout());
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().add(datos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnAceptar.addActionListener(e -> aceptar());
        btnCancelar.addActionListener(e -> dispose());
        pack();
        setLocationRelativeTo(null);
    }

    private void aceptar() {
        String chasis = txtChasis.getText().trim();
        if (chasis.isEmpty()) {
            return;
        }
        FormVentaRepuesto.pasarChasis(chasis, txtDetalle.getText().trim(), 0);
        dispose();
    }
}
