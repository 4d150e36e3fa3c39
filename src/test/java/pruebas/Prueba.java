/*
 * Drives Swing screens from the JUnit thread as a user would, and answers every modal dialog as it
 * opens. A global AWT listener takes one queued answer from respuestas per dialog and records the
 * dialog's text in mensajes, so a test queues answers before the action that opens dialogs and
 * then checks what was said. lanzar runs work on the event thread without waiting, hacer waits up
 * to 30 seconds, and esperar polls the test thread for up to 20 seconds. Before each test the
 * messages, answers, printed items and listed tables are reset. After each test every window is
 * disposed and any failure trigger is removed.
 */
package pruebas;

import View.FPrincipal;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;
import jdbc.Conexion;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base de las pruebas: maneja las pantallas como un usuario (botones, teclas,
 * campos) y contesta sus dialogos modales, guardando lo que dijeron.
 * Cada respuesta de la cola contesta un dialogo: "NO" rechaza una confirmacion,
 * un texto se escribe en un pedido de dato; sin respuesta se confirma y se
 * cancela el pedido de dato.
 */
public abstract class Prueba {

    /**
     * Written on the event thread by contestar and read on the test thread, hence the synchronized
     * list; code that iterates it locks it first.
     */
    protected static final List<String> mensajes = Collections.synchronizedList(new ArrayList<>());
    /**
     * Consumed in FIFO order, one poll per answered dialog, so answers must be queued in the order
     * the dialogs will appear.
     */
    protected static final Deque<String> respuestas = new ConcurrentLinkedDeque<>();
    private static boolean instalado;

