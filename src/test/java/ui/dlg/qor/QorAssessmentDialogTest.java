/*
 * Opens a small text checkpoint, runs Report QoR Assessment from the window's command, waits for
 * its dialog among the open windows and presses its primary button. The first test reads the
 * report from the assessments view's text area; the second has the output file panel write the
 * report to a path with a space in it. Both poll with short sleeps because the dialog and the
 * report appear asynchronously, and both close the project at the end.
 */
package ui.dlg.qor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.DesignView;
import ui.views.container.ViewContainer;

/** Reports > Report QoR Assessment assesses the open design's clocks and failing paths and lists the result. */
class QorAssessmentDialogTest {

  @Test
  void okListsTheAssessmentOfTheDesign() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    // r0 -> r1 takes 3 ns on a 2 ns clock; clk_b has no period
    Path dcp = Files.writeString(Files.createTempDirectory("qa").resolve("qa.dcp"), "design qa\nnet ck\nnet d\n"
        + "port ck DIRECTION IN NET ck\ncell r0\npin r0/C DIRECTION IN NET ck\npin r0/Q DIRECTION OUT NET d\n"
        + "timing_arc r0/a DELAY 3\ncell r1\npin r1/C DIRECTION IN NET ck\npin r1/D DIRECTION IN NET d\n"
        + "clock clk_a PERIOD 2 SOURCES ck\nclock clk_b\n");
    AppController ac = AppController.getInstance();
    try {
      assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
      SwingUtilities.invokeAndWait(() -> { });
      // Posted without waiting, so this thread can look for the dialog while the command shows it.
      SwingUtilities.invokeLater(() -> container.runCommand(GuiCommand.REPORT_QOR_ASSESSMENTS));
      QorAssessmentDialog dialog = null;
      // Up to 200 polls 50 ms apart (about 10 seconds); within one pass the last showing
      // QorAssessmentDialog found wins.
      for (int i = 0; i < 200 && dialog == null; i++) {
        Thread.sleep(50);
        for (Window w : Window.getWindows()) {
          dialog = w instanceof QorAssessmentDialog && w.isShowing() ? (QorAssessmentDialog) w : dialog;
        }
      }
      assertNotNull(dialog);
      QorAssessmentDialog ok = dialog;
      // Clicked through a posted task, so this thread stays free to poll for the report.
      SwingUtilities.invokeLater(() -> ok.getPrimaryButton().doClick());
      JTextArea report = null;
      DesignView view = (DesignView) container.getViewContext();
      // Waits until the view has results and its text area holds text, again at most about 10
      // seconds.
      for (int i = 0; i < 200 && (report == null || report.getText().isEmpty()); i++) {
        Thread.sleep(50);
        report = view.getAssessmentsView().hasResults() ? (JTextArea) find(view.getAssessmentsView()) : null;
      }
      String text = report.getText();
      // The checkpoint's problems give an overall assessment of 2.
      assertTrue(text.contains("Overall Assessment: 2"), text);
      // clk_b is declared without a period, so it is flagged for review.
      assertTrue(text.contains("| Clocks | clk_b | REVIEW | no period"), text);
      // Slack is the 2 ns period minus the 3 ns arc delay, -1.000 ns, so the r0 to r1 path is
      // flagged.
      assertTrue(text.contains("| Timing | r0/C -> r1/D | REVIEW | setup slack -1.000 ns"), text);
    } finally {
      ac.execute("close_project -quiet");
    }
  }

  /** "Write results to file" with a path holding a space writes the report to that file. */
  @Test
  void okWritesTheReportToAPathWithASpace() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    Path dcp = Files.writeString(Files.createTempDirectory("qa").resolve("qa.dcp"), "design qa\nclock clk_b\n");
    // Both the directory and the file name hold a space, so the whole path must reach the writer
    // intact.
    Path out = Files.createTempDirectory("qa out").resolve("qa report.txt");
    AppController ac = AppController.getInstance();
    try {
      assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
      SwingUtilities.invokeAndWait(() -> { });
      SwingUtilities.invokeLater(() -> container.runCommand(GuiCommand.REPORT_QOR_ASSESSMENTS));
      QorAssessmentDialog dialog = null;
      for (int i = 0; i < 200 && dialog == null; i++) {
        Thread.sleep(50);
        for (Window w : Window.getWindows()) {
          dialog = w instanceof QorAssessmentDialog && w.isShowing() ? (QorAssessmentDialog) w : dialog;
        }
      }
      assertNotNull(dialog);
      QorAssessmentDialog ok = dialog;
      SwingUtilities.invokeAndWait(() -> {
        // Takes the first output file panel inside the dialog; the check box turns on writing to
        // the file.
        ui.dlg.output.OutputFilePanel panel = ui.utils.swing.SwingUtils.findComponents(ui.dlg.output.OutputFilePanel.class, ok).nextElement();
        panel.getOutputFileCheck().setSelected(true);
        panel.getOutputFileField().setPath(out.toString());
      });
      SwingUtilities.invokeLater(() -> ok.getPrimaryButton().doClick());
      // The file exists only once the report is written; polls for at most about 10 seconds.
      for (int i = 0; i < 200 && !Files.exists(out); i++) {
        Thread.sleep(50);
      }
      assertTrue(Files.readString(out).contains("clk_b"));
    } finally {
      ac.execute("close_project -quiet");
    }
  }

  /**
   * Returns the first JTextArea found depth-first below c, without searching inside a text area,
   * or null when there is none.
   */
  private static java.awt.Component find(java.awt.Container c) {
    for (java.awt.Component k : c.getComponents()) {
      java.awt.Component f = k instanceof JTextArea ? k : k instanceof java.awt.Container ? find((java.awt.Container) k) : null;
      if (f != null) {
        return f;
      }
    }
    return null;
  }
}
