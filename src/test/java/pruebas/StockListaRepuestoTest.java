/*
 * End-to-end tests of the spare part stock list screen. Each test inserts four parts through
 * abrirStock, logs in as VENDEDOR or GERENTE, opens the screen from the main menu, drives it
 * through the Prueba helpers, and checks the table, totals, stored rows and generated PDFs. Money
 * and quantities appear with dot thousands and comma decimals, for example 9.300.000,00. Dialogs
 * are answered from the queued respuestas and checked through dijo.
 */
package pruebas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Util.utGen;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import formularios.Repuestos.AdministrarProductosRepuesto;
import formularios.Repuestos.FormAdministrarDesguace;
import formularios.Repuestos.FormAdministrarStock;
import formularios.Repuestos.FormSobrante;
import formularios.Repuestos.FormStockListaRepuesto;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.sql.Date;
import java.util.Arrays;
import java.util.StringJoiner;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

class StockListaRepuestoTest extends Prueba {

    /**
     * Gives the expected date text and machine name that the screens store, so assertions match
     * stored values on any day and machine.
     */
    private static final utGen ut = new utGen();
    private static final String HOY = ut.fechaActual();
    /**
     * Set by abrirStock at the start of every test.
     */
    private FormStockListaRepuesto stock;
    private JTable tabla;

    /** Tres repuestos a la vista y uno borrado; abre la lista de stock con ese usuario. */
    private void abrirStock(String usuario) {
        // R001 has stock 2 at its minimum of 2, R002 has 0 against 5, R003 has 1000, and R004 is
        // marked borrado. Only R001 has ubicacion 1, only R002 has tipo 2 and cuadra 1, and only
        // R001 has a modification date.
        sql("INSERT INTO productos_repuesto (prr_codigo, prr_descripcion, prr_codigo_original, prr_compra, prr_stock,"
                + " prr_stockminimo, prr_venta1, prr_ubicacion, prr_tipo, prr_cuadra, prr_borrado, prr_fechaingreso,"
                + " prr_fechamodificado) VALUES"
                + " ('R001', 'AMORTIGUADOR DELANTERO', 'OR-1', 150000, 2, 2, 250000, 1, 1, 0, 0, '10/01/2024', '15/03/2024'),"
                + " ('R002', 'BUJIA NGK', 'OR-2', 20000, 0, 5, 35000, 0, 2, 1, 0, '05/06/2025', NULL),"
                + " ('R003', 'CORREA DISTRIBUCION', 'OR-3', 9000, 1000, 10, 15000, 0, 1, 0, 0, '20/08/2025', NULL),"
                + " ('R004', 'FILTRO ACEITE', 'OR-4', 5000, 3, 1, 8000, 0, 1, 0, 1, '20/08/2025', NULL)");
        // The password is the user name in lower case.
        stock = abrir(iniciar(usuario, usuario.toLowerCase()), "mnuStock", FormStockListaRepuesto.class);
        tabla = campo(stock, "tabla");
        // The count field is filled once loading ends, so waiting on it avoids reading a
        // half-filled table.
        esperar(() -> !texto("txtcantidad").isEmpty());
    }

    private String texto(String nombre) {
        return ((JTextField) campo(stock, nombre)).getText();
    }

    private void pulsar(String boton) {
        clic(campo(stock, boton));
    }

    /** Codigos de las filas a la vista, en orden. */
    private String filas() {
        StringJoiner s = new StringJoiner(",");
        hacer(() -> {
            for (int i = 0; i < tabla.getRowCount(); i++) {
                s.add(String.valueOf(tabla.getValueAt(i, 0)));
            }
        });
        return s.toString();
    }

    /**
     * Meant to run on the event thread (inside hacer); returns -1 when the code is not among the
     * shown rows.
     */
    private int fila(String codigo) {
        for (int i = 0; i < tabla.getRowCount(); i++) {
            if (codigo.equals(tabla.getValueAt(i, 0))) {
                return i;
            }
        }
        return -1;
    }

