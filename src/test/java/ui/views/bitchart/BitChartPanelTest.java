/*
 * Checks that a DDRMC dashboard built for a device with margins contains a bit chart panel, that
 * the chart lays out a cell for each nibble and for its byte, and that hovering over the bars
 * gives a tooltip per nibble. The device is set up off the event thread. The dashboard is then
 * built and searched recursively for the panel inside invokeAndWait.
 */
package ui.views.bitchart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.data.labtools.device.LabtoolsDevice;
import ui.views.ViewContext;
import ui.views.calibration.ViewResult;
import ui.views.ddrmc.DdrMcDashboardView;

/** The DDRMC dashboard's chart tabs show each nibble's read margins grouped by byte, with a tooltip per bar. */
class BitChartPanelTest {

    @Test
    void chartTabShowsNibbleMarginsByByte() throws Exception {
        LabtoolsDevice dev = new LabtoolsDevice("DDRMC_1", 1, 2, 4);
        dev.addStage("Read DQS", "Write DQ");
        dev.setStatus("FAIL", "GOOD", "RUNNING", "", "");
        // nibble 1 has a bit with no margin left
        dev.setMargins(0, true, LabtoolsDevice.DQ, 0,
            List.of(new int[] {20, 40, 22}, new int[] {0, 38, 0}, new int[] {18, 38, 20}, new int[] {19, 39, 21}));
        // Everything that touches Swing runs on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            BitChartPanel panel = find(new DdrMcDashboardView(new ViewContext(null, null, null), dev));
            assertNotNull(panel, "the dashboard has a chart tab");
            panel.updateCrossHairs(); // as selecting the tab does
            ViewResult<?> chart = panel.getChart();
            // left margin, center, right margin as set
            assertEquals("[(Nibble 1, (0, 38, 0)), (Nibble 0, (20, 40, 22)), (Byte 0, null)]", chart.getCells().toString());
            // The chart needs a size before hit testing; tooltips are sampled down the vertical
            // line x = 300 every 5 pixels, 80 samples in all, and joined, so each assertion only
            // checks that a nibble is hit somewhere.
            chart.setSize(600, 400);
            StringBuilder tips = new StringBuilder();
            for (int y = 0; y < 400; y += 5) {
                tips.append(chart.getToolTipText(new MouseEvent(chart, 0, 0, 0, 300, y, 0, false)));
            }
            // The tooltip text is HTML: a line break, then three non-breaking spaces of indent
            // before each field.
            assertTrue(tips.toString().contains("Byte 0 - Nibble 0<br>&nbsp;&nbsp;&nbsp;Left margin: 20"));
            assertTrue(tips.toString().contains("Nibble 1<br>&nbsp;&nbsp;&nbsp;Left margin: 0"));
            // left of the margin axis no bar is hit
            assertNull(chart.getToolTipText(new MouseEvent(chart, 0, 0, 0, -50, 150, 0, false)));
        });
    }

    /**
     * Depth-first search of the component tree that returns the first BitChartPanel found, or null
     * if there is none.
     */
    private static BitChartPanel find(Component c) {
        if (c instanceof BitChartPanel) {
            return (BitChartPanel) c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                BitChartPanel p = find(k);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
