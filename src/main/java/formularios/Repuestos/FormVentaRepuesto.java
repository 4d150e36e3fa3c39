package formularios.Repuestos;

import CambioAceite.FIngresoMontoVenta;

import Controler.DAOCliente;
import Controler.DAOCotizacion;
import Controler.DAODeposito;
import Controler.DAODescuento_auto_cabecera;
import Controler.DAODescuento_autorizacion;
import Controler.DAOEmpleado;
import Controler.DAOEntrasale;
import Controler.DAOPanControl;
import Controler.DAOProductos_repuesto;
import Controler.DAOVentarepuesto_cab;
import Controler.DAOVentarepuesto_det;

import Model.ClienteVO;
import Model.CotizacionVO;
import Model.Descuento_auto_cabeceraVO;
import Model.Descuento_autorizacionVO;
import Model.EmpleadoVO;
import Model.EmpresaVO;
import Model.EntrasaleVO;
import Model.PanControlVO;
import Model.ParametroVO;
import Model.Productos_repuestoVO;
import Model.UsuarioVO;
import Model.Ventarepuesto_cabVO;
import Model.Ventarepuesto_detVO;

import Util.DialogoAviso;
import Util.ImprimirLegal;
import Util.ImprimirTicket;
import Util.InterfaceSeguridad;
import Util.InterfaceVentacred;
import Util.JTextFieldHint;
import Util.RenderGenerico;
import Util.TableModel;
import Util.utGen;

import View.FBuscaVehiculos;
import View.FormVentaCredito;

import formularios.AutorizarEmpleadoGerente;
import formularios.DlgBuscadorCiente;
import formularios.FormVehiculoGasto;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

import jdbc.CadConexion;
import jdbc.Conexion;
import jdbc.DB;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import utilidades.CalculoRuc;

/**
 * The dialog implements Login from InterfaceSeguridad to receive the current user, the credit
 * callbacks of InterfaceVentacred so a credit form can link its record back to the sale, and
 * Runnable so the instance itself is the body of the banner thread started in the constructor.
 */
public class FormVentaRepuesto extends JDialog implements InterfaceSeguridad, InterfaceVentacred, Runnable {

    /**
     * Expense type written into gastos_vehiculo.gv_tipo on credit sales to the cedula 3174238;
     * verEstado sets it to 0 when the chassis still has stock and to 1 otherwise, and iniciar puts
     * it back to 0.
     */
    int tipo = 0;
    /**
     * Expense code written into gastos_vehiculo.gv_codigotipogasto; verEstado sets it to 63 when
     * the chassis has stock and to 1 when it has none.
     */
    int gasto = 0;
    /**
     * Internal code of the product found by the last buscarPro call; btnAgregar copies it into
     * column 8 (ID_PRO) of new rows, and the save parses that column back as an integer, so it
     * must hold digits.
     */
    static int id_pro = 0;

    /**
     * Fills the client fields and reloads the chassis combo for that cedula; being static it
     * writes into the static widgets, so the values land in whichever instance was constructed
     * last.
     */
    public static void buscaCliente(String codigo, String nombre) {
        txtCedula.setText(codigo);
        txtCliNombre.setText(nombre);
        buscarchasis(txtCedula.getText());
    }
    private static int Flota = 0;

    /**
     * Replaces the chassis combo with the single given chassis, upper-cased, and shows its
     * description. For the cedula 3174238 the reclamo combo is chosen from the chassis stock by
     * verificarEstado; any other client gets index 3, "CLIENTE". The flota argument is only
     * stored.
     */
    public static void pasarChasis(String chasis, String detalle, int flota) {
        Flota = flota;
        comboChasis.removeAllItems();
        comboChasis.addItem(chasis.toUpperCase());
        txtChasisdetalle.setText(detalle.toUpperCase());

        // The comparison trims the field, so a cedula typed with surrounding spaces still takes
        // the stock-based branch.
        if (txtCedula.getText().trim().equals("3174238")) {
            verificarEstado();
        } else {
            jcreclamo.setSelectedIndex(3);
        }
    }

    /**
     * Rebuilds the seller combo from DAOEmpleado.listaEmpl, each entry as "codigo - nombre,
     * apellido", and selects the entry whose code matches; with no match index 0 is selected, and
     * with duplicate codes the last match wins. For codes 5, 12 and 7 and codigovendedor 12, sw
     * ends at 1. The save splits the selected text on " - " and parses the first part, so the code
     * prefix must stay first. With an empty list, selecting index 0 throws.
     */
    public static void cargarVendedor(int codigovendedor) {
        cmbVendedor.removeAllItems();
        List<EmpleadoVO> lista = DAOEmpleado.listaEmpl();
        int sw = 0;
        for (int c = 0; c < lista.size(); c++) {
            EmpleadoVO v = lista.get(c);
            if (v.getCodigo() == codigovendedor) {
                sw = c;
            }
            cmbVendedor.addItem(v.getCodigo() + " - " + v.getNombre().trim() + ", " + v.getApellido().trim());
        }
        cmbVendedor.setSelectedIndex(sw);
    }

    /**
     * The order matters: initComponents creates the widgets that tablePopular, carDeposito and
     * cargarVendedor fill, and cot is loaded before start() because run() reads the dollar rates
     * from it as soon as the thread begins.
     */
    public FormVentaRepuesto(Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();
        tablePopular();
        carDeposito();
        cargarVendedor(0);
        cot = DAOCotizacion.consultar();
        start();
    }

