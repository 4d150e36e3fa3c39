package Util;

import javax.swing.table.DefaultTableCellRenderer;

/** Render de tablas para listados de clientes y cuotas. */
public class RenderMoroso extends DefaultTableCellRenderer {
}
