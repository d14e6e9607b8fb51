/*
 * Creates a project with pblock pb_grid spanning slice and RAMB36 ranges, then starts a pblock
 * resize that asks the grid question in a GridSelectionDialog. The resize helper posts the resize
 * with invokeLater, so the test thread stays free to find the dialog while it is open. It then
 * polls the open windows until the dialog is showing. The test answers once with Cancel and
 * expects GRID_RANGES unchanged. It answers again with Site Types and RAMB36 clicked, and expects
 * neither the RAMB36 range nor a clock region in the result.
 */
package ui.dlg.props;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.data.DesignModel;
import ui.data.common.TileRectangle;
import ui.data.floorplan.pblocks.Pblock;
import ui.data.pblockops.PblockResizer;
import ui.data.pblockops.PblockResizingRect;

/**
 * The pblock resize's grid question (DialogResultHolder → GridSelectionPanel): the grid-type boxes are locked
 * while the clock-region choice holds and free under Site Types; an unchecked type's ranges leave the pblock; Cancel changes nothing.
 */
class GridSelectionPanelTest {

    @Test
    void siteTypesFreeTheBoxesAndUncheckedTypesLeaveThePblock() throws Exception {
        AppController ac = AppController.getInstance();
        new Pblock(0); // registers the pblock commands
        assertEquals(0, ac.execute("create_project gs {" + Files.createTempDirectory("p10_grid") + "}; link_design -name grid_top;"
            + " create_pblock pb_grid; resize_pblock pb_grid -add {SLICE_X0Y0:SLICE_X3Y3 RAMB36_X0Y0:RAMB36_X0Y1}"));
        EngineObject pb = Engine.find("pblock", "pb_grid");
        // The ranges before any resize, compared again after Cancel.
        String before = pb.getString("GRID_RANGES", "");

        GridSelectionDialog dlg = resize(pb);
        assertFalse(button(dlg, "RAMB36").isEnabled(), "locked while the clock region is chosen");
        SwingUtilities.invokeAndWait(() -> dlg.getCancelButton().doClick());
        // Lets the event-thread work that follows Cancel finish before GRID_RANGES is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(before, pb.getString("GRID_RANGES", ""), "Cancel leaves the pblock");

        GridSelectionDialog dlg2 = resize(pb);
        SwingUtilities.invokeAndWait(() -> {
            button(dlg2, "Site Types").doClick();
            assertTrue(button(dlg2, "RAMB36").isEnabled());
            // Clicking the RAMB36 box, now enabled, unchecks that type, so OK drops its ranges
            // from the pblock.
            button(dlg2, "RAMB36").doClick();
            dlg2.getOkButton().doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        String after = pb.getString("GRID_RANGES", "");
        // The assertion fails if the RAMB36 range survived or if clock-region ranges were written
        // instead.
        assertFalse(after.contains("RAMB36_X0Y0:RAMB36_X0Y1") || after.contains("CLOCKREGION"), after);
        ac.execute("close_project");
    }

    /** Drags pb's rectangle from 0,0-3,3 to 0,0-5,7 as the device view does and returns the grid question. */
    private static GridSelectionDialog resize(EngineObject pb) throws Exception {
        DesignModel model = new DesignModel(engine.DesignCommands.current().handle());
        Pblock p = new Pblock(pb.handle());
        // The resizing rectangle is prepared here and passed as the last argument of applyResize.
        PblockResizingRect rect = new PblockResizingRect(model, p, PblockResizingRect.RESIZE_MODE_0);
        rect.collectAllLocs();
        SwingUtilities.invokeLater(() -> new PblockResizer().applyResize(null, null, model, p,
            new TileRectangle(0, 0, 3, 3), new TileRectangle(0, 0, 5, 7), rect));
        // Polls up to 100 times at 50 ms, about five seconds in all, for a showing
        // GridSelectionDialog.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof GridSelectionDialog && w.isShowing()) {
                    return (GridSelectionDialog) w;
                }
            }
        }
        // assertNotNull(null) always fails, reporting that no dialog appeared, so the return after
        // it is never reached.
        assertNotNull(null, "no grid question");
        return null;
    }

    /**
     * Breadth-first search of the component tree for the first button whose text equals text
     * exactly. It returns null when none matches.
     */
    private static AbstractButton button(Container c, String text) {
        List<Component> todo = new ArrayList<>(List.of(c.getComponents()));
        while (!todo.isEmpty()) {
            Component k = todo.remove(0);
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            if (k instanceof Container) {
                todo.addAll(List.of(((Container) k).getComponents()));
            }
        }
        return null;
    }
}
