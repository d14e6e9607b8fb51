/*
 * Swaps the app settings for a RecentProjectsPrefs under a temporary folder and adds one existing
 * file to the recent-projects registry. It then starts the application in pdm mode on the event
 * thread and takes the start page it shows. The rows helper walks the page's component tree and
 * collects the text of every JList entry, so the checks cover what the page displays. The finally
 * restores the earlier settings instance and clears the app.mode system property.
 */
package ui.gettingstarted;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.h.l.recent.ClearRecentAction;
import ui.pdm.panel.PdmStart;
import ui.pdm.prefs.RecentProjectsPrefs;
import ui.pdm.project.StatusHelper;

/**
 * In the power design manager's mode the start page lists the recent projects of the
 * registry; its Clear List empties the list.
 */
class PdmGettingStartedViewTest {

  @TempDir
  Path dir;

  /**
   * The walk is depth first: a component's own list entries come before those of its children, and
   * components that are not containers add nothing more.
   */
  private static List<String> rows(Component c) {
    List<String> out = new ArrayList<>();
    if (c instanceof JList) {
      JList<?> l = (JList<?>) c;
      for (int i = 0; i < l.getModel().getSize(); i++) {
        out.add(String.valueOf(l.getModel().getElementAt(i)));
      }
    }
    for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
      out.addAll(rows(k));
    }
    return out;
  }

  @Test
  void startPageListsAndClearsRecentProjects() throws Exception {
    AppSettings saved = AppSettings.getInstance();
    try {
      AppSettings.setInstance(new RecentProjectsPrefs(dir.resolve("settings").toFile()));
      // createFile makes a real file for the entry and fails if the name already exists.
      String board = Files.createFile(dir.resolve("board.pdm")).toString();
      StatusHelper.getRegistry().addRecent(board);
      PdmGettingStartedView[] page = new PdmGettingStartedView[1];
      SwingUtilities.invokeAndWait(() -> {
        // Start-up and page lookup run on the event thread, inside invokeAndWait, so the page
        // exists before the assertions read it.
        AppContext ctx = PlanAhead.getInstance().start(PlanAhead.parseCommandLine(new String[] {"-mode", "pdm"}));
        PdmStart.start(ctx, List.of());
        page[0] = StatusHelper.getGettingStarted();
      });
      assertTrue(rows(page[0]).contains(board), rows(page[0]).toString());

      // The clear action runs through doClick on the event thread; the page is refreshed in a
      // separate event-thread call before it is read again.
      SwingUtilities.invokeAndWait(() -> new ClearRecentAction().doClick());
      SwingUtilities.invokeAndWait(() -> page[0].refresh());
      // After clearing, no JList anywhere on the page has an entry.
      assertEquals(List.of(), rows(page[0]));
    } finally {
      AppSettings.setInstance(saved);
      System.clearProperty("app.mode");
    }
  }
}
