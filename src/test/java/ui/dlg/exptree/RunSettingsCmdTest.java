/*
 * Opens the dialog of the IMPL_SETTINGS command in a window whose project has synth_1, impl_1 and
 * the active impl_2. impl_1 starts with directive TimingClosure and checkpoint /w/old.dcp. The
 * tests pick a run in the dialog's run combo, set the checkpoint combo found by its class name,
 * confirm, and read the run properties back with get_property. show reruns the stored handler and
 * waits for the dialog to appear. The @AfterEach method closes the project with dialogs
 * suppressed, so that no test starts with a project still open.
 */
package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;

/** Flow > Settings > Implementation Settings... picks a run and its incremental checkpoint. */
class RunSettingsCmdTest {

  /**
   * The shared controller, used both to set up the project and to read properties back.
   */
  private final AppController ac = AppController.getInstance();

  /** Opens the dialog of the command in a window with synth_1, impl_1 and the active impl_2. */
  private RunSettingsCmd.SettingsDialog open() throws Exception {
    // The plain form uses an in-memory project.
    return open("create_project -in_memory settings_p");
  }

  /**
   * createProject is placed before the fixed run setup, so a test can use a project on disk that
   * already has files.
   */
  private RunSettingsCmd.SettingsDialog open(String createProject) throws Exception {
    Dialogs.setSuppressed(false);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    // impl_1 gets a directive and a checkpoint, while the active impl_2 gets neither; the later
    // asserts depend on this difference.
    assertEquals(0, ac.execute(createProject + "; create_run synth_1 -flow Synthesis;"
        + " create_run impl_1 -flow Implementation -parent_run synth_1; create_run impl_2 -flow Implementation"
        + " -parent_run synth_1; set_property ACTIVE_RUN impl_2 [current_project];"
        + " set_property -dict {DIRECTIVE TimingClosure INCREMENTAL_CHECKPOINT /w/old.dcp} [get_runs impl_1]"));
    // The window is synced with the project before the handler is looked up and asked whether it
    // can run.
    SwingUtilities.invokeAndWait(() -> ctx[0].getViewContainer().syncProject());
    h = ctx[0].getViewContainer().findHandler(GuiCommand.IMPL_SETTINGS);
    assertTrue(h.canExecute());
    return show();
  }

  /**
   * Set by open and reused by show, so the dialog can be opened again for the same window.
   */
  private CommandHandler h;

