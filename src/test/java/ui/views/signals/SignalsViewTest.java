package ui.views.signals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/**
 * Window > I/O Ports shows the ports of the open design grouped by interface and bus, or
 * flat; a deleted port leaves both cards.
 */
class SignalsViewTest {

  @Test
  void windowCommandShowsThePortsOfTheDesign() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    File dir = Files.createTempDirectory("p8_ports").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ports {" + dir + "}; link_design -name top"));
    EngineObject design = engine.DesignCommands.current();
    Engine.create("package_pin", "E3", null);
    Engine.create("port", "clk", design).set("DIRECTION", "IN").set("PACKAGE_PIN", "E3");
    EngineObject led = Engine.create("bus", "led", design);
    Engine.create("port", "led[0]", led).set("DIRECTION", "OUT");
    Engine.create("port", "led[1]", led).set("DIRECTION", "OUT");
    EngineObject uart = Engine.create("interface", "uart", design);
    Engine.create("port", "uart_tx", uart).set("DIRECTION", "OUT");
    SwingUtilities.invokeAndWait(() -> { });

    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.PORTS_WINDOW)));
    BaseView view = container.getViewManager().getView(ViewType2.PORTS);
    assertTrue(view instanceof SignalsView);
    SignalsView ports = (SignalsView) view;
    TreeTableView tree = findCard(ports, TreeTableView.class);
    TableView flat = findCard(ports, TableView.class);
    // Grouped: clk, the led bus and the uart interface; Expand All shows the bits and the interface's port.
    assertEquals(3, tree.getTreeTable().getRowCount());
    SwingUtilities.invokeAndWait(() -> ports.actionPerformed(new ActionEvent(this, 0, "expand_all")));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(6, tree.getTreeTable().getRowCount());
    // Selecting a port's row makes the port the design's selection (Window > Properties shows it); a bus row sends none.
    ui.data.SelectionManager selection = ((ui.views.DesignView) container.getViewContext()).getSelectionManager();
    SwingUtilities.invokeAndWait(() -> tree.getTreeTable().setRowSelectionInterval(0, 0));
    SwingUtilities.invokeAndWait(() -> tree.getTreeTable().setRowSelectionInterval(1, 1));
    assertEquals("clk", selection.getPrimary().getName());
    // Flat: every port, its pin shown.
    assertEquals(4, flat.getTable().getRowCount());
    assertEquals("E3", flat.getTable().getModel().getValueAt(0, 2));
    // Removing a port that is not shown changes nothing; removing clk takes it out of both cards.
    SwingUtilities.invokeAndWait(() -> {
      flat.removeSignal(new ui.data.signal.Signal(Engine.create("port", "other", null).handle()));
      flat.removeSignal(new ui.data.signal.Signal(design.children("port").get(0).handle()));
      tree.removeSignal(new ui.data.signal.Signal(design.children("port").get(0).handle()));
    });
    assertEquals(3, flat.getTable().getRowCount());
    assertEquals(5, tree.getTreeTable().getRowCount());
    // The byte planner lists a memory controller's ports and how many have a pin.
    ui.data.Design model = ((ui.views.DesignView) container.getViewContext()).getDesignModel();
    EngineObject ddr = Engine.create("controller", "ddr4_0",
        Engine.get(ui.project.projecti.Design_getGripMgr(model.getProject().getHandle()), EngineObject.class));
    Engine.create("port", "dq[0]", ddr).set("PACKAGE_PIN", "E3");
    Engine.create("port", "dq[1]", ddr);
    ui.dlg.planner.BytePlannerDialog[] planner = new ui.dlg.planner.BytePlannerDialog[1];
    SwingUtilities.invokeAndWait(() -> planner[0] = new ui.dlg.planner.BytePlannerDialog(ports, model));
    assertEquals("1 of 2 placed", planner[0].getRows().get(0).getValueAt(3));
    assertEquals("Unplaced", planner[0].getRows().get(2).getValueAt(3));
    SwingUtilities.invokeAndWait(planner[0]::dispose);
    ac.execute("close_project");
  }

  /** The open I/O Ports window lists the ports of a design opened since, not those of the first one. */
  @Test
  void portsWindowFollowsTheShownDesign() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    java.nio.file.Path dir = Files.createTempDirectory("follow");
    Files.writeString(dir.resolve("a.dcp"), "design first\nport clk_first DIRECTION IN\n");
    Files.writeString(dir.resolve("b.dcp"), "design second\nport clk_second DIRECTION IN\n");
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project follow {" + dir + "}; open_checkpoint {" + dir.resolve("a.dcp") + "}"));
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.PORTS_WINDOW)));
    assertEquals(0, ac.execute("open_checkpoint {" + dir.resolve("b.dcp") + "}"));
    SwingUtilities.invokeAndWait(() -> { });
    TreeTableView tree = findCard((SignalsView) container.getViewManager().getView(ViewType2.PORTS), TreeTableView.class);
    assertEquals("clk_second", String.valueOf(tree.getTreeTable().getValueAt(0, 0)));
    ac.execute("close_project");
  }

  private static <T> T findCard(java.awt.Container c, Class<T> type) {
    for (java.awt.Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        return type.cast(child);
      }
      if (child instanceof java.awt.Container) {
        T found = findCard((java.awt.Container) child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
