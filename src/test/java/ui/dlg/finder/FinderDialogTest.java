/*
 * Opens an application window, creates a project through the controller, and adds nets with known
 * pin counts to the current design. It then runs the FIND command. On the event thread it locates
 * the visible FinderDialog and sets up two criteria. It reads the Tcl command before and after
 * switching the conditions and values. find runs the second command and returns the matching net
 * names.
 */
package ui.dlg.finder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.DesignCommands;
import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.dlg.finder.panel.column.CriterionType;
import ui.frmwork.AppContext;
import ui.frmwork.cmd.StandardCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.container.ViewContainer;

/** Edit > Find opens the finder; its rows make the Tcl filter command of the nets. */
class FinderDialogTest {

  @Test
  void findCommandBuildsTheNetFilter() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    File dir = Files.createTempDirectory("p10_find").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project pf {" + dir + "}; link_design -name top"));
    // An empty event-thread task lets work queued by the project commands finish before the
    // current design is read.
    SwingUtilities.invokeAndWait(() -> { });
    EngineObject top = DesignCommands.current();
    EngineObject u = Engine.create("cell", "u", top);
    // Each pair is a net name and its pin count (clk 2, clk_b 1, rst 3, data 2); each pin sits on
    // cell u and points at its net.
    for (String[] n : new String[][] {{"clk", "2"}, {"clk_b", "1"}, {"rst", "3"}, {"data", "2"}}) {
      EngineObject net = Engine.create("net", n[0], top);
      for (int i = 0; i < Integer.parseInt(n[1]); i++) {
        Engine.create("pin", n[0] + i, u).set("NET", net.handle());
      }
    }

    assertTrue(container.runCommand(StandardCommand.FIND));
    String[] command = new String[3];
    SwingUtilities.invokeAndWait(() -> {
      FinderDialog dialog = null;
      // If several FinderDialogs are visible, the last one in window order is kept.
      for (Window w : Window.getWindows()) {
        if (w instanceof FinderDialog && w.isVisible()) {
          dialog = (FinderDialog) w;
        }
      }
      assertNotNull(dialog);
      FinderBase finder = dialog.getFinder();
      // The comma-separated value becomes one term per pattern joined by ||, as the first expected
      // command shows.
      finder.criteria.get(0).selectCriterion("NAME", "clk*, rst*");
      finder.addCriterion("FLAT_PIN_COUNT", "4");
      dialog.criteriaChanged();
      command[0] = dialog.getCommand();
      finder.criteria.get(0).conditionBox.setSelectedItem(CriterionType.Condition.MATCHES);
      finder.criteria.get(1).conditionBox.setSelectedItem(CriterionType.Condition.GREATER);
      finder.criteria.get(1).selectCriterion("FLAT_PIN_COUNT", "1");
      command[2] = dialog.find();
      command[1] = dialog.getCommand();
      dialog.dispose();
    });
    // With the default condition each pattern is an equality test, and the two criteria are joined
    // by &&.
    assertEquals("get_nets  -filter { (NAME == \"clk*\" || NAME == \"rst*\") && FLAT_PIN_COUNT == 4 } ", command[0]);
    // the engine evaluates the filter: names matching clk* or rst* on more than one pin
    assertEquals("get_nets  -filter { (NAME =~ \"clk*\" || NAME =~ \"rst*\") && FLAT_PIN_COUNT > 1 } ", command[1]);
    // clk (2 pins) and rst (3 pins) match a pattern and have more than one pin. clk_b matches clk*
    // but has one pin. data matches neither pattern.
    assertEquals("clk rst", command[2]);
    ac.execute("close_project");
  }
}
