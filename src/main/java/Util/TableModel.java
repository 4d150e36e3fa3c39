package Util;

import javax.swing.table.DefaultTableModel;

/** Modelo de tabla de solo lectura para el usuario. */
public class TableModel extends DefaultTableModel {

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
