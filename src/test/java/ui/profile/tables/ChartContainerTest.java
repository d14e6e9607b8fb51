/*
 * Builds a ChartContainer on the event thread around a NONE section of an empty profile summary
 * with a plain panel as content, then checks that the content was placed straight into the
 * container's panel.
 */
package ui.profile.tables;

import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.data.vitis.protobuf.Profile;
import ui.views.vitis.profile.tables.ProfileTypes;

/** The content of a profile summary node is shown in the node's panel. */
class ChartContainerTest {

    @Test
    void readyContentIsShownInThePanel() throws Exception {
        JPanel content = new JPanel();
        // An array to carry the panel out of the lambda.
        JPanel[] panel = new JPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new ChartContainer(new ReportSection(ProfileTypes.ReportSection.NONE,
                Profile.ProfileSummary.getDefaultInstance()), content).getPanel());
        // assertSame on the parent: the content must be a direct child of the panel, not nested
        // deeper.
        assertSame(panel[0], content.getParent());
    }
}
