/*
 * Orders table cell values with nulls first, numbers by numeric value and everything else as
 * case-insensitive text.
 */
package utilidades;

import java.util.Comparator;

/** Comparador de columnas: numeros "1.234,56" como numeros, lo demas como texto. */
public class Comparador implements Comparator<Object> {

    /**
     * Matches "1234", "1.234" and "1.234,56", with an optional minus sign. Dots are accepted only
     * as full three-digit thousands groups.
     */
    public static final String NUMERO = "-?(\\d{1,3}(\\.\\d{3})+|\\d+)(,\\d+)?";

    @Override
    public int compare(Object o1, Object o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        Double n1 = numero(o1);
        Double n2 = numero(o2);
        if (n1 != null && n2 != null) {
            return Double.compare(n1, n2);
        }
        // A pair where one side is text falls back to text order, so "10" against "abc" compares
        // as strings.
        return o1.toString().compareToIgnoreCase(o2.toString());
    }

    private Double numero(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        String s = o.toString().trim();
        if (!s.matches(NUMERO)) {
            return null;
        }
        // Drops the thousands dots and turns the decimal comma into a dot, so "1.234,56" becomes
        // 1234.56.
        return Double.parseDouble(s.replace(".", "").replace(",", "."));
    }
}
