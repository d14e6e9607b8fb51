/*
 * Drives the cluster configuration dialog's LSF page through its named Swing components.
 * Configurations are first made with engine commands. The dialog is then opened on the event
 * thread, and the test thread polls until the named chooser exists before it selects, edits and
 * clicks on the event thread. The helpers search the component tree by name or by button text.
 * Messages are suppressed so the last one can be read back, and every test disposes its dialog or
 * all windows at the end.
 */
package ui.dlg.clusterconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.data.experiment.ClusterConfigs;

/** Configure LSF: the LSF page stores an edit of the shown configuration, and a rename replaces it. */
class ClusterConfigDialogTest {

  /**
   * Depth-first search by component name: a child whose name matches is returned before any of its
   * descendants are searched, so the first match in child order wins, and null comes back when
   * nothing matches.
   */
  private static Component find(Container c, String name) {
    for (Component k : c.getComponents()) {
      Component f = name.equals(k.getName()) ? k : k instanceof Container ? find((Container) k, name) : null;
      if (f != null) {
        return f;
      }
    }
    return null;
  }

  /** Shows the LSF page on a configuration, sets a field and presses OK. */
  private static void edit(String config, String field, String value) throws Exception {
    // The one-element array lets the lambda that runs on the event thread hand the dialog it
    // builds back to the test thread, since a lambda may only capture effectively final locals.
    ClusterConfigDialog[] d = new ClusterConfigDialog[1];
    // invokeLater does not wait for the dialog to open; readiness is detected by the polling loop
    // below.
    SwingUtilities.invokeLater(() -> {
      d[0] = new ClusterConfigDialog(null);
      d[0].showLsfTab();
      d[0].openDialog();
    });
    // Polls up to 100 times at 50 ms, about 5 seconds, until the dialog exists and its chooser has
    // been built; on timeout the loop just ends and the later lookup gets null.
    for (int i = 0; i < 100 && (d[0] == null || find(d[0], "ClusterConfigDialog_CLUSTER") == null); i++) {
      Thread.sleep(50);
    }
    // Selection, field edit and OK click run in one event-thread task, so the chosen configuration
    // is loaded before the field is changed and the button pressed.
    SwingUtilities.invokeAndWait(() -> {
      ((JComboBox<?>) find(d[0], "ClusterConfigDialog_CLUSTER")).setSelectedItem(config);
      ((JTextComponent) find(d[0], field)).setText(value);
      ((AbstractButton) find(d[0], "BaseDialog_OK")).doClick(0);
    });
    // Waits up to about 5 seconds for OK to close the dialog; if validation refused the values it
    // stays showing, and the assertion reports the last suppressed message as its failure text.
    for (int i = 0; i < 100 && d[0].isShowing(); i++) {
      Thread.sleep(50);
    }
    assertFalse(d[0].isShowing(), ui.utils.swing.Dialogs.getLastMessage());
    // The empty task drains events queued while closing before the caller reads the stored
    // configuration.
    SwingUtilities.invokeAndWait(() -> { });
  }

