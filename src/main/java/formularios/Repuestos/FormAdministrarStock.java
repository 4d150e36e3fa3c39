/*
 * The code, description and previous quantity come in through the static pasarDatos and static
 * fields, which also refresh the last constructed dialog through instancia. The user number
 * arrives only through Login and stays 0 if Login is never called. GUARDAR validates the count,
 * then overwrites prr_stock and records who made the change, when, and from which machine.
 */
package formularios.Repuestos;

import Model.UsuarioVO;
import Util.Formulario;
import Util.InterfaceSeguridad;
import Util.utGen;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import jdbc.Conexion;
import utilidades.Comparador;

/** Ajuste del stock de un repuesto a la cantidad contada. */
public class FormAdministrarStock extends JDialog implements InterfaceSeguridad {

    private static FormAdministrarStock instancia;
    private static String codigo = "";
    private static String descripcion = "";
    /**
     * Only displayed. Saving neither reads it nor compares the count against it.
     */
    private static int cantidadAnterior;

    utGen ut = new utGen();
    private int usuario;

    public JTextField txtCodigo = new JTextField(25);
    public JTextField txtDescripcion = new JTextField(25);
    public JTextField txtCantidadAnterior = new JTextField(25);
    public JTextField txtCantidad = new JTextField(25);
    public JButton btnGuardar = new JButton("GUARDAR");
    public JButton btnCancelar = new JButton("CANCELAR");

    public FormAdministrarStock(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        txtCodigo.setEditable(false);
        txtDescripcion.setEditable(false);
        txtCantidadAnterior.setEditable(false);
        btnGuardar.addActionListener(e -> guardar());
        Formulario.armar(this, "Ajuste de Stock", FlowLayout.RIGHT, Formulario.rejilla(5, "CODIGO:", txtCodigo,
                "DESCRIPCION:", txtDescripcion, "CANTIDAD ANTERIOR:", txtCantidadAnterior,
                "CANTIDAD CONTADA:", txtCantidad), btnGuardar, btnCancelar);

        instancia = this;
        mostrarDatos();
    }

    public static void pasarDatos(String codigo, String descripcion, int cantidadAnterior) {
        FormAdministrarStock.codigo = codigo == null ? "" : codigo.trim();
        FormAdministrarStock.descripcion = descripcion == null ? "" : descripcion.trim();
        FormAdministrarStock.cantidadAnterior = cantidadAnterior;
        if (instancia != null) {
            instancia.mostrarDatos();
        }
    }

    private void mostrarDatos() {
        txtCodigo.setText(codigo);
        txtDescripcion.setText(descripcion);
        txtCantidadAnterior.setText(String.valueOf(cantidadAnterior));
    }

    @Override
    public void Login(int usuario, boolean login, UsuarioVO usu) {
        this.usuario = usuario;
    }

    private void guardar() {
        // The count must match Comparador.NUMERO, for example "1.234", "12,5" or "-3". A blank
        // entry fails because at least one digit is required.
        if (!txtCantidad.getText().trim().matches(Comparador.NUMERO)) {
            JOptionPane.showMessageDialog(this, "Por favor, ingrese un n\u00famero v\u00e1lido.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        String sql = "UPDATE productos_repuesto SET prr_stock = ?, prr_usuariomodificado = ?, "
                + "prr_fechamodificado = ?, prr_maquinamodificado = ? WHERE prr_codigo = ?";
        try (Connection con = Conexion.conectar(); PreparedStatement ps = con.prepareStatement(sql)) {
            // The counted value replaces the stock instead of adding a difference. A code with no
            // matching product updates no row and still shows GUARDADO.
            ps.setDouble(1, ut.cambNumero(txtCantidad.getText().trim()));
            ps.setInt(2, usuario);
            ps.setString(3, ut.fechaActual());
            ps.setString(4, ut.nombrePC());
            ps.setString(5, txtCodigo.getText().trim());
            ps.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "ERROR AL GUARDAR: " + e.getMessage());
            return;
        }
        JOptionPane.showMessageDialog(this, "GUARDADO");
        dispose();
    }
}
