package Util;

import javax.swing.Timer;

/** Ejecuta la ultima accion pedida despues de un retraso (busqueda mientras se escribe). */
public class Retraso {

    private Timer timer;
    private Runnable pendiente;

    public void ejecutarConRetraso(Runnable accion, int ms) {
        pendiente = accion;
        if (timer == null) {
            timer = new Timer(ms, e -> {
                Runnable r = pendiente;
                pendiente = null;
                if (r != null) {
                    r.run();
                }
            });
            timer.setRepeats(false);
        }
        timer.setInitialDelay(ms);
        timer.setDelay(ms);
        timer.restart();
    }
}
