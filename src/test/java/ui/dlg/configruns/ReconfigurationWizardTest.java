/*
 * Drives the partial-reconfiguration wizard through a real application window built by
 * AppCommands.installInto. Projects, runs and partition objects come from Tcl-like scripts passed
 * to AppController.execute, which returns 0 on success. The first test checks that the menu entry
 * is refused on licence grounds, then takes the dialog from the view context and uses its run
 * panel directly. The second test adds a module on the configurations page and checks the engine
 * after onOk. Each test closes its project at the end, so the shared singletons start empty for
 * the next test.
 */
package ui.dlg.configruns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.dialogs.wizard.ReconfigurationWizard;

/**
 * The DFX entry asks the licence first; behind it the wizard sets up the configuration
 * runs of runs made without a named strategy, and adds the modules entered on its first page to
 * their partition definition on Finish.
 */
class ReconfigurationWizardTest {

  @Test
  void theEntryIsRefusedWithoutLicenceAndTheWizardSetsUpChildRuns() throws Exception {
    // With dialogs suppressed, the test reads the refusal through Dialogs.getLastMessage rather
    // than waiting on a shown message box.
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_dfxruns").toFile();
    AppController ac = AppController.getInstance();
    // Each newline-separated line is one command batch; two modules of rp_shift feed config_1 and
    // config_2 so the wizard has two configurations to hand out.
    assertEquals(0, ac.execute("create_project dfx2 {" + dir + "}; set_property PR_FLOW 1 [current_project]\n"
        + "create_run synth_1 -flow {synthesis}; create_run impl_1 -flow {implementation} -parent_run synth_1\n"
        + "create_partition_def -name rp_shift -module shift; create_reconfig_module -name shift_left -partition_def rp_shift\n"
        + "create_reconfig_module -name shift_right -partition_def [get_partition_defs rp_shift]\n"
        + "create_pr_configuration -name config_1 -partitions {u_shift:shift_left}\n"
        + "create_pr_configuration -name config_2 -partitions {u_shift:shift_right}"));
    // An empty invokeAndWait returns only after events already queued by the commands have run, so
    // the view context sees the new project.
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    SwingUtilities.invokeAndWait(() -> vc.findHandler(GuiCommand.PARTIAL_RECONFIGURATION_WIZARD).execute());
    assertTrue(Dialogs.getLastMessage().contains("licence"), Dialogs.getLastMessage());
    // The entry stops at the licence check, so the wizard is fetched afterwards from the view
    // context instead.
    assertTrue(Dialogs.getLastMessage().startsWith("No Dynamic Function eXchange"), "the stand-in grants no licence");

    // Behind the licence check: the wizard that Modify Configurations opens, its "Standard DFX" link.
    ReconfigurationWizard w = (ReconfigurationWizard) vc.getDialog(GuiCommand.PARTIAL_RECONFIGURATION_WIZARD);
    ConfigRunsPanel runs = find(w, ConfigRunsPanel.class);
    // The button is found by its component name, because find also matches on getName when a name
    // is given.
    SwingUtilities.invokeAndWait(() -> find(runs, javax.swing.JButton.class, "PRConfigRunsTreeTablePanel_STANDARD_DFX").doClick());
    // The link adds each run, then gives it its configuration, on its own thread.
    for (int i = 0; i < 100 && (runs.getModifiedRuns().size() < 2 || runs.getModifiedRuns().get(1).getConfiguration() == null); i++) {
      Thread.sleep(100);
    }
    ArrayList<ConfigRunsPanel.ConfigRun> made = runs.getModifiedRuns();
    assertEquals(2, made.size());
    assertEquals("STANDARD", made.get(0).getDfxMode());
    assertEquals("config_2", made.get(1).getConfiguration().getName());
    // Recording the history length first lets the check below look only at the commands that onOk
    // sends.
    int before = Engine.history().size();
    SwingUtilities.invokeAndWait(w::onOk);
    List<String> sent = Engine.history().subList(before, Engine.history().size());
    // impl_1 already exists, so Finish must not send a command that creates it again.
    assertTrue(sent.stream().noneMatch(c -> c.startsWith("create_run impl_1")), sent.toString());
    // The new child run is looked up by name in the engine to confirm it records config_2 and has
    // impl_1 as its PARENT.
    EngineObject child = engine.RunCommands.find(made.get(1).getName());
    assertEquals("config_2", child.getString("PR_CONFIGURATION", ""));
    assertEquals("impl_1", child.getString("PARENT", ""));
    ac.execute("close_project");
  }

  @Test
  void finishCreatesTheNewModules() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_dfx").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project dfx1 {" + dir + "}"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    // With no run yet the handler reports it cannot execute; the runs are created on the next
    // line.
    assertTrue(!vc.findHandler(GuiCommand.PARTIAL_RECONFIGURATION_WIZARD).canExecute(), "no run to start from yet");
    assertEquals(0, ac.execute("create_run synth_1 -flow {synthesis}; create_run impl_1 -flow {implementation} -parent_run synth_1"));
    // Gives the project rp_shift with shift_left as its first module, so the module added below
    // becomes the second rm child.
    PRCommands.createPartitionDefinition(vc.getProject(), "rp_shift", "shift", "shift_left");

    ReconfigurationWizard[] w = new ReconfigurationWizard[1];
    SwingUtilities.invokeAndWait(() -> w[0] = new ReconfigurationWizard(vc));
    SwingUtilities.invokeAndWait(() -> {
      // showPage and the page check share one event-thread task so no other event can change the
      // page in between.
      w[0].showPage(WizardPages.Page.CONFIGS_PAGE);
      assertEquals(WizardPages.Page.CONFIGS_PAGE, w[0].getCurrentPage());
    });
    ArrayList<File> sources = new ArrayList<>();
    sources.add(new File(dir, "shift_right.v"));
    SwingUtilities.invokeAndWait(() -> {
      ReconfigurableModuleAssociationPanel modules = findModules(w[0]);
      // The module is added and Finish is pressed in the same task, so onOk sees the new
      // association.
      modules.addAssociation("shift_right", "rp_shift", sources, false, "shifts right", false, false, true);
      w[0].onOk();
    });
    EngineObject pd = ProjectCommands.current().children("partition_def").get(0);
    // Index 1 is the module added through the wizard; index 0 is shift_left.
    EngineObject rm = pd.children("rm").get(1);
    assertEquals("shift_right", rm.name);
    // The properties map is printed when the FILES check fails.
    assertTrue(rm.getString("FILES", "").endsWith("shift_right.v"), rm.properties.toString());
    ac.execute("close_project");
  }

  private static ReconfigurableModuleAssociationPanel findModules(java.awt.Component c) {
    return find(c, ReconfigurableModuleAssociationPanel.class);
  }

  /**
   * Matches by type alone.
   */
  private static <T> T find(java.awt.Component c, Class<T> type) {
    return find(c, type, null);
  }

  /** The first component of a type (and name, when given) under c. */
  private static <T> T find(java.awt.Component c, Class<T> type, String name) {
    // Depth-first pre-order search: c itself is tested before its children, and a null name
    // accepts any component name.
    if (type.isInstance(c) && (name == null || name.equals(c.getName()))) return type.cast(c);
    if (c instanceof java.awt.Container) {
      for (java.awt.Component k : ((java.awt.Container) c).getComponents()) {
        T p = find(k, type, name);
        if (p != null) return p;
      }
    }
    // Callers use the result without a null check, so a component that is not found fails the test
    // with a NullPointerException.
    return null;
  }
}
