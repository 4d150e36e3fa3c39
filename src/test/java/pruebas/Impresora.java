/*
 * Print service for the tests that, instead of printing, decodes each job's bytes into a String
 * and appends it to the static list impresos, so a test can assert on what a screen sent to the
 * printer. registrar puts an instance into PrintServiceLookup under the given name, where printing
 * code can find it. Jobs from createPrintJob ignore listeners and request attributes. The service
 * accepts every flavor, advertises only BYTE_ARRAY.AUTOSENSE and reports no attribute support.
 */
package pruebas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/** Impresora de las pruebas: guarda el texto de cada trabajo que recibe. */
public class Impresora implements PrintService {

    /**
     * Static and shared by every instance and test, so it keeps growing across jobs; assertions on
     * its size need it empty when the test begins.
     */
    public static final List<String> impresos = Collections.synchronizedList(new ArrayList<>());
    private final String nombre;

    /**
     * Private, so instances come only from registrar.
     */
    private Impresora(String nombre) {
        this.nombre = nombre;
    }

    /** Registra en el sistema una impresora con ese nombre. */
    public static void registrar(String nombre) {
        PrintServiceLookup.registerService(new Impresora(nombre));
    }

    @Override
    public String getName() {
        return nombre;
    }

    @Override
    public DocPrintJob createPrintJob() {
        // Captured so the anonymous job can return the enclosing service from getPrintService.
        PrintService servicio = this;
        return new DocPrintJob() {
            @Override
            public PrintService getPrintService() {
                return servicio;
            }

            @Override
            public PrintJobAttributeSet getAttributes() {
                return null;
            }

            @Override
            public void addPrintJobListener(PrintJobListener l) {
            }

            @Override
            public void removePrintJobListener(PrintJobListener l) {
            }

            @Override
            public void addPrintJobAttributeListener(PrintJobAttributeListener l, PrintJobAttributeSet a) {
            }

            @Override
            public void removePrintJobAttributeListener(PrintJobAttributeListener l) {
            }

            @Override
            public void print(Doc doc, PrintRequestAttributeSet a) {
                try {
                    // The data must be a byte array; anything else fails the cast, and that error
                    // is rethrown unchecked. new String uses the platform default charset, so
                    // accented text decodes according to it.
                    impresos.add(new String((byte[]) doc.getPrintData()));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    @Override
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener l) {
    }

    @Override
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener l) {
    }

    @Override
    public PrintServiceAttributeSet getAttributes() {
        // A new empty set on each call.
        return new HashPrintServiceAttributeSet();
    }

    @Override
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> categoria) {
        return null;
    }

    @Override
    public DocFlavor[] getSupportedDocFlavors() {
        return new DocFlavor[]{DocFlavor.BYTE_ARRAY.AUTOSENSE};
    }

    @Override
    public boolean isDocFlavorSupported(DocFlavor flavor) {
        // Says yes to any flavor, so a caller that checks support before printing always proceeds.
        return true;
    }

    @Override
    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[0];
    }

    @Override
    public boolean isAttributeCategorySupported(Class<? extends Attribute> categoria) {
        return false;
    }

    @Override
    public Object getDefaultAttributeValue(Class<? extends Attribute> categoria) {
        return null;
    }

    @Override
    public Object getSupportedAttributeValues(Class<? extends Attribute> categoria, DocFlavor flavor, AttributeSet a) {
        return null;
    }

    @Override
    public boolean isAttributeValueSupported(Attribute valor, DocFlavor flavor, AttributeSet a) {
        return false;
    }

    @Override
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet a) {
        return null;
    }

    @Override
    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }
}
