package View;

import Model.UsuarioVO;
import Util.InterfaceSeguridad;
import Util.utGen;
import formularios.Repuestos.FormListadoVentaRepuesto;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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
        setTitle("Pago de Facturas");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel campos = new JPanel(new GridLayout(0, 2, 5, 5));
        campos.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        campos.add(new JLabel("FACTURA:"));
        campos.add(txtFactura);
        campos.add(new JLabel("DETALLE:"));
        campos.add(txtDetalle);
        campos.add(new JLabel("MONTO:"));
        campos.add(txtMonto);
        campos.add(new JLabel("MONEDA:"));
        campos.add(cmbMoneda);

        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnGuardar);
        botones.add(btnCancelar);
        btnGuardar.addActionListener(e -> guardar());
        btnCancelar.addActionListener(e -> dispose());

        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    @Override
    public void Login(int usuario, boolean login, UsuarioVO usu) {
        this.usuario = usuario;
    }

    public void pasarMonto(int tipo, String monto) {
        this.tipo = tipo;
        txtMonto.setText(monto);
        FormListadoVentaRepuesto.actualizar = 0;
    }

    private void guardar() {
        int moneda = Integer.parseInt(cmbMoneda.getSelectedItem().toString().split(" - ")[0].trim());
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
            return;
        }
        FormListadoVentaRepuesto.actualizar = 1;
        JOptionPane.showMessageDialog(this, "GUARDADO");
        dispose();
    }
}
