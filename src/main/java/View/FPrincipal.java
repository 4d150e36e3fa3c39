/*
 * Application entry point and main window. main opens the login dialog on the Swing event thread.
 * The INGRESAR button checks the name and password with ingresar, and on a match it closes the
 * dialog and opens FPrincipal for that user. FPrincipal stores the user in the static usuario
 * field that every menu action reads. Each menu item builds a new form and passes it the user
 * through Login before making it visible.
 */
package View;

import Model.UsuarioVO;
import formularios.Repuestos.FormListadoVentaRepuesto;
import formularios.Repuestos.FormStockListaRepuesto;
import formularios.Repuestos.FormVentaRepuesto;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import jdbc.Conexion;

/** Ventana principal: inicio de sesion y menu de las pantallas de repuestos. */
public class FPrincipal extends JFrame {

    /**
     * Static and shared. Each new FPrincipal overwrites it, and the menu actions read it when they
     * fire, not when they are built.
     */
    public static UsuarioVO usuario;
    JMenuItem mnuVenta = new JMenuItem("VENTA DE REPUESTOS");
    JMenuItem mnuListado = new JMenuItem("LISTADO DE VENTAS");
    JMenuItem mnuStock = new JMenuItem("STOCK DE REPUESTOS");

    public FPrincipal(UsuarioVO usu) {
        usuario = usu;
        // usu must be non-null. The constructor is only called after ingresar has returned a user.
        setTitle("REPUESTOS - " + usu.getUs_nombre());
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JMenu menu = new JMenu("REPUESTOS");
        menu.add(mnuVenta);
        menu.add(mnuListado);
        menu.add(mnuStock);
        JMenuBar barra = new JMenuBar();
        barra.add(menu);
        setJMenuBar(barra);
        mnuVenta.addActionListener(e -> {
            // A new form is built on each click. Login runs before setVisible so the form has the
            // user before it shows.
            FormVentaRepuesto f = new FormVentaRepuesto(this, true);
            f.Login(usuario.getUs_nro(), true, usuario);
            f.setVisible(true);
        });
        mnuListado.addActionListener(e -> {
            FormListadoVentaRepuesto f = new FormListadoVentaRepuesto(this, true);
            f.Login(usuario.getUs_nro(), true, usuario);
            f.setVisible(true);
        });
        mnuStock.addActionListener(e -> {
            FormStockListaRepuesto f = new FormStockListaRepuesto(null, true, 0);
            f.Login(usuario.getUs_nro(), true, usuario);
            f.setVisible(true);
        });
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

    /** Usuario activo con ese nombre y clave, o null. */
    public static UsuarioVO ingresar(String nombre, String clave) throws Exception {
        // Only rows with us_borrado = 0 are considered, and names are compared without regard to
        // case. crypt(?, us_clave) hashes the typed password with the salt stored in us_clave, so
        // the row matches only when the result equals the stored hash.
        String sql = "SELECT us_nro, us_nombre, us_rol FROM usuario WHERE us_borrado = 0 AND upper(us_nombre) = upper(?) AND us_clave = crypt(?, us_clave)";
        try (Connection con = Conexion.conectar(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, nombre.trim());
            ps.setString(2, clave);
            // The ResultSet is closed together with the statement at the end of the try block. If
            // several rows match, only the first is used.
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            UsuarioVO usu = new UsuarioVO();
            usu.setUs_nro(rs.getInt("us_nro"));
            usu.setUs_nombre(rs.getString("us_nombre"));
            usu.setUs_rol(rs.getInt("us_rol"));
            return usu;
        }
    }

    /** Dialogo de inicio de sesion. */
    public static class Ingreso extends JDialog {

        JTextField txtUsuario = new JTextField();
        JPasswordField txtClave = new JPasswordField();
        JButton btnIngresar = new JButton("INGRESAR");

        public Ingreso() {
            setTitle("INGRESO AL SISTEMA");
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            // A three-by-two grid: two label and field rows, then an empty cell beside the button.
            getContentPane().setLayout(new GridLayout(3, 2, 5, 5));
            add(new JLabel("USUARIO"));
            add(txtUsuario);
            add(new JLabel("CONTRASEÑA"));
            add(txtClave);
            add(new JLabel());
            add(btnIngresar);
            // Enter anywhere in the dialog presses INGRESAR.
            getRootPane().setDefaultButton(btnIngresar);
            btnIngresar.addActionListener(e -> {
                try {
                    UsuarioVO usu = ingresar(txtUsuario.getText(), new String(txtClave.getPassword()));
                    if (usu == null) {
                        JOptionPane.showMessageDialog(this, "USUARIO O CONTRASEÑA INCORRECTA");
                        // On a failed login only the password is cleared, so the user name stays
                        // for the retry.
                        txtClave.setText("");
                        return;
                    }
                    // The dialog is closed before the main window opens. A database error instead
                    // keeps the dialog open and shows the message.
                    dispose();
                    new FPrincipal(usu).setVisible(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, ex.getMessage());
                }
            });
            setSize(320, 130);
            setLocationRelativeTo(null);
        }
    }

    public static void main(String[] args) {
        // Swing components must be built on the event dispatch thread.
        EventQueue.invokeLater(() -> new Ingreso().setVisible(true));
    }
}
