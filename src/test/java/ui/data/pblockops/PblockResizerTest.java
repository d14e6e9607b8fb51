/*
 * Drives a pblock resize the way a drag in the device view does: the grid-type question comes
 * first, then the pblock's GRID_RANGES are rewritten. The first resize grows the pblock from a 3
 * by 3 corner to 5 by 7. The second shrinks it back past a placed cell, which also raises the
 * location-constraint question. Cancelling that question leaves the ranges unchanged. The helper
 * answers the dialogs from the test thread while the resize blocks the event thread.
 */
package ui.data.pblockops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.data.DesignModel;
import ui.data.common.TileRectangle;
import ui.data.floorplan.pblocks.Pblock;
import ui.dialog.BaseDialog;
import ui.dlg.props.GridSelectionDialog;
import ui.dlg.props.LocationConstraintDialog;

/** Dragging a pblock's rectangle asks which grid types to constrain and resizes the pblock; trimmed placed cells are asked about. */
class PblockResizerTest {

    @Test
    void dragResizesThePblockAfterTheGridQuestion() throws Exception {
        File dir = Files.createTempDirectory("p8_resize").toFile();
        AppController ac = AppController.getInstance();
        new Pblock(0); // registers the pblock commands
        assertEquals(0, ac.execute("create_project rs {" + dir + "}; link_design -name top; create_pblock pb;"
            + " resize_pblock pb -add SLICE_X0Y0:SLICE_X3Y3"));
        EngineObject d = engine.DesignCommands.current();
        EngineObject pb = Engine.find("pblock", "pb");
        DesignModel model = new DesignModel(d.handle());
        Pblock p = new Pblock(pb.handle());
        TileRectangle start = new TileRectangle(0, 0, 3, 3);

        resize(model, p, start, new TileRectangle(0, 0, 5, 7), GridSelectionDialog.class);
        String ranges = pb.getString("GRID_RANGES", "");
        // The grown range must replace the old SLICE_X0Y0:SLICE_X3Y3, so X3Y3 must no longer
        // appear.
        assertTrue(ranges.startsWith("SLICE_X0Y0:SLICE_X5Y7") && !ranges.contains("X3Y3"), ranges);

        // a placed cell of the pblock would fall outside: the location-constraint question comes; cancel keeps the pblock
        Engine.create("cell", "u0", pb).set("LOC", "SLICE_X5Y7").set("TILE_X", "5").set("TILE_Y", "7");
        resize(model, p, new TileRectangle(0, 0, 5, 7), start, GridSelectionDialog.class, LocationConstraintDialog.class);
        assertEquals(ranges, pb.getString("GRID_RANGES", ""));
        ac.execute("close_project");
    }

    /** Runs the drag's resize as the device view does (on the event thread) and answers its dialogs: OK, then Cancel. */
    private static void resize(DesignModel model, Pblock p, TileRectangle from, TileRectangle to, Class<?>... dialogs) throws Exception {
        // The resizing rectangle has to collect the pblock's cell locations before applyResize,
        // which checks which placed cells a new size would leave out.
        PblockResizingRect rect = new PblockResizingRect(model, p, PblockResizingRect.RESIZE_MODE_0);
        rect.collectAllLocs();
        // invokeLater, not invokeAndWait, because the resize opens modal dialogs; waiting here
        // would block the loop below that answers them.
        SwingUtilities.invokeLater(() -> new PblockResizer().applyResize(null, null, model, p, from, to, rect));
        for (int k = 0; k < dialogs.length; k++) {
            BaseDialog dialog = null;
            // For each expected dialog, polls up to 100 times at 50 ms for a showing window of
            // that class.
            for (int i = 0; i < 100 && dialog == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows()) {
                    if (dialogs[k].isInstance(w) && w.isShowing()) {
                        dialog = (BaseDialog) w;
                    }
                }
            }
            assertNotNull(dialog, dialogs[k].getSimpleName());
            BaseDialog open = dialog;
            // The last dialog is cancelled only when there are two or more; with one dialog it
            // gets OK, and with two the first gets OK and the second Cancel.
            boolean last = k == dialogs.length - 1 && k > 0;
            SwingUtilities.invokeAndWait(() -> (last ? open.getCancelButton() : open.getOkButton()).doClick());
        }
        // Flushing the event queue lets the resize finish before the caller reads GRID_RANGES.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
