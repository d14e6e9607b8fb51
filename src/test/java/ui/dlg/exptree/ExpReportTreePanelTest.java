/*
 * Drives the run Reports tree panel against a real project made in a temporary directory. Each
 * test opens an application window, installs its commands, and builds runs and report
 * configurations by passing command strings to the shared AppController. It then builds a
 * RunReportsView on the Swing thread and works its ExpReportTreePanel. Panel actions read the
 * selected rows, so rows are selected on the Swing thread before each action is called. Each test
 * ends with close_project, so the shared controller holds no project when the next test starts.
 */
package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.SelectableObject;
import ui.data.experiment.RunReport;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/** Window > Reports shows the reports of each run step; its actions disable, generate and delete them. */
class ExpReportTreePanelTest {

  @Test
  void reportsTreeTogglesGeneratesAndRemovesReports() throws Exception {
    // Dialogs is put in its suppressed mode, and the tests read the text of the last message back
    // through Dialogs.getLastMessage.
    Dialogs.setSuppressed(true);
    // A one-element array lets the lambda that runs on the Swing thread hand the new context back,
    // because a lambda can only capture effectively final locals.
    AppContext[] ctx = new AppContext[1];
    // invokeAndWait creates the window and installs its commands on the Swing thread, and returns
    // only when both steps are done.
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_reports").toFile();
    AppController ac = AppController.getInstance();
    // execute returns 0 when the command succeeds; the braces keep the temporary path together as
    // one word even if it contains spaces.
    assertEquals(0, ac.execute("create_project rep1 {" + dir + "}"));
    assertEquals(0, ac.execute("create_run synth_1 -flow {synthesis}"));
    assertEquals(0, ac.execute("create_run impl_1 -flow {implementation} -parent_run synth_1"));
    // Setting the run directory fixes where the generated report goes:
    // dir/impl_1/impl_1_route_timing.rpt, which the test checks later.
    assertEquals(0, ac.execute("set_property DIRECTORY {" + new File(dir, "impl_1") + "} [get_runs impl_1]"));
    assertEquals(0, ac.execute("create_report_config -report_name impl_1_route_timing -report_type report_timing_summary -steps route_design -runs impl_1"));
    // A step the flow does not have is rejected with status 1, and no configuration named x is
    // added.
    assertEquals(1, ac.execute("create_report_config -report_name x -report_type report_io -steps no_step -runs impl_1"), "unknown step");
    // An empty task waits for the Swing thread to process the events queued by the commands above
    // before the view context is read.
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    // The Reports window handler must exist once installInto has run.
    assertNotNull(vc.findHandler(GuiCommand.REPORTS_WINDOW));

    RunReportsView[] view = new RunReportsView[1];
    SwingUtilities.invokeAndWait(() -> view[0] = new RunReportsView(vc));
    ExpReportTreePanel panel = view[0].getReportTreePanel();
    // the Synthesis group and its run synth_1, which has no reports (the popup collects from the selected rows)
    SwingUtilities.invokeAndWait(() -> panel.treeTable.setRowSelectionInterval(0, 1));
    // Row 0 is expected to be the group label and row 1 its run, so the two labels joined by a
    // space read "Synthesis synth_1".
    assertEquals("Synthesis synth_1", panel.treeTable.getValueAt(0, 0) + " " + panel.treeTable.getValueAt(1, 0));
    assertTrue(panel.collectSelectedReports().isEmpty());
    // The report row is selected here and again before each later action, because every action
    // reads only the rows selected at that moment.
    selectReport(panel);
    RunReport report = (RunReport) panel.getSelectedReport();
    assertEquals("impl_1", report.getDesign().getName());
    assertEquals("route_design", report.getConfigName());
    assertFalse(ui.data.experiment.ReportHelper.isViewable(report), "not generated yet");

    // The inner action is bound to this panel; the asserts show that true disables the selected
    // report and false enables it again.
    panel.new EnableDisableReportsAction(true).execute();
    assertFalse(report.isEnabled());
    selectReport(panel);
    // The report is selected again, yet collectSelectedReports leaves it out, because only enabled
    // reports are collected for generation.
    assertTrue(panel.collectSelectedReports().isEmpty(), "a disabled report is not generated");
    panel.new EnableDisableReportsAction(false).execute();
    selectReport(panel);
    assertEquals(1, panel.collectSelectedReports().size());

    // generateReports is called on the Swing thread, but the file appears later, so the test waits
    // for it in the loop below.
    SwingUtilities.invokeAndWait(panel::generateReports);
    File out = new File(dir, "impl_1/impl_1_route_timing.rpt");
    // The loop waits at most 100 × 50 ms = 5 s for the report file.
    for (int i = 0; i < 100 && !out.isFile(); i++) {
      Thread.sleep(50);
    }
    assertTrue(out.isFile(), "generate_reports wrote the report");
    assertTrue(ui.data.experiment.ReportHelper.isViewable(report));

    // RemoveReportsTask takes the objects to delete as a list, and run() is called directly on the
    // test thread.
    ArrayList<SelectableObject> sel = new ArrayList<>();
    sel.add(report);
    new RemoveReportsTask(sel).run();
    assertTrue(report.isUnavailable(), "deleted");
    ac.execute("close_project");
  }

