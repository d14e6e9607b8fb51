/*
 * Launches a synthesis run through the RUN_SYNTHESIS handler with a Design Runs view and a Log
 * view open. Every 100 ms it lets the Swing thread catch up, then reads synth_1's status and
 * progress from the view's table and the text of the log monitor. It stops once the log contains
 * "finished" or after 200 rounds. It then checks the start, end and elapsed cells, the completion
 * event in the Engine and a reset of the run. Finally it stops the log runner, closes the project
 * and rebuilds the view, which must not fail without a project.
 */
package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.AppController;
import ui.PlanAhead;
import ui.data.Design;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.log.LogView;

/**
 * Flow > Run Synthesis: when the run ends the Design Runs window shows it complete (with its start, end and elapsed time)
 * and the Log view the end of its log.
 */
class RunCompletionTest {

  @Test
  void launchedSynthesisCompletes() throws Exception {
    Dialogs.setSuppressed(true);
    // The run is launched with the SHOW_EDIT_LAUNCH_OPTIONS setting turned off.
    AppSettings.getInstance().setBoolean("SHOW_EDIT_LAUNCH_OPTIONS", false);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("runend").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project runend {" + dir + "}"));
    assertEquals(0, ac.execute("create_run synth_1 -flow {synthesis}"));
    assertEquals(0, ac.execute("create_run impl_1 -flow {implementation} -parent_run synth_1"));
    assertEquals(0, ac.execute("current_run synth_1")); // a script's command, before any runs window opened
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    DesignRunsView[] runs = new DesignRunsView[1];
    LogView[] log = new LogView[1];
    // Both views exist before the launch, so they are already in place when the run reports its
    // progress.
    SwingUtilities.invokeAndWait(() -> {
      runs[0] = new DesignRunsView(vc);
      log[0] = new LogView(ctx[0].getViewContainer());
    });
    // The handler is looked up on the test thread and executed on the Swing thread.
    SwingUtilities.invokeAndWait(vc.findHandler(GuiCommand.RUN_SYNTHESIS)::execute);
    Design synth = new Design(engine.RunCommands.find("synth_1").handle());
    // The run must count as running as soon as the launch returns.
    assertTrue(synth.isRunning());

    String status = "";
    String text = "";
    // The loop waits at most 200 × 100 ms = 20 s, and each round first flushes the Swing thread so
    // that the table and the log are up to date.
    for (int i = 0; i < 200 && !text.contains("finished"); i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
      for (RunTreeNode row : runs[0].getRunTreePanel().tableModel.getRunNodes()) {
        if (row.getName().equals("synth_1")) {
          // The status and progress cells are joined with a space, for example "synth_design
          // Complete! 100%".
          status = row.getValue(ItemTableModel.Column.STATUS) + " " + row.getValue(ItemTableModel.Column.PROGRESS);
        }
      }
      // The log monitor can be null before the log view attaches to the run, and an absent monitor
      // counts as empty text.
      text = log[0].getMonitor() == null ? "" : log[0].getMonitor().getEditor().getTextEditor().getText();
    }
    assertEquals("synth_design Complete! 100%", status);
    ItemTableModel m = runs[0].getRunTreePanel().tableModel;
    RunTreeNode done = m.getRunNodes().stream().filter(r -> r.getName().equals("synth_1")).findFirst().get();
    assertTrue(m.getCellValue(done, m.getColumnIndex(ItemTableModel.Column.START)) instanceof java.util.Date);
    assertTrue(m.getCellValue(done, m.getColumnIndex(ItemTableModel.Column.END)) instanceof java.util.Date);
    // The elapsed cell must read between 00:00:05 and 00:00:09.
    assertTrue(String.valueOf(m.getCellValue(done, m.getColumnIndex(ItemTableModel.Column.ELAPSED))).matches("00:00:0[5-9]"));
    assertTrue(text.contains("Status: synth_design Complete!\n"), text);
    // The Engine's event list must hold a RUN_COMPLETED event whose first argument is synth_1.
    assertTrue(Engine.events().stream().anyMatch(e -> e.type.equals("RUN_COMPLETED") && e.args[0].equals("synth_1")));
    // a finished run is not running: it can be launched again, and a reset makes it not started
    assertTrue(!synth.isRunning() && !synth.isInProgress());
    assertEquals(0, ac.execute("reset_runs synth_1"));
    assertEquals("Not started", engine.RunCommands.find("synth_1").getString("STATUS", ""));
    // The log monitor's runner is stopped before the project is closed.
    log[0].getMonitor().getRunner().stop();
    ac.execute("close_project");
    SwingUtilities.invokeAndWait(runs[0]::rebuild); // as a command or a run's end after the close does
  }
}
