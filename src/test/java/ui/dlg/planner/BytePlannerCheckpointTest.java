/*
 * Writes two small checkpoint files in a line-based text form, opens both through the command
 * controller and reads the controller rows the byte planner builds for the current project and
 * design. The first test closes the second design, then checks that the planner rows and a fresh
 * save_checkpoint both come from the first. The second test opens a window and shows its first
 * design view, then checks the rows follow it. The controllers helper reads whatever
 * ProjectCommands and DesignCommands report as current, so it is meaningful only after those
 * commands run.
 */
package ui.dlg.planner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.DesignCommands;
import engine.ProjectCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.data.Design;
import ui.frmwork.AppContext;
import ui.menu2.AppCommands;
import ui.project.Project;
import ui.views.container.ViewContainer;

/**
 * Each open checkpoint keeps its own memory controllers; after the second one closes
 * the byte planner lists the first one's, and saving the first one writes its own; the design a window
 * shows again is the one the planner lists.
 */
class BytePlannerCheckpointTest {

  @Test
  void closedCheckpointTakesItsControllersAlong() throws Exception {
    File dir = Files.createTempDirectory("planner_dcp").toFile();
    File alpha = new File(dir, "alpha.dcp");
    File beta = new File(dir, "beta.dcp");
    // alpha has two controllers and a signal group on ddr4_0; beta has one controller, mc_b, so
    // any mc_b in later output means beta's data remained.
    Files.writeString(alpha.toPath(), "design alpha\nport clk_a\ncontroller ddr4_0\ncontroller ddr4_1\nsignal_group a_dq CONTROLLER ddr4_0\n");
    Files.writeString(beta.toPath(), "design beta\nport clk_b\ncontroller mc_b\nsignal_group b_dq CONTROLLER mc_b\n");
    AppController ac = AppController.getInstance();
    // Three commands in one call; after close_design the current design is expected to be alpha
    // again.
    assertEquals(0, ac.execute("open_checkpoint {" + alpha + "}; open_checkpoint {" + beta + "}; close_design"));
    assertEquals(List.of("ddr4_0", "ddr4_1"), controllers());
    File saved = new File(dir, "a_after.dcp");
    assertEquals(0, ac.execute("save_checkpoint {" + saved + "}"));
    String text = Files.readString(saved.toPath());
    // The saved text must keep alpha's second controller and its signal group, and contain nothing
    // of mc_b.
    assertTrue(text.contains("controller ddr4_1") && text.contains("signal_group a_dq CONTROLLER ddr4_0") && !text.contains("mc_b"), text);
    ac.execute("close_project -quiet");
  }

  @Test
  void shownDesignIsTheEnginesCurrent() throws Exception {
    File dir = Files.createTempDirectory("planner_show").toFile();
    File alpha = new File(dir, "alpha.dcp");
    File beta = new File(dir, "beta.dcp");
    Files.writeString(alpha.toPath(), "design alpha\ncontroller ddr4_0\n");
    Files.writeString(beta.toPath(), "design beta\ncontroller mc_b\n");
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("open_checkpoint {" + alpha + "}; open_checkpoint {" + beta + "}"));
    // Shows the first design view even though beta was opened last; the rows then list only
    // alpha's ddr4_0.
    SwingUtilities.invokeAndWait(() -> container.showDesign(container.getDesignViews().get(0)));
    assertEquals(List.of("ddr4_0"), controllers());
    ac.execute("close_project -quiet");
  }

  /**
   * Reads column 0 of each planner row as text, in the order build returns the rows.
   */
  private static List<String> controllers() {
    Design design = new Design(new Project(ProjectCommands.current().handle()), DesignCommands.current().handle());
    List<String> names = new ArrayList<>();
    for (BytePlannerDialog.PlannerRow row : BytePlannerDialog.PlannerRow.build(design)) {
      names.add(String.valueOf(row.getValueAt(0)));
    }
    return names;
  }
}
