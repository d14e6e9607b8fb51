/*
 * Tests a view context's close-design action and the lookup of command handlers. One test links a
 * design, fires the action, and expects the design unloaded and the project view current again.
 * Another checks the handler types found for the two download commands. A third registers a
 * counting handler on the window's container and runs it through the project view, which has none
 * of its own.
 */
package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.project.DesignNode;
import ui.views.container.ViewContainer;

/** The close-design action of a view context, and command dispatch through registerHandler. */
class ViewContextTest {

  /**
   * Two empty tasks in turn, so that events queued by the first round, and the tasks those queue,
   * have run before state is read.
   */
  private static void settle() throws Exception {
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
  }

  @Test
  void closeDesignActionClosesTheOpenDesign() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    File dir = Files.createTempDirectory("pa_close").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project p5 {" + dir + "}; link_design -name top"));
    settle();
    ViewContext vc = container.getViewContext();
    assertTrue(vc instanceof DesignView);
    DesignNode node = vc.getDesign();
    assertEquals("top", node.getName());
    assertFalse(node.isDirty());

    ActionHandler close = vc.getCloseDesignAction();
    // The toolbar component built from the action is a button carrying the action's text.
    assertEquals("Close design", ((AbstractButton) close.createToolBarComponent()).getText());
    // An unmodified design closes without a question.
    SwingUtilities.invokeAndWait(() -> close.actionPerformed(new ActionEvent(this, 0, "close")));
    settle();
    assertFalse(node.isLoaded());
    assertNull(vc.getDesign());
    // Once the design is gone, the container's current context is its project view again.
    assertSame(container.getProjectView(), container.getViewContext());
    // Closing again with no design open does nothing.
    vc.closeDesign();
    // A nonzero status from close_design confirms that no design is left open.
    assertTrue(ac.execute("close_design") != 0);
    ac.execute("close_project");
    settle();
  }

  @Test
  void projectViewHasTheXhubDownloadHandlers() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    CommandHandler h = ctx[0].getCurrentView().findHandler(GuiCommand.LAUNCH_XHUB_DOWNLOADER);
    assertTrue(h instanceof LaunchXhubDownloaderCommand);
    // The handler's window is the view it was found through.
    assertSame(ctx[0].getCurrentView(), h.getWindow());
    assertTrue(ctx[0].getCurrentView().findHandler(GuiCommand.LAUNCH_XHUB_PROJECT_DOWNLOADER) instanceof LaunchXhubProjectsCommand);
  }

  @Test
  void registeredHandlerIsFoundFromTheProjectViewAndRun() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    int[] runs = new int[1];
    // The handler counts its runs, and checkEnabled returning true lets runCommand execute it.
    CommandHandler h = new CommandHandler(container) {
      @Override
      protected boolean checkEnabled() {
        return true;
      }

      @Override
      protected void run() {
        runs[0]++;
      }

      @Override
      public String getHandlerName() {
        return "CountRuns";
      }
    };
    container.registerHandler(GuiCommand.OPEN_PROJECT, h);
    // The project view has no handler of its own: it falls back to the window's container.
    assertSame(h, container.getProjectView().findHandler(GuiCommand.OPEN_PROJECT));
    assertSame(GuiCommand.OPEN_PROJECT, h.getDescriptor());
    // runCommand returns true once a handler is found and run. It returns false for a command with
    // none, as the CLOSE_PROJECT checks show.
    assertTrue(container.getProjectView().runCommand(GuiCommand.OPEN_PROJECT));
    assertEquals(1, runs[0]);
    assertNull(container.findHandler(GuiCommand.CLOSE_PROJECT));
    assertFalse(container.runCommand(GuiCommand.CLOSE_PROJECT));
    assertNotNull(container.getViewManager());
  }
}
