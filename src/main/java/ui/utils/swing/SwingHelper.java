package ui.utils.swing;

import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Display helpers for painted graphics (graph styles): sizes scaled for the screen's resolution and
 * the default label font with its metrics.
 */
public final class SwingHelper {

    private SwingHelper() {
    }

    /** The value in pixels, scaled for the display. */
    public static int scale(int value) {
        return SwingUtils.scale(value);
    }

    public static int scale(float value) {
        return SwingUtils.scale(value);
    }

    /** The font of labels in the current look and feel. */
    public static Font getDefaultFont() {
        Font font = UIManager.getFont("Label.font");
        return font != null ? font : new Font(Font.DIALOG, Font.PLAIN, scale(12));
    }

    /** The metrics of {@link #getDefaultFont()}. */
    public static FontMetrics getDefaultFontMetrics() {
        return new JLabel().getFontMetrics(getDefaultFont());
    }
}
