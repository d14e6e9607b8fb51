/*
 * Drives the Export IBIS dialog end to end in a fresh window. A project with a linked design gets
 * two ports, and the dialog is built against the window's view context and confirmed with its
 * defaults. The test then checks the written file and the engine's command history.
 */
package ui.dlg.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.DesignCommands;
import engine.Engine;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.views.ViewContext;

/** File > Export > Export IBIS Model on an open design writes the IBIS file with the dialog's options. */
class ExportIbisDialogTest {

  @Test
  void exportIbisWritesTheModelOfTheOpenDesign() throws Exception {
    // A one-slot array lets the lambda that runs on the Swing thread hand the new window back to
    // the test thread.
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_ibis").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ibis1 {" + dir + "}; link_design -name top"));
    Engine.create("port", "clk", DesignCommands.current());
    Engine.create("port", "a_very_long_port_name_that_passes_forty_characters", DesignCommands.current());
    // An empty task on the event thread returns only after every earlier queued event has run, so
    // the window has caught up with the new project and ports before the view context is read.
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();

    CommandHandler h = vc.findHandler(GuiCommand.EXPORT_IBIS);
    assertTrue(h.canExecute());

    // The dialog as the handler makes it, confirmed with its defaults (no modal show).
    SwingUtilities.invokeAndWait(() -> new ExportIbisDialog(null, vc).onOk());
    File out = new File(dir, "top.ibs");
    assertTrue(out.isFile(), "default output is <project dir>/<design>.ibs");
    List<String> lines = Files.readAllLines(out.toPath(), StandardCharsets.UTF_8);
    assertTrue(lines.contains("[Component]     top"));
    // Signal names are cut to the default 40 characters (IBIS 4.2).
    String cut = "a_very_long_port_name_that_passes_forty_characters".substring(0, 40);
    assertTrue(lines.stream().anyMatch(l -> l.contains(" " + cut + " ")), lines.toString());
    // The dialog's defaults reach the engine as a write_ibis command starting with -force
    // -truncate 40.
    assertTrue(Engine.history().stream().anyMatch(c -> c.startsWith("write_ibis -force -truncate 40")));
    ac.execute("close_project");
  }
}
