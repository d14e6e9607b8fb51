package ui.dlg.finder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.AppController;
import ui.PlanAhead;
import ui.data.common.OptionTypes;
import ui.frmwork.AppContext;
import ui.frmwork.cmd.StandardCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.container.ViewContainer;

/** P10-7: Edit > Find opens the finder; its rows make the Tcl filter command of the nets. */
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
    SwingUtilities.invokeAndWait(() -> { });
    Engine.create("option_definition", "NAME", null).set("objectType", "net").set("type", OptionTypes.STRING);
    Engine.create("option_definition", "FLAT_PIN_COUNT", null).set("objectType", "net").set("type", OptionTypes.INTEGER);

    assertTrue(container.runCommand(StandardCommand.FIND));
    String[] command = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      FinderDialog dialog = null;
      for (Window w : Window.getWindows()) {
        if (w instanceof FinderDialog && w.isVisible()) {
          dialog = (FinderDialog) w;
        }
      }
      assertNotNull(dialog);
      FinderBase finder = dialog.getFinder();
      finder.criteria.get(0).selectCriterion("NAME", "clk*, rst*");
      finder.addCriterion("FLAT_PIN_COUNT", "4");
      dialog.criteriaChanged();
      command[0] = dialog.getCommand();
      dialog.dispose();
    });
    assertEquals("get_nets  -filter { (NAME == \"clk*\" || NAME == \"rst*\") && FLAT_PIN_COUNT == 4 } ", command[0]);
    ac.execute("close_project");
  }
}
