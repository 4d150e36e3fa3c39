/*
 * End-to-end tests that drive the spare-part sale window as a GERENTE user and then read back with
 * SQL what saving wrote. They check the sale header and detail, the stock, the cash book in
 * entrasale_repuestos, credits with their instalments, vehicle expenses and the printed note. Each
 * test seeds rows with sql, opens the form from the mnuVenta menu, fills it with the private
 * helpers cliente and agregar, and presses save after adding the expected answers to respuestas.
 * Windows that the form opens while a button action is still running are started with lanzar, and
 * printed notes are read from Impresora.impresos.
 */
package pruebas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Util.utGen;
import View.FBuscaVehiculos;
import View.FormVentaCredito;
import formularios.FormVehiculoGasto;
import formularios.Repuestos.FormEntraSaleRepuesto;
import formularios.Repuestos.FormListadoVentaRepuesto;
import formularios.Repuestos.FormVentaRepuesto;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

class VentaRepuestoGuardarTest extends Prueba {

    /**
     * Today's date as dd/MM/yyyy text, the form in which the expected rows hold dates; it is
     * computed once when the class loads.
     */
    private static final String HOY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    private FormVentaRepuesto abrirVenta() {
        // Seeds customer 1234567 and part FIL-01 with 10 in stock, cost 30000 and first price
        // 73000; the expected totals below are derived from these.
        sql("INSERT INTO clientes (cli_cedula, cli_nombre, cli_apelli) VALUES ('1234567', 'JUAN', 'PEREZ')",
                "INSERT INTO productos_repuesto (prr_codigo, prr_descripcion, prr_stock, prr_compra, prr_venta1)"
                + " VALUES ('FIL-01', 'FILTRO DE ACEITE', 10, 30000, 73000)");
        FormVentaRepuesto venta = abrir(iniciar("GERENTE", "gerente"), "mnuVenta", FormVentaRepuesto.class);
        // Returns only once the chassis combo has no items.
        esperar(() -> FormVentaRepuesto.comboChasis.getItemCount() == 0);
        return venta;
    }

    /**
     * Typing the cedula and pressing Enter loads the customer, which the save checks for first.
     */
    private void cliente(String cedula) {
        escribir(FormVentaRepuesto.txtCedula, cedula);
        tecla(FormVentaRepuesto.txtCedula, KeyEvent.VK_ENTER);
    }

    /**
     * Code and Enter load the part; then the quantity is typed and Enter is pressed on the unit
     * price field, which adds the row.
     */
    private void agregar(String codigo, String cantidad) {
        escribir(FormVentaRepuesto.txtCodigoBarra, codigo);
        tecla(FormVentaRepuesto.txtCodigoBarra, KeyEvent.VK_ENTER);
        escribir(FormVentaRepuesto.txtCantidad, cantidad);
        tecla(FormVentaRepuesto.txtMontoUnitario, KeyEvent.VK_ENTER);
    }

    /**
     * Answers go into respuestas before the click, in the order the save asks its questions.
     */
    private void guardar(FormVentaRepuesto venta, String... contestar) {
        respuestas.addAll(Arrays.asList(contestar));
        clic(campo(venta, "btnGuardar"));
    }

    /**
     * Seeds one Toyota Hilux 2020, white, with plate ABC123, plus a productos row in the given
     * currency with starting cost 10000 and a depstock row holding enStock.
     */
    private void vehiculo(String chasis, int moneda, int enStock) {
        sql("INSERT INTO marca VALUES (1, 'TOYOTA')", "INSERT INTO modelo VALUES (1, 'HILUX')",
                "INSERT INTO color VALUES (1, 'BLANCO')", "INSERT INTO anfabricacion VALUES (1, '2020')",
                "INSERT INTO productos VALUES ('" + chasis + "', " + moneda + ", 10000, 0)",
                "INSERT INTO vehiculo VALUES ('" + chasis + "', 1, 1, 1, 1, 'ABC123')",
                "INSERT INTO depstock VALUES ('" + chasis + "', " + enStock + ")");
    }

