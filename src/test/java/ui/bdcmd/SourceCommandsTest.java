/*
 * Checks source-management commands as the window's own handlers. Each test creates a window and
 * installs the application commands on the event thread. It then creates a project through the
 * controller and lets the event queue settle before looking up handlers by GuiCommand. Handlers
 * are judged by canExecute before and after running, and their effects are read back from engine
 * objects such as the default source set and its files. Commands whose work ends later are started
 * with invokeLater and polled for up to about five seconds.
 */
package ui.bdcmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.views.container.ViewContainer;

/** The Sources commands and Update IP Catalog reach DesignCommands from the window. */
class SourceCommandsTest {

  /**
   * Three empty rounds through the event queue instead of one, so that tasks queued by earlier
   * tasks also get to run.
   */
  private static void settle() throws Exception {
    for (int i = 0; i < 3; i++) {
      SwingUtilities.invokeAndWait(() -> { });
    }
  }

  @Test
  void autoOrderAndUpdateCatalogRunFromTheWindow() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    // Handlers are found before any project exists, and the same objects are used again after the
    // project is created.
    CommandHandler order = container.findHandler(GuiCommand.AUTO_FILE_ORDER);
    CommandHandler update = container.findHandler(GuiCommand.UPDATE_IP_REPOSITORY);
    assertNotNull(order);
    // no project: nothing to order
    assertFalse(order.canExecute());

    File dir = Files.createTempDirectory("srccmd").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project srccmd {" + dir + "}"));
    settle();
    EngineObject p = ProjectCommands.current();
    // The default source set's handle is kept so that its SOURCE_MGMT_MODE can be read once Auto
    // file order has run.
    long src = ui.project.projecti.ProjUtils_getDefaultSrcSet(p.handle());
    SwingUtilities.invokeAndWait(order::execute);
    assertEquals("All", Engine.get(src, EngineObject.class).getString("SOURCE_MGMT_MODE", ""));

    // Engine events are counted first, so only events raised after the update command starts are
    // searched.
    int before = Engine.events().size();
    // invokeLater rather than invokeAndWait leaves the test thread free to poll while the update
    // runs.
    SwingUtilities.invokeLater(update::execute);
    boolean refreshed = false;
    // Polls every 50 ms, at most 100 times (about 5 seconds), for a CREATE_IP_CATALOG event.
    for (int i = 0; i < 100 && !refreshed; i++) {
      Thread.sleep(50);
      refreshed = Engine.events().subList(before, Engine.events().size()).stream().anyMatch(e -> e.type.equals("CREATE_IP_CATALOG"));
    }
    assertTrue(refreshed);

    ac.execute("close_project");
    settle();
  }

  @Test
  void disableFileActsOnTheSelectedEnabledSources() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("srcen").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project srcen {" + dir + "}"));
    settle();
    long src = ui.project.projecti.ProjUtils_getDefaultSrcSet(ProjectCommands.current().handle());
    // Disable File acts on the selected sources that are enabled; with none it is off
    EngineObject top = Engine.create("file", new File(dir, "top.v").getPath(), Engine.get(src, EngineObject.class))
        .set("PATH", new File(dir, "top.v").getPath()).set("FILE_TYPE", "Verilog").set("IS_ENABLED", "1");
    CommandHandler disable = container.findHandler(GuiCommand.SRC_DISABLE);
    // Nothing is selected yet, so the handler must be off even though an enabled file exists.
    assertFalse(disable.canExecute());
    container.getViewContext().getSelectionManager().select(new ui.data.design.DesignFile(top.handle()));
    // A second SetEnabled built on the same view context only reads the target list: one target
    // before disabling, none after.
    SourceCommands.SetEnabled off = new SourceCommands.SetEnabled(container.getViewContext(), false);
    assertEquals(1, off.targets().size());
    SwingUtilities.invokeAndWait(disable::execute);
    assertEquals("0", top.getString("IS_ENABLED", ""));
    assertTrue(off.targets().isEmpty());
    assertFalse(disable.canExecute());

    // Move to Simulation Sources: the file goes to sim_1, after which there is nothing to move
    CommandHandler toSim = container.findHandler(GuiCommand.MOVE_TO_SIM_SET);
    // The same file is still selected; it is disabled now and is still expected to move.
    SwingUtilities.invokeAndWait(toSim::execute);
    assertEquals("sim_1", top.parent.name);
    assertFalse(toSim.canExecute());
    ac.execute("close_project");
    settle();
  }
  /** Flow > Open Elaborated Design is off without design sources and elaborates them into a design. */
  @Test
  void openElaboratedDesignNeedsDesignSources() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("srcelab").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project srcelab {" + dir + "}"));
    settle();
    CommandHandler elab = ctx[0].getViewContainer().findHandler(GuiCommand.GOTO_RTL_DESIGN);
    // The project has no design sources yet, so the command is off.
    assertFalse(elab.canExecute());
    File top = new File(dir, "top.v");
    Files.write(top.toPath(), "module top(); endmodule\n".getBytes());
    ui.project.Project project = ctx[0].getViewContainer().getProject();
    // Adds top.v to the default source set through the UI-side DesignCommands; the two flags are
    // passed as false and true.
    DesignCommands.addFilesToFileSet(project, project.getFileSetManager().getDefaultSrcSet(), java.util.List.of(top), false, true);
    // Started with invokeLater so that this thread can poll for the design to appear.
    SwingUtilities.invokeLater(elab::execute);
    // Polls up to 100 times at 50 ms for a current design to exist.
    for (int i = 0; i < 100 && engine.DesignCommands.current() == null; i++) {
      Thread.sleep(50);
    }
    // The new design's name must end in elaborated; the name doubles as the failure message.
    assertTrue(engine.DesignCommands.current().name.endsWith("elaborated"), engine.DesignCommands.current().name);
    ac.execute("close_project");
    settle();
  }
}
