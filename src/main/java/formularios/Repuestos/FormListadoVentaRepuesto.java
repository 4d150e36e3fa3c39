/*
 * Lists spare-part sales with totals per currency, and lets the user reprint, void or settle
 * credit sales, and hand cash sales to a cashier. busCuota builds one SQL query from the client,
 * currency, condition, EMPRESA/TERCEROS and date controls and fills the shared static table model.
 * calculoTabla then recomputes the totals from the rows the table shows. The last column is an
 * editable checkbox; actualizarTotal and actualizarTotalContado sum the checked rows, and guardar
 * and GuardarContado act on those same rows. Voiding returns stock, flags the sale and linked
 * rows, prints a return note and reloads; a cash hand-over runs as one transaction through
 * realizarOperacion and cargar.
 */
package formularios.Repuestos;

import Controler.DAOCliente;
import Controler.DAOCotizacion;
import Controler.DAOEmpresa;
import Controler.DAOEntrasale;
import Controler.DAOGasto;
import Controler.DAOIngresoEgreso;
import Controler.DAOInteres;
import Controler.DAOPanControl;
import Controler.DAOVentacred;
import Controler.DAOVentacuota;
import Controler.DAOVentarepuesto_cab;
import Controler.DAOVentarepuesto_det;

import Model.ClienteVO;
import Model.CotizacionVO;
import Model.EmpresaVO;
import Model.EntrasaleVO;
import Model.GastoVO;
import Model.InteresVO;
import Model.PanControlVO;
import Model.ParametroVO;
import Model.Productos_repuestoVO;
import Model.UsuarioVO;
import Model.VentacoutVO;
import Model.VentacredVO;
import Model.Ventarepuesto_cabVO;
import Model.Ventarepuesto_detVO;

import Util.DialogoAviso;
import Util.ImprimirTicket;
import Util.InterfaceClientes;
import Util.InterfaceSeguridad;
import Util.RenderMoroso;
import Util.utGen;

import View.FormGasto;
import View.FormPagoFacturas;

import formularios.DlgBuscadorCiente;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import jdbc.CadConexion;
import jdbc.Conexion;
import jdbc.DB;

import org.oxbow.swingbits.table.filter.TableRowFilterSupport;

import utilidades.CalculoRuc;
import utilidades.Comparador;

/**
 * Modal dialog. Through InterfaceClientes it takes a client code in buscaCliente, and through
 * InterfaceSeguridad it takes the logged-in user number in Login. That user number is stored on
 * voids, gastos, otros_ingresos rows from guardar and entrasale rows, and it decides which
 * cashiers carUsuario lists.
 */
public class FormListadoVentaRepuesto extends javax.swing.JDialog implements InterfaceClientes, InterfaceSeguridad {

    /**
     * Public static flag that jButton4ActionPerformed reads after the modal payments dialog
     * closes; only the value 1 makes the checked pending rows be marked paid. Being static, one
     * value is shared by every open instance of this dialog.
     */
    public static int actualizar = 0;
    /**
     * Key of the otros_ingresos row inserted by cargar. realizarOperacion resets it to 0 at the
     * start of each call, and insertarPago reads it, so insertarPago must run after cargar's
     * insert on the same connection.
     */
    private int codigoIngreso;
    /**
     * Written into oi_operacion by cargar; nothing in this class assigns another value, so every
     * cash hand-over row gets 0 there.
     */
    private int codigooperacion = 0;
    
    
    /**
     * The order matters. initComponents creates the widgets, and the client filter starts disabled
     * with code 0. tabPopular installs the shared static model. carUsuario fills the cashier combo
     * while usuario is still 0, so user 8 stays out until Login reloads it. Rows are loaded in
     * formWindowOpened, not here.
     */
    public FormListadoVentaRepuesto(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        txtCodCliente.setEnabled(false);
        btnVercli.setEnabled(false);
        chkCliente.setSelected(false);
        tabPopular();
        carUsuario(1);
    }

