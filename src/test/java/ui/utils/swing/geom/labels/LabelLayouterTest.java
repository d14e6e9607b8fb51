/*
 * Lays out the word Label vertically and right-aligned in a 40 by 200 box with LabelLayouter. The
 * returned position is then checked against the metrics of the font the layout chose. The descent
 * side must sit flush with the right edge, the ascent side must stay inside the left edge, and the
 * length of the text must fit between the start point y and the top of the box.
 */
package ui.utils.swing.geom.labels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import ui.utils.TextAlignment;

/** Vertical text (read bottom to top) is placed inside a tall narrow box. */
class LabelLayouterTest {

    @Test
    void rightAlignedVerticalTextStaysInTheBox() {
        // A 1 by 1 image only supplies a Graphics2D for measuring text; nothing is drawn on it.
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        Rectangle box = new Rectangle(10, 10, 40, 200);
        LabelLayout l = new LabelLayouter(new Font(Font.DIALOG, Font.PLAIN, 12), 6, 24).layout(g, box, "Label",
                LabelLayout.Orientation.VERTICAL, TextAlignment.Horizontal.RIGHT, TextAlignment.Vertical.CENTER);
        FontMetrics fm = g.getFontMetrics(l.font);
        // With the text turned to read upward, the baseline is a vertical line at l.x, so the
        // descent lies to its right and the ascent to its left.
        assertEquals(box.x + box.width, l.x + fm.getDescent(), "the descent side touches the right edge");
        assertTrue(l.x - fm.getAscent() >= box.x, "the ascent side stays right of the left edge");
        // l.y is where the text starts at the bottom, and the text runs upward by its string
        // width, so both ends must lie within the box's vertical span.
        assertTrue(l.y <= box.y + box.height && l.y - fm.stringWidth("Label") >= box.y, "the text runs up inside the box");
        g.dispose();
    }
}
