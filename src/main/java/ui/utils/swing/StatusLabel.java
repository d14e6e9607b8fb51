package ui.utils.swing;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.UIManager;

import ui.frmwork.resource.HResource;

/**
 * A label that reports a status: normal, a warning (dark orange) or an error (red), each with the
 * look-and-feel's matching icon.
 */
public class StatusLabel extends ResourceLabel {

    private static final long serialVersionUID = 1L;

    public static final int NORMAL = 0;
    public static final int WARNING = 1;
    public static final int ERROR = 2;

    private int status = NORMAL;
    private final Color normalForeground;

    public StatusLabel(String text, int alignment, HResource resource) {
        super(text, resource);
        setHorizontalAlignment(alignment);
        normalForeground = getForeground();
    }

    public void setStatus(String text, int status) {
        setText(text);
        this.status = status;
        Icon icon = null;
        switch (status) {
            case WARNING:
                setForeground(new Color(0xB86E00));
                icon = UIManager.getIcon("OptionPane.warningIcon");
                break;
            case ERROR:
                setForeground(Color.RED.darker());
                icon = UIManager.getIcon("OptionPane.errorIcon");
                break;
            default:
                setForeground(normalForeground);
        }
        setIcon(icon == null ? null : new javax.swing.ImageIcon(iconImage(icon)));
    }

    public int getStatus() {
        return status;
    }

    private static java.awt.Image iconImage(Icon icon) {
        int size = 16;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.scale(size / (double) Math.max(1, icon.getIconWidth()), size / (double) Math.max(1, icon.getIconHeight()));
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return img;
    }
}
