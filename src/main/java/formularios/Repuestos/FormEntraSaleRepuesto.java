/*
 * cargar reads today's non-deleted rows of entrasale_repuestos in id order, fills the table and
 * sums one balance per currency as debit minus credit. guardar builds an EntrasaleVO from the
 * form, inserts it through DAOEntrasale and reloads, so after each successful save the table and
 * balances match the database. The user number comes only through Login and stays 0 if Login is
 * never called.
 */
package formularios.Repuestos;

import Controler.DAOEntrasale;
import Model.EntrasaleVO;
import Model.UsuarioVO;
import Util.Formulario;
import Util.InterfaceSeguridad;
import Util.utGen;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import jdbc.Conexion;

/** Caja de repuestos: movimientos del dia, saldo por moneda y carga de entradas y salidas. */
public class FormEntraSaleRepuesto extends JDialog implements InterfaceSeguridad {

    utGen ut = new utGen();
    private int usuario;

    private final DefaultTableModel modelo = new DefaultTableModel(
            new Object[]{"HORA", "DESCRIPCION", "MONEDA", "ENTRADA", "SALIDA"}, 0) {
        @Override
        public boolean isCellEditable(int fila, int columna) {
            return false;
        }
    };
    private final JTable tabla = new JTable(modelo);
    private final JLabel lbSaldoGuaranies = new JLabel("0");
    private final JLabel lbSaldoDolares = new JLabel("0");
    private final JTextField txtDescripcion = new JTextField(30);
    private final JTextField txtMonto = new JTextField(12);
    /**
     * Item order matters because guardar stores the selected index plus 1 as the currency code.
     * That makes GUARANIES 1 and DOLARES 2, the same codes cargar sums.
     */
    private final JComboBox<String> cmbMoneda = new JComboBox<>(new String[]{"1 - GUARANIES", "2 - DOLARES"});
    /**
     * ENTRADA (index 0) fills the debit column and SALIDA (index 1) fills the credit column.
     */
    private final JComboBox<String> cmbTipo = new JComboBox<>(new String[]{"ENTRADA", "SALIDA"});
    private final JButton btnGuardar = new JButton("GUARDAR");
    private final JButton btnSalir = new JButton("SALIR");

    public FormEntraSaleRepuesto(Frame parent, boolean modal) {
        super(parent, modal);
        tabla.getColumnModel().getColumn(1).setPreferredWidth(320);
        JScrollPane scroll = new JScrollPane(tabla);
        scroll.setPreferredSize(new Dimension(700, 300));

        JPanel saldos = new JPanel(new GridLayout(1, 4, 6, 6));
        saldos.setBorder(BorderFactory.createTitledBorder("SALDO DEL DIA"));
        saldos.add(new JLabel("GUARANIES:"));
        saldos.add(lbSaldoGuaranies);
        saldos.add(new JLabel("DOLARES:"));
        saldos.add(lbSaldoDolares);

        JPanel datos = Formulario.rejilla(6, "DESCRIPCION:", txtDescripcion, "MONTO:", txtMonto,
                "MONEDA:", cmbMoneda, "TIPO:", cmbTipo);
        datos.setBorder(BorderFactory.createTitledBorder("NUEVO MOVIMIENTO"));

        JPanel abajo = new JPanel(new BorderLayout());
        abajo.add(saldos, BorderLayout.NORTH);
        abajo.add(datos, BorderLayout.CENTER);
        JPanel centro = new JPanel(new BorderLayout());
        centro.add(scroll, BorderLayout.CENTER);
        centro.add(abajo, BorderLayout.SOUTH);

        btnGuardar.addActionListener(e -> guardar());
        cargar();
        Formulario.armar(this, "Caja de Repuestos - Entradas y Salidas", FlowLayout.CENTER, centro,
                btnGuardar, btnSalir);
    }

    @Override
    public void Login(int usuario, boolean login, UsuarioVO usu) {
        this.usuario = usuario;
    }

    /**
     * The day key is stored in es_fecha as dd/MM/yyyy text, and cargar and guardar both use it.
     * Rows appear in today's list only when their date text has exactly this format.
     */
    private String hoy() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    private void cargar() {
        modelo.setRowCount(0);
        double saldoGs = 0;
        double saldoUs = 0;
        String sql = "select es_hora, es_descripcion, es_moneda, es_debito, es_credito from entrasale_repuestos "
                + "where es_fecha = ? and es_borrado = 0 order by es_id";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, hoy());
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // Entries add and exits subtract: an entry of 100000 and an exit of 30000 in
                    // guaranies give a guaranies balance of 70000. A row with a currency code
                    // other than 1 or 2 is listed as GUARANIES but added to neither balance.
                    int moneda = rs.getInt("es_moneda");
                    double debito = rs.getDouble("es_debito");
                    double credito = rs.getDouble("es_credito");
                    if (moneda == 1) {
                        saldoGs += debito - credito;
                    } else if (moneda == 2) {
                        saldoUs += debito - credito;
                    }
                    modelo.addRow(new Object[]{rs.getString("es_hora"), rs.getString("es_descripcion"),
                        moneda == 2 ? "DOLARES" : "GUARANIES", ut.cambDecimal(debito), ut.cambDecimal(credito)});
                }
            }
        } catch (Exception e) {
            // On a database error the table keeps only the rows read before the failure, the
            // balances show the sums so far, and no message is shown.
            e.printStackTrace();
        }
        lbSaldoGuaranies.setText(ut.cambDecimal(saldoGs));
        lbSaldoDolares.setText(ut.cambDecimal(saldoUs));
    }

    private void guardar() {
        // A description with an amount that cambNumero turns into 0 or less is refused with the
        // same message as an empty description.
        double monto = ut.cambNumero(txtMonto.getText());
        if (monto <= 0 || txtDescripcion.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "INGRESE LA DESCRIPCION Y UN MONTO MAYOR A CERO");
            return;
        }
        EntrasaleVO vo = new EntrasaleVO();
        vo.setEs_descripcion(txtDescripcion.getText().trim().toUpperCase());
        vo.setEs_moneda(cmbMoneda.getSelectedIndex() + 1);
        vo.setEs_debito(cmbTipo.getSelectedIndex() == 0 ? monto : 0);
        vo.setEs_credito(cmbTipo.getSelectedIndex() == 1 ? monto : 0);
        vo.setEs_fecha(hoy());
        vo.setEs_hora(ut.getHora());
        vo.setEs_pc(ut.nombrePC());
        vo.setEs_usuario(usuario);
        vo.setEs_borrado(0);
        // Marks the movement as not deleted and not tied to a sale, which is what cargar's
        // es_borrado = 0 filter needs to list it.
        vo.setEs_venta(0);
        try (Connection con = Conexion.conectar()) {
            // The fields are cleared and the list reloaded only after the insert returns. On
            // failure the typed values remain so the user can retry.
            DAOEntrasale.insertRepuestoConnection(con, vo);
            txtDescripcion.setText("");
            txtMonto.setText("");
            cargar();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
