package Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.WindowConstants;

/** Armado de los dialogos simples: filas "ETIQUETA:" campo y una fila de botones abajo. */
public final class Formulario {

    private Formulario() {
    }

    /** Panel de dos columnas con los pares etiqueta, campo; borde vacio de 10. */
    public static JPanel rejilla(int separacion, Object... etiquetasYCampos) {
        JPanel panel = new JPanel(new GridLayout(0, 2, separacion, separacion));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (int i = 0; i < etiquetasYCampos.length; i += 2) {
            panel.add(new JLabel((String) etiquetasYCampos[i]));
            panel.add((Component) etiquetasYCampos[i + 1]);
        }
        return panel;
    }

    /** Titulo, centro y botones abajo (el ultimo cierra el dialogo); empaca y centra en la pantalla. */
    public static void armar(JDialog dialogo, String titulo, int alineacion, Component centro, JButton... botones) {
        dialogo.setTitle(titulo);
        dialogo.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JPanel fila = new JPanel(new FlowLayout(alineacion));
        for (JButton b : botones) {
            fila.add(b);
        }
        botones[botones.length - 1].addActionListener(e -> dialogo.dispose());
        dialogo.getContentPane().add(centro, BorderLayout.CENTER);
        dialogo.getContentPane().add(fila, BorderLayout.SOUTH);
        dialogo.pack();
        dialogo.setLocationRelativeTo(null);
    }

    /** Enter o doble clic en la tabla elige la fila. */
    public static void alElegir(JTable tabla, Runnable elegir) {
        tabla.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    evt.consume();
                    elegir.run();
                }
            }
        });
        tabla.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    elegir.run();
                }
            }
        });
    }
}
