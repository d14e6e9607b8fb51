/*
 * Paints normally and then adds its own underline, working out where Swing placed the text from
 * the horizontal alignment and the component orientation; a null resource clears the tooltip.
 */
package ui.utils.table.link;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;

import javax.swing.JLabel;

import ui.frmwork.resource.HResource;

/**
 * A label drawn as a hyperlink (blue, underlined, hand cursor), for link cells of tables. The
 * resource gives its tooltip.
 */
public class LinkLabel extends JLabel {

    private static final Color LINK = new Color(0, 102, 204);
    private HResource resource;

    /** @param alignment the horizontal alignment (a SwingConstants value) */
    public LinkLabel(int alignment) {
        super("", alignment);
        setForeground(LINK);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setOpaque(true);
    }

    public void setResource(HResource resource) {
        this.resource = resource;
        setToolTipText(resource == null ? null : resource.getDescription());
    }

    public HResource getResource() {
        return resource;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        String text = getText();
        // The underline is skipped whenever an icon is set, because its position is computed from
        // the text width alone.
        if (text != null && !text.isEmpty() && getIcon() == null) {
            // underline the text
            java.awt.FontMetrics fm = g.getFontMetrics(getFont());
            int w = fm.stringWidth(text);
            int align = getHorizontalAlignment();
            boolean ltr = getComponentOrientation().isLeftToRight();
            // RIGHT always counts as the right edge, while TRAILING and LEADING depend on
            // orientation; for example, TRAILING in a right-to-left label counts as left and
            // starts at the left inset.
            boolean right = align == RIGHT || (align == TRAILING && ltr) || (align == LEADING && !ltr);
            // Centred text starts at half the spare width and ignores the insets: in a 100-pixel
            // label, 40-pixel text is underlined from x=30 to x=70.
            int x = align == CENTER ? (getWidth() - w) / 2
                    : right ? getWidth() - getInsets().right - w : getInsets().left;
            int y = (getHeight() + fm.getAscent() - fm.getDescent()) / 2 + 1;
            g.setColor(getForeground());
            g.drawLine(x, y, x + w, y);
        }
    }
}
