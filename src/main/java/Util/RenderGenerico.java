/*
 * Cell renderer that right-aligns values that look like numbers, left-aligns everything else and
 * paints unselected rows in alternating white and light blue.
 */
package Util;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Render de tablas: numeros a la derecha y filas alternadas. */
public class RenderGenerico extends DefaultTableCellRenderer {

    private static final Color FILA_ALTERNA = new Color(235, 242, 250);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Matches numbers with dot thousands and comma decimals: "1.234,56" and "-15" go right,
        // while "1,234.56" and "12.5" do not match and go left.
        boolean numero = value != null && value.toString().trim().matches("-?(\\d{1,3}(\\.\\d{3})+|\\d+)(,\\d+)?");
        setHorizontalAlignment(numero ? SwingConstants.RIGHT : SwingConstants.LEFT);
        // Selected rows keep the selection colours set by the superclass call.
        if (!isSelected) {
            // Even rows are white, odd rows FILA_ALTERNA.
            c.setBackground(row % 2 == 0 ? Color.WHITE : FILA_ALTERNA);
            c.setForeground(Color.BLACK);
        }
        return c;
    }
}