    @Test
    void ventaContadoEfectivoGuardaCabeceraDetalleStockYCaja() {
        FormVentaRepuesto venta = abrirVenta();
        cliente("1234567");
        agregar("FIL-01", "2");
        escribir(campo(venta, "txtobs"), "cambio de filtro");
        // Two yes answers, then no to printing the note, which is why nothing reaches Impresora.
        guardar(venta, "SI", "SI", "NO");
        assertTrue(dijo("Confirma venta?") && dijo("OPERACION CONFIRMADA") && dijo("Desea imprimir nota de venta"));
        // Worked values: 2 × 73000 = 146000 total, 2 × 30000 = 60000 cost in ver_compra, currency
        // 1 GUARANIES, cash type 0, two items, and the observation stored in upper case.
        assertEquals("1234567|" + HOY + "|1|GUARANIES|2|146000|0|0|1|1|1|60000|CAMBIO DE FILTRO|1|0|",
                valor("SELECT concat_ws('|', ver_cedula, ver_fecha, ver_moneda, ver_monedadetalle, ver_items::int, ver_total::int,"
                        + " ver_tipo, ver_formapago, ver_estado, ver_usuario, ver_empresa, ver_compra::int, ver_observacion,"
                        + " ver_comisionempleado, ver_borrado, ver_comprobante)"
                        + " FROM ventarepuesto_cab WHERE ver_codigo = 1"));
        assertEquals("FIL-01|FILTRO DE ACEITE|2|73000|146000|GUARANIES|1", valor("SELECT concat_ws('|', vrd_codigopro,"
                + " vrd_detallepro, vrd_cantidad::int, vrd_precio::int, vrd_monto::int, vrd_moneda, vrd_id_pro) FROM ventarepuesto_det WHERE vrd_venta = 1"));
        // Stock goes from 10 to 8.
        assertEquals("8", valor("SELECT prr_stock::int FROM productos_repuesto WHERE prr_codigo = 'FIL-01'"));
        // A cash sale in guaraníes enters the cash book as a debit of the full 146000, linked to
        // sale 1 and described with the customer's name.
        assertEquals("1|146000|0|1|" + HOY + "|VENTA DE JUAN PEREZ", valor("SELECT concat_ws('|', es_moneda, es_debito::int,"
                + " es_credito::int, es_venta, es_fecha, es_descripcion) FROM entrasale_repuestos"));
        // After saving, the form resets: cedula back to 0, no rows and a total of 0,00.
        assertEquals("0", FormVentaRepuesto.txtCedula.getText());
        assertEquals(0, ((JTable) campo(venta, "tabla")).getRowCount());
        assertEquals("0,00", ((JLabel) campo(venta, "lbTotalguarani")).getText());
        assertTrue(Impresora.impresos.isEmpty());
    }

    @Test
    void ventaSinClienteSinFilasOPagoBancoSinComprobanteSeRechaza() {
        FormVentaRepuesto venta = abrirVenta();
        // The save stops at each gap in turn: first no customer, then no rows, then a bank payment
        // with no voucher.
        guardar(venta);
        assertTrue(dijo("Ingrese cedula del cliente!"));
        cliente("1234567");
        guardar(venta);
        assertTrue(dijo("favor ingresar productos"));
        agregar("FIL-01", "1");
        // Index 1 of the payment combo is the bank payment, stored as ver_formapago 1, which
        // requires txtComprobante.
        hacer(() -> FormVentaRepuesto.cmbFormadePago.setSelectedIndex(1));
        guardar(venta);
        assertTrue(dijo("favor ingresar comprobante de banco"));
        // Answering NO to the confirmation leaves no header written.
        guardar(venta, "NO");
        assertEquals("0", valor("SELECT count(*) FROM ventarepuesto_cab"));
        escribir(campo(venta, "txtComprobante"), "TR-555");
        guardar(venta, "SI", "SI", "NO");
        assertEquals("1|TR-555|73000", valor("SELECT concat_ws('|', ver_formapago, ver_comprobante, ver_total::int) FROM ventarepuesto_cab"));
        // A bank payment writes no cash-book row, but stock still drops from 10 to 9.
        assertEquals("0", valor("SELECT count(*) FROM entrasale_repuestos"));
        assertEquals("9", valor("SELECT prr_stock::int FROM productos_repuesto"));
    }

