/*
 * Checks SvgNodeStyle with and without SVG content. Setting null after a document clears the
 * content, and the preferred width falls to 1.0. The raster visual made for a 40 by 30 node with
 * no SVG has a fully transparent top-left pixel.
 */
package ui.utils.graph.styles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.Z;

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

    @Test
    void rasterPlaceholderWithoutSvgIsTransparent() {
        INode node = new Z().createNode(new RectD(0, 0, 40, 30));
        RasterNodeVisual visual = (RasterNodeVisual) new SvgNodeStyle().createRasterVisual(null, node);
        // Shifting the ARGB value right by 24 leaves only the alpha byte, and 0 means fully
        // transparent.
        assertEquals(0, ((BufferedImage) visual.getImage()).getRGB(0, 0) >>> 24);
    }
}
