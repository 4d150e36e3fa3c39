/*
 * Yes/no confirmation dialog: the caller builds it with a message, shows it, then reads
 * getReturnStatus. That value is RET_OK only when SI is pressed, or Enter, since SI is the default
 * button. NO, closing the window or any other exit leaves RET_CANCEL. Each button stores its
 * status through cerrar before hiding the dialog, so a modal setVisible(true) returns with the
 * value already set.
 */
package Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Dialogo de confirmacion SI / NO. */
public class DialogoAviso extends JDialog {

    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    /**
     * Starts as RET_CANCEL so any way of closing other than SI reads as a refusal.
     */
    private int returnStatus = RET_CANCEL;

    private final JLabel lblMensaje;
    private final JButton btnSi;
    private final JButton btnNo;

    public DialogoAviso(JDialog parent, boolean modal, String mensaje) {
        super(parent, modal);
        setTitle("AVISO");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        lblMensaje = new JLabel(mensaje, SwingConstants.CENTER);
        lblMensaje.setFont(lblMensaje.getFont().deriveFont(Font.BOLD, 14f));
        lblMensaje.setBorder(BorderFactory.createEmptyBorder(20, 30, 10, 30));

        btnSi = new JButton("SI");
        btnNo = new JButton("NO");
        btnSi.addActionListener(e -> cerrar(RET_OK));
        btnNo.addActionListener(e -> cerrar(RET_CANCEL));

        JPanel botones = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 10));
        botones.add(btnSi);
        botones.add(btnNo);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(lblMensaje, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);

        // The close box sets RET_CANCEL explicitly; DISPOSE_ON_CLOSE then disposes the dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                returnStatus = RET_CANCEL;
            }
        });
        getRootPane().setDefaultButton(btnSi);
        pack();
        // Centred over the parent dialog, or on the screen when parent is null.
        setLocationRelativeTo(parent);
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    private void cerrar(int estado) {
        returnStatus = estado;
        setVisible(false);
        dispose();
    }
}
