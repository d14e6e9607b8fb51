/*
 * Builds a SlackSectionPanel directly from a TimingSummary over one path group, with no project or
 * window, and inspects its labels. A callback records the analysis type requested when a slack
 * link is clicked. This lets the test check that clicking the failing setup value asks for setup
 * paths, alongside the colours and the verdict line.
 */
package ui.views.timing.summary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import ui.data.timing.PathGroupSummary;
import ui.data.timing.TimingSummary;
import ui.data.timing.model.analysis.AnalysisType;
import ui.utils.table.label.HyperlinkLabel;

/** The Setup/Hold/Pulse Width slack blocks of the timing summary. */
class SlackSectionPanelTest {

    /**
     * Collects every JLabel, the component itself first and then its descendants in order.
     */
    private static void labels(Component c, List<JLabel> out) {
        if (c instanceof JLabel) {
            out.add((JLabel) c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                labels(child, out);
            }
        }
    }

    /**
     * Returns the first label whose text equals the given text exactly. Label texts are not
     * trimmed, and a label with null text never matches.
     */
    private static JLabel find(List<JLabel> all, String text) {
        for (JLabel l : all) {
            if (text.equals(l.getText())) {
                return l;
            }
        }
        return null;
    }

    @Test
    void failingSetupIsRedAndLinksToItsPaths() {
        PathGroupSummary group = new PathGroupSummary("", null, null);
        // The setup slack of -0.25 is expected as "-0.250 ns", that is three decimals and the unit
        // passed to TimingSummary. The value 3 is expected to show in red.
        group.setSetup(-0.25, -1.5, 3, 40, 0);
        // A hold slack of 0.05 is met and is expected as "0.050 ns".
        group.setHold(0.05, 0.0, 0, 40, 0);
        TimingSummary summary = new TimingSummary(group, TimingSummary.ClockRelation.DESIGN, "ns");
        List<AnalysisType> shown = new ArrayList<>();

        SlackSectionPanel panel = new SlackSectionPanel(null, "Design Timing Summary", summary,
                (type, groupName) -> shown.add(type));

        List<JLabel> all = new ArrayList<>();
        labels(panel, all);
        JLabel wns = find(all, "-0.250 ns");
        assertNotNull(wns);
        assertEquals(Color.RED, wns.getForeground());
        assertTrue(wns instanceof HyperlinkLabel);
        // A synthetic click with a click count of 1 is sent straight to the label, so no screen
        // position or visible window is needed.
        wns.dispatchEvent(new MouseEvent(wns, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        assertEquals(List.of(AnalysisType.SETUP), shown);

        assertEquals(Color.RED, find(all, "3").getForeground());
        // the verdict line under the blocks, and the met hold slack in the default colour
        assertNotNull(find(all, "Timing constraints are not met."));
        assertNotNull(find(all, "0.050 ns"));
    }
}
