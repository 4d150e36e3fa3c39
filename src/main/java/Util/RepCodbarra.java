/*
 * Builds a PDF of barcode labels, one 60x30 mm page per row, each with a bold description above a
 * Code 128 barcode, writes it to the system temp directory and shows its path. Any failure is
 * printed and reported in a message dialog instead of being thrown.
 */
package Util;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import javax.swing.JOptionPane;

/** Etiquetas de codigo de barras de 60x30 mm. */
public class RepCodbarra {

    /**
     * Points per millimetre, about 2.835, so 60 mm is about 170 pt.
     */
    private static final float MM = 72f / 25.4f;

    /** Cada fila es {descripcion, codigo, ""}: una etiqueta por fila. */
    public void runReport60x30(List<String[]> filas) {
        try {
            // The name has a timestamp down to the second, so two runs within the same second
            // write to the same file.
            File archivo = new File(System.getProperty("java.io.tmpdir"),
                    "ETIQUETAS_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".pdf");
            // A 2 mm margin on every side.
            float margen = 2 * MM;
            Rectangle pagina = new Rectangle(60 * MM, 30 * MM);
            Document doc = new Document(pagina, margen, margen, margen, margen);
            PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(archivo));
            doc.open();
            PdfContentByte cb = writer.getDirectContent();
            boolean primera = true;
            for (String[] fila : filas) {
                // A new page starts only before the second and later labels, so the document does
                // not begin with a blank page.
                if (!primera) {
                    doc.newPage();
                }
                primera = false;
                // A short row or a null entry becomes an empty string; the third element of each
                // row is not read.
                String descripcion = fila.length > 0 && fila[0] != null ? fila[0] : "";
                String codigo = fila.length > 1 && fila[1] != null ? fila[1] : "";

                Paragraph p = new Paragraph(descripcion, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 7));
                p.setAlignment(Element.ALIGN_CENTER);
                p.setLeading(8);
                doc.add(p);

                Barcode128 barra = new Barcode128();
                barra.setCode(codigo);
                barra.setSize(7);
                barra.setBaseline(7);
                barra.setBarHeight(12 * MM);
                Image img = barra.createImageWithBarcode(cb, null, null);
                // Scaled to fit within the page width minus both margins (56 mm) and 18 mm of
                // height, keeping proportions.
                img.scaleToFit(pagina.getWidth() - 2 * margen, 18 * MM);
                img.setAlignment(Image.ALIGN_CENTER);
                doc.add(img);
            }
            // Closing the document finishes writing the PDF, so the path is shown only after that.
            doc.close();
            JOptionPane.showMessageDialog(null, "PDF GENERADO EN: " + archivo.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Error al generar las etiquetas: " + e.getMessage());
        }
    }
}
