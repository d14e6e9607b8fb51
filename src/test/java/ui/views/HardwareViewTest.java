package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.container.ViewContainer;

/** The hardware manager of a project adds a core's capture to the project's captures while it is open. */
class HardwareViewTest {

  /** A core's capture comes in: its status becomes FULL. */
  private static void capture(String name) {
    EngineObject core = Engine.create("hw_ila", name, null);
    Engine.create("hw_ila_data", name + "_data", core).set("PROBES", "a").set("SAMPLES", "1");
    Engine.fire(EngineEvent.post("HW_ILA_CHANGE", core.handle(), "STATUS.CORE_STATUS", "FULL"));
  }

  @Test
  void aClosedHardwareManagerAddsNoCaptures() throws Exception {
    File dir = Files.createTempDirectory("hwv").toFile();
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    ViewContainer c = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project hwv_a {" + new File(dir, "a") + "} -part pa35t"));
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> assertTrue(c.getHandler(GuiCommand.OPEN_HARDWARE_MANAGER).execute()));
    HardwareView first = (HardwareView) c.getViewContext();
    capture("ila_1");
    assertEquals(1, first.getProject().getLabTools().getIlaData().getCaptures().size());

    // the project closes and another one opens with its hardware manager: only that one gets the next capture
    assertEquals(0, ac.execute("close_project"));
    assertEquals(0, ac.execute("create_project hwv_b {" + new File(dir, "b") + "} -part pa35t"));
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> assertTrue(c.getHandler(GuiCommand.OPEN_HARDWARE_MANAGER).execute()));
    HardwareView second = (HardwareView) c.getViewContext();
    capture("ila_2");
    assertEquals(1, second.getProject().getLabTools().getIlaData().getCaptures().size());
    assertEquals(1, first.getProject().getLabTools().getIlaData().getCaptures().size());
  }
}
