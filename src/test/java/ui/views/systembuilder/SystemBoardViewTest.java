/*
 * Builds a block design while the BI tab flow parameter is on, then turns the parameter off and
 * marks the design as a system design. Only after that is a board defined in the engine and set as
 * the project's board part. The test then asks the Board components pane's SystemBoardView, on the
 * event thread, whether it has nothing to show, and expects true.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.utils.swing.Dialogs;
import ui.views.PaneId;

/** The Board tab of a system design can be asked for its visibility once a board is set later. */
class SystemBoardViewTest {

    @Test
    void systemDesignWithALaterBoardHasNothingToShow() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("sbv_later").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project sbvlater {" + dir + "}"));
        assertEquals(0, ac.execute("set_param project.enableBITabFlow 1"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} sys_1"));
        // Pending events run before the parameter is turned back off, so the design's view exists
        // by then.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, ac.execute("set_param project.enableBITabFlow 0"));
        assertEquals(0, ac.execute("set_property IS_SYSTEM_DESIGN 1 [current_bd_design]"));
        BlockDesignView view = BlockDesignViewFactory.getView(BlockDesign.getCurrent());
        // The pane is fetched by id and unwrapped to the view inside it.
        SystemBoardView pane = (SystemBoardView) ((BoardComponentsPane) view.getPane(PaneId.SYSTEM_BOARD_COMPONENTS)).getView();
        // The board object is created, with a vendor, before board_part names it, so the property
        // refers to an existing board.
        Engine.create("board", "sbv.org:b1:part0:1.0", null).set("vendor", "sbv.org");
        assertEquals(0, ac.execute("set_property board_part sbv.org:b1:part0:1.0 [current_project]"));
        // A one-element array carries the answer back from the event thread.
        boolean[] r = new boolean[1];
        SwingUtilities.invokeAndWait(() -> r[0] = pane.hasNothingToShow());
        assertTrue(r[0]);
    }
}
