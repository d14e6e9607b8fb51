/*
 * Builds small DFX projects directly in the engine: a project, implementation runs, a partition
 * definition and one pr_configuration. These are wrapped in Project and ModuleAssociationModel,
 * and ConfigRunsPanel is built on the event thread. The tests cover run creation from the empty
 * page, the instance toggle's rebuild and a cancelled auto create. Each test uses its own project
 * name.
 */
package ui.dlg.configruns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.project.Project;
import ui.views.ViewContext;

/** The "Standard DFX" link of the empty runs page creates the impl run with the first configuration. */
class ConfigRunsPanelTest {

  @Test
  void standardDfxCreatesTheImplRunWithTheFirstConfiguration() throws Exception {
    // A null parent makes the project a top-level engine object.
    EngineObject p = Engine.create("project", "dfx_runs", null);
    // set returns the object, so properties chain on the new run.
    Engine.create("run", "impl_1", p).set("IS_IMPLEMENTATION", "1").set("STRATEGY", "Default")
        .set("REPORT_STRATEGY", "Timing");
    EngineObject pd = Engine.create("partition_def", "rp_shift", p);
    pd.set("INSTANCES", "u_shift");
    Engine.create("rm", "shift_left", pd);
    Engine.create("pr_configuration", "config_1", p);
    Project project = new Project(p.handle());
    ModuleAssociationModel model = new ModuleAssociationModel(project);
    // The model sees the single configuration, which createRuns pairs with the run below.
    assertEquals(1, model.getConfigurations().size());

    ConfigRunsPanel[] panel = new ConfigRunsPanel[1];
    SwingUtilities.invokeAndWait(() -> panel[0] = new ConfigRunsPanel(new ViewContext(null, project, null), model));
    assertTrue(panel[0].getModifiedRuns().isEmpty());

    // What the overlay's "Standard DFX" link (ImplRunsSetupListener) runs.
    SwingUtilities.invokeAndWait(() -> panel[0].createRuns(false));
    ArrayList<ConfigRunsPanel.ConfigRun> runs = panel[0].getModifiedRuns();
    assertEquals(1, runs.size());
    // The existing impl_1 is reused rather than a new run being made, paired with config_1, the
    // first and only configuration.
    assertEquals("impl_1", runs.get(0).getName());
    assertEquals("config_1", runs.get(0).getConfiguration().getName());
    assertFalse(panel[0].hasNoneConfiguration());
    assertTrue(panel[0].allChildrenValid());
    // A second call does nothing once runs exist.
    SwingUtilities.invokeAndWait(() -> panel[0].createRuns(false));
    assertEquals(1, panel[0].getModifiedRuns().size());
  }

  @Test
  void showingInstancesKeepsATopLevelRun() throws Exception {
    EngineObject p = Engine.create("project", "dfx_runs2", null);
    // With IS_CONFIG_RUN set, the panel lists impl_1 as a row, as the count below shows.
    Engine.create("run", "impl_1", p).set("IS_IMPLEMENTATION", "1").set("IS_CONFIG_RUN", "1").set("STRATEGY", "Default")
        .set("REPORT_STRATEGY", "Timing");
    Engine.create("partition_def", "rp_shift", p);
    Engine.create("pr_configuration", "config_1", p);
    Project project = new Project(p.handle());
    ModuleAssociationModel model = new ModuleAssociationModel(project);
    ConfigRunsPanel[] panel = new ConfigRunsPanel[1];
    SwingUtilities.invokeAndWait(() -> panel[0] = new ConfigRunsPanel(new ViewContext(null, project, null), model));
    assertEquals(1, panel[0].getItemCount(), "impl_1, a top-level run");

    // The toolbar's "Show PartitionDef Instances" toggle rebuilds the rows from the registered runs.
    ui.utils.swing.toggle.ResourceToggleButton toggle = (ui.utils.swing.toggle.ResourceToggleButton)
        ui.utils.swing.ComponentFinder.findComponents(panel[0], ui.utils.swing.toggle.ResourceToggleButton.class).get(0);
    SwingUtilities.invokeAndWait(toggle::doClick);
    // The rebuild keeps the one top-level run and adds no rows for rp_shift, which has no
    // instances set.
    assertEquals(1, panel[0].getItemCount());
  }

  @Test
  void cancellingTheAutoCreateDialogLeavesTheFlaggedRuns() throws Exception {
    EngineObject p = Engine.create("project", "dfx_runs3", null);
    Engine.create("run", "impl_1", p).set("IS_IMPLEMENTATION", "1").set("IS_CONFIG_RUN", "1").set("STRATEGY", "Default")
        .set("REPORT_STRATEGY", "Timing");
    Engine.create("run", "impl_2", p).set("IS_IMPLEMENTATION", "1").set("IS_CONFIG_RUN", "1").set("STRATEGY", "Default")
        .set("REPORT_STRATEGY", "Timing");
    EngineObject pd = Engine.create("partition_def", "rp_shift", p);
    pd.set("INSTANCES", "u_shift");
    Engine.create("rm", "shift_left", pd);
    Engine.create("pr_configuration", "config_1", p);
    Project project = new Project(p.handle());
    ModuleAssociationModel model = new ModuleAssociationModel(project);
    ConfigRunsPanel[] panel = new ConfigRunsPanel[1];
    SwingUtilities.invokeAndWait(() -> panel[0] = new ConfigRunsPanel(new ViewContext(null, project, null), model));
    assertEquals(2, panel[0].getItemCount());

    // Both runs change DFX mode, then "Auto create" asks which runs; the suppressed dialog closes as cancelled.
    ui.utils.swing.Dialogs.setSuppressed(true);
    SwingUtilities.invokeAndWait(() -> {
      // Rows 0 and 1 are both runs; the DFX mode cell is addressed by the column enum's ordinal.
      for (int row = 0; row < 2; row++) {
        panel[0].getRunAt(row).setValueAt(ui.data.experiment.ExperimentConstants.getAbstractShellMode(),
            ConfigRunsPanel.ConfigRunColumn.DFX_MODE.ordinal());
      }
      ui.utils.swing.ComponentFinder.findButton(panel[0], ui.resource.PAResourceOtoP.PRConfigRunsTreeTablePanel_AUTO_CREATE,
          null, true, false).doClick();
    });
    // Cancelling leaves both runs flagged for auto create, and the row count stays 2.
    assertTrue(panel[0].getRunAt(0).isAutoCreate());
    assertTrue(panel[0].getRunAt(1).isAutoCreate());
    assertEquals(2, panel[0].getItemCount(), "no child runs were created");
  }
}