    private String celda(String codigo, int columna) {
        String[] v = new String[1];
        hacer(() -> v[0] = fila(codigo) < 0 ? null : String.valueOf(tabla.getValueAt(fila(codigo), columna)));
        return v[0];
    }

    private void seleccionar(String codigo) {
        // The part must be shown; a -1 row makes setRowSelectionInterval throw.
        hacer(() -> tabla.setRowSelectionInterval(fila(codigo), fila(codigo)));
    }

    /** Tecla sobre la tabla sin esperar, para las que abren una ventana. */
    private void lanzarTecla(int codigo) {
        // Same as tecla but through lanzar, so a key that opens a modal window does not block the
        // test thread.
        lanzar(() -> {
            KeyEvent ev = new KeyEvent(tabla, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED);
            for (KeyListener l : tabla.getKeyListeners()) {
                l.keyPressed(ev);
            }
        });
    }

    /** Doble clic en la fila del repuesto; devuelve la edicion abierta. */
    private AdministrarProductosRepuesto editar(String codigo) {
        lanzar(() -> {
            tabla.setRowSelectionInterval(fila(codigo), fila(codigo));
            MouseEvent ev = new MouseEvent(tabla, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false);
            for (MouseListener l : tabla.getMouseListeners()) {
                l.mouseClicked(ev);
            }
        });
        return ventana(AdministrarProductosRepuesto.class);
    }

    private static String repuesto(String columnas, String codigo) {
        // The code is put into the query as text and the first column of the first row is
        // returned.
        return valor("SELECT " + columnas + " FROM productos_repuesto WHERE prr_codigo = '" + codigo + "'");
    }

    /** Ruta del ultimo PDF anunciado. */
    private static String rutaPdf() {
        String ruta = null;
        synchronized (mensajes) {
            for (String m : mensajes) {
                if (m.startsWith("PDF GENERADO EN: ")) {
                    // 17 is the length of the prefix; scanning every message keeps the last PDF
                    // announced.
                    ruta = m.substring(17);
                }
            }
        }
        assertTrue(ruta != null && new File(ruta).isFile(), "mensajes: " + mensajes);
        return ruta;
    }

