package ui.utils.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Clearing the tips under a panel skips the children that are no JComponent (a table's renderer pane). */
class ToolTipsTest {

    @Test
    void clearsTipsUnderAPanelHoldingATable() throws Exception {
        JLabel[] label = new JLabel[1];
        SwingUtilities.invokeAndWait(() -> {
            JPanel panel = new JPanel();
            label[0] = new JLabel("Name");
            label[0].setToolTipText("The name");
            panel.add(new JTable(2, 2));
            panel.add(label[0]);
            ToolTips.clearTooltipsIn(panel, null);
        });
        assertEquals("", label[0].getToolTipText());
    }
}
