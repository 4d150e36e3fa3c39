/*
 * Drives the sales listing screen end to end against the database. Each test seeds rows with raw
 * SQL through cliente, venta and sql, opens the listing from the main menu as a given user, works
 * its widgets by field name, then checks grid cells, total fields, shown messages, text captured
 * by Impresora, and rows read back with valor. marcar ticks the selection column through its cell
 * editor so the screen reacts as it would to a click. fallar makes writes to a chosen table fail,
 * which tests use to check what annulment, credit payment, expenses and rendición leave behind.
 */
package pruebas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import View.FormGasto;
import View.FormPagoFacturas;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import formularios.DlgBuscadorCiente;
import formularios.Repuestos.FormDetalleVentaRepuesto;
import formularios.Repuestos.FormListadoVentaRepuesto;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

class ListadoVentaRepuestoTest extends Prueba {

    /**
     * SQL expressions rather than literal dates, so seeded rows carry the database's current day
     * as DD/MM/YYYY text.
     */
    private static final String HOY = "to_char(now(), 'DD/MM/YYYY')";
    /**
     * Forty days back always lands before the first of the current month, so such rows fall
     * outside the range the listing opens with.
     */
    private static final String HACE_40_DIAS = "to_char(now() - interval '40 days', 'DD/MM/YYYY')";

    /**
     * Values are concatenated into the SQL unescaped, so callers pass literals without quotes.
     */
    private static void cliente(String cedula, String nombre, String apellido) {
        sql("INSERT INTO clientes (cli_cedula, cli_nombre, cli_apelli) VALUES ('" + cedula + "', '" + nombre + "', '" + apellido + "')");
    }

    /** Venta del dia: moneda 1 Gs / 2 USD, tipo 0 contado / 1 credito. */
    private static void venta(int nro, String cedula, int moneda, double total, double compra, int tipo) {
        // Chassis and detail are built from the number, e.g. nro 1 gives CH1 and DETALLE 1, which
        // the cell checks expect in columns 3 and 4.
        sql("INSERT INTO ventarepuesto_cab (ver_codigo, ver_cedula, ver_fecha, ver_moneda, ver_total, ver_compra, ver_tipo,"
                + " ver_comisionempleado, ver_empresa, ver_chasis, ver_chasisdetalle) VALUES (" + nro + ", '" + cedula + "', " + HOY
                + ", " + moneda + ", " + total + ", " + compra + ", " + tipo + ", 1, 1, 'CH" + nro + "', 'DETALLE " + nro + "')");
    }

    private static FormListadoVentaRepuesto abrirListado(String usuario) {
        // The password is the user name in lower case, e.g. GERENTE logs in with gerente.
        FormListadoVentaRepuesto f = abrir(iniciar(usuario, usuario.toLowerCase()), "mnuListado", FormListadoVentaRepuesto.class);
        // Waits until the screen has set liss, then runs an empty task through hacer so the table
        // is read only after that round trip.
        esperar(() -> campo(f, "liss") != null);
        hacer(() -> { });
        return f;
    }

    private static JTable tabla(FormListadoVentaRepuesto f) {
        return campo(f, "tabla");
    }

    private static String celda(FormListadoVentaRepuesto f, int fila, int col) {
        // String.valueOf turns a null cell into "null", and trim drops padding so values compare
        // without trailing spaces.
        return String.valueOf(tabla(f).getValueAt(fila, col)).trim();
    }

