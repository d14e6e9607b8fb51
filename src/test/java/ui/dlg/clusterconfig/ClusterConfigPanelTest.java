/*
 * Exercises the cluster configuration form without a dialog. A stub host records the form's
 * setModified calls. The form is built and loaded on the event thread, then compared with, edited
 * against and saved into a configuration made by an engine command. The built-in configuration is
 * checked only through its editable flag and an engine command.
 */
package ui.dlg.clusterconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.data.experiment.ClusterConfig;
import ui.data.experiment.ClusterConfigs;
import ui.dlg.remotehosts.ClusterConfigHost;
import ui.utils.swing.text.TextField;

/** The cluster configuration form edits an engine configuration and tells its host. */
class ClusterConfigPanelTest {

  /**
   * Minimal host: only setModified keeps state, so the test can see that saving reports a change;
   * the other callbacks do nothing.
   */
  static class Host extends JPanel implements ClusterConfigHost {
    boolean modified;

    @Override
    public void typeSelectionChanged() {
    }

    @Override
    public void setModified(boolean m) {
      modified = m;
    }

    @Override
    public void clusterConfigAdded(ClusterConfig config) {
    }
  }

  /**
   * Gathers TextFields depth-first in child order without looking inside a TextField. The order
   * matters because fields.get(1) is taken as the submit command field, which the later
   * getSubmitCommand assertion confirms.
   */
  private static void collect(Container c, List<TextField> out) {
    for (Component child : c.getComponents()) {
      if (child instanceof TextField) {
        out.add((TextField) child);
      } else if (child instanceof Container) {
        collect((Container) child, out);
      }
    }
  }

  @Test
  void editingASubmitCommandSetsItOnTheConfiguration() throws Exception {
    ClusterConfigs.getAll();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_cluster_configuration -submit_cmd {qsub -V} -kill_cmd {qdel} -type SGE myq"));
    ClusterConfig config = ClusterConfigs.findByName("myq");
    Host host = new Host();
    ClusterConfigPanel[] panel = new ClusterConfigPanel[1];
    SwingUtilities.invokeAndWait(() -> {
      panel[0] = new ClusterConfigPanel(host, null, null);
      panel[0].loadConfig(config, false);
    });
    ClusterConfigPanel p = panel[0];
    assertEquals("qsub -V", p.getSubmitCommand());
    assertEquals("SGE", p.getType());
    // A freshly loaded form matches its configuration.
    assertFalse(p.isModified(config));
    // The name is taken, so the form does not validate as a new configuration (no dialog when syncing).
    assertFalse(p.validateInput(false, true));

    List<TextField> fields = new ArrayList<>();
    collect(p, fields);
    // The edit runs on the event thread; isModified then sees the form differ from config.
    SwingUtilities.invokeAndWait(() -> fields.get(1).setText("qsub -V -q long"));
    assertTrue(p.isModified(config));
    // saveConfig writes the form into config and calls the host's setModified, which the next
    // assertion checks.
    p.saveConfig(config, false);
    assertTrue(host.modified);
    assertEquals("qsub -V -q long", config.getSubmitCommand());

    // A predefined configuration is read-only: never modified, and the engine refuses edits.
    ClusterConfig builtIn = ClusterConfigs.findByName("sge_default");
    assertFalse(builtIn.isEditable());
    // A nonzero exit value means the engine refused to redefine the built-in name.
    assertTrue(ac.execute("create_cluster_configuration -type LSF sge_default") != 0);
  }
}
