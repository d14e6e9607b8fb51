/*
 * The test opens a window with the commands installed and writes a checkpoint whose part offers 4
 * CLB LUTs and whose design has three cells. It opens the checkpoint, runs RESOURCE_UTILIZATION,
 * and reads the column names and counts of the first row from the table inside the hierarchical
 * results view. close_project -quiet runs in finally, so the design is closed even when an
 * assertion fails.
 */
package ui.views.utilization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/** Reports > Report Utilization counts the open design's cells per site type in the Utilization window. */
class ReportUtilizationCmdTest {

  /**
   * This is a depth-first search over the component tree that returns the first JTable in child
   * order, or null if there is none.
   */
  private static JTable table(java.awt.Container c) {
    for (java.awt.Component k : c.getComponents()) {
      JTable t = k instanceof JTable ? (JTable) k : k instanceof java.awt.Container ? table((java.awt.Container) k) : null;
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  @Test
  void countsTheCellsOfTheCheckpoint() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    // Cells a and b are CLB LUTs and cell c is a Block RAM Tile, so the expected counts are 2 and
    // 1.
    Path dcp = Files.writeString(Files.createTempDirectory("ru").resolve("u.dcp"), "part ru_part {AVAILABLE:CLB LUTs} 4\n"
        + "design u\ncell a SITE_TYPE {CLB LUTs}\ncell b SITE_TYPE {CLB LUTs}\ncell c SITE_TYPE {Block RAM Tile}\n");
    AppController ac = AppController.getInstance();
    try {
      assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
      // This flush lets the window react to the opened checkpoint before the command's handler is
      // run.
      SwingUtilities.invokeAndWait(() -> { });
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.RESOURCE_UTILIZATION)));
      String[] row = new String[1];
      SwingUtilities.invokeAndWait(() -> {
        JTable t = table(container.getViewContext().getViewManager().getView(ViewType2.UTILIZATION_HIERARCHICAL_RESULTS));
        // Column 0 is skipped; columns 1 and 2 are the two site types, each read with its value in
        // row 0.
        row[0] = t.getColumnName(1) + "=" + t.getValueAt(0, 1) + " " + t.getColumnName(2) + "=" + t.getValueAt(0, 2);
      });
      assertEquals("CLB LUTs=2 Block RAM Tile=1", row[0]);
    } finally {
      ac.execute("close_project -quiet");
    }
  }
}