    @Test
    void ventaContadoEnDolaresConvierteConLaCompraYEntraEnLaCajaEnDolares() {
        utGen ut = new utGen();
        // At the buying rate, 73000 guaraníes are 10 dollars and 10 dollars are 73000 guaraníes;
        // the dollar sale below uses this rate.
        assertEquals(10, ut.aCambioDivCOMPRA(73000, 1), 0.001);
        assertEquals(73000, ut.aCambioXCOMPRA(10, 1), 0.001);
        FormVentaRepuesto venta = abrirVenta();
        hacer(() -> FormVentaRepuesto.cmbMoneda.setSelectedIndex(1));
        salir(FormVentaRepuesto.cmbMoneda);
        cliente("1234567");
        agregar("FIL-01", "2");
        guardar(venta, "SI", "SI", "NO");
        // Two filters at 10 dollars give a 20 dollar total, and the cash book takes the 20 in
        // currency 2.
        assertEquals("2|DOLARES|20", valor("SELECT concat_ws('|', ver_moneda, ver_monedadetalle, ver_total::int) FROM ventarepuesto_cab"));
        assertEquals("10|DOLARES", valor("SELECT concat_ws('|', vrd_precio::int, vrd_moneda) FROM ventarepuesto_det"));
        assertEquals("2|20", valor("SELECT concat_ws('|', es_moneda, es_debito::int) FROM entrasale_repuestos"));
    }

    /** Venta a credito de 3 FIL-01 a JUAN PEREZ, guardada hasta la ventana del credito. */
    private CompletableFuture<Void> guardarACredito(FormVentaRepuesto venta, String... contestar) {
        cliente("1234567");
        agregar("FIL-01", "3");
        // Index 1 of cmbTIPO is credit, stored as ver_tipo 1.
        hacer(() -> FormVentaRepuesto.cmbTIPO.setSelectedIndex(1));
        respuestas.addAll(Arrays.asList(contestar));
        // Started with lanzar because the click stays inside the save until the FormVentaCredito
        // window is finished; the returned future completes when the click returns.
        return lanzar(((JButton) campo(venta, "btnGuardar"))::doClick);
    }

    @Test
    void ventaCreditoAClienteCreaCreditoYCuotasLigadosALaVenta() {
        FormVentaRepuesto venta = abrirVenta();
        CompletableFuture<Void> fin = guardarACredito(venta, "SI", "SI", "SI", "SI", "NO");
        FormVentaCredito credito = ventana(FormVentaCredito.class);
        // Zero instalments are refused with a message, and the window stays open.
        escribir(campo(credito, "txtCuotas"), "0");
        clic(campo(credito, "btnGuardar"));
        assertTrue(dijo("INGRESE UNA CANTIDAD DE CUOTAS MAYOR A CERO"));
        escribir(campo(credito, "txtCuotas"), "3");
        escribir(campo(credito, "txtFechaPrimerVencimiento"), "15/01/2030");
        // With vencuota set through fallar, the first save reports FALLA DE LA BASE and the second
        // click saves; only one ventacre row results.
        fallar("vencuota", 1);
        clic(campo(credito, "btnGuardar"));
        assertTrue(dijo("FALLA DE LA BASE"));
        clic(campo(credito, "btnGuardar"));
        esperar(fin::isDone);
        assertTrue(dijo("CREDITO GUARDADO") && dijo("OPERACION CONFIRMADA"));
        assertEquals("1|219000|1", valor("SELECT concat_ws('|', ver_tipo, ver_total::int, ver_codigo) FROM ventarepuesto_cab"));
        assertEquals("1", valor("SELECT count(*) FROM ventacre"));
        // 219000 = 3 × 73000, split into 3 instalments of 73000 in guaraníes, with
        // venc_operacion_relacionada pointing back to sale 1.
        assertEquals("1234567|219000|3|73000|1|1", valor("SELECT concat_ws('|', venc_cliente, venc_totalcredit::int, venc_cantcuota,"
                + " venc_montoxcuo::int, venc_moneda, venc_operacion_relacionada) FROM ventacre"));
        // Instalments fall due one month apart from the first date, 15/01, 15/02 and 15/03/2030,
        // and they sum to the credit total.
        assertEquals("15/01/2030 15/02/2030 15/03/2030 219000", valor("SELECT string_agg(vcta_fechavenci, ' ' ORDER BY vcta_numcuota)"
                + " || ' ' || sum(vcta_totcuota)::int FROM vencuota WHERE vcta_nrocredito = 1 AND vcta_cliente = '1234567'"));
        // A credit sale writes no cash-book row; stock drops to 10 − 3 = 7.
        assertEquals("0", valor("SELECT count(*) FROM entrasale_repuestos"));
        assertEquals("7", valor("SELECT prr_stock::int FROM productos_repuesto"));
    }

