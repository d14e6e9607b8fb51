/*
 * Drives the board-download command end to end, with settings in a temporary file. It builds a
 * small repository of board folders, runs the handler, and polls the open windows until the
 * downloader dialog shows. It then drives the dialog on the event thread against a missing
 * repository and then a real one. Last, it checks the copied files, the downloaded names and the
 * repository path stored in the settings.
 */
package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.PlanAhead;
import ui.dlg.XhubDownloaderDialog;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;

/** Tools > Download Latest Boards opens the downloader, which copies the repository's boards into the store. */
class LaunchXhubDownloaderCommandTest {

  @Test
  void downloadCommandOpensDialogThatCopiesBoards() throws Exception {
    File tmp = Files.createTempDirectory("pa_xhub").toFile();
    // The settings are replaced before the window is created, so the later read of
    // XHUB_BOARD_REPOSITORY sees what the dialog stored here.
    AppSettings.setInstance(new AppSettings(new File(tmp, "settings")));
    File repo = new File(tmp, "repo");
    assertTrue(new File(repo, "board_a/1.0").mkdirs());
    Files.write(new File(repo, "board_a/1.0/board.xml").toPath(), "<board/>".getBytes());
    // board_b has no files, yet it is still expected among the downloaded names.
    assertTrue(new File(repo, "board_b").mkdirs());

    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    CommandHandler h = ctx[0].getCurrentView().findHandler(GuiCommand.LAUNCH_XHUB_DOWNLOADER);
    assertTrue(h.isVisibleByDefault());
    // Queued without waiting, so this thread is free to poll for the dialog while the event thread
    // opens it.
    SwingUtilities.invokeLater(h::execute);
    XhubDownloaderDialog dlg = null;
    // Up to 100 tries 50 ms apart, about five seconds, until a showing downloader dialog turns up.
    for (int i = 0; i < 100 && dlg == null; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        if (w instanceof XhubDownloaderDialog && w.isShowing()) {
          dlg = (XhubDownloaderDialog) w;
        }
      }
    }
    assertNotNull(dlg);
    XhubDownloaderDialog d = dlg;
    boolean[] ok = new boolean[2];
    SwingUtilities.invokeAndWait(() -> {
      d.setRepository(new File(tmp, "nowhere").getPath());
      // A repository path that does not exist makes download return false.
      ok[0] = d.download();
      d.setRepository(repo.getPath());
      d.setStore(new File(tmp, "store").getPath());
      ok[1] = d.download();
      d.dispose();
    });
    assertFalse(ok[0]);
    assertTrue(ok[1]);
    assertEquals(List.of("board_a", "board_b"), d.getDownloaded());
    assertTrue(new File(tmp, "store/board_a/1.0/board.xml").isFile());
    assertEquals(repo.getAbsolutePath(), AppSettings.getInstance().getString("XHUB_BOARD_REPOSITORY", ""));
  }
}