  @Test
  void addReportWithANameTheRunHasShowsTheError() throws Exception {
    // Same window and command setup as the first test, with its own project rep2.
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_addreport").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project rep2 {" + dir + "}"));
    assertEquals(0, ac.execute("create_run synth_1 -flow {synthesis}"));
    // This r1 configuration on synth_1 is the name the dialog below tries to add a second time.
    assertEquals(0, ac.execute("create_report_config -report_name r1 -report_type report_utilization -steps synth_design -runs synth_1"));
    RunReportsView[] view = new RunReportsView[1];
    SwingUtilities.invokeAndWait(() -> view[0] = new RunReportsView(ctx[0].getViewContainer().getViewContext()));
    ExpReportTreePanel panel = view[0].getReportTreePanel();
    // Row 1 is synth_1 under its group, so the Add Report action applies to that run.
    SwingUtilities.invokeAndWait(() -> panel.treeTable.setRowSelectionInterval(1, 1));
    assertEquals("synth_1", panel.treeTable.getValueAt(1, 0).toString());
    // addReport runs on its own thread so that the test thread stays free to find and fill the
    // dialog while addReport waits for it.
    Thread add = new Thread(panel::addReport);
    add.start();
    javax.swing.JDialog dialog = null;
    // The test waits up to 100 × 100 ms for a showing JDialog titled "Add Report", and keeps the
    // last match found.
    for (int i = 0; i < 100 && dialog == null; i++) {
      Thread.sleep(100);
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        if (w instanceof javax.swing.JDialog && w.isShowing() && "Add Report".equals(((javax.swing.JDialog) w).getTitle())) {
          dialog = (javax.swing.JDialog) w;
        }
      }
    }
    assertNotNull(dialog, "the Add Report dialog opened");
    // The dialog is copied into an effectively final local so that the lambda below can use it.
    javax.swing.JDialog d = dialog;
    // The name field is filled and OK is chosen through the option pane's value, both on the Swing
    // thread.
    SwingUtilities.invokeAndWait(() -> {
      ((javax.swing.JTextField) find(d, javax.swing.JTextField.class)).setText("r1");
      javax.swing.JOptionPane pane = (javax.swing.JOptionPane) find(d, javax.swing.JOptionPane.class);
      pane.setValue(javax.swing.JOptionPane.OK_OPTION);
    });
    // The join waits at most 10 s, and the test does not check whether the thread has ended.
    add.join(10000);
    // The command runs as a background task; its error is shown when the task ends.
    String error = "ERROR: create_report_config: run 'synth_1' already has a report 'r1'";
    // The test waits up to 100 × 50 ms for the error to become the last message.
    for (int i = 0; i < 100 && !error.equals(Dialogs.getLastMessage()); i++) {
      Thread.sleep(50);
    }
    assertEquals(error, Dialogs.getLastMessage());
    ac.execute("close_project");
  }

  @Test
  void reportNameWithASpaceIsAddedAndThePanelCleansUp() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_reportname").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project rep3 {" + dir + "}"));
    assertEquals(0, ac.execute("create_run synth_1 -flow {synthesis}"));
    // AddReportTask.command builds the command string for a name containing a space; if the
    // command fails, ac.getResult() becomes the assertion message.
    assertEquals(0, ac.execute(AddReportTask.command("synth util", "report_utilization", "synth_design", "synth_1")), ac.getResult());
    RunReportsView[] view = new RunReportsView[1];
    SwingUtilities.invokeAndWait(() -> view[0] = new RunReportsView(ctx[0].getViewContainer().getViewContext()));
    ExpReportTreePanel panel = view[0].getReportTreePanel();
    // cleanup runs on the Swing thread after the view is built, and the test passes as long as
    // neither step throws.
    SwingUtilities.invokeAndWait(panel::cleanup);
    ac.execute("close_project");
  }

  /**
   * Searches depth-first in component order and returns the first component of the given type, or
   * null when there is none; when a nested container holds a match, the search of that container
   * is repeated to return it.
   */
  private static java.awt.Component find(java.awt.Container c, Class<?> type) {
    for (java.awt.Component k : c.getComponents()) {
      if (type.isInstance(k)) {
        return k;
      }
      if (k instanceof java.awt.Container && find((java.awt.Container) k, type) != null) {
        return find((java.awt.Container) k, type);
      }
    }
    return null;
  }

  /** Selects the report row (the tree is rebuilt after each command). */
  private static void selectReport(ExpReportTreePanel panel) throws Exception {
    // Waits for the tree rebuild queued on the Swing thread before rows are read.
    SwingUtilities.invokeAndWait(() -> { });
    int row = -1;
    // The whole table is scanned and the last row with the label is kept; the row stays -1 when no
    // row has that label.
    for (int i = 0; i < panel.treeTable.getRowCount(); i++) {
      if (panel.treeTable.getValueAt(i, 0).toString().equals("Timing Summary - Route Design (route_design)")) {
        row = i;
      }
    }
    assertTrue(row >= 0, "the report is shown under its run");
    final int r = row;
    SwingUtilities.invokeAndWait(() -> panel.treeTable.setRowSelectionInterval(r, r));
  }
}
