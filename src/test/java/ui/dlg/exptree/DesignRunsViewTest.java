/*
 * Tests the Design Runs view and the run popup menu on projects built from scripts through
 * AppController. The run tree nests a run under its -parent_run, and RunMenuBuilder enables its
 * items from the selected runs' state when it is built. Other tests cover copying a run whose name
 * contains a space, which row counts as active, the flat tree, and the configurations tab with its
 * Modify action. Each test opens its own window and project and closes the project at the end.
 */
package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.Design;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu.RunMenuBuilder;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/** Window > Design Runs shows the project's runs as a tree; its popup launches and activates runs. */
class DesignRunsViewTest {

  @Test
  void runsTreeNestsChildRunsAndPopupActsOnTheSelection() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_runs").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project runs1 {" + dir + "}"));
    assertEquals(0, ac.execute("create_run synth_1 -flow {synthesis}"));
    assertEquals(0, ac.execute("create_run impl_1 -flow {implementation} -parent_run synth_1"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    assertNotNull(vc.findHandler(GuiCommand.DESIGN_RUNS_WINDOW));

    DesignRunsView[] view = new DesignRunsView[1];
    SwingUtilities.invokeAndWait(() -> view[0] = new DesignRunsView(vc));
    ExpRunTreePanel panel = view[0].getRunTreePanel();
    List<RunTreeNode> rows = panel.tableModel.getRunNodes();
    assertEquals(2, rows.size());
    // The row order is not relied on: synth is whichever row is named synth_1, and impl is the
    // other row.
    RunTreeNode synth = rows.get(0).getName().equals("synth_1") ? rows.get(0) : rows.get(1);
    RunTreeNode impl = synth == rows.get(0) ? rows.get(1) : rows.get(0);
    assertSame(synth, impl.getParent(), "impl_1 is shown under the run it starts from");
    // Both headers are joined with a space so a single assertion checks the Name and Status
    // columns.
    assertEquals("Name Status", ui.utils.table.grid.TableUtils2.getColumn(panel.table, panel.tableModel.getColumnIndex(ItemTableModel.Column.NAME)).getHeaderValue()
        + " " + ui.utils.table.grid.TableUtils2.getColumn(panel.table, panel.tableModel.getColumnIndex(ItemTableModel.Column.STATUS)).getHeaderValue());

    List<Design> selected = new ArrayList<>();
    selected.add(impl.getRun());
    // The builder works on the given selection, here impl_1 only.
    RunMenuBuilder b = new RunMenuBuilder(vc, selected);
    assertFalse(b.getOpenRunItem().isEnabled(), "a run that never ran has no design to open");
    JMenuItem launch = b.getLaunchRunsItem();
    assertTrue(launch.isEnabled());
    // Clicking Launch on the event thread starts impl_1, which isRunning then reports.
    SwingUtilities.invokeAndWait(launch::doClick);
    assertTrue(impl.getRun().isRunning(), "launched");
    // A running run can be neither launched again nor deleted.
    RunMenuBuilder again = new RunMenuBuilder(vc, selected);
    assertFalse(again.getLaunchRunsItem().isEnabled());
    assertFalse(again.getDeleteRunItem().isEnabled());

    SwingUtilities.invokeAndWait(again.getMakeActiveItem()::doClick);
    // Make Active changes the project's active run to the selected impl_1.
    assertEquals("impl_1", vc.getProject().getActiveRun().getName());
    ac.execute("close_project");
  }

  @Test
  void copyRunKeepsANameWithASpaceAsOneName() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_copy").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project runs5 {" + dir + "}; create_run synth_1 -flow {synthesis}"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    List<Design> selected = new ArrayList<>();
    selected.add(vc.getProject().getActiveRun());
    try {
      // Suppression is off so Copy Run shows its input pane, which the test reaches through
      // Dialogs.optionPane.
      Dialogs.setSuppressed(false);
      JMenuItem copy = new RunMenuBuilder(vc, selected).getCopyRunItem();
      // invokeLater keeps the test thread free while the pane waits for input on the event thread.
      SwingUtilities.invokeLater(copy::doClick);
      // Polls every 50 ms, up to about 5 s, for the pane to show.
      for (int i = 0; i < 100 && (Dialogs.optionPane == null || !Dialogs.optionPane.isShowing()); i++) {
        Thread.sleep(50);
      }
      javax.swing.JOptionPane pane = Dialogs.optionPane;
      SwingUtilities.invokeAndWait(() -> {
        // Setting an input value and then OK_OPTION closes the pane as if the user had typed
        // "synth fast" and pressed OK.
        pane.setInputValue("synth fast");
        pane.setValue(javax.swing.JOptionPane.OK_OPTION);
      });
      SwingUtilities.invokeAndWait(() -> { });
    } finally {
      Dialogs.setSuppressed(true);
    }
    List<String> names = new ArrayList<>();
    vc.getProject().getRunManager().getRuns().forEach(r -> names.add(r.getName()));
    // The copy keeps the space inside one run name, giving two runs in creation order.
    assertEquals(List.of("synth_1", "synth fast"), names);
    ac.execute("close_project");
  }

  @Test
  void withoutAnActiveOrImplementationRunTheFirstRunIsTheActiveOne() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_noimpl").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project runs3 {" + dir + "}; create_run synth_1 -flow {synthesis}; create_run synth_2 -flow {synthesis}"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    DesignRunsView[] view = new DesignRunsView[1];
    SwingUtilities.invokeAndWait(() -> view[0] = new DesignRunsView(vc));
    ExpRunTreePanel panel = view[0].getRunTreePanel();
    // Both synth runs are launched after the panel exists, so the rows paint runs that are
    // running.
    assertEquals(0, ac.execute("launch_runs synth_1 synth_2"));
    // The rows paint (no NullPointerException); with both running, the first run is marked active.
    SwingUtilities.invokeAndWait(() -> {
      // With no implementation run and both runs running, only the first row, synth_1, counts as
      // active.
      assertTrue(panel.isRowActive(0), "synth_1");
      assertFalse(panel.isRowActive(1), "synth_2");
    });
    ac.execute("close_project");
  }

  @Test
  void flatViewCountsTheRunsToLaunch() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_flat").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project runs4 {" + dir + "}; create_run synth_1 -flow {synthesis}"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    ExpRunTreePanel[] flat = new ExpRunTreePanel[1];
    SwingUtilities.invokeAndWait(() -> {
      // The second constructor argument is true here and false in the next test; with one synth
      // run the tree gives one run node.
      flat[0] = new ExpRunTreePanel(new ui.views.log.ExpView(vc), true);
      flat[0].refreshTree();
    });
    assertEquals(1, flat[0].tableModel.getRunNodes().size());
    ac.execute("close_project");
  }


  @Test
  void noRowIsActiveOnceTheProjectHasNoActiveRun() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_gone").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project runs5 {" + dir + "}; create_run synth_1 -flow {synthesis}"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    ExpRunTreePanel[] panel = new ExpRunTreePanel[1];
    SwingUtilities.invokeAndWait(() -> {
      panel[0] = new ExpRunTreePanel(new ui.views.log.ExpView(vc), false);
      panel[0].refreshTree();
    });
    // The row still shows the run when the project's last run is deleted.
    assertEquals(0, ac.execute("delete_runs synth_1"));
    // The row is still there, but isRowActive(0) is false because no run is active.
    SwingUtilities.invokeAndWait(() -> assertFalse(panel[0].isRowActive(0)));
    ac.execute("close_project");
  }
  @Test
  void configurationsTabFollowsTheConfigurationsAndModifyAsksTheWizardsLicence() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_cfgs").toFile();
    AppController ac = AppController.getInstance();
    // One configuration at first, so the tab starts with one row.
    assertEquals(0, ac.execute("create_project cfgs1 {" + dir + "}; set_property PR_FLOW 1 [current_project]\n"
        + "create_run synth_1 -flow {synthesis}; create_run impl_1 -flow {implementation} -parent_run synth_1\n"
        + "create_partition_def -name rp_shift -module shift; create_reconfig_module -name shift_left -partition_def rp_shift\n"
        + "create_pr_configuration -name config_1 -partitions {u_shift:shift_left}"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    DesignRunsView[] view = new DesignRunsView[1];
    SwingUtilities.invokeAndWait(() -> view[0] = new DesignRunsView(vc));
    assertEquals(1, view[0].getConfigurationTable().getTable().getRowCount());
    // config_2 has a greybox and no module; it is added after the view exists, so the tab must
    // pick it up.
    assertEquals(0, ac.execute("create_pr_configuration -name config_2 -greyboxes {u_shift}"));
    // Draining the event queue lets the tab update before its rows are counted.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(2, view[0].getConfigurationTable().getTable().getRowCount(), "the tab shows the new configuration");

    // Modify Configurations finds the wizard (usable once the start's background tasks are done), which asks its licence first.
    for (int i = 0; i < 100 && vc.isBusy(); i++) {
      Thread.sleep(100);
    }
    // The action is called directly with a null event, and its licence check leaves a refusal
    // message.
    SwingUtilities.invokeAndWait(() -> view[0].getConfigurationTable().getModifyAction().actionPerformed(null));
    assertTrue(Dialogs.getLastMessage().startsWith("No Dynamic Function eXchange licence"), Dialogs.getLastMessage());
    ac.execute("close_project");
  }
}
