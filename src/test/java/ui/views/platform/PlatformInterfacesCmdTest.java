/*
 * Checks the Platform Interfaces command against a project's block design. With no design open its
 * handler cannot execute. Once a block design with a gpio cell is created and opened through the
 * Open Block Design handler, it becomes executable. Running it must leave the design view's
 * platform interfaces pane selected, listing an interface named S_BUS. Dialogs are suppressed and
 * the view factory registered before the window is made.
 */
package ui.views.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.SystemModel;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.BlockDesignViewFactory;

/** Window > Platform Interfaces shows the block design window's platform interfaces pane. */
class PlatformInterfacesCmdTest {

  @Test
  void windowPlatformInterfacesShowsTheDesignsInterfaces() throws Exception {
    ui.utils.swing.Dialogs.setSuppressed(true);
    BlockDesignViewFactory.register();
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    CommandHandler handler = ctx[0].getViewContainer().getCommandHandler(GuiCommand.PLATFORM_INTF_WINDOW);
    File dir = Files.createTempDirectory("pfm").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project pfm {" + dir + "}"));
    // no block design open: off
    assertFalse(handler.canExecute());
    // Two commands in one string separated by a semicolon, asserted together.
    assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} pfm_1; create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
    // Flow > Open Block Design shows the design's window
    CommandHandler open = ctx[0].getViewContainer().getProjectView().findHandler(GuiCommand.OPEN_BLOCK_DESIGN);
    SwingUtilities.invokeAndWait(open::execute);
    // canExecute can turn true later than the open command returns, so this polls up to 50 rounds,
    // each draining the event queue and sleeping 20 ms.
    for (int i = 0; i < 50 && !handler.canExecute(); i++) {
      SwingUtilities.invokeAndWait(() -> { });
      Thread.sleep(20);
    }
    assertTrue(handler.canExecute());
    SwingUtilities.invokeAndWait(handler::execute);
    // Looks up the view for the current SystemModel, which is the design just opened.
    BlockDesignView view = BlockDesignViewFactory.getView(SystemModel.getCurrent());
    assertNotNull(view.getPlatformInterfacesPane());
    // The command must both create the pane and bring it to the front of the pane area.
    assertSame(view.getPlatformInterfacesPane(), view.getPaneArea().getSelectedComponent());
    assertTrue(view.getPlatformInterfacesPane().getInterfaces().stream().anyMatch(p -> p.getName().equals("S_BUS")));
    ac.execute("close_project");
  }
}