    @Test
    void abreConLosNoBorradosSuValorYElTotalYBuscaAlEscribir() {
        abrirStock("VENDEDOR");
        assertEquals("R001,R002,R003", filas());
        // Column 3 is cost times stock: 150000 × 2 = 300.000,00 and 9000 × 1000 = 9.000.000,00, so
        // the total is 9.300.000,00.
        assertEquals("2,00", celda("R001", 7));
        assertEquals("300.000,00", celda("R001", 3));
        assertEquals("1.000,00", celda("R003", 7));
        assertEquals("9.000.000,00", celda("R003", 3));
        assertEquals("9.300.000,00", texto("txtCompra"));
        assertEquals("3", texto("txtcantidad"));

        JTextField buscar = campo(stock, "txtBuscar");
        escribir(buscar, "bujia");
        int[] antes = new int[1];
        hacer(() -> {
            // After the key release the table still has 3 rows, so the search finishes later; the
            // test then waits for it.
            KeyEvent ev = new KeyEvent(buscar, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a');
            for (KeyListener l : buscar.getKeyListeners()) {
                l.keyReleased(ev);
            }
            antes[0] = tabla.getRowCount();
        });
        assertEquals(3, antes[0]);
        esperar(() -> filas().equals("R002"));
        // Only R002 is left and its stock is 0, so the total is 0,00.
        assertEquals("0,00", texto("txtCompra"));
    }

    @Test
    void buscarRadiosBorradosUbicacionTipoYFechasAcotanLaLista() {
        abrirStock("GERENTE");
        escribir(campo(stock, "txtBuscar"), "or-3");
        // The search also matches the original code: "or-3" finds R003.
        pulsar("jButton1");
        assertEquals("R003", filas());
        escribir(campo(stock, "txtBuscar"), "");
        pulsar("rbStosin");
        assertEquals("R002", filas());
        pulsar("rbConStock");
        assertEquals("R001,R003", filas());
        pulsar("rbStominimo");
        // "Minimum" keeps stock at or under the minimum: R001 (2 ≤ 2) and R002 (0 ≤ 5), not R003
        // (1000 > 10).
        assertEquals("R001,R002", filas());
        pulsar("rbStotodos");
        assertEquals("R001,R002,R003", filas());

        pulsar("checkBorrados");
        pulsar("jButton1");
        // With checkBorrados on, only the deleted R004 is listed.
        assertEquals("R004", filas());
        pulsar("checkBorrados");
        pulsar("jCheckBox1");
        pulsar("jButton1");
        assertEquals("R001", filas());
        pulsar("jCheckBox1");
        JComboBox<?> tipo = campo(stock, "jCtipo");
        // Index 2 selects the tipo held only by R002.
        hacer(() -> tipo.setSelectedIndex(2));
        pulsar("jButton1");
        assertEquals("R002", filas());
        hacer(() -> tipo.setSelectedIndex(0));

        com.toedter.calendar.JDateChooser desde = campo(stock, "txtDesdeFecha");
        com.toedter.calendar.JDateChooser hasta = campo(stock, "txtHastaFecha");
        hacer(() -> {
            desde.setDate(Date.valueOf("2024-03-01"));
            hasta.setDate(Date.valueOf("2024-03-31"));
        });
        pulsar("chkFechaModi");
        pulsar("jButton1");
        // The March 2024 modification range matches only R001, modified 15/03/2024.
        assertEquals("R001", filas());
        hacer(() -> {
            desde.setDate(Date.valueOf("2025-08-01"));
            hasta.setDate(Date.valueOf("2025-08-31"));
        });
        pulsar("chkFechacarga");
        pulsar("jButton1");
        // The August 2025 load range matches R003; R004 shares the date but is deleted.
        assertEquals("R003", filas());
    }

    @Test
    void imprimirGuardaEnPdfLasFilasALaVista() throws Exception {
        abrirStock("VENDEDOR");
        // With stock only R001 and R003 show, so the PDF must leave out BUJIA.
        pulsar("rbConStock");
        pulsar("btnImprimir");
        PdfReader pdf = new PdfReader(rutaPdf());
        String texto = new PdfTextExtractor(pdf).getTextFromPage(1);
        pdf.close();
        assertTrue(texto.contains("LISTADO DE PRODUCTOS * REPUESTO"), texto);
        assertTrue(texto.contains("AMORTIGUADOR DELANTERO") && texto.contains("300.000,00"), texto);
        assertTrue(texto.contains("CORREA DISTRIBUCION") && texto.contains("9.000.000,00"), texto);
        assertFalse(texto.contains("BUJIA"), texto);
    }

    @Test
    void codigoDeBarraHaceUnaEtiquetaDe60x30PorFilaElegida() throws Exception {
        abrirStock("VENDEDOR");
        hacer(() -> {
            tabla.setRowSelectionInterval(0, 0);
            tabla.addRowSelectionInterval(2, 2);
        });
        pulsar("jButton2");
        PdfReader pdf = new PdfReader(rutaPdf());
        assertEquals(2, pdf.getNumberOfPages());
        for (int p = 1; p <= 2; p++) {
            // 60 mm in points is 60 × 72 / 25.4 ≈ 170.08 and 30 mm ≈ 85.04, checked within half a
            // point.
            assertEquals(60 * 72 / 25.4, pdf.getPageSize(p).getWidth(), 0.5);
            assertEquals(30 * 72 / 25.4, pdf.getPageSize(p).getHeight(), 0.5);
        }
        PdfTextExtractor texto = new PdfTextExtractor(pdf);
        assertTrue(texto.getTextFromPage(1).contains("AMORTIGUADOR DELANTERO"), texto.getTextFromPage(1));
        assertTrue(texto.getTextFromPage(2).contains("CORREA DISTRIBUCION"), texto.getTextFromPage(2));
        assertTrue(texto.getTextFromPage(1).contains("R001"), texto.getTextFromPage(1));
        pdf.close();
    }

    @Test
    void filtroOrdenaNumerosComoNumerosYElTotalYAnularSiguenLasFilasFiltradas() {
        abrirStock("GERENTE");
        pulsar("btnFiltro");
        clicEncabezado(tabla, 7, false);
        // Stock sorts as numbers, 0 < 2 < 1000; as text "1.000,00" would come before "2,00".
        assertEquals("R002,R001,R003", filas());
        assertEquals(Arrays.asList("AMORTIGUADOR DELANTERO", "BUJIA NGK", "CORREA DISTRIBUCION"),
                filtrar(tabla, 1, "CORREA DISTRIBUCION", 1));
        assertEquals("R002,R001", filas());
        // The total follows the filtered rows: R001's 300.000,00 plus R002's 0.
        assertEquals("300.000,00", texto("txtCompra"));

        seleccionar("R001");
        // "SI" confirms the annulment and "FALLA" is a motive long enough to pass.
        respuestas.addAll(Arrays.asList("SI", "FALLA"));
        pulsar("btnAnular");
        assertEquals("1", repuesto("prr_borrado", "R001"));
        assertEquals("R002", filas());
        assertEquals("0,00", texto("txtCompra"));
    }

    @Test
    void anularPideMotivoDeCincoLetrasYMarcaElRepuestoBorrado() {
        abrirStock("GERENTE");
        assertTrue(((AbstractButton) campo(stock, "btnAnular")).isVisible());
        assertTrue(((AbstractButton) campo(stock, "checkBorrados")).isVisible());
        seleccionar("R002");
        // "DAÑO" has four letters, so the motive is rejected and R002 stays unmarked.
        respuestas.addAll(Arrays.asList("SI", "DAÑO"));
        pulsar("btnAnular");
        assertTrue(dijo("Desea anular"));
        assertTrue(dijo("MOTIVO TIENE QUE SER MAYOR QUE 5 CARACTERES"));
        assertEquals("0", repuesto("prr_borrado", "R002"));

        // A motive of 40 × 6 + 5 = 245 characters is accepted and stored whole.
        respuestas.addAll(Arrays.asList("SI", "FALLA ".repeat(40) + "FALLA"));
        pulsar("btnAnular");
        assertTrue(dijo("Anulado correctamente!"));
        // The stored user value is 1 for GERENTE here, while the VENDEDOR tests expect 3.
        assertEquals("1|1|" + HOY + "|" + ut.nombrePC() + "|" + "FALLA ".repeat(40) + "FALLA", repuesto("prr_borrado || '|' || prr_usuariomodificado"
                + " || '|' || prr_fechamodificado || '|' || prr_maquinamodificado || '|' || prr_motivoeliminacion", "R002"));
        assertEquals("R001,R003", filas());
    }

    @Test
    void f1MarcaYDesmarcaElRepuestoYMarcadosLista() {
        abrirStock("VENDEDOR");
        seleccionar("R001");
        // F1 switches prr_cuadra: R001 goes from 0 to 1 and column 12 shows it.
        tecla(tabla, KeyEvent.VK_F1);
        assertEquals("1", repuesto("prr_cuadra", "R001"));
        assertEquals("1", celda("R001", 12));
        pulsar("checkcuadra");
        // checkcuadra lists marked parts: R001 now and R002 from the inserted data.
        assertEquals("R001,R002", filas());
        seleccionar("R002");
        // F1 on R002 switches it from 1 to 0, and the part leaves the marked list at once.
        tecla(tabla, KeyEvent.VK_F1);
        assertEquals("0", repuesto("prr_cuadra", "R002"));
        assertEquals("R001", filas());
    }

    @Test
    void f2YF3RegistranSobrantesQueSobranteLista() {
        abrirStock("VENDEDOR");
        seleccionar("R003");
        // F2 on R003 records a row with quantity 0, system stock 1000 and tipo 0, after a "stock
        // sin existencia" message.
        tecla(tabla, KeyEvent.VK_F2);
        assertTrue(dijo("stock sin existencia"));
        seleccionar("R002");
        respuestas.add("siete");
        // F3 asks for a quantity: "siete" is rejected, then "7" records quantity 7 with system
        // stock 0 and tipo 1.
        tecla(tabla, KeyEvent.VK_F3);
        assertTrue(dijo("ingrese un n\u00famero v\u00e1lido"));
        respuestas.add("7");
        tecla(tabla, KeyEvent.VK_F3);
        assertEquals("R003|0|1000|3|0;R002|7|0|3|1", valor("SELECT string_agg(rs_cod_pro || '|' || rs_cantidad::int || '|'"
                + " || rs_stock_sistema::int || '|' || rs_usuario || '|' || rs_tipo, ';' ORDER BY rs_id) FROM repuesto_sobrante"));

        // Without waiting, since the button may open a modal window; rows are listed R002 then
        // R003, with quantity and user.
        lanzar(() -> ((AbstractButton) campo(stock, "jButton3")).doClick());
        FormSobrante sobrante = ventana(FormSobrante.class);
        StringJoiner s = new StringJoiner(";");
        for (int f = 0; f < sobrante.modelo.getRowCount(); f++) {
            s.add(sobrante.modelo.getValueAt(f, 0) + " " + sobrante.modelo.getValueAt(f, 1) + " " + sobrante.modelo.getValueAt(f, 2)
                    + " " + sobrante.modelo.getValueAt(f, 5));
        }
        assertEquals("R002 BUJIA NGK 7,00 VENDEDOR;R003 CORREA DISTRIBUCION 0,00 VENDEDOR", s.toString());
    }

    @Test
    void f4AjustaElStockALaCantidadContada() {
        abrirStock("VENDEDOR");
        seleccionar("R001");
        lanzarTecla(KeyEvent.VK_F4);
        FormAdministrarStock ajuste = ventana(FormAdministrarStock.class);
        assertEquals("R001", ajuste.txtCodigo.getText());
        // The adjust form is filled from the selected row: code R001 and the previous stock 2.
        assertEquals("2", ajuste.txtCantidadAnterior.getText());
        escribir(ajuste.txtCantidad, "9");
        clic(ajuste.btnGuardar);
        esperar(() -> "9,00".equals(celda("R001", 7)));
        assertEquals("9|3|" + HOY, repuesto("prr_stock::int || '|' || prr_usuariomodificado || '|' || prr_fechamodificado", "R001"));
    }

    @Test
    void f5RegistraElDesguaceYLaCantidadEntraAlStock() {
        abrirStock("VENDEDOR");
        seleccionar("R001");
        lanzarTecla(KeyEvent.VK_F5);
        FormAdministrarDesguace desguace = ventana(FormAdministrarDesguace.class);
        // The desguace cost is taken from R001's purchase price, 150000.
        assertEquals("150.000,00", desguace.txtCosto.getText());
        escribir(desguace.txtChasis, "9bwzzz377vt004251");
        escribir(desguace.txtCantidad, "3");
        clic(desguace.btnGuardar);
        assertTrue(dijo("GUARDADO"));
        assertEquals("R001|9BWZZZ377VT004251|3|150000|" + HOY + "|3", valor("SELECT rd_codigo || '|' || rd_chasis || '|'"
                + " || rd_cantidad::int || '|' || rd_costo::int || '|' || rd_fecha || '|' || rd_usuario FROM repuesto_desguace"));
        // The chassis is stored upper-cased, and the quantity 3 is added to the stock: 2 + 3 = 5.
        assertEquals("5", repuesto("prr_stock::int", "R001"));
    }

    @Test
    void dobleClicEditaElRepuestoYLaListaMuestraElCambio() {
        abrirStock("VENDEDOR");
        AdministrarProductosRepuesto editar = editar("R002");
        assertEquals("BUJIA NGK", editar.txtDescripcion.getText());
        assertEquals("35.000,00", editar.txtVenta1.getText());
        escribir(editar.txtDescripcion, "BUJIA IRIDIUM");
        escribir(editar.txtCodigoOriginal, "OR-9");
        escribir(editar.txtCompra, "22.000");
        // "22.000" is read as 22000 and "40.000,50" keeps its decimals.
        escribir(editar.txtVenta1, "40.000,50");
        escribir(editar.txtStockMinimo, "8");
        hacer(() -> editar.cmbUbicacion.setSelectedIndex(0));
        clic(editar.btnGuardar);
        esperar(() -> "BUJIA IRIDIUM".equals(celda("R002", 1)));
        // Columns 4, 8 and 9 hold sale price, minimum and location; index 0 shows DEPOSITO and is
        // stored as 1.
        assertEquals("40.000,50 8,00 DEPOSITO", celda("R002", 4) + " " + celda("R002", 8) + " " + celda("R002", 9));
        assertEquals("OR-9|22000|1|3|" + HOY + "|" + ut.nombrePC(), repuesto("prr_codigo_original || '|' || prr_compra::int"
                + " || '|' || prr_ubicacion || '|' || prr_usuariomodificado || '|' || prr_fechamodificado || '|' || prr_maquinamodificado", "R002"));
    }

    @Test
    void datosInvalidosYRechazosNoGuardanNada() {
        abrirStock("VENDEDOR");
        // A VENDEDOR does not see the deleted-parts option.
        assertFalse(((AbstractButton) campo(stock, "checkBorrados")).isVisible());
        seleccionar("R001");
        // The single "NO" is taken by the dialog F2 opens; F3's request then has no answer and is
        // cancelled.
        respuestas.add("NO");
        tecla(tabla, KeyEvent.VK_F2);
        tecla(tabla, KeyEvent.VK_F3);
        assertEquals("0", valor("SELECT count(*) FROM repuesto_sobrante"));

        lanzarTecla(KeyEvent.VK_F5);
        FormAdministrarDesguace desguace = ventana(FormAdministrarDesguace.class);
        escribir(desguace.txtCantidad, "2");
        clic(desguace.btnGuardar);
        // Quantity without chassis is rejected, and so is a chassis with quantity 0.
        assertTrue(dijo("INGRESE EL CHASIS"));
        escribir(desguace.txtChasis, "ABC123");
        escribir(desguace.txtCantidad, "0");
        clic(desguace.btnGuardar);
        assertTrue(dijo("INGRESE UNA CANTIDAD MAYOR A CERO"));
        cerrar(desguace);
        assertEquals("0", valor("SELECT count(*) FROM repuesto_desguace"));

        lanzarTecla(KeyEvent.VK_F4);
        FormAdministrarStock ajuste = ventana(FormAdministrarStock.class);
        // A non-numeric counted quantity is rejected.
        escribir(ajuste.txtCantidad, "seis");
        clic(ajuste.btnGuardar);
        assertTrue(dijo("ingrese un n\u00famero v\u00e1lido"));
        cerrar(ajuste);
        AdministrarProductosRepuesto editar = editar("R001");
        escribir(editar.txtVenta1, "ciento diez");
        // The same text was recorded by the F4 attempt, so clearing makes the check refer to this
        // save only.
        mensajes.clear();
        clic(editar.btnGuardar);
        assertTrue(dijo("ingrese un n\u00famero v\u00e1lido"));
        cerrar(editar);

        // Stock, sale price and modifying user still hold the inserted values.
        assertEquals("2|250000|0", repuesto("prr_stock::int || '|' || prr_venta1::int || '|' || prr_usuariomodificado", "R001"));
    }
}
