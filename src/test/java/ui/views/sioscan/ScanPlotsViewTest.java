package ui.views.sioscan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.labtools.scan.CoreProbeSet;
import ui.views.ViewContext;

/** P8-10: a scan's summary and plots; regenerating waits until the scan has finished. */
class ScanPlotsViewTest {

    @Test
    void summaryAndRegenerateFollowTheScan() throws Exception {
        EngineObject s = Engine.create(CoreProbeSet.KIND, "SCAN_T", null)
                .set("SCAN_DATA", "1e-3 1e-9 1e-3;1e-9 1e-13 1e-9;1e-3 1e-9 1e-3")
                .set("PLOT_TYPES", "Heat map,Horizontal bathtub").set("OPEN_UI", "33.3").set("STATUS", "In progress");
        CoreProbeSet scan = new CoreProbeSet(s.handle());
        SwingUtilities.invokeAndWait(() -> {
            ScanPlotsView<?> view = new ScanPlotsView<>(scan, new ViewContext(null, null, null));
            assertEquals("SCAN_T", view.getScanName());
            assertFalse(view.getToolBar().getToolItem("refresh").isEnabled());
            s.set("STATUS", "Done");
            view.update();
            assertTrue(view.getToolBar().getToolItem("refresh").isEnabled());
            view.cleanup();
        });
    }
}
