/*
 * Checks the StaleRunDialog in two ways. The first test builds the dialog directly for two
 * implemented runs that are marked as needing a refresh, and reads the title and the visible
 * button texts. The second test opens an in-memory project in a window, marks impl_1 as routed,
 * and adds a source file. It then opens the implemented design first through the Flow menu's run
 * item and then through the handler, answering No and then Yes. The helpers find the showing
 * dialog by title, wait for it, and click a button by its exact text on the Swing thread.
 */
package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.DesignCommands;
import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.Design;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.project.Project;
import ui.utils.swing.Dialogs;

/** Several out-of-date implemented runs get the generic question with Yes / No. */
class StaleRunDialogTest {

  /**
   * Adds the text of each visible button in depth-first component order, so the list follows the
   * order of the components; it still looks inside containers that are not visible.
   */
  private static void buttons(Container c, List<String> out) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && child.isVisible()) {
        out.add(((AbstractButton) child).getText());
      }
      if (child instanceof Container) {
        buttons((Container) child, out);
      }
    }
  }

  @Test
  void staleImplementedRunsAskYesOrNo() throws Exception {
    Dialogs.setSuppressed(true);
    EngineObject p = Engine.create("project", "stale_demo", null);
    ArrayList<Design> runs = new ArrayList<>();
    for (String name : new String[] {"impl_1", "impl_2"}) {
      EngineObject r = Engine.create("run", name, p).set("IS_IMPLEMENTATION", "1")
          .set("STATUS", "route_design Complete!").set("NEEDS_REFRESH", "1");
      runs.add(new Design(r.handle()));
    }
    Project project = new Project(p.handle());
    List<String> texts = new ArrayList<>();
    StaleRunDialog[] d = new StaleRunDialog[1];
    SwingUtilities.invokeAndWait(() -> {
      // The dialog is built for both runs at once, which gives the generic question.
      d[0] = new StaleRunDialog(project, runs);
      buttons(d[0].getContentPane(), texts);
    });
    assertEquals("Implementation is Out-of-date", d[0].getTitle());
    // Exactly two visible buttons, Yes before No.
    assertEquals(List.of("Yes", "No"), texts);
    SwingUtilities.invokeAndWait(() -> d[0].dispose());
  }

  /** The showing dialog of that title, or null. */
  private static StaleRunDialog showing(String title) {
    // Returns the first showing StaleRunDialog with that title.
    for (java.awt.Window w : java.awt.Window.getWindows()) {
      if (w instanceof StaleRunDialog && w.isShowing() && title.equals(((StaleRunDialog) w).getTitle())) {
        return (StaleRunDialog) w;
      }
    }
    return null;
  }

  /**
   * Waits up to 100 × 50 ms, then looks once more, so it returns null if the dialog never
   * appeared.
   */
  private static StaleRunDialog waitFor(String title) throws Exception {
    for (int i = 0; i < 100 && showing(title) == null; i++) {
      Thread.sleep(50);
    }
    return showing(title);
  }

  /**
   * Depth-first search for a button whose text equals the given text exactly, or null.
   */
  private static AbstractButton button(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
        return (AbstractButton) child;
      }
      AbstractButton b = child instanceof Container ? button((Container) child, text) : null;
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  private static void press(StaleRunDialog d, String text) throws Exception {
    // Clicks on the Swing thread; if no button has that text, the null result throws inside the
    // task.
    SwingUtilities.invokeAndWait(() -> button(d.getContentPane(), text).doClick());
  }

  /** Flow > Open Implemented Design (its run item) warns about the run that a source added since put out of date; No keeps it closed, Yes opens it. */
  @Test
  void openingAnOutOfDateImplementedRunAsksFirst() throws Exception {
    Dialogs.setSuppressed(false);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project -in_memory stale_open; create_run synth_1 -flow Synthesis;"
        + " create_run impl_1 -flow Implementation -parent_run synth_1"));
    // Syncs the window with the new project before the Flow handler is looked up.
    SwingUtilities.invokeAndWait(() -> ctx[0].getViewContainer().syncProject());
    CommandHandler open = ctx[0].getViewContainer().findHandler(GuiCommand.GOTO_IMPLEMENTED_DESIGN);
    // not implemented yet: nothing to open
    assertFalse(open.canExecute());
    // the run is done, then a source is added: the run is out of date
    java.io.File v = java.nio.file.Files.createTempFile("stale", ".v").toFile();
    // The run is marked as routed and a new source file is added, both in one execute call.
    ac.execute("set_property STATUS {route_design Complete!} [get_runs impl_1]; add_files {" + v + "}");
    // the Flow menu checks its items in order: the RTL item's check reads the project's file sets, and the window stays free
    ctx[0].getViewContainer().findHandler(GuiCommand.GOTO_RTL_DESIGN).canExecute();
    assertTrue(open.canExecute());

    // Flow > Open Implemented Design lists the finished run; choosing it opens the design
    javax.swing.JMenuItem item = ui.views.design.results.PlanDesignLister.getResultItems(ctx[0].getViewContainer()).get(0);
    assertEquals("impl_1", item.getText());
    // The click is queued with invokeLater so the test thread can wait for the dialog it opens.
    SwingUtilities.invokeLater(item::doClick);
    StaleRunDialog d = waitFor("Implementation is Out-of-date");
    assertNotNull(d);
    press(d, "No");
    // After No, the Engine holds no design object for impl_1.
    assertNull(Engine.find(DesignCommands.KIND, "impl_1"));

    // Second attempt through the handler: after Yes, the design may appear later, so it is polled
    // for up to 5 s.
    SwingUtilities.invokeLater(open::execute);
    press(waitFor("Implementation is Out-of-date"), "Yes");
    for (int i = 0; i < 100 && Engine.find(DesignCommands.KIND, "impl_1") == null; i++) {
      Thread.sleep(50);
    }
    assertNotNull(Engine.find(DesignCommands.KIND, "impl_1"));
    ac.execute("close_project");
    SwingUtilities.invokeAndWait(() -> { });
  }
}
