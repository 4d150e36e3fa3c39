/*
 * Asks for the number of instalments and the first due date of a credit sale, then writes the
 * credit header and one instalment row per month on the sale's shared connection, and finally
 * hands that connection to the parent to record the payment. The caller sets setMoneda and
 * setUsuario and then calls ventaCre with the totals, client and sale number, which also fills the
 * labels; empleado is assigned directly. guardar works inside a savepoint on CadConexion.getConn,
 * so a failure rolls back only this credit's writes, and this method never commits.
 */
package View;

import Controler.DAOCliente;
import Controler.DAOVentacred;
import Controler.DAOVentacuota;
import Model.ClienteVO;
import Model.VentacredVO;
import Util.Formulario;
import Util.InterfaceVentacred;
import Util.utGen;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Savepoint;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import jdbc.CadConexion;

/** Venta a credito: cantidad de cuotas y primer vencimiento; graba el credito y sus cuotas. */
public class FormVentaCredito extends JDialog {

    utGen ut = new utGen();
    public int empleado;
    /** true si el credito quedo grabado en la transaccion de la venta. */
    public boolean guardado;
    private int usuario;
    /**
     * Holds 1 for guaranies or 2 for dollars; it stays 1 until setMoneda is called.
     */
    private int moneda = 1;
    private double total;
    /**
     * Down payment; the credit balance is total minus this.
     */
    private double entregado;
    private String cliente = "";
    private int numventa;
    private int tipoperacion;

    private final JLabel lbCliente = new JLabel();
    private final JLabel lbTotal = new JLabel();
    private final JTextField txtCuotas = new JTextField("1");
    private final JTextField txtFechaPrimerVencimiento = new JTextField();
    private final JButton btnGuardar = new JButton("GUARDAR");
    private final JButton btnCancelar = new JButton("CANCELAR");

    public FormVentaCredito(JDialog parent, boolean modal) {
        super(parent, modal);
        Calendar cal = Calendar.getInstance();
        // The default first due date is one month from today; a start on day 31 lands on the last
        // day of a shorter month, because Calendar clamps the day.
        cal.add(Calendar.MONTH, 1);
        txtFechaPrimerVencimiento.setText(new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime()));

