package ui.utils.graph.styles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** The SVG content of the style can be set and taken away again. */
class SvgNodeStyleTest {

    @Test
    void svgContentCanBeClearedAfterItWasSet() {
        SvgNodeStyle style = new SvgNodeStyle();
        style.setSvgContent("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"10\" height=\"10\"><rect width=\"10\" height=\"10\"/></svg>");
        style.setSvgContent(null);
        assertNull(style.getSvgContent());
        assertEquals(1.0, style.getPreferredSize().getWidth());
    }
}
