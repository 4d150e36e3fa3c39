/*
 * Asks for a manager password, sets the static estado to whether any active user with role 2 has
 * that password, and then closes. The constructor clears estado first, so a caller that reads it
 * after the modal dialog returns sees true only when this check matched; closing the window
 * without accepting leaves it false.
 */
package formularios;

import Util.Formulario;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import jdbc.Conexion;

/** Autorizacion con la clave de un gerente (usuario con rol 2). */
public class AutorizarEmpleadoGerente extends JDialog {

    public static boolean estado = false;
    private final JPasswordField txtClave = new JPasswordField(15);
    private final JButton btnAceptar = new JButton("ACEPTAR");
    private final JButton btnCancelar = new JButton("CANCELAR");

    public AutorizarEmpleadoGerente(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        estado = false;
        JPanel datos = new JPanel(new FlowLayout());
        datos.add(new JLabel("CLAVE DEL GERENTE:"));
        datos.add(txtClave);
        txtClave.addActionListener(e -> aceptar());
        btnAceptar.addActionListener(e -> aceptar());
        Formulario.armar(this, "Autorización del gerente", FlowLayout.CENTER, datos, btnAceptar, btnCancelar);
    }

    private void aceptar() {
        // crypt, given the stored hash as its salt, hashes the typed password the same way, so
        // equal values mean a match; one matching manager is enough.
        String sql = "select 1 from usuario where us_rol = 2 and us_borrado = 0 and us_clave = crypt(?, us_clave)";
        try (Connection con = Conexion.conectar(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, new String(txtClave.getPassword()));
            try (ResultSet rs = ps.executeQuery()) {
                estado = rs.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error counts as a refusal.
            estado = false;
        }
        dispose();
    }
}
