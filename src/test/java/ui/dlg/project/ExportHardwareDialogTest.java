/*
 * Creates a project in a window and fakes an implementation run by writing its sysdef and
 * bitstream files and creating a run object with a status. It then presses OK on a new export
 * dialog twice. The first press meets an out-of-date status and, with dialogs suppressed, produces
 * no file. The second press comes after the status reads complete. The test waits for the
 * project's EXPORTED_HARDWARE property, then opens the xsa as a zip to check its platform entry
 * and bitstream.
 */
package ui.dlg.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/** File > Export > Export Hardware writes the platform (and the bitstream) to <top>.xsa; an out-of-date run asks first. */
class ExportHardwareDialogTest {

  @Test
  void exportsWithBitstreamAndDeclinedWarningExportsNothing() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_hw").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project hw1 {" + dir + "}"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    // Fails early if this window has no handler registered for Export Hardware.
    CommandHandler h = vc.findHandler(GuiCommand.EXPORT_HARDWARE);
    assertNotNull(h);

    File runDir = new File(dir, "impl_1");
    runDir.mkdirs();
    // One-byte files are enough, since only the presence of the bitstream entry is checked.
    Files.write(new File(runDir, "top.sysdef").toPath(), new byte[] {1});
    Files.write(new File(runDir, "top.bit").toPath(), new byte[] {1});
    Files.write(new File(dir, "top.v").toPath(), "module top; endmodule\n".getBytes());
    assertEquals(0, ac.execute("add_files {" + dir + "/top.v}"));
    EngineObject project = Engine.get(vc.getProject().getHandle(), EngineObject.class);
    // The run is created under the project's engine object with TOP set to top, matching the
    // top.sysdef and top.bit files and the expected top.xsa.
    EngineObject run = Engine.create("run", "impl_1", project).set("IS_IMPLEMENTATION", "1").set("TOP", "top")
        .set("DIRECTORY", runDir.getPath()).set("STATUS", "Not started");

    // Implementation not done: the warning is declined (suppressed dialogs close), nothing is exported.
    SwingUtilities.invokeAndWait(() -> new ExportHardwareDialog(vc).okPressed());
    // Suppressed dialogs record the warning, so its text is checked after the press.
    assertTrue(Dialogs.getLastMessage().startsWith("Implementation run is out of date"), Dialogs.getLastMessage());
    File xsa = new File(dir, "top.xsa");
    assertTrue(!xsa.exists());

    // Done: exported with the bitstream to the project-local default.
    run.set("STATUS", "write_bitstream Complete!");
    SwingUtilities.invokeAndWait(() -> new ExportHardwareDialog(vc).okPressed());
    // Polls every 20 ms, for at most 5 seconds, until EXPORTED_HARDWARE is non-empty, and only
    // then opens the archive.
    long end = System.currentTimeMillis() + 5000;
    while (project.getString("EXPORTED_HARDWARE", "").isEmpty() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    // try-with-resources closes the zip before close_project runs.
    try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(xsa)) {
      String platform = new String(zip.getInputStream(zip.getEntry("platform.xml")).readAllBytes());
      assertTrue(platform.contains("<platform name=\"top\""), platform);
      assertNotNull(zip.getEntry("top.bit"));
    }
    ac.execute("close_project");
  }
}
