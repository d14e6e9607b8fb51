/*
 * Builds a debug core through engine commands, attaches a net to one probe and widens that probe
 * to three bits. It then clicks the debug menu's Remove Unconnected item for that probe.
 * Afterwards the second, empty probe is gone from the core, and the first probe keeps one data
 * channel and no trigger channels. A fresh menu for the same selection has Remove Unconnected
 * disabled. The four command handlers are registered on the view context before the menu is built.
 */
package ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugPort;
import ui.frmwork.GuiCommand;
import ui.views.ViewContext;
import ui.views.tools.debug.DebugCoreCommands;

class DebugMenuTest {

  @Test
  void removeUnconnectedDropsEmptyPortAndUnconnectedChannels() throws Exception {
    ViewContext view = new ViewContext(null, new ui.project.Project(Engine.create("project", "dbg", null).handle()), null);
    view.registerHandler(GuiCommand.CREATE_DEBUG_CORE, new DebugCoreCommands.CreateCore(view));
    view.registerHandler(GuiCommand.CREATE_DEBUG_PORT, new DebugCoreCommands.CreatePort(view));
    view.registerHandler(GuiCommand.ASSIGN_DEBUG_NET, new DebugCoreCommands.AssignNet(view));
    view.registerHandler(GuiCommand.DEBUG_WIZARD, new DebugCoreCommands.SetUpDebug(view));
    DebugCore core = new DebugCore(Long.parseLong(Engine.run("create_debug_core u_ila_t ila")));
    DebugPort probe0 = core.getPortList().get(1);
    // A second probe with nothing connected; it is the port that Remove Unconnected must delete.
    DebugPort probe1 = new DebugPort(Long.parseLong(Engine.run("create_debug_port " + core.getHandle() + " probe")));
    EngineObject net = Engine.create("net", "n_dbg", null);
    Engine.run("connect_debug_port " + probe0.getHandle() + " " + net.handle());
    Engine.run("set_property PORT_WIDTH 3 " + probe0.getHandle());
    // Before removal the probe counts two trigger channels, which the assertions after the click
    // compare against.
    assertEquals(2, probe0.countTrigger(0));

    ArrayList<ui.data.SelectableObject> selection = new ArrayList<>();
    selection.add(probe0);
    DebugMenu menu = new DebugMenu(view, selection);
    menu.setOld(true);
    assertTrue(menu.getRemoveUnconnectedItem().isEnabled());
    assertTrue(menu.getDisconnectItem().isVisible());
    menu.getRemoveUnconnectedItem().doClick();

    assertFalse(core.getPortList().contains(probe1));
    assertEquals(1, probe0.countData(0));
    assertEquals(0, probe0.countTrigger(0));
    // With nothing left unconnected, a menu built anew for the same selection has nothing to
    // remove.
    assertFalse(new DebugMenu(view, selection).getRemoveUnconnectedItem().isEnabled());
  }
}
