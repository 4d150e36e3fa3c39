/*
 * Startup tests for the login window and the main menu. One launches the program, tries a wrong
 * password and checks that the login window stays and no stored password equals the plain text
 * typed; the other logs in as vendedor and checks that each menu screen receives that user's id
 * and hides stock annulment.
 */
package pruebas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import View.FPrincipal;
import formularios.Repuestos.FormListadoVentaRepuesto;
import formularios.Repuestos.FormStockListaRepuesto;
import formularios.Repuestos.FormVentaRepuesto;
import javax.swing.JButton;
import org.junit.jupiter.api.Test;

class InicioTest extends Prueba {

    @Test
    void claveIncorrectaSeRechazaYElIngresoQueda() {
        // main runs through lanzar so the test can keep driving the window it opens.
        lanzar(() -> FPrincipal.main(new String[0]));
        FPrincipal.Ingreso ingreso = ventana(FPrincipal.Ingreso.class);
        escribir(campo(ingreso, "txtUsuario"), "VENDEDOR");
        escribir(campo(ingreso, "txtClave"), "gerente");
        clic(campo(ingreso, "btnIngresar"));
        assertTrue(dijo("USUARIO O CONTRASEÑA INCORRECTA"));
        assertTrue(ingreso.isShowing());
        // A count of 0 shows neither login password is stored in us_clave as the plain text used
        // to log in.
        assertEquals("0", valor("SELECT count(*) FROM usuario WHERE us_clave IN ('gerente', 'vendedor')"));
    }

    @Test
    void cadaMenuAbreSuPantallaConElUsuario() {
        FPrincipal principal = iniciar("vendedor", "vendedor");
        FormVentaRepuesto venta = abrir(principal, "mnuVenta", FormVentaRepuesto.class);
        // 3 is the id the tests expect for the vendedor login.
        assertEquals(3, (int) campo(venta, "usuario"));
        cerrar(venta);
        FormListadoVentaRepuesto listado = abrir(principal, "mnuListado", FormListadoVentaRepuesto.class);
        assertEquals(3, (int) campo(listado, "usuario"));
        cerrar(listado);
        FormStockListaRepuesto stock = abrir(principal, "mnuStock", FormStockListaRepuesto.class);
        assertEquals(3, (int) campo(stock, "usuario"));
        assertFalse(((JButton) campo(stock, "btnAnular")).isVisible());
    }
}
