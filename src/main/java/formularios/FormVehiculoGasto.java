/*
 * Records an expense against a vehicle chassis and adds its cost to that product's pro_totalcompra
 * in one transaction, on a connection it opens and closes itself. guardar first checks that the
 * chassis exists in productos and reads the product's currency. It converts the amount when the
 * currencies differ, then inserts the gastos_vehiculo row and updates the product total,
 * committing both or rolling both back. operacion, usuario and tipoGasto come from the constructor
 * and are stored with every expense.
 */
package formularios;

import Util.Formulario;
import Util.utGen;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import jdbc.Conexion;

/** Gasto sobre un vehiculo: se registra y se suma a su costo. */
public class FormVehiculoGasto extends JDialog {

    utGen ut = new utGen();
    private final int operacion;
    private final int usuario;
    private final int tipoGasto;

    private final JTextField txtChasis = new JTextField(20);
    private final JTextField txtDetalle = new JTextField(30);
    private final JTextField txtMonto = new JTextField(12);
    private final JComboBox<String> cmbMoneda = new JComboBox<>(new String[]{"1 - GUARANIES", "2 - DOLARES"});
    private final JButton btnGuardar = new JButton("GUARDAR");
    private final JButton btnCancelar = new JButton("CANCELAR");

    public FormVehiculoGasto(JDialog parent, boolean modal, int operacion, int usuario, int tipoGasto) {
        super(parent, modal);
        this.operacion = operacion;
        this.usuario = usuario;
        this.tipoGasto = tipoGasto;
        btnGuardar.addActionListener(e -> guardar());
        Formulario.armar(this, "Gasto de Vehiculo", FlowLayout.CENTER, Formulario.rejilla(6, "CHASIS:", txtChasis,
                "DETALLE:", txtDetalle, "MONTO:", txtMonto, "MONEDA:", cmbMoneda), btnGuardar, btnCancelar);
    }

    private void guardar() {
        // The chassis is upper-cased before the lookup, so only codes stored in upper case can
        // match the equality test.
        String chasis = txtChasis.getText().trim().toUpperCase();
        double monto = ut.cambNumero(txtMonto.getText());
        // Combo index 0 or 1 maps to currency code 1 for guaranies or 2 for dollars.
        int moneda = cmbMoneda.getSelectedIndex() + 1;
        // costo is the amount added to the product total; it equals monto unless the currencies
        // differ.
        double costo = monto;
        Connection con = null;
        try {
            con = Conexion.conectar();
            try (PreparedStatement ps = con.prepareStatement("select pro_moneda from productos where pro_codori = ?")) {
                ps.setString(1, chasis);
                try (ResultSet rs = ps.executeQuery()) {
                    // An unknown chassis stops the save before autocommit is turned off, and the
                    // finally block still closes the connection.
                    if (!rs.next()) {
                        JOptionPane.showMessageDialog(this, "EL CHASIS NO EXISTE EN PRODUCTOS");
                        return;
                    }
                    // When the expense is in guaranies and the product is not, the amount goes
                    // through aCambio with the product's currency; otherwise it is multiplied by
                    // getDolar's value, so 100 with a value of 7000 adds 700000.
                    if (rs.getInt("pro_moneda") != moneda) {
                        costo = moneda == 1 ? ut.aCambio(monto, rs.getInt("pro_moneda")) : monto * ut.getDolar();
                    }
                }
            }
            // From here both writes belong to one transaction; the select above ran in autocommit
            // mode.
            con.setAutoCommit(false);
            String sql = "insert into gastos_vehiculo (gv_vehiculo, gv_detalle, gv_fecha, gv_monto, gv_moneda, gv_estado, "
                    + "gv_codigogasto, gv_codigotipogasto, gv_usuario) values (?, ?, now(), ?, ?, 0, ?, ?, ?)";
            try (PreparedStatement ps = con.prepareStatement(sql)) {
                ps.setString(1, chasis);
                ps.setString(2, txtDetalle.getText().trim().toUpperCase());
                // The expense row keeps the amount in its own currency; only the product total
                // receives the converted cost.
                ps.setDouble(3, monto);
                ps.setInt(4, moneda);
                ps.setInt(5, operacion);
                ps.setInt(6, tipoGasto);
                ps.setInt(7, usuario);
                ps.executeUpdate();
            }
            try (PreparedStatement ps = con.prepareStatement(
                    "update productos set pro_totalcompra = pro_totalcompra + ? where pro_codori = ?")) {
                ps.setDouble(1, costo);
                ps.setString(2, chasis);
                ps.executeUpdate();
            }
            con.commit();
            JOptionPane.showMessageDialog(this, "GUARDADO");
            dispose();
        } catch (Exception e) {
            try {
                if (con != null) {
                    // Rolling back removes the inserted expense if the product update fails.
                    con.rollback();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, e.getMessage());
        } finally {
            try {
                if (con != null) {
                    // The connection is closed on every path, including the early return for an
                    // unknown chassis.
                    con.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
