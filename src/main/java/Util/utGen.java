/*
 * General helpers used by the screens. It formats and parses numbers with '.' for grouping and ','
 * for decimals, handles dd/MM/yyyy dates, and converts currency with the rate returned by
 * DAOCotizacion.consultar() on every call. It also runs SQL on its own or the caller's connection
 * and exports a visible JTable to a PDF with the com.lowagie library. ocultarColumna and
 * exportarTablaAPDF work as a pair: columns hidden by zeroing their widths are the ones the export
 * leaves out.
 */
package Util;

import Controler.DAOCotizacion;
import Model.CotizacionVO;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import jdbc.Conexion;

/** Utilidades generales: formato de numeros y fechas, cotizacion, SQL y exportacion. */
public class utGen {

    /**
     * A new symbols object is built on each call, so no formatter state is shared between threads.
     */
    private static DecimalFormatSymbols simbolos() {
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        s.setGroupingSeparator('.');
        s.setDecimalSeparator(',');
        s.setMinusSign('-');
        return s;
    }

    /**
     * Always prints two decimals with HALF_UP. For example, 1234.5 becomes "1.234,50" and -0.5
     * becomes "-0,50".
     */
    private static String formato(double numero) {
        DecimalFormat df = new DecimalFormat("#,##0.00", simbolos());
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(numero);
    }

    public String cambDecimal(double numero) {
        return formato(numero);
    }

    public String cambDecimal2(double numero) {
        return formato(numero);
    }

