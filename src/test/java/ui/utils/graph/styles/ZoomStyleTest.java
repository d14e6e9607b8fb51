package ui.utils.graph.styles;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.VoidLabelStyle;

import org.junit.jupiter.api.Test;

import ui.utils.graph.labels.LabelStyles;

/**
 * The zoom-dependent label style the dataflow nodes use for their titles (ClusterNode, ModuleNode):
 * nothing when zoomed far out, a placeholder from 0.05, the real style from the node's ratio on.
 */
class ZoomStyleTest {

    @Test
    void picksStyleByZoomLevel() {
        HtmlLabelStyle title = LabelStyles.createHtmlLabelStyle();
        ZoomStyle style = LabelStyles.createLabelStyle(title, LabelStyles.getTitleRatio(), true);
        ZoomMap<com.yworks.yfiles.graph.styles.D> map = style.getStyleByZoom();

        assertSame(VoidLabelStyle.INSTANCE, map.get(0.01));
        assertTrue(map.get(0.1) instanceof MultiLineLabelStyle);
        assertSame(title, map.get(0.4));
        assertSame(title, map.get(3.0));
        assertTrue(map.isSameLevel(0.5, 2.0));
        assertFalse(map.isSameLevel(0.3, 0.5));

        // Without the white placeholder the title is drawn from the ratio on, nothing below it.
        ZoomStyle plain = LabelStyles.createLabelStyle(title, 0.2, false);
        assertSame(VoidLabelStyle.INSTANCE, plain.getStyleByZoom().get(0.1));
        assertSame(title, plain.getStyleByZoom().get(0.2));
    }
}
