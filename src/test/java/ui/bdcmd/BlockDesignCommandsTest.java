/*
 * Opens the main window with the application commands installed, creates a project, and runs menu
 * commands through the view container's runCommand. Results are checked in the engine's history,
 * in the exported file or in the address segments. The handlers act on the current block design,
 * so each test creates one and flushes the event queue before running a command.
 */
package ui.bdcmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.container.ViewContainer;

/** Validate Design and Export Block Design run on the project's current block design. */
class BlockDesignCommandsTest {

  @Test
  void validateAndExportRunOnTheCurrentBlockDesign() throws Exception {
    // The context is carried out of the event-thread lambda through a one-element array.
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    File dir = Files.createTempDirectory("p4_bd").toFile();
    AppController ac = AppController.getInstance();
    ui.frmwork.rsbcmdi.init(); // the block design engine, loaded at start with the block design views
    assertEquals(0, ac.execute("create_project bdp {" + dir + "}"));
    // Without a block design the commands are off.
    assertFalse(container.getViewContext().findHandler(GuiCommand.VALIDATE_RSB_DESIGN).canExecute());
    assertEquals(0, ac.execute("create_bd_design d1"));
    // Lets the event thread catch up with the new design before the handler is asked again.
    SwingUtilities.invokeAndWait(() -> { });

    assertTrue(container.getViewContext().findHandler(GuiCommand.VALIDATE_RSB_DESIGN).canExecute());
    // runCommand must report success, and the engine must then have validate_bd_design in its
    // history.
    assertTrue(container.runCommand(GuiCommand.VALIDATE_RSB_DESIGN));
    assertTrue(Engine.history().contains("validate_bd_design"));

    File tcl = new File(dir, "d1_export");
    // The file chooser is replaced with one that returns a fixed path without an extension; the
    // export writes d1_export.tcl, as the next check shows.
    BlockDesignCommands.tclFileChooser = view -> tcl;
    assertTrue(container.runCommand(GuiCommand.EXPORT_BD_TCL));
    File written = new File(dir, "d1_export.tcl");
    assertTrue(written.isFile());
    // The exported script must recreate the design by its name.
    assertTrue(new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8).contains("create_bd_design d1"));
    ac.execute("close_project");
  }

  /** Assign All and Unassign All of the Address Editor on the current block design. */
  @Test
  void assignAllAndUnassignAllAddressSegments() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    File dir = Files.createTempDirectory("p4_addr").toFile();
    AppController ac = AppController.getInstance();
    ui.frmwork.rsbcmdi.init(); // the block design engine, loaded at start with the block design views
    assertEquals(0, ac.execute("create_project addrp {" + dir + "}; create_bd_design a1"));
    assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu; "
        + "create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio; connect_bd_intf_net /cpu/M_DATA /gpio/S_BUS"));
    SwingUtilities.invokeAndWait(() -> { });

    // Assign All must leave at least one segment, coming from the cpu's master interface connected
    // to the gpio's bus.
    assertTrue(container.runCommand(GuiCommand.AUTO_ASSIGN_ADDRESS));
    assertEquals(0, ac.execute("get_bd_addr_segs"));
    assertFalse(ac.getResult().trim().isEmpty());
    // Unassign All then leaves no segments, so get_bd_addr_segs returns an empty result.
    assertTrue(container.runCommand(GuiCommand.UNASSIGN_ADDRESS));
    assertEquals(0, ac.execute("get_bd_addr_segs"));
    assertTrue(ac.getResult().trim().isEmpty());
    ac.execute("close_project");
  }
}