    @Test
    void ventaCreditoCanceladaNoGuardaNadaYDejaLasFilas() {
        FormVentaRepuesto venta = abrirVenta();
        CompletableFuture<Void> fin = guardarACredito(venta, "SI");
        // Cancelling the credit window undoes the whole save: no header, no credit, stock still
        // 10, and the row stays in the table.
        clic(campo(ventana(FormVentaCredito.class), "btnCancelar"));
        esperar(fin::isDone);
        assertTrue(dijo("VENTA A CREDITO CANCELADA"));
        assertEquals("0|0|10", valor("SELECT concat_ws('|', (SELECT count(*) FROM ventarepuesto_cab), (SELECT count(*) FROM ventacre),"
                + " (SELECT prr_stock::int FROM productos_repuesto))"));
        assertEquals(1, ((JTable) campo(venta, "tabla")).getRowCount());
    }

    @Test
    void ventaCreditoALaEmpresaConChasisCargaElGastoAlVehiculo() {
        // Vehicle CH-100 is priced in dollars (currency 2) and is in stock.
        vehiculo("CH-100", 2, 1);
        sql("INSERT INTO productos_repuesto (prr_codigo, prr_descripcion, prr_stock, prr_venta1) VALUES ('PAS-02', 'PASTILLA', 5, 148000)");
        FormVentaRepuesto venta = abrirVenta();
        // jButton4 sets the company as customer, with cedula 3174238 and name ACME.
        clic(campo(venta, "jButton4"));
        assertEquals("ACME", FormVentaRepuesto.txtCliNombre.getText());
        // jButton2 opens the vehicle finder, so it runs under lanzar while row 0 is
        // double-clicked; Enter on the chassis combo then fills the vehicle description.
        lanzar(((JButton) campo(venta, "jButton2"))::doClick);
        dobleClic(campo(ventana(FBuscaVehiculos.class), "tabla"), 0);
        tecla(FormVentaRepuesto.comboChasis, KeyEvent.VK_ENTER);
        assertEquals("TOYOTA HILUX 2020 BLANCO CHAPA: ABC123", FormVentaRepuesto.txtChasisdetalle.getText());
        agregar("PAS-02", "1");
        guardar(venta, "SI", "SI", "NO");
        // Sold on credit to the company with a chassis, the sale becomes a vehicle expense, with
        // no ventacre and no cash-book row.
        assertEquals("3174238|1|CH-100|148000", valor("SELECT concat_ws('|', ver_cedula, ver_tipo, ver_chasis, ver_total::int) FROM ventarepuesto_cab"));
        // The 148000 guaraníes is stored as 20 in the vehicle's dollar currency (148000 / 7400 =
        // 20), and the vehicle's cost rises from 10000 to 10020.
        assertEquals("CH-100|PASTILLA|20|2|63|1|0", valor("SELECT concat_ws('|', gv_vehiculo, gv_detalle, gv_monto::int, gv_moneda,"
                + " gv_codigotipogasto, gv_repuestos, gv_tipo) FROM gastos_vehiculo"));
        assertEquals("10020", valor("SELECT pro_totalcompra::int FROM productos WHERE pro_codori = 'CH-100'"));
        assertEquals("0", valor("SELECT (SELECT count(*) FROM ventacre) + (SELECT count(*) FROM entrasale_repuestos)"));
    }

    @Test
    void notaDeVentaSeImprimeConRucYDigitoYSinImpresoraSoloEnConsola() {
        FormVentaRepuesto venta = abrirVenta();
        cliente("1234567");
        agregar("FIL-01", "2");
        // Answering SI to the print question prints the note, and two copies reach Impresora.
        guardar(venta, "SI", "SI", "SI");
        esperar(() -> Impresora.impresos.size() == 2);
        String nota = Impresora.impresos.get(0);
        // The RUC prints with check digit 9, the item line reads quantity × price = amount (2 ×
        // 73000 = 146000), and the seller is employee 1.
        for (String linea : new String[]{"NRO VENTA:1", "ACME AUTOMOTORES", "NOMBRE : JUAN PEREZ", "RUC : 1234567 - 9",
            "CONDICION : CONTADO", "FIL-01 - FILTRO DE ACEITE", "2,00   x   73.000,00       146.000,00",
            "TOTAL: 146.000,00 GUARANIES", "VENDEDOR: 1-CARLOS BENITEZ", "GRACIAS POR SU PREFERENCIA"}) {
            assertTrue(nota.contains(linea), linea + " en\n" + nota);
        }
        // The copies differ only in the IMPRESION line, which is cut out before they are compared.
        assertEquals(nota.replaceAll("IMPRESION: .*", ""), Impresora.impresos.get(1).replaceAll("IMPRESION: .*", ""));
        PrintStream consola = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // With a printer setting other than TICKET, the note goes only to standard output, which
        // is captured here, and nothing more is added to Impresora.
        sql("UPDATE pancontrol SET pc_implegalrecibo = 'OTRA'");
        try {
            System.setOut(new PrintStream(salida, true));
            cliente("1234567");
            agregar("FIL-01", "1");
            guardar(venta, "SI", "SI", "SI");
        } finally {
            System.setOut(consola);
            sql("UPDATE pancontrol SET pc_implegalrecibo = 'TICKET'");
        }
        assertEquals(2, Impresora.impresos.size());
        assertTrue(salida.toString().contains("NRO VENTA:2"));
        // The second sale still saves, and the form resets.
        assertEquals("2", valor("SELECT count(*) FROM ventarepuesto_cab"));
        assertEquals("0", FormVentaRepuesto.txtCedula.getText());
    }

