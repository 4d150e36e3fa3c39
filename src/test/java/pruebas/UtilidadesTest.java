/*
 * Unit checks for three helpers that need no database or window. utGen parses and formats numbers
 * in the Paraguayan style, with dot thousands and comma decimals. CalculoRuc gives the RUC check
 * digit, and Comparador orders numeric text by value and other text alphabetically.
 */
package pruebas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Util.utGen;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import utilidades.CalculoRuc;
import utilidades.Comparador;

class UtilidadesTest {

    private final utGen ut = new utGen();

    @Test
    void numerosConFormatoParaguayoIdaYVueltaYMascaraAlEscribir() {
        // 1.234.567,89 reads as 1234567.89, and formatting it back restores the same text;
        // -1.234,5 comes back padded to two decimals.
        assertEquals(1234567.89, ut.cambNumero("1.234.567,89"), 0.0001);
        assertEquals("1.234.567,89", ut.cambDecimal(ut.cambNumero("1.234.567,89")));
        assertEquals("-1.234,50", ut.cambDecimal(ut.cambNumero("-1.234,5")));
        // Text that is not a number reads as zero instead of failing.
        assertEquals(0, ut.cambNumero("abc"), 0);
        String texto = "";
        String[] esperado = {"1", "12", "123", "1.234", "12.345", "12.345,", "12.345,6"};
        String tecleado = "12345,6";
        // Each step appends one typed character to the masked text so far, so the mask must accept
        // its own output: a thousands dot appears at the fourth digit, and a trailing comma is
        // kept until the decimal arrives.
        for (int i = 0; i < tecleado.length(); i++) {
            texto = ut.mascaraDecimal(texto + tecleado.charAt(i));
            assertEquals(esperado[i], texto);
        }
        // A leading comma gets a zero before it; empty input stays empty.
        assertEquals("0,5", ut.mascaraDecimal(",5"));
        assertEquals("", ut.mascaraDecimal(""));
    }

    @Test
    void rucConLetraUsaSuCodigoYDigitoModulo11() {
        CalculoRuc ruc = new CalculoRuc();
        // The letter gives the same digit in upper or lower case, 1234567 gives 9 (printed later
        // as RUC 1234567 - 9), and a short code with a letter gives 0.
        assertEquals(2, ruc.Pa_Calcular_Dv_11_A("1234567A", 11));
        assertEquals(2, ruc.Pa_Calcular_Dv_11_A("1234567a", 11));
        assertEquals(9, ruc.Pa_Calcular_Dv_11_A("1234567", 11));
        assertEquals(6, ruc.Pa_Calcular_Dv_11_A("3174238", 11));
        assertEquals(0, ruc.Pa_Calcular_Dv_11_A("123A", 11));
    }

    @Test
    void comparadorOrdenaNumerosComoNumerosYTextoComoTexto() {
        Comparador c = new Comparador();
        // Amounts sort by value, 9 < 10 < 100 < 1234,56; as plain text, 1.234,56 would come first
        // and 9,00 last.
        List<String> montos = new ArrayList<>(Arrays.asList("10,00", "1.234,56", "9,00", "100"));
        montos.sort(c);
        assertEquals(Arrays.asList("9,00", "10,00", "100", "1.234,56"), montos);
        // Non-numeric text compares alphabetically ignoring case, so aceite sorts before BUJIA and
        // Filtro equals FILTRO.
        assertTrue(c.compare("FILTRO", "ACEITE") > 0);
        assertTrue(c.compare("aceite", "BUJIA") < 0);
        assertEquals(0, c.compare("Filtro", "FILTRO"));
    }
}
