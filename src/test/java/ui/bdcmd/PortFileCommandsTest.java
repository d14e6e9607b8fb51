/*
 * Drives the I/O port export and import commands through a real window's view container. The file
 * chooser is replaced by a lambda that ignores its view and save arguments and returns a fixed
 * temp file. The window and its commands are set up on the event thread before the controller
 * creates a project and design. Ports are then added directly on the engine. Export runs first,
 * then the Ports view is opened so the CSV import can be checked through its table. Dialogs are
 * suppressed before the missing-file case so the error text can be read back.
 */
package ui.bdcmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
import ui.views.container.ViewContainer;

/**
 * File > Export I/O Ports writes the open design's ports; Import I/O Ports reads a CSV back
 * by its header's column names, the open I/O Ports view shows the new ports, and the user is told of
 * a missing file.
 */
class PortFileCommandsTest {

  @Test
  void exportAndImportIoPortsFromTheMenu() throws Exception {
    // A one-element array lets the lambda, which runs on the event thread, hand the window's
    // context back to the test thread.
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    File dir = Files.createTempDirectory("p4_portcmd").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project pc {" + dir + "}; link_design -name top"));
    // Queuing an empty task and waiting for it drains the events posted by create_project and
    // link_design before the port is added.
    SwingUtilities.invokeAndWait(() -> { });
    EngineObject d = engine.DesignCommands.current();
    Engine.create("port", "sw0", d).set("DIRECTION", "IN").set("PACKAGE_PIN", "J15");

    File xdc = new File(dir, "io.xdc");
    // Export writes to whatever file the chooser returns, here io.xdc in the temp directory.
    PortFileCommands.fileChooser = (view, save) -> xdc;
    assertTrue(container.runCommand(GuiCommand.EXPORT_PINOUT));
    assertTrue(new String(Files.readAllBytes(xdc.toPath()), StandardCharsets.UTF_8).contains("set_property PACKAGE_PIN J15 [get_ports {sw0}]"));

    // The Ports view must be open before the import so that its table can be read afterwards.
    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.PORTS_WINDOW)));
    File csv = new File(dir, "more.csv");
    // Columns go by header name, not position: Signal Name is third and Pin Number second, so the
    // single row means port led0 on pin H17 as an output.
    Files.write(csv.toPath(), "IO Bank,Pin Number,Signal Name,Direction\n15,H17,led0,OUT\n".getBytes(StandardCharsets.UTF_8));
    PortFileCommands.fileChooser = (view, save) -> csv;
    assertTrue(container.runCommand(GuiCommand.IMPORT_PORTS));
    // Lets table updates queued by the import run before the rows are read.
    SwingUtilities.invokeAndWait(() -> { });
    javax.swing.JTable flat = ((ui.views.signals.TableView) ui.utils.swing.ComponentFinder.findFirst(
        container.getViewManager().getView(ui.views.ViewType2.PORTS), ui.views.signals.TableView.class)).getTable();
    // The imported port is expected as the table's last row, with its name in column 0.
    assertEquals("led0", flat.getModel().getValueAt(flat.getRowCount() - 1, 0).toString());
    EngineObject led = null;
    for (EngineObject p : d.children("port")) {
      if (p.name.equals("led0")) {
        led = p;
      }
    }
    // If no port named led0 was found, led stays null and the assertion fails on null instead of
    // throwing a NullPointerException.
    assertEquals("H17", led == null ? null : led.getString("PACKAGE_PIN", ""));
    assertEquals(0, ac.execute("get_ports led*"));
    assertEquals("led0", ac.getResult());
    // a file that is not there: the engine's error is shown to the user
    PortFileCommands.fileChooser = (view, save) -> new File(dir, "none.csv");
    ui.utils.swing.Dialogs.setSuppressed(true);
    // The return value is not asserted; only the suppressed dialog's last message is checked for
    // the file name.
    container.runCommand(GuiCommand.IMPORT_PORTS);
    assertTrue(ui.utils.swing.Dialogs.getLastMessage().contains("none.csv"), ui.utils.swing.Dialogs.getLastMessage());
    ac.execute("close_project");
  }
}