    /**
     * This is the inverse of formato. "1.234,50" becomes "1234,50" after the dots are removed,
     * then "1234.50", which parses to 1234.5. Input must use a comma for decimals, because "12.5"
     * becomes "125". Null, blank or unparseable text returns 0, the same as a real zero.
     */
    public double cambNumero(String numero) {
        if (numero == null) {
            return 0;
        }
        String n = numero.trim().replace(".", "").replace(",", ".");
        if (n.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(n);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Regroups the integer part while the user types. "1234567,8" becomes "1.234.567,8", ",5"
     * becomes "0,5" and "abc" becomes "". Only the first comma splits the text, and later commas
     * are dropped as non-digits. BigInteger lets the integer part grow without overflow, and
     * decimal digits are not limited.
     */
    public String mascaraDecimal(String texto) {
        if (texto == null) {
            return "";
        }
        int coma = texto.indexOf(',');
        String entero = (coma >= 0 ? texto.substring(0, coma) : texto).replaceAll("[^0-9]", "");
        String decimal = coma >= 0 ? texto.substring(coma + 1).replaceAll("[^0-9]", "") : null;
        String ent = "";
        if (!entero.isEmpty()) {
            ent = new DecimalFormat("#,##0", simbolos()).format(new BigInteger(entero));
        }
        if (decimal != null) {
            return (ent.isEmpty() ? "0" : ent) + "," + decimal;
        }
        return ent;
    }

    /**
     * Consumes any key that is not a digit, a comma or a control character, so backspace and
     * delete still work.
     */
    public void soloDecimales(KeyEvent evt) {
        char c = evt.getKeyChar();
        if (!Character.isDigit(c) && c != ',' && !Character.isISOControl(c)) {
            evt.consume();
        }
    }

    /**
     * The same filter as soloDecimales, but it allows letters, digits and '-'.
     */
    public void Alfanumerico(KeyEvent evt) {
        char c = evt.getKeyChar();
        if (!Character.isLetterOrDigit(c) && c != '-' && !Character.isISOControl(c)) {
            evt.consume();
        }
    }

    public String aMayuscula(String texto) {
        return texto == null ? "" : texto.toUpperCase();
    }

    public String trim(String texto) {
        return texto == null ? "" : texto.trim();
    }

    public String fechaActual() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    public String horaSistema() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    public String getHora() {
        return horaSistema();
    }

    public Date getDate() {
        return new Date();
    }

    public String dataString(Date fecha) {
        return fecha == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(fecha);
    }

    /**
     * Returns null for null or unparseable text, since the NullPointerException from trim() is
     * caught too. SimpleDateFormat is lenient by default, so an out-of-range day rolls over
     * instead of failing.
     */
    public Date stringData(String fecha) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(fecha.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns "" if the local host name cannot be resolved.
     */
    public String nombrePC() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each of these four getters calls consultar() again, so it reads whatever rate is current at
     * that moment.
     */
    public double getDolar() {
        return DAOCotizacion.consultar().getDolarventa();
    }

    public double getReal() {
        return DAOCotizacion.consultar().getRealventa();
    }

    public double getPeso() {
        return DAOCotizacion.consultar().getPesoventa();
    }

    public double getEuro() {
        return DAOCotizacion.consultar().getEuroventa();
    }

    /** Convierte un monto en guaranies a la moneda indicada con la cotizacion de venta. */
    public double aCambio(double montoGuaranies, int moneda) {
        // Code 1 returns the amount untouched without a lookup, and codes 2 to 5 divide by the
        // matching sale rate. For example, 7500000 with a dolarventa of 7500 gives 1000. Unknown
        // codes also pass through unchanged. A zero rate gives Infinity or NaN instead of an
        // exception.
        if (moneda == 1) {
            return montoGuaranies;
        }
        CotizacionVO cot = DAOCotizacion.consultar();
        switch (moneda) {
            case 2:
                return montoGuaranies / cot.getDolarventa();
            case 3:
                return montoGuaranies / cot.getRealventa();
            case 4:
                return montoGuaranies / cot.getPesoventa();
            case 5:
                return montoGuaranies / cot.getEuroventa();
            default:
                return montoGuaranies;
        }
    }

    /** Guaranies a dolares con la cotizacion de compra del dolar (moneda 1). */
    public double aCambioDivCOMPRA(double monto, int moneda) {
        // Here code 1 triggers the division, by the dollar purchase rate: 730000 with a
        // dolarcompra of 7300 gives 100. Any other code returns the amount as is.
        if (moneda == 1) {
            return monto / DAOCotizacion.consultar().getDolarcompra();
        }
        return monto;
    }

    /** Dolares a guaranies con la cotizacion de compra del dolar (moneda 1). */
    public double aCambioXCOMPRA(double monto, int moneda) {
        // This is the inverse of aCambioDivCOMPRA: 100 with a dolarcompra of 7300 gives 730000.
        // Codes other than 1 pass through.
        if (moneda == 1) {
            return monto * DAOCotizacion.consultar().getDolarcompra();
        }
        return monto;
    }

    /**
     * Opens and closes its own connection for each call. Checked errors come out wrapped in a
     * RuntimeException, so callers do not need a throws clause.
     */
    public void executeSQL(String sql) {
        try (Connection con = Conexion.conectar(); Statement st = con.createStatement()) {
            st.execute(sql);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the caller's connection and leaves it open, so the statement runs inside whatever
     * transaction the caller holds. Commit or rollback is up to the caller.
     */
    public void executeSQL(Connection con, String sql) throws Exception {
        try (Statement st = con.createStatement()) {
            st.execute(sql);
        }
    }

    /** Ejecuta varias sentencias separadas por ';' en una sola llamada. */
    public void executeSQLB(String sql) {
        // Null or blank input does nothing. Otherwise the whole string goes to a single execute()
        // call, so several ';'-separated statements only work if the driver accepts them together.
        if (sql == null || sql.trim().isEmpty()) {
            return;
        }
        executeSQL(sql);
    }

    /** Exporta la tabla tal como se ve (filas y columnas visibles) a un PDF A4 apaisado. */
    public void exportarTablaAPDF(JTable tabla, Component parent, String titulo) {
        try {
            List<Integer> columnas = new ArrayList<>();
            for (int c = 0; c < tabla.getColumnCount(); c++) {
                TableColumn col = tabla.getColumnModel().getColumn(c);
                // A column counts as visible only if both its width and its preferred width are
                // above 0. ocultarColumna sets both to 0.
                if (col.getWidth() > 0 && col.getPreferredWidth() > 0) {
                    columnas.add(c);
                }
            }
            if (columnas.isEmpty()) {
                return;
            }
            // Each run of non-alphanumeric characters becomes "_", so "LISTADO DE VENTAS" gives
            // "LISTADO_DE_VENTAS_" plus a timestamp. Exports made in different seconds never share
            // a name.
            String nombre = titulo.replaceAll("[^A-Za-z0-9]+", "_") + "_"
                    + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".pdf";
            File archivo = new File(System.getProperty("java.io.tmpdir"), nombre);

            // A4 is rotated to landscape, with 20-point margins on every side.
            Document doc = new Document(PageSize.A4.rotate(), 20, 20, 20, 20);
            PdfWriter.getInstance(doc, new FileOutputStream(archivo));
            doc.open();
            Paragraph tit = new Paragraph(titulo, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12));
            tit.setAlignment(Element.ALIGN_CENTER);
            doc.add(tit);
            doc.add(new Paragraph(fechaActual() + " " + horaSistema(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
            doc.add(new Paragraph(" "));

            PdfPTable pdf = new PdfPTable(columnas.size());
            pdf.setWidthPercentage(100);
            float[] anchos = new float[columnas.size()];
            for (int i = 0; i < columnas.size(); i++) {
                // The on-screen pixel widths become relative PDF widths, so the proportions match
                // what the user sees.
                anchos[i] = tabla.getColumnModel().getColumn(columnas.get(i)).getWidth();
            }
            pdf.setWidths(anchos);
            // The single header row repeats at the top of each PDF page.
            pdf.setHeaderRows(1);
            Font fCab = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 7);
            Font fCel = FontFactory.getFont(FontFactory.HELVETICA, 7);
            for (int c : columnas) {
                TableColumn col = tabla.getColumnModel().getColumn(c);
                Object cab = col.getHeaderValue();
                PdfPCell celda = new PdfPCell(new Phrase(cab == null ? "" : cab.toString(), fCab));
                celda.setBackgroundColor(new Color(220, 220, 220));
                pdf.addCell(celda);
            }
            // getValueAt takes view indices, so rows and columns keep the order and sorting shown
            // on screen.
            for (int f = 0; f < tabla.getRowCount(); f++) {
                for (int c : columnas) {
                    Object v = tabla.getValueAt(f, c);
                    pdf.addCell(new Phrase(v == null ? "" : v.toString(), fCel));
                }
            }
            doc.add(pdf);
            doc.close();
            JOptionPane.showMessageDialog(parent, "PDF GENERADO EN: " + archivo.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(parent, "Error al generar el PDF: " + e.getMessage());
        }
    }

    /**
     * The minimum is set to 0 first. Otherwise setMaxWidth(0) would be raised to the current
     * minimum and the column would stay visible. The preferred width is then clamped to 0.
     */
    public static void ocultarColumna(JTable tabla, int columna) {
        TableColumn col = tabla.getColumnModel().getColumn(columna);
        col.setMinWidth(0);
        col.setMaxWidth(0);
        col.setPreferredWidth(0);
    }
}
