package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.base.DashboardEditor;
import ui.views.container.ViewContainer;
import ui.views.dashboard.Dashboard;

/** The hardware manager of a project adds a core's capture to the project's captures while it is open. */
class HardwareViewTest {

  /** A core's capture comes in: its status becomes FULL. */
  private static void capture(String name) {
    EngineObject core = Engine.create("hw_ila", name, null);
    Engine.create("hw_ila_data", name + "_data", core).set("PROBES", "a").set("SAMPLES", "1");
    Engine.fire(EngineEvent.post("HW_ILA_CHANGE", core.handle(), "STATUS.CORE_STATUS", "FULL"));
  }

  /** A new window in which a project (made in dir) is open, and then its hardware manager. */
  private static ViewContainer openHardwareManager(String project, File dir) throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    ViewContainer c = ctx[0].getViewContainer();
    assertEquals(0, AppController.getInstance().execute("create_project " + project + " {" + dir + "} -part pa35t"));
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> assertTrue(c.getHandler(GuiCommand.OPEN_HARDWARE_MANAGER).execute()));
    return c;
  }

  @Test
  void aClosedHardwareManagerAddsNoCaptures() throws Exception {
    File dir = Files.createTempDirectory("hwv").toFile();
    ViewContainer c = openHardwareManager("hwv_a", new File(dir, "a"));
    AppController ac = AppController.getInstance();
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

  @Test
  void closingTheHardwareManagerReleasesItsDashboards() throws Exception {
    HardwareView hw = (HardwareView) openHardwareManager("hwd_a", Files.createTempDirectory("hwd").toFile()).getViewContext();
    Dashboard[] d = new Dashboard[1];
    SwingUtilities.invokeAndWait(() -> d[0] = hw.getDashboardManager().createDashboard("hwd", Collections.emptyList()));
    Window window = SwingUtilities.getWindowAncestor(d[0]);
    assertTrue(window.isDisplayable());
    assertEquals(hw, DashboardEditor.contextOf(d[0]));

    // the project closes: its hardware manager's dashboards and their window go with it
    assertEquals(0, AppController.getInstance().execute("close_project"));
    SwingUtilities.invokeAndWait(() -> { });
    assertNull(DashboardEditor.contextOf(d[0]));
    assertFalse(window.isDisplayable());
    AppSettings.getInstance().setListSetting(DashboardEditor.LAYOUT_KEY, Collections.emptyList());
  }
}
