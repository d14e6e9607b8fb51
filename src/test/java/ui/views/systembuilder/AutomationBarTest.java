/*
 * Opens a block design with an empty canvas and wraps it in a DesignPanel. The test checks the
 * panel's AutomationBar and its empty-design line, adds a cell through the Tcl command path and
 * checks them again. It then starts connection automation through the view and waits for the
 * RsbMultiAutomationDialog to show. settle flushes the event queue twice, so updates queued from
 * engine events are applied before each check.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.frmwork.BdIpCatalog;
import ui.utils.swing.Dialogs;

/**
 * The designer assistance bar of a block design canvas. It stays hidden while the design
 * offers no automation and appears once a block with unconnected clock/reset pins is added.
 */
class AutomationBarTest {

    private static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void barAppearsWhenAutomationIsAvailable() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_auto").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3auto {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} auto_1"));
        settle();
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        assertNotNull(view);

        DesignPanel[] panel = new DesignPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new DesignPanel(view, design.getTopCell()));
        settle();
        // The bar is read after settle, so its visibility has already been evaluated for the empty
        // design.
        AutomationBar bar = panel[0].getAutomationBar();
        assertFalse(bar.isVisible(), "an empty design offers no automation");
        assertTrue(emptyLineShown(panel[0]), "an empty design says so");

        // a cell added by a command (as the Tcl Console sends it) re-evaluates the bar and drops the empty-design line
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + BdIpCatalog.all().get(0).vlnv + " cpu_0"));
        settle();
        assertTrue(bar.isBlockAutomationAvailable() || bar.isConnectionAutomationAvailable());
        assertTrue(bar.isVisible());
        assertFalse(emptyLineShown(panel[0]));

        // the bar's Run Connection Automation hands over the design object: all of its scope is offered
        Dialogs.setSuppressed(false);
        SwingUtilities.invokeLater(() -> view.runAutomation(new java.util.ArrayList<>(java.util.List.of(panel[0].getDesignObject())), false, null));
        RsbMultiAutomationDialog dialog = null;
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds. If no dialog shows, the
        // failure message is the last message Dialogs recorded.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                dialog = w instanceof RsbMultiAutomationDialog && w.isShowing() ? (RsbMultiAutomationDialog) w : dialog;
            }
        }
        assertNotNull(dialog, Dialogs.getLastMessage());
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    /**
     * Depth-first search for a visible JLabel whose text starts with This design is empty. Only
     * the label's own visibility is checked, not its parents', and since && binds tighter than ||,
     * a non-matching component is still searched as a container.
     */
    private static boolean emptyLineShown(java.awt.Container c) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof javax.swing.JLabel && k.isVisible() && ((javax.swing.JLabel) k).getText().startsWith("This design is empty")
                    || k instanceof java.awt.Container && emptyLineShown((java.awt.Container) k)) {
                return true;
            }
        }
        return false;
    }
}