        btnGuardar.addActionListener(e -> guardar());
        Formulario.armar(this, "Venta a Credito", FlowLayout.CENTER, Formulario.rejilla(6, "CLIENTE:", lbCliente,
                "TOTAL:", lbTotal, "CANTIDAD DE CUOTAS:", txtCuotas, "PRIMER VENCIMIENTO:", txtFechaPrimerVencimiento),
                btnGuardar, btnCancelar);
    }

    public void setUsuario(int usuario) {
        this.usuario = usuario;
    }

    /** Indice del combo de moneda de la venta: 0 guaranies, 1 dolares. */
    public void setMoneda(int moneda) {
        // Shifts the combo index to the 1-based code that the credit row and the label use, so
        // index 1 becomes 2.
        this.moneda = moneda + 1;
    }

    /**
     * Call this after setMoneda, because the total label picks DOLARES or GUARANIES from moneda at
     * this moment.
     */
    public void ventaCre(double total, double entregado, String cliente, int numventa, int tipoperacion) {
        this.total = total;
        this.entregado = entregado;
        // The trimmed cedula is used for the lookup, the label, the credit header and every
        // instalment row.
        this.cliente = cliente.trim();
        this.numventa = numventa;
        this.tipoperacion = tipoperacion;
        ClienteVO buscar = new ClienteVO();
        buscar.setCedula(this.cliente);
        ClienteVO cli = DAOCliente.buscarClienteReducido(buscar);
        lbCliente.setText(this.cliente + " - " + cli.getNombre().trim() + " " + cli.getApellido().trim());
        lbTotal.setText(ut.cambDecimal(total) + (moneda == 2 ? " DOLARES" : " GUARANIES"));
    }

    private void guardar() {
        Savepoint inicio = null;
        try {
            // Any text that is not only digits counts as 0 and is rejected, so '', '-2' and '3a'
            // all show the message; a digit string too long for an int makes parseInt throw into
            // the catch below.
            int cuotas = txtCuotas.getText().trim().matches("[0-9]+") ? Integer.parseInt(txtCuotas.getText().trim()) : 0;
            if (cuotas < 1) {
                JOptionPane.showMessageDialog(this, "INGRESE UNA CANTIDAD DE CUOTAS MAYOR A CERO");
                return;
            }
            SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
            // Non-lenient parsing rejects a day 31 in a 30-day month instead of rolling it into
            // the next month. The ParseException is thrown before any savepoint exists, so nothing
            // is rolled back.
            formato.setLenient(false);
            Date primerVencimiento = formato.parse(txtFechaPrimerVencimiento.getText().trim());
            String hoy = formato.format(new Date());
            double saldo = total - entregado;
            // Equal split with no rounding: a total of 1000000 with 100000 delivered and 3
            // instalments gives a saldo of 900000 and 300000 per instalment, while 1000000 over 3
            // stores 333333.33... for each.
            double montoCuota = saldo / cuotas;
            // Exchange values are read once, and the same ones go into the credit header and every
            // instalment row.
            double dolar = ut.getDolar();
            double real = ut.getReal();
            double peso = ut.getPeso();
            double euro = ut.getEuro();
            // New codes are ultimoCod plus one, read before the savepoint; nroCuota then grows
            // once per instalment, so 3 instalments after a last code of 40 use 41, 42 and 43.
            int numcred = DAOVentacred.ultimoCod() + 1;
            int nroCuota = DAOVentacuota.ultimoCod() + 1;

            Connection con = CadConexion.getConn();
            // The savepoint is taken on the shared connection just before the first write, so a
            // rollback removes the credit and its instalments but keeps any earlier work on that
            // connection.
            inicio = con.setSavepoint();
            VentacredVO credito = new VentacredVO();
            credito.setCodigo(numcred);
            credito.getCliente().setCedula(cliente);
            credito.setFecha(hoy);
            credito.setFechacarga(hoy);
            credito.setNumventa(numventa);
            credito.setTipoperacion(tipoperacion);
            credito.setCantcuota(cuotas);
            credito.setFechaini(formato.format(primerVencimiento));
            credito.setMontoxcuo(montoCuota);
            credito.setTotalcredit(total);
            credito.setEntrega(entregado);
            credito.setMoneda(moneda);
            credito.setSaldo(saldo);
            credito.setInientrega(entregado);
            credito.getCotizaciondia().setDolarventa(dolar);
            credito.getCotizaciondia().setRealventa(real);
            credito.getCotizaciondia().setPesoventa(peso);
            credito.getCotizaciondia().setEuroventa(euro);
            // The delivery date is set only when there was a down payment; otherwise an empty
            // string is stored.
            credito.setFecentrega(entregado > 0 ? hoy : "");
            credito.setEmpleado(empleado);
            DAOVentacred.alta(con, credito);

            String sqlCuota = "insert into vencuota (vcta_nro, vcta_numcuota, vcta_numventa, vcta_cliente, vcta_fechavenci, "
                    + "vcta_totcuota, vcta_cdolar, vcta_creal, vcta_cpeso, vcta_ceuro, vcta_nrocredito, vcta_pagado, "
                    + "vcta_tipocuota) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 'C')";
            try (PreparedStatement ps = con.prepareStatement(sqlCuota)) {
                Calendar venci = Calendar.getInstance();
                // Each due date is computed from the first due date and not from the previous one,
                // so a start on day 31 gives the last day of shorter months without drifting in
                // later months.
                for (int c = 1; c <= cuotas; c++) {
                    venci.setTime(primerVencimiento);
                    venci.add(Calendar.MONTH, c - 1);
                    ps.setInt(1, nroCuota++);
                    ps.setInt(2, c);
                    ps.setInt(3, numventa);
                    ps.setString(4, cliente);
                    ps.setString(5, formato.format(venci.getTime()));
                    ps.setDouble(6, montoCuota);
                    ps.setDouble(7, dolar);
                    ps.setDouble(8, real);
                    ps.setDouble(9, peso);
                    ps.setDouble(10, euro);
                    ps.setInt(11, numcred);
                    ps.executeUpdate();
                }
            }

            ((InterfaceVentacred) getParent()).GrabaPagoRollback(con, numcred);
            // guardado becomes true only after the parent's GrabaPagoRollback returns without
            // throwing; a failure there also reaches the savepoint rollback.
            guardado = true;
            JOptionPane.showMessageDialog(this, "CREDITO GUARDADO");
            dispose();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (inicio != null) {
                    // The rollback goes through CadConexion.getConn again, the same accessor that
                    // was used to take the savepoint.
                    CadConexion.getConn().rollback(inicio);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // After an error the dialog stays open, so the values can be corrected.
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
