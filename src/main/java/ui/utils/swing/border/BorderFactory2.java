package ui.utils.swing.border;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * The borders the views share: thin lines in the look-and-feel shadow colour on chosen sides,
 * panel and table frames, and the default padding.
 */
public class BorderFactory2 {

    /** The colour of panel frames and separator lines. */
    public static Color getLineColor() {
        Color c = UIManager.getColor("controlShadow");
        return c != null ? c : Color.GRAY;
    }

    private static Color lightColor() {
        Color c = UIManager.getColor("Separator.foreground");
        return c != null ? c : Color.LIGHT_GRAY;
    }

    /** A one-pixel line on each side that is asked for. */
    public static Border createSideBorder(boolean top, boolean left, boolean bottom, boolean right) {
        return BorderFactory.createMatteBorder(top ? 1 : 0, left ? 1 : 0, bottom ? 1 : 0, right ? 1 : 0, getLineColor());
    }

    public static Border createEdgeBorder(boolean top, boolean left, boolean bottom, boolean right) {
        return createSideBorder(top, left, bottom, right);
    }

    public static Border partialBorder(boolean top, boolean left, boolean bottom, boolean right) {
        return createSideBorder(top, left, bottom, right);
    }

    public static Border fullBorder() {
        return createSideBorder(true, true, true, true);
    }

    /** A line frame, or with {@code raised} an etched frame. */
    public static Border createBorder(boolean raised) {
        return raised ? BorderFactory.createEtchedBorder() : fullBorder();
    }

    /** A single line above (top) or below the component. */
    public static Border createSeparatorBorder(boolean top) {
        return createSideBorder(top, false, !top, false);
    }

    public static Border createDefaultBorder() {
        return BorderFactory.createEmptyBorder(5, 5, 5, 5);
    }

    public static Border getDefaultBorder() {
        return createDefaultBorder();
    }

    public static Border getBorder() {
        return createDefaultBorder();
    }

    /** A frame around a panel with a small padding inside. */
    public static Border createPanelBorder() {
        return BorderFactory.createCompoundBorder(fullBorder(), BorderFactory.createEmptyBorder(4, 4, 4, 4));
    }

    public static Border getPanelBorder() {
        return createPanelBorder();
    }

    public static Border getPanelInnerBorder() {
        return BorderFactory.createEmptyBorder(4, 8, 4, 8);
    }

    /** A light frame, for nested groups. */
    public static Border createLightBorder() {
        return BorderFactory.createLineBorder(lightColor());
    }

    /** The frame of a dashboard gadget: a light line and padding. */
    public static Border createGadgetBorder() {
        return BorderFactory.createCompoundBorder(createLightBorder(), BorderFactory.createEmptyBorder(6, 6, 6, 6));
    }

    /** The frame of a table's scroll pane. */
    public static Border createTableBorder() {
        return fullBorder();
    }

    public static Border getTableBorder() {
        return createTableBorder();
    }
}
