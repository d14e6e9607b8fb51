/*
 * Checks that rebuilding a calibration margins panel does not duplicate its content: after
 * rebuildUi, the Pattern selector holds three items and the panel holds one tabbed pane. Both
 * tests build the panel for a single-row device through a DdrMcView and run on the event thread.
 */
package ui.views.calibration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.data.labtools.device.LabtoolsDevice;
import ui.views.ViewContext;
import ui.views.ddrmc.DdrMcView;

/** Rebuilding the margins panel replaces its tabbed pane and selectors without leftovers. */
class CalibrationMarginsPanelTest {

    @Test
    void rebuildOffersPrbsOnce() throws Exception {
        int[] count = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            CalibrationMarginsPanel panel = singleRowPanel();
            // The rebuild comes on top of construction, so any items or panes added twice would
            // show up in the count.
            panel.rebuildUi();
            count[0] = find(panel, "Pattern").getItemCount();
        });
        assertEquals(3, count[0], "simple, complex and PRBS once");
    }

    @Test
    void rebuildLeavesOnlyTheNewTabbedPane() throws Exception {
        int[] count = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            CalibrationMarginsPanel panel = singleRowPanel();
            panel.rebuildUi();
            // Counts only the panel's direct children.
            for (Component c : panel.getComponents()) {
                count[0] += c instanceof JTabbedPane ? 1 : 0;
            }
        });
        assertEquals(1, count[0]);
    }

    private static CalibrationMarginsPanel singleRowPanel() {
        LabtoolsDevice dev = new LabtoolsDevice("DDRMC_1", 1, 2, 4);
        dev.setSingleRow(true);
        dev.addStage("Read DQS", "Write DQ");
        dev.setMargins(0, true, LabtoolsDevice.DQ, 0, List.of(new int[] {20, 40, 22}));
        // The panel under test is the view's model field; the view is built only to get it.
        return new DdrMcView(new ViewContext(null, null, null), dev, null).model;
    }

    /**
     * Depth-first search for a combo box by component name that returns the first match, or null.
     */
    private static JComboBox<?> find(Container c, String name) {
        for (Component k : c.getComponents()) {
            if (k instanceof JComboBox && name.equals(k.getName())) return (JComboBox<?>) k;
            JComboBox<?> in = k instanceof Container ? find((Container) k, name) : null;
            if (in != null) return in;
        }
        return null;
    }
}
