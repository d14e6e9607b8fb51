package ui.utils.graph.styles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;

import org.junit.jupiter.api.Test;

/** A copy of the edge style draws as the original: same pen, arrows and offsets. */
class OrthogonalEdgeStyleTest {

    @Test
    void cloneKeepsPenArrowsAndOffsets() {
        OrthogonalEdgeStyle style = new OrthogonalEdgeStyle(12, 8, Color.RED, 2);
        style.setBendOffset(40);
        OrthogonalEdgeStyle copy = (OrthogonalEdgeStyle) style.clone();
        assertSame(style.getPen(), copy.getPen());
        assertSame(style.getTargetArrow(), copy.getTargetArrow());
        assertEquals(12, copy.getSourceOffset());
        assertEquals(40, copy.getBendOffset());
    }
}
