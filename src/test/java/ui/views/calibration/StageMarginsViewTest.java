/*
 * Checks that a DdrMcView on a device that is not in byte mode counts a single row for its stage
 * with margins once the second margin type is selected and applied.
 */
package ui.views.calibration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.data.labtools.device.LabtoolsDevice;
import ui.views.ViewContext;
import ui.views.ddrmc.DdrMcView;

/** The multi-stage rows of a margins view are counted from the lists its selection filled. */
class StageMarginsViewTest {

    @Test
    void nonByteMultiRowOutsideDqModeCountsItsStage() throws Exception {
        int[] rows = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            LabtoolsDevice dev = new LabtoolsDevice("DDRMC_1", 1, 2, 4);
            dev.setByteMode(false);
            dev.addStage("Read DQS", "Write DQ");
            // Stage 0 gets two margin triples, yet the expected count is still one row for the
            // stage.
            dev.setMargins(0, true, LabtoolsDevice.DQ, 0, List.of(new int[] {20, 40, 22}, new int[] {21, 41, 23}));
            DdrMcView view = new DdrMcView(new ViewContext(null, null, null), dev, null);
            // Selecting index 1 moves away from the first margin type before applySelection fills
            // the lists that getRowCount counts.
            view.model._marginTypeSelector.setSelectedIndex(1);
            view.applySelection(true, false);
            rows[0] = view.getRowCount(true, false);
        });
        assertEquals(1, rows[0], "the stage with margins is one row");
    }
}
