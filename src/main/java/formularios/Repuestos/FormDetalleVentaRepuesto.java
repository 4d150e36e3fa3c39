/*
 * pasarPro takes the sale number as text and loads the header through DAOVentarepuesto_cab and the
 * client by cedula through DAOCliente. It then fills the top fields and replaces the table rows
 * with the sale's lines from DAOVentarepuesto_det. The dialog is built empty, so the caller must
 * call pasarPro to fill it.
 */
package formularios.Repuestos;

import Controler.DAOCliente;
import Controler.DAOVentarepuesto_cab;
import Controler.DAOVentarepuesto_det;
import Model.ClienteVO;
import Model.Ventarepuesto_cabVO;
import Model.Ventarepuesto_detVO;
import Util.Formulario;
import Util.utGen;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/** Detalle de una venta de repuestos: cabecera y lineas. */
public class FormDetalleVentaRepuesto extends JDialog {

    utGen ut = new utGen();

    public JTextField txtNro = campo();
    public JTextField txtFecha = campo();
    public JTextField txtCliente = campo();
    public JTextField txtChasis = campo();
    public JTextField txtTotal = campo();
    public DefaultTableModel modelo = new DefaultTableModel(
            new Object[]{"CODIGO", "DESCRIPCION", "CANTIDAD", "PRECIO", "MONTO"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    public JTable tabla = new JTable(modelo);
    public JButton btnSalir = new JButton("SALIR");

    public FormDetalleVentaRepuesto(javax.swing.JDialog parent, boolean modal) {
        super(parent, modal);
        getContentPane().add(Formulario.rejilla(5, "NRO:", txtNro, "FECHA:", txtFecha, "CLIENTE:", txtCliente,
                "CHASIS:", txtChasis, "TOTAL:", txtTotal), BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(tabla);
        scroll.setPreferredSize(new Dimension(700, 250));
        Formulario.armar(this, "Detalle de Venta de Repuestos", FlowLayout.RIGHT, scroll, btnSalir);
    }

    /**
     * Builds each header field as display-only.
     */
    private static JTextField campo() {
        JTextField t = new JTextField(30);
        t.setEditable(false);
        return t;
    }

    public void pasarPro(String venta) {
        // The sale number must be a plain integer string. Text such as "12a" throws
        // NumberFormatException to the caller before any field is filled.
        int nro = Integer.parseInt(venta.trim());
        Ventarepuesto_cabVO cab = DAOVentarepuesto_cab.buscaVentarepuesto_cab(nro);
        ClienteVO buscar = new ClienteVO();
        buscar.setCedula(cab.getVer_cedula());
        ClienteVO cliente = DAOCliente.buscarClienteReducido(buscar);

        txtNro.setText(String.valueOf(cab.getVer_codigo()));
        txtFecha.setText(cab.getVer_fecha());
        // Shows "cedula - nombre apellido". The outer trim drops the trailing space when the
        // surname is empty.
        txtCliente.setText((cab.getVer_cedula().trim() + " - " + cliente.getNombre() + " " + cliente.getApellido()).trim());
        txtChasis.setText((cab.getVer_chasis() + " " + cab.getVer_chasisdetalle()).trim());
        String moneda = cab.getVer_monedadetalle();
        // When no currency text is stored, the currency code decides the label: 2 shows DOLARES
        // and any other code shows GUARANIES.
        if (moneda == null || moneda.trim().isEmpty()) {
            moneda = cab.getVer_moneda() == 2 ? "DOLARES" : "GUARANIES";
        }
        txtTotal.setText(ut.cambDecimal(cab.getVer_total()) + " " + moneda.trim());

        // Clears earlier rows so that calling pasarPro for another sale does not mix the lines of
        // the two sales.
        modelo.setRowCount(0);
        List<Ventarepuesto_detVO> lineas = DAOVentarepuesto_det.listar(nro);
        for (Ventarepuesto_detVO d : lineas) {
            modelo.addRow(new Object[]{
                d.getVrd_codigopro(),
                d.getVrd_detallepro(),
                ut.cambDecimal(d.getVrd_cantidad()),
                ut.cambDecimal(d.getVrd_precio()),
                ut.cambDecimal(d.getVrd_monto())});
        }
    }
}
