/*
 * Checks the order in which the bus-parameter table lists a clock interface's parameters, and how
 * it follows edits. A component with one clock interface and three parameters is written to a temp
 * file and opened through the packager engine. The view is built on the event thread with a
 * context that has no project, then bound to that interface. An edit adds a parameter and renames
 * one, then the names are read again.
 */
package ui.views.addressspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.PackagerCommands;
import ui.data.coregen.BusInterface;
import ui.data.coregen.CoreGenParams;
import ui.dlg.packager.portcmd.BusParameterEditor;
import ui.dlg.portcmd.PackagerEditor;
import ui.project.Project;
import ui.views.ViewContext;
import ui.views.interfaces.FacetContext;

/** A bus interface's parameters, grouped as Overridden, User Set and Optional. */
class BusParameterFacetTableViewTest {

  @Test
  void groupsTheParametersOfAClockAndFollowsEdits() throws Exception {
    File xml = Files.createTempFile("component", ".xml").toFile();
    Files.write(xml.toPath(), ("<spirit:component xmlns:spirit=\"x\"><spirit:vendor>acme</spirit:vendor><spirit:library>user</spirit:library>"
        + "<spirit:name>timer</spirit:name><spirit:version>1.0</spirit:version><spirit:busInterfaces><spirit:busInterface>"
        + "<spirit:name>clk</spirit:name><spirit:busType spirit:vendor=\"std.org\" spirit:library=\"signal\" spirit:name=\"clock\""
        + " spirit:version=\"1.0\"/><spirit:slave/><spirit:parameters>"
        + "<spirit:parameter><spirit:name>FREQ_HZ</spirit:name><spirit:value>100000000</spirit:value></spirit:parameter>"
        + "<spirit:parameter><spirit:name>ASSOCIATED_BUSIF</spirit:name><spirit:value>s_axi</spirit:value></spirit:parameter>"
        + "<spirit:parameter><spirit:name>NOTE</spirit:name><spirit:value>x</spirit:value></spirit:parameter>"
        + "</spirit:parameters></spirit:busInterface></spirit:busInterfaces></spirit:component>").getBytes());
    CoreGenParams params = new CoreGenParams(PackagerCommands.open(xml).handle(), false);
    BusInterface clk = params.getBusInterfaces().get(0);
    BusParameterFacetTableView[] view = new BusParameterFacetTableView[1];
    SwingUtilities.invokeAndWait(() -> {
      view[0] = new BusParameterFacetTableView(new ViewContext(null, (Project) null, null), new FacetContext(null, null, null, params));
      view[0].setBusInterface(clk);
    });
    // Before any edit, the order is the order in the XML.
    assertEquals(List.of("FREQ_HZ", "ASSOCIATED_BUSIF", "NOTE"), view[0].getParameterNames());

    // a recommended parameter added later is overridden; a rename keeps its group
    SwingUtilities.invokeAndWait(() -> {
      PackagerEditor.addBusParameter(clk, "PHASE");
      BusParameterEditor.rename(clk.findParameter("NOTE"), "REMARK");
    });
    // Waiting on an empty task lets the view's queued refresh run before the names are read.
    SwingUtilities.invokeAndWait(() -> { });
    // PHASE lands right after FREQ_HZ. REMARK stays last, where NOTE was, so a rename keeps its
    // place and group.
    assertEquals(List.of("FREQ_HZ", "PHASE", "ASSOCIATED_BUSIF", "REMARK"), view[0].getParameterNames());
    // a name another parameter has is refused
    assertFalse(BusParameterEditor.rename(clk.findParameter("REMARK"), "phase"));
  }
}
