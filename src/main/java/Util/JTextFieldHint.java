/*
 * Text field that paints a grey hint while its text is empty and, optionally, an icon from the
 * /graficos resources at its left edge. The constructor copies the column count of an existing
 * field and widens the left margin to make room for the icon. paintComponent draws the normal
 * field first, then paints the icon into that margin and the hint over the empty text area.
 */
package Util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.net.URL;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

/** Campo de texto que muestra una sugerencia en gris mientras esta vacio. */
public class JTextFieldHint extends JTextField {

    private final String hint;
    private ImageIcon icono;

    public JTextFieldHint(JTextField campo, String hint) {
        this(campo, null, hint);
    }

    public JTextFieldHint(JTextField campo, String icon, String hint) {
        super();
        // A null hint is stored as an empty string, so painting skips the hint without a null
        // check.
        this.hint = hint == null ? "" : hint;
        try {
            if (campo != null) {
                setColumns(campo.getColumns());
            }
            if (icon != null) {
                // For icon "lupa" the resource /graficos/lupa.png is loaded; if it is not found,
                // icono stays null and the margin is unchanged.
                URL url = JTextFieldHint.class.getResource("/graficos/" + icon + ".png");
                if (url != null) {
                    icono = new ImageIcon(url);
                    Insets m = getMargin();
                    // The left margin grows by icon width plus 4: the icon is painted 2 px left of
                    // the text start, leaving 2 px on each side of it.
                    setMargin(new Insets(m.top, m.left + icono.getIconWidth() + 4, m.bottom, m.right));
                }
            }
        } catch (Exception e) {
            icono = null;
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        try {
            Insets ins = getInsets();
            if (icono != null) {
                int y = (getHeight() - icono.getIconHeight()) / 2;
                icono.paintIcon(this, g, ins.left - icono.getIconWidth() - 2, y);
            }
            if (getText().isEmpty() && !hint.isEmpty()) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2.setColor(Color.GRAY);
                g2.setFont(getFont());
                // Centres the text line vertically and adds the ascent to get the baseline that
                // drawString expects.
                int y = (getHeight() - g2.getFontMetrics().getHeight()) / 2 + g2.getFontMetrics().getAscent();
                // Starting at ins.left puts the hint where typed text would begin.
                g2.drawString(hint, ins.left, y);
                g2.dispose();
            }
        } catch (Exception e) {
            // el dibujo de la sugerencia nunca interrumpe el campo
        }
    }
}
