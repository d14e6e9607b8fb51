/*
 * Creates a project with a linked design holding three clocks and one false path, runs the QoR
 * Suggestions dialog's OK on the event thread, then polls the design view's suggestions view for
 * its Timing panel. The count of checked rows in that panel shows which clock pairs were judged
 * unsafe.
 */
package ui.dlg.qor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.DesignCommands;
import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.project.DesignNode;
import ui.project.Project;
import ui.views.DesignView;
import ui.views.qorsuggestion.QorSuggestionsView;
import ui.views.qorsuggestion.ReportQorSuggestionTreeTablePanel;

/** Report QoR Suggestions runs report_qor_suggestions and the results view shows its table for the result. */
class QorSuggestionsDialogTest {

  @Test
  void unsafeClockPairsBecomeCheckedSuggestions() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    AppController ac = AppController.getInstance();
    // A status of 0 means the project was created in a new temporary directory.
    assertEquals(0, ac.execute("create_project qor {" + Files.createTempDirectory("qor") + "/p}"));
    // Linking gives the design that the clocks below are added to.
    assertEquals(0, ac.execute("link_design"));
    EngineObject design = DesignCommands.current();
    // Periods of 10, 4 and 4 ns; only clk_b and clk_c share a period.
    Engine.create("clock", "clk_a", design).set("PERIOD", "10.000");
    Engine.create("clock", "clk_b", design).set("PERIOD", "4.000");
    Engine.create("clock", "clk_c", design).set("PERIOD", "4.000");
    // Excluding the clk_b to clk_a pair leaves it out of the suggestions.
    assertEquals(0, ac.execute("set_false_path -from [get_clocks clk_b] -to [get_clocks clk_a]"));

    DesignView dv = new DesignView(ctx[0], new Project(ProjectCommands.current().handle()), new DesignNode(null, design.handle()));
    // OK is called straight on the event thread rather than clicked.
    SwingUtilities.invokeAndWait(() -> new QorSuggestionsDialog(dv).onOk());
    ReportQorSuggestionTreeTablePanel[] panel = new ReportQorSuggestionTreeTablePanel[1];
    QorSuggestionsView view = dv.getSuggestionsView();
    // Up to 50 polls 100 ms apart (about 5 seconds); each read of the panel happens on the event
    // thread.
    for (int i = 0; i < 50 && panel[0] == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> panel[0] = view.getPanel("Timing"));
    }
    assertNotNull(panel[0]);
    // clk_a>clk_b, clk_a>clk_c, clk_c>clk_a are unsafe; clk_b>clk_a is a false path, clk_b/clk_c share a period
    assertEquals(3, panel[0].getCheckedRows().size());
  }
}