    @Test
    void reimprimirAbreElListadoEImprimeLaVentaElegida() {
        // Seeds sale 7 on credit (ver_tipo 1) with three BUJIA at 50000, which the note must show
        // as CONDICION : CREDITO.
        sql("INSERT INTO ventarepuesto_cab (ver_codigo, ver_cedula, ver_fecha, ver_moneda, ver_total, ver_tipo, ver_empresa,"
                + " ver_comisionempleado) VALUES (7, '1234567', '" + HOY + "', 1, 150000, 1, 1, 1)",
                "INSERT INTO ventarepuesto_det (vrd_codigo, vrd_venta, vrd_codigopro, vrd_detallepro, vrd_cantidad, vrd_precio,"
                + " vrd_monto) VALUES (1, 7, 'BUJ-9', 'BUJIA', 3, 50000, 150000)");
        FormVentaRepuesto venta = abrirVenta();
        // btnReimprimir opens the sale list for user 1; selecting the row and pressing jButton1
        // asks to reprint, and two copies are printed.
        lanzar(((JButton) campo(venta, "btnReimprimir"))::doClick);
        FormListadoVentaRepuesto listado = ventana(FormListadoVentaRepuesto.class);
        assertEquals(1, (int) campo(listado, "usuario"));
        JTable tabla = campo(listado, "tabla");
        esperar(() -> tabla.getRowCount() == 1);
        hacer(() -> tabla.setRowSelectionInterval(0, 0));
        clic(campo(listado, "jButton1"));
        assertTrue(dijo("Desea reimprimir nota de venta"));
        esperar(() -> Impresora.impresos.size() == 2);
        String nota = Impresora.impresos.get(0);
        for (String linea : new String[]{"NRO VENTA:7", "NOMBRE : JUAN PEREZ", "RUC : 1234567 - 9", "CONDICION : CREDITO",
            "BUJ-9 - BUJIA", "3,00   x   50.000,00       150.000,00", "TOTAL: 150.000,00 GUARANIES", "VENDEDOR: 1-CARLOS BENITEZ"}) {
            assertTrue(nota.contains(linea), linea + " en\n" + nota);
        }
    }

    @Test
    void gastoVehiculoSeRegistraYSumaAlCosto() {
        vehiculo("CH-200", 1, 1);
        FormVentaRepuesto venta = abrirVenta();
        lanzar(((JButton) campo(venta, "btnGastoVehiculo"))::doClick);
        FormVehiculoGasto gasto = ventana(FormVehiculoGasto.class);
        // Chassis and detail typed in lower case are stored in upper case, and 250.000 is read as
        // 250000.
        escribir(campo(gasto, "txtChasis"), "ch-200");
        escribir(campo(gasto, "txtDetalle"), "chapería");
        escribir(campo(gasto, "txtMonto"), "250.000");
        clic(campo(gasto, "btnGuardar"));
        assertTrue(dijo("GUARDADO"));
        assertEquals("CH-200|CHAPERÍA|250000|1|63|1", valor("SELECT concat_ws('|', gv_vehiculo, gv_detalle, gv_monto::int, gv_moneda,"
                + " gv_codigotipogasto, gv_usuario) FROM gastos_vehiculo"));
        // For a vehicle in guaraníes, the cost rises to 10000 + 250000 = 260000.
        assertEquals("260000", valor("SELECT pro_totalcompra::int FROM productos"));
    }

