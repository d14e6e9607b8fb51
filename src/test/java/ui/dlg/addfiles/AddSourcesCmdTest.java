/*
 * Drives the Add Sources command through a window with the app commands installed and a project on
 * a demo part. The dialog is found among open windows and fed paths directly. Three cases run in
 * order against the same dialog: an NGC file after the part's architecture is switched, a source
 * directory, and a pair with one missing file. After each case the files under sources_1 are
 * compared.
 */
package ui.dlg.addfiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.msgmgr.messagemanageri;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;

/**
 * File > Add Sources... with a directory adds its HDL files to sources_1; an NGC file
 * on a part of the newer architecture is refused and the dialog stays open.
 */
class AddSourcesCmdTest {

  @Test
  void directoryAddsItsHdlFilesAndNgcIsRefused() throws Exception {
    AppContext[] ctx = new AppContext[1];
    // The window is created and the commands installed on the event thread; ctx keeps the window
    // for later view-container calls.
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    AppController ac = AppController.getInstance();
    File dir = Files.createTempDirectory("p10_add").toFile();
    File src = new File(dir, "src");
    src.mkdir();
    // The HDL files and notes.txt go in src and core.ngc one level up, so adding src never picks
    // up the NGC file.
    for (String n : new String[] {"a.v", "b.vhd", "notes.txt", "core.ngc"}) {
      Files.writeString(new File(n.endsWith(".ngc") ? dir : src, n).toPath(), "x");
    }
    // The project directory p lies inside the temp directory, beside src.
    assertEquals(0, ac.execute("create_project addsrc {" + dir + "/p} -part demo-us-1"));
    Dialogs.setSuppressed(true);
    try {
      AddSourcesDialog[] dlg = new AddSourcesDialog[1];
      SwingUtilities.invokeAndWait(() -> {
        assertTrue(ctx[0].getViewContainer().runCommand(GuiCommand.ADD_SOURCES));
        // Scans all windows for a displayable AddSourcesDialog; if several match, the last one
        // wins.
        for (Window w : Window.getWindows()) {
          if (w instanceof AddSourcesDialog && w.isDisplayable()) {
            dlg[0] = (AddSourcesDialog) w;
          }
        }
      });
      assertNotNull(dlg[0]);
      assertEquals("Add Sources", dlg[0].getTitle());
      assertFalse(dlg[0].getOkButton().isEnabled(), "nothing to add yet");
      // mistake: an NGC file on an UltraScale part is refused, nothing added
      ui.project.Project project = ctx[0].getViewContainer().getViewContext().getProject();
      // The part's engine object is looked up by the project's default part name and its
      // architecture is set. This is what gets the NGC file refused.
      Engine.find("part", project.getDefaultPart().getPart().toString()).set("architecture", "ultrascale");
      SwingUtilities.invokeAndWait(() -> {
        dlg[0].addPaths(new File(dir, "core.ngc"));
        dlg[0].okPressed();
      });
      // getLastMessage holds the text of the suppressed message, so the refusal can be checked
      // without a visible box.
      assertTrue(Dialogs.getLastMessage().contains("NGC files were found and are not supported"), Dialogs.getLastMessage());
      // The dialog stays open and sources_1 is still empty after the refusal.
      assertTrue(dlg[0].isDisplayable());
      assertEquals(Set.of(), sourceNames());
      SwingUtilities.invokeAndWait(() -> {
        // files is cleared first so the refused NGC path is not submitted again with src.
        dlg[0].files.clear();
        dlg[0].addPaths(src);
        assertTrue(dlg[0].getOkButton().isEnabled());
        dlg[0].okPressed();
      });
      // Only .v and .vhd files from src are added, notes.txt is skipped, and after success the
      // dialog is no longer displayable.
      assertEquals(Set.of("a.v", "b.vhd"), sourceNames());
      assertFalse(dlg[0].isDisplayable());
      // a missing file beside an existing one: neither is added, as add_files refuses it, and the error is a message
      Files.writeString(new File(dir, "c.v").toPath(), "x");
      SwingUtilities.invokeAndWait(() -> {
        dlg[0].files.clear();
        // c.v exists and nosuch.v does not.
        dlg[0].addPaths(new File(dir, "c.v"), new File(dir, "nosuch.v"));
        dlg[0].okPressed();
      });
      assertEquals(Set.of("a.v", "b.vhd"), sourceNames());
      // Error messages are read from the message manager, and the last entry of the array must
      // name the missing file.
      long[] errors = messagemanageri.getMessages(messagemanageri.getRootMsgSrcHandle(), messagemanageri.ERROR, true, false, "");
      assertTrue(messagemanageri.getMsgText(errors[errors.length - 1]).endsWith("nosuch.v' does not exist."));
    } finally {
      Dialogs.setSuppressed(false);
      // close_project runs even after a failure, so later tests start without this project.
      ac.execute("close_project");
    }
  }

  /**
   * Collects the base names of every engine file object whose parent is named sources_1. The
   * TreeSet keeps the set comparisons order-free.
   */
  private static Set<String> sourceNames() {
    Set<String> out = new TreeSet<>();
    for (EngineObject f : Engine.all("file")) {
      if (f.parent != null && f.parent.name.equals("sources_1")) {
        out.add(new File(f.name).getName());
      }
    }
    return out;
  }
}
