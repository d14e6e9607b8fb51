package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.data.experiment.ClusterConfigs;
import ui.frmwork.AppSettings;

/** The number-of-jobs choice is kept per launch kind and is what run launches use. */
class JobsPanelTest {

  @Test
  void chosenJobCountIsRememberedAndUsedByLaunches() throws Exception {
    int cpus = Runtime.getRuntime().availableProcessors();
    AppSettings.getInstance().setInt("LAUNCH_NUM_JOBS", 99);
    JobsPanel[] p = new JobsPanel[1];
    SwingUtilities.invokeAndWait(() -> {
      p[0] = new JobsPanel(false);
      // A stored count the host cannot offer falls back to the default, capped at the CPU count.
      p[0].loadPreferredJobs(cpus + 4);
    });
    assertEquals(cpus, p[0].getSelectedJobs().intValue());
    assertFalse(p[0].trySelectJobs(cpus + 1));

    SwingUtilities.invokeAndWait(() -> {
      p[0].trySelectJobs(1);
      p[0].savePreferredJobs();
    });
    assertEquals(1, AppSettings.getInstance().getInt("LAUNCH_NUM_JOBS", 0));
    assertEquals(1, ClusterConfigs.getJobCount(false));
    assertEquals(1, JobsPanel.defaultJobs(false));
  }
}
