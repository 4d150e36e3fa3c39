/*
 * Tests of the spare-part sale window before and around saving. They cover loading customers,
 * vehicles and parts, building and editing rows, price and discount rules, and clearing or closing
 * the form. The form's controls used here are static fields imported directly, while other
 * controls are fetched by name with campo. Each test seeds the database with the static helpers
 * repuesto, vehiculo and cliente, opens the form with abrirVenta, and drives it by keys and
 * clicks. Actions that open a modal window go through conDialogo, which starts the action with
 * lanzar, handles the window and waits for the action to end.
 */
package pruebas;

import static formularios.Repuestos.FormVentaRepuesto.*;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import CambioAceite.FIngresoMontoVenta;
import View.FBuscaVehiculos;
import formularios.AutorizarEmpleadoGerente;
import formularios.DlgBuscadorCiente;
import formularios.Repuestos.AgregarChasisVentaR;
import formularios.Repuestos.FormStockListaVentaRepuesto;
import formularios.Repuestos.FormVentaRepuesto;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VentaRepuestoTest extends Prueba {

    /**
     * The description the form builds from the seeded vehicles' make, model, year and color.
     */
    private static final String HILUX = "TOYOTA HILUX 2020 BLANCO";
    private static final String HOY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    /**
     * The form opened by abrirVenta for the current test.
     */
    private FormVentaRepuesto venta;

    @AfterEach
    void quitarEmpleadosYEmpresas() {
        // Employee 1 and company 1 stay; rows a test adds are removed, so later lists start from
        // these alone.
        sql("DELETE FROM empleado WHERE emp_nro > 1", "DELETE FROM empresa WHERE emp_cod > 1");
    }

    @Test
    void abreConVendedoresEmpresasFechaYCotizacion() {
        // Company 3 is marked deleted, so the deposit combo lists only 2 and then 1.
        sql("INSERT INTO empleado (emp_nro, emp_nombre, emp_apelli) VALUES (2, 'ANA', 'GOMEZ')",
                "INSERT INTO empresa (emp_cod, emp_empresa, emp_borrado) VALUES (2, 'SUCURSAL', 0), (3, 'CERRADA', 1)");
        abrirVenta("VENDEDOR");
        JComboBox<?> vendedor = campo(venta, "cmbVendedor");
        JComboBox<?> deposito = campo(venta, "cmbDeposito");
        assertEquals("1 - CARLOS, BENITEZ", vendedor.getItemAt(0));
        assertEquals("2 - ANA, GOMEZ", vendedor.getItemAt(1));
        assertEquals(2, deposito.getItemCount());
        assertTrue(deposito.getItemAt(0).toString().startsWith("2 - SUCURSAL"));
        assertTrue(deposito.getItemAt(1).toString().startsWith("1 - ACME AUTOMOTORES - JUAN PEREZ - 3174238"));
        assertEquals(HOY, texto("txtFecha"));
        // The rate line fills in after the form opens, so the test waits for it instead of
        // checking once.
        esperar(() -> texto("mensaje").equals("DOLAR COMPRA: 7.300,00 - DOLAR VENTA: 7.400,00"));
    }

    @Test
    void clientePorCedulaBuscadorYEmpresa() {
        vehiculo("CH1", "");
        vehiculo("CH2", "");
        cliente("CH1", "CH2");
        // Marking purchase 2 as deleted hides CH2, leaving only CH1 for the customer.
        sql("UPDATE ventacab SET ven_borrado = 1 WHERE ven_nro = 2");
        abrirVenta("GERENTE");
        elegirCliente();
        assertEquals("JUAN PEREZ", txtCliNombre.getText());
        assertEquals(1, comboChasis.getItemCount());
        assertEquals("CH1", comboChasis.getItemAt(0));
        escribir(txtCedula, "999");
        // Leaving the field with an unknown cedula warns and clears the name.
        salir(txtCedula);
        assertTrue(dijo("Favor verificar cliente!!!"));
        assertEquals("", txtCliNombre.getText());
        escribir(txtCedula, "");
        // Enter on an empty cedula warns and puts 0 back.
        tecla(txtCedula, VK_ENTER);
        assertTrue(dijo("Favor ingresar codigo de cliente!!!"));
        assertEquals("0", txtCedula.getText());
        // F3 opens the customer finder, where row 1 is JUAN PEREZ; choosing it also loads his
        // chassis.
        conDialogo(() -> teclear(txtCedula, VK_F3), DlgBuscadorCiente.class, d -> dobleClic(campo(d, "tabla"), 1));
        assertEquals("1234567", txtCedula.getText());
        assertEquals("JUAN PEREZ", txtCliNombre.getText());
        assertEquals("CH1", comboChasis.getSelectedItem());
        // jButton4 switches the customer to the company and sets the type to CREDITO.
        clic(campo(venta, "jButton4"));
        assertEquals("3174238", txtCedula.getText());
        assertEquals("ACME", txtCliNombre.getText());
        assertEquals("CREDITO", cmbTIPO.getSelectedItem());
    }

    @Test
    void vehiculoPorChasisAgregadoBuscadorYTicket() {
        vehiculo("CH1", "ABC123");
        vehiculo("CH2", "");
        cliente("CH1");
        sql("INSERT INTO ticket VALUES (5, 'CH2')");
        abrirVenta("GERENTE");
        elegirCliente();
        tecla(comboChasis, VK_ENTER);
        assertEquals(HILUX + " CHAPA: ABC123", txtChasisdetalle.getText());
        // F1 adds a chassis that is not in the database: it is typed in lower case, stored in
        // upper case, and the complaint type becomes CLIENTE.
        conDialogo(() -> teclear(comboChasis, VK_F1), AgregarChasisVentaR.class, d -> {
            escribir(campo(d, "txtChasis"), "xyz9");
            escribir(campo(d, "txtDetalle"), "ford ka");
            clic(campo(d, "btnAceptar"));
        });
        assertEquals("XYZ9", comboChasis.getSelectedItem());
        assertEquals("FORD KA", txtChasisdetalle.getText());
        assertEquals("CLIENTE", jcreclamo.getSelectedItem());
        // F3 and jButton2 both open the vehicle finder, and the row chosen sets the chassis and
        // its description.
        elegirVehiculo(() -> teclear(comboChasis, VK_F3), 1);
        assertEquals("CH2", comboChasis.getSelectedItem());
        assertEquals(HILUX, txtChasisdetalle.getText());
        elegirVehiculo(() -> ((AbstractButton) campo(venta, "jButton2")).doClick(), 0);
        assertEquals("CH1", comboChasis.getSelectedItem());
        JTextField ticket = campo(venta, "txttiket");
        escribir(ticket, "5");
        // postActionEvent fires the field's action as Enter would; ticket 5 loads CH2 and marks
        // the sale as RECLAMO.
        hacer(ticket::postActionEvent);
        assertEquals("CH2", comboChasis.getSelectedItem());
        assertEquals(HILUX, txtChasisdetalle.getText());
        assertEquals("RECLAMO", jcreclamo.getSelectedItem());
    }

    @Test
    void chasisDeLaEmpresaSegunStockYTercerosYTicketInexistente() {
        vehiculo("CH1", "");
        vehiculo("CH2", "");
        vehiculo("CH3", "");
        // CH1 is in stock, CH2 is out of stock but third-party, and CH3 is neither; finder rows 0
        // to 2 give EMPRESA, USADO-TERCEROS and RECLAMO.
        sql("INSERT INTO depstock VALUES ('CH1', 1), ('CH2', 0), ('CH3', 0)",
                "UPDATE productos SET pro_terceros = 1 WHERE pro_codori = 'CH2'");
        abrirVenta("GERENTE");
        clic(campo(venta, "jButton4"));
        String[] tipos = {"EMPRESA", "USADO-TERCEROS", "RECLAMO"};
        for (int i = 0; i < 3; i++) {
            elegirVehiculo(() -> teclear(comboChasis, VK_F3), i);
            assertEquals(tipos[i], jcreclamo.getSelectedItem());
        }
        JTextField ticket = campo(venta, "txttiket");
        escribir(ticket, "77");
        hacer(ticket::postActionEvent);
        // An unknown ticket clears the field and leaves no chassis.
        assertEquals("", ticket.getText());
        assertEquals(0, comboChasis.getItemCount());
    }

    @Test
    void repuestoPorCodigoBuscadorPreciosYDolares() {
        repuesto("FIL1", 10, 73000, 0);
        abrirVenta("GERENTE");
        codigo("FIL1");
        assertEquals("REPUESTO FIL1", txtDetallePro.getText());
        // Prices come from repuesto: venta1 73000, venta2 90% = 65700, venta3 80% = 58400.
        assertEquals("73.000,00", txtMontoUnitario.getText());
        assertEquals("1", txtCantidad.getText());
        hacer(() -> cmbPrecio.setSelectedIndex(1));
        assertEquals("65.700,00", txtMontoUnitario.getText());
        hacer(() -> cmbPrecio.setSelectedIndex(2));
        assertEquals("58.400,00", txtMontoUnitario.getText());
        codigo("NOEXISTE");
        assertTrue(dijo("Producto no encontrado!!!"));
        // F3 and jButton1 both open the stock list, and picking row 0 loads the part.
        conDialogo(() -> teclear(txtCodigoBarra, VK_F3), FormStockListaVentaRepuesto.class, d -> dobleClic(campo(d, "tabla"), 0));
        assertEquals("REPUESTO FIL1", txtDetallePro.getText());
        assertEquals("73.000,00", txtMontoUnitario.getText());
        hacer(() -> cmbMoneda.setSelectedIndex(1));
        conDialogo(((AbstractButton) campo(venta, "jButton1"))::doClick, FormStockListaVentaRepuesto.class,
                d -> dobleClic(campo(d, "tabla"), 0));
        assertEquals("FIL1", txtCodigoBarra.getText());
        // In dollars the price uses the buying rate: 73000 / 7300 = 10 and 65700 / 7300 = 9.
        assertEquals("10,00", txtMontoUnitario.getText());
        hacer(() -> cmbPrecio.setSelectedIndex(1));
        assertEquals("9,00", txtMontoUnitario.getText());
    }

    @Test
    void agregarSumaEnLaMismaFilaControlaStockYAplicaDescuento() {
        repuesto("FIL1", 3, 10000, 0);
        repuesto("PAS1", 5, 20000, 10);
        abrirVenta("GERENTE");
        agregar("FIL1", "2");
        // A second add of the same part and chassis joins the first row: 3 × 10000 = 30000, with
        // cost 3 × 5000 = 15000 in column 6.
        agregar("FIL1", "1");
        assertEquals(1, tabla().getRowCount());
        assertEquals("3,00", celda(0, 2));
        assertEquals("30.000,00", celda(0, 5));
        assertEquals("15.000,00", celda(0, 6));
        // A fourth unit exceeds the stock of 3, so the row stays at 3; a zero quantity is refused.
        agregar("FIL1", "1");
        assertTrue(dijo("Stock insuficiente"));
        assertEquals("3,00", celda(0, 2));
        agregar("FIL1", "0");
        assertTrue(dijo("Cantidad debe ser mayor a 0"));
        clic(campo(venta, "chkDescuento"));
        // With chkDescuento on, PAS1's 10% applies: 2 × 20000 = 40000 less 4000 gives 36000 in
        // column 5, with the discount amount in column 9 and the rate in column 10. Items are 3 +
        // 2 = 5, and the total is 30000 + 36000 = 66000.
        agregar("PAS1", "2");
        assertEquals("36.000,00", celda(1, 5));
        assertEquals("4.000,00", celda(1, 9));
        assertEquals("10,00", celda(1, 10));
        assertEquals("5,00", texto("txtItems"));
        assertEquals("66.000,00", texto("lbTotalguarani"));
    }

    @Test
    void stockSumaLasFilasDelRepuestoConDistintoChasisYLimitesDeEdicion() {
        vehiculo("CH1", "");
        vehiculo("CH2", "");
        cliente("CH1", "CH2");
        repuesto("FIL1", 3, 10000, 0);
        abrirVenta("GERENTE");
        elegirCliente();
        agregar("FIL1", "2");
        // A different chassis makes a separate row, but stock is checked against both rows
        // together, and 2 + 1 uses all 3.
        hacer(() -> comboChasis.setSelectedIndex(1));
        agregar("FIL1", "1");
        agregar("FIL1", "1");
        assertTrue(dijo("Stock insuficiente"));
        assertEquals("3,00", texto("txtItems"));
        hacer(() -> tabla().setRowSelectionInterval(0, 0));
        // With row 0 selected, codes typed in the part field edit that row; -2 would leave 0 units
        // and *0 a zero price, and both leave the row unchanged.
        codigo("-2");
        codigo("*0");
        assertEquals("2,00", celda(0, 2));
        assertEquals("10.000,00", celda(0, 3));
    }

    @Test
    void editarFilasConCodigosPrecioDescuentoQuitarYMoneda() {
        repuesto("FIL1", 10, 7300, 0);
        repuesto("PAS1", 10, 14600, 0);
        abrirVenta("GERENTE");
        agregar("FIL1", "2");
        agregar("PAS1", "1");
        JTable tabla = tabla();
        hacer(() -> tabla.setRowSelectionInterval(0, 0));
        // +n adds units to the selected row, -n removes them and *n sets the price. Here the row
        // goes to 4 × 7300 = 29200, back to 3, then +8 would need 11 of 10 in stock, and *14600
        // gives 3 × 14600 = 43800.
        codigo("+2");
        assertEquals("29.200,00", celda(0, 5));
        codigo("-1");
        assertEquals("3,00", celda(0, 2));
        codigo("+8");
        assertTrue(dijo("Stock insuficiente"));
        assertEquals("3,00", celda(0, 2));
        codigo("*14600");
        assertEquals("43.800,00", celda(0, 5));
        // A double click opens the amount window that sets the price: 3 × 7300 = 21900, plus
        // PAS1's 14600, gives 36500.
        conDialogo(() -> dobleClicSinEsperar(tabla, 0), FIngresoMontoVenta.class, d -> {
            escribir(campo(d, "txtMonto"), "7.300");
            clic(campo(d, "btnAceptar"));
        });
        assertEquals("7.300,00", celda(0, 3));
        assertEquals("36.500,00", texto("lbTotalguarani"));
        hacer(() -> tabla.setRowSelectionInterval(1, 1));
        clic(campo(venta, "btnEliminar"));
        // Removing a row asks for confirmation and names the part code.
        assertTrue(dijo("DESEA QUITAR REPUESTO PAS1"));
        assertEquals(1, tabla.getRowCount());
        hacer(() -> cmbMoneda.setSelectedIndex(1));
        // In dollars at 7300 the price is 1, the cost is 3 × 3650 / 7300 = 1,50 and the total is
        // 3; back in guaraníes the amount is 21900 again.
        salir(cmbMoneda);
        assertEquals("1,00", celda(0, 3));
        assertEquals("DOLARES", celda(0, 4));
        assertEquals("1,50", celda(0, 6));
        assertEquals("3,00", texto("lbTotalguarani"));
        hacer(() -> cmbMoneda.setSelectedIndex(0));
        salir(cmbMoneda);
        assertEquals("21.900,00", celda(0, 5));
        hacer(() -> tabla.setRowSelectionInterval(0, 0));
        // F1 on the selected row takes the discount from the queued answer: 50% of 21900 = 10950.
        respuestas.add("50");
        tecla(tabla, VK_F1);
        assertEquals("50,00", celda(0, 10));
        assertEquals("10.950,00", celda(0, 9));
        assertEquals("10.950,00", texto("lbTotalguarani"));
        // con descuento, sumar o cambiar el precio recalcula el monto, el descuento y el costo de la fila
        codigo("+1");
        // 4 × 7300 = 29200, halved, gives 14600, matching the cost 4 × 3650.
        assertEquals(List.of("4,00", "14.600,00", "14.600,00", "14.600,00"), List.of(celda(0, 2), celda(0, 5), celda(0, 6), celda(0, 9)));
        conDialogo(() -> dobleClicSinEsperar(tabla, 0), FIngresoMontoVenta.class, d -> {
            escribir(campo(d, "txtMonto"), "10.000");
            clic(campo(d, "btnAceptar"));
        });
        // 4 × 10000 = 40000, halved, gives 20000.
        assertEquals(List.of("20.000,00", "20.000,00", "20.000,00"), List.of(celda(0, 5), celda(0, 9), texto("lbTotalguarani")));
    }

    @Test
    void precioDelVendedorPideClaveDeGerente() {
        repuesto("FIL1", 10, 10000, 0);
        abrirVenta("VENDEDOR");
        codigo("FIL1");
        // For a VENDEDOR, any key in the price field (a digit, backspace or Enter) opens the
        // manager password window; a wrong password each time leaves the price and the table
        // unchanged.
        for (char letra : new char[]{'9', '\b', '\n'}) {
            conDialogo(() -> pulsar(txtMontoUnitario, letra), AutorizarEmpleadoGerente.class, d -> claveGerente(d, "vendedor"));
        }
        assertTrue(dijo("CONTRASEÑA INCORRECTA"));
        assertEquals("10.000,00", txtMontoUnitario.getText());
        assertEquals(0, tabla().getRowCount());
        // With the manager password, Enter adds the row.
        conDialogo(() -> teclear(txtMontoUnitario, VK_ENTER), AutorizarEmpleadoGerente.class, d -> claveGerente(d, "gerente"));
        assertEquals(1, tabla().getRowCount());
        codigo("FIL1");
        // After that, the price field takes the typed price with no window, and the second add
        // joins row 0: 2 × 9000 = 18000.
        escribir(txtMontoUnitario, "9.000");
        tecla(txtMontoUnitario, VK_ENTER);
        assertEquals("9.000,00", celda(0, 3));
        assertEquals("18.000,00", celda(0, 5));
    }

    @Test
    void descuentoMayorA30SeAutorizaYRecienEntoncesSeGuarda() {
        // PAS1 carries 40%, over the 30% limit, so saving needs an authorization request.
        repuesto("PAS1", 10, 10000, 40);
        cliente();
        abrirVenta("GERENTE");
        clic(campo(venta, "chkDescuento"));
        ventaConDescuento();
        clic(campo(venta, "btnGuardar"));
        assertTrue(dijo("HAY UN ITEM CON MAS DE 30% DE DESCUENTO NECESITAS AUTORIZACION"));
        // jButton5 writes a pending request: a header with dc_estado 0 and one detail at 40%.
        clic(campo(venta, "jButton5"));
        assertTrue(dijo("PEDIDO DE AUTOTIZACION GENERADO"));
        assertEquals("0", valor("SELECT dc_estado FROM descuento_auto_cabecera WHERE dc_cedula = '1234567' AND dc_cantidad = 1"));
        assertEquals("1", valor("SELECT count(*) FROM descuento_autorizacion WHERE da_codigoproducto = 'PAS1' AND da_descuento = 40"));
        // The form picks up the approval at 35% made in the database without any click, so the
        // test waits for the message; 10000 less 35% is 6500.
        sql("UPDATE descuento_autorizacion SET da_descuento = 35", "UPDATE descuento_auto_cabecera SET dc_estado = 1");
        esperar(() -> dijo("Descuento Autorizado"));
        assertEquals("35,00", celda(0, 10));
        assertEquals("6.500,00", texto("lbTotalguarani"));
        respuestas.addAll(List.of("SI", "SI", "NO"));
        clic(campo(venta, "btnGuardar"));
        assertTrue(dijo("OPERACION CONFIRMADA"));
        assertEquals("6500", valor("SELECT ver_total::int FROM ventarepuesto_cab"));
        mensajes.clear();
        // The authorization does not carry over: the same sale again asks for it, and no second
        // header is saved.
        ventaConDescuento();
        clic(campo(venta, "btnGuardar"));
        assertTrue(dijo("HAY UN ITEM CON MAS DE 30% DE DESCUENTO"));
        assertEquals("1", valor("SELECT count(*) FROM ventarepuesto_cab"));
    }

    @Test
    void descuentoRechazadoYCancelarOSalirRechazanElPedidoPendiente() {
        repuesto("FIL1", 10, 10000, 0);
        repuesto("PAS1", 10, 10000, 40);
        cliente();
        abrirVenta("GERENTE");
        AbstractButton pedir = campo(venta, "jButton5");
        clic(campo(venta, "chkDescuento"));
        agregar("FIL1", "1");
        // A request with no item above 30% is refused.
        clic(pedir);
        assertTrue(dijo("NO HAY DESCUENTO SUPERIOR A 30%"));
        ventaConDescuento();
        clic(pedir);
        // Each request gets the next dc_id. Request 1, rejected with estado 2, still blocks
        // saving; request 2 is rejected by btnCancelar, which also clears the rows.
        sql("UPDATE descuento_auto_cabecera SET dc_estado = 2 WHERE dc_id = 1");
        esperar(() -> dijo("Descuento Rechazado"));
        clic(campo(venta, "btnGuardar"));
        assertTrue(dijo("NECESITAS AUTORIZACION"));
        clic(pedir);
        clic(campo(venta, "btnCancelar"));
        assertEquals("2", valor("SELECT dc_estado FROM descuento_auto_cabecera WHERE dc_id = 2"));
        assertEquals(0, tabla().getRowCount());
        ventaConDescuento();
        clic(pedir);
        sql("UPDATE descuento_auto_cabecera SET dc_estado = 1 WHERE dc_id = 3");
        esperar(() -> dijo("Descuento Autorizado"));
        // Request 3 is approved; request 4, still pending, is rejected when btnSalir closes the
        // window.
        clic(pedir);
        clic(campo(venta, "btnSalir"));
        assertEquals("2", valor("SELECT dc_estado FROM descuento_auto_cabecera WHERE dc_id = 4"));
        assertFalse(venta.isShowing());
    }

    @Test
    void cancelarLimpiaLaPantallaYSalirLaCierra() {
        vehiculo("CH1", "");
        cliente("CH1");
        repuesto("FIL1", 10, 10000, 0);
        abrirVenta("GERENTE");
        elegirCliente();
        agregar("FIL1", "2");
        clic(campo(venta, "btnCancelar"));
        assertEquals("0", txtCedula.getText());
        assertEquals("", txtCliNombre.getText());
        assertEquals(0, comboChasis.getItemCount());
        assertEquals(0, tabla().getRowCount());
        assertEquals("0,00", texto("lbTotalguarani"));
        clic(campo(venta, "btnSalir"));
        assertFalse(venta.isShowing());
    }

    private void abrirVenta(String usuario) {
        // The password is the user name in lower case, and the form waits until its date field
        // shows today.
        venta = abrir(iniciar(usuario, usuario.toLowerCase()), "mnuVenta", FormVentaRepuesto.class);
        esperar(() -> texto("txtFecha").equals(HOY));
    }

    private static void repuesto(String codigo, double stock, double precio, double descuento) {
        // Cost is half the price, venta2 is 90% and venta3 is 80%; the doubles go into the SQL as
        // Java prints them, such as 10.0.
        sql("INSERT INTO productos_repuesto (prr_codigo, prr_descripcion, prr_stock, prr_compra, prr_venta1, prr_venta2,"
                + " prr_venta3, prr_descuento) VALUES ('" + codigo + "', 'REPUESTO " + codigo + "', " + stock + ", "
                + precio / 2 + ", " + precio + ", " + precio * 9 / 10 + ", " + precio * 8 / 10 + ", " + descuento + ")");
    }

    private static void vehiculo(String chasis, String chapa) {
        // ON CONFLICT DO NOTHING lets one test seed several vehicles that share make, model, color
        // and year.
        sql("INSERT INTO marca VALUES (1, 'TOYOTA') ON CONFLICT DO NOTHING",
                "INSERT INTO modelo VALUES (1, 'HILUX') ON CONFLICT DO NOTHING",
                "INSERT INTO color VALUES (1, 'BLANCO') ON CONFLICT DO NOTHING",
                "INSERT INTO anfabricacion VALUES (1, '2020') ON CONFLICT DO NOTHING",
                "INSERT INTO productos (pro_codori) VALUES ('" + chasis + "')",
                "INSERT INTO vehiculo VALUES ('" + chasis + "', 1, 1, 1, 1, '" + chapa + "')");
    }

    /** El cliente 1234567, con una compra por cada chasis. */
    private static void cliente(String... chasis) {
        sql("INSERT INTO clientes (cli_cedula, cli_nombre, cli_apelli) VALUES ('1234567', 'JUAN', 'PEREZ')");
        // Purchase i links customer 1234567 to chasis[i - 1], with ids starting at 1.
        for (int i = 1; i <= chasis.length; i++) {
            sql("INSERT INTO ventacab VALUES (" + i + ", '1234567', 0, 0)",
                    "INSERT INTO ventadet VALUES (" + i + ", '" + chasis[i - 1] + "')");
        }
    }

    private static void elegirCliente() {
        escribir(txtCedula, "1234567");
        tecla(txtCedula, VK_ENTER);
    }

    private static void ventaConDescuento() {
        elegirCliente();
        agregar("PAS1", "1");
    }

    private static void codigo(String texto) {
        escribir(txtCodigoBarra, texto);
        tecla(txtCodigoBarra, VK_ENTER);
    }

    private static void agregar(String codigo, String cantidad) {
        codigo(codigo);
        escribir(txtCantidad, cantidad);
        tecla(txtMontoUnitario, VK_ENTER);
    }

    private static void claveGerente(AutorizarEmpleadoGerente d, String clave) {
        escribir(campo(d, "txtClave"), clave);
        clic(campo(d, "btnAceptar"));
    }

    private JTable tabla() {
        return campo(venta, "tabla");
    }

    private Object celda(int fila, int columna) {
        return tabla().getValueAt(fila, columna);
    }

    private String texto(String nombre) {
        Object c = campo(venta, nombre);
        // Reads a label or any text component; any other control fails the cast.
        return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText();
    }

    /** La accion abre un dialogo propio; se lo maneja y se espera el fin de la accion. */
    private static <T extends Window> void conDialogo(Runnable accion, Class<T> tipo, Consumer<T> manejo) {
        // The action runs under lanzar so the modal window it opens does not hold up this thread;
        // the handler works that window, and then the test waits for the action to finish.
        CompletableFuture<Void> fin = lanzar(accion);
        manejo.accept(ventana(tipo));
        esperar(fin::isDone);
    }

    private static void elegirVehiculo(Runnable accion, int fila) {
        conDialogo(accion, FBuscaVehiculos.class, d -> dobleClic(campo(d, "tabla"), fila));
    }

    /** Tecla en el hilo actual (dentro de lanzar, para lo que abre un dialogo modal). */
    private static void teclear(Component c, int codigo) {
        // Only KEY_PRESSED reaches the listeners, called directly rather than through the event
        // queue, so keyTyped handlers see nothing.
        KeyEvent ev = new KeyEvent(c, KEY_PRESSED, System.currentTimeMillis(), 0, codigo, CHAR_UNDEFINED);
        for (KeyListener l : c.getKeyListeners()) {
            l.keyPressed(ev);
        }
    }

    /** Tecla como llega del teclado: pulsada, escrita y soltada, despachada al componente (dentro de lanzar). */
    private static void pulsar(Component c, char letra) {
        for (int id : new int[]{KEY_PRESSED, KEY_TYPED, KEY_RELEASED}) {
            // AWT rejects a KEY_TYPED event whose key code is not VK_UNDEFINED; the pressed and
            // released events get the character's key code.
            c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, id == KEY_TYPED ? VK_UNDEFINED : getExtendedKeyCodeForChar(letra), letra));
        }
    }

    private static void dobleClicSinEsperar(JTable t, int fila) {
        // The row is selected first; then a two-click MOUSE_CLICKED at (5, 5) goes straight to the
        // listeners on this thread, which is why conDialogo runs it under lanzar when the click
        // opens a window.
        t.setRowSelectionInterval(fila, fila);
        MouseEvent ev = new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false);
        for (MouseListener l : t.getMouseListeners()) {
            l.mouseClicked(ev);
        }
    }
}
