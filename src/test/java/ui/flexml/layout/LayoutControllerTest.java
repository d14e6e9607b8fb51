/*
 * Builds a LayoutController over a default Network with startLayout overridden to do nothing. It
 * then asks for the edge layout twice: with animation false every constraint must be weak, with
 * animation true every one must be strong.
 */
package ui.flexml.layout;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yworks.yfiles.b.c.D;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.flexml.graph.Network;

class LayoutControllerTest {

    /** The first, non-animated layout constrains the port sides weakly; the animated one strongly. */
    @Test
    void portConstraintsFollowTheAnimationFlag() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            LayoutController lc = new LayoutController(new GraphReportData(new Network()),
                    new GroupingGraphEditorMode(null), null) {
                @Override
                void startLayout() {
                }
            };
            D initial = (D) lc.createEdgeLayoutInternal(false);
            // The non-empty check keeps the weak-constraint loop from passing on an empty map.
            assertFalse(initial.As().xF().isEmpty());
            initial.As().xF().asMap().values().forEach(c -> assertFalse(c.isStrong()));
            ((D) lc.createEdgeLayoutInternal(true)).At().xF().asMap().values().forEach(c -> assertTrue(c.isStrong()));
        });
    }
}