  /** Runs the command; its dialog. */
  private RunSettingsCmd.SettingsDialog show() throws Exception {
    // execute is queued with invokeLater, so the test thread is not held while the dialog is
    // showing and can look for it.
    SwingUtilities.invokeLater(h::execute);
    // The test looks for the dialog up to 100 times, 50 ms apart, and returns null if it never
    // shows.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof RunSettingsCmd.SettingsDialog && w.isShowing()) {
          return (RunSettingsCmd.SettingsDialog) w;
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  /**
   * Depth-first search for the first JComboBox whose class has the simple name
   * DesignCheckpointCombo, or null.
   */
  private static JComboBox<?> checkpointCombo(Container c) {
    for (Component k : c.getComponents()) {
      if (k instanceof JComboBox && k.getClass().getSimpleName().equals("DesignCheckpointCombo")) {
        return (JComboBox<?>) k;
      }
      JComboBox<?> b = k instanceof Container ? checkpointCombo((Container) k) : null;
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  /**
   * Runs get_property and returns the controller's result string; a property with no value comes
   * back as "".
   */
  private String property(String name, String run) {
    ac.execute("get_property " + name + " [get_runs " + run + "]");
    return ac.getResult();
  }

  @AfterEach
  void close() throws Exception {
    // Dialogs are suppressed first, so nothing shown while the project closes can hold the test.
    Dialogs.setSuppressed(true);
    ac.execute("close_project");
    // Waits for the Swing thread to finish the events queued by the close.
    SwingUtilities.invokeAndWait(() -> { });
  }

  @Test
  void pickedRunGetsTheChosenCheckpoint() throws Exception {
    RunSettingsCmd.SettingsDialog d = open();
    assertNotNull(d);
    assertEquals("Implementation Settings", d.getTitle());
    // Only the two implementation runs are listed.
    assertEquals(2, d.runCombo.getItemCount(), "synth_1 is not listed");
    assertEquals("impl_2 (active)", d.runCombo.getItemText(d.runCombo.getSelectedObject()));
    assertFalse(d.chooser.isSpecifyCheckpointSelected(), "impl_2 has no checkpoint yet");

    SwingUtilities.invokeAndWait(() -> {
      // Index 0 is impl_1, and choosing it loads that run's checkpoint and directive into the
      // chooser.
      d.runCombo.setSelectedIndex(0);
      assertTrue(d.chooser.isSpecifyCheckpointSelected(), "impl_1 has one");
      assertEquals("TimingClosure", d.chooser.getDirective());
      // what "Add new design checkpoint" puts in the list after the file chooser
      @SuppressWarnings("unchecked")
      JComboBox<Object> files = (JComboBox<Object>) checkpointCombo(d.chooser);
      files.insertItemAt("/w/new.dcp", 0);
      files.setSelectedItem("/w/new.dcp");
      // confirm runs on the Swing thread, and a successful confirm closes the dialog.
      d.confirm();
    });
    assertFalse(d.isShowing());
    assertEquals("/w/new.dcp", property("INCREMENTAL_CHECKPOINT", "impl_1"));
    assertEquals("1", property("INCREMENTAL", "impl_1"));
    assertEquals("TimingClosure", property("DIRECTIVE", "impl_1"));
    // The run that was not picked keeps an empty checkpoint.
    assertEquals("", property("INCREMENTAL_CHECKPOINT", "impl_2"));
  }

  /** A checkpoint copied into the project is offered beside the constraint set's own when the settings reopen. */
  @Test
  void copiedCheckpointIsOfferedAgain() throws Exception {
    // Two checkpoint files with the same content: own.dcp is added to the constraint set, and
    // prev.dcp is picked from outside the project.
    java.io.File dir = java.nio.file.Files.createTempDirectory("incr").toFile();
    java.io.File own = java.nio.file.Files.write(new java.io.File(dir, "own.dcp").toPath(), "design top\n".getBytes()).toFile();
    java.io.File prev = java.nio.file.Files.write(new java.io.File(dir, "prev.dcp").toPath(), "design top\n".getBytes()).toFile();
    RunSettingsCmd.SettingsDialog d = open("create_project settings_p {" + dir + "/p}; add_files -fileset constrs_1 {" + own + "}");
    SwingUtilities.invokeAndWait(() -> {
      d.runCombo.setSelectedIndex(0);
      @SuppressWarnings("unchecked")
      JComboBox<Object> files = (JComboBox<Object>) checkpointCombo(d.chooser);
      // The constraint set's own checkpoint is listed first before anything is added.
      assertEquals("own.dcp", files.getItemAt(0).toString());
      files.insertItemAt(prev.getPath(), 0);
      files.setSelectedItem(prev.getPath());
      // With "Copy sources" ticked, the chosen file is copied into the project, and the run then
      // points at the copy under imports.
      copySources(d.chooser).setSelected(true);
      d.confirm();
    });
    String imported = property("INCREMENTAL_CHECKPOINT", "impl_1");
    assertTrue(imported.endsWith("imports/prev.dcp"), imported);
    // show runs the same handler again to reopen the dialog.
    RunSettingsCmd.SettingsDialog again = show();
    SwingUtilities.invokeAndWait(() -> {
      again.runCombo.setSelectedIndex(0);
      // After reopening, the combo must show the imported prev.dcp for impl_1.
      assertEquals("prev.dcp", checkpointCombo(again.chooser).getSelectedItem().toString());
      again.dispose();
    });
  }

  /**
   * Depth-first search for the first JCheckBox whose label starts with "Copy sources", or null.
   */
  private static javax.swing.JCheckBox copySources(Container c) {
    for (Component k : c.getComponents()) {
      javax.swing.JCheckBox b = k instanceof javax.swing.JCheckBox && ((javax.swing.JCheckBox) k).getText().startsWith("Copy sources")
          ? (javax.swing.JCheckBox) k : k instanceof Container ? copySources((Container) k) : null;
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  @Test
  void checkpointWithoutFileIsRefused() throws Exception {
    RunSettingsCmd.SettingsDialog d = open();
    // Suppression is turned on only after the dialog is open, so the refusal message is recorded
    // for getLastMessage.
    Dialogs.setSuppressed(true);
    SwingUtilities.invokeAndWait(() -> {
      // impl_1 is picked and confirmed with no file chosen in the checkpoint combo.
      d.runCombo.setSelectedIndex(0);
      d.confirm();
    });
    assertEquals("Please select an existing file.", Dialogs.getLastMessage());
    // The refused dialog stays open, and impl_1 keeps its old checkpoint.
    assertTrue(d.isShowing());
    assertEquals("/w/old.dcp", property("INCREMENTAL_CHECKPOINT", "impl_1"));
    SwingUtilities.invokeAndWait(d::dispose);
  }
}
