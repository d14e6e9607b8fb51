/*
 * Covers the Write Project Tcl dialog without showing it modally. The first test confirms an empty
 * output path, expecting a message, then a path without extension, expecting a write_project_tcl
 * command in the history and a script file with .tcl appended. The second test approves one
 * existing file in the browse button's file chooser, then types another existing path and confirms
 * while a background task is flagged. It checks that the typed file is left untouched. Dialogs are
 * suppressed except while the chooser is open.
 */
package ui.dlg.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.AppController;
import ui.PlanAhead;
import ui.dialog.PathChooserField;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.utils.AppEnvironment;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/** File > Project > Write Tcl writes the project script with ".tcl" added and the options as ticked. */
class WriteProjectTclDialogTest {

  /**
   * Depth-first search returning the first PathChooserField in child order, which the tests use as
   * the output path; null if none.
   */
  private static PathChooserField field(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof PathChooserField) {
        return (PathChooserField) child;
      }
      if (child instanceof Container) {
        PathChooserField f = field((Container) child);
        if (f != null) {
          return f;
        }
      }
    }
    return null;
  }

  @Test
  void okWritesTheProjectScript() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_tcl").toFile();
    AppController ac = AppController.getInstance();
    // The part given here must reappear in the script's create_project line.
    assertEquals(0, ac.execute("create_project tcl1 {" + dir + "} -part demo-a1"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    CommandHandler h = vc.findHandler(GuiCommand.WRITE_PROJECT_TCL);
    assertTrue(h.canExecute());

    // The dialog as the handler makes it, confirmed with an output name (no modal show).
    ProjectTclWriter.ensureRegistered();
    File out = new File(dir, "recreate.tcl");
    SwingUtilities.invokeAndWait(() -> {
      WriteProjectTclDialog d = new WriteProjectTclDialog(null, vc);
      // An empty path must stop okPressed with a message; the same dialog is then given a path
      // without .tcl.
      field(d.getContentPane()).setPath("");
      d.okPressed();
      assertEquals("No output file has been specified.", Dialogs.getLastMessage());
      field(d.getContentPane()).setPath(new File(dir, "recreate").getPath());
      d.okPressed();
    });
    // The command must end with the braced path including the added suffix, so <dir>/recreate
    // becomes <dir>/recreate.tcl.
    assertTrue(Engine.history().stream().anyMatch(c -> c.startsWith("write_project_tcl ") && c.endsWith(" {" + out.getPath() + "}")),
        Engine.history().toString());
    String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    // The script names the project location as the relative ./tcl1, not the temporary directory.
    assertTrue(text.contains("create_project tcl1 ./tcl1 -part demo-a1"), text);
    ac.execute("close_project");
  }

  /**
   * Returns the first JFileChooser nested anywhere in the container; a child holding one is
   * searched a second time to return it.
   */
  private static JFileChooser chooser(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof JFileChooser) {
        return (JFileChooser) child;
      }
      if (child instanceof Container && chooser((Container) child) != null) {
        return chooser((Container) child);
      }
    }
    return null;
  }

  /**
   * A file picked in the chooser gives no consent to overwrite another existing file typed in afterwards
   * (while a background task runs, the path check itself does not ask).
   */
  @Test
  void pickedFileGivesNoConsentForAnotherPath() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_tcl2").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project tcl2 {" + dir + "} -part demo-a1"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    ProjectTclWriter.ensureRegistered();
    File picked = new File(dir, "picked.tcl");
    File other = new File(dir, "other.tcl");
    // Both files start as keep, so an overwrite would show in the final compare.
    Files.write(picked.toPath(), "keep".getBytes(StandardCharsets.UTF_8));
    Files.write(other.toPath(), "keep".getBytes(StandardCharsets.UTF_8));

    WriteProjectTclDialog[] d = new WriteProjectTclDialog[1];
    SwingUtilities.invokeAndWait(() -> d[0] = new WriteProjectTclDialog(null, vc));
    // Suppression is lifted only for the browse click and restored once a file has been approved.
    Dialogs.setSuppressed(false);
    // invokeLater because the chooser is modal; the loop then looks for it among showing windows
    // every 100 ms, up to 100 tries.
    SwingUtilities.invokeLater(() -> field(d[0].getContentPane()).getBrowseButton().doClick());
    JFileChooser[] fc = new JFileChooser[1];
    for (int i = 0; i < 100 && fc[0] == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows()) {
          if (w.isShowing() && chooser(w) != null) {
            fc[0] = chooser(w);
          }
        }
      });
    }
    // Approving picked.tcl is the only consent given, and it is for that file, not for the path
    // typed next.
    SwingUtilities.invokeAndWait(() -> {
      fc[0].setSelectedFile(picked);
      fc[0].approveSelection();
    });
    Dialogs.setSuppressed(true);
    // The flag is cleared in finally, so a failure inside cannot leave later tests seeing a task
    // still running.
    AppEnvironment.backgroundTaskStarted();
    try {
      SwingUtilities.invokeAndWait(() -> {
        field(d[0].getContentPane()).setPath(other.getPath());
        d[0].okPressed();
      });
    } finally {
      AppEnvironment.backgroundTaskFinished();
    }
    // other.tcl still holds keep, so approving picked.tcl was not taken as consent to overwrite
    // it.
    assertEquals("keep", new String(Files.readAllBytes(other.toPath()), StandardCharsets.UTF_8));
    ac.execute("close_project");
  }
}