    /**
     * Builds every control and places it at a fixed position, and wires each Swing listener to a
     * handler method in this class. The date choosers take the dd/MM/yyyy mask, and the table
     * first gets an empty placeholder model that tabPopular later replaces with the shared one.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        bgCuotas = new javax.swing.ButtonGroup();
        txtDias1 = new javax.swing.JTextField();
        jLabel32 = new javax.swing.JLabel();
        chkUltimoPago = new javax.swing.JCheckBox();
        // The two "Bloqueado" choosers start hidden and only chkUltimoPago makes them visible.
        // busCuota never reads their dates; their Enter keys just trigger the same reload as the
        // visible filters.
        txtDesdeBloqueado = new com.toedter.calendar.JDateChooser("dd/MM/yyyy","##/##/####",' ');
        txtHastaBloqueado = new com.toedter.calendar.JDateChooser("dd/MM/yyyy","##/##/####",' ');
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tabla = new javax.swing.JTable();
        btnSalir = new javax.swing.JButton();
        txtCodCliente = new javax.swing.JTextField();
        btnVercli = new javax.swing.JButton();
        txtCliNombre = new javax.swing.JTextField();
        chkCliente = new javax.swing.JCheckBox();
        jLabel31 = new javax.swing.JLabel();
        jButtonBuscar = new javax.swing.JButton();
        jLabel28 = new javax.swing.JLabel();
        btnImprimir1 = new javax.swing.JButton();
        txtDesdeFecha = new com.toedter.calendar.JDateChooser("dd/MM/yyyy","##/##/####",' ');
        txtHastaFecha = new com.toedter.calendar.JDateChooser("dd/MM/yyyy","##/##/####",' ');
        jComboBoxMoneda1 = new javax.swing.JComboBox();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        txtCantidadDolar = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtCompraDolar = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtGananciaDolar = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        lbCantclientes5 = new javax.swing.JLabel();
        lbCantclientes6 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        lbCantclientes7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        lbCantclientes8 = new javax.swing.JLabel();
        txtVentaDolar = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        txtCantidadGuaranies = new javax.swing.JLabel();
        txtVentaGuaranies = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtCompraGuaranies = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        txtGananciaGuaranies = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        lbCantclientes13 = new javax.swing.JLabel();
        lbCantclientes14 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        lbCantclientes15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        lbCantclientes16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        cmbTIPO = new javax.swing.JComboBox<>();
        jPanel6 = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton3 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        txttotalrendicion = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        cmbUsuario = new javax.swing.JComboBox<>();
        jComboIngresoCaja = new javax.swing.JComboBox<>();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        btnrendicion = new javax.swing.JButton();
        jComboTipo = new javax.swing.JComboBox<>();
        btnFiltro = new javax.swing.JButton();

        txtDias1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDias1FocusGained(evt);
            }
        });
        txtDias1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDias1KeyPressed(evt);
            }
        });

        jLabel32.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel32.setText("DIAS");

        chkUltimoPago.setBackground(new java.awt.Color(204, 204, 204));
        chkUltimoPago.setText("FILTRO ULTIMO PAGO");
        chkUltimoPago.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkUltimoPagoActionPerformed(evt);
            }
        });

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        // AbsoluteLayout places each child by the x, y, width and height in its
        // AbsoluteConstraints, where -1 keeps the preferred size. Moving a control means editing
        // those four numbers; nothing resizes with the window.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tabla.setFont(new java.awt.Font("Roboto", 0, 12)); // NOI18N
        tabla.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {

            }
        ));
        // Table listeners: a double-click opens the sale detail, any property change recomputes
        // the checked totals, and F1 or F2 clear or check every row.
        tabla.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tablaMouseClicked(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                tablaMouseEntered(evt);
            }
        });
        tabla.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                tablaPropertyChange(evt);
            }
        });
        tabla.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tablaKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tabla);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(11, 94, 1070, 380));

        btnSalir.setFont(new java.awt.Font("Roboto", 0, 12)); // NOI18N
        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/Go-back red - copia.png"))); // NOI18N
        btnSalir.setText("SALIR");
        btnSalir.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel1.add(btnSalir, new org.netbeans.lib.awtextra.AbsoluteConstraints(790, 560, 140, -1));

        txtCodCliente.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        txtCodCliente.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // A code of "0" means no client filter. busCuota and the Enter handler both treat "0", and
        // busCuota also treats blank, as no client.
        txtCodCliente.setText("0");
        txtCodCliente.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodClienteFocusGained(evt);
            }
        });
        txtCodCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodClienteKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodClienteKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCodClienteKeyTyped(evt);
            }
        });
        jPanel1.add(txtCodCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(88, 60, 80, 25));

        btnVercli.setFont(new java.awt.Font("Roboto", 0, 10)); // NOI18N
        btnVercli.setText("F3 VER");
        btnVercli.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVercliActionPerformed(evt);
            }
        });
        btnVercli.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnVercliKeyPressed(evt);
            }
        });
        jPanel1.add(btnVercli, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 60, -1, 25));

        txtCliNombre.setEditable(false);
        txtCliNombre.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jPanel1.add(txtCliNombre, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 60, 230, 25));

        chkCliente.setBackground(new java.awt.Color(204, 204, 204));
        chkCliente.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        chkCliente.setText("CLIENTE");
        chkCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkClienteActionPerformed(evt);
            }
        });
        jPanel1.add(chkCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 70, 25));

        jLabel31.setFont(new java.awt.Font("Roboto", 1, 11)); // NOI18N
        jLabel31.setText("CEDULA                                  NOMBRE Y APELLIDO                                        MONEDA                              DESDE                         HASTA                         CONDICION                        TIPO DE VENTA");
        jPanel1.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 30, 990, 20));

        jButtonBuscar.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jButtonBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/search16.png"))); // NOI18N
        jButtonBuscar.setText("BUSCAR");
        jButtonBuscar.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButtonBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBuscarActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonBuscar, new org.netbeans.lib.awtextra.AbsoluteConstraints(1110, 50, 150, 30));

        jLabel28.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        jLabel28.setForeground(new java.awt.Color(0, 0, 153));
        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel28.setText("INFORME - VENTAS POR REPUESTOS");
        jPanel1.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 1250, -1));

        btnImprimir1.setFont(new java.awt.Font("Roboto", 0, 12)); // NOI18N
        btnImprimir1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/sheet-of-paper - copia.png"))); // NOI18N
        btnImprimir1.setText("IMP. LISTA");
        btnImprimir1.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnImprimir1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimir1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnImprimir1, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 560, 140, -1));

        // Starts on today, but formWindowOpened moves it to day 01 of the current month before the
        // first load.
        txtDesdeFecha.setDate(new Date());
        txtDesdeFecha.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jPanel1.add(txtDesdeFecha, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 60, 100, 25));

        txtDesdeBloqueado.setVisible(false);
        ((JTextField)txtDesdeBloqueado.getDateEditor().getUiComponent()).addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter moves focus to the hidden end chooser and reloads the list. Every key is
                // also passed to botonGen, so F3 and F11 keep working while this field has focus.
                if(e.getKeyChar()=='\n')
                {
                    txtHastaBloqueado.getDateEditor().getUiComponent().requestFocus();
                    busCuota();
                }
                botonGen(e);
            }
        });

        txtHastaFecha.setDate(new Date());
        txtHastaFecha.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jPanel1.add(txtHastaFecha, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 60, 100, 25));

        txtHastaBloqueado.setVisible(false);
        ((JTextField)txtHastaBloqueado.getDateEditor().getUiComponent()).addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter in the hidden end chooser reloads the list; other keys only reach botonGen
                // for the F3 and F11 shortcuts.
                if(e.getKeyChar()=='\n')
                {
                    busCuota();
                }
                botonGen(e);
            }
        });

        jComboBoxMoneda1.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jComboBoxMoneda1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "TODOS", "GUARANI", "DOLAR" }));
        // Swing sends an ItemListener one DESELECTED and one SELECTED event for each change, so
        // busCuota runs on both events of a single pick.
        jComboBoxMoneda1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxMoneda1ItemStateChanged(evt);
            }
        });
        jPanel1.add(jComboBoxMoneda1, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 60, 130, 25));

        jButton1.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/reprint16.png"))); // NOI18N
        jButton1.setText("REIMPRIMIR");
        jButton1.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 560, 140, -1));

        jButton2.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/delete1 - copia.png"))); // NOI18N
        jButton2.setText("ANULAR");
        jButton2.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 560, 140, -1));

        // Dollar summary panel. busCuota and calculoTabla write the count, sale, purchase and gain
        // into its four boxed labels; jPanel3 inside it holds the lbCantclientes labels, which no
        // method in this class writes.
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "DOLARES", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Roboto", 0, 11))); // NOI18N
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCantidadDolar.setBackground(new java.awt.Color(204, 204, 204));
        txtCantidadDolar.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtCantidadDolar.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtCantidadDolar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCantidadDolar.setOpaque(true);
        jPanel2.add(txtCantidadDolar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 36, 60, 19));

        jLabel1.setFont(new java.awt.Font("Roboto", 0, 10)); // NOI18N
        jLabel1.setText("TOT. VENTA");
        jPanel2.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 20, 130, 10));

        jLabel2.setFont(new java.awt.Font("Roboto", 0, 10)); // NOI18N
        jLabel2.setText("CANTIDAD");
        jPanel2.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 60, 10));

        jLabel3.setFont(new java.awt.Font("Roboto", 0, 10)); // NOI18N
        jLabel3.setText("TOT. COMPRA");
        jPanel2.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 20, 130, 10));

        txtCompraDolar.setBackground(new java.awt.Color(204, 204, 204));
        txtCompraDolar.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtCompraDolar.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtCompraDolar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCompraDolar.setOpaque(true);
        jPanel2.add(txtCompraDolar, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 36, 130, 19));

        jLabel5.setFont(new java.awt.Font("Roboto", 0, 10)); // NOI18N
        jLabel5.setText("TOT. GANANCIA");
        jPanel2.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 20, 130, 10));

        txtGananciaDolar.setBackground(new java.awt.Color(204, 204, 204));
        txtGananciaDolar.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtGananciaDolar.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtGananciaDolar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtGananciaDolar.setOpaque(true);
        jPanel2.add(txtGananciaDolar, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 36, 130, 19));

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "GUARANIES"));
        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbCantclientes5.setBackground(new java.awt.Color(204, 204, 204));
        lbCantclientes5.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbCantclientes5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCantclientes5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lbCantclientes5.setOpaque(true);
        jPanel3.add(lbCantclientes5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 36, 60, 19));

        lbCantclientes6.setBackground(new java.awt.Color(204, 204, 204));
        lbCantclientes6.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbCantclientes6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCantclientes6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lbCantclientes6.setOpaque(true);
        jPanel3.add(lbCantclientes6, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 36, 130, 19));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        jLabel4.setText("TOT. VENTA");
        jPanel3.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 20, 130, 10));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        jLabel6.setText("CANTIDAD");
        jPanel3.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 60, 10));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        jLabel7.setText("TOT. COMPRA");
        jPanel3.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 20, 130, 10));

        lbCantclientes7.setBackground(new java.awt.Color(204, 204, 204));
        lbCantclientes7.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbCantclientes7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCantclientes7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lbCantclientes7.setOpaque(true);
        jPanel3.add(lbCantclientes7, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 36, 130, 19));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        jLabel8.setText("TOT. GANANCIA");
        jPanel3.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 20, 130, 10));

        lbCantclientes8.setBackground(new java.awt.Color(204, 204, 204));
        lbCantclientes8.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbCantclientes8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCantclientes8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lbCantclientes8.setOpaque(true);
        jPanel3.add(lbCantclientes8, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 36, 130, 19));

        jPanel2.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 420, 500, 60));

        txtVentaDolar.setBackground(new java.awt.Color(204, 204, 204));
        txtVentaDolar.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtVentaDolar.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtVentaDolar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtVentaDolar.setOpaque(true);
        jPanel2.add(txtVentaDolar, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 36, 130, 19));

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 480, 530, 60));

        // Guaranies summary panel, filled the same way as the dollar one from the guaranies rows.
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "GUARANIES", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Roboto", 0, 11))); // NOI18N
        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCantidadGuaranies.setBackground(new java.awt.Color(204, 204, 204));
        txtCantidadGuaranies.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtCantidadGuaranies.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtCantidadGuaranies.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCantidadGuaranies.setOpaque(true);
        jPanel4.add(txtCantidadGuaranies, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 36, 60, 19));

        txtVentaGuaranies.setBackground(new java.awt.Color(204, 204, 204));
        txtVentaGuaranies.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtVentaGuaranies.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtVentaGuaranies.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtVentaGuaranies.setOpaque(true);
        jPanel4.add(txtVentaGuaranies, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 36, 130, 19));

        jLabel9.setFont(new java.awt.Font("Roboto", 0, 10)); // NOI18N
        jLabel9.setText("TOT. VENTA");
        jPanel4.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 20, 130, 10));

        jLabel10.setFont(new java.awt.Font("Roboto", 0, 10)); // NOI18N
        jLabel10.setText("CANTIDAD");
        jPanel4.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 60, 10));

        jLabel11.setFont(new java.awt.Font("Roboto", 0, 10)); // NOI18N
        jLabel11.setText("TOT. COMPRA");
        jPanel4.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 20, 130, 10));

        txtCompraGuaranies.setBackground(new java.awt.Color(204, 204, 204));
        txtCompraGuaranies.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtCompraGuaranies.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtCompraGuaranies.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCompraGuaranies.setOpaque(true);
        jPanel4.add(txtCompraGuaranies, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 36, 130, 19));

        jLabel12.setFont(new java.awt.Font("Roboto", 0, 10)); // NOI18N
        jLabel12.setText("TOT. GANANCIA");
        jPanel4.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 20, 130, 10));

        txtGananciaGuaranies.setBackground(new java.awt.Color(204, 204, 204));
        txtGananciaGuaranies.setFont(new java.awt.Font("Roboto", 1, 14)); // NOI18N
        txtGananciaGuaranies.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtGananciaGuaranies.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtGananciaGuaranies.setOpaque(true);
        jPanel4.add(txtGananciaGuaranies, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 36, 130, 19));

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "GUARANIES"));
        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbCantclientes13.setBackground(new java.awt.Color(204, 204, 204));
        lbCantclientes13.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbCantclientes13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCantclientes13.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lbCantclientes13.setOpaque(true);
        jPanel5.add(lbCantclientes13, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 36, 60, 19));

        lbCantclientes14.setBackground(new java.awt.Color(204, 204, 204));
        lbCantclientes14.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbCantclientes14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCantclientes14.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lbCantclientes14.setOpaque(true);
        jPanel5.add(lbCantclientes14, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 36, 130, 19));

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        jLabel13.setText("TOT. VENTA");
        jPanel5.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 20, 130, 10));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        jLabel14.setText("CANTIDAD");
        jPanel5.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 60, 10));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        jLabel15.setText("TOT. COMPRA");
        jPanel5.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 20, 130, 10));

        lbCantclientes15.setBackground(new java.awt.Color(204, 204, 204));
        lbCantclientes15.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbCantclientes15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCantclientes15.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lbCantclientes15.setOpaque(true);
        jPanel5.add(lbCantclientes15, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 36, 130, 19));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        jLabel16.setText("TOT. GANANCIA");
        jPanel5.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 20, 130, 10));

        lbCantclientes16.setBackground(new java.awt.Color(204, 204, 204));
        lbCantclientes16.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbCantclientes16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCantclientes16.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lbCantclientes16.setOpaque(true);
        jPanel5.add(lbCantclientes16, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 36, 130, 19));

        jPanel4.add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 420, 500, 60));

        jPanel1.add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 480, 530, 60));

        jLabel17.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jLabel17.setForeground(new java.awt.Color(153, 0, 0));
        jLabel17.setText("jLabel17");
        jPanel1.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 540, 90, 50));
        // Replaces the placeholder text with HTML so the hint wraps onto two lines inside the
        // 90-pixel-wide label.
        jLabel17.setText("<html><p>Doble click</p><p>para ver detalle</p></html>");

        cmbTIPO.setFont(new java.awt.Font("Roboto", 0, 10)); // NOI18N
        // busCuota maps index 1 to ver_tipo 0 and index 2 to ver_tipo 1. The table handlers
        // refresh the cash total only while index 1 is selected.
        cmbTIPO.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "TODOS", "CONTADO", "CREDITO" }));
        cmbTIPO.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbTIPOItemStateChanged(evt);
            }
        });
        cmbTIPO.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cmbTIPOFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                cmbTIPOFocusLost(evt);
            }
        });
        cmbTIPO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTIPOActionPerformed(evt);
            }
        });
        cmbTIPO.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbTIPOKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                cmbTIPOKeyReleased(evt);
            }
        });
        jPanel1.add(cmbTIPO, new org.netbeans.lib.awtextra.AbsoluteConstraints(830, 60, 124, 25));

        // Credit panel. jTextField1 shows the sum from actualizarTotal, and PAGAR, GASTO and OTROS
        // ING all act on that sum or on the checked pending rows.
        jPanel6.setBackground(new java.awt.Color(204, 204, 204));
        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("CREDITO"));

        jLabel18.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jLabel18.setText("MONTO PAGAR");

        jTextField1.setFont(new java.awt.Font("Roboto", 0, 12)); // NOI18N
        jTextField1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextField1.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Disabled with a black disabled-text colour, so the total is readable but the user cannot
        // type a different amount into it.
        jTextField1.setEnabled(false);

        jButton3.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/os_efectivo.png"))); // NOI18N
        jButton3.setText("PAGAR");
        jButton3.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton5.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jButton5.setText("GASTO");
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton4.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        jButton4.setText("OTROS ING");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButton4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton3, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel6Layout.createSequentialGroup()
                        .addComponent(jLabel18, javax.swing.GroupLayout.PREFERRED_SIZE, 111, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 47, Short.MAX_VALUE))
                    .addComponent(jButton5, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTextField1))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel18)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton5, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton4, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel1.add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(1090, 100, 190, 220));

        // Cash panel. txttotalrendicion shows the actualizarTotalContado sum, jComboIngresoCaja
        // chooses whether the hand-over is also posted to the cash records, and cmbUsuario picks
        // the receiving cashier.
        jPanel7.setBackground(new java.awt.Color(204, 204, 204));
        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder("CONTADO"));

        txttotalrendicion.setEditable(false);
        txttotalrendicion.setFont(new java.awt.Font("Roboto", 0, 12)); // NOI18N
        txttotalrendicion.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        jLabel19.setText("MONTO A PAGAR");

        // Its index is stored as oi_caja. Index 1 ("SI", preselected) also makes cargar call
        // insertarPago and salida inside the same transaction.
        jComboIngresoCaja.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "NO", "SI" }));
        jComboIngresoCaja.setSelectedIndex(1);

        jLabel20.setText("INGRE. EN CAJA");

        jLabel21.setText("CAJA");

        btnrendicion.setFont(new java.awt.Font("Roboto", 0, 11)); // NOI18N
        btnrendicion.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/os_ingresar.png"))); // NOI18N
        btnrendicion.setText("PAGAR");
        btnrendicion.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnrendicion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnrendicionActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(txttotalrendicion)
                    .addComponent(jLabel19, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cmbUsuario, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboIngresoCaja, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel20, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnrendicion, javax.swing.GroupLayout.PREFERRED_SIZE, 158, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel19)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txttotalrendicion, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel20)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboIngresoCaja, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel21, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmbUsuario, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnrendicion, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel1.add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(1090, 330, 190, 240));

        // Index 1 keeps only sales whose ver_cedula equals the fixed literal in busCuota. Index 2
        // keeps every other sale, including those with a null cedula, because of IS DISTINCT FROM.
        // Index 0 adds no condition.
        jComboTipo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "TODOS", "EMPRESA", "TERCEROS" }));
        jPanel1.add(jComboTipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(960, 60, 130, -1));

        // Each click runs aplicarSorter, which installs a new column filter and sorter on the
        // table.
        btnFiltro.setText("FILTRO");
        btnFiltro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFiltroActionPerformed(evt);
            }
        });
        jPanel1.add(btnFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 550, -1, -1));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1290, 610));

        // The dialog is set slightly larger than the 1290 by 610 content panel, which leaves room
        // for the window decorations.
        setSize(new java.awt.Dimension(1304, 648));
        setLocationRelativeTo(null);
    }

    /**
     * Assumes ut.fechaActual returns day/month/year separated by slashes. Keeping fec[1] and
     * fec[2] behind "01" moves the start date to the first of the current month; for example, a
     * day-17 value becomes day 01 of the same month and year. The first load runs only once the
     * window is open.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        String[] fec = ut.fechaActual().trim().split("/");
        String fech = "01/"+fec[1]+"/"+fec[2];
        txtDesdeFecha.setDate(ut.stringData(fech));
        
        busCuota();
    }
    /**
     * Unchecks every row of the static model before closing, because a later instance would
     * otherwise show the same checks. formWindowClosed does the same for the window close box.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        desmarcar();
        dispose();
  
    }

    private void txtCodClienteFocusGained(java.awt.event.FocusEvent evt) {
        // Selecting the whole text lets a new code replace the default "0" instead of being
        // appended to it.
        txtCodCliente.selectAll();
    }

    private void txtCodClienteKeyTyped(java.awt.event.KeyEvent evt) {
        ut.Alfanumerico(evt);
    }

    /**
     * Enter resolves the typed cedula to a client and reloads on success; F3 opens the search
     * dialog.
     */
    private void txtCodClienteKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode()==KeyEvent.VK_ENTER)
        {
            // Blank or "0" resets the field to "0" and clears the name. The list is not reloaded
            // here; the next search uses no client filter.
            if(txtCodCliente.getText().equals("") || ut.trim(txtCodCliente.getText()).equals("0"))
            {
                txtCodCliente.setText("0");
                txtCliNombre.setText("");
            }else
            {
                clientes = new ClienteVO();
                clientes.setCedula(txtCodCliente.getText());
                // buscarClienteReducido is given a ClienteVO carrying only the cedula, and the
                // code shows that a codigo above 0 means a match. On a match the name is shown and
                // the list is reloaded for that client.
                clientes = DAOCliente.buscarClienteReducido(clientes);
                if(clientes.getCodigo() > 0)
                {
                    // The name is shown as APELLIDO, NOMBRE in upper case; the cedula stays in
                    // txtCodCliente, and busCuota filters on that cedula.
                    txtCliNombre.setText(clientes.getApellido().trim().toUpperCase()+", "+clientes.getNombre().trim().toUpperCase());
                    busCuota();
                }else
                {
                    txtCliNombre.setText("");
                    JOptionPane.showMessageDialog(this, "Cliente no encontrado");
                }
            }
            
        }
        if(evt.getKeyCode()==KeyEvent.VK_F3)
            btnVercli.doClick();
    }

    /**
     * Opens the client search dialog with origin 1. Because it is modal, show() blocks until the
     * dialog closes.
     */
    private void btnVercliActionPerformed(java.awt.event.ActionEvent evt) {
        buscacli = new DlgBuscadorCiente(this , true , "Busca Clientes");
        buscacli.setOrigen(1);
        buscacli.show();
    }

    private void btnVercliKeyPressed(java.awt.event.KeyEvent evt) {
        
    }

    /**
     * Turning the client filter on or off only enables or disables the controls and resets the
     * code to "0"; it does not reload. A client is applied on Enter in the code field or on
     * BUSCAR.
     */
    private void chkClienteActionPerformed(java.awt.event.ActionEvent evt) {
        if(chkCliente.isSelected())
        {
            txtCodCliente.setEnabled(true);
            txtCodCliente.setText("0");
            btnVercli.setEnabled(true);
            txtCodCliente.requestFocus();
        }else
        {
            txtCodCliente.setEnabled(false);
            txtCodCliente.setText("0");
            txtCliNombre.setText("");
            btnVercli.setEnabled(false);
        }
    }

    private void txtCodClienteKeyReleased(java.awt.event.KeyEvent evt) {
       
    }

    /**
     * Reloads with the current filters. jButton2ActionPerformed also clicks this button in code
     * after a void.
     */
    private void jButtonBuscarActionPerformed(java.awt.event.ActionEvent evt) {
        busCuota();

    }

    /**
     * Skips the export when the table has no rows.
     */
    private void btnImprimir1ActionPerformed(java.awt.event.ActionEvent evt) {
        if(tabla.getRowCount() > 0)
           ut.exportarTablaAPDF(tabla, this, "INFORME - VENTAS POR REPUESTOS");
    }

    private void txtDias1FocusGained(java.awt.event.FocusEvent evt) {

       
    }

    private void txtDias1KeyPressed(java.awt.event.KeyEvent evt) {

       
    }

    /**
     * Only shows or hides the two extra choosers. busCuota reads none of their dates, so checking
     * this box does not change which rows are listed.
     */
    private void chkUltimoPagoActionPerformed(java.awt.event.ActionEvent evt) {
        if(chkUltimoPago.isSelected())
        {
            txtDesdeBloqueado.setVisible(true);
            txtHastaBloqueado.setVisible(true);
        }else
        {
            txtDesdeBloqueado.setVisible(false);
            txtHastaBloqueado.setVisible(false);
        }
    }

    /**
     * Reprint. It needs a selected row and a confirmation, then reads the sale number from column
     * 0 and loads the header and the lines.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        if(tabla.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, "SELECCIONE UNA VENTA DE LA LISTA");
            return;
        }
        DialogoAviso ds = new DialogoAviso(this, true, "Desea reimprimir nota de venta!!!");
        ds.show();
        if(ds.getReturnStatus()==DialogoAviso.RET_OK)
        {
            // getSelectedRow and getValueAt both use view indexes, so the number matches the row
            // the user sees even when the list is sorted or filtered.
            String codigo = tabla.getValueAt(tabla.getSelectedRow(), 0).toString().trim();
            Ventarepuesto_cabVO ventarepuesto_cab= DAOVentarepuesto_cab.buscaVentarepuesto_cab(Integer.parseInt(codigo));
            List<Ventarepuesto_detVO> listado= DAOVentarepuesto_det.listar(Integer.parseInt(codigo));
            // imprimir is called twice on purpose, so two copies of the same ticket go to the
            // printer.
            imprimir(ventarepuesto_cab, listado);
            imprimir(ventarepuesto_cab, listado);
        }
    }

    /**
     * Void. It needs a selected row and a reason, then reverses the stock, flags the sale and its
     * linked rows, prints a return note and reloads the list.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        if(tabla.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, "SELECCIONE UNA VENTA DE LA LISTA");
            return;
        }
        // A cancelled dialog returns null, and a reason of five or fewer characters after trimming
        // is refused; both abort without a message. "ERROR" (5 characters) is refused, while
        // "ERRORX" (6) goes through.
        String motivoExo = JOptionPane.showInputDialog(null, "INGRESAR MOTIVO DE LA ANULACION");
        if(motivoExo != null && motivoExo.trim().length() > 5)
        {
            String codigo = tabla.getValueAt(tabla.getSelectedRow(), 0).toString().trim();
            // The sale lines are loaded before the header is flagged, and the same list is used
            // for the stock return and for the printed note.
            List<Ventarepuesto_detVO> listado= DAOVentarepuesto_det.listar(Integer.parseInt(codigo));
            // Each line's product code and quantity go through a Productos_repuestoVO, using its
            // stock field as the amount to add back. A sale with three lines makes three
            // aumentaStock calls.
            for (int i = 0; i < listado.size(); i++) {
                Ventarepuesto_detVO ventarepuesto_det = listado.get(i);
                Productos_repuestoVO productos = new Productos_repuestoVO();
                productos.setPrr_codigo(ventarepuesto_det.getVrd_codigopro());
                productos.setPrr_stock(ventarepuesto_det.getVrd_cantidad());
                DAOVentarepuesto_det.aumentaStock(productos);
            }
                
                // Only the code and the borrado fields are set on this VO.
                // DAOVentarepuesto_cab.delete is given the flag, the user, the PC, the date and
                // the trimmed reason.
                Ventarepuesto_cabVO ventarepuesto_cab = new Ventarepuesto_cabVO();
                ventarepuesto_cab.setVer_codigo(Integer.parseInt(codigo));
                
                ventarepuesto_cab.setVer_borrado(1);
                ventarepuesto_cab.setVer_usuarioborrado(usuario);
                ventarepuesto_cab.setVer_pcborrado(ut.nombrePC());
                ventarepuesto_cab.setVer_fechasctborrado(ut.fechaActual());
                ventarepuesto_cab.setVer_motivoborrado(motivoExo.trim());
                DAOVentarepuesto_cab.delete(ventarepuesto_cab);
                
                
            
            // anular flags the linked vehicle expenses and cash movements. The header is then read
            // again, so the note prints the stored fields. The reload through jButtonBuscar drops
            // the voided sale, because busCuota keeps only ver_borrado = 0.
            anular(Integer.parseInt(codigo), motivoExo);
            ventarepuesto_cab= DAOVentarepuesto_cab.buscaVentarepuesto_cab(Integer.parseInt(codigo));
            imprimirAnulacion(ventarepuesto_cab, listado, motivoExo);
            jButtonBuscar.doClick();
        }
    }

    /**
     * Flags every gastos_vehiculo row whose gv_repuestos is this sale, and every
     * entrasale_repuestos row whose es_venta is this sale, storing the reason on the latter. Rows
     * written by salida carry es_venta 0, so cash hand-overs are not touched here.
     */
    private void anular(int venta, String motivoExo) {
        String sql = "UPDATE gastos_vehiculo SET gv_borrado=1 WHERE gv_repuestos="+venta;
        ut.executeSQL(sql);
        // Single quotes in the reason are doubled, so text such as O'NEIL ends up as one SQL
        // string literal.
        String sqlcaja = "UPDATE entrasale_repuestos SET es_motivoanulacion='"+motivoExo.replace("'", "''")+"', es_borrado=1 WHERE es_venta="+venta;
        ut.executeSQL(sqlcaja);
    }

    private void cmbTIPOFocusGained(java.awt.event.FocusEvent evt) {
      
    }

    private void cmbTIPOFocusLost(java.awt.event.FocusEvent evt) {
        
    }

    private void cmbTIPOActionPerformed(java.awt.event.ActionEvent evt) {
       
    }

    private void cmbTIPOKeyPressed(java.awt.event.KeyEvent evt) {
        
    }

    private void cmbTIPOKeyReleased(java.awt.event.KeyEvent evt) {
        
    }

    /**
     * A currency change reloads the list at once (twice per change, as noted on the listener).
     */
    private void jComboBoxMoneda1ItemStateChanged(java.awt.event.ItemEvent evt) {
        busCuota();       
    }

    /**
     * A condition change reloads the list at once, in the same way as the currency combo.
     */
    private void cmbTIPOItemStateChanged(java.awt.event.ItemEvent evt) {
        busCuota();
    }

    /**
     * OTROS ING opens the payments dialog with the value 28 and the credit total from jTextField1.
     * Once it closes, if actualizar is 1, every checked row still marked PENDIENTE PAGO is set to
     * ver_pagadocredito=1.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        FormPagoFacturas f = new FormPagoFacturas(this,true);
        f.Login(usuario, true, null);
        // 28 is the same value that guardar and cargar write as oi_tipo into otros_ingresos.
        f.pasarMonto(28,jTextField1.getText());
        f.show();
        
        if(actualizar == 1)
        {
            for(int s=0; s < tabla.getRowCount(); s++)
            {
                // Column 13 holds Boolean values, because the model declares it Boolean and
                // busCuota adds false, so the cast to boolean holds for each loaded row.
                boolean estado = (boolean) tabla.getValueAt(s, 13);
                if(estado){
                    
                    if(tabla.getValueAt(s, 12).toString().trim().equals("PENDIENTE PAGO")){
                        String codigo = tabla.getValueAt(s, 0).toString();
                        String sql = "UPDATE ventarepuesto_cab SET ver_pagadocredito=1 WHERE ver_codigo="+codigo;
                        ut.executeSQL(sql);
                    }
                }
            }
        }
    }

    /**
     * GASTO opens the expense form with the current credit total, so the expense starts with the
     * amount of the checked pending rows.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        FormGasto g = new FormGasto(null,true);
        g.Login(usuario, true, null);
        g.pasarMonto(jTextField1.getText());
        g.show();
    }

    /**
     * JTable fires property changes such as its cell-editor changes when a checkbox is toggled, so
     * the totals follow each click. The cash total is refreshed only while cmbTIPO is on CONTADO.
     */
    private void tablaPropertyChange(java.beans.PropertyChangeEvent evt) {
       actualizarTotal();
       if(cmbTIPO.getSelectedIndex()==1){
       actualizarTotalContado();}
    }

    /**
     * F1 unchecks and F2 checks every model row, then the totals are recomputed. F1 refreshes the
     * cash total only under CONTADO, while F2 always refreshes it.
     */
    private void tablaKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_F1){
            // Rows are walked through the model, not the view, so rows hidden by a filter are
            // checked or unchecked as well.
            for(int i = modelo.getRowCount() -1;i >= 0;i--){
                modelo.setValueAt(false, i, 13);
            }

            actualizarTotal();
            if(cmbTIPO.getSelectedIndex()==1)
            {actualizarTotalContado();}
        }
        if(evt.getKeyCode() == KeyEvent.VK_F2)
        {
            for(int i = modelo.getRowCount() -1; i >= 0; i--){
                modelo.setValueAt(true, i, 13);
            }
            actualizarTotal();
            actualizarTotalContado();
            if(cmbTIPO.getSelectedIndex()==1)
            {actualizarTotalContado();}
        }
          
    }
    
    /**
     * PAGAR for credit: settles the checked pending rows, then reloads. The reload shows them as
     * PAGADO, and the new rows all start unchecked.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
       guardar();
       busCuota();
    }

    /**
     * For each checked row in the view with estado PENDIENTE PAGO, it reads the cedula from column
     * 2. Rows with the fixed cedula add their column 6 and 7 amounts to the lot totals and are
     * marked paid. Any other row first gets a one-installment credit if none exists, and is then
     * marked paid. A non-zero lot total then produces one gasto and one otros_ingresos row per
     * currency.
     */
    private void guardar() {
        double montos_gs=0;
        double montos_us=0;
        
           for(int s=0; s < tabla.getRowCount(); s++)
          {
             boolean estado = (boolean) tabla.getValueAt(s, 13);
             System.out.println("estado->"+estado); 
              if(estado){
                  if(tabla.getValueAt(s, 12).toString().trim().equals("PENDIENTE PAGO")){
                // Column 2 is built in SQL as cedula || ' - ' || name, so the first part after the
                // split is the trimmed cedula.
                String[] cliente = tabla.getValueAt(s, 2).toString().split(" - ");
                      System.out.println("--->"+cliente[0].trim());
                // Only this branch adds to montos_gs and montos_us, so the expense and income rows
                // below cover only sales to the fixed cedula.
                if(cliente[0].trim().equals("3174238")  ){ 
                System.out.println("--->"+cliente[0].trim());                    
                double montogs = ut.cambNumero(tabla.getValueAt(s, 6).toString()); 
                double montous = ut.cambNumero(tabla.getValueAt(s, 7).toString());
                montos_gs += montogs;
                montos_us += montous;
              //pago
              pagar(Integer.parseInt(tabla.getValueAt(s, 0).toString()));
                }else{
              //aca cargamos la cuenta al cliente
              if(!DAOVentacred.tieneCredito(Integer.parseInt(tabla.getValueAt(s, 0).toString())))
              cargaVentacre(Integer.parseInt(tabla.getValueAt(s, 0).toString()));
              pagar(Integer.parseInt(tabla.getValueAt(s, 0).toString()));
          }
                  }
                  }
          }
         // Guaranies lot: a gasto coded ultimoCod()+1 with moneda 1, tipgasto 40, deposito 1 and
         // ingresarencaja 0, then an otros_ingresos row of type 28. The gasto code goes into
         // oi_operacion, which links the two rows.
         if(montos_gs > 0)
        {
        //gasto 
        GastoVO gasto =new GastoVO();
        // The code is read as the highest existing code plus one just before the insert; the two
        // statements are not in a transaction here.
        gasto.setCodigo(DAOGasto.ultimoCod()+1);
        gasto.setCaja(ut.nombrePC());
        gasto.setFecha(ut.fechaActual());
        gasto.setMonto(montos_gs);
        gasto.setMoneda(1);
        gasto.setUsuario(usuario);
        gasto.setFechacarga(ut.fechaActual());
        gasto.setMotivo("LIQUIDACION DE LOTE DE REPUESTO VENDIDOS A CREDITOS A LA EMPRESA");
        gasto.setG_deposito(1);
        gasto.setG_tipgasto(40);
        gasto.setValor(montos_gs);
        gasto.setIngresarencaja(0);
        DAOGasto.alta(gasto);
        
        //AHORA LO INGRESAMOS EN OTROS_INGRESOS
        String sql = "INSERT INTO otros_ingresos(oi_factura, "
                    + "oi_detalle, oi_fecha, oi_monto, oi_tipo, "
                    + "oi_moneda, oi_usuario, oi_operacion, oi_caja) values"
                    + "('0', "
                    + "'LIQUIDACION DE LOTE DE REPUESTO VENDIDOS A CREDITOS A LA EMPRESA',"
                    + "to_timestamp('"+ut.fechaActual()+"', 'dd/MM/yyyy'), "
                    + "" + montos_gs + " , 28, 1, "
                    + "" + usuario + ", " + gasto.getCodigo()+ ", 0)";
        ut.executeSQL(sql);
        
        
        }
         
         
        //lo mismo en dolares
        if(montos_us>0)
        {
         //gasto en dolares
        GastoVO gasto =new GastoVO();
        gasto.setCodigo(DAOGasto.ultimoCod()+1);
        gasto.setCaja(ut.nombrePC());
        gasto.setFecha(ut.fechaActual());
        gasto.setMonto(montos_us);
        gasto.setMoneda(2);
        gasto.setUsuario(usuario);
        gasto.setFechacarga(ut.fechaActual());
        gasto.setMotivo("LIQUIDACION DE LOTE DE REPUESTO VENDIDOS A CREDITOS A LA EMPRESA");
        gasto.setG_deposito(1);
        gasto.setG_tipgasto(40);
        gasto.setValor(montos_us);
        gasto.setIngresarencaja(0);
        DAOGasto.alta(gasto);
        //y ahora lo ingresamos en otros_ingresos
        String sq = "INSERT INTO otros_ingresos(oi_factura, "
                    + "oi_detalle, oi_fecha, oi_monto, oi_tipo, "
                    + "oi_moneda, oi_usuario, oi_operacion, oi_caja) values"
                    + "('0', "
                    + "'LIQUIDACION DE LOTE DE REPUESTO VENDIDOS A CREDITOS A LA EMPRESA',"
                    + "to_timestamp('"+ut.fechaActual()+"', 'dd/MM/yyyy'), "
                    + "" + montos_us + " , 28, 2, "
                    + "" + usuario + ", " + gasto.getCodigo()+ ", 0)";
        ut.executeSQL(sq);
        }
    }

    /**
     * Clears the checks on the shared model however the window is closed.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {
       desmarcar();
    }

    /**
     * Cash hand-over. Each cmbUsuario item has the form "nro - nombre", so t[1] is the cashier
     * name shown in the confirmation. On YES, GuardarContado posts the checked cash rows and the
     * list is reloaded.
     */
    private void btnrendicionActionPerformed(java.awt.event.ActionEvent evt) {
        
        String[] t = cmbUsuario.getSelectedItem().toString().split(" - ");
        String cajero = t[1];

        int opcion = JOptionPane.showConfirmDialog(null, "DESEA RENDIR FONDO A CAJA DE "+cajero+"?", "Aviso",JOptionPane.YES_NO_OPTION);
    if (opcion == JOptionPane.YES_OPTION) {
      GuardarContado();
       busCuota();
    } else {
        System.out.print("no");
    }
        
    }

    /**
     * Installs the swingbits filter and the sorter; from then on calculoTabla sums only the rows
     * the table shows.
     */
    private void btnFiltroActionPerformed(java.awt.event.ActionEvent evt) {
        aplicarSorter();
    }

    /**
     * Turns one sale into a credit account with a single installment for its full total: no
     * interest, no down payment, moneda of the sale, operacion relacionada set to the sale number.
     * It then inserts the matching vencuota row directly with SQL.
     */
    private void cargaVentacre(int venta) {
        Ventarepuesto_cabVO ventas = DAOVentarepuesto_cab.buscaVentarepuesto_cab(venta);
        //setear cantidad de cuotas y entrega en 0, 1 ya tenemos todo.
        VentacredVO ventacre = new VentacredVO();
        // Credit codes are the current highest plus one, read just before DAOVentacred.alta.
        ventacre.setCodigo(DAOVentacred.ultimoCod() + 1);
        ventacre.setCliente(new ClienteVO());
        ventacre.getCliente().setCedula(ut.trim(ventas.getVer_cedula()));
        ventacre.setFecha(ut.fechaActual());
        ventacre.setFechacarga(ut.dataString(ut.getDate()));
        ventacre.setNumventa(0);
        ventacre.setTipoperacion(15);
        ventacre.setTipcobro(0);
        ventacre.setCobrador(0);
        // One installment whose amount equals the credit total and the saldo; a sale of 500000
        // gives montoxcuo, totalcredit and saldo all 500000.
        ventacre.setCantcuota(1);
        ventacre.setFechaini(ventas.getVer_fecha());
        ventacre.setInteres(0);
        ventacre.setMontoxcuo(ventas.getVer_total());
        ventacre.setTotalcredit(ventas.getVer_total());
        ventacre.setEntrega(0);
        
        ventacre.setMoneda(ventas.getVer_moneda());
        ventacre.setSaldo(ventas.getVer_total());
        ventacre.setInientrega(0);
        ventacre.setCotizaciondia(new CotizacionVO());
        // The day's exchange rates from ut are stored on the credit and on the installment row.
        ventacre.getCotizaciondia().setDolarventa(ut.getDolar());
        ventacre.getCotizaciondia().setRealventa(ut.getReal());
        ventacre.getCotizaciondia().setPesoventa(ut.getPeso());
        ventacre.getCotizaciondia().setEuroventa(ut.getEuro());
        ventacre.setFecentrega(ventas.getVer_fecha());
        ventacre.setOperacionRelacionada(venta);
        ventacre.setEmpleado(0);
        DAOVentacred.alta(ventacre);
        
        // The installment code is the highest vencuota code plus one, read after the credit is
        // saved.
        int ultcod = DAOVentacuota.ultimoCod();
        String sql = "insert into vencuota"
                + "(vcta_nro, vcta_numcuota, "
                + "vcta_numventa, vcta_tipcobro, "
                + "vcta_cliente, vcta_fechapago, "
                + "vcta_fechavenci, vcta_totcuota, "
                + "vcta_interescre, vcta_cdolar, "
                + "vcta_creal, vcta_cpeso, "
                + "vcta_ceuro, vcta_borrado, "
                + "vcta_cobrador, vcta_nrocredito, "
                + "vcta_pagado,"
                + "vcta_fechaultpago, "
                + "vcta_tipocuota) values ";
        
        // The sale date is used as both the due date and vcta_fechaultpago, so the installment is
        // due on the day of the sale.
        String fechaCuota = ventas.getVer_fecha();
        double montoCuotaRefuerzo = ventas.getVer_total();
        
        VentacoutVO cuotas = new VentacoutVO();
        cuotas.setCodigo(ultcod + 1);
        cuotas.setNumcuota(1);
        cuotas.setNumventa(0);
        cuotas.setNumcredito(ventacre.getCodigo());
        cuotas.setTipcobro(0);
        cuotas.setCliente(new ClienteVO());
        cuotas.getCliente().setCedula(ut.trim(ventas.getVer_cedula()));
        cuotas.setFechapago("");
        cuotas.setFechavencimiento(fechaCuota);
        cuotas.setVcta_fechaultpago(fechaCuota);
        cuotas.setTotalpagar(montoCuotaRefuerzo);
        cuotas.setInterespaga(0);
        cuotas.setCotizaciondia(new CotizacionVO());
        cuotas.getCotizaciondia().setDolarventa(ut.getDolar());
        cuotas.getCotizaciondia().setRealventa(ut.getReal());
        cuotas.getCotizaciondia().setPesoventa(ut.getPeso());
        cuotas.getCotizaciondia().setEuroventa(ut.getEuro());
        
        // The values follow the column list: code, installment 1, numventa 0, tipcobro 0, escaped
        // cedula, empty fechapago, due date, amount, interest 0, four rates, borrado 0, cobrador,
        // credit code, pagado 0, fechaultpago and tipo 'C'.
        sql = sql.concat(""
                + "("+cuotas.getCodigo()+","
                +cuotas.getNumcuota()+","
                + cuotas.getNumventa()+","
                + cuotas.getTipcobro()+",'"
                + ut.trim(cuotas.getCliente().getCedula()).replace("'", "''")+"','"
                + cuotas.getFechapago()+"','"
                + cuotas.getFechavencimiento()+"',"
                + cuotas.getTotalpagar()+","
                + cuotas.getInterespaga()+","
                + cuotas.getCotizaciondia().getDolarventa()+","
                + cuotas.getCotizaciondia().getRealventa()+","
                + cuotas.getCotizaciondia().getPesoventa()+","
                + cuotas.getCotizaciondia().getEuroventa()+","
                + 0+","
                + cuotas.getCobrador()+","
                + cuotas.getNumcredito()+","
                + 0+",'"
                + cuotas.getVcta_fechaultpago()+"',"
                + " 'C');");
        ut.executeSQL(sql);
    }

    /**
     * Builds a plain-text ticket for the sale and sends it as raw bytes to the printer named in
     * the control panel settings. Any failure is only logged to the console.
     */
    private void imprimir(Ventarepuesto_cabVO ventarepuesto_cab, List<Ventarepuesto_detVO> listado) {
       try {
            String moneda = "";
            int id = ventarepuesto_cab.getVer_comisionempleado();
            
            String NombreVendedor = FormVentaRepuesto.RecuperarNombre(id);
            PanControlVO pan = DAOPanControl.busca();
            DAOCotizacion.consultar();
            ParametroVO para = ImprimirTicket.buscaPar();
            CalculoRuc cr = new CalculoRuc();
            String obs = ventarepuesto_cab.getVer_observacion();
            // The number returned by Pa_Calcular_Dv_11_A for the sale's cedula with argument 11 is
            // printed after the cedula on the RUC line.
            int dv = cr.Pa_Calcular_Dv_11_A(ventarepuesto_cab.getVer_cedula(), 11);
            EmpresaVO empresa = DAOEmpresa.buscaEmpresa(ventarepuesto_cab.getVer_empresa());
            // The client is read by trimmed cedula with single quotes doubled; the ticket uses
            // only the name and surname.
            ClienteVO cliente = DAOCliente.buscarClienteSQL("select cli_contribuyente, trim(cli_apelli)cli_apelli, trim(cli_nombre)cli_nombre, trim(cli_ruc)cli_ruc, cli_dv, trim(cli_direc)cli_direc, trim(cli_tel)cli_tel from clientes where trim(cli_cedula)='"+ut.trim(ventarepuesto_cab.getVer_cedula()).replace("'", "''")+"'"); 
            

            String imp = "";
            // The ticket is one string; each line ends with the "\n" from darEspacio, and the
            // 40-dash lines frame each section.
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("NRO VENTA:"+ventarepuesto_cab.getVer_codigo()+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat("COMPROBANTE INTERNO "+darEspacio()); 
            imp = imp.concat(empresa.getEmp_empresa().trim().toUpperCase() +darEspacio()); 
            imp = imp.concat("TEL:0000000000"+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("FECHA Y HORA : "+ventarepuesto_cab.getVer_fecha()+darEspacio()); 
            imp = imp.concat("NOMBRE : "+cliente.getNombre()+" "+cliente.getApellido()+darEspacio());
            imp = imp.concat("RUC : "+ventarepuesto_cab.getVer_cedula()+" - "+dv+darEspacio()); 
            imp = imp.concat("CONDICION : "+(ventarepuesto_cab.getVer_tipo()==0?"CONTADO":"CREDITO")+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
   // The chassis block is printed only when the chassis is non-blank, and its detail only when
   // that detail is non-empty.
   if (ventarepuesto_cab.getVer_chasis().trim().length()>0) {
            imp = imp.concat("CHASIS : "+ventarepuesto_cab.getVer_chasis()+darEspacio());
            String detalle = ventarepuesto_cab.getVer_chasisdetalle();
            if(detalle != null && !detalle.isEmpty()){
                StringBuilder detalleFormateado = new StringBuilder("DETALLE: ");
                int longitud = detalle.length();
                int longitudMaxima = 31;
            // Splits the detail into 31-character pieces joined by "\n". A 70-character detail
            // prints as "DETALLE: " plus characters 0-30, then 31-61, then 62-69 on two more
            // lines.
            for(int i = 0; i < longitud; i+=longitudMaxima){
                    if(i > 0){
                        detalleFormateado.append("\n");
                    }
                    detalleFormateado.append(detalle.substring(i, Math.min(i + longitudMaxima, longitud)));
            }
                imp = imp.concat(detalleFormateado.toString() +darEspacio());
        }
            imp = imp.concat("----------------------------------------"+darEspacio());
}
            imp = imp.concat("CODIGO           DESCRIPCION    "+darEspacio());
            imp = imp.concat("CANTiDAD         P.U.           TOTAL"+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
             // Each sale line takes two rows: code and description cut to its first 24 characters,
             // then quantity x unit price and line total.
             for (int i = 0; i < listado.size(); i++) {
                 Ventarepuesto_detVO getPro=listado.get(i);
                 // Verificar si la longitud de la cadena es superior a 24 caracteres
                 if (getPro.getVrd_detallepro().length() > 24) {
                    // Si es así, imprimir los primeros 24 caracteres
                    imp = imp.concat(ut.trim(getPro.getVrd_codigopro())+ " - "+ getPro.getVrd_detallepro().substring(0, 24)+darEspacio());
                } else {
                    // Si no, imprimir la cadena completa
                    imp = imp.concat(ut.trim(getPro.getVrd_codigopro())+ " - "+ getPro.getVrd_detallepro()+darEspacio()); }
                 
                 imp = imp.concat(ut.cambDecimal(getPro.getVrd_cantidad())+"   x   " + ut.cambDecimal(getPro.getVrd_precio())+"       "+ut.cambDecimal(getPro.getVrd_monto())+darEspacio());
             }
            imp = imp.concat("----------------------------------------"+darEspacio());
            // Currency 1 prints GUARANIES and 2 prints DOLARES; any other code leaves the label
            // empty after the total.
            if(ventarepuesto_cab.getVer_moneda() == 1)
                moneda = "GUARANIES";
            else if(ventarepuesto_cab.getVer_moneda() == 2)
                moneda = "DOLARES";
            imp = imp.concat("TOTAL: "+ut.cambDecimal(ventarepuesto_cab.getVer_total())+" "+moneda+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("FECHA DE IMPRESION: "+ut.fechaActual() +"-"+ ut.horaSistema()+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("VENDEDOR: "+ventarepuesto_cab.getVer_comisionempleado()+"-"+NombreVendedor+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("OBS: "+obs+darEspacio());
            // The blank lines leave room for the cashier's signature and stamp, and the ones after
            // the message feed the paper out.
            imp = imp.concat(darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat("FIRMA Y SELLO DE LA CAJA" + darEspacio());
            imp = imp.concat(para.getMessa() +darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(" "+darEspacio());
            
            // Every installed print service is checked, and the one whose upper-case name equals
            // the trimmed configured name is used; if several match, the last one wins. The
            // configured name is not upper-cased, so it only matches when it is stored in upper
            // case.
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            // getBytes uses the platform default charset, and AUTOSENSE leaves the printer to
            // interpret the raw bytes.
            byte[] bytes = imp.getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(bytes, flavor, null);
            DocPrintJob job = null;

            if (services.length > 0) {
                for (PrintService service : services) {
                    System.out.println(": "+service.getName().toUpperCase()+"---> "+pan.getPc_implegalRecibo().trim());
                    if (service.getName().toUpperCase().equals(pan.getPc_implegalRecibo().trim())) {
                        job = service.createPrintJob();
                        System.out.println(service.getName());
                    }

                }
            }

            // With no matching printer, the user sees the configured name and nothing is printed.
            if (job == null) {
                JOptionPane.showMessageDialog(this, "NO SE ENCONTRO LA IMPRESORA " + pan.getPc_implegalRecibo().trim());
                return;
            }
            // A PrintException is only logged. Any other failure, such as a missing client,
            // empresa or printer setting, reaches the outer catch and is also only logged, so the
            // user gets no message.
            try {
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
     * Same ticket as imprimir, titled NOTA DE DEVOLUCION, with the void reason in place of the
     * observation.
     */
    private void imprimirAnulacion(Ventarepuesto_cabVO ventarepuesto_cab, List<Ventarepuesto_detVO> listado, String motivo) {
       try {
            String moneda = "";
            int id = ventarepuesto_cab.getVer_comisionempleado();
            
            String NombreVendedor = FormVentaRepuesto.RecuperarNombre(id);
            PanControlVO pan = DAOPanControl.busca();
            DAOCotizacion.consultar();
            ParametroVO para = ImprimirTicket.buscaPar();
            
            
            EmpresaVO empresa = DAOEmpresa.buscaEmpresa(ventarepuesto_cab.getVer_empresa());
            ClienteVO cliente = DAOCliente.buscarClienteSQL("select cli_contribuyente, trim(cli_apelli)cli_apelli, trim(cli_nombre)cli_nombre, trim(cli_ruc)cli_ruc, cli_dv, trim(cli_direc)cli_direc, trim(cli_tel)cli_tel from clientes where trim(cli_cedula)='"+ut.trim(ventarepuesto_cab.getVer_cedula()).replace("'", "''")+"'"); 
            

            String imp = "";
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("NRO VENTA:"+ventarepuesto_cab.getVer_codigo()+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat("NOTA DE DEVOLUCION"+darEspacio()); 
            imp = imp.concat(empresa.getEmp_empresa().trim().toUpperCase() +darEspacio()); 
            imp = imp.concat("TEL:0000000000"+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("FECHA Y HORA : "+ventarepuesto_cab.getVer_fecha()+darEspacio()); 
            imp = imp.concat("NOMBRE : "+cliente.getNombre()+" "+cliente.getApellido()+darEspacio());
            CalculoRuc cr = new CalculoRuc();
            int dv = cr.Pa_Calcular_Dv_11_A(ventarepuesto_cab.getVer_cedula(), 11);
            imp = imp.concat("RUC : "+ventarepuesto_cab.getVer_cedula()+" - "+dv+darEspacio()); 
            imp = imp.concat("CONDICION : "+(ventarepuesto_cab.getVer_tipo()==0?"CONTADO":"CREDITO")+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
    // Only the CHASIS line depends on the chassis here. The detail block below prints whenever a
    // detail exists, and the closing dash line comes after an extra blank line.
    if (!ventarepuesto_cab.getVer_chasis().trim().isEmpty()) {
            imp = imp.concat("CHASIS : "+ventarepuesto_cab.getVer_chasis()+darEspacio());}
            // The detail is split into 31-character lines in the same way as in imprimir.
            String detalle = ventarepuesto_cab.getVer_chasisdetalle();
            if(detalle != null && !detalle.isEmpty()){
                StringBuilder detalleFormateado = new StringBuilder("DETALLE: ");
                int longitud = detalle.length();
                int longitudMaxima = 31;
            for(int i = 0; i < longitud; i+=longitudMaxima){
                    if(i > 0){
                        detalleFormateado.append("\n");
                    }
                    detalleFormateado.append(detalle.substring(i, Math.min(i + longitudMaxima, longitud)));
            }
                imp = imp.concat(detalleFormateado.toString() +darEspacio());
        }

            imp = imp.concat(darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("CODIGO           DESCRIPCION    "+darEspacio());
            imp = imp.concat("CANTiDAD         P.U.           TOTAL"+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
             for (int i = 0; i < listado.size(); i++) {
                 Ventarepuesto_detVO getPro=listado.get(i);
                 // Verificar si la longitud de la cadena es superior a 24 caracteres
                 if (getPro.getVrd_detallepro().length() > 24) {
                    // Si es así, imprimir los primeros 24 caracteres
                    imp = imp.concat(ut.trim(getPro.getVrd_codigopro())+ " - "+ getPro.getVrd_detallepro().substring(0, 24)+darEspacio());
                } else {
                    // Si no, imprimir la cadena completa
                    imp = imp.concat(ut.trim(getPro.getVrd_codigopro())+ " - "+ getPro.getVrd_detallepro()+darEspacio()); }
                 
                 imp = imp.concat(ut.cambDecimal(getPro.getVrd_cantidad())+"   x   " + ut.cambDecimal(getPro.getVrd_precio())+"       "+ut.cambDecimal(getPro.getVrd_monto())+darEspacio());
             }
            imp = imp.concat("----------------------------------------"+darEspacio());
            if(ventarepuesto_cab.getVer_moneda() == 1)
                moneda = "GUARANIES";
            else if(ventarepuesto_cab.getVer_moneda() == 2)
                moneda = "DOLARES";
            imp = imp.concat("TOTAL: "+ut.cambDecimal(ventarepuesto_cab.getVer_total())+" "+moneda+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("FECHA DE IMPRESION: "+ut.fechaActual() +"-"+ ut.horaSistema()+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            imp = imp.concat("VENDEDOR: "+ventarepuesto_cab.getVer_comisionempleado()+"-"+NombreVendedor+darEspacio());
            imp = imp.concat("----------------------------------------"+darEspacio());
            // Prints the reason exactly as typed (untrimmed), while the stored reason is trimmed.
            imp = imp.concat("Motivo: "+motivo+darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat("FIRMA Y SELLO DE LA CAJA" + darEspacio());
            imp = imp.concat(para.getMessa() +darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(darEspacio());
            imp = imp.concat(" "+darEspacio());
            
            // Same printer selection, charset and error handling as imprimir.
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            byte[] bytes = imp.getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(bytes, flavor, null);
            DocPrintJob job = null;

            if (services.length > 0) {
                for (PrintService service : services) {
                    System.out.println(": "+service.getName().toUpperCase()+"---> "+pan.getPc_implegalRecibo().trim());
                    if (service.getName().toUpperCase().equals(pan.getPc_implegalRecibo().trim())) {
                        job = service.createPrintJob();
                        System.out.println(service.getName());
                    }

                }
            }

            if (job == null) {
                JOptionPane.showMessageDialog(this, "NO SE ENCONTRO LA IMPRESORA " + pan.getPc_implegalRecibo().trim());
                return;
            }
            try {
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
     * Line terminator for every ticket line in both print methods; changing it changes the line
     * endings of every ticket.
     */
    private String darEspacio() {
        return "\n";
    }
    
    /**
     * Standalone launcher: shows the dialog with no owner and no Login, so usuario stays 0, and
     * ends the JVM when the window is closed.
     */
    public static void main(String args[]) {
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                FormListadoVentaRepuesto dialog = new FormListadoVentaRepuesto(null, true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    private ButtonGroup bgCuotas;
    private JButton btnFiltro;
    private JButton btnImprimir1;
    private JButton btnSalir;
    private JButton btnVercli;
    private JButton btnrendicion;
    private JCheckBox chkCliente;
    private JCheckBox chkUltimoPago;
    /**
     * Public static, so one combo is shared by all instances; busCuota and the table handlers read
     * its index.
     */
    public static JComboBox cmbTIPO;
    private JComboBox<String> cmbUsuario;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    /**
     * Public static, so code elsewhere can click it to reload; jButton2ActionPerformed clicks it
     * after a void.
     */
    public static JButton jButtonBuscar;
    private JComboBox jComboBoxMoneda1;
    private JComboBox<String> jComboIngresoCaja;
    private JComboBox<String> jComboTipo;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel28;
    private JLabel jLabel3;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JTextField jTextField1;
    private JLabel lbCantclientes13;
    private JLabel lbCantclientes14;
    private JLabel lbCantclientes15;
    private JLabel lbCantclientes16;
    private JLabel lbCantclientes5;
    private JLabel lbCantclientes6;
    private JLabel lbCantclientes7;
    private JLabel lbCantclientes8;
    private JTable tabla;
    private JLabel txtCantidadDolar;
    private JLabel txtCantidadGuaranies;
    private JTextField txtCliNombre;
    private JTextField txtCodCliente;
    private JLabel txtCompraDolar;
    private JLabel txtCompraGuaranies;
    private com.toedter.calendar.JDateChooser txtDesdeBloqueado;
    private com.toedter.calendar.JDateChooser txtDesdeFecha;
    private JTextField txtDias1;
    private JLabel txtGananciaDolar;
    private JLabel txtGananciaGuaranies;
    private com.toedter.calendar.JDateChooser txtHastaBloqueado;
    private com.toedter.calendar.JDateChooser txtHastaFecha;
    private JLabel txtVentaDolar;
    private JLabel txtVentaGuaranies;
    private JTextField txttotalrendicion;

    /**
     * Helper for dates, number formatting, SQL execution and table utilities. Its cambDecimal and
     * cambNumero turn table text into numbers and back.
     */
    private utGen ut = new utGen();
    private List<VentacredVO> cliente = new ArrayList<VentacredVO>();
    private RenderMoroso mor = new RenderMoroso();
    /**
     * Filled by busCuota with one 13-string array per row, the table values without the checkbox.
     */
    private List<String []> liss;
    private List<String []> lisCobrador;
    private List<String []> liscobrar;
    private List<String []> lisExtracto;
    private double total;
    private double totaldolar;
    private DlgBuscadorCiente buscacli;
    private ClienteVO clientes;
    /**
     * Initialised during construction, so each new dialog runs DAOInteres.buscaInt once.
     */
    InteresVO in = DAOInteres.buscaInt();

    private int cantclient = 0;
    /**
     * Logged-in user number, 0 until Login runs. carUsuario shows user 8 only when this is 2.
     */
    private int usuario = 0;
    private UsuarioVO usu;
    private String zona = "";
    
    /**
     * Static, so every instance shares the rows and the checks. There are 14 columns; 9 (FACTURA)
     * is hidden by tabPopular, and 13 is the selection checkbox that the payment methods read.
     */
    public static DefaultTableModel modelo = new DefaultTableModel(new Object[][]{}, new String[]{"NRO DE OPERACION", "FECHA","CLIENTE", "CHASIS", "DETALLE", "COMPRA", "VENTA GS", "VENTA USD", "GANANCIA", "FACTURA", "EMPLEADO", "TIPO VENTA", "ESTADO", "SELECCIONAR"}) {
        // Column 13 is declared Boolean, so JTable draws and edits it as a checkbox; all other
        // columns are text, including the formatted amounts.
        @SuppressWarnings({"unchecked", "rawtypes"})
        Class[] types = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Boolean.class};

        @Override
        public Class getColumnClass(int columnIndex) {
            return types[columnIndex];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the checkbox column can be edited; amounts and states change only through
            // reloads.
            if (column == 13) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Installs the shared model, sets the row height and the widths of the number and checkbox
     * columns, and hides FACTURA.
     */
    private void tabPopular(){
        tabla.setModel(modelo);
        tabla.setRowHeight(20);
        tabla.getColumnModel().getColumn(0).setPreferredWidth(50);
        tabla.getColumnModel().getColumn(13).setPreferredWidth(50);
        // oculta la columna FACTURA
        utGen.ocultarColumna(tabla, 9);
    }

    /**
     * Puts the code into the client field and focuses it; the lookup and reload happen when the
     * user presses Enter there.
     */
    @Override
    public void buscaCliente(String codigo) {
        txtCodCliente.setText(ut.trim(codigo));
        txtCodCliente.requestFocus();
    }

    /**
     * Static guard. busCuota sets it while the rows are rebuilt, so the sorter listener and
     * calculoTabla skip the partial table; calculoTabla also sets it to avoid running inside
     * itself.
     */
    private static boolean actualizandoTabla = false;

    /**
     * Clears the model, builds and runs the filtered query, and adds each row with its checkbox
     * unchecked. It then writes the per-currency totals, and in finally disconnects and runs
     * calculoTabla on the table as shown.
     */
    private void busCuota() {
        try {
            // Exceptions from clearing the rows are swallowed, so the load goes ahead with
            // whatever is left in the model.
            modelo.setRowCount(0);
        } catch (Exception e) {
        }
        actualizandoTabla = true;
        
        try {
            DB.conecta();
            // Each sale yields its amounts split by currency with CASE: a guaranies sale has 0 in
            // the dollar columns and the reverse. The estado column gives PENDIENTE PAGO or PAGADO
            // for credit, PAGADO for cash with pendientecontado 1, and empty otherwise. LEFT JOINs
            // keep sales that have no matching client or employee.
            String sql =  "SELECT ver_codigo AS nrodeoperacion,\n" +
                        "       ver_fecha AS fecha,\n" +
                        "       trim(ver_cedula) || ' - ' || trim(cli_nombre) || ' ' || trim(cli_apelli) AS cliente,\n" +
                        "       ver_chasis AS chasis,\n" +
                        "       ver_chasisdetalle AS detalle,\n" +
                        "       CASE WHEN ver_tipo = 0 THEN 'CONTADO' ELSE 'CREDITO' END AS tipo,\n" +
                        "       CASE \n" +
                        "           WHEN ver_tipo = 1 AND ver_pagadocredito = 0 THEN 'PENDIENTE PAGO'\n" +
                        "           WHEN ver_tipo = 1 AND ver_pagadocredito = 1 THEN 'PAGADO'\n" +
                        "           WHEN ver_tipo = 0 AND ver_pendientecontado = 1 THEN 'PAGADO'\n" +
                        "           ELSE ''\n" +
                        "       END AS estado,\n" +
                        "       CASE WHEN ver_moneda = 1 THEN ver_total ELSE 0 END AS guaranies,\n" +
                        "       CASE WHEN ver_moneda = 2 THEN ver_total ELSE 0 END AS dolares,\n" +
                        "       CASE WHEN ver_moneda = 1 THEN ver_compra ELSE 0 END AS compraguaranies,\n" +
                        "       CASE WHEN ver_moneda = 2 THEN ver_compra ELSE 0 END AS compradolares,\n" +
                        "       ver_factura AS factura,\n" +
                        "       emp_nro || ' - ' || trim(emp_nombre) || ' ' || trim(emp_apelli) AS empleado\n" +
                        "FROM ventarepuesto_cab\n" +
                        "LEFT JOIN clientes ON cli_cedula = ver_cedula\n" +
                        "LEFT JOIN empleado ON emp_nro = ver_comisionempleado\n" +
                        "WHERE ver_borrado = 0";          

            // The client filter applies only when the box is checked and the code is neither blank
            // nor "0"; quotes are doubled before the code goes into the SQL.
            if (chkCliente.isSelected() && txtCodCliente.getText().length() >0 && !ut.trim(txtCodCliente.getText()).equals("0")) {
                sql = sql.concat(" and cli_cedula ='" + txtCodCliente.getText().replace("'", "''")+"'");
            }

            // The selected index is the currency code itself (1 or 2).
            if(jComboBoxMoneda1.getSelectedIndex()>0) {
                sql = sql + " and ver_moneda = " + jComboBoxMoneda1.getSelectedIndex();
            }

            // The literal is compared to ver_cedula. IS DISTINCT FROM also keeps rows whose cedula
            // is null, which a plain <> would drop.
            if(jComboTipo.getSelectedIndex()>0){
                if(jComboTipo.getSelectedIndex()==1){
                    sql = sql + " and ver_cedula = '3174238'";
                }else{
                    sql = sql + " and ver_cedula IS DISTINCT FROM '3174238' ";
                }
            }

            // CONTADO (index 1) gives ver_tipo 0 and CREDITO (index 2) gives ver_tipo 1.
            if(cmbTIPO.getSelectedIndex()>0)
            {
                if(cmbTIPO.getSelectedIndex()==1)
                    sql = sql + " and ver_tipo = 0";
                else
                    sql = sql + " and ver_tipo = 1";
            }

            // Both dates are needed; if either chooser is empty, no date condition is added.
            // ver_fecha is stored as dd/MM/yyyy text, so both sides go through to_date, and
            // BETWEEN includes both ends.
            if (txtDesdeFecha.getDate() != null && txtHastaFecha.getDate() != null) {
                sql = sql.concat(" and (to_date(ver_fecha,'dd/MM/yyyy')  between to_date('" + new SimpleDateFormat("dd/MM/yyyy").format(txtDesdeFecha.getDate()) + "','dd/mm/yyyy') "
                        + "and to_date('" + new SimpleDateFormat("dd/MM/yyyy").format(txtHastaFecha.getDate()) + "','dd/mm/yyyy'))");
            }

            sql = sql + " order by ver_codigo";
            System.out.println("SQL="+sql);
            DB.executeSQLQuery(sql);
            double opeguarani = 0;
            double opedolar = 0;
            double compraguarani = 0;
            double compradolar = 0;
            double gananciaGuaranies=0;
            double gananciaDolares=0;
            int cantguarani=0;
            int cantdolar=0;
            
            liss = new ArrayList<String[]>();
            tabla.setAutoCreateColumnsFromModel(false);
            while (DB.resultset.next()) {
                // The gain is reset for each row, so a row never carries over the previous row's
                // gain.
                gananciaGuaranies = 0;
                gananciaDolares = 0;
                int nrodeoperacion = DB.resultset.getInt("nrodeoperacion");
                String fecha = DB.resultset.getString("fecha");
                String cliente = DB.resultset.getString("cliente");
                String chasis = DB.resultset.getString("chasis");
                String detalle = DB.resultset.getString("detalle");
                double guaranies = DB.resultset.getDouble("guaranies");
                double dolares = DB.resultset.getDouble("dolares");
                 // Counts and gains are taken only for a positive total, so a zero-total sale adds
                 // to neither count.
                 if(guaranies > 0){
                 gananciaGuaranies = (DB.resultset.getDouble("guaranies")-DB.resultset.getDouble("compraguaranies")); 
                 cantguarani++;}
                if(dolares > 0)
                {gananciaDolares = (DB.resultset.getDouble("dolares")-DB.resultset.getDouble("compradolares"));
                cantdolar++;}
                String factura = DB.resultset.getString("factura");
                double guaraniesc = DB.resultset.getDouble("compraguaranies");
                double dolaresc = DB.resultset.getDouble("compradolares");
                String empleado = DB.resultset.getString("empleado");
                String tipo = DB.resultset.getString("tipo");
                String estado = DB.resultset.getString("estado");
                
                
                // The shown gain is the guaranies gain unless it is 0. A guaranies sale of 500000
                // with a purchase of 350000 shows 150000; a dollar sale has a guaranies gain of 0
                // and shows the dollar gain instead.
                String resultadoGanancia = (gananciaGuaranies != 0) ? ut.cambDecimal(gananciaGuaranies) : ut.cambDecimal(gananciaDolares);
                
                // The compra column adds both purchase amounts; by the CASE in the query, at most
                // one of them is non-zero for a sale.
                String[] datos = {nrodeoperacion+"", fecha, cliente, chasis, detalle, ut.cambDecimal(guaraniesc+dolaresc), ut.cambDecimal(guaranies), ut.cambDecimal(dolares), resultadoGanancia, factura,empleado, tipo,estado};
                Object[] datos2 = {nrodeoperacion+"", fecha, cliente, chasis, detalle, ut.cambDecimal(guaraniesc+dolaresc), ut.cambDecimal(guaranies), ut.cambDecimal(dolares), resultadoGanancia, factura,empleado,tipo, estado, false};             

                modelo.addRow(datos2);

                opeguarani += guaranies;
                opedolar += dolares;
                compraguarani += guaraniesc;
                compradolar += dolaresc;
                liss.add(datos);

            }

            // These totals cover every row returned. calculoTabla in finally overwrites them with
            // totals of the rows the table shows.
            txtCantidadDolar.setText(cantdolar+"");
            txtVentaDolar.setText(ut.cambDecimal(opedolar));
            txtCompraDolar.setText(ut.cambDecimal(compradolar));
            txtGananciaDolar.setText(ut.cambDecimal(opedolar-compradolar));
            txtCantidadGuaranies.setText(cantguarani+"");
            txtVentaGuaranies.setText(ut.cambDecimal(opeguarani));
            txtCompraGuaranies.setText(ut.cambDecimal(compraguarani));
            txtGananciaGuaranies.setText(ut.cambDecimal(opeguarani-compraguarani));

            tabla.setAutoCreateColumnsFromModel(true);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The guard is cleared before calculoTabla runs, otherwise calculoTabla would return
            // at once and leave the totals unrefreshed.
            DB.desconecta();
            actualizandoTabla = false;           
            calculoTabla();
        }
    }
    
    /**
     * Wraps the table with swingbits filter support, then sets a TableRowSorter that uses
     * Comparador on every column. On each sort or filter change it runs calculoTabla, unless
     * busCuota is loading.
     */
    public void aplicarSorter(){
        JTable tb = TableRowFilterSupport.forTable(tabla).searchable(true).enableRightClick(true).apply();
        
        TableRowSorter sorter = new TableRowSorter(tb.getModel());
        for(int i = 0; i < tb.getColumnCount(); i++){
            sorter.setComparator(i, new Comparador());
        }
        
        sorter.addRowSorterListener(new RowSorterListener() {
            @Override
            public void sorterChanged(RowSorterEvent e) {
                if(!actualizandoTabla){
                    calculoTabla();
                }
            }
        });
        tb.setRowSorter(sorter);
    }
    
    /**
     * Recomputes the summary labels from the rows the table shows now; JTable row access uses view
     * indexes, so filtered-out rows are not counted.
     */
    private void calculoTabla(){
        if(actualizandoTabla) return;
        actualizandoTabla = true;
        int cantguarani=0;
        int cantdolar=0;
        double guaraniesA=0;
        double dolaresA=0;
        double com_guaraniesA=0;
        double com_dolaresA=0;
        double gan_guaraniesA=0;
        double gan_dolaresA=0;
        
            int columna_Gs = 6;
            int columna_US = 7;
            int columna_compra = 5;
            //aca calculamos el total de guaranies y dolares.

            for(int i=0; i < tabla.getRowCount(); i++){
                double gs=ut.cambNumero(tabla.getValueAt(i, columna_Gs).toString());
                double us=ut.cambNumero(tabla.getValueAt(i, columna_US).toString());
                if(gs>0){
                    guaraniesA += ut.cambNumero(tabla.getValueAt(i, columna_Gs).toString());
                    com_guaraniesA += ut.cambNumero(tabla.getValueAt(i, columna_compra).toString());
                    // The gain is recalculated as the running difference: sales of 100 and 50 with
                    // purchases of 60 and 30 give 150 minus 90, which is 60.
                    gan_guaraniesA=guaraniesA-com_guaraniesA;
                    cantguarani++;
                }
                if(us>0){
                    dolaresA += ut.cambNumero(tabla.getValueAt(i, columna_US).toString());
                    com_dolaresA += ut.cambNumero(tabla.getValueAt(i, columna_compra).toString());
                    gan_dolaresA=dolaresA-com_dolaresA;
                    cantdolar++;
                }
            }
            //paso los valores a los labels de guaranies y dolares
            txtVentaGuaranies.setText(ut.cambDecimal(guaraniesA));
            txtVentaDolar.setText(ut.cambDecimal(dolaresA));
            txtCompraGuaranies.setText(ut.cambDecimal(com_guaraniesA));
            txtCompraDolar.setText(ut.cambDecimal(com_dolaresA));
            txtGananciaGuaranies.setText(ut.cambDecimal(gan_guaraniesA));
            txtGananciaDolar.setText(ut.cambDecimal(gan_dolaresA));
            txtCantidadDolar.setText(cantdolar+"");
            txtCantidadGuaranies.setText(cantguarani+"");
            actualizandoTabla = false;
        
    }
    
    /**
     * Stores the user and reloads the cashier list with user 1 preselected; the new user number
     * decides whether user 8 is listed.
     */
    @Override
    public void Login(int usuari, boolean login, UsuarioVO usua) {
         usu = usua;
         usuario = usuari;
         carUsuario(1);
    }

    /**
     * Shared key shortcuts for the date editors: F3 opens client search and F11 closes the dialog
     * through btnSalir.
     */
    private void botonGen(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_F3)
            btnVercli.doClick();
        if(e.getKeyCode() == KeyEvent.VK_F11)
            btnSalir.doClick();

    }

    /**
     * Counts each client's unpaid installments whose due date is before today, and builds one
     * UPDATE per client that sets cli_cantcuotasatrasadas to that count. All updates run together
     * after the connection is closed. Clients with no such installment are not updated at all.
     */
    private void actualizaAtrazosClientes() {
        String sql = "";
        String fecha = ut.fechaActual();
        try {
            Connection con = Conexion.conectar();

            //montamos el sql para cada tabla
            String sql1="select count(vcta_nro) as num , vcta_cliente from vencuota"
                + " where to_timestamp(vcta_fechavenci, 'dd/MM/yyyy')   < to_timestamp('"+fecha+"', 'dd/MM/yyyy')"
                + " and vcta_pagado = 0 group by vcta_cliente ";

            PreparedStatement ps = con.prepareStatement(sql1);

            ResultSet rs = ps.executeQuery();
            int i=0;
            while (rs.next()) {
                String cedulaCliente = rs.getString("vcta_cliente");
                // The cedula is matched trimmed and upper-cased on both sides, and its quotes are
                // doubled.
                sql = sql + "update clientes set cli_cantcuotasatrasadas = "+rs.getInt("num")+"  where trim(upper(cli_cedula)) = trim(upper('"+(cedulaCliente == null ? null : cedulaCliente.replace("'", "''"))+"'));";
                i++;
                System.out.println(i+" "+rs.getInt("num")+"  "+rs.getString("vcta_cliente"));
            }

            ps.close();
            rs.close();
            con.close();

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error ");
            ex.printStackTrace();
        }
        // If the query fails or finds nothing, sql is still the empty string when it reaches
        // executeSQLB.
        System.out.println(sql);
        ut.executeSQLB(sql);


    }

    /**
     * Maps 1, 2 and 3 to guaranies, dollars and real labels; every other value, including 0 and
     * negatives, gives the euro label.
     */
    private String saberMoneda(int aInt) {
        String volver = "";
        if(aInt==1)
            volver =" (CUENTA EN GUARANIES)";
        else if(aInt==2)
            volver =" (CUENTA EN DOLARES)";
        else if(aInt==3)
            volver =" (CUENTA EN REAL)";
        else
            volver =" (CUENTA EN EURO)";
        return volver;
    }


    /**
     * Maps currency names to codes starting at 0 (GUARANIES 0 up to EUROS 4); unknown names also
     * give 0. These codes are one lower than those saberMoneda uses.
     */
    public static int monedaString(String volver) {
        int moneda=0;
        if(volver.equals("GUARANIES"))
            moneda=0;
        if(volver.equals("DOLARES"))
            moneda=1;
        if(volver.equals("REALES"))
            moneda=2;
        if(volver.equals("PESOS"))
            moneda=3;
        if(volver.equals("EUROS"))
            moneda=4;
        return moneda;
    }

    /**
     * Returns pro_moneda of the first product whose pro_codori matches the escaped text; 0 when
     * none matches or the query fails.
     */
    public static int monedavehi(String text) {
        int volver =0;
        try {
            DB.conecta();
            String sql ="SELECT pro_moneda FROM productos where pro_codori = '"+(text == null ? null : text.replace("'", "''"))+"'";
            DB.executeSQLQuery(sql);
            System.out.println("monedavehi -> "+sql);
            if (DB.resultset.next()) {
                volver = DB.resultset.getInt("pro_moneda");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DB.desconecta();
        }
        return volver;
    }

    /**
     * Works on the model, not the view, so rows hidden by a filter are unchecked too.
     */
    private void desmarcar() {
        for(int s= modelo.getRowCount()-1; s >= 0;s--)
        {
            // 13 es la columna del check box
            modelo.setValueAt(false, s, 13);
        }
    }

    /**
     * A double-click opens the detail dialog for the sale number in column 0 of the selected view
     * row; any error is shown in a message box.
     */
    private void tablaMouseClicked(java.awt.event.MouseEvent evt) {
        if(evt.getClickCount()==2)
        {
            if(tabla.getRowCount()>0)
            {
                try
                {
                    // The cast holds because column 0 is stored as nrodeoperacion+"" text. With no
                    // row selected, getSelectedRow is -1 and the resulting exception reaches the
                    // catch.
                    String cod=(String) tabla.getValueAt(tabla.getSelectedRow(), 0);
                    FormDetalleVentaRepuesto dialog = new FormDetalleVentaRepuesto(this , true);
                    
                    dialog.pasarPro(cod);
                    dialog.show();
                }catch(Exception e)
                {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(this, "ERROR! "+e);
                }
            }
        }
    }
 
    /**
     * Sums column 6 (VENTA GS) of the shown rows that are checked and PENDIENTE PAGO and writes it
     * to jTextField1. Dollar amounts are not added; a checked dollar sale adds 0.
     */
    public void actualizarTotal()
    {
        double totalcompra = 0;
        int cantidad = 0;
         for(int s=0; s < tabla.getRowCount(); s++)
         {
             boolean estado    = (boolean) tabla.getValueAt(s, 13);
             if(estado && tabla.getValueAt(s, 12).toString().trim().equals("PENDIENTE PAGO"))
             {
                 totalcompra += ut.cambNumero(tabla.getValueAt(s, 6).toString());
                 cantidad++;
             }
         }
         jTextField1.setText(ut.cambDecimal(totalcompra));
    }
    /**
     * Same sum for checked rows whose estado is empty, the state the query gives to cash sales not
     * yet handed over; the result goes to txttotalrendicion.
     */
    public void actualizarTotalContado()
    {
        double totalcompra = 0;
        int cantidad = 0;
         for(int s=0; s < tabla.getRowCount(); s++)
         {
             boolean estado    = (boolean) tabla.getValueAt(s, 13);
             if(estado && tabla.getValueAt(s, 12).toString().trim().equals(""))
             {
                 totalcompra += ut.cambNumero(tabla.getValueAt(s, 6).toString());
                 cantidad++;
             }
         }
         txttotalrendicion.setText(ut.cambDecimal(totalcompra));
    }
    
    private void tablaMouseEntered(java.awt.event.MouseEvent evt) {
         
    }
    
    /**
     * Marks one sale as paid credit. Errors are only logged, and guardar goes on with the next
     * row.
     */
    private void pagar(int venta)
    {
        try {
            String sql = "UPDATE ventarepuesto_cab SET ver_pagadocredito=1 WHERE ver_codigo="+venta;
            ut.executeSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }
    
     /**
      * Collects the checked rows with empty estado and adds up their guaranies and dollar amounts.
      * Each sale number goes to the dollar list when its dollar amount is positive, otherwise to
      * the guaranies list. Then realizarOperacion runs once per currency whose sum is positive.
      */
     private void GuardarContado() {
        double montos_gs=0;
        double montos_us=0;
        String nro_venta = "";
        int nro = 0;
        List<Integer> ventas_gs = new ArrayList<Integer>();
        List<Integer> ventas_us = new ArrayList<Integer>();
           for(int s=0; s < tabla.getRowCount(); s++)
          {
             boolean estado = (boolean) tabla.getValueAt(s, 13);
             System.out.println("estado->"+estado); 
              if(estado){
                if(tabla.getValueAt(s, 12).toString().trim().equals("")){
                String[] cliente = tabla.getValueAt(s, 2).toString().split(" - ");
                int id = Integer.parseInt(tabla.getValueAt(s, 0).toString());   
                      System.out.println("--->"+cliente[0].trim());
                                     
                double montogs = ut.cambNumero(tabla.getValueAt(s, 6).toString()); 
                double montous = ut.cambNumero(tabla.getValueAt(s, 7).toString());
                montos_gs += montogs;
                montos_us += montous;
               //pago, en la transaccion de la rendicion de su moneda
              (montous > 0 ? ventas_us : ventas_gs).add(id);
            nro = id;
              // nro_venta starts with a comma; sales 5 and 9 give ",5,9". Both currency operations
              // get the whole list in their detail.
              nro_venta = nro_venta+","+nro;}
                  }
          }
         if(montos_gs > 0)
        {
        //cargamos la rendicion de caja
        realizarOperacion(1, montos_gs,"RENDICION DE CAJA DE REPUESTO POR VENTA CONTADO NRO:"+nro_venta, ventas_gs);
        }
        //lo mismo en dolares
        if(montos_us>0)
        {
        //cargamos la rendicion de caja
        realizarOperacion(2, montos_us,"RENDICION DE CAJA DE REPUESTO POR VENTA CONTADO NRO:"+nro_venta, ventas_us);
        }
    }
     
    /**
     * Runs on the caller's connection, so the flag is committed or rolled back with the rest of
     * the hand-over.
     */
    private void pagarcontado(Connection con, int venta) throws Exception
    {
            String sql = "UPDATE ventarepuesto_cab SET ver_pendientecontado=1 WHERE ver_codigo="+venta;
            ut.executeSQL(con, sql);
    }
    
/**
 * Fills the cashier combo with non-deleted users as "nro - nombre", ordered by number, and selects
 * the entry whose number equals codigo. User 8 is left out unless the logged-in user is 2.
 */
private void carUsuario(int codigo) {
        cmbUsuario.removeAllItems();
        try (Connection con = Conexion.conectar()) {

                String sql ="select * from usuario where us_borrado = 0 ";

                System.out.println("-- "+usuario);
                if(usuario!=2)
                    sql = sql+" and us_nro<>8";

                sql = sql+" order by us_nro";
                System.out.println("sql- "+ sql);
                
                ResultSet rs=con.prepareStatement(sql).executeQuery();
                int index = 0;
                int i = 0;
                while(rs.next())
                {
                    cmbUsuario.addItem(ut.trim(rs.getString("us_nro")+" - "+ut.trim(rs.getString("us_nombre"))));

                    // If no number matches, index stays 0 and the first user is selected. With no
                    // users at all, setSelectedIndex(0) throws and the catch shows the error
                    // dialog.
                    if(codigo != 0 && codigo==rs.getInt("us_nro"))
                        index = i;
                    i++;
                }

                cmbUsuario.setSelectedIndex(index);
                rs.close();
                con.close();

        }catch(Exception ex)
        {
            JOptionPane.showMessageDialog(null,"Error al buscar usuarios .!");
            ex.printStackTrace();
        }
    }

    /**
     * Runs cargar on one connection with autocommit off and commits. Any exception rolls the whole
     * hand-over back and shows the error. The connection is closed in finally, and the success
     * message appears only if cargar returned.
     */
    private void realizarOperacion(int moneda, double monto, String detalle, List<Integer> ventas) 
    {
       String hecho="";
       codigoIngreso = 0;
       
        try
        {
                CadConexion.conectar();
                CadConexion.autocommit(false); // pongo autocommit a false para las transacciones
                hecho = cargar(CadConexion.getConn(), moneda, monto, detalle, ventas);
                CadConexion.commit();

        }catch(Exception e)
        {
            CadConexion.rollback();
            e.printStackTrace();
                JOptionPane.showMessageDialog(this, "ERROR! "+e);
        }finally
        {
            // hecho stays "" when cargar throws, so after a rollback only the error dialog is
            // shown.
            CadConexion.close();
                if(!hecho.equals(""))
                {
                    Icon icono = new ImageIcon(getClass().getResource("/graficos/Accept.png"));
                    JOptionPane.showMessageDialog(this, hecho, "Mensaje", JOptionPane.INFORMATION_MESSAGE,icono);
                }
        }

    }

    /**
     * Inserts the otros_ingresos row for this currency and keeps its key, marks each listed sale
     * ver_pendientecontado=1, and, when "SI" is chosen, also posts the ingreso/egreso entry and
     * the entrasale record. Everything uses the transaction's connection.
     */
    private String cargar(Connection con, int moneda, double monto, String detalle, List<Integer> ventas) throws Exception 
    {
        String operacion="";
        PreparedStatement ps = null;
        // The cashier number comes from the first part of the selected item and goes into
        // oi_usuario, while salida records the logged-in user.
        String[] cod_usu = cmbUsuario.getSelectedItem().toString().split(" - ");
            
                // The detail has its quotes doubled, oi_tipo is the text '28', and oi_caja is the
                // ingreso-en-caja index: 0 for NO, 1 for SI.
                String sql = "INSERT INTO otros_ingresos(oi_factura, "
                    + "oi_detalle, oi_fecha, oi_monto, oi_tipo, "
                    + "oi_moneda, oi_usuario, oi_operacion, oi_caja) values"
                    + "( '0000000', "
                    + "'"+detalle.replace("'", "''")+"',"
                    + "to_timestamp('"+ut.fechaActual()+"', 'dd/MM/yyyy'), "
                    + "" + monto + " , '28', "+moneda+", "
                    + "" + Integer.parseInt(cod_usu[0]) + ", " + codigooperacion + ", "+ jComboIngresoCaja.getSelectedIndex() +")";
                ps = con.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
                // executeUpdate gives the row count first; when at least one row was inserted, the
                // first generated key replaces it. If the driver returns no key, the row count
                // stays in codigoIngreso.
                codigoIngreso = ps.executeUpdate();
                if (codigoIngreso > 0) {
                    ResultSet rs = ps.getGeneratedKeys();
                    if (rs.next()) {
                        codigoIngreso = rs.getInt(1);
                    }
                    rs.close();
                }
                ps.close();
                // The sales are marked after the insert on the same connection, so a failure on
                // any one of them rolls back the income row as well.
                for (int venta : ventas) {
                    pagarcontado(con, venta);
                }
                operacion = "GUARDADO";
                
           //CARGAMOS AL CY TAMBIEN
            if(jComboIngresoCaja.getSelectedIndex()==1)
            {
              //ingreso al cy
              insertarPago(con,detalle,moneda,monto);
              salida(con,detalle,moneda,monto);
            }
         return operacion;
    }
    
    /**
     * Posts an OTRO INGRESO entry that references the otros_ingresos key, with the detail in upper
     * case, the selected cashier and today's date.
     */
    private void insertarPago(Connection con, String detalle,int moneda, double monto ) throws Exception 
    {
        String[] cod_usu = cmbUsuario.getSelectedItem().toString().split(" - ");
        DAOIngresoEgreso.insertarConFecha(con, "OTRO INGRESO", codigoIngreso, detalle.toUpperCase(), moneda, monto, 0, Integer.parseInt(cod_usu[0]),ut.fechaActual());
    }
    
    /**
     * Writes an entrasale record with credit equal to the amount and debit 0. Its description
     * repeats the cashier name and the detail. es_venta is 0, so a later void of any sale does not
     * flag this row.
     */
    private void salida(Connection con,String detalle, int moneda, double monto) throws Exception {
        String[] t = cmbUsuario.getSelectedItem().toString().split(" - ");
        String cajero = t[1];
        
        EntrasaleVO entrasale_repuestos = new EntrasaleVO();
        entrasale_repuestos.setEs_descripcion("RENDICION DE CAJA A "+cajero+" Por Venta Contado Nro:"+detalle);
        entrasale_repuestos.setEs_moneda(moneda);
        entrasale_repuestos.setEs_debito(0);
        entrasale_repuestos.setEs_credito(monto);
        entrasale_repuestos.setEs_pc(ut.nombrePC());
        entrasale_repuestos.setEs_fecha(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        entrasale_repuestos.setEs_borrado(0);
        entrasale_repuestos.setEs_hora(ut.getHora());
        entrasale_repuestos.setEs_venta(0);
        entrasale_repuestos.setEs_usuario(usuario);
        DAOEntrasale.insertRepuestoConnection(con, entrasale_repuestos);
    }
}