    /** Numeros de venta de las filas mostradas. */
    private static List<String> ventas(FormListadoVentaRepuesto f) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < tabla(f).getRowCount(); i++) {
            // Column 0 holds the sale number.
            l.add(celda(f, i, 0));
        }
        return l;
    }

    private static String texto(Object f, String etiqueta) {
        Object c = campo(f, etiqueta);
        // Only labels and text fields are handled; any other component fails the cast.
        return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextField) c).getText();
    }

    /**
     * Also called with the form class itself for cmbTIPO, which is then read as a static field.
     */
    private static void elegir(Object f, String combo, int indice) {
        JComboBox<?> c = campo(f, combo);
        // Runs inside hacer, and the tests expect the list to refilter on this change alone for
        // jComboBoxMoneda1 and cmbTIPO, without Buscar.
        hacer(() -> c.setSelectedIndex(indice));
    }

    /** Marca la casilla SELECCIONAR como lo hace su editor. */
    private static void marcar(FormListadoVentaRepuesto f, int... filas) {
        JTable t = tabla(f);
        for (int fila : filas) {
            hacer(() -> {
                // Column 13 is SELECCIONAR; going through editCellAt and stopCellEditing, not the
                // model, lets the editor's listeners update the selection totals.
                t.editCellAt(fila, 13);
                ((JCheckBox) t.getEditorComponent()).setSelected(true);
                t.getCellEditor().stopCellEditing();
            });
        }
    }

    private static void seleccionar(FormListadoVentaRepuesto f, int fila) {
        hacer(() -> tabla(f).setRowSelectionInterval(fila, fila));
    }

    /**
     * Sale 4 is dated forty days back and sale 5 is marked deleted, so only 1 to 3 show. Row 0's
     * last column is total minus cost, 100000 - 60000 = 40.000,00. The guaraní totals add sales 1
     * and 3: 170000 sold, 110000 cost, 60000 gain; the dollar sale gives 500 - 300 = 200.
     */
    @Test
    void abreConLasVentasDelMesYSusTotalesPorMoneda() {
        cliente("1234567", "JUAN", "GOMEZ");
        venta(1, "3174238", 1, 100000, 60000, 1);
        venta(2, "1234567", 2, 500, 300, 0);
        venta(3, "1234567", 1, 70000, 50000, 1);
        // A paid credit sale, which row 2 must show as PAGADO.
        sql("UPDATE ventarepuesto_cab SET ver_pagadocredito = 1 WHERE ver_codigo = 3");
        venta(4, "1234567", 1, 1000, 500, 0);
        venta(5, "1234567", 1, 2000, 500, 0);
        sql("UPDATE ventarepuesto_cab SET ver_fecha = " + HACE_40_DIAS + " WHERE ver_codigo = 4",
                "UPDATE ventarepuesto_cab SET ver_borrado = 1 WHERE ver_codigo = 5");

        FormListadoVentaRepuesto f = abrirListado("GERENTE");

        assertEquals(List.of("1", "2", "3"), ventas(f));
        String hoy = valor("select " + HOY);
        assertEquals(List.of("1", hoy, "3174238 - ACME", "CH1", "DETALLE 1", "60.000,00", "100.000,00", "0,00", "40.000,00"),
                List.of(celda(f, 0, 0), celda(f, 0, 1), celda(f, 0, 2), celda(f, 0, 3), celda(f, 0, 4), celda(f, 0, 5),
                        celda(f, 0, 6), celda(f, 0, 7), celda(f, 0, 8)));
        // An unpaid credit sale shows CREDITO and PENDIENTE PAGO; the cash sale in row 1 leaves
        // the state column empty.
        assertEquals(List.of("1 - CARLOS BENITEZ", "CREDITO", "PENDIENTE PAGO"), List.of(celda(f, 0, 10), celda(f, 0, 11), celda(f, 0, 12)));
        // la venta en dolares, listada tras una en guaranies, muestra su propia ganancia
        assertEquals(List.of("1234567 - JUAN GOMEZ", "300,00", "0,00", "500,00", "200,00", "CONTADO", ""),
                List.of(celda(f, 1, 2), celda(f, 1, 5), celda(f, 1, 6), celda(f, 1, 7), celda(f, 1, 8), celda(f, 1, 11), celda(f, 1, 12)));
        assertEquals("PAGADO", celda(f, 2, 12));
        assertEquals(List.of("2", "170.000,00", "110.000,00", "60.000,00", "1", "500,00", "300,00", "200,00"),
                List.of(texto(f, "txtCantidadGuaranies"), texto(f, "txtVentaGuaranies"), texto(f, "txtCompraGuaranies"),
                        texto(f, "txtGananciaGuaranies"), texto(f, "txtCantidadDolar"), texto(f, "txtVentaDolar"),
                        texto(f, "txtCompraDolar"), texto(f, "txtGananciaDolar")));
    }

    /**
     * Sale 3 belongs to the second client and is forty days old, so the opening list has only 1
     * and 2. Currency index 2 leaves the dollar sale, cmbTIPO index 2 leaves credit sale 1, and
     * jComboTipo 1 and 2 with Buscar split credit from cash.
     */
    @Test
    void filtrosDeClienteMonedaCondicionTipoYFechasAcotanLaLista() {
        cliente("1234567", "JUAN", "GOMEZ");
        cliente("7654321", "PEDRO", "PEREZ");
        venta(1, "3174238", 1, 100000, 60000, 1);
        venta(2, "1234567", 2, 500, 300, 0);
        venta(3, "7654321", 1, 30000, 10000, 0);
        sql("UPDATE ventarepuesto_cab SET ver_fecha = " + HACE_40_DIAS + " WHERE ver_codigo = 3");
        FormListadoVentaRepuesto f = abrirListado("GERENTE");
        assertEquals(List.of("1", "2"), ventas(f));

        elegir(f, "jComboBoxMoneda1", 2);
        assertEquals(List.of("2"), ventas(f));
        elegir(f, "jComboBoxMoneda1", 0);
        elegir(FormListadoVentaRepuesto.class, "cmbTIPO", 2);
        assertEquals(List.of("1"), ventas(f));
        elegir(FormListadoVentaRepuesto.class, "cmbTIPO", 0);
        JButton buscar = campo(f, "jButtonBuscar");
        elegir(f, "jComboTipo", 1);
        clic(buscar);
        assertEquals(List.of("1"), ventas(f));
        elegir(f, "jComboTipo", 2);
        clic(buscar);
        assertEquals(List.of("2"), ventas(f));
        elegir(f, "jComboTipo", 0);

        JTextField cedula = campo(f, "txtCodCliente");
        // With chkCliente ticked, an unknown cedula shows a message, while a known one fills the
        // name as surname, first name and filters at once.
        clic(campo(f, "chkCliente"));
        escribir(cedula, "999");
        tecla(cedula, KeyEvent.VK_ENTER);
        assertTrue(dijo("Cliente no encontrado"));
        escribir(cedula, "1234567");
        tecla(cedula, KeyEvent.VK_ENTER);
        assertEquals("GOMEZ, JUAN", texto(f, "txtCliNombre"));
        assertEquals(List.of("2"), ventas(f));

        // The client search is a dialog that blocks its caller, so the click runs through lanzar
        // and fin completes once a row is chosen.
        CompletableFuture<Void> fin = lanzar(() -> ((JButton) campo(f, "btnVercli")).doClick());
        DlgBuscadorCiente buscador = ventana(DlgBuscadorCiente.class);
        JTextField patron = campo(buscador, "txtBuscar");
        escribir(patron, "PERE");
        hacer(() -> {
            // The search runs from the field's key listener, so a KEY_RELEASED event is delivered
            // to it directly.
            KeyEvent ev = new KeyEvent(patron, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_E, 'E');
            patron.getKeyListeners()[0].keyReleased(ev);
        });
        JTable encontrados = campo(buscador, "tabla");
        assertEquals(1, encontrados.getRowCount());
        dobleClic(encontrados, 0);
        esperar(fin::isDone);
        assertEquals("7654321", cedula.getText());
        tecla(cedula, KeyEvent.VK_ENTER);
        // This client's only sale is forty days old, so the month range leaves nothing.
        assertEquals(List.of(), ventas(f));

        // sin fecha DESDE la consulta sigue valida y trae las ventas de cualquier fecha
        hacer(() -> ((com.toedter.calendar.JDateChooser) campo(f, "txtDesdeFecha")).setDate(null));
        // With no lower date bound, old sale 3 of the filtered client is found.
        clic(buscar);
        assertEquals(List.of("3"), ventas(f));
        // Unticking chkCliente drops the client filter; sale 4, inserted after the screen opened,
        // only appears after Buscar.
        clic(campo(f, "chkCliente"));
        venta(4, "1234567", 1, 5000, 1000, 0);
        clic(buscar);
        assertEquals(List.of("1", "2", "3", "4"), ventas(f));
    }

    /**
     * Row 1 is sale 2, in dollars. The first click is answered NO and must print nothing; the
     * second, with no answer queued, expects two jobs, the first holding the note with its number,
     * customer, item and total in dollars.
     */
    @Test
    void reimprimirMandaLaNotaDeLaVentaElegidaALaImpresora() {
        cliente("1234567", "JUAN", "GOMEZ");
        venta(1, "3174238", 1, 100000, 60000, 1);
        venta(2, "1234567", 2, 500, 300, 0);
        sql("INSERT INTO ventarepuesto_det (vrd_codigo, vrd_venta, vrd_codigopro, vrd_detallepro, vrd_cantidad, vrd_precio, vrd_monto)"
                + " VALUES (1, 2, 'FIL01', 'FILTRO DE ACEITE', 2, 250, 500)");
        FormListadoVentaRepuesto f = abrirListado("GERENTE");
        seleccionar(f, 1);
        JButton reimprimir = campo(f, "jButton1");

        respuestas.add("NO");
        clic(reimprimir);
        assertTrue(dijo("Desea reimprimir nota de venta"));
        assertTrue(Impresora.impresos.isEmpty());

        clic(reimprimir);
        assertEquals(2, Impresora.impresos.size());
        String nota = Impresora.impresos.get(0);
        assertTrue(nota.contains("NRO VENTA:2"), nota);
        assertTrue(nota.contains("NOMBRE : JUAN GOMEZ"), nota);
        assertTrue(nota.contains("FIL01 - FILTRO DE ACEITE"), nota);
        assertTrue(nota.contains("TOTAL: 500,00 DOLARES"), nota);
    }

    /**
     * A short reason is rejected and nothing changes. With the 208-character reason, sale 1
     * returns its items: FIL01 5 + 2 = 7 and ACE01 10 + 3 = 13, read in descending code order as
     * "7|13"; sale 2's unit is not returned. Only sale 1's vehicle expense and cash row are
     * marked, one devolution note is printed and the list keeps just sale 2.
     */
    @Test
    void anularDevuelveElStockMarcaLaVentaSuGastoYCajaEImprime() {
        cliente("1234567", "JUAN", "GOMEZ");
        venta(1, "1234567", 1, 80000, 40000, 0);
        venta(2, "1234567", 1, 20000, 10000, 0);
        sql("INSERT INTO productos_repuesto (prr_codigo, prr_descripcion, prr_stock) VALUES ('FIL01', 'FILTRO', 5), ('ACE01', 'ACEITE', 10)",
                "INSERT INTO ventarepuesto_det (vrd_codigo, vrd_venta, vrd_codigopro, vrd_detallepro, vrd_cantidad, vrd_precio, vrd_monto)"
                + " VALUES (1, 1, 'FIL01', 'FILTRO', 2, 10000, 20000), (2, 1, 'ACE01', 'ACEITE', 3, 20000, 60000),"
                + " (3, 2, 'FIL01', 'FILTRO', 1, 20000, 20000)",
                "INSERT INTO gastos_vehiculo (gv_vehiculo, gv_repuestos) VALUES ('CH1', 1), ('CH2', 2)",
                "INSERT INTO entrasale_repuestos (es_fecha, es_venta, es_debito) VALUES (" + HOY + ", 1, 80000), (" + HOY + ", 2, 20000)");
        FormListadoVentaRepuesto f = abrirListado("GERENTE");
        seleccionar(f, 0);
        JButton anular = campo(f, "jButton2");

        respuestas.add("CORTO");
        clic(anular);
        assertTrue(dijo("INGRESAR MOTIVO DE LA ANULACION"));
        assertEquals("0", valor("select ver_borrado from ventarepuesto_cab where ver_codigo = 1"));
        assertEquals("5", valor("select prr_stock from productos_repuesto where prr_codigo = 'FIL01'"));

        String motivo = "CLIENTE DESISTIO".repeat(13);
        respuestas.add(motivo);
        clic(anular);
        assertEquals("7|13", valor("select string_agg(prr_stock::text, '|' order by prr_codigo desc) from productos_repuesto"));
        // Deleted flag, the user id 1 of GERENTE, machine name, today's date and the full reason,
        // in that order.
        assertEquals("1|1|" + new Util.utGen().nombrePC() + "|" + valor("select " + HOY) + "|" + motivo,
                valor("select concat_ws('|', ver_borrado, ver_usuarioborrado, ver_pcborrado, ver_fechasctborrado, ver_motivoborrado)"
                        + " from ventarepuesto_cab where ver_codigo = 1"));
        assertEquals("0", valor("select ver_borrado from ventarepuesto_cab where ver_codigo = 2"));
        assertEquals("1,0", valor("select string_agg(gv_borrado::text, ',' order by gv_repuestos) from gastos_vehiculo"));
        assertEquals("1 " + motivo + ",0 ", valor("select string_agg(es_borrado || ' ' || es_motivoanulacion, ',' order by es_venta)"
                + " from entrasale_repuestos"));
        assertEquals(1, Impresora.impresos.size());
        assertTrue(Impresora.impresos.get(0).contains("NOTA DE DEVOLUCION"));
        assertTrue(Impresora.impresos.get(0).contains("Motivo: " + motivo));
        assertEquals(List.of("2"), ventas(f));
    }

    @Test
    void anularQueNoSeGrabaEnLaBaseNoSigueNiImprime() {
        cliente("1234567", "JUAN", "GOMEZ");
        venta(1, "1234567", 1, 20000, 10000, 0);
        sql("INSERT INTO productos_repuesto (prr_codigo, prr_descripcion, prr_stock) VALUES ('FIL01', 'FILTRO', 5)",
                "INSERT INTO ventarepuesto_det (vrd_codigo, vrd_venta, vrd_codigopro, vrd_detallepro, vrd_cantidad, vrd_precio, vrd_monto)"
                + " VALUES (1, 1, 'FIL01', 'FILTRO', 2, 10000, 20000)",
                "INSERT INTO gastos_vehiculo (gv_vehiculo, gv_repuestos) VALUES ('CH1', 1)",
                "INSERT INTO entrasale_repuestos (es_fecha, es_venta, es_debito) VALUES (" + HOY + ", 1, 20000)");
        FormListadoVentaRepuesto f = abrirListado("GERENTE");
        seleccionar(f, 0);
        JButton anular = campo(f, "jButton2");
        // Each seeded table holds one row, so the cross join yields exactly one state line.
        String estado = "select concat_ws(' ', prr_stock, ver_borrado, gv_borrado, es_borrado) from productos_repuesto,"
                + " ventarepuesto_cab, gastos_vehiculo, entrasale_repuestos";
        // falla el stock, la anulacion de la venta y la de su gasto, cada una a su turno
        String[] despues = {"5 0 0 0", "7 0 0 0", "9 1 0 0"};
        // Each pass gives back the two units before its failing step, so stock reads 5, 7 and 9;
        // on the third pass the sale header is already marked when the expense write fails. No
        // pass prints.
        String[] tablas = {"productos_repuesto", "ventarepuesto_cab", "gastos_vehiculo"};
        for (int i = 0; i < 3; i++) {
            fallar(tablas[i], 1);
            respuestas.add("CLIENTE DESISTIO");
            assertThrows(RuntimeException.class, () -> clic(anular));
            assertEquals(despues[i], valor(estado));
        }
        assertTrue(Impresora.impresos.isEmpty());
    }

    /**
     * Sales 1 and 2 are unpaid credit, 3 is paid credit, 4 is cash not yet rendered and 5 is cash
     * already rendered.
     */
    @Test
    void seleccionarSumaLasPendientesYLasDeContadoSinRendir() {
        cliente("1234567", "JUAN", "GOMEZ");
        venta(1, "3174238", 1, 100000, 60000, 1);
        venta(2, "1234567", 1, 50000, 20000, 1);
        venta(3, "1234567", 1, 70000, 50000, 1);
        venta(4, "1234567", 1, 30000, 10000, 0);
        venta(5, "1234567", 1, 20000, 10000, 0);
        sql("UPDATE ventarepuesto_cab SET ver_pagadocredito = 1 WHERE ver_codigo = 3",
                "UPDATE ventarepuesto_cab SET ver_pendientecontado = 1 WHERE ver_codigo = 5");
        FormListadoVentaRepuesto f = abrirListado("GERENTE");
        JTable t = tabla(f);

        marcar(f, 0, 2);
        // Of the two ticked rows only sale 1 counts, since sale 3 is already paid.
        assertEquals("100.000,00", texto(f, "jTextField1"));
        tecla(t, KeyEvent.VK_F2);
        // F2 ticks every row: unpaid credit 100000 + 50000 = 150000, and cash to render is sale 4
        // alone, 30000.
        assertEquals("150.000,00", texto(f, "jTextField1"));
        assertEquals("30.000,00", texto(f, "txttotalrendicion"));
        // F1 clears all ticks and the total.
        tecla(t, KeyEvent.VK_F1);
        assertEquals("0,00", texto(f, "jTextField1"));
        assertEquals(Boolean.FALSE, t.getValueAt(0, 13));

        elegir(FormListadoVentaRepuesto.class, "cmbTIPO", 1);
        assertEquals(List.of("4", "5"), ventas(f));
        marcar(f, 1);
        // Ticking sale 5, already rendered, leaves the rendición total at zero; sale 4 then adds
        // 30000.
        assertEquals("0,00", texto(f, "txttotalrendicion"));
        marcar(f, 0);
        assertEquals("30.000,00", texto(f, "txttotalrendicion"));
    }

    /**
     * Sales 1, 2 and 4 are under cedula 3174238 and 3 under the client; rows 0 to 2 are ticked.
     * The three become paid; each 3174238 sale gets an expense with its currency and amount and an
     * other-income row with type 28 and the sale as operation, while sale 3 gets one credit of
     * 50000 and one instalment of the same amount.
     */
    @Test
    void pagarCreditoLiquidaLasDeLaEmpresaYCargaLaCuentaDelCliente() {
        cliente("1234567", "JUAN", "GOMEZ");
        venta(1, "3174238", 1, 100000, 60000, 1);
        venta(2, "3174238", 2, 500, 300, 1);
        venta(3, "1234567", 1, 50000, 20000, 1);
        venta(4, "3174238", 1, 80000, 40000, 1);
        FormListadoVentaRepuesto f = abrirListado("GERENTE");
        marcar(f, 0, 1, 2);
        clic(campo(f, "jButton3"));

        assertEquals("1,1,1,0", valor("select string_agg(ver_pagadocredito::text, ',' order by ver_codigo) from ventarepuesto_cab"));
        assertEquals("1 100000 40,2 500 40", valor("select string_agg(concat_ws(' ', g_moneda, g_monto, g_tipgasto), ','"
                + " order by g_codigo) from gasto"));
        assertEquals("1 100000 28 1,2 500 28 2", valor("select string_agg(concat_ws(' ', oi_moneda, oi_monto::float8, oi_tipo, oi_operacion), ','"
                + " order by oi_codigo) from otros_ingresos"));
        assertEquals("1 1234567 50000 3", valor("select concat_ws(' ', count(*), min(venc_cliente), min(venc_totalcredit),"
                + " min(venc_operacion_relacionada)) from ventacre"));
        assertEquals("1 1234567 50000 1", valor("select concat_ws(' ', count(*), min(vcta_cliente), min(vcta_totcuota)::float8,"
                + " min(vcta_nrocredito)) from vencuota"));
        assertEquals(List.of("PAGADO", "PAGADO", "PAGADO"), List.of(celda(f, 0, 12), celda(f, 1, 12), celda(f, 2, 12)));

        // pagar otra vez con todas marcadas no carga de nuevo la cuenta del cliente
        tecla(tabla(f), KeyEvent.VK_F2);
        // Paying again with every row ticked also settles sale 4 but adds no second credit for
        // sale 3.
        clic(campo(f, "jButton3"));
        assertEquals("1 1", valor("select count(*) || ' ' || (select min(ver_pagadocredito) from ventarepuesto_cab) from ventacre"));

        // si la cuenta del cliente no se graba, la venta queda pendiente
        venta(5, "1234567", 1, 9000, 4000, 1);
        // Sale 5 must stay unpaid and add no credit when the credit write fails.
        clic(campo(f, "jButtonBuscar"));
        marcar(f, 4);
        fallar("ventacre", 1);
        assertThrows(RuntimeException.class, () -> clic(campo(f, "jButton3")));
        assertEquals("0 1", valor("select ver_pagadocredito || ' ' || (select count(*) from ventacre) from ventarepuesto_cab where ver_codigo = 5"));

        // la venta a credito del cliente que ya tiene su cuenta, como la graba la pantalla de venta, no recibe otra
        venta(6, "1234567", 1, 365000, 200000, 1);
        // A credit already linked to sale 6 as its operation means paying it adds none, leaving
        // one row.
        sql("INSERT INTO ventacre (venc_nro, venc_cliente, venc_fecha, venc_cantcuota, venc_totalcredit, venc_saldo, venc_operacion_relacionada)"
                + " VALUES (2, '1234567', " + HOY + ", 3, 365000, 365000, 6)");
        clic(campo(f, "jButtonBuscar"));
        marcar(f, 5);
        clic(campo(f, "jButton3"));
        assertEquals("1 1", valor("select count(*) || ' ' || (select ver_pagadocredito from ventarepuesto_cab where ver_codigo = 6)"
                + " from ventacre where venc_operacion_relacionada = 6"));
    }

    /**
     * Row 0 is sale 1, so both dialogs open with 100.000,00. The first expense save fails, shows
     * the database message and keeps the dialog; the second stores 100000, user 1, type 40 and the
     * 204-character reason in upper case. Cancelling the invoice dialog records nothing; saving it
     * stores the other income and marks only sale 1 paid.
     */
    @Test
    void gastoYOtrosIngresosSeCarganConElMontoAPagar() {
        venta(1, "3174238", 1, 100000, 60000, 1);
        venta(2, "3174238", 1, 80000, 40000, 1);
        FormListadoVentaRepuesto f = abrirListado("GERENTE");
        marcar(f, 0);

        CompletableFuture<Void> fin = lanzar(() -> ((JButton) campo(f, "jButton5")).doClick());
        FormGasto gasto = ventana(FormGasto.class);
        assertEquals("100.000,00", gasto.txtMonto.getText());
        escribir(gasto.txtMotivo, "pago de repuestos".repeat(12));
        fallar("gasto", 1);
        clic(gasto.btnGuardar);
        assertTrue(dijo("FALLA DE LA BASE") && !dijo("GUARDADO") && gasto.isShowing());
        clic(gasto.btnGuardar);
        esperar(fin::isDone);
        assertTrue(dijo("GUARDADO"));
        assertEquals("100000 1 40 " + "PAGO DE REPUESTOS".repeat(12), valor("select concat_ws(' ', g_monto, g_usuario, g_tipgasto, g_motivo) from gasto"));

        fin = lanzar(() -> ((JButton) campo(f, "jButton4")).doClick());
        clic(ventana(FormPagoFacturas.class).btnCancelar);
        esperar(fin::isDone);
        assertEquals("0", valor("select count(*) from otros_ingresos"));
        assertEquals("0", valor("select ver_pagadocredito from ventarepuesto_cab where ver_codigo = 1"));

        fin = lanzar(() -> ((JButton) campo(f, "jButton4")).doClick());
        FormPagoFacturas pago = ventana(FormPagoFacturas.class);
        assertEquals("100.000,00", pago.txtMonto.getText());
        escribir(pago.txtFactura, "001-001-0000123");
        escribir(pago.txtDetalle, "COBRO REPUESTOS");
        clic(pago.btnGuardar);
        esperar(fin::isDone);
        assertEquals("001-001-0000123 100000 28 1 1", valor("select concat_ws(' ', oi_factura, oi_monto::float8, oi_tipo, oi_moneda, oi_usuario)"
                + " from otros_ingresos"));
        assertEquals("1,0", valor("select string_agg(ver_pagadocredito::text, ',' order by ver_codigo) from ventarepuesto_cab"));
    }

    /**
     * As VENDEDOR the cash box combo starts on GERENTE's box and cash entry on SI. Ticking sales 1
     * and 2 renders them: one other-income row each, in its own currency, for user 1 and box 1,
     * each linked to a cash movement, plus a sales cash line per currency under user 3. Sale 3
     * stays unrendered.
     */
    @Test
    void rendicionDeContadoALaCajaDelUsuarioUnoConIngresoEnCaja() {
        cliente("1234567", "JUAN", "GOMEZ");
        venta(1, "1234567", 1, 30000, 10000, 0);
        venta(2, "1234567", 2, 200, 100, 0);
        venta(3, "1234567", 1, 40000, 10000, 0);
        FormListadoVentaRepuesto f = abrirListado("VENDEDOR");
        JComboBox<?> caja = campo(f, "cmbUsuario");
        assertEquals("1 - GERENTE", caja.getSelectedItem());
        assertEquals("SI", ((JComboBox<?>) campo(f, "jComboIngresoCaja")).getSelectedItem());
        marcar(f, 0, 1);
        clic(campo(f, "btnrendicion"));

        assertTrue(dijo("DESEA RENDIR FONDO A CAJA DE GERENTE?"));
        assertTrue(dijo("GUARDADO"));
        assertEquals("1,1,0", valor("select string_agg(ver_pendientecontado::text, ',' order by ver_codigo) from ventarepuesto_cab"));
        assertEquals("1 30000 28 1 1,2 200 28 1 1", valor("select string_agg(concat_ws(' ', oi_moneda, oi_monto::float8, oi_tipo, oi_usuario,"
                + " oi_caja), ',' order by oi_codigo) from otros_ingresos"));
        assertEquals("OTRO INGRESO 1 30000 1,OTRO INGRESO 2 200 1", valor("select string_agg(concat_ws(' ', ie_tipo, ie_moneda, ie_monto,"
                + " ie_usuario), ',' order by ie_codigo) from ingreso_egreso"));
        assertEquals("2", valor("select count(*) from ingreso_egreso join otros_ingresos on oi_codigo = ie_operacion"));
        assertEquals("1 30000 3,2 200 3", valor("select string_agg(concat_ws(' ', es_moneda, es_credito, es_usuario), ','"
                + " order by es_id) from entrasale_repuestos where es_descripcion like 'RENDICION DE CAJA A GERENTE%'"));
        assertEquals(List.of("PAGADO", "PAGADO", ""), List.of(celda(f, 0, 12), celda(f, 1, 12), celda(f, 2, 12)));

        // Forty-five more sales rendered together must all be marked, and the asserted lengths of
        // the third income's detail, its cash movement and the third cash line are 322, 322 and
        // 372.
        for (int nro = 10001; nro <= 10045; nro++) {
            venta(nro, "1234567", 1, 1000, 500, 0);
        }
        clic(campo(f, "jButtonBuscar"));
        marcar(f, java.util.stream.IntStream.range(3, 48).toArray());
        clic(campo(f, "btnrendicion"));
        assertEquals("45 322 322 372", valor("select concat_ws(' ', (select count(*) from ventarepuesto_cab where ver_pendientecontado = 1"
                + " and ver_codigo > 10000), length(oi_detalle), length(ie_detalle), length(es_descripcion)) from otros_ingresos"
                + " join ingreso_egreso on ie_operacion = oi_codigo, entrasale_repuestos where oi_codigo = 3 and es_id = 3"));
    }

    /**
     * Sale 2 is credit, so only sale 1 can be rendered. A NO answer changes nothing; a failing
     * cash movement write shows the database message and leaves neither the income nor the
     * rendered mark. With cash entry at index 0, only the income is stored, with box 0, and no
     * cash movement or cash line.
     */
    @Test
    void rendicionRechazadaNoHaceNadaYSinIngresoEnCajaSoloGuardaElIngreso() {
        cliente("1234567", "JUAN", "GOMEZ");
        venta(1, "1234567", 1, 30000, 10000, 0);
        venta(2, "1234567", 1, 40000, 10000, 1);
        FormListadoVentaRepuesto f = abrirListado("GERENTE");
        marcar(f, 0, 1);
        JButton rendir = campo(f, "btnrendicion");
        respuestas.add("NO");
        clic(rendir);
        assertEquals("0", valor("select count(*) from otros_ingresos"));
        assertEquals("0", valor("select ver_pendientecontado from ventarepuesto_cab where ver_codigo = 1"));

        // la caja que no se graba deshace la rendicion y la venta sigue sin rendir
        fallar("ingreso_egreso", 1);
        clic(rendir);
        assertTrue(dijo("FALLA DE LA BASE"));
        assertEquals("0 0", valor("select count(*) || ' ' || (select ver_pendientecontado from ventarepuesto_cab where ver_codigo = 1)"
                + " from otros_ingresos"));

        marcar(f, 0, 1);
        elegir(f, "jComboIngresoCaja", 0);
        clic(rendir);
        assertEquals("1 30000 0", valor("select concat_ws(' ', count(*), sum(oi_monto)::float8, max(oi_caja)) from otros_ingresos"));
        assertEquals("0 0", valor("select (select count(*) from ingreso_egreso) || ' ' || (select count(*) from entrasale_repuestos)"));
        assertEquals("1,0", valor("select string_agg(ver_pendientecontado::text, ',' order by ver_codigo) from ventarepuesto_cab"));
    }

    @Test
    void dobleClicMuestraElDetalleDeLaVenta() {
        cliente("1234567", "JUAN", "GOMEZ");
        venta(1, "3174238", 1, 100000, 60000, 1);
        venta(2, "1234567", 2, 500, 300, 0);
        sql("INSERT INTO ventarepuesto_det (vrd_codigo, vrd_venta, vrd_codigopro, vrd_detallepro, vrd_cantidad, vrd_precio, vrd_monto)"
                + " VALUES (1, 2, 'FIL01', 'FILTRO', 2, 150, 300), (2, 2, 'ACE01', 'ACEITE', 1, 200, 200)");
        FormListadoVentaRepuesto f = abrirListado("GERENTE");
        JTable t = tabla(f);
        // The detail dialog blocks its caller, so the double click is built by hand, with a click
        // count of 2, and sent straight to each mouse listener inside lanzar.
        lanzar(() -> {
            t.setRowSelectionInterval(1, 1);
            MouseEvent ev = new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false);
            for (MouseListener l : t.getMouseListeners()) {
                l.mouseClicked(ev);
            }
        });
        FormDetalleVentaRepuesto d = ventana(FormDetalleVentaRepuesto.class);
        assertEquals(List.of("2", "1234567 - JUAN GOMEZ", "CH2 DETALLE 2", "500,00 DOLARES"),
                List.of(d.txtNro.getText(), d.txtCliente.getText(), d.txtChasis.getText(), d.txtTotal.getText()));
        assertEquals(2, d.modelo.getRowCount());
        assertEquals(List.of("FIL01", "FILTRO", "2,00", "150,00", "300,00"), List.of(d.modelo.getValueAt(0, 0), d.modelo.getValueAt(0, 1),
                d.modelo.getValueAt(0, 2), d.modelo.getValueAt(0, 3), d.modelo.getValueAt(0, 4)));
        assertEquals("ACE01", d.modelo.getValueAt(1, 0));
    }

    /**
     * The path is read from the shown message and the page text compared with whitespace removed
     * on both sides, since extraction spacing varies. Filtering to dollars, with no dollar sales,
     * must show no message.
     */
    @Test
    void impListaEscribeLaTablaEnUnPdf() throws Exception {
        cliente("1234567", "JUAN", "GOMEZ");
        venta(1, "3174238", 1, 100000, 60000, 1);
        venta(2, "1234567", 1, 45000, 30000, 0);
        FormListadoVentaRepuesto f = abrirListado("GERENTE");
        JButton imprimir = campo(f, "btnImprimir1");
        clic(imprimir);

        String aviso = mensajes.stream().filter(m -> m.startsWith("PDF GENERADO EN: ")).findFirst().orElseThrow();
        PdfReader pdf = new PdfReader(aviso.substring("PDF GENERADO EN: ".length()));
        String texto = new PdfTextExtractor(pdf).getTextFromPage(1).replaceAll("\\s", "");
        pdf.close();
        for (String s : List.of("INFORME - VENTAS POR REPUESTOS", "3174238 - ACME", "100.000,00", "1234567 - JUAN GOMEZ", "45.000,00",
                "PENDIENTE PAGO")) {
            assertTrue(texto.contains(s.replace(" ", "")), s + " en " + texto);
        }

        mensajes.clear();
        elegir(f, "jComboBoxMoneda1", 2);
        clic(imprimir);
        assertTrue(mensajes.isEmpty());
    }

    /**
     * Filtering column 2 on the client leaves sales 1, 3 and 4: 3 sales, 100000 + 9000 + 10000 =
     * 119000 sold, 59000 cost, 60000 gain. Sorting the total column numerically gives 9000, 10000,
     * 100000, i.e. sales 3, 4, 1; compared as text, "10.000,00" < "100.000,00" < "9.000,00" would
     * give 4, 1, 3.
     */
    @Test
    void filtroDeColumnaRecalculaTotalesYOrdenaNumerosComoNumeros() {
        cliente("1234567", "JUAN", "GOMEZ");
        venta(1, "1234567", 1, 100000, 50000, 0);
        venta(2, "3174238", 1, 50000, 20000, 1);
        venta(3, "1234567", 1, 9000, 4000, 0);
        venta(4, "1234567", 1, 10000, 5000, 0);
        FormListadoVentaRepuesto f = abrirListado("GERENTE");
        JTable t = tabla(f);
        clic(campo(f, "btnFiltro"));
        assertEquals(List.of("1234567 - JUAN GOMEZ", "3174238 - ACME "), filtrar(t, 2, "1234567 - JUAN GOMEZ", 2));

        assertEquals(List.of("1", "3", "4"), ventas(f));
        assertEquals(List.of("3", "119.000,00", "59.000,00", "60.000,00"), List.of(texto(f, "txtCantidadGuaranies"),
                texto(f, "txtVentaGuaranies"), texto(f, "txtCompraGuaranies"), texto(f, "txtGananciaGuaranies")));

        clicEncabezado(t, 6, false);
        assertEquals(List.of("3", "4", "1"), ventas(f));
    }
}
