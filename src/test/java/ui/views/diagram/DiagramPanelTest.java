/*
 * Creates a project, a block design and a hierarchical cell through commands. Then, on the event
 * thread, it opens the cell's canvas through the design's diagram panel, closes it in the window's
 * view manager and opens it again. The reopened canvas must be a new panel that is registered with
 * the manager.
 */
package ui.views.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.data.model.HierBlock;
import ui.frmwork.AppContext;
import ui.utils.swing.Dialogs;
import ui.views.manager.ViewManager;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.BlockDesignViewFactory;
import ui.views.systembuilder.DesignPanel;

/** A hierarchy block's canvas in the main window, closed and opened again. */
class DiagramPanelTest {

  @Test
  void reopeningAClosedHierarchyCanvasShowsANewOne() throws Exception {
    Dialogs.setSuppressed(true);
    PlanAhead.installParts();
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    File dir = Files.createTempDirectory("p3_hier").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project p3hier {" + dir + "}"));
    assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} hier_1"));
    assertEquals(0, ac.execute("create_bd_cell -type hier h1"));
    // Two empty event-thread calls let the work queued by the commands run, and the second drains
    // anything the first one queued, before the view is fetched.
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    BlockDesignView view = BlockDesignViewFactory.getView(BlockDesign.getCurrent());
    HierBlock h1 = (HierBlock) BlockDesign.getCurrent().getTopCell().findChild("h1");
    ViewManager windowViews = ctx[0].getViewContainer().getViewManager();
    SwingUtilities.invokeAndWait(() -> {
      DiagramPanel diagram = view.getDiagramPanel();
      DesignPanel first = diagram.openView(h1);
      assertTrue(windowViews.getViews().contains(first));
      // The first panel is closed through the window's view manager, not through the diagram
      // panel.
      windowViews.closeView(first, false);
      // Reopening must not hand back the closed panel, and the new panel must be registered with
      // the window again.
      DesignPanel again = diagram.openView(h1);
      assertNotSame(first, again);
      assertTrue(windowViews.getViews().contains(again));
    });
  }
}