  /**
   * Like find, but matches an AbstractButton by its text, depth-first, returning the first hit or
   * null.
   */
  private static AbstractButton button(Container c, String text) {
    for (Component k : c.getComponents()) {
      AbstractButton f = k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) ? (AbstractButton) k
          : k instanceof Container ? button((Container) k, text) : null;
      if (f != null) {
        return f;
      }
    }
    return null;
  }

  /** Makes an SGE configuration of the name and opens the dialog's LSF page (as Configure LSF does). */
  private static ClusterConfigDialog openLsfPageWith(String name) throws Exception {
    // With dialogs suppressed, messages are recorded instead of shown, so getLastMessage can be
    // asserted.
    ui.utils.swing.Dialogs.setSuppressed(true);
    ClusterConfigs.getAll();
    // An exit value of 0 from execute is taken as success; braces group each option value.
    assertEquals(0, AppController.getInstance().execute("create_cluster_configuration -submit_cmd {qsub} -kill_cmd {qdel} -type SGE " + name));
    ClusterConfigDialog[] d = new ClusterConfigDialog[1];
    SwingUtilities.invokeLater(() -> {
      d[0] = new ClusterConfigDialog(null);
      d[0].showLsfTab();
      d[0].openDialog();
    });
    for (int i = 0; i < 100 && (d[0] == null || find(d[0], "ClusterConfigDialog_CLUSTER") == null); i++) {
      Thread.sleep(50);
    }
    return d[0];
  }

  @Test
  void applyRefusesAnEmptiedSubmitCommand() throws Exception {
    ClusterConfigDialog[] d = {openLsfPageWith("grid_q")};
    SwingUtilities.invokeAndWait(() -> {
      ((JComboBox<?>) find(d[0], "ClusterConfigDialog_CLUSTER")).setSelectedItem("grid_q");
      JTextComponent submit = (JTextComponent) find(d[0], "ClusterConfigOptionPanel_SUBMIT_COMMAND");
      submit.setText("");
      // A synthetic Delete key release follows setText, so any key listener on the field reacts as
      // it would to a typed change.
      submit.dispatchEvent(new KeyEvent(submit, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
      button(d[0], "Apply").doClick(0);
    });
    assertEquals("The values on page 'LSF' are not valid.", ui.utils.swing.Dialogs.getLastMessage());
    // The refused Apply leaves the stored submit command at its created value "qsub".
    assertEquals("qsub", ClusterConfigs.findByName("grid_q").getSubmitCommand().trim());
    SwingUtilities.invokeAndWait(d[0]::dispose);
  }

  @Test
  void applyOfARenameShowsTheNewName() throws Exception {
    ClusterConfigDialog[] d = {openLsfPageWith("old_q")};
    // The chooser is fetched once and reused, so the polling loop below can read its selection
    // from the test thread.
    JComboBox<?> chooser = (JComboBox<?>) find(d[0], "ClusterConfigDialog_CLUSTER");
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedItem("old_q");
      ((JTextComponent) find(d[0], "ClusterConfigOptionPanel_NAME")).setText("new_q");
      button(d[0], "Apply").doClick(0);
    });
    // The new name appears in the chooser only after later events run, so selection is polled for
    // about 5 seconds.
    for (int i = 0; i < 100 && !"new_q".equals(chooser.getSelectedItem()); i++) {
      Thread.sleep(50);
    }
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("new_q", chooser.getSelectedItem());
    // -1 is DefaultComboBoxModel's not-found index, so the old name was removed rather than kept
    // beside the new one.
    assertEquals(-1, ((javax.swing.DefaultComboBoxModel<?>) chooser.getModel()).getIndexOf("old_q"));
    SwingUtilities.invokeAndWait(d[0]::dispose);
  }

  @Test
  void editAndRenameAConfiguration() throws Exception {
    ui.utils.swing.Dialogs.setSuppressed(true);
    ClusterConfigs.getAll();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_cluster_configuration -submit_cmd {bsub} -kill_cmd {bkill} -type LSF team_q"));
    edit("team_q", "ClusterConfigOptionPanel_SUBMIT_COMMAND", "bsub -q long");
    assertEquals("bsub -q long", ClusterConfigs.findByName("team_q").getSubmitCommand().trim());
    // The rename runs after the submit edit, so the assertions below show the edited command
    // carried over to night_q while team_q no longer resolves.
    edit("team_q", "ClusterConfigOptionPanel_NAME", "night_q");
    assertNull(ClusterConfigs.findByName("team_q"));
    assertEquals("bsub -q long", ClusterConfigs.findByName("night_q").getSubmitCommand().trim());
    // Disposes every window, including any left by edit, so none outlives the test.
    for (Window w : Window.getWindows()) {
      w.dispose();
    }
  }
}
