/*
 * Builds a plain-text invoice from the given values and echoes it to standard output. It then
 * sends the bytes to the print service whose name matches the printer configured in DAOPanControl.
 * If no printer is configured, it stops after the echo without showing anything.
 */
package Util;

import Controler.DAOPanControl;
import Model.PanControlVO;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.JOptionPane;

/** Impresion de la factura legal. */
public class ImprimirLegal {

    public void ImprimirLegalMantenimiento(String fecha, String cliente, String detalle, String precio, int moneda) {
        try {
            // Only code 2 prints DOLARES. Every other code, including unknown ones, prints
            // GUARANIES.
            String mon = moneda == 2 ? "DOLARES" : "GUARANIES";
            String imp = "";
            imp = imp.concat("FECHA: " + fecha + "\n");
            imp = imp.concat("CLIENTE: " + cliente + "\n");
            imp = imp.concat("\n");
            imp = imp.concat("DETALLE: " + detalle + "\n");
            imp = imp.concat("PRECIO: " + precio + " " + mon + "\n");
            imp = imp.concat("\n");
            imp = imp.concat("TOTAL: " + precio + " " + mon + "\n");
            // Trailing blank lines pad the end of the printout.
            imp = imp.concat("\n\n\n\n");
            System.out.println(imp);

            PanControlVO pan = DAOPanControl.busca();
            // A null name is treated as "". Surrounding spaces are trimmed before matching.
            String impresora = pan.getPc_implegalRecibo() == null ? "" : pan.getPc_implegalRecibo().trim();
            if (impresora.isEmpty()) {
                return;
            }
            // The name match is exact apart from letter case. Only the first matching service
            // prints because of the break, and if nothing matches, nothing prints and no message
            // is shown.
            for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
                if (service.getName().toUpperCase().equals(impresora.toUpperCase())) {
                    // getBytes() uses the platform default charset. AUTOSENSE leaves the service
                    // to work out the data format.
                    service.createPrintJob().print(new SimpleDoc(imp.getBytes(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure, whether the lookup, a null configuration or the print job, is caught
            // here and shown in a dialog with no parent window.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "ERROR AL IMPRIMIR LA FACTURA: " + e.getMessage());
        }
    }
}
