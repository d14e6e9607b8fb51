package ui.utils.swing.color;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;

import javax.swing.UIManager;

import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;

/**
 * The colours of the GUI: panel, text, link, status and chart colours (from the look and feel where
 * it has them), painters for page backgrounds, and colour arithmetic (hex parsing, blending, fading).
 */
public class ColorScheme {

    public static final Color BORDER_COLOR = new Color(0xA0A0A0);
    public static final Color borderColor = BORDER_COLOR;
    public static final Color separatorColor = new Color(0xD5D5D5);
    public static final Paint primaryFill = new Color(0xE8F0FB);
    public static final Paint secondaryFill = new Color(0xF3F3F3);
    public static final Paint defaultFill = Color.WHITE;

    /** Distinct colours for chart series, used in turn by {@link #nextColor()}. */
    private static final Color[] PALETTE = {
        new Color(0x1F77B4), new Color(0xFF7F0E), new Color(0x2CA02C), new Color(0xD62728), new Color(0x9467BD),
        new Color(0x8C564B), new Color(0xE377C2), new Color(0x7F7F7F), new Color(0xBCBD22), new Color(0x17BECF)
    };
    private static int nextIndex = 0;

    private static Color ui(String key, Color fallback) {
        Color c = UIManager.getColor(key);
        return c != null ? c : fallback;
    }

    /** A colour from six (RRGGBB) or eight (AARRGGBB) hex digits, with or without '#'; black if invalid. */
    public static Color fromHex(String hex) {
        if (hex == null) return Color.BLACK;
        String h = hex.trim();
        if (h.startsWith("#")) h = h.substring(1);
        if (h.startsWith("0x") || h.startsWith("0X")) h = h.substring(2);
        try {
            if (h.length() == 8) {
                long v = Long.parseLong(h, 16);
                return new Color((int) ((v >> 16) & 0xFF), (int) ((v >> 8) & 0xFF), (int) (v & 0xFF), (int) ((v >> 24) & 0xFF));
            }
            return new Color(Integer.parseInt(h, 16));
        } catch (NumberFormatException e) {
            return Color.BLACK;
        }
    }

    /** The colour mixed with white: 0 gives the colour, 1 gives white. */
    public static Color blend(Color c, float towardsWhite) {
        float f = Math.max(0f, Math.min(1f, towardsWhite));
        return new Color(mix(c.getRed(), 255, f), mix(c.getGreen(), 255, f), mix(c.getBlue(), 255, f), c.getAlpha());
    }

    /** The colour made lighter and partly transparent by the amount (0 to 1). */
    public static Color fade(Color c, double amount) {
        float f = (float) Math.max(0.0, Math.min(1.0, amount));
        Color b = blend(c, f);
        return new Color(b.getRed(), b.getGreen(), b.getBlue(), Math.round(c.getAlpha() * (1f - f / 2f)));
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    /** Painting at the given opacity, in percent. */
    public static AlphaComposite getAlphaComposite(int percent) {
        return AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0, Math.min(100, percent)) / 100f);
    }

    /** The next chart series colour; the palette repeats. */
    public static synchronized Color nextColor() {
        Color c = PALETTE[nextIndex % PALETTE.length];
        nextIndex++;
        return c;
    }

    public static Color getBackgroundColor() {
        return ui("Panel.background", new Color(0xEEEEEE));
    }

    public static Color getPanelBackground() {
        return ui("Panel.background", new Color(0xEEEEEE));
    }

    public static Color getNormalBackground() {
        return ui("TextField.background", Color.WHITE);
    }

    public static Color listBackground() {
        return ui("List.background", Color.WHITE);
    }

    public static Color getDisabledBackground() {
        return ui("TextField.inactiveBackground", new Color(0xF0F0F0));
    }

    public static Color getWarningBackground() {
        return new Color(0xFFF4CE);
    }

    public static Color getErrorBackground() {
        return new Color(0xFFD6D6);
    }

    public static Color getDashboardBackground() {
        return new Color(0xF5F5F5);
    }

    public static Color getChartBackground() {
        return Color.WHITE;
    }

    public static Color getChartColor() {
        return PALETTE[0];
    }

    public static Color getForegroundColor() {
        return ui("Label.foreground", Color.BLACK);
    }

    public static Color getTextColor() {
        return ui("TextField.foreground", Color.BLACK);
    }

    public static Color getHighlightForeground() {
        return new Color(0x0050A0);
    }

    public static Color getLinkColor() {
        return new Color(0x0066CC);
    }

    public static Color getHoverColor() {
        return new Color(0x3399FF);
    }

    public static Color getModifiedColor() {
        return new Color(0x0000C0);
    }

    public static Color getLineColor() {
        return ui("Separator.foreground", separatorColor);
    }

    public static Color buttonColor() {
        return ui("Button.background", new Color(0xE6E6E6));
    }

    /** The page background of start pages: a plain fill. */
    @SuppressWarnings("rawtypes")
    public static Painter getBackgroundPainter() {
        return new MattePainter(Color.WHITE);
    }

    /** The background of popup panels: a light vertical gradient. */
    @SuppressWarnings("rawtypes")
    public static Painter getPopupBackgroundPainter() {
        return new MattePainter(new GradientPaint(0f, 0f, Color.WHITE, 0f, 400f, new Color(0xF0F0F0)), true);
    }

    /** The background of chart titles: a gradient from the panel colour to white. */
    @SuppressWarnings("rawtypes")
    public static Painter createTitlePainter() {
        return new MattePainter(new GradientPaint(0f, 0f, getPanelBackground(), 0f, 24f, Color.WHITE), true);
    }
}
