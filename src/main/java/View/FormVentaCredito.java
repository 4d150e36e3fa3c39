package View;

import Controler.DAOCliente;
import Controler.DAOVentacred;
import Controler.DAOVentacuota;
import Model.ClienteVO;
import Util.Formulario;
import Util.InterfaceVentacred;
import Util.utGen;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import jdbc.Conexion;

/** Venta a credito: cantidad de cuotas y primer vencimiento; graba el credito y sus cuotas. */
public class FormVentaCredito extends JDialog {

    utGen ut = new utGen();
    public int empleado;
    private int usuario;
    private int moneda = 1;
    private double total;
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
        this.moneda = moneda + 1;
    }

    public void ventaCre(double total, double entregado, String cliente, int numventa, int tipoperacion) {
        this.total = total;
        this.entregado = entregado;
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
        Connection con = null;
        try {
            int cuotas = Integer.parseInt(txtCuotas.getText().trim());
            SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
            formato.setLenient(false);
            Date primerVencimiento = formato.parse(txtFechaPrimerVencimiento.getText().trim());
            String hoy = formato.format(new Date());
            double saldo = total - entregado;
            double montoCuota = saldo / cuotas;
            double dolar = ut.getDolar();
            double real = ut.getReal();
            double peso = ut.getPeso();
            double euro = ut.getEuro();
            int numcred = DAOVentacred.ultimoCod() + 1;
            int nroCuota = DAOVentacuota.ultimoCod() + 1;

            con = Conexion.conectar();
            con.setAutoCommit(false);
            String sql = "insert into ventacre (venc_nro, venc_cliente, venc_fecha, venc_fechacarga, venc_numventa, "
                    + "venc_tipoperacion, venc_tipcobro, venc_cobrador, venc_cantcuota, venc_fechaini, venc_interes, "
                    + "venc_montoxcuo, venc_totalcredit, venc_entrega, venc_moneda, venc_saldo, venc_inientrega, "
                    + "venc_cdolar, venc_creal, venc_cpeso, venc_ceuro, venc_fecentrega, venc_empleado) "
                    + "values (?, ?, ?, ?, ?, ?, 0, 0, ?, ?, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            try (PreparedStatement ps = con.prepareStatement(sql)) {
                ps.setInt(1, numcred);
                ps.setString(2, cliente);
                ps.setString(3, hoy);
                ps.setString(4, hoy);
                ps.setInt(5, numventa);
                ps.setInt(6, tipoperacion);
                ps.setInt(7, cuotas);
                ps.setString(8, formato.format(primerVencimiento));
                ps.setDouble(9, montoCuota);
                ps.setDouble(10, total);
                ps.setDouble(11, entregado);
                ps.setInt(12, moneda);
                ps.setDouble(13, saldo);
                ps.setDouble(14, entregado);
                ps.setDouble(15, dolar);
                ps.setDouble(16, real);
                ps.setDouble(17, peso);
                ps.setDouble(18, euro);
                ps.setString(19, entregado > 0 ? hoy : "");
                ps.setInt(20, empleado);
                ps.executeUpdate();
            }

            String sqlCuota = "insert into vencuota (vcta_nro, vcta_numcuota, vcta_numventa, vcta_cliente, vcta_fechavenci, "
                    + "vcta_totcuota, vcta_cdolar, vcta_creal, vcta_cpeso, vcta_ceuro, vcta_nrocredito, vcta_pagado, "
                    + "vcta_tipocuota) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 'C')";
            try (PreparedStatement ps = con.prepareStatement(sqlCuota)) {
                Calendar venci = Calendar.getInstance();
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
            con.commit();
            JOptionPane.showMessageDialog(this, "CREDITO GUARDADO");
            dispose();
        } catch (Exception e) {
            try {
                if (con != null) {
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
                    con.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
