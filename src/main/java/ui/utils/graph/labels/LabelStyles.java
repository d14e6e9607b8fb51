package ui.utils.graph.labels;

import com.yworks.yfiles.graph.styles.D;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.VoidLabelStyle;

import java.awt.Color;

import ui.utils.graph.styles.MultiLineLabelStyle;
import ui.utils.graph.styles.ZoomStyle;
import ui.utils.swing.SwingUtils;

/**
 * Label styles shared by the dataflow graphs: an HTML label style with the default font, and
 * zoom-dependent label styles (nothing when zoomed far out, a white-background placeholder from
 * zoom 0.05, the real style from the given ratio on).
 */
public class LabelStyles {

    private LabelStyles() {
    }

    /** Zoom at which title labels (large text) are drawn. */
    public static double getTitleRatio() {
        return 0.4;
    }

    /** Zoom at which normal labels are drawn. */
    public static double getLabelOffsetRatio() {
        return 0.2;
    }

    /** Zoom at which small labels (group titles) are drawn. */
    public static double getSmallLabelRatio() {
        return 0.2;
    }

    /** An HTML label style with the default font at 12 points, scaled for the display. */
    public static HtmlLabelStyle createHtmlLabelStyle() {
        HtmlLabelStyle style = new HtmlLabelStyle();
        if (style.getFont() != null) {
            style.setFont(style.getFont().deriveFont((float) SwingUtils.scale(12f)));
        }
        style.setAutoFlippingEnabled(false);
        return style;
    }

    /** The zoom style with the white-background entry. */
    public static ZoomStyle createLabelStyle(D labelStyle, double ratio) {
        return createLabelStyle(labelStyle, ratio, true);
    }

    /**
     * Keys are zoom values: 0.0 draws nothing, 0.05 a white-background multi-line style when
     * requested, and ratio the given style.
     */
    public static ZoomStyle createLabelStyle(D labelStyle, double ratio, boolean withWhiteBackground) {
        ZoomStyle style = new ZoomStyle();
        style.getStyleByZoom().add(0.0, VoidLabelStyle.INSTANCE);
        if (withWhiteBackground) {
            style.getStyleByZoom().add(0.05, new MultiLineLabelStyle(true, Color.white));
        }
        style.getStyleByZoom().add(ratio, labelStyle);
        return style;
    }
}