    @BeforeAll
    static void instalar() {
        if (instalado) {
            return;
        }
        instalado = true;
        Impresora.registrar("TICKET");
        // The listener sees every window opened in the process; only JDialogs are answered.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
                JDialog d = (JDialog) e.getSource();
                // Answering later on the event thread lets the dialog finish opening, and the
                // modal loop keeps pumping events so this still runs while the dialog blocks its
                // caller.
                SwingUtilities.invokeLater(() -> contestar(d));
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    private static void contestar(JDialog d) {
        JOptionPane pane = buscar(d, JOptionPane.class);
        if (pane != null) {
            Object msg = pane.getMessage();
            String respuesta = respuestas.poll();
            // A JOptionPane whose message is a JTextField is a custom input dialog: its title is
            // recorded, the answer is typed into the field, and no answer cancels it with an empty
            // field.
            if (msg instanceof JTextField) {
                mensajes.add(d.getTitle());
                ((JTextField) msg).setText(respuesta == null ? "" : respuesta);
                pane.setValue(respuesta == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
            } else if (pane.getWantsInput()) {
                mensajes.add(String.valueOf(msg));
                if (respuesta != null) {
                    pane.setInputValue(respuesta);
                }
                pane.setValue(respuesta == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
            } else {
                mensajes.add(String.valueOf(msg));
                pane.setValue("NO".equals(respuesta) ? JOptionPane.NO_OPTION : JOptionPane.YES_OPTION);
            }
        } else if (d.getClass().getSimpleName().equals("DialogoAviso")) {
            StringBuilder texto = new StringBuilder();
            for (JLabel l : todos(d, JLabel.class)) {
                texto.append(l.getText());
            }
            mensajes.add(texto.toString());
            String respuesta = respuestas.poll();
            for (AbstractButton b : todos(d, AbstractButton.class)) {
                // With no queued answer, respuesta is null and the "SI" button is clicked, so a
                // missing answer confirms.
                if (b.getText().equals("NO".equals(respuesta) ? "NO" : "SI")) {
                    b.doClick();
                }
            }
        }
    }

    @BeforeEach
    void limpiar() {
        mensajes.clear();
        respuestas.clear();
        Impresora.impresos.clear();
        // RESTART IDENTITY restarts serial ids for each test, and CASCADE also empties tables that
        // reference these. The clientes delete keeps one client row.
        sql("TRUNCATE productos_repuesto, localizacion_repuesto, categoria_repuesto, repuesto_sobrante,"
                + " repuesto_desguace, ventarepuesto_cab, ventarepuesto_det, entrasale_repuestos, descuento_autorizacion,"
                + " descuento_auto_cabecera, vehiculo, productos, marca, modelo, color, anfabricacion, depstock, ventadet, ventacab,"
                + " ticket, gastos_vehiculo, gasto, otros_ingresos, ingreso_egreso, ventacre, vencuota RESTART IDENTITY CASCADE",
                "DELETE FROM clientes WHERE cli_cedula <> '3174238'");
    }

    @AfterEach
    void cerrarVentanas() {
        // Disposing every window, login and main included, lets the next test start the program
        // again through iniciar.
        hacer(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        // CASCADE on the function also drops every trigger created by fallar that uses it.
        sql("DROP FUNCTION IF EXISTS falla() CASCADE");
    }

    /** Las proximas escrituras (altas o cambios) en la tabla fallan, como si la base fallara. */
    protected static void fallar(String tabla, int veces) {
        // The sequence is recreated so the count starts at 1 again. The trigger fails while
        // nextval is at most veces: for veces = 2 the first two row writes fail and the third
        // passes. One shared function reads the table's own sequence through TG_TABLE_NAME.
        sql("DROP SEQUENCE IF EXISTS falla_" + tabla, "CREATE SEQUENCE falla_" + tabla,
                "CREATE OR REPLACE FUNCTION falla() RETURNS trigger LANGUAGE plpgsql AS $$BEGIN"
                + " IF nextval('falla_' || TG_TABLE_NAME) <= TG_ARGV[0]::int THEN RAISE EXCEPTION 'FALLA DE LA BASE'; END IF;"
                + " RETURN NEW; END$$",
                "CREATE TRIGGER falla BEFORE INSERT OR UPDATE ON " + tabla + " FOR EACH ROW EXECUTE FUNCTION falla(" + veces + ")");
    }

    /**
     * Statements run in order on one connection; the first failure is wrapped unchecked and the
     * rest are skipped.
     */
    protected static void sql(String... sentencias) {
        try (Connection con = Conexion.conectar(); Statement st = con.createStatement()) {
            for (String s : sentencias) {
                st.execute(s);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Primera columna de la primera fila, o null. */
    protected static String valor(String consulta) {
        // Only the first row is read, so a query should order or aggregate when several rows can
        // match.
        try (Connection con = Conexion.conectar(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(consulta)) {
            return rs.next() ? rs.getString(1) : null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T campo(Object objeto, String nombre) {
        // Off the event thread the method reruns itself on it through hacer; the list carries the
        // result out of the lambda.
        if (!SwingUtilities.isEventDispatchThread()) {
            List<T> valor = new ArrayList<>();
            hacer(() -> valor.add(campo(objeto, nombre)));
            return valor.get(0);
        }
        // A Class argument reads a static field, so null is passed as the instance.
        Class<?> c = objeto instanceof Class ? (Class<?>) objeto : objeto.getClass();
        // Walking up the superclasses finds private fields declared in a parent; no match in any
        // class ends in IllegalArgumentException with the field name.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                return (T) f.get(objeto instanceof Class ? null : objeto);
            } catch (NoSuchFieldException e) {
                // sigue con la clase padre
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(nombre);
    }

    /** Corre en el hilo de Swing sin esperar (para lo que abre un dialogo modal). */
    protected static CompletableFuture<Void> lanzar(Runnable r) {
        CompletableFuture<Void> fin = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                r.run();
                fin.complete(null);
            } catch (Throwable t) {
                // A failure on the event thread completes the future exceptionally, so hacer and
                // abrir see it on the test thread.
                fin.completeExceptionally(t);
            }
        });
        return fin;
    }

    /** Corre en el hilo de Swing y espera que termine, con sus dialogos. */
    protected static void hacer(Runnable r) {
        try {
            // If r opens a modal dialog that is never closed, r does not return and this wait
            // fails after 30 seconds.
            lanzar(r).get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static void esperar(BooleanSupplier condicion) {
        // Polling every 50 ms until a 20 second deadline; the timeout error lists the recorded
        // messages to show which dialog stopped the flow.
        long fin = System.currentTimeMillis() + 20000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("tiempo agotado; mensajes: " + mensajes);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Espera la ventana visible de ese tipo. */
    protected static <T extends Window> T ventana(Class<T> tipo) {
        List<T> halladas = new ArrayList<>();
        // The check runs on the test thread and returns the first showing window of that type.
        esperar(() -> {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    halladas.add(tipo.cast(w));
                    return true;
                }
            }
            return false;
        });
        return halladas.get(0);
    }

    protected static void cerrar(Window w) {
        hacer(w::dispose);
    }

    protected static void escribir(JTextComponent c, String texto) {
        hacer(() -> c.setText(texto));
    }

    protected static void clic(AbstractButton b) {
        hacer(b::doClick);
    }

    /** Pulsa una tecla sobre el componente, como lo recibe el formulario. */
    protected static void tecla(Component c, int codigo) {
        hacer(() -> {
            // Listeners are called directly instead of posting the event, so the component needs
            // no focus; modifiers are 0.
            KeyEvent ev = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED);
            for (KeyListener l : c.getKeyListeners()) {
                l.keyPressed(ev);
            }
        });
    }

    protected static void salir(Component c) {
        hacer(() -> {
            // Calls focusLost directly on each focus listener, with no real focus change.
            FocusEvent ev = new FocusEvent(c, FocusEvent.FOCUS_LOST);
            for (FocusListener l : c.getFocusListeners()) {
                l.focusLost(ev);
            }
        });
    }

    protected static void dobleClic(JTable t, int fila) {
        hacer(() -> {
            t.setRowSelectionInterval(fila, fila);
            // The row is selected first because the listeners read the selection; the event is a
            // two-click at (5,5).
            MouseEvent ev = new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false);
            for (MouseListener l : t.getMouseListeners()) {
                l.mouseClicked(ev);
            }
        });
    }

    /** Clic en el encabezado de la columna: el izquierdo ordena, el derecho abre el filtro de la columna. */
    protected static void clicEncabezado(JTable t, int columna, boolean derecho) {
        hacer(() -> {
            JTableHeader h = t.getTableHeader();
            // Model column converted to view index so the hit lands on the right header after
            // columns move; the events target the cell's center.
            Rectangle r = h.getHeaderRect(t.convertColumnIndexToView(columna));
            int boton = derecho ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
            int mascara = derecho ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
            // Press, release, click sequence. The button mask is set only on the press, and
            // popupTrigger is true only for a right-button press.
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                boolean apretado = id == MouseEvent.MOUSE_PRESSED;
                h.dispatchEvent(new MouseEvent(h, id, System.currentTimeMillis(), apretado ? mascara : 0, r.x + r.width / 2,
                        r.y + r.height / 2, 1, derecho && apretado, boton));
            }
        });
    }

    /**
     * Abre el filtro de la columna con clic derecho en su encabezado y devuelve los valores que
     * ofrece; sobre el valor elegido hace un clic (lo quita) o doble clic (deja solo ese) y aplica.
     */
    protected static List<String> filtrar(JTable t, int columna, String valor, int clics) {
        clicEncabezado(t, columna, true);
        List<String> valores = new ArrayList<>();
        hacer(() -> {
            // The right-click popup is found as the first element of the open menu selection path.
            MenuElement[] abierto = MenuSelectionManager.defaultManager().getSelectedPath();
            if (abierto.length == 0) {
                throw new AssertionError("el filtro de la columna no se abrio");
            }
            JPopupMenu filtro = (JPopupMenu) abierto[0];
            JList<?> lista = buscar(filtro, JList.class);
            for (int i = 1; i < lista.getModel().getSize(); i++) { // la fila 0 marca todos
                valores.add(String.valueOf(lista.getModel().getElementAt(i)));
            }
            // Adding 1 turns the index in valores back into a list row. An absent value gives -1 +
            // 1 = row 0.
            int i = valores.indexOf(valor) + 1;
            Rectangle r = lista.getCellBounds(i, i);
            lista.dispatchEvent(new MouseEvent(lista, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5,
                    r.y + r.height / 2, clics, false, MouseEvent.BUTTON1));
            // The Apply label comes from the task-dialog bundle so it matches the button text;
            // findFirst().get() throws if no button has it.
            String aplicar = ResourceBundle.getBundle("task-dialog").getString("Apply");
            todos(filtro, JButton.class).stream().filter(b -> aplicar.equals(b.getText())).findFirst().get().doClick();
        });
        return valores;
    }

    protected static boolean dijo(String fragmento) {
        // Streaming a synchronized list needs the lock held by hand.
        synchronized (mensajes) {
            return mensajes.stream().anyMatch(m -> m != null && m.contains(fragmento));
        }
    }

    /** Arranca el programa e ingresa con ese usuario. */
    protected static FPrincipal iniciar(String usuario, String clave) {
        // Started without waiting so the test thread can find the login window while main runs.
        lanzar(() -> FPrincipal.main(new String[0]));
        FPrincipal.Ingreso ingreso = ventana(FPrincipal.Ingreso.class);
        escribir(campo(ingreso, "txtUsuario"), usuario);
        escribir(campo(ingreso, "txtClave"), clave);
        clic(campo(ingreso, "btnIngresar"));
        return ventana(FPrincipal.class);
    }

    /** Abre una entrada del menu principal y devuelve la pantalla abierta. */
    protected static <T extends Window> T abrir(FPrincipal principal, String menu, Class<T> tipo) {
        JMenuItem item = campo(principal, menu);
        // Clicked without waiting because the item may open a modal window. The wait ends when the
        // click returns or the window shows, and getNow rethrows a click failure.
        CompletableFuture<Void> fin = lanzar(item::doClick);
        esperar(() -> fin.isDone() || Arrays.stream(Window.getWindows()).anyMatch(w -> tipo.isInstance(w) && w.isShowing()));
        fin.getNow(null);
        return ventana(tipo);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Component> T buscar(Container c, Class<T> tipo) {
        // First match in depth-first order, or null.
        List<T> l = todos(c, tipo);
        return l.isEmpty() ? null : l.get(0);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Component> List<T> todos(Container c, Class<T> tipo) {
        List<T> lista = new ArrayList<>();
        // Depth-first pre-order; a matching container is still searched for matches inside it.
        for (Component h : c.getComponents()) {
            if (tipo.isInstance(h)) {
                lista.add((T) h);
            }
            if (h instanceof Container) {
                lista.addAll(todos((Container) h, tipo));
            }
        }
        return lista;
    }
}
