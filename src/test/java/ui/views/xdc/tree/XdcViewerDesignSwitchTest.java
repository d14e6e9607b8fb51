/*
 * Opens a window with its commands installed, creates a project whose one constraint file is read
 * into a design named "first", then opens the Timing Constraints view and stages an unapplied edit
 * of that constraint. Linking a second design must bring up a "Close View" dialog, and answering
 * No must keep the same view with its edit still pending. Applying afterwards must write the edit
 * into the first design's constraint while "second" stays the current design. Swing work runs on
 * the event thread through invokeAndWait, and the test polls with sleeps wherever the view or
 * dialog appears later.
 */
package ui.views.xdc.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.container.ViewContainer;

/** An edit waiting for Apply all is not dropped without a word when another design is shown. */
class XdcViewerDesignSwitchTest {

  @Test
  void aPendingEditAsksBeforeAnotherDesignIsShown() throws Exception {
    // A one-slot array lets the lambda run on the event thread hand the new context back to the
    // test thread.
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    File dir = Files.createTempDirectory("xdcswitch").toFile();
    Files.writeString(new File(dir, "top.xdc").toPath(), "set_max_delay 3 -from a -to b\n");
    assertEquals(0, ac.execute("create_project xs {" + dir + "/p}; add_files {" + dir + "/top.xdc}; link_design -name first"));
    SwingUtilities.invokeAndWait(() -> container.findHandler(GuiCommand.TIMING_CONSTRAINTS_WINDOW).execute());
    XdcViewer view = null;
    // Polls up to 50 times at 100 ms; the empty invokeAndWait lets queued event-thread work finish
    // before the view manager is asked.
    for (int i = 0; i < 50 && view == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
      view = (XdcViewer) container.getViewManager().getView(XdcViewer.TYPE);
    }
    assertNotNull(view);
    XdcViewer v = view;
    SwingUtilities.invokeAndWait(() -> {
      // Rows run root, file, constraint, so row 2 is the file's single constraint.
      v.getTreePanel().getTable().setRowSelectionInterval(2, 2);
      v.getEditManager().getChangeSet().edit(v.getSelectedConstraint(), "set_max_delay 3.5 -from a -to b");
    });

    // a second design opens: the window asks; No keeps the window and its edit
    assertEquals(0, ac.execute("link_design -name second"));
    JDialog question = null;
    // Up to 100 polls of 50 ms, each scanning every open window for a showing dialog with that
    // title.
    for (int i = 0; i < 100 && question == null; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing() && "Close View".equals(((JDialog) w).getTitle())) {
          question = (JDialog) w;
        }
      }
    }
    assertNotNull(question);
    AbstractButton no = ui.utils.swing.ComponentFinder.findButtonByLabel(question, "No", true, true);
    // The click is queued rather than waited on, so the test thread can go on polling until the
    // dialog closes.
    SwingUtilities.invokeLater(no::doClick);
    for (int i = 0; i < 100 && question.isShowing(); i++) {
      Thread.sleep(50);
    }
    SwingUtilities.invokeAndWait(() -> { });
    assertSame(v, container.getViewManager().getView(XdcViewer.TYPE));
    // The edit is still waiting for Apply all.
    assertFalse(v.getEditManager().getChangeSet().isEmpty());

    // the kept view's Apply All Changes changes its own design's constraint while the second is shown and stays current
    ui.utils.swing.Dialogs.setSuppressed(true); // a refusal goes to the log
    SwingUtilities.invokeAndWait(() -> v.getEditManager().getChangeSet().getApplyAllAction().actionPerformed(null));
    EngineObject d = Engine.find(engine.DesignCommands.KIND, "first");
    // The first design's only constraint now carries the edited text, although it is not the
    // current design.
    assertEquals("set_max_delay 3.5 -from a -to b", d.children("timing_constraint").get(0).getString("COMMAND", ""));
    assertEquals("second", engine.DesignCommands.current().name);
    // The final empty invokeAndWait lets the event thread handle what closing the project queues.
    ac.execute("close_project");
    SwingUtilities.invokeAndWait(() -> { });
  }
}
