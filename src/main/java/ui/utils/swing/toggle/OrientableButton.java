package ui.utils.swing.toggle;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Action;
import javax.swing.SwingConstants;

import ui.frmwork.resource.HResource;

/**
 * A resource toggle button that can stand vertically (for side bars): in vertical orientation its
 * text runs bottom to top and its preferred size is turned by 90 degrees. Subclasses fix the
 * orientation in {@link #initOrientation()}.
 */
public class OrientableButton extends ResourceToggleButton {

    private static final long serialVersionUID = 1L;

    private int orientation = SwingConstants.HORIZONTAL;

    public OrientableButton(Action action, HResource resource) {
        super(action, resource);
        initOrientation();
    }

    /** Sets the orientation the button starts with; vertical by default. */
    protected void initOrientation() {
        setOrientation(SwingConstants.VERTICAL);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        revalidate();
        repaint();
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return orientation == SwingConstants.VERTICAL ? new Dimension(d.height, d.width) : d;
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (orientation != SwingConstants.VERTICAL) {
            super.paintComponent(g);
            return;
        }
        // Vertical: a flat fill that shows the state, then the icon and the text turned by 90 degrees.
        Graphics2D g2 = (Graphics2D) g.create();
        java.awt.Color bg = isSelected() || getModel().isPressed() ? javax.swing.UIManager.getColor("Button.select")
                : getModel().isRollover() ? javax.swing.UIManager.getColor("Button.highlight") : null;
        if (bg != null) {
            g2.setColor(bg);
            g2.fillRect(0, 0, getWidth(), getHeight());
        }
        g2.translate(0, getHeight());
        g2.rotate(-Math.PI / 2);
        int x = 4;
        javax.swing.Icon icon = getIcon();
        if (icon != null) {
            icon.paintIcon(this, g2, x, (getWidth() - icon.getIconHeight()) / 2);
            x += icon.getIconWidth() + getIconTextGap();
        }
        String text = getText();
        if (text != null && !text.isEmpty()) {
            g2.setFont(getFont());
            g2.setColor(isEnabled() ? getForeground() : java.awt.Color.GRAY);
            java.awt.FontMetrics fm = g2.getFontMetrics();
            g2.drawString(text, x, (getWidth() + fm.getAscent() - fm.getDescent()) / 2);
        }
        g2.dispose();
    }
}
