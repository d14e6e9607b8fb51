/*
 * Checks the Export Lab Edition dialog in two steps. First, the handler stays disabled until the
 * project has an implementation run whose status reports a finished bitstream. Then one dialog
 * with its Location emptied is confirmed and must leave a message, and a second, confirmed with
 * its defaults, must produce a zip container. The container may still be written after onOk
 * returns, so the test polls for it for up to five seconds before listing its entries. Message
 * boxes are suppressed and their last text is read back from Dialogs.
 */
package ui.dlg.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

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

/** File > Export > Export Lab Edition says why an empty Location is refused, and packs the run's bitstream files into the .hwx container. */
class ExportLabEditionDialogTest {

  @Test
  void exportPacksTheRunFilesIntoTheContainer() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_hwx").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project hwx1 {" + dir + "}"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    CommandHandler h = vc.findHandler(GuiCommand.EXPORT_LAB_EDITION);
    // With no run yet the handler must refuse; the same handler is asked again once the run
    // exists.
    assertTrue(!h.canExecute(), "no implementation run yet");

    File runDir = new File(dir, "impl_1");
    runDir.mkdirs();
    // The bytes' content is never checked; only the entry names inside the container are.
    Files.write(new File(runDir, "top.bit").toPath(), new byte[] {1, 2, 3});
    Files.write(new File(runDir, "top.ll").toPath(), new byte[] {4});
    EngineObject project = Engine.get(vc.getProject().getHandle(), EngineObject.class);
    // the run's TOP (so its <top>.bit) comes from the project's top source when it is launched
    Files.write(new File(dir, "top.v").toPath(), "module top; endmodule\n".getBytes());
    assertEquals(0, ac.execute("add_files {" + dir + "/top.v}"));
    EngineObject run = Engine.create("run", "impl_1", project).set("IS_IMPLEMENTATION", "1").set("DIRECTORY", runDir.getPath());
    assertEquals(0, ac.execute("launch_runs impl_1 -scripts_only"));
    // The status is set after the launch, and canExecute is asserted right after it, so this
    // string is what enables the handler here.
    run.set("STATUS", "write_bitstream Complete!");
    assertTrue(h.canExecute());

    // The dialog as the handler makes it, confirmed with its defaults (no modal show).
    HwxWriter.ensureRegistered();
    SwingUtilities.invokeAndWait(() -> {
      ExportLabEditionDialog empty = new ExportLabEditionDialog(vc);
      // Setting the text field directly, without the browse button, makes onOk see an empty
      // Location.
      location(empty).getTextField().setText("");
      empty.onOk();
      empty.dispose();
    });
    assertTrue(Dialogs.getLastMessage().startsWith("Please specify a file name"), "an empty Location says why: " + Dialogs.getLastMessage());
    SwingUtilities.invokeAndWait(() -> new ExportLabEditionDialog(vc).onOk());
    // The default output is hardwarelab.hwx in the project directory.
    File out = new File(dir, "hardwarelab.hwx");
    long end = System.currentTimeMillis() + 5000;
    // The loop stops as soon as the zip opens and holds ll/top.ll, or after 5000 ms; a timeout
    // alone fails nothing, the asserts after it do.
    while (!hasEntry(out, "ll/top.ll") && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    assertTrue(Engine.history().stream().anyMatch(c -> c.startsWith("write_hwx {" + out.getPath() + "} -bit {")), Engine.history().toString());
    List<String> entries = new ArrayList<>();
    try (ZipFile zip = new ZipFile(out)) {
      zip.stream().forEach(e -> entries.add(e.getName()));
    }
    assertTrue(entries.contains("bit/top.bit"), entries.toString());
    assertTrue(entries.contains("ll/top.ll"), entries.toString());
    ac.execute("close_project");
  }

  /** The Location field (the dialog's first path field). */
  private static ui.dialog.PathChooserField location(java.awt.Container c) {
    for (java.awt.Component k : c.getComponents()) {
      ui.dialog.PathChooserField f = k instanceof ui.dialog.PathChooserField ? (ui.dialog.PathChooserField) k
          : k instanceof java.awt.Container ? location((java.awt.Container) k) : null;
      if (f != null) return f;
    }
    return null;
  }

  /** True once the zip is complete: it opens and holds the entry (it may still be being written). */
  private static boolean hasEntry(File zip, String entry) {
    // A zip that is still being written may fail to open; that IOException counts as not yet,
    // which lets the caller keep polling.
    try (ZipFile z = new ZipFile(zip)) {
      return z.getEntry(entry) != null;
    } catch (java.io.IOException e) {
      return false;
    }
  }
}