    /**
     * Builds every widget, wires each listener to a handler method of this class and places the
     * components on an absolute layout. The first block sits in a try because the MaskFormatter
     * constructor declares ParseException; any exception there is swallowed and the remaining
     * widgets are then configured after the block.
     */
    private void initComponents() {

        lbNumventa = new JLabel();
        jLabel2 = new JLabel();
        btnAnular = new JButton();
        jPanel2 = new JPanel();
        jLabel33 = new JLabel();
        txtKmactualdiferencial = new JTextField();
        txtKmactualcaja = new JTextField();
        jLabel36 = new JLabel();
        jLabel35 = new JLabel();
        txtKmactualmotor = new JTextField();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jPanel3 = new JPanel();
        jLabel40 = new JLabel();
        txtKmproximodiferencial = new JTextField();
        txtKmproximocaja = new JTextField();
        jLabel41 = new JLabel();
        jLabel42 = new JLabel();
        txtKmproximomotor = new JTextField();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        txtComision = new JTextField();
        txtObservacion = new JTextField();
        jLabel43 = new JLabel();
        txtCedula = new JTextField();
        btnVercli = new JButton();
        txtCliNombre = new JTextField();
        try {
            // The mask keeps the date field to eight digits in a dd/MM/yyyy layout, which
            // txtFechaFocusLost then checks strictly.
            MaskFormatter mascara = new MaskFormatter("##/##/####");
            txtFecha = new JFormattedTextField(mascara);
            comboChasis = new JComboBox<>();
            txtChasisdetalle = new JTextField();
            jLabel32 = new JLabel();
            jLabel30 = new JLabel();
            txtCodigoBarra = new JTextField();
            txtDetallePro = new JTextField();
            txtCantidad = new JTextField();
            txtMontoUnitario = new JTextField();
            cmbPrecio = new JComboBox<>();
            jScrollPane1 = new JScrollPane();
            tabla = new JTable();
            txtItems = new JLabel();
            jLabel22 = new JLabel();
            lbTotalguarani = new JLabel();
            btnGuardar = new JButton();
            btnCancelar = new JButton();
            btnSalir = new JButton();
            btnReimprimir = new JButton();
            btnEliminar = new JButton();
            btnAgregar = new JButton();
            cmbMoneda = new JComboBox<>();
            jLabel34 = new JLabel();
            mensaje = new JLabel();
            cmbDeposito = new JComboBox<>();
            jLabel9 = new JLabel();
            jButton1 = new JButton();
            jButton2 = new JButton();
            // The company field wraps a fresh JTextField with hint text; when it loses focus with
            // any text in it, the sale type switches to CREDITO.
            txtEmpresa = new  JTextFieldHint(new JTextField(), "vacio", "Completador");
            cmbTIPO = new JComboBox<>();
            btnGastoVehiculo = new JButton();
            jButton3 = new JButton();
            jButton4 = new JButton();
            jCheckBox1 = new javax.swing.JCheckBox();
            cmbVendedor = new javax.swing.JComboBox<>();
            txtobs = new JTextField();
            jLabel10 = new JLabel();
            jcreclamo = new JComboBox<>();
            txttiket = new JTextField();
            cmbFormadePago = new JComboBox<>();
            txtComprobante = new JTextField();
            chkDescuento = new JCheckBox();
            jButton5 = new JButton();
            jLabel6 = new JLabel();

            lbNumventa.setBackground(new Color(204, 204, 204));
            lbNumventa.setFont(new Font("Tahoma", 1, 24)); // NOI18N
            lbNumventa.setForeground(new Color(0, 0, 102));
            lbNumventa.setHorizontalAlignment(SwingConstants.CENTER);
            lbNumventa.setOpaque(true);

            jLabel2.setBackground(new Color(51, 204, 0));
            jLabel2.setFont(new Font("Tahoma", 0, 18)); // NOI18N
            jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel2.setText("TICKET N°");
            jLabel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            jLabel2.setOpaque(true);

            btnAnular.setText("F7 ANULAR");

            // The current-kilometre panel: leaving each of its three fields with a positive value
            // fills the matching next-change field, motor plus 5000 and gearbox or differential
            // plus 10000.
            jPanel2.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(0, 0, 0), 2, true), "KM ACTUAL", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12), new Color(255, 0, 0))); // NOI18N

            jLabel33.setFont(new Font("Tahoma", 1, 11)); // NOI18N
            jLabel33.setText("DIFERENCIAL");

            txtKmactualdiferencial.setHorizontalAlignment(JTextField.RIGHT);
            txtKmactualdiferencial.setText("0");
            txtKmactualdiferencial.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    txtKmactualdiferencialFocusGained(evt);
                }

                public void focusLost(FocusEvent evt) {
                    txtKmactualdiferencialFocusLost(evt);
                }
            });
            txtKmactualdiferencial.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    txtKmactualdiferencialActionPerformed(evt);
                }
            });
            txtKmactualdiferencial.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtKmactualdiferencialKeyPressed(evt);
                }

                public void keyTyped(KeyEvent evt) {
                    txtKmactualdiferencialKeyTyped(evt);
                }
            });

            txtKmactualcaja.setHorizontalAlignment(JTextField.RIGHT);
            txtKmactualcaja.setText("0");
            txtKmactualcaja.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    txtKmactualcajaFocusGained(evt);
                }

                public void focusLost(FocusEvent evt) {
                    txtKmactualcajaFocusLost(evt);
                }
            });
            txtKmactualcaja.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtKmactualcajaKeyPressed(evt);
                }

                public void keyTyped(KeyEvent evt) {
                    txtKmactualcajaKeyTyped(evt);
                }
            });

            jLabel36.setFont(new Font("Tahoma", 1, 11)); // NOI18N
            jLabel36.setText("CAJA");

            jLabel35.setFont(new Font("Tahoma", 1, 11)); // NOI18N
            jLabel35.setText("MOTOR");

            txtKmactualmotor.setHorizontalAlignment(JTextField.RIGHT);
            txtKmactualmotor.setText("0");
            txtKmactualmotor.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    txtKmactualmotorFocusGained(evt);
                }

                public void focusLost(FocusEvent evt) {
                    txtKmactualmotorFocusLost(evt);
                }
            });
            txtKmactualmotor.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    txtKmactualmotorActionPerformed(evt);
                }
            });
            txtKmactualmotor.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtKmactualmotorKeyPressed(evt);
                }

                public void keyTyped(KeyEvent evt) {
                    txtKmactualmotorKeyTyped(evt);
                }
            });

            jLabel1.setText("Km");

            jLabel3.setText("Km");

            jLabel4.setText("Km");

            GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
            jPanel2.setLayout(jPanel2Layout);
            jPanel2Layout.setHorizontalGroup(
                    jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                    .addGap(5, 5, 5)
                                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                                            .addComponent(jLabel35, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(jLabel36, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(jLabel33, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                                            .addComponent(txtKmactualdiferencial, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                                            .addPreferredGap(ComponentPlacement.RELATED)
                                                            .addComponent(jLabel4))
                                                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                                            .addComponent(txtKmactualcaja, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                                            .addPreferredGap(ComponentPlacement.RELATED)
                                                            .addComponent(jLabel3)))
                                            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                                    .addComponent(txtKmactualmotor, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(ComponentPlacement.RELATED)
                                                    .addComponent(jLabel1)))
                                    .addContainerGap(26, Short.MAX_VALUE))
            );
            jPanel2Layout.setVerticalGroup(
                    jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                    .addGap(5, 5, 5)
                                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(jLabel35, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                                    .addComponent(txtKmactualmotor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(jLabel1)))
                                    .addGap(6, 6, 6)
                                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(jLabel36, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                                    .addComponent(txtKmactualcaja, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(jLabel3)))
                                    .addGap(6, 6, 6)
                                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(jLabel33, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                                    .addComponent(txtKmactualdiferencial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(jLabel4)))
                                    .addGap(10, 10, 10))
            );

            // The next-oil-change panel holds the three values derived from the current-kilometre
            // fields; the user can still overwrite them before saving, and the save stores the
            // text as typed.
            jPanel3.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(0, 0, 0), 2, true), "PROXIMO CAMBIO DE ACEITE", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12), new Color(255, 0, 0))); // NOI18N

            jLabel40.setFont(new Font("Tahoma", 1, 11)); // NOI18N
            jLabel40.setText("DIFERENCIAL");

            txtKmproximodiferencial.setHorizontalAlignment(JTextField.RIGHT);
            txtKmproximodiferencial.setText("0");
            txtKmproximodiferencial.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    txtKmproximodiferencialFocusGained(evt);
                }

                public void focusLost(FocusEvent evt) {
                    txtKmproximodiferencialFocusLost(evt);
                }
            });
            txtKmproximodiferencial.addKeyListener(new KeyAdapter() {
                public void keyTyped(KeyEvent evt) {
                    txtKmproximodiferencialKeyTyped(evt);
                }
            });

            txtKmproximocaja.setHorizontalAlignment(JTextField.RIGHT);
            txtKmproximocaja.setText("0");
            txtKmproximocaja.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    txtKmproximocajaFocusGained(evt);
                }

                public void focusLost(FocusEvent evt) {
                    txtKmproximocajaFocusLost(evt);
                }
            });
            txtKmproximocaja.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtKmproximocajaKeyPressed(evt);
                }

                public void keyTyped(KeyEvent evt) {
                    txtKmproximocajaKeyTyped(evt);
                }
            });

            jLabel41.setFont(new Font("Tahoma", 1, 11)); // NOI18N
            jLabel41.setText("CAJA");

            jLabel42.setFont(new Font("Tahoma", 1, 11)); // NOI18N
            jLabel42.setText("MOTOR");

            txtKmproximomotor.setHorizontalAlignment(JTextField.RIGHT);
            txtKmproximomotor.setText("0");
            txtKmproximomotor.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    txtKmproximomotorFocusGained(evt);
                }
            });
            txtKmproximomotor.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    txtKmproximomotorActionPerformed(evt);
                }
            });
            txtKmproximomotor.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtKmproximomotorKeyPressed(evt);
                }

                public void keyTyped(KeyEvent evt) {
                    txtKmproximomotorKeyTyped(evt);
                }
            });

            jLabel5.setText("Km");

            jLabel7.setText("Km");

            jLabel8.setText("Km");

            GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
            jPanel3.setLayout(jPanel3Layout);
            jPanel3Layout.setHorizontalGroup(
                    jPanel3Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                    .addGap(5, 5, 5)
                                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                            .addGroup(jPanel3Layout.createSequentialGroup()
                                                    .addGap(1, 1, 1)
                                                    .addComponent(jLabel42, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(ComponentPlacement.RELATED)
                                                    .addComponent(txtKmproximomotor, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(jPanel3Layout.createSequentialGroup()
                                                    .addComponent(jLabel41, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                                    .addGap(5, 5, 5)
                                                    .addComponent(txtKmproximocaja, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(jPanel3Layout.createSequentialGroup()
                                                    .addComponent(jLabel40, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                                    .addGap(5, 5, 5)
                                                    .addComponent(txtKmproximodiferencial, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(jLabel7)
                                            .addComponent(jLabel5)
                                            .addComponent(jLabel8))
                                    .addContainerGap())
            );
            jPanel3Layout.setVerticalGroup(
                    jPanel3Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                    .addGap(5, 5, 5)
                                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(jLabel8)
                                            .addGroup(jPanel3Layout.createSequentialGroup()
                                                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                                                            .addComponent(txtKmproximomotor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                            .addComponent(jLabel42, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                                    .addGap(6, 6, 6)
                                                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                                            .addComponent(jLabel41, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                                                                    .addComponent(txtKmproximocaja, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                    .addComponent(jLabel7)))
                                                    .addGap(6, 6, 6)
                                                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                                            .addComponent(jLabel40, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                                                                    .addComponent(txtKmproximodiferencial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                    .addComponent(jLabel5)))))
                                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );

            // Starts as "0.00", but focus loss and iniciar rewrite it as "0,00", the format the
            // other amount fields use.
            txtComision.setText("0.00");
            txtComision.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    txtComisionFocusGained(evt);
                }

                public void focusLost(FocusEvent evt) {
                    txtComisionFocusLost(evt);
                }
            });
            txtComision.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtComisionKeyPressed(evt);
                }

                public void keyReleased(KeyEvent evt) {
                    txtComisionKeyReleased(evt);
                }

                public void keyTyped(KeyEvent evt) {
                    txtComisionKeyTyped(evt);
                }
            });

            jLabel43.setFont(new Font("Tahoma", 1, 11)); // NOI18N
            jLabel43.setText("COMISIÓN                OBSERVACIÓN     ");

            // Closing with the window button does nothing; only dispose, called by the exit
            // button, fires windowClosed, which stops the banner thread and the authorization
            // poll. windowOpened runs iniciar so the form opens blank with today's date.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent evt) {
                    formWindowClosed(evt);
                }

                public void windowOpened(WindowEvent evt) {
                    formWindowOpened(evt);
                }
            });
            // Every component below is positioned with absolute x, y, width and height; a width or
            // height of -1 means the component's preferred size.
            getContentPane().setLayout(new AbsoluteLayout());

            txtCedula.setFont(new Font("Arial", 0, 14)); // NOI18N
            txtCedula.setHorizontalAlignment(JTextField.CENTER);
            txtCedula.setText("0");
            txtCedula.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    txtCedulaFocusGained(evt);
                }

                public void focusLost(FocusEvent evt) {
                    txtCedulaFocusLost(evt);
                }
            });
            txtCedula.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtCedulaKeyPressed(evt);
                }

                public void keyTyped(KeyEvent evt) {
                    txtCedulaKeyTyped(evt);
                }
            });
            getContentPane().add(txtCedula, new AbsoluteConstraints(10, 50, 120, 30));

            btnVercli.setFont(new Font("Tahoma", 0, 10)); // NOI18N
            btnVercli.setText("F2: VER");
            btnVercli.setPreferredSize(new Dimension(69, 29));
            btnVercli.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btnVercliActionPerformed(evt);
                }
            });
            btnVercli.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    btnVercliKeyPressed(evt);
                }
            });
            getContentPane().add(btnVercli, new AbsoluteConstraints(137, 50, 80, 30));

            txtCliNombre.setEditable(false);
            txtCliNombre.setFont(new Font("Arial", 0, 14)); // NOI18N
            txtCliNombre.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtCliNombreKeyPressed(evt);
                }
            });
            getContentPane().add(txtCliNombre, new AbsoluteConstraints(310, 50, 340, 30));
        } catch (Exception e) {
        }

        // The date is not editable by the user; iniciar fills it with the current date, and focus
        // loss still validates whatever text it holds.
        txtFecha.setEditable(false);
        txtFecha.setHorizontalAlignment(JTextField.CENTER);
        txtFecha.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtFechaFocusLost(evt);
            }
        });
        txtFecha.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        getContentPane().add(txtFecha, new AbsoluteConstraints(656, 50, 140, 30));

        // The placeholder "0" is removed by iniciar, and buscarchasis, pasarChasis and ticket
        // later replace the combo contents.
        comboChasis.setModel(new DefaultComboBoxModel<>(new String[]{"0"}));
        comboChasis.setToolTipText("F3 - INGRESAR OTRO CHASIS");
        comboChasis.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                comboChasisItemStateChanged(evt);
            }
        });
        comboChasis.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                comboChasisFocusLost(evt);
            }
        });
        comboChasis.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                comboChasisMouseClicked(evt);
            }
        });
        comboChasis.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboChasisActionPerformed(evt);
            }
        });
        comboChasis.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                comboChasisKeyPressed(evt);
            }
        });
        getContentPane().add(comboChasis, new AbsoluteConstraints(10, 108, 206, 30));

        txtChasisdetalle.setEditable(false);
        txtChasisdetalle.setFont(new Font("Arial", 0, 14)); // NOI18N
        txtChasisdetalle.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtChasisdetalleKeyPressed(evt);
            }
        });
        getContentPane().add(txtChasisdetalle, new AbsoluteConstraints(282, 108, 380, 30));

        jLabel32.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel32.setText("CHASIS - F1 AGREGAR CHASIS               DETALLE DEL VEHICULO                                                                                                               TIPO");
        getContentPane().add(jLabel32, new AbsoluteConstraints(10, 92, 1010, -1));

        jLabel30.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel30.setText("CEDULA DEL CLIENTE                                  NOMBRE Y APELLIDO                                                                                                                 FECHA                                                              NRO. TICKET");
        getContentPane().add(jLabel30, new AbsoluteConstraints(10, 30, 1030, -1));

        // Enter in the code field either looks up a product or, with a leading "+", "-" or "*",
        // edits the selected table row; key release upper-cases the text.
        txtCodigoBarra.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoBarraKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                txtCodigoBarraKeyReleased(evt);
            }
        });
        getContentPane().add(txtCodigoBarra, new AbsoluteConstraints(10, 165, 206, 30));

        txtDetallePro.setForeground(new Color(0, 51, 0));
        txtDetallePro.setDisabledTextColor(new Color(0, 0, 0));
        // The product description is disabled so it only shows what buscarPro writes; the disabled
        // text colour keeps it readable.
        txtDetallePro.setEnabled(false);
        getContentPane().add(txtDetallePro, new AbsoluteConstraints(284, 165, 400, 30));

        txtCantidad.setHorizontalAlignment(JTextField.RIGHT);
        // "0,00" is the empty value for quantities and amounts throughout the form; btnAgregar
        // rejects a quantity that parses to zero or less.
        txtCantidad.setText("0,00");
        txtCantidad.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCantidadFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                txtCantidadFocusLost(evt);
            }
        });
        txtCantidad.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCantidadKeyPressed(evt);
            }

            public void keyTyped(KeyEvent evt) {
                txtCantidadKeyTyped(evt);
            }
        });
        getContentPane().add(txtCantidad, new AbsoluteConstraints(690, 170, 86, 30));

        txtMontoUnitario.setHorizontalAlignment(JTextField.RIGHT);
        txtMontoUnitario.setText("0,00");
        txtMontoUnitario.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtMontoUnitarioFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                txtMontoUnitarioFocusLost(evt);
            }
        });
        txtMontoUnitario.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMontoUnitarioKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                txtMontoUnitarioKeyReleased(evt);
            }

            public void keyTyped(KeyEvent evt) {
                txtMontoUnitarioKeyTyped(evt);
            }
        });
        getContentPane().add(txtMontoUnitario, new AbsoluteConstraints(920, 170, 130, 30));

        cmbPrecio.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        // Index 0, 1 and 2 select precio1, precio2 and precio3 through the item listener;
        // iniciarProducto and buscarPro reset it to index 0.
        cmbPrecio.setModel(new DefaultComboBoxModel<>(new String[]{"PRECIO 1 ACME", "PRECIO 2", "PRECIO 3"}));
        cmbPrecio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cmbPrecioItemStateChanged(evt);
            }
        });
        cmbPrecio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbPrecioActionPerformed(evt);
            }
        });
        cmbPrecio.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cmbPrecioKeyPressed(evt);
            }
        });
        getContentPane().add(cmbPrecio, new AbsoluteConstraints(780, 170, 133, 30));

        // A throwaway four-column model; tablePopular replaces it with the shared eleven-column
        // TableModel right after construction.
        tabla.setModel(new DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        tabla.setToolTipText("Doble click para cambiar valor de la venta");
        tabla.getTableHeader().setReorderingAllowed(false);
        tabla.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tablaMouseClicked(evt);
            }
        });
        tabla.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tablaKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tabla);

        getContentPane().add(jScrollPane1, new AbsoluteConstraints(10, 209, 1040, 150));

        txtItems.setBackground(new Color(153, 204, 255));
        txtItems.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        txtItems.setHorizontalAlignment(JTextField.RIGHT);
        txtItems.setText("0");
        txtItems.setOpaque(true);
        getContentPane().add(txtItems, new AbsoluteConstraints(650, 430, 60, 30));

        jLabel22.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel22.setText("TOTAL ");
        getContentPane().add(jLabel22, new AbsoluteConstraints(710, 430, 60, 30));

        lbTotalguarani.setBackground(new Color(153, 204, 255));
        lbTotalguarani.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        lbTotalguarani.setHorizontalAlignment(JTextField.RIGHT);
        lbTotalguarani.setText("0,00");
        lbTotalguarani.setOpaque(true);
        getContentPane().add(lbTotalguarani, new AbsoluteConstraints(780, 430, 170, 30));

        btnGuardar.setIcon(new ImageIcon(getClass().getResource("/graficos/Save.png"))); // NOI18N
        btnGuardar.setText("F5 GUARDAR");
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });
        getContentPane().add(btnGuardar, new AbsoluteConstraints(340, 490, 151, -1));

        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/graficos/cancel.png"))); // NOI18N
        btnCancelar.setText("F6 CANCELAR");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        getContentPane().add(btnCancelar, new AbsoluteConstraints(500, 490, 152, -1));

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/graficos/Go-back red.png"))); // NOI18N
        btnSalir.setText("F11 SALIR");
        btnSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        getContentPane().add(btnSalir, new AbsoluteConstraints(820, 490, 145, -1));

        btnReimprimir.setIcon(new ImageIcon(getClass().getResource("/graficos/reprint_label_1155822.png"))); // NOI18N
        btnReimprimir.setText("F8 REIMPRIMIR");
        btnReimprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReimprimirActionPerformed(evt);
            }
        });
        getContentPane().add(btnReimprimir, new AbsoluteConstraints(660, 490, -1, -1));

        btnEliminar.setIcon(new ImageIcon(getClass().getResource("/graficos/1-btn-delete.png"))); // NOI18N
        btnEliminar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEliminarActionPerformed(evt);
            }
        });
        getContentPane().add(btnEliminar, new AbsoluteConstraints(1060, 200, 60, 30));

        btnAgregar.setIcon(new ImageIcon(getClass().getResource("/graficos/1-btn-add (2).png"))); // NOI18N
        btnAgregar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        getContentPane().add(btnAgregar, new AbsoluteConstraints(1060, 170, 60, 30));

        cmbMoneda.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        // Items are "code - name": the save uses the selected index plus one as the header
        // currency, the numeric prefix for the cash entry, and the name as the currency text in
        // column 4, which cambiarPrecio compares against.
        cmbMoneda.setModel(new DefaultComboBoxModel<>(new String[]{"1 - GUARANIES", "2 - DOLARES"}));
        cmbMoneda.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                cmbMonedaFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                cmbMonedaFocusLost(evt);
            }
        });
        cmbMoneda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbMonedaActionPerformed(evt);
            }
        });
        cmbMoneda.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cmbMonedaKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                cmbMonedaKeyReleased(evt);
            }
        });
        getContentPane().add(cmbMoneda, new AbsoluteConstraints(810, 50, 100, 30));

        jLabel34.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel34.setText("CODIGO DE BARRA - F3 BUSCAR                                  DETALLE DEL PRODUCTO                                                                                  CANTIDAD          PRECIO                                 MONTO        ");
        getContentPane().add(jLabel34, new AbsoluteConstraints(10, 146, 1040, -1));

        mensaje.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        mensaje.setForeground(new Color(255, 0, 51));
        mensaje.setHorizontalAlignment(JLabel.CENTER);
        getContentPane().add(mensaje, new AbsoluteConstraints(10, 9, 1060, 15));

        // The deposit combo is only 20 pixels wide; its selected text starts with the company code
        // that the save parses and contains the company name that imprimir prints.
        cmbDeposito.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cmbDepositoItemStateChanged(evt);
            }
        });
        cmbDeposito.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbDepositoActionPerformed(evt);
            }
        });
        cmbDeposito.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cmbDepositoKeyPressed(evt);
            }
        });
        getContentPane().add(cmbDeposito, new AbsoluteConstraints(960, 430, 20, 30));

        jLabel9.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel9.setText("ITEM(S)");
        getContentPane().add(jLabel9, new AbsoluteConstraints(590, 430, -1, 30));

        jButton1.setIcon(new ImageIcon(getClass().getResource("/graficos/search16.png"))); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new AbsoluteConstraints(220, 165, 58, 30));

        jButton2.setIcon(new ImageIcon(getClass().getResource("/graficos/ADDCHASIS2.png"))); // NOI18N
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2, new AbsoluteConstraints(220, 108, 58, 30));

        txtEmpresa.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtEmpresaFocusLost(evt);
            }
        });
        getContentPane().add(txtEmpresa, new AbsoluteConstraints(842, 108, 200, 30));

        cmbTIPO.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        // Index 0 is CONTADO and 1 is CREDITO; the index is saved as ver_tipo and decides between
        // the cash entry and the credit form on save.
        cmbTIPO.setModel(new DefaultComboBoxModel<>(new String[]{"CONTADO", "CREDITO"}));
        cmbTIPO.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                cmbTIPOFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                cmbTIPOFocusLost(evt);
            }
        });
        cmbTIPO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbTIPOActionPerformed(evt);
            }
        });
        cmbTIPO.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cmbTIPOKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                cmbTIPOKeyReleased(evt);
            }
        });
        getContentPane().add(cmbTIPO, new AbsoluteConstraints(10, 390, 180, 30));

        btnGastoVehiculo.setText("GASTO VEHICULO");
        btnGastoVehiculo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGastoVehiculoActionPerformed(evt);
            }
        });
        getContentPane().add(btnGastoVehiculo, new AbsoluteConstraints(10, 470, 180, 20));

        jButton3.setText("CAJA");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3, new AbsoluteConstraints(10, 500, 180, -1));

        jButton4.setText("EMPRESA");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton4, new AbsoluteConstraints(220, 50, -1, 30));

        jCheckBox1.setText("COMISION:");
        getContentPane().add(jCheckBox1, new AbsoluteConstraints(220, 430, 90, 30));

        cmbVendedor.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbVendedorItemStateChanged(evt);
            }
        });
        cmbVendedor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbVendedorActionPerformed(evt);
            }
        });
        cmbVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbVendedorKeyPressed(evt);
            }
        });
        getContentPane().add(cmbVendedor, new AbsoluteConstraints(310, 430, 270, 30));
        getContentPane().add(txtobs, new AbsoluteConstraints(690, 390, 280, 25));

        jLabel10.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel10.setText("OBSERVACION:");
        getContentPane().add(jLabel10, new AbsoluteConstraints(590, 390, 90, 30));

        // Index 0 to 3 is saved as ver_reclamo; pasarChasis, verificarEstado and ticket set it
        // from the chassis state.
        jcreclamo.setModel(new DefaultComboBoxModel<>(new String[]{"EMPRESA", "RECLAMO", "USADO-TERCEROS", "CLIENTE"}));
        getContentPane().add(jcreclamo, new AbsoluteConstraints(680, 110, 150, 30));

        txttiket.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txttiketActionPerformed(evt);
            }
        });
        txttiket.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txttiketKeyTyped(evt);
            }
        });
        getContentPane().add(txttiket, new AbsoluteConstraints(920, 50, 120, 30));

        cmbFormadePago.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        // Index 0 is cash and 1 is bank; bank payment needs a voucher number in validaciones, and
        // only cash payment on a CONTADO sale writes the cash-register entry.
        cmbFormadePago.setModel(new DefaultComboBoxModel<>(new String[]{"PAGO EFECTIVO", "PAGO BANCO"}));
        cmbFormadePago.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                cmbFormadePagoFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                cmbFormadePagoFocusLost(evt);
            }
        });
        cmbFormadePago.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbFormadePagoActionPerformed(evt);
            }
        });
        cmbFormadePago.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cmbFormadePagoKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                cmbFormadePagoKeyReleased(evt);
            }
        });
        getContentPane().add(cmbFormadePago, new AbsoluteConstraints(210, 390, 160, 30));
        getContentPane().add(txtComprobante, new AbsoluteConstraints(380, 390, 190, 30));

        // When ticked, new rows take the product's discount percentage from
        // DAOProductos_repuesto.buscarDescuento; when not, new rows carry a 0 percentage.
        chkDescuento.setText("APLICAR DESCUENTO");
        getContentPane().add(chkDescuento, new AbsoluteConstraints(10, 430, 160, 30));

        // Sends the authorization request for rows discounted above 30%.
        jButton5.setIcon(new ImageIcon(getClass().getResource("/graficos/cuota.png"))); // NOI18N
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton5, new AbsoluteConstraints(1060, 240, 60, 30));

        jLabel6.setForeground(new Color(255, 0, 0));
        jLabel6.setText("F1 PARA MODIFICAR DESCUENTO");
        getContentPane().add(jLabel6, new AbsoluteConstraints(10, 360, 390, -1));

        // The fixed size matches the absolute positions above, with the rightmost buttons ending
        // near x 1120.
        setSize(new Dimension(1155, 584));
        setLocationRelativeTo(null);
    }

    private void txtChasisdetalleKeyPressed(KeyEvent evt) {
    }

    private void comboChasisItemStateChanged(ItemEvent evt) {
    }

    private void comboChasisFocusLost(FocusEvent evt) {
    }

    private void comboChasisMouseClicked(MouseEvent evt) {
    }

    private void comboChasisActionPerformed(ActionEvent evt) {
    }

    /**
     * F1 opens the add-chassis dialog, F3 the vehicle search in mode 0, and Enter loads the
     * description of the selected chassis and moves on to the product code. For the cedula
     * 3174238, Enter also runs verEstado so tipo and gasto follow the chassis stock before any
     * credit save writes them.
     */
    private void comboChasisKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            AgregarChasisVentaR dialog = new AgregarChasisVentaR(this, true);
            dialog.show();
        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                // With an empty combo no query runs, but focus still moves to the product code and
                // the cedula check still runs.
                if (comboChasis.getItemCount() > 0) {
                    String chasis = comboChasis.getSelectedItem().toString();
                    DB.conecta();
                    // The description joins brand, model, year and colour, each trimmed and
                    // separated by spaces, and appends " CHAPA: " plus the plate only when the
                    // plate is non-empty: brand "A", model "B", year "2010", colour "ROJO" and
                    // plate "XYZ123" give "A B 2010 ROJO CHAPA: XYZ123". Single quotes in the
                    // chassis are doubled so they stay inside the SQL literal.
                    String sql = " SELECT trim(marca.mar_descripcion) || ' ' || trim(modelo.mo_descripcion) || ' ' " +
                                 " ||  trim(anfabricacion.anfa_descripcion) || ' ' ||  trim(color.co_descripcion) ||  " +
                                 " case when ve_chapanro = '' then '' else ' CHAPA: ' || ve_chapanro end AS detalle " +
                                 "    FROM productos productos " +
                                 "    JOIN vehiculo vehiculo ON productos.pro_codori = vehiculo.ve_nrochasis " +
                                 "    JOIN modelo modelo ON vehiculo.ve_modelo = modelo.mo_cod " +
                                 "    JOIN color color ON vehiculo.ve_color = color.co_cod " +
                                 "    JOIN anfabricacion anfabricacion ON vehiculo.ve_anfabricacion = anfabricacion.anfa_cod " +
                                 "    JOIN marca marca ON vehiculo.ve_marca = marca.mar_cod " +
                                 "   WHERE trim(productos.pro_codori) = '" + chasis.replace("'", "''") + "'";
                    DB.executeSQLQuery(sql);
                    System.out.println(sql);
                    if (DB.resultset.next()) {
                        String deta = DB.resultset.getString("detalle");
                        txtChasisdetalle.setText(deta);
                    }
                    DB.desconecta();
                }
                txtCodigoBarra.requestFocus();
                if (txtCedula.getText().trim().equals("3174238")) {
                    verEstado();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            FBuscaVehiculos fv = new FBuscaVehiculos(null, true, 0);
            fv.setLocationRelativeTo(this);
            fv.setVisible(true);
        }
    }

    private void txtCedulaFocusGained(FocusEvent evt) {
        txtCedula.selectAll();
    }

    /**
     * Enter looks the cedula up; a client code above zero means found. A found client other than
     * 3174238 gets its chassis list reloaded from past vehicle sales, and focus moves to the
     * chassis combo; an unknown cedula clears the name. An empty or "0" cedula is reset to "0". F3
     * opens the client search.
     */
    private void txtCedulaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!txtCedula.getText().equals("") && !ut.trim(txtCedula.getText()).equals("0")) {
                ClienteVO cliente = new ClienteVO();
                cliente.setCedula(txtCedula.getText());
                cliente = DAOCliente.buscarClienteReducido(cliente);
                if (cliente.getCodigo() > 0) {
                    txtCliNombre.setText(cliente.getNombre() + " " + cliente.getApellido());
                    if (!cliente.getCedula().trim().equals("3174238")) {
                        buscarchasis(txtCedula.getText());
                    }
                    comboChasis.requestFocus();
                } else {
                    txtCliNombre.setText("");
                    JOptionPane.showMessageDialog(null, "Favor verificar cliente!!!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Favor ingresar codigo de cliente!!!");
                txtCedula.setText("0");
                txtCliNombre.setText("");
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            btnVercli.doClick();
        }
        botonGen(evt);
    }

    /**
     * Reloads the chassis combo with the chassis of vehicles sold to the cedula, taken from
     * ventacab, ventadet and productos, skipping deleted sales and sales marked as withdrawn. The
     * combo is cleared first, so a client with no sales ends with an empty combo, and one chassis
     * sold in two detail rows appears twice. Errors are printed and leave whatever was added so
     * far.
     */
    public static void buscarchasis(String cedula) {
        try {
            DB.conecta();
            String sql = "SELECT trim(ven_cliente)ven_cliente, trim(pro_codori) as chasis FROM  ventacab, ventadet,  productos  " +
                         "WHERE ven_nro = det_nro AND det_codprod = pro_codori and ven_borrado = 0 and ven_desistioya = 0 and ven_cliente = '" + cedula.replace("'", "''") + "'";
            DB.executeSQLQuery(sql);
            System.out.println("sql->" + sql);
            comboChasis.removeAllItems();

            while (DB.resultset.next()) {
                String chasis = DB.resultset.getString("chasis").trim();
                comboChasis.addItem(chasis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void txtCedulaKeyTyped(KeyEvent evt) {
        ut.Alfanumerico(evt);
    }

    /**
     * Opens the client search with origin 7.
     */
    private void btnVercliActionPerformed(ActionEvent evt) {
        DlgBuscadorCiente buscacli = new DlgBuscadorCiente(this, true, "Busca Clientes");
        buscacli.setOrigen(7);
        buscacli.show();
    }

    private void btnVercliKeyPressed(KeyEvent evt) {
        botonGen(evt);
    }

    private void txtCliNombreKeyPressed(KeyEvent evt) {
        botonGen(evt);
    }

    /**
     * Expands a two-digit year and then validates the date strictly. With "05/03/24", substring(6)
     * trims to "24", which becomes 2024 and the text "05/03/2024"; any text that still fails
     * dd/MM/yyyy is replaced by today's date after a warning.
     */
    private void txtFechaFocusLost(FocusEvent evt) {
        // añadir 20 a la fecha si se ingresa solo 14
        String anho = txtFecha.getText().substring(6).trim();
        if (anho.length() == 2) {
            int anhos = Integer.parseInt(anho);
            int an = 2000 + anhos;
            txtFecha.setValue(txtFecha.getText().substring(0, 6).concat(String.valueOf(an)));
        }

        // Non-lenient parsing rejects dates such as 31/02/2024 instead of rolling them into March.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        df.setLenient(false);
        try {
            df.parse(txtFecha.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Favor introducir fecha correcta!!");
            txtFecha.setValue(ut.fechaActual());
        }
    }

    private void txtFechaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        }
        botonGen(evt);
    }

    /**
     * The item listener fires for both the deselected and the selected item, so it writes the
     * price twice per change, both times from the current index. The three prices are the static
     * values buscarPro set in the currency selected at lookup time.
     */
    private void cmbPrecioItemStateChanged(ItemEvent evt) {
        if (cmbPrecio.getSelectedIndex() == 0) {
            txtMontoUnitario.setText(ut.cambDecimal(precio1));
        } else if (cmbPrecio.getSelectedIndex() == 1) {
            txtMontoUnitario.setText(ut.cambDecimal(precio2));
        } else {
            txtMontoUnitario.setText(ut.cambDecimal(precio3));
        }
    }

    private void cmbPrecioActionPerformed(ActionEvent evt) {
    }

    private void cmbPrecioKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtMontoUnitario.requestFocus();
        }
        botonGen(evt);
    }

    /**
     * A double click opens the amount dialog and, when its static monto is above zero, puts it in
     * the price column and recomputes the row amount and discount with the row's own percentage; a
     * monto of zero or less leaves the row as it was. The casts to String hold because btnAgregar
     * adds rows as String arrays.
     */
    private void tablaMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && modelo.getRowCount() > 0) {
            try {
                String codigo = (String) tabla.getValueAt(tabla.getSelectedRow(), 0);
                String detalle = (String) tabla.getValueAt(tabla.getSelectedRow(), 1);
                String cantidad = (String) tabla.getValueAt(tabla.getSelectedRow(), 2);
                String precio = (String) tabla.getValueAt(tabla.getSelectedRow(), 3);
                String moneda = (String) tabla.getValueAt(tabla.getSelectedRow(), 4);
                String monto = (String) tabla.getValueAt(tabla.getSelectedRow(), 5);
                String precom = (String) tabla.getValueAt(tabla.getSelectedRow(), 6);
                FIngresoMontoVenta dialog = new FIngresoMontoVenta(null, true);
                dialog.show();

                if (FIngresoMontoVenta.monto > 0) {
                    tabla.setValueAt(ut.cambDecimal(FIngresoMontoVenta.monto), tabla.getSelectedRow(), 3);
                    recalcularMonto(tabla.getSelectedRow(), ut.cambNumero(cantidad), FIngresoMontoVenta.monto);
                    actualizarTotal();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * F1 asks for a new discount percentage for the selected row and recomputes the row from price
     * times quantity: price 100000, quantity 2 and 10 give a discount amount of 20000 and a row
     * amount of 180000. Only values above zero are taken, so a discount cannot be set back to 0
     * this way; non-numeric input is reported on the console only.
     */
    private void tablaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            String input = JOptionPane.showInputDialog(null, "INGRESE VALOR DEL NUEVO DESCUENTO:", "DESCUENTO", JOptionPane.QUESTION_MESSAGE);
            if (input != null && !input.trim().isEmpty()) {
                try {
                    double valor = ut.cambNumero(input);
                    System.out.println("Número ingresado: " + valor);
                    if (valor > 0) {
                        int fila = tabla.getSelectedRow();
                        if (fila != -1) {
                            tabla.setValueAt(ut.cambDecimal(valor), fila, 10);
                            double precio = ut.cambNumero(tabla.getValueAt(tabla.getSelectedRow(), 3).toString());
                            double cantidad = ut.cambNumero(tabla.getValueAt(fila, 2).toString());
                            double monto = 0;
                            double montoDescuento = 0;
                            montoDescuento = (precio * cantidad) * (valor / 100);
                            monto = (precio * cantidad) - montoDescuento;
                            System.out.println(montoDescuento);
                            System.out.println(monto);
                            tabla.setValueAt(ut.cambDecimal(montoDescuento), fila, 9);
                            tabla.setValueAt(ut.cambDecimal(monto), fila, 5);
                            actualizarTotal();
                        } else {
                            System.out.println("No hay una fila seleccionada.");
                        }
                    }
                } catch (Exception e) {
                    System.out.println("Error al convertir el número: " + e.getMessage());
                }
            } else {
                System.out.println("No se ingresó un valor válido.");
            }
        }
        botonGen(evt);
    }

    private void cmbMonedaActionPerformed(ActionEvent evt) {
    }

    private void cmbMonedaFocusGained(FocusEvent evt) {
    }

    /**
     * Enter converts the rows to the chosen currency, then re-enables the cedula field and moves
     * focus there to start the sale.
     */
    private void cmbMonedaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cambiarPrecio();
            txtCedula.setEnabled(true);
            txtCedula.requestFocus();
        }
        botonGen(evt);
    }

    /**
     * cancelado stops a poll that is already running before the scheduler is shut down. A request
     * still in state 0 is marked 2, the rejected state, so an unanswered request is closed; the
     * dc_estado=0 condition keeps an already-answered request unchanged. iniciar then clears the
     * form and dispose fires windowClosed.
     */
    private void btnSalirActionPerformed(ActionEvent evt) {
        cancelado = true;
        detenerVerificacion();
        if (autorizacionCheck) {
            String sql = "update descuento_auto_cabecera set dc_estado=2 where dc_estado=0 and dc_id=" + idCabecera;
            ut.executeSQL(sql);
            autorizacionCheck = false;
        }
        iniciar();
        dispose();
    }

    /**
     * Same cleanup as the exit button but the dialog stays open for a new sale.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        cancelado = true;
        detenerVerificacion();
        if (autorizacionCheck) {
            String sql = "update descuento_auto_cabecera set dc_estado=2 where dc_estado=0 and dc_id=" + idCabecera;
            ut.executeSQL(sql);
            autorizacionCheck = false;
        }
        iniciar();
    }

    private void txtKmactualmotorActionPerformed(ActionEvent evt) {
    }

    private void txtKmproximomotorActionPerformed(ActionEvent evt) {
    }

    private void txtKmactualdiferencialActionPerformed(ActionEvent evt) {
    }

    /**
     * Each kilometre field filters typed characters through soloDecimales.
     */
    private void txtKmactualmotorKeyTyped(KeyEvent evt) {
        ut.soloDecimales(evt);
    }

    private void txtKmactualcajaKeyTyped(KeyEvent evt) {
        ut.soloDecimales(evt);
    }

    private void txtKmactualdiferencialKeyTyped(KeyEvent evt) {
        ut.soloDecimales(evt);
    }

    private void txtKmproximomotorKeyTyped(KeyEvent evt) {
        ut.soloDecimales(evt);
    }

    private void txtKmproximocajaKeyTyped(KeyEvent evt) {
        ut.soloDecimales(evt);
    }

    private void txtKmproximodiferencialKeyTyped(KeyEvent evt) {
        ut.soloDecimales(evt);
    }

    /**
     * Enter walks through the six kilometre fields in order: current motor, gearbox, differential,
     * then next motor, gearbox, differential.
     */
    private void txtKmactualmotorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtKmactualcaja.requestFocus();
        }
        botonGen(evt);
    }

    private void txtKmactualcajaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtKmactualdiferencial.requestFocus();
        }
        botonGen(evt);
    }

    private void txtKmactualdiferencialKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtKmproximomotor.requestFocus();
        }
        botonGen(evt);
    }

    private void txtKmproximomotorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtKmproximocaja.requestFocus();
        }
        botonGen(evt);
    }

    private void txtKmproximocajaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtKmproximodiferencial.requestFocus();
        }
        botonGen(evt);
    }
    /**
     * Sale prices of the last product found, in the currency selected at lookup time; cmbPrecio
     * chooses which one fills the price field.
     */
    public static double precio1 = 0;
    public static double precio2 = 0;
    public static double precio3 = 0;
    /**
     * Unit cost of the last product found; btnAgregar stores quantity times this value in column
     * 6.
     */
    public static double preciocompra = 0;
    /**
     * Sum of column 6 over all rows, rebuilt by actualizarTotal and saved as the header's
     * ver_compra.
     */
    public static double totalcompra = 0;
    /**
     * Last product returned by buscarPro; its code above zero is the found test.
     */
    public static Productos_repuestoVO producto;

    /**
     * Single quotes are replaced by dashes before use. A leading "+", "-" or "*" edits the
     * selected row: "+3" adds three units, "-2" removes two, "*150000" sets the price. Any other
     * text is looked up as a product code. F3 opens the stock list.
     */
    private void txtCodigoBarraKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCodigoBarra.setText(txtCodigoBarra.getText().trim().replace("'", "-"));
            String valor = "";
            if (!txtCodigoBarra.getText().equals("")) {
                valor = txtCodigoBarra.getText().substring(0, 1);
                if (valor.equals("+") || valor.equals("-") || valor.equals("*")) {
                    actualizarValor(valor);
                } else {
                    buscarPro(txtCodigoBarra.getText());
                }
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            FormStockListaVentaRepuesto dialog = new FormStockListaVentaRepuesto(null, true, 0);
            dialog.show();
        }
    }

    private void txtCantidadFocusGained(FocusEvent evt) {
        txtCantidad.selectAll();
    }

    /**
     * Adds the current product to the table once saberStock confirms enough stock. A row with the
     * same code and chassis is merged: quantity grows, price becomes the current price and the
     * discount amount grows at the row's stored percentage. With 2 units at 100 and 10% (discount
     * 20, amount 180), adding 1 at 100 gives discount 30, quantity 3 and amount 270. Otherwise a
     * new row is built, with a discount only when the checkbox is ticked.
     */
    private void btnAgregarActionPerformed(ActionEvent evt) {
        double cantidad = ut.cambNumero(txtCantidad.getText());
        if (cantidad > 0) {
            String codigopro = txtCodigoBarra.getText().trim();
            String detalle = txtDetallePro.getText().trim();
            double precio = ut.cambNumero(txtMontoUnitario.getText());
            String[] moneda = cmbMoneda.getSelectedItem().toString().split(" - ");
            double montoDescuento = 0;
            String chasis = "";
            // A combo with no selected item makes toString throw, which leaves the chassis empty,
            // so rows without a vehicle carry "".
            try {
                chasis = comboChasis.getSelectedItem().toString();
            } catch (Exception e) {
                chasis = "";
            }
            // saberStock returns 0 when stock is short, after showing how many units remain, so
            // nothing is added.
            if (saberStock() > 0) {
                int bandera = 0;
                for (int s = 0; s < tabla.getRowCount(); s++) {
                    String cod = tabla.getValueAt(s, 0).toString().trim();
                    String chasiss = tabla.getValueAt(s, 7).toString().trim();
                    if (codigopro.equals(cod) && chasiss.equals(chasis)) {
                        bandera = 1;
                        double descuento = ut.cambNumero(tabla.getValueAt(s, 10).toString());
                        // lee el monto de descuento anterior de la tabla
                        double montoDescuentoActual = ut.cambNumero(tabla.getValueAt(s, 9).toString());
                        // suma el monto de descuento actual con el nuevo monto de descuento
                        double nuevoMontoDescuento = montoDescuentoActual + (precio * (descuento / 100)) * cantidad;
                        // suma la cantidad actual con la nueva cantidad
                        double cantidadActual = ut.cambNumero(tabla.getValueAt(s, 2).toString()) + cantidad;
                        tabla.setValueAt(ut.cambDecimal(cantidadActual), s, 2);
                        tabla.setValueAt(ut.cambDecimal(precio), s, 3);
                        tabla.setValueAt(ut.cambDecimal((cantidadActual * precio) - nuevoMontoDescuento), s, 5);
                        // The merged row's cost uses the preciocompra of the last lookup for the
                        // whole accumulated quantity.
                        tabla.setValueAt(ut.cambDecimal(cantidadActual * preciocompra), s, 6);
                        tabla.setValueAt(ut.cambDecimal(nuevoMontoDescuento), s, 9);
                    }
                }
                if (bandera == 0) {
                    double descuento = 0;
                    if (chkDescuento.isSelected()) {
                        descuento = DAOProductos_repuesto.buscarDescuento(codigopro);
                        montoDescuento = precio * cantidad * (descuento / 100);
                    }
                    // Column order: code, description, quantity, price, currency name, amount
                    // after discount, cost, chassis, product id, discount amount, discount
                    // percentage; every other method reads the table by these positions.
                    String[] datos = {codigopro, detalle, ut.cambDecimal(cantidad), ut.cambDecimal(precio), moneda[1], ut.cambDecimal((cantidad * precio) - montoDescuento),
                                      ut.cambDecimal(cantidad * preciocompra), chasis, id_pro + "" , ut.cambDecimal(montoDescuento), ut.cambDecimal(descuento)};
                    modelo.addRow(datos);
                }
                // Totals are recomputed and the product inputs cleared only when stock allowed the
                // add; on a shortage the inputs stay for correction.
                actualizarTotal();
                iniciarProducto();
            }
        } else {
            JOptionPane.showMessageDialog(null, "Cantidad debe ser mayor a 0");
            txtCantidad.requestFocus();
        }
    }

    private void txtCantidadKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cmbPrecio.requestFocus();
        }
    }

    private void txtCantidadKeyTyped(KeyEvent evt) {
        ut.soloDecimales(evt);
    }
    /**
     * Becomes true once a manager authorizes manual price editing; iniciar and the product list
     * button set it back to false, so the next edit asks again.
     */
    private boolean habi = false;

    /**
     * Users whose role is not 2, other than user 1989, must pass the manager authorization dialog
     * before any key, Enter included, acts on the price field. A failed authorization consumes the
     * key and returns, so Enter cannot add the row; once habi is true no further prompt appears.
     * Enter then clicks the add button.
     */
    private void txtMontoUnitarioKeyPressed(KeyEvent evt) {

        if (usua.getUs_rol() != 2 && !habi) {
            if (usuario != 1989) {
                AutorizarEmpleadoGerente auto = new AutorizarEmpleadoGerente(null, true);
                auto.setVisible(true);
                if (AutorizarEmpleadoGerente.estado) {
                    habi = AutorizarEmpleadoGerente.estado;
                } else {
                    JOptionPane.showMessageDialog(null, "CONTRASEÑA INCORRECTA");
                    System.out.println("CONTRASEÑA INCORRECTA");
                    evt.consume();
                    return;
                }
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnAgregar.doClick();
        }
    }

    /**
     * Typed characters are filtered to decimals and, for unauthorized users, consumed, so the
     * price text cannot change until the keyPressed check has set habi.
     */
    private void txtMontoUnitarioKeyTyped(KeyEvent evt) {
        ut.soloDecimales(evt);
        if (usua.getUs_rol() != 2 && !habi && usuario != 1989) {
            evt.consume();
        }
    }

    /**
     * An empty quantity becomes "0,00"; any other text is reparsed and reformatted.
     */
    private void txtCantidadFocusLost(FocusEvent evt) {
        if (txtCantidad.getText().length() == 0) {
            txtCantidad.setText("0,00");
        } else {
            txtCantidad.setText(ut.cambDecimal(ut.cambNumero(txtCantidad.getText())));
        }
    }

    private void txtMontoUnitarioFocusLost(FocusEvent evt) {
        if (txtMontoUnitario.getText().length() == 0) {
            txtMontoUnitario.setText("0,00");
        } else {
            txtMontoUnitario.setText(ut.cambDecimal(ut.cambNumero(txtMontoUnitario.getText())));
        }
    }

    /**
     * The motor value is reformatted with cambDecimal2 and, when positive, the next motor change
     * is set 5000 higher: 120000 gives 125000. Zero or less leaves the next value as it is.
     */
    private void txtKmactualmotorFocusLost(FocusEvent evt) {
        if (txtKmactualmotor.getText().length() == 0) {
            txtKmactualmotor.setText("0,00");
        } else {
            txtKmactualmotor.setText(ut.cambDecimal2(ut.cambNumero(txtKmactualmotor.getText())));
            if (ut.cambNumero(txtKmactualmotor.getText()) > 0) {
                double km = ut.cambNumero(txtKmactualmotor.getText()) + 5000;
                txtKmproximomotor.setText(ut.cambDecimal2(km));
            }
        }
    }

    private void txtKmactualcajaFocusLost(FocusEvent evt) {
        if (txtKmactualcaja.getText().length() == 0) {
            txtKmactualcaja.setText("0,00");
        } else {
            txtKmactualcaja.setText(ut.cambDecimal2(ut.cambNumero(txtKmactualcaja.getText())));
            if (ut.cambNumero(txtKmactualcaja.getText()) > 0) {
                // Gearbox changes are spaced 10000 apart, twice the motor spacing.
                double km = ut.cambNumero(txtKmactualcaja.getText()) + 10000;
                txtKmproximocaja.setText(ut.cambDecimal2(km));
            }
        }
    }

    private void txtKmactualdiferencialFocusLost(FocusEvent evt) {
        if (txtKmactualdiferencial.getText().length() == 0) {
            txtKmactualdiferencial.setText("0,00");
        } else {
            txtKmactualdiferencial.setText(ut.cambDecimal2(ut.cambNumero(txtKmactualdiferencial.getText())));
            if (ut.cambNumero(txtKmactualdiferencial.getText()) > 0) {
                // Differential changes also use a 10000 spacing.
                double km = ut.cambNumero(txtKmactualdiferencial.getText()) + 10000;
                txtKmproximodiferencial.setText(ut.cambDecimal2(km));
            }
        }
    }

    private void txtKmactualmotorFocusGained(FocusEvent evt) {
        txtKmactualmotor.selectAll();
    }

    private void txtKmactualcajaFocusGained(FocusEvent evt) {
        txtKmactualcaja.selectAll();
    }

    private void txtKmactualdiferencialFocusGained(FocusEvent evt) {
        txtKmactualdiferencial.selectAll();
    }

    private void txtKmproximomotorFocusGained(FocusEvent evt) {
        txtKmproximomotor.selectAll();
    }

    private void txtKmproximocajaFocusLost(FocusEvent evt) {
        txtKmproximocaja.selectAll();
    }

    private void txtKmproximodiferencialFocusLost(FocusEvent evt) {
        txtKmproximodiferencial.selectAll();
    }

    private void txtKmproximocajaFocusGained(FocusEvent evt) {
        txtKmproximocaja.selectAll();
    }

    private void txtKmproximodiferencialFocusGained(FocusEvent evt) {
        txtKmproximodiferencial.selectAll();
    }

    /**
     * Running iniciar on open makes each display start with a cleared table and today's date.
     */
    private void formWindowOpened(WindowEvent evt) {
        iniciar();
    }

    private void txtMontoUnitarioFocusGained(FocusEvent evt) {
        txtMontoUnitario.selectAll();
    }

    /**
     * The price text is remasked after every key release, so the user sees the formatted value
     * while typing.
     */
    private void txtMontoUnitarioKeyReleased(KeyEvent evt) {
        txtMontoUnitario.setText(ut.mascaraDecimal(txtMontoUnitario.getText()));
    }

    /**
     * Returns the pro_moneda of the product whose pro_codori equals the chassis, or 0 when there
     * is none or the query fails. It uses the DB helper's connection, which finally closes, not
     * the sale's transaction connection.
     */
    public static int monedavehi(String text) {
        int volver = 0;
        try {
            DB.conecta();
            String sql = "SELECT pro_moneda FROM productos where pro_codori = '" + text.replace("'", "''") + "'";
            DB.executeSQLQuery(sql);

            System.out.println("monedavehi -> " + sql);
            if (DB.resultset.next()) {
                volver = DB.resultset.getInt("pro_moneda");
            }
            return volver;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DB.desconecta();
        }
        return volver;
    }
    /**
     * Header of the last sale built by the save button; GrabaPagoRollback reads its code to link
     * the credit record, so it must be set before the credit form opens.
     */
    public static Ventarepuesto_cabVO ventarepuesto = new Ventarepuesto_cabVO();
    /**
     * The confirmation comes first and validaciones only runs when the user accepts, because of
     * the short-circuit &&. The header is built from the form, then the header, details, stock
     * updates, vehicle expenses and cash entry or credit form run in one transaction. A cancelled
     * credit form or any exception rolls back all of it.
     */
    private void btnGuardarActionPerformed(ActionEvent evt) {
        DialogoAviso dia = new DialogoAviso(this, true, "Confirma venta?");
        dia.show();
        if (dia.getReturnStatus() == DialogoAviso.RET_OK && validaciones()) {

            Ventarepuesto_cabVO ventarepuesto_cab = new Ventarepuesto_cabVO();
            // The header code is one more than DAOVentarepuesto_cab.max(), read before the
            // transaction opens.
            ventarepuesto_cab.setVer_codigo(DAOVentarepuesto_cab.max() + 1);
            ventarepuesto_cab.setVer_cedula(txtCedula.getText());
            ventarepuesto_cab.setVer_fecha(txtFecha.getText());
            // Currency is index plus one, matching the "1 - " and "2 - " prefixes; imprimir maps 1
            // to GUARANIES and 2 to DOLARES.
            ventarepuesto_cab.setVer_moneda(cmbMoneda.getSelectedIndex() + 1);
            try {
                ventarepuesto_cab.setVer_chasis(comboChasis.getSelectedItem().toString());
            } catch (Exception e) {
                ventarepuesto_cab.setVer_chasis("");
            }
            ventarepuesto_cab.setVer_chasisdetalle(txtChasisdetalle.getText());
            // The item count is the summed quantity shown in the items label, not the number of
            // rows.
            ventarepuesto_cab.setVer_items(ut.cambNumero(txtItems.getText()));
            ventarepuesto_cab.setVer_kmactualmotor(txtKmactualmotor.getText());
            ventarepuesto_cab.setVer_kmactualcaja(txtKmactualcaja.getText());
            ventarepuesto_cab.setVer_kmactualdiferencial(txtKmactualdiferencial.getText());
            ventarepuesto_cab.setVer_kmproximomotor(txtKmproximomotor.getText());
            ventarepuesto_cab.setVer_kmproximocaja(txtKmproximocaja.getText());
            ventarepuesto_cab.setVer_kmproximodiferencial(txtKmproximodiferencial.getText());
            ventarepuesto_cab.setVer_estado(1);
            ventarepuesto_cab.setVer_borrado(0);
            ventarepuesto_cab.setVer_usuario(usuario);
            ventarepuesto_cab.setVer_pc(ut.nombrePC());
            // The first " - " field of the deposit entry is the company code built by carDeposito.
            String[] valor = ((String) cmbDeposito.getSelectedItem()).split(" - ");
            ventarepuesto_cab.setVer_empresa(Integer.parseInt(valor[0]));
            ventarepuesto_cab.setVer_total(ut.cambNumero(lbTotalguarani.getText()));
            ventarepuesto_cab.setVer_tipo(cmbTIPO.getSelectedIndex());
            String[] mon = ((String) cmbMoneda.getSelectedItem()).split(" - ");
            ventarepuesto_cab.setVer_monedadetalle(mon[1]);
            int moneda = Integer.parseInt(mon[0]);
            ventarepuesto_cab.setVer_compra(totalcompra);
            ventarepuesto_cab.setVer_comision(ut.cambNumero(txtComision.getText()));
            ventarepuesto_cab.setVer_observacion(txtobs.getText().toUpperCase());
            ventarepuesto_cab.setVer_empleado(txtEmpresa.getText().toUpperCase());
            String[] empleado_comision = ((String) cmbVendedor.getSelectedItem()).split(" - ");
            ventarepuesto_cab.setVer_comisionempleado(Integer.parseInt(empleado_comision[0]));
            ventarepuesto_cab.setVer_reclamo(jcreclamo.getSelectedIndex());
            ventarepuesto_cab.setVer_grupo(0);
            // An empty ticket field saves 0; otherwise the text must parse as an integer.
            if (txttiket.getText().length() > 0) {
                ventarepuesto_cab.setVer_ticket(Integer.parseInt(txttiket.getText()));
            } else {
                ventarepuesto_cab.setVer_ticket(0);
            }
            ventarepuesto_cab.setVer_formapago(cmbFormadePago.getSelectedIndex());
            ventarepuesto_cab.setVer_comprobante(txtComprobante.getText());
            // Stored in the static field before the transaction so GrabaPagoRollback, called from
            // the credit form, can read the sale code.
            ventarepuesto = ventarepuesto_cab;
            boolean hecho = false;
            try {
                CadConexion.conectar();
                // With autocommit off, every insert and update below is kept or discarded together
                // by the commit or rollback at the end.
                CadConexion.autocommit(false);
                DAOVentarepuesto_cab.insert(CadConexion.getConn(), ventarepuesto_cab);
                venta = ventarepuesto_cab.getVer_codigo();
                List<Ventarepuesto_detVO> listado = new ArrayList<>();
                for (int s = 0; s < tabla.getRowCount(); s++) {
                    Ventarepuesto_detVO ventarepuesto_det = new Ventarepuesto_detVO();
                    // max runs on the transaction connection, so it sees the detail rows inserted
                    // earlier in this loop: with a maximum of 500, the first row gets 501 and the
                    // second 502.
                    ventarepuesto_det.setVrd_codigo(DAOVentarepuesto_det.max(CadConexion.getConn()) + 1);
                    ventarepuesto_det.setVrd_venta(ventarepuesto_cab.getVer_codigo());
                    ventarepuesto_det.setVrd_codigopro(tabla.getValueAt(s, 0).toString().trim());
                    ventarepuesto_det.setVrd_detallepro(tabla.getValueAt(s, 1).toString().trim());
                    ventarepuesto_det.setVrd_cantidad(ut.cambNumero(tabla.getValueAt(s, 2).toString()));
                    ventarepuesto_det.setVrd_precio(ut.cambNumero(tabla.getValueAt(s, 3).toString()));
                    ventarepuesto_det.setVrd_moneda(tabla.getValueAt(s, 4).toString().trim());
                    ventarepuesto_det.setVrd_monto(ut.cambNumero(tabla.getValueAt(s, 5).toString()));
                    ventarepuesto_det.setVrd_compra(ut.cambNumero(tabla.getValueAt(s, 6).toString()));
                    ventarepuesto_det.setVrd_chasis(tabla.getValueAt(s, 7).toString().trim());
                    ventarepuesto_det.setVrd_id_pro(Integer.parseInt(tabla.getValueAt(s, 8).toString().trim()));
                    ventarepuesto_det.setVrd_montodesc(ut.cambNumero(tabla.getValueAt(s, 9).toString()));
                    ventarepuesto_det.setVrd_descuento(ut.cambNumero(tabla.getValueAt(s, 10).toString()));
                    Productos_repuestoVO prod = new Productos_repuestoVO();
                    prod.setPrr_codigo(ventarepuesto_det.getVrd_codigopro());
                    prod.setPrr_stock(ventarepuesto_det.getVrd_cantidad());
                    // The sold quantity is passed as prr_stock to the stock update on the same
                    // connection, so a rollback also undoes the stock change.
                    DAOVentarepuesto_det.actualizaStockConnection(CadConexion.getConn(), prod);
                    DAOVentarepuesto_det.insertConnection(CadConexion.getConn(), ventarepuesto_det);
                    listado.add(ventarepuesto_det);
                    // Only credit sales to the cedula 3174238 record each row as a vehicle expense
                    // and add its converted amount to that vehicle's pro_totalcompra.
                    if (cmbTIPO.getSelectedIndex() == 1 && ventarepuesto_cab.getVer_cedula().trim().equals("3174238")) {

                        int monedavehiculo = monedavehi(ventarepuesto_det.getVrd_chasis());
                        // The row amount is converted into the vehicle's currency with ut.aCambio
                        // before it is stored and added to the cost.
                        double montoVehiculo = ut.aCambio(ventarepuesto_det.getVrd_monto(), monedavehiculo);
                        // The expense row stores the chassis, description, today's date, converted
                        // amount, vehicle currency, state 0, code 0, the gasto and tipo values set
                        // by verEstado, and the sale code in gv_repuestos; quotes in the text
                        // values are doubled.
                        String sql = "insert into gastos_vehiculo (gv_vehiculo, gv_detalle, gv_fecha, gv_monto, gv_moneda, gv_estado, gv_codigogasto, gv_codigotipogasto,gv_repuestos,gv_tipo)" +
                                     "values('" + ventarepuesto_det.getVrd_chasis().replace("'", "''") + "', '" + ventarepuesto_det.getVrd_detallepro().replace("'", "''") + "',to_timestamp('" + ut.fechaActual() + "', 'dd/MM/yyyy'), " +
                                     montoVehiculo + " , " + monedavehiculo + ", 0, 0, '" + gasto + "','" + ventarepuesto_cab.getVer_codigo() + "','" + tipo + "')";
                        ut.executeSQL(CadConexion.getConn(), sql);
                        String us = "update productos set pro_totalcompra = pro_totalcompra + " + montoVehiculo + " where pro_codori = '" + ventarepuesto_det.getVrd_chasis().replace("'", "''") + "'";
                        ut.executeSQL(CadConexion.getConn(), us);
                    }
                }
                // contado
                if (cmbTIPO.getSelectedIndex() == 0) {
                    // pago en efectivo
                    if (cmbFormadePago.getSelectedIndex() == 0) {
                        // A cash sale paid in cash is entered as a debit equal to the shown total,
                        // with credit 0, the numeric currency prefix and the sale code.
                        EntrasaleVO entrasale_repuestos = new EntrasaleVO();
                        entrasale_repuestos.setEs_descripcion("VENTA DE " + txtCliNombre.getText());
                        entrasale_repuestos.setEs_moneda(moneda);
                        entrasale_repuestos.setEs_debito(ut.cambNumero(lbTotalguarani.getText()));
                        entrasale_repuestos.setEs_credito(0);
                        entrasale_repuestos.setEs_pc(ut.nombrePC());
                        entrasale_repuestos.setEs_fecha(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                        entrasale_repuestos.setEs_borrado(0);
                        entrasale_repuestos.setEs_hora(ut.getHora());
                        entrasale_repuestos.setEs_venta(ventarepuesto_cab.getVer_codigo());
                        entrasale_repuestos.setEs_usuario(usuario);
                        DAOEntrasale.insertRepuestoConnection(CadConexion.getConn(), entrasale_repuestos);
                    }
                } else {
                    // For these three cedulas a credit sale skips the credit form; any other
                    // credit sale must complete it.
                    String ver_cedula = ventarepuesto_cab.getVer_cedula().trim();
                    if (!ver_cedula.equals("3174238") && !ver_cedula.equals("9999") && !ver_cedula.equals("03174238-6")) {
                        FormVentaCredito ven = new FormVentaCredito(this, true);
                        ven.setLocationRelativeTo(this);
                        ven.setUsuario(usuario);
                        ven.setMoneda(cmbMoneda.getSelectedIndex());
                        ven.empleado = 0;
                        ven.ventaCre(ventarepuesto_cab.getVer_total(), 0, ventarepuesto_cab.getVer_cedula(), 0, 15);
                        ven.show();
                        // Throwing here sends control to the catch, which rolls back the sale and
                        // shows "VENTA A CREDITO CANCELADA".
                        if (!ven.guardado) throw new Exception("VENTA A CREDITO CANCELADA");
                    }
                }
                CadConexion.commit();
                hecho = true;
            } catch (Exception e) {
                // On any failure the transaction is undone and the message shown; the form keeps
                // its data so the sale can be retried.
                CadConexion.rollback();
                e.printStackTrace();
                JOptionPane.showMessageDialog(this, e.getMessage());
            } finally {
                // The connection is closed either way; only a committed sale shows the
                // confirmation, prints and resets the form, in that order, so printing still sees
                // the customer name and remarks.
                CadConexion.close();
                if (hecho) {
                    JOptionPane.showMessageDialog(this, "OPERACION CONFIRMADA");
                    impresionDocumento();
                    iniciar();
                }
            }
        }
    }

    /**
     * The sale is read back by its code, so the note shows what was stored, and imprimir runs
     * twice to produce two copies.
     */
    private void impresionDocumento() {
        DialogoAviso ds = new DialogoAviso(this, true, "Desea imprimir nota de venta!!!");
        ds.show();
        if (ds.getReturnStatus() == DialogoAviso.RET_OK) {
            Ventarepuesto_cabVO ventarepuesto_cab = DAOVentarepuesto_cab.buscaVentarepuesto_cab(venta);
            List<Ventarepuesto_detVO> listado = DAOVentarepuesto_det.listar(venta);
            imprimir(ventarepuesto_cab, listado);
            imprimir(ventarepuesto_cab, listado);
        }
    }
    
    private void cmbMonedaKeyReleased(KeyEvent evt) {
    }

    /**
     * Leaving the currency combo converts the rows; rows already in the chosen currency are left
     * alone, so repeated calls do not convert twice.
     */
    private void cmbMonedaFocusLost(FocusEvent evt) {
        cambiarPrecio();
    }

    /**
     * After confirmation the selected row is removed and totals recomputed; with no selection
     * nothing happens.
     */
    private void btnEliminarActionPerformed(ActionEvent evt) {
        if (tabla.getSelectedRow() >= 0) {
            String detalle = tabla.getValueAt(tabla.getSelectedRow(), 1).toString().trim();
            DialogoAviso d = new DialogoAviso(this, true, "¿DESEA QUITAR " + detalle + " ?");
            d.show();
            if (d.getReturnStatus() == DialogoAviso.RET_OK) {
                modelo.removeRow(tabla.getSelectedRow());
                actualizarTotal();
            }
        }
    }

    private void cmbDepositoItemStateChanged(ItemEvent evt) {
    }

    private void cmbDepositoActionPerformed(ActionEvent evt) {
    }

    private void cmbDepositoKeyPressed(KeyEvent evt) {
        botonGen(evt);
    }

    /**
     * Leaving the cedula field runs the same lookup as Enter; a blank or "0" cedula is reset and
     * focus stays on the field.
     */
    private void txtCedulaFocusLost(FocusEvent evt) {
        if (!txtCedula.getText().equals("") && !ut.trim(txtCedula.getText()).equals("0")) {
            ClienteVO cliente = new ClienteVO();
            cliente.setCedula(txtCedula.getText());
            cliente = DAOCliente.buscarClienteReducido(cliente);
            if (cliente.getCodigo() > 0) {
                txtCliNombre.setText(cliente.getNombre() + " " + cliente.getApellido());
                if (!cliente.getCedula().trim().equals("3174238")) {
                    buscarchasis(txtCedula.getText());
                }
                comboChasis.requestFocus();
            } else {
                txtCliNombre.setText("");
                JOptionPane.showMessageDialog(null, "Favor verificar cliente!!!");
            }
        } else {
            txtCedula.setText("0");
            txtCliNombre.setText("");
            txtCedula.requestFocus();
        }
    }

    /**
     * Opens the sales listing, passing the current user, for reprinting.
     */
    private void btnReimprimirActionPerformed(ActionEvent evt) {
        FormListadoVentaRepuesto dialog = new FormListadoVentaRepuesto(null, true);
        dialog.Login(usuario, true, usua);
        dialog.show();
    }

    private void txtComisionKeyTyped(KeyEvent evt) {
        ut.soloDecimales(evt);
    }

    private void txtComisionKeyReleased(KeyEvent evt) {
        txtComision.setText(ut.mascaraDecimal(txtComision.getText()));
    }

    /**
     * Enter moves to the observation field of the commission panel.
     */
    private void txtComisionKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtObservacion.requestFocus();
        }
    }

    private void txtComisionFocusGained(FocusEvent evt) {
        txtComision.selectAll();
    }

    /**
     * The commission is normalized like the other amounts: empty becomes "0,00", anything else is
     * reformatted.
     */
    private void txtComisionFocusLost(FocusEvent evt) {
        if (txtComision.getText().length() == 0) {
            txtComision.setText("0,00");
        } else {
            txtComision.setText(ut.cambDecimal(ut.cambNumero(txtComision.getText())));
        }
    }

    /**
     * Opens the stock list and then clears habi, so the next manual price edit needs authorization
     * again.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        FormStockListaVentaRepuesto dialog = new FormStockListaVentaRepuesto(null, true, 0);
        dialog.show();
        habi=false;
    }

    /**
     * Opens the vehicle search in mode 1, unlike the F3 key on the chassis combo, which uses mode
     * 0.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        FBuscaVehiculos fv = new FBuscaVehiculos(null, true, 1);
        fv.setLocationRelativeTo(this);
        fv.setVisible(true);
    }

    private void txtCodigoBarraKeyReleased(KeyEvent evt) {
        txtCodigoBarra.setText(ut.aMayuscula(txtCodigoBarra.getText()));
    }

    private void cmbTIPOFocusGained(FocusEvent evt) {
    }

    private void cmbTIPOFocusLost(FocusEvent evt) {
    }

    private void cmbTIPOActionPerformed(ActionEvent evt) {
    }
    private void cmbTIPOKeyPressed(KeyEvent evt) {

    }

    private void cmbTIPOKeyReleased(KeyEvent evt) {

    }

    /**
     * Any company text makes the sale CREDITO; clearing the text does not switch it back.
     */
    private void txtEmpresaFocusLost(FocusEvent evt) {
        if (txtEmpresa.getText().length() > 0) {
            cmbTIPO.setSelectedIndex(1);
        }
    }

    /**
     * Opens the vehicle expense form with 0, the current user and 63.
     */
    private void btnGastoVehiculoActionPerformed(ActionEvent evt) {
        FormVehiculoGasto v = new FormVehiculoGasto(this, true, 0, usuario, 63);
        v.show();
    }

    private void jButton3ActionPerformed(ActionEvent evt) {

        FormEntraSaleRepuesto dialog = new FormEntraSaleRepuesto(null, true);
        dialog.Login(usuario, true, usua);
        dialog.show();
    }

    /**
     * Presets the cedula 3174238 and a CREDITO sale; the chassis combo is left as it was, so a
     * chassis is picked separately.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        txtCedula.setText("3174238");
        txtCliNombre.setText("ACME");
        cmbTIPO.setSelectedIndex(1);
    }

    private void cmbVendedorItemStateChanged(ItemEvent evt) {
    }

    private void cmbVendedorActionPerformed(ActionEvent evt) {
    }

    private void cmbVendedorKeyPressed(KeyEvent evt) {
    }

    /**
     * Runs when dispose closes the dialog: stops the banner thread and any authorization poll.
     */
    private void formWindowClosed(WindowEvent evt) {
        stop();
        detenerVerificacion();
    }

    private void txttiketKeyTyped(KeyEvent evt) {
        ut.soloDecimales(evt);
    }

    /**
     * Enter with a non-empty ticket number loads that ticket's chassis.
     */
    private void txttiketActionPerformed(ActionEvent evt) {
        if (txttiket.getText().length()>0){
            ticket();
        }
       
    }

    private void cmbFormadePagoFocusGained(FocusEvent evt) {
    }

    private void cmbFormadePagoFocusLost(FocusEvent evt) {
    }

    private void cmbFormadePagoActionPerformed(ActionEvent evt) {
    }

    private void cmbFormadePagoKeyPressed(KeyEvent evt) {
    }

    private void cmbFormadePagoKeyReleased(KeyEvent evt) {
    }
    /**
     * True after a request has been sent; cancelling or exiting uses it to mark an unanswered
     * request as rejected.
     */
    private boolean autorizacionCheck = false;
    /**
     * Single-thread executor running the authorization poll; null when no poll is active.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Sends a request only when some row's percentage in column 10 is above 30: rows at 10 and 35
     * send one, rows at 10 and 30 do not. cancelado is cleared first so the new poll is not
     * stopped on its first tick.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
          boolean valor=false;
          cancelado=false;
                
                for (int i = 0; i < tabla.getRowCount(); i++) {
                if (ut.cambNumero(tabla.getValueAt(i, 10).toString()) > 30) {
                    valor=true;
                }
            }
        
        if (valor) {
            guardar();
            autorizacionCheck = true;
        }else{
            autorizacionCheck=false;
          JOptionPane.showMessageDialog(null,"NO HAY DESCUENTO SUPERIOR A 30%");
        }
    }
    /**
     * Standalone launch: builds the dialog on the event thread and exits the JVM when its window
     * is closing.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                FormVentaRepuesto dialog = new FormVentaRepuesto(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
               
            }
        });
    }

    private void botonGen(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F5) {
        }
        if (e.getKeyCode() == KeyEvent.VK_F4) {
        }
        if (e.getKeyCode() == KeyEvent.VK_F8) {
        }
        if (e.getKeyCode() == KeyEvent.VK_F11) {
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        }
    }

    /**
     * The request header records the cedula, client name, PC, user, date and time joined by "-",
     * and the item count truncated to an int: 3,5 items give 3.
     */
    public Descuento_auto_cabeceraVO cargarCabecera() {
        Descuento_auto_cabeceraVO cabe = new Descuento_auto_cabeceraVO();
        cabe.setDc_cedula(txtCedula.getText().trim());
        cabe.setDc_cliente(txtCliNombre.getText().trim());
        cabe.setDc_maquina(ut.nombrePC());
        cabe.setDc_usuario(usuario);
        cabe.setDc_fecha(ut.fechaActual() + "-" + ut.horaSistema());
        cabe.setDc_cantidad((int) ut.cambNumero(txtItems.getText()));
        return cabe;
    }
    /**
     * Written on the Swing thread and read by the poll thread; volatile makes the write visible to
     * the poller.
     */
    private volatile boolean cancelado = false;
    /**
     * Id of the latest request; poll results whose id differs are ignored, and iniciar resets it
     * to 0.
     */
    int idCabecera = 0;

    /**
     * Inserts the request header, which returns its id, and one detail row per table row on one
     * connection with autocommit off, then starts polling and commits. The first poll runs at once
     * on its own connection and can run before the commit; it then finds no rows, keeps state 0
     * and applies nothing, and the next tick five seconds later sees the committed rows.
     */
    public void guardar() {
        try (Connection conn = Conexion.conectar()) {
            conn.setAutoCommit(false);
            idCabecera = DAODescuento_auto_cabecera.insert(conn, cargarCabecera());
            cargarDetalle(idCabecera, conn);
            verificarAutorizacion(idCabecera);
            conn.commit(); // Confirmar todas las inserciones
            JOptionPane.showMessageDialog(null, "PEDIDO DE AUTOTIZACION GENERADO ESPERE LA RESPUESTA", "Éxito", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            detenerVerificacion();
            JOptionPane.showMessageDialog(null, e.getMessage(), "Advertencia", JOptionPane.WARNING_MESSAGE);
            e.printStackTrace();
            try (Connection conn = Conexion.conectar()) {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (Exception rollbackEx) {
                rollbackEx.printStackTrace();
            }
        }
    }

    /**
     * Copies every table row into the request detail: code, description, quantity truncated to an
     * int, price, amount, discount amount and percentage; one object is refilled and inserted for
     * each row.
     */
    public void cargarDetalle(int id_cabecera, Connection conn) throws Exception {
        Descuento_autorizacionVO desc = new Descuento_autorizacionVO();
        desc.setDa_id_cabecera(id_cabecera);
        for (int i = 0; i < tabla.getRowCount(); i++) {
            desc.setDa_id_cabecera(id_cabecera);
            desc.setDa_codigoproducto(tabla.getValueAt(i, 0).toString());
            desc.setDa_detalleprod(tabla.getValueAt(i, 1).toString());
            desc.setDa_cantidad((int) ut.cambNumero(tabla.getValueAt(i, 2).toString()));
            desc.setDa_precio(ut.cambNumero(tabla.getValueAt(i, 3).toString()));
            desc.setDa_monto(ut.cambNumero(tabla.getValueAt(i, 5).toString()));
            desc.setDa_montodesc(ut.cambNumero(tabla.getValueAt(i, 9).toString()));
            desc.setDa_descuento(ut.cambNumero(tabla.getValueAt(i, 10).toString()));
            DAODescuento_autorizacion.insert(conn, desc);
        }
    }

    /**
     * Stops any earlier poll and starts one that queries the request every five seconds, starting
     * immediately. Rows come in da_id order, which is the table order they were inserted in, and
     * the state is taken from the last row. State 1 applies the returned percentages and sets
     * autorizacion so validaciones lets the sale through, state 2 records a rejection, and any
     * other state keeps polling.
     */
    public void verificarAutorizacion(int id_auto) {
        detenerVerificacion();
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(() -> {
            if (cancelado) {
                detenerVerificacion();
                return;
            }
            try (Connection conn = Conexion.conectar()) {
                String sql = "select da_codigoproducto,da_detalleprod,da_precio,da_monto,da_montodesc,da_descuento,dc_estado from descuento_autorizacion\n"
                             + "inner join descuento_auto_cabecera on dc_id =da_id_cabecera where dc_id= ? order by da_id";

                try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                    stmt.setInt(1, id_auto);
                    ResultSet rs = stmt.executeQuery();
                    List<String> nuevosDetalles = new ArrayList<>();
                    // With no rows the state stays 0, so nothing is applied and the poll
                    // continues.
                    int estado = 0;
                    while (rs.next()) {
                        double descuento = rs.getDouble("da_descuento");
                        estado = rs.getInt("dc_estado");
                        nuevosDetalles.add(ut.cambDecimal(descuento));
                    }

                    int respuesta = estado;
                    // la respuesta se aplica en el hilo de Swing, si el pedido sigue en pie
                    SwingUtilities.invokeAndWait(() -> {
                        // A cancelled request, or one replaced by a newer request, is ignored: if
                        // idCabecera is now 8, a result for request 7 is dropped.
                        if (cancelado || id_auto != idCabecera) {
                            return;
                        }
                        if (respuesta == 1) {
                            verificarCambios(nuevosDetalles);
                            autorizacion = 1;
                            JOptionPane.showMessageDialog(null, "Descuento Autorizado ✅", "Éxito", JOptionPane.INFORMATION_MESSAGE);
                            // Shutting down from inside the task lets the current tick finish and
                            // schedules no more.
                            detenerVerificacion();
                        } else if (respuesta == 2) {
                            autorizacion = 0;
                            JOptionPane.showMessageDialog(null, "Descuento Rechazado ❌", "Error", JOptionPane.ERROR_MESSAGE);
                            detenerVerificacion();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0, 5, TimeUnit.SECONDS);
    }

    /**
     * shutdown lets a running tick finish but schedules no new ones; clearing the field lets the
     * next verificarAutorizacion create a fresh scheduler, and repeated calls do nothing.
     */
    public void detenerVerificacion() {
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    public void cancelarVerificacion() {
        cancelado = true;
        detenerVerificacion();
        JOptionPane.showMessageDialog(null, "Verificación cancelada.", "Cancelado", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Pairs the approved percentages with the table rows by position and recomputes only rows
     * whose percentage changed: price 200, quantity 1, requested 40 and approved 25 give a
     * discount of 50 and an amount of 150. Any exception, such as fewer values than rows, is
     * printed and the totals are then not recomputed.
     */
    public void verificarCambios(List<String> nuevosDetalles) {
        try {
            for (int i = 0; i < tabla.getRowCount(); i++) {
                System.out.println(i);
                double descuento = ut.cambNumero(tabla.getValueAt(i, 10).toString());
                double descuentoNuevo = ut.cambNumero(nuevosDetalles.get(i));
                double precio = ut.cambNumero(tabla.getValueAt(i, 3).toString());
                double montoDescuento = 0;
                double monto = 0;
                double cantidad = ut.cambNumero(tabla.getValueAt(i, 2).toString());
                if (descuento != descuentoNuevo) {
                    montoDescuento = (precio * cantidad) * (descuentoNuevo / 100);
                    monto = (precio * cantidad) - montoDescuento;
                    System.out.println("verifcando descuentoNuevo " + descuentoNuevo);
                    System.out.println("verifcando montoDescuento " + montoDescuento);
                    System.out.println("verifcando monto " + monto);
                    System.out.println("verifcando cantidad " + cantidad);
                    tabla.setValueAt(ut.cambDecimal(monto), i, 5);
                    tabla.setValueAt(ut.cambDecimal(montoDescuento), i, 9);
                    tabla.setValueAt(ut.cambDecimal(descuentoNuevo), i, 10);
                }

            }
            actualizarTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Variables declaration - do not modify
    public static utGen ut = new utGen();
    private JButton btnAgregar;
    private JButton btnAnular;
    private JButton btnCancelar;
    private JButton btnEliminar;
    private JButton btnGastoVehiculo;
    private JButton btnGuardar;
    private JButton btnReimprimir;
    private JButton btnSalir;
    private JButton btnVercli;
    private JCheckBox chkDescuento;
    /**
     * The combos and fields declared static below are shared by all instances; building a new
     * dialog replaces them, which is what lets the static methods reach them without an instance.
     */
    private static JComboBox cmbDeposito;
    public static JComboBox cmbFormadePago;
    public static JComboBox cmbMoneda;
    public static JComboBox cmbPrecio;
    public static JComboBox cmbTIPO;
    private static JComboBox cmbVendedor;
    public static JComboBox comboChasis;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private javax.swing.JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel4;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    public static JComboBox<String> jcreclamo;
    private JLabel lbNumventa;
    private JLabel lbTotalguarani;
    private JLabel mensaje;
    /**
     * The sale rows, with the eleven columns set by tablePopular; every calculation reads them by
     * column index.
     */
    private JTable tabla;
    public static JTextField txtCantidad;
    public static JTextField txtCedula;
    public static JTextField txtChasisdetalle;
    public static JTextField txtCliNombre;
    public static JTextField txtCodigoBarra;
    private JTextField txtComision;
    private JTextField txtComprobante;
    public static JTextField txtDetallePro;
    private JTextField txtEmpresa;
    private JFormattedTextField txtFecha;
    private JLabel txtItems;
    private JTextField txtKmactualcaja;
    private JTextField txtKmactualdiferencial;
    private JTextField txtKmactualmotor;
    private JTextField txtKmproximocaja;
    private JTextField txtKmproximodiferencial;
    private JTextField txtKmproximomotor;
    public static JTextField txtMontoUnitario;
    private JTextField txtObservacion;
    private JTextField txtobs;
    private JTextField txttiket;
    // End of variables declaration
    private TableModel modelo = new TableModel();
    private PanControlVO conf = DAOPanControl.busca();
    /**
     * Banner thread created by start and interrupted by stop.
     */
    Thread hilo;
    /**
     * Dollar buying and selling rates read by the banner; loaded in the constructor before the
     * thread starts.
     */
    CotizacionVO cot;
    /**
     * Code of the last committed sale, used to reread it for printing; iniciar sets it back to 0.
     */
    int venta = 0;
    /**
     * Rows are removed from last to first so the remaining indexes stay valid during the loop.
     */
    private void vaciaTabla() {
        for (int i = modelo.getRowCount() - 1; i >= 0; i--) {
            modelo.removeRow(i);
        }
    }

    //Popula la tabla
    private void tablePopular() {
        tabla.setModel(modelo);
        String[] columnas = {"CODIGO", "DETALLE", "CANTIDAD", "PRECIO", "MONEDA", "MONTO", "PRECOM", "CHASIS", "ID_PRO", "MONTO DESC", "DESCUENTO"};
        modelo.setDataVector(null, columnas);
        tabla.setDefaultRenderer(Object.class, new RenderGenerico());
        tabla.getColumnModel().getColumn(0).setPreferredWidth(120);
        tabla.getColumnModel().getColumn(1).setPreferredWidth(200);        
        tabla.getColumnModel().getColumn(2).setPreferredWidth(100);
        tabla.getColumnModel().getColumn(3).setPreferredWidth(100);
        tabla.getColumnModel().getColumn(4).setPreferredWidth(0);
        tabla.getColumnModel().getColumn(5).setPreferredWidth(100);
        tabla.getColumnModel().getColumn(6).setPreferredWidth(0);
        ut.ocultarColumna(tabla, 8);
    }

 /**
  * Clears the client, chassis, kilometres, commission, remarks, ticket, product inputs and table,
  * and resets the sale code, tipo, request id, price authorization and discount approval, so a new
  * sale needs its own approvals. Focus ends on the cedula because it is requested after
  * iniciarProducto's request for the product code.
  */
 private void iniciar() {

        txtCedula.setText("0");
        txtEmpresa.setText("");
        txtCliNombre.setText("");
        txtFecha.setText(ut.fechaActual());
        comboChasis.removeAllItems();
        txtChasisdetalle.setText("");
        txtItems.setText("0");
        lbTotalguarani.setText("0,00");
        txtKmactualmotor.setText("0");
        txtKmactualcaja.setText("0");
        txtKmactualdiferencial.setText("0");
        txtKmproximomotor.setText("0");
        txtKmproximocaja.setText("0");
        txtKmproximodiferencial.setText("0");
        txtComision.setText("0,00");
        txtObservacion.setText("");
        txtobs.setText("");
        id_pro = 0;
        txttiket.setText("");
        
        iniciarProducto();
        vaciaTabla();
        txtCedula.requestFocus();
        venta = 0;
        tipo = 0;
        idCabecera=0;
        habi=false;
        autorizacion=0;
       
    }

    /**
     * Setting cmbPrecio to index 0 can fire its listener and write precio1 into the price field,
     * so the price is set to "0,00" after it to leave the field cleared.
     */
    private void iniciarProducto() {
        txtCodigoBarra.setText("");
        txtDetallePro.setText("");
        txtCantidad.setText("0,00");
        cmbPrecio.setSelectedIndex(0);
        txtMontoUnitario.setText("0,00");
        txtCodigoBarra.requestFocus();
    }

    //busca producto precio detalle
    
    public static void buscarPro(String produ) {
        txtCodigoBarra.setText(produ);
        producto = DAOProductos_repuesto.buscaProductos_repuesto(produ.trim());
        precio1 = 0;
        precio2 = 0;
        precio3 = 0;
        if (producto.getPrr_cod() > 0) {
            if (cmbMoneda.getSelectedIndex() == 0) {
                precio1 = producto.getPrr_venta1();
                precio2 = producto.getPrr_venta2();
                precio3 = producto.getPrr_venta3();
                preciocompra = producto.getPrr_compra();
            } else {
                precio1 = ut.aCambioDivCOMPRA(producto.getPrr_venta1(),1);
                precio2 = ut.aCambioDivCOMPRA(producto.getPrr_venta2(),1);
                precio3 = ut.aCambioDivCOMPRA(producto.getPrr_venta3(),1);
                preciocompra = ut.aCambioDivCOMPRA(producto.getPrr_compra(),1);
            }
            txtDetallePro.setText(producto.getPrr_descripcion());
            cmbPrecio.setSelectedIndex(0);
            txtMontoUnitario.setText(ut.cambDecimal(precio1));
            txtCantidad.setText("1");
            txtCantidad.requestFocus();
            id_pro = producto.getPrr_cod();
        } else {
            JOptionPane.showMessageDialog(null, "Producto no encontrado!!!");
            txtCodigoBarra.requestFocus();
        }

    }

    /**
     * Available stock is the stored stock minus the quantity of this code already in the table
     * across all chassis rows. With stock 10 and rows of 3 and 1, a request for 7 leaves 6, which
     * is short, so a message appears and 0 is returned; a request for 5 returns 6.
     */
    private double saberStock() {
        double volver = 0;
        String codigopro = txtCodigoBarra.getText().trim();
        double montoactual = 0;
        for (int s = 0; s < tabla.getRowCount(); s++) {
            String cod = tabla.getValueAt(s, 0).toString().trim();
            if (codigopro.equals(cod)) {
                montoactual += ut.cambNumero(tabla.getValueAt(s, 2).toString());
            }
        }
        double stock = DAOProductos_repuesto.stock(codigopro);
        double cantidad = ut.cambNumero(txtCantidad.getText());
        double sobra = stock - montoactual;
        if (sobra < cantidad) {
            JOptionPane.showMessageDialog(null, "Stock insuficiente, solo cuenta con " + sobra + " unidades!");
            txtCantidad.requestFocus();
        } else {
            volver = sobra;
        }
        return volver;
    }

    /**
     * Sums column 5 into the total, column 2 into the item count and column 6 into the static
     * totalcompra; totalcompra is reset first so each call rebuilds it from the rows alone.
     */
    private void actualizarTotal() {
        double montoactual = 0;
        double cantidad = 0;
        double montoDescuento = 0;
        double descuento = 0;
        double monto = 0;
        totalcompra = 0;
        for (int s = 0; s < tabla.getRowCount(); s++) {
            monto = ut.cambNumero(tabla.getValueAt(s, 3).toString());
            descuento = ut.cambNumero(tabla.getValueAt(s, 10).toString());
                if (descuento > 0 ) {   
                montoDescuento += (monto)*(descuento/100) ;
                }
            montoactual += ut.cambNumero(tabla.getValueAt(s, 5).toString());
            cantidad += ut.cambNumero(tabla.getValueAt(s, 2).toString());
            totalcompra += ut.cambNumero(tabla.getValueAt(s, 6).toString());
        }
        txtItems.setText(ut.cambDecimal(cantidad));
        lbTotalguarani.setText(ut.cambDecimal(montoactual));
    }

    /**
     * Applies a "+", "-" or "*" command to the selected row and returns at once without a
     * selection. "+" checks stock against this row's quantity only, "-" applies only when the
     * quantity stays above zero, and "*" sets a new price only when it is positive. The cost
     * column is then rescaled by the new quantity: a cost of 300 for 3 units becomes 500 after
     * "+2".
     */
    private void actualizarValor(String valor) {
        if (tabla.getSelectedRow() < 0) {
            return;
        }
        double cantidad = ut.cambNumero(tabla.getValueAt(tabla.getSelectedRow(), 2).toString());
        double precio = ut.cambNumero(tabla.getValueAt(tabla.getSelectedRow(), 3).toString());
        // The number after the leading sign is the amount or the new price.
        double agregarodimi = ut.cambNumero(txtCodigoBarra.getText().substring(1, txtCodigoBarra.getText().length()));
        if (valor.equals("+")) {
            String codigo = tabla.getValueAt(tabla.getSelectedRow(), 0).toString();
            if (saberStockDirecto(codigo, cantidad, tabla.getSelectedRow()) > 0) {
                tabla.setValueAt(ut.cambDecimal(cantidad + agregarodimi), tabla.getSelectedRow(), 2);
                recalcularMonto(tabla.getSelectedRow(), cantidad + agregarodimi, precio);
            }
        }
        if (valor.equals("-") && (cantidad - agregarodimi) > 0) {
            tabla.setValueAt(ut.cambDecimal(cantidad - agregarodimi), tabla.getSelectedRow(), 2);
            recalcularMonto(tabla.getSelectedRow(), cantidad - agregarodimi, precio);
        }
        if (valor.equals("*") && agregarodimi > 0) {
            tabla.setValueAt(ut.cambDecimal(agregarodimi), tabla.getSelectedRow(), 3);
            recalcularMonto(tabla.getSelectedRow(), cantidad, agregarodimi);
        }
        // el costo sigue a la cantidad de la fila
        int fila = tabla.getSelectedRow();
        // Old cost divided by old quantity gives the unit cost, multiplied by the current
        // quantity; when the command was rejected the quantity is unchanged and the cost stays the
        // same.
        tabla.setValueAt(ut.cambDecimal(ut.cambNumero(tabla.getValueAt(fila, 6).toString()) / cantidad
                * ut.cambNumero(tabla.getValueAt(fila, 2).toString())), fila, 6);
        actualizarTotal();
        iniciarProducto();
    }

    /** Monto de la fila (cantidad por precio menos su descuento) y su monto de descuento. */
    private void recalcularMonto(int fila, double cantidad, double precio) {
        double montoDescuento = cantidad * precio * (ut.cambNumero(tabla.getValueAt(fila, 10).toString()) / 100);
        tabla.setValueAt(ut.cambDecimal(cantidad * precio - montoDescuento), fila, 5);
        tabla.setValueAt(ut.cambDecimal(montoDescuento), fila, 9);
    }

    /**
     * Stock minus the row's current quantity must cover the amount after the sign: stock 4, a row
     * of 3 and "+2" leave 1, which is short, so a message appears and 0 is returned.
     */
    private double saberStockDirecto(String codigopro, double cantidad, int s) {
        double volver = 0;
        double stock = DAOProductos_repuesto.stock(codigopro);
        double cantidad2 = cantidad;
        double sobra = stock - cantidad2;
        double agregar = ut.cambNumero(txtCodigoBarra.getText().substring(1, txtCodigoBarra.getText().length()));
        if (sobra < agregar) {
            JOptionPane.showMessageDialog(null, "Stock insuficiente, solo cuenta con " + sobra + " unidades!");
        } else {
            volver = sobra;
        }
        return volver;
    }
    /**
     * Current user role and code set by Login; the code goes into the sale header, the cash entry
     * and the discount request, and the role decides whether price editing needs authorization.
     * The code is 0 until Login is called.
     */
    private UsuarioVO usua = new UsuarioVO();
    private int usuario;
    @Override
    public void Login(int usuari, boolean login, UsuarioVO usu) {
        this.usua = usu;
        this.usuario = usuari;
    }
    
    /**
     * Converts every row whose currency differs from the selected one: guaraníes to dollars
     * through ut.aCambioDivCOMPRA, dollars to guaraníes through ut.aCambioXCOMPRA. Price, cost and
     * currency name are converted, and the amount and discount are recomputed from the new price
     * with the row's percentage. Rows already in the selected currency keep their values.
     */
    private void cambiarPrecio() {
        for (int s = 0; s < tabla.getRowCount(); s++) {
            String[] moneda = cmbMoneda.getSelectedItem().toString().split(" - ");
            String monedatabla = tabla.getValueAt(s, 4).toString().trim();
            if (moneda[1].equals("GUARANIES")) {
                if (monedatabla.equals("GUARANIES")) {
                    tabla.setValueAt("GUARANIES", s, 4);
                }
                if (monedatabla.equals("DOLARES")) {
                    double precio =ut.aCambioXCOMPRA(ut.cambNumero(tabla.getValueAt(s, 3).toString()),1);
                    double cantidad = ut.cambNumero(tabla.getValueAt(s, 2).toString());
                    tabla.setValueAt(ut.cambDecimal(precio), s, 3);
                    tabla.setValueAt("GUARANIES", s, 4);
                    recalcularMonto(s, cantidad, precio);
                    tabla.setValueAt(ut.cambDecimal(ut.aCambioXCOMPRA(ut.cambNumero(tabla.getValueAt(s, 6).toString()), 1)), s, 6);
                }
            }
            if (moneda[1].equals("DOLARES")) {
                if (monedatabla.equals("GUARANIES")) {
                    double precio =ut.aCambioDivCOMPRA(ut.cambNumero(tabla.getValueAt(s, 3).toString()),1);
                    double cantidad = ut.cambNumero(tabla.getValueAt(s, 2).toString());
                    tabla.setValueAt(ut.cambDecimal(precio), s, 3);
                    tabla.setValueAt("DOLARES", s, 4);
                    recalcularMonto(s, cantidad, precio);
                    tabla.setValueAt(ut.cambDecimal(ut.aCambioDivCOMPRA(ut.cambNumero(tabla.getValueAt(s, 6).toString()), 1)), s, 6);
                }
                if (monedatabla.equals("DOLARES")) {
                    tabla.setValueAt("DOLARES", s, 4);
                }
            }
        }
        actualizarTotal();
    }
   
    @Override
    public void run() {
        String mensajeDolar = "DOLAR COMPRA: " + ut.cambDecimal(cot.getDolarcompra()) + " - DOLAR VENTA: " + ut.cambDecimal(cot.getDolarventa()) + "";
        String mensajePanel = mensajeDolar;
        int i = 0;
        while (true) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            if (i < mensajePanel.length()) {
                mensaje.setText(mensaje.getText() + "" + mensajePanel.charAt(i));
                i++;
            } else {
                try {
                    Thread.sleep(4900);
                    i = 0;
                    mensaje.setText("");
                } catch (InterruptedException e) {
                    return;
                }

            }
        }
    }

    /**
     * Interrupting wakes the sleeping banner thread, which then returns; clearing the field lets
     * start create a new thread later.
     */
    public void stop() {
        if (hilo != null) {
            hilo.interrupt();
            hilo = null;
            System.gc();
            System.out.println("para el hilo");
        }
    }

    /**
     * Starts the banner only when no thread is held, so calling it twice does not create a second
     * one.
     */
    public void start() {
        if (hilo == null) {
            hilo = new Thread(this);
            hilo.start();
        }
    }
    /**
     * Set to 1 by an approved request and back to 0 by a rejection or iniciar; while it is 0,
     * validaciones refuses any row above 30%.
     */
    private static int autorizacion=0;
    /**
     * Requires a cedula other than "0" or empty with a loaded name, at least one row, and a
     * voucher when paying by bank. The discount check runs even after an earlier failure: a row at
     * 35% without approval returns false with its own message.
     */
    private boolean validaciones() {
        boolean volver = true;
        if (!txtCedula.getText().trim().equals("0") && !txtCedula.getText().trim().equals("") && !txtCliNombre.getText().trim().equals("")) {
            if (modelo.getRowCount() > 0) {
                if (cmbFormadePago.getSelectedIndex() == 1) {
                    if (txtComprobante.getText().length() <= 0) {
                        JOptionPane.showMessageDialog(this, "favor ingresar comprobante de banco");
                        volver = false;
                        txtComprobante.requestFocus();
                    }
                }

            } else {
                JOptionPane.showMessageDialog(this, "favor ingresar productos");
                volver = false;
                txtCodigoBarra.requestFocus();
            }
        } else {
            JOptionPane.showMessageDialog(null, "Ingrese cedula del cliente!");
            volver = false;
            txtCedula.requestFocus();
        }
         for (int i = 0; i < tabla.getRowCount(); i++) {
                if (ut.cambNumero(tabla.getValueAt(i, 10).toString())>30 && autorizacion==0) {                  
                JOptionPane.showMessageDialog(null, "HAY UN ITEM CON MAS DE 30% DE DESCUENTO NECESITAS AUTORIZACION ");
                return false;
            }
        }
        return volver;
    }
    
    /**
     * Fills the deposit combo with non-deleted companies in descending code order, each entry as
     * nine fields joined by " - ": field 0 is the code the save parses and field 1 the name
     * imprimir prints. The first entry, with the highest code, is selected; with no companies,
     * that selection throws.
     */
    public static void carDeposito() {
        cmbDeposito.removeAllItems();
        List<EmpresaVO> lisdeposito = DAODeposito.ListaEmpresa("select * from empresa where emp_borrado=0 order by emp_cod desc");
        for (EmpresaVO dep : lisdeposito) {
            cmbDeposito.addItem(dep.getCodigo() + " - "
                    + dep.getEmpresa() + " - "
                    + dep.getPropietario() + " - "
                    + dep.getCedula() + " - "
                    + dep.getRucpropietario() + " - "
                    + dep.getVendedornombre() + " - "
                    + dep.getVendedorruc() + " - " 
                    + dep.getVendedornacionalidad() + " - "
                    + dep.getVendedorestadocivil()
                   );
        }
        cmbDeposito.setSelectedIndex(0);
    }

    /**
     * Builds the sale note as plain text lines and sends it as raw bytes to the printer whose
     * upper-cased name equals the receipt printer name from the control panel settings. The client
     * name and remarks come from the form, which still holds them because iniciar runs after
     * printing. A missing printer shows a message and nothing is printed; print and other errors
     * are only logged.
     */
    private void imprimir(Ventarepuesto_cabVO ventarepuesto_cab, List<Ventarepuesto_detVO> listado) {
        try {
            String obs =txtobs.getText().trim();
            String moneda = "";
            // busqueda para el vendedor
            String NombreVendedor=RecuperarNombre(ventarepuesto_cab.getVer_comisionempleado());
            
            PanControlVO pan = DAOPanControl.busca();
            CotizacionVO cot = DAOCotizacion.consultar();
            ParametroVO para = ImprimirTicket.buscaPar();
            String[] valor = ((String) cmbDeposito.getSelectedItem()).split(" - ");
            CalculoRuc cr = new CalculoRuc();
            // The check digit printed after the cedula comes from CalculoRuc.Pa_Calcular_Dv_11_A
            // with base 11.
            int dv = cr.Pa_Calcular_Dv_11_A(ventarepuesto_cab.getVer_cedula(), 11);
            String imp = "";
            imp = imp.concat("----------------------------------------" + darEspacio());
            imp = imp.concat("NRO VENTA:"+ventarepuesto_cab.getVer_codigo()+ darEspacio());
            imp = imp.concat("----------------------------------------" + darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat("COMPROBANTE INTERNO " + darEspacio());
            imp = imp.concat(ut.trim(valor[1]).toUpperCase() + darEspacio());
            imp = imp.concat("TEL:0900000000" + darEspacio());
            imp = imp.concat("----------------------------------------" + darEspacio());
            imp = imp.concat("FECHA Y HORA : " + ventarepuesto_cab.getVer_fecha() + darEspacio());
            imp = imp.concat("NOMBRE : " + txtCliNombre.getText() + darEspacio());
            imp = imp.concat("RUC : " + ventarepuesto_cab.getVer_cedula() + " - " + dv + darEspacio());
            imp = imp.concat("CONDICION : " + (ventarepuesto_cab.getVer_tipo() == 0 ? "CONTADO" : "CREDITO") + darEspacio());
            imp = imp.concat("----------------------------------------" + darEspacio());
            // The chassis block is printed only when the sale has a chassis.
            if (ventarepuesto_cab.getVer_chasis().trim().length() > 0) {
                imp = imp.concat("CHASIS : " + ventarepuesto_cab.getVer_chasis() + darEspacio());
                String detalle = ventarepuesto_cab.getVer_chasisdetalle();
                // Verificar si el detalle es vacío o nulo
                if (detalle != null && !detalle.isEmpty()) {
                    // Crear un StringBuilder para construir el texto formateado
                    StringBuilder detalleFormateado = new StringBuilder("DETALLE: ");
                    // The description is cut into 31-character lines: 70 characters give lines of
                    // 31, 31 and 8, the first prefixed "DETALLE: ".
                    int longitud = detalle.length();
                    // Iterar sobre el detalle en bloques de 31 caracteres
                    for (int i = 0; i < longitud; i += 31) {
                        if (i > 0) {
                            detalleFormateado.append("\n"); // Agregar salto de línea si no es el primer bloque
                        }
                        detalleFormateado.append(detalle.substring(i, Math.min(i + 31, longitud)));
                    }
                    // Agregar el detalle formateado al texto principal
                    imp = imp.concat(detalleFormateado.toString() + darEspacio());
                }
                imp = imp.concat("----------------------------------------" + darEspacio());
            }
            imp = imp.concat("CODIGO           DESCRIPCION    " + darEspacio());
            imp = imp.concat("CANTiDAD         P.U.           TOTAL" + darEspacio());
            imp = imp.concat("----------------------------------------" + darEspacio());
            for (int i = 0; i < listado.size(); i++) {
                Ventarepuesto_detVO getPro = listado.get(i);
                imp = imp.concat(ut.trim(getPro.getVrd_codigopro()) + " - " + getPro.getVrd_detallepro() + darEspacio());
                imp = imp.concat(ut.cambDecimal(getPro.getVrd_cantidad()) + "   x   " + ut.cambDecimal(getPro.getVrd_precio()) + "       " + ut.cambDecimal(getPro.getVrd_monto()) + darEspacio());
            }
            imp = imp.concat("----------------------------------------" + darEspacio());
            // Currency 1 prints GUARANIES and 2 DOLARES; any other value prints no currency name.
            if (ventarepuesto_cab.getVer_moneda() == 1) {
                moneda = "GUARANIES";
            } else if(ventarepuesto_cab.getVer_moneda()==2) {
                moneda = "DOLARES";
            }              
            imp = imp.concat("TOTAL: " + ut.cambDecimal(ventarepuesto_cab.getVer_total()) + " " + moneda + darEspacio());
            imp = imp.concat("----------------------------------------" + darEspacio());
            imp = imp.concat("FECHA DE IMPRESION: " + ut.fechaActual() + "-" + ut.horaSistema() + darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("VENDEDOR: " + ventarepuesto_cab.getVer_comisionempleado() + "-" + NombreVendedor + darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("OBS: " + obs + darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat("----------------------------------------" + darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat("FIRMA Y SELLO DE LA CAJA" + darEspacio());
            // The closing message comes from the ticket parameters.
            imp = imp.concat(para.getMessa() + darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(" " + darEspacio());
            // When more than one service matches the name, the last match gets the job.
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            // getBytes uses the platform's default charset, so accented text is encoded that way
            // for the printer.
            byte[] bytes = imp.getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(bytes, flavor, null);
            DocPrintJob job = null;
            if (services.length > 0) {
                for (PrintService service : services) {
                    System.out.println(": " + service.getName().toUpperCase() + "---> " + pan.getPc_implegalRecibo().trim());
                    if (service.getName().toUpperCase().equals(pan.getPc_implegalRecibo().trim())) {
                        job = service.createPrintJob();
                        System.out.println(service.getName());
                    }
                }
            }
            try {
                System.out.println(imp);
                if (job == null) {
                    JOptionPane.showMessageDialog(this, "NO SE ENCONTRO LA IMPRESORA " + pan.getPc_implegalRecibo().trim());
                    return;
                }
                job.print(doc, null);
                System.out.println(doc);
            } catch (PrintException ex) {
                System.out.println(ex);
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Line break used between every line of the printed note.
     */
    private String darEspacio() {
        return "\n";
    }
    // busca vendedor

    public static String RecuperarNombre(int id) {
        String Nombre = "";
        try {
            DB.conecta();
            String sql = "SELECT CONCAT(emp_nombre,' ',emp_apelli) as nombre FROM public.empleado WHERE emp_nro = " + id;
            System.out.println(sql);
            DB.executeSQLQuery(sql);
            if (DB.resultset.next()) {
                Nombre = DB.resultset.getString("nombre");
            }
            return Nombre;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DB.desconecta();
        }
        return Nombre;
    }

    private void imprimirLegal() {
        String fecha = txtFecha.getText();
        String cliente = txtCedula.getText();
        String detalle = "SERVICIO DE MANTENIMIENTO A " + txtChasisdetalle.getText().trim();
        String precio = ut.cambDecimal2(ut.cambNumero(lbTotalguarani.getText()));
        String mone[] = ((String) cmbMoneda.getSelectedItem()).split(" - ");
        int moneda =  Integer.parseInt(mone[0]);
        ImprimirLegal imp = new ImprimirLegal();
        imp.ImprimirLegalMantenimiento(fecha, cliente, detalle, precio, moneda);
    }

    @Override
    public void ventaCre(double total, double entregado, String cliente, int numventa, int tipoperacion) {
    }

    @Override
    public void GrabaPago(int numcred) {
        
    }

    /**
     * Stores the sale code in the credit record's related-operation field on the connection the
     * caller passes, so the update commits or rolls back with the caller's transaction.
     */
    @Override
    public void GrabaPagoRollback(Connection con, int numcred) throws Exception {
        String sql = "update ventacre set venc_operacion_relacionada= ? where venc_nro=?";
        PreparedStatement ps = con.prepareStatement(sql);
        ps.setInt(1, ventarepuesto.getVer_codigo());
        ps.setInt(2, numcred);
        ps.executeUpdate();
        ps.close();
    }
    
    /**
     * Reads the stock of the selected chassis: above zero gives tipo 0 and gasto 63, while zero, a
     * negative value or no row gives tipo 1 and gasto 1. These values are what a credit save for
     * the cedula 3174238 writes into gastos_vehiculo.
     */
    public void verEstado() {
        double volver = 0;
        try {
            DB.conecta();
            String sql = "SELECT sto_cantidad AS cod FROM depstock WHERE sto_codprod = '" + comboChasis.getSelectedItem().toString().replace("'", "''") + "'";
            DB.executeSQLQuery(sql);
            if (DB.resultset.next()) {
                volver = DB.resultset.getInt("cod");
            }
            if (volver > 0) {
                tipo = 0;
                gasto = 63;
            } else {
                tipo = 1;
                gasto = 1;
            }
           
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DB.desconecta();
        }
    }
    /**
     * Chooses the reclamo option from the selected chassis: stock above zero gives EMPRESA;
     * otherwise pro_terceros equal to 1 gives USADO-TERCEROS and anything else RECLAMO. The LEFT
     * JOIN makes a chassis without a product row read tercero as 0, which gives RECLAMO, and a
     * chassis with no stock row leaves the combo unchanged.
     */
    public static void verificarEstado() {
        double volver = 0;
        int tercero= 0;
        try {
            DB.conecta();
            String sql = "SELECT sto_cantidad AS cod, pro_terceros AS tercero FROM depstock LEFT JOIN productos ON pro_codori = sto_codprod WHERE sto_codprod = '" + comboChasis.getSelectedItem().toString().replace("'", "''") + "'";
            DB.executeSQLQuery(sql);
            if (DB.resultset.next()) {
                volver = DB.resultset.getInt("cod");
                tercero = DB.resultset.getInt("tercero");
                 if (volver > 0) {
                     jcreclamo.setSelectedIndex(0);
                    
                } else {
                     if(tercero==1) {
                         jcreclamo.setSelectedIndex(2);
                     }else {
                         jcreclamo.setSelectedIndex(1);
                     }
                }
                
            }
          
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Looks up the typed ticket number: a found ticket puts only its chassis in the combo, selects
     * RECLAMO and loads the chassis description; an unknown number clears the field and the combo.
     * Text that does not parse as an integer is printed as an error, with the chassis description
     * already cleared.
     */
    private void ticket(){
        int codigo = 0;
        txtChasisdetalle.setText("");
        String chasis = "";
        try {
            DB.conecta();
            String sql = "SELECT tic_id AS cod,tic_chasis as chasis FROM ticket WHERE tic_id="+Integer.parseInt(txttiket.getText().trim());
            DB.executeSQLQuery(sql);
            if (DB.resultset.next()) {
                codigo = DB.resultset.getInt("cod");
                chasis = DB.resultset.getString("chasis");
            }
            if (codigo > 0) {
                comboChasis.removeAllItems();
                txttiket.setText(""+codigo);
                comboChasis.addItem(chasis);
                jcreclamo.setSelectedIndex(1);
                detallepro();
            }else{
                txttiket.setText("");
                comboChasis.removeAllItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the selected chassis description with the same joins as the Enter key on the chassis
     * combo, then moves focus to the product code and, for the cedula 3174238, sets tipo and gasto
     * through verEstado.
     */
    private void detallepro(){
         try {
                if (comboChasis.getItemCount() > 0) {
                    String chasis = comboChasis.getSelectedItem().toString();
                    DB.conecta();
                    String sql = " SELECT trim(marca.mar_descripcion) || ' ' || trim(modelo.mo_descripcion) || ' ' " +
                            " ||  trim(anfabricacion.anfa_descripcion) || ' ' ||  trim(color.co_descripcion) ||  " +
                            " case when ve_chapanro = '' then '' else ' CHAPA: ' || ve_chapanro end AS detalle " +
                            "    FROM productos productos " +
                            "    JOIN vehiculo vehiculo ON productos.pro_codori = vehiculo.ve_nrochasis " +
                            "    JOIN modelo modelo ON vehiculo.ve_modelo = modelo.mo_cod " +
                            "    JOIN color color ON vehiculo.ve_color = color.co_cod " +
                            "    JOIN anfabricacion anfabricacion ON vehiculo.ve_anfabricacion = anfabricacion.anfa_cod " +
                            "    JOIN marca marca ON vehiculo.ve_marca = marca.mar_cod " +
                            "   WHERE trim(productos.pro_codori) = '" + chasis.replace("'", "''") + "'";
                    DB.executeSQLQuery(sql);
                    System.out.println(sql);
                    if (DB.resultset.next()) {
                        String deta = DB.resultset.getString("detalle");
                        txtChasisdetalle.setText(deta);
                    }
                    DB.desconecta();
                }
                txtCodigoBarra.requestFocus();
                if (txtCedula.getText().trim().equals("3174238")) {                   
                    verEstado();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


}
