/*
 * Edits one row of productos_repuesto. setCodigoProducto loads the row by code into the fields,
 * and guardar checks the numeric fields and writes them back together with the user, date and
 * machine of the change. The location combo is filled once in the constructor from
 * DAOUbicacion_repuesto, and loading selects the entry whose id matches the stored location. Login
 * sets the user and setCodigoProducto fills the code, and both must come before a save, because
 * the update is keyed on that read-only code field.
 */
package formularios.Repuestos;

import Controler.DAOUbicacion_repuesto;
import Model.Ubicacion_repuestoVO;
import Model.UsuarioVO;
import Util.Formulario;
import Util.InterfaceSeguridad;
import Util.utGen;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import jdbc.Conexion;
import utilidades.Comparador;

/** Edicion de un repuesto: descripciones, precios, stock minimo y ubicacion. */
public class AdministrarProductosRepuesto extends JDialog implements InterfaceSeguridad {

    utGen ut = new utGen();
    /**
     * Stays 0 until Login is called; it is saved as prr_usuariomodificado.
     */
    private int usuario;

    public JTextField txtCodigo = new JTextField(25);
    public JTextField txtDescripcion = new JTextField(25);
    public JTextField txtCodigoOriginal = new JTextField(25);
    public JTextField txtCompra = new JTextField(25);
    public JTextField txtVenta1 = new JTextField(25);
    public JTextField txtVenta2 = new JTextField(25);
    public JTextField txtVenta3 = new JTextField(25);
    public JTextField txtStockMinimo = new JTextField(25);
    public JComboBox<Ubicacion_repuestoVO> cmbUbicacion = new JComboBox<>();
    public JButton btnGuardar = new JButton("GUARDAR");
    public JButton btnCancelar = new JButton("CANCELAR");

    public AdministrarProductosRepuesto(javax.swing.JDialog parent, boolean modal) {
        super(parent, modal);
        // The code is read-only because it is the WHERE key of the update; editing it would target
        // a different row.
        txtCodigo.setEditable(false);
        // Entries are loaded only here, so the list reflects the locations that existed when the
        // dialog was built.
        for (Ubicacion_repuestoVO u : DAOUbicacion_repuesto.listarUbicacion_repuesto()) {
            cmbUbicacion.addItem(u);
        }
        btnGuardar.addActionListener(e -> guardar());
        Formulario.armar(this, "Administrar Repuesto", FlowLayout.RIGHT, Formulario.rejilla(5, "CODIGO:", txtCodigo,
                "DESCRIPCION:", txtDescripcion, "CODIGO ORIGINAL:", txtCodigoOriginal, "COSTO:", txtCompra,
                "PRECIO 1:", txtVenta1, "PRECIO 2:", txtVenta2, "PRECIO 3:", txtVenta3,
                "STOCK MINIMO:", txtStockMinimo, "UBICACION:", cmbUbicacion), btnGuardar, btnCancelar);
    }

    @Override
    public void Login(int usuario, boolean login, UsuarioVO usu) {
        this.usuario = usuario;
    }

    public void setCodigoProducto(String codigo) {
        String sql = "SELECT * FROM productos_repuesto WHERE prr_codigo = ?";
        try (Connection con = Conexion.conectar(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, codigo.trim());
            try (ResultSet rs = ps.executeQuery()) {
                // An unknown code leaves every field as it was and shows no message.
                if (rs.next()) {
                    txtCodigo.setText(rs.getString("prr_codigo"));
                    txtDescripcion.setText(rs.getString("prr_descripcion"));
                    txtCodigoOriginal.setText(rs.getString("prr_codigo_original"));
                    // Numbers are shown through cambDecimal and read back through cambNumero,
                    // after a check against Comparador.NUMERO, so saving unchanged values needs
                    // cambDecimal's output to match that pattern.
                    txtCompra.setText(ut.cambDecimal(rs.getDouble("prr_compra")));
                    txtVenta1.setText(ut.cambDecimal(rs.getDouble("prr_venta1")));
                    txtVenta2.setText(ut.cambDecimal(rs.getDouble("prr_venta2")));
                    txtVenta3.setText(ut.cambDecimal(rs.getDouble("prr_venta3")));
                    txtStockMinimo.setText(ut.cambDecimal(rs.getDouble("prr_stockminimo")));
                    int ubicacion = rs.getInt("prr_ubicacion");
                    // Clearing the selection first means a location id with no entry leaves the
                    // combo empty, and guardar then saves it as 0; if ids repeat, the loop keeps
                    // the last match.
                    cmbUbicacion.setSelectedIndex(-1);
                    for (int i = 0; i < cmbUbicacion.getItemCount(); i++) {
                        if (cmbUbicacion.getItemAt(i).getUbr_id() == ubicacion) {
                            cmbUbicacion.setSelectedIndex(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "ERROR AL CARGAR EL REPUESTO: " + e.getMessage());
        }
    }

    private void guardar() {
        for (JTextField t : new JTextField[]{txtCompra, txtVenta1, txtVenta2, txtVenta3, txtStockMinimo}) {
            // All five numeric fields must match Comparador.NUMERO before anything is written; the
            // first field that fails stops the save with one shared message.
            if (!t.getText().trim().matches(Comparador.NUMERO)) {
                JOptionPane.showMessageDialog(this, "Por favor, ingrese un n\u00famero v\u00e1lido.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        String sql = "UPDATE productos_repuesto SET prr_descripcion = ?, prr_codigo_original = ?, prr_compra = ?, "
                + "prr_venta1 = ?, prr_venta2 = ?, prr_venta3 = ?, prr_stockminimo = ?, prr_ubicacion = ?, "
                + "prr_usuariomodificado = ?, prr_fechamodificado = ?, prr_maquinamodificado = ? "
                + "WHERE prr_codigo = ?";
        // A null selection, such as after an unmatched location, is stored as location 0.
        Ubicacion_repuestoVO ubicacion = (Ubicacion_repuestoVO) cmbUbicacion.getSelectedItem();
        try (Connection con = Conexion.conectar(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, txtDescripcion.getText().trim());
            ps.setString(2, txtCodigoOriginal.getText().trim());
            ps.setDouble(3, ut.cambNumero(txtCompra.getText().trim()));
            ps.setDouble(4, ut.cambNumero(txtVenta1.getText().trim()));
            ps.setDouble(5, ut.cambNumero(txtVenta2.getText().trim()));
            ps.setDouble(6, ut.cambNumero(txtVenta3.getText().trim()));
            ps.setDouble(7, ut.cambNumero(txtStockMinimo.getText().trim()));
            ps.setInt(8, ubicacion == null ? 0 : ubicacion.getUbr_id());
            ps.setInt(9, usuario);
            // The modification date is the fechaActual string stored as is, and the machine name
            // comes from nombrePC.
            ps.setString(10, ut.fechaActual());
            ps.setString(11, ut.nombrePC());
            ps.setString(12, txtCodigo.getText().trim());
            // Zero updated rows means no row has that code; throwing sends this case to the same
            // error message and keeps the dialog open.
            if (ps.executeUpdate() == 0) {
                throw new SQLException("NO SE ENCONTRO EL REPUESTO " + txtCodigo.getText().trim());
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