    @Test
    void gastoVehiculoRechazaChasisDesconocidoYConvierteALaMonedaDelVehiculo() {
        vehiculo("CH-300", 2, 1);
        FormVentaRepuesto venta = abrirVenta();
        lanzar(((JButton) campo(venta, "btnGastoVehiculo"))::doClick);
        FormVehiculoGasto gasto = ventana(FormVehiculoGasto.class);
        escribir(campo(gasto, "txtChasis"), "NO-EXISTE");
        escribir(campo(gasto, "txtMonto"), "740.000");
        clic(campo(gasto, "btnGuardar"));
        // An unknown chassis is refused, and nothing is written.
        assertTrue(dijo("EL CHASIS NO EXISTE EN PRODUCTOS"));
        assertEquals("0", valor("SELECT count(*) FROM gastos_vehiculo"));
        escribir(campo(gasto, "txtChasis"), "CH-300");
        clic(campo(gasto, "btnGuardar"));
        // The expense keeps the 740000 guaraníes typed, while the dollar vehicle's cost grows by
        // 740000 / 7400 = 100, to 10100.
        assertEquals("740000|1", valor("SELECT concat_ws('|', gv_monto::int, gv_moneda) FROM gastos_vehiculo"));
        assertEquals("10100", valor("SELECT pro_totalcompra::int FROM productos"));
    }

    @Test
    void cajaMuestraElDiaConSaldoPorMonedaYGuardaUnaSalida() {
        // Of the five cash rows, only the three from today that are not marked deleted are shown;
        // the ANULADA row (es_borrado 1) and the 2020 row are left out.
        sql("INSERT INTO entrasale_repuestos (es_descripcion, es_moneda, es_debito, es_credito, es_fecha, es_borrado) VALUES"
                + " ('VENTA', 1, 100000, 0, '" + HOY + "', 0), ('VUELTO', 1, 0, 30000, '" + HOY + "', 0),"
                + " ('VENTA USD', 2, 50, 0, '" + HOY + "', 0), ('ANULADA', 1, 999, 0, '" + HOY + "', 1),"
                + " ('AYER', 1, 777, 0, '01/01/2020', 0)");
        FormVentaRepuesto venta = abrirVenta();
        lanzar(((JButton) campo(venta, "jButton3"))::doClick);
        FormEntraSaleRepuesto caja = ventana(FormEntraSaleRepuesto.class);
        JTable tabla = campo(caja, "tabla");
        assertEquals(3, tabla.getRowCount());
        // Balances are kept per currency: guaraníes 100000 − 30000 = 70000, and dollars 50.
        assertEquals("70.000,00", ((JLabel) campo(caja, "lbSaldoGuaranies")).getText());
        assertEquals("50,00", ((JLabel) campo(caja, "lbSaldoDolares")).getText());
        // Saving with an empty description and amount is refused, and the table still has 5 rows.
        clic(campo(caja, "btnGuardar"));
        assertTrue(dijo("INGRESE LA DESCRIPCION Y UN MONTO MAYOR A CERO"));
        assertEquals("5", valor("SELECT count(*) FROM entrasale_repuestos"));
        escribir(campo(caja, "txtDescripcion"), "compra de insumos");
        escribir(campo(caja, "txtMonto"), "20");
        // Index 1 of cmbMoneda is dollars and index 1 of cmbTipo is an exit, so the 20 is stored
        // as a credit in currency 2.
        hacer(() -> {
            ((JComboBox<?>) campo(caja, "cmbMoneda")).setSelectedIndex(1);
            ((JComboBox<?>) campo(caja, "cmbTipo")).setSelectedIndex(1);
        });
        clic(campo(caja, "btnGuardar"));
        assertEquals("COMPRA DE INSUMOS|2|0|20|1|0", valor("SELECT concat_ws('|', es_descripcion, es_moneda, es_debito::int,"
                + " es_credito::int, es_usuario, es_venta) FROM entrasale_repuestos WHERE es_id = 6"));
        // The new row shows at once, the dollar balance drops to 50 − 20 = 30, and the amount
        // field is cleared.
        assertEquals(4, tabla.getRowCount());
        assertEquals("30,00", ((JLabel) campo(caja, "lbSaldoDolares")).getText());
        assertFalse(((JTextField) campo(caja, "txtMonto")).getText().length() > 0);
    }
}
