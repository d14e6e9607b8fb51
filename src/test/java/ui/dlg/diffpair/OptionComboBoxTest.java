/*
 * Checks OptionComboBox for the PULLTYPE attribute on a port of a real design: it lists every
 * PullType value and selects the port's own PULLTYPE once reloadOptions gets that port. An
 * attribute the box does not handle, DRIVE here, leaves it without items. The box is built on the
 * event thread and the project is closed in finally.
 */
package ui.dlg.diffpair;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.Design;
import ui.data.device.PullType;
import ui.data.signal.Signal.SignalAttribute;
import ui.data.signal.SignalTree;
import ui.frmwork.AppContext;
import ui.frmwork.resource.HResource;
import ui.menu2.AppCommands;
import ui.views.DesignView;

/** The pull-type chooser of the I/O ports lists the pull types and shows the selected port's own value; other attributes are refused. */
class OptionComboBoxTest {

  @Test
  void pullTypeChoicesFollowThePort() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ocb {" + Files.createTempDirectory("p10_ocb") + "}; link_design -name top"));
    EngineObject d = engine.DesignCommands.current();
    // btn is an input port with PULLUP, which the box should show as selected.
    Engine.create("port", "btn", d).set("DIRECTION", "IN").set("PULLTYPE", "PULLUP");
    SwingUtilities.invokeAndWait(() -> { });
    DesignView view = (DesignView) ctx[0].getViewContainer().getViewContext();
    // The view's design wraps the Design object that the box takes, and that object gives the
    // signal tree.
    Design floorplan = view.getDesign().getDesign();
    SignalTree tree = floorplan.getDataModel().getSignalTree();
    try {
      SwingUtilities.invokeAndWait(() -> {
        // The cast picks the constructor overload that takes an HResource.
        OptionComboBox box = new OptionComboBox(floorplan, SignalAttribute.PULLTYPE, (HResource) null);
        // With one port the box shows that port's own value; the item count still covers every
        // pull type.
        box.reloadOptions(List.of(tree.findPort("btn")));
        assertEquals(PullType.values().length, box.getItemCount());
        assertEquals(PullType.PULLUP, box.getSelectedAs(PullType.class));
        // the drive strength is not one of its attributes: reported, no choices
        assertEquals(0, new OptionComboBox(floorplan, SignalAttribute.DRIVE, (HResource) null).getItemCount());
      });
    } finally {
      ac.execute("close_project");
    }
  }
}
