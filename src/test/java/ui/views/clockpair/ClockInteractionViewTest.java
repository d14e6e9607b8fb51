/*
 * Runs Report Clock Interaction on a small checkpoint, then checks the clock pair table's rows,
 * the popup actions on a selected pair, and how the slack renderer colors values. The test builds
 * a window, installs commands, creates a project, opens a checkpoint written to a temp file and
 * adds a false path. It then executes the command handler on the event thread and polls the view
 * manager until the view appears. All table reads and popup clicks run on the event thread.
 */
package ui.views.clockpair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.container.ViewContainer;
import ui.views.timing.TimingMenuItems;
import ui.views.timing.data.values.SlackValue;

/**
 * Reports > Report Clock Interaction lists the design's clock pairs in the clock pair table, with the
 * slacks of the paths between them; its popup selects, highlights and marks a pair's clock nets.
 */
class ClockInteractionViewTest {

  @Test
  void clockPairsAreListedAndTinyNegativeSlackShowsAsZero() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    AppController ac = AppController.getInstance();
    java.nio.file.Path dir = Files.createTempDirectory("clk");
    // a register path of clk_a: 1.5 ns in r0, 0.5 ns to r1
    java.nio.file.Path dcp = Files.writeString(dir.resolve("clk.dcp"), "design clk\nnet ck\nnet d\nport ck DIRECTION IN NET ck\n"
        + "cell r0\npin r0/C DIRECTION IN NET ck\npin r0/Q DIRECTION OUT NET d\ntiming_arc r0/a DELAY 1.5\ncell r1\n"
        + "pin r1/C DIRECTION IN NET ck\npin r1/D DIRECTION IN NET d NET_DELAY 0.5\n"
        + "clock clk_a PERIOD 10.000 SOURCES ck\nclock clk_b PERIOD 4.000\n");
    assertEquals(0, ac.execute("create_project clk {" + dir + "/p}"));
    assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
    // This false path from clk_b to clk_a is what makes that pair show as Ignored.
    assertEquals(0, ac.execute("set_false_path -from [get_clocks clk_b] -to [get_clocks clk_a]"));

    SwingUtilities.invokeAndWait(() -> container.findHandler(GuiCommand.REPORT_CLOCK_INTERACTION).execute());
    ClockInteractionView view = null;
    // The view appears asynchronously, so the loop polls up to 50 times, 100 ms apart, draining
    // the event queue each round, about five seconds in all.
    for (int i = 0; i < 50 && view == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
      view = (ClockInteractionView) container.getViewContext().getViewManager().getView(ClockInteractionView.TYPE);
    }
    assertNotNull(view);
    ClockPairTable table = view.getClockPairTable();
    List<String> rows = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      JTable t = table.getTable();
      for (int r = 0; r < t.getRowCount(); r++) {
        // Each row is written as source>destination, then column 9, the interaction status, then
        // column 4, which holds a value only for clk_a to clk_a.
        rows.add(t.getValueAt(r, 1) + ">" + t.getValueAt(r, 2) + " " + t.getValueAt(r, 9) + " " + t.getValueAt(r, 4));
      }
    });
    // 8.000 matches the 10 ns period minus the 1.5 ns cell delay and the 0.5 ns net delay on the
    // r0 to r1 path.
    assertEquals(List.of("clk_a>clk_a Safe 8.000", "clk_a>clk_b Timed (unsafe) ", "clk_b>clk_a Ignored ", "clk_b>clk_b Safe "), rows);

    // the popup's Select Source, Highlight Destination and Mark Source act on the clock's net in the open design
    ui.views.ViewContext vc = container.getViewContext();
    SwingUtilities.invokeAndWait(() -> {
      table.getTable().setRowSelectionInterval(0, 0);
      javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
      TimingMenuItems.addSelectItems(menu, vc, false, table);
      TimingMenuItems.addHighlightItems(menu, vc, false, table);
      TimingMenuItems.addMarkItems(menu, vc, false, table);
      // Only items 0, 3 and 4 are clicked, so this depends on the order in which the three add
      // calls put items into the menu.
      for (int i : new int[] {0, 3, 4}) {
        ((javax.swing.JMenuItem) menu.getComponent(i)).doClick(0);
      }
    });
    // Row 0 is clk_a to clk_a, whose clock comes from net ck, so every action lands on ck: the
    // highlight is blue and the mark is kept under red.
    assertEquals("[ck]", vc.getSelectionManager().getSelection().toString());
    assertEquals(Color.blue, vc.getHighlightModel().getHighlights().get(0).getColor());
    assertEquals("[ck]", vc.getHighlightModel().getHighlights().get(0).toString());
    assertEquals("[ck]", String.valueOf(vc.getSelectionManager().getMarks().get(Color.red)));

    // a slack just below zero is shown as zero, not red; a real negative slack is red
    ClockPairTable.NumericCellRenderer r = table.new NumericCellRenderer(true, 3);
    r.setValue(new SlackValue(-0.0004));
    assertEquals(0.0, r.getNumberFormat().parse(r.getText()).doubleValue());
    assertNotEquals(Color.red, r.getForeground());
    r.setValue(new SlackValue(-0.25));
    assertEquals(Color.red, r.getForeground());
  }
}
