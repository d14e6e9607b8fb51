/*
 * Creates scan objects in the engine and checks ScanPlotsView on the Swing thread. The first test
 * checks the scan name and shows that the refresh tool stays disabled until the scan's STATUS
 * property reads Done and update is called. The second test swaps the scan with setScan and checks
 * the plot area after a plot type of the earlier scan is picked. Each view is cleaned up before
 * its test ends.
 */
package ui.views.sioscan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.labtools.scan.CoreProbeSet;
import ui.views.ViewContext;

/** A scan's summary and plots; regenerating waits until the scan has finished. */
class ScanPlotsViewTest {

    @Test
    void summaryAndRegenerateFollowTheScan() throws Exception {
        // SCAN_DATA holds three rows of three values, with rows split by semicolons and values by
        // spaces, and the scan starts with STATUS "In progress".
        EngineObject s = Engine.create(CoreProbeSet.KIND, "SCAN_T", null)
                .set("SCAN_DATA", "1e-3 1e-9 1e-3;1e-9 1e-13 1e-9;1e-3 1e-9 1e-3")
                .set("PLOT_TYPES", "Heat map,Horizontal bathtub").set("OPEN_UI", "33.3").set("STATUS", "In progress");
        CoreProbeSet scan = new CoreProbeSet(s.handle());
        SwingUtilities.invokeAndWait(() -> {
            ScanPlotsView<?> view = new ScanPlotsView<>(scan, new ViewContext(null, null, null));
            assertEquals("SCAN_T", view.getScanName());
            assertFalse(view.getToolBar().getToolItem("refresh").isEnabled());
            // The engine object is changed directly; the view sees the new status only after
            // update reads it.
            s.set("STATUS", "Done");
            view.update();
            assertTrue(view.getToolBar().getToolItem("refresh").isEnabled());
            view.cleanup();
        });
    }

    /** The type list still offers the first scan's types after setScan: picking one the new scan has no plot of keeps the plot shown. */
    @Test
    void aTypeOfTheScanBeforeKeepsThePlotShown() throws Exception {
        // The first scan offers Heat map and Vertical bathtub, while the second offers only
        // Horizontal bathtub.
        CoreProbeSet first = new CoreProbeSet(Engine.create(CoreProbeSet.KIND, "SCAN_A", null)
                .set("SCAN_DATA", "1e-3 1e-9;1e-9 1e-3").set("PLOT_TYPES", "Heat map,Vertical bathtub").handle());
        CoreProbeSet second = new CoreProbeSet(Engine.create(CoreProbeSet.KIND, "SCAN_B", null)
                .set("SCAN_DATA", "1e-3 1e-9;1e-9 1e-3").set("PLOT_TYPES", "Horizontal bathtub").handle());
        SwingUtilities.invokeAndWait(() -> {
            ScanPlotsView<?> view = new ScanPlotsView<>(first, new ViewContext(null, null, null));
            JFrame frame = new JFrame();
            frame.add(view);
            frame.setSize(600, 400);
            // The frame is shown so the view is laid out before the scan is swapped.
            frame.setVisible(true);
            view.setScan(second);
            // Vertical bathtub belongs only to the first scan, so the second scan has no plot of
            // this type.
            combo(view).setSelectedItem("Vertical bathtub");
            // The plots sit in the component at the centre of the view's BorderLayout.
            JPanel plots = (JPanel) ((BorderLayout) view.getLayout()).getLayoutComponent(BorderLayout.CENTER);
            assertEquals(1, plots.getComponentCount());
            view.cleanup();
            frame.dispose();
        });
    }

    /**
     * Searches depth-first, in component order, for the first combo box and returns null when
     * there is none.
     */
    private static JComboBox<?> combo(Container c) {
        for (Component k : c.getComponents()) {
            JComboBox<?> found = k instanceof JComboBox ? (JComboBox<?>) k : k instanceof Container ? combo((Container) k) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
