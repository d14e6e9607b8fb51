/*
 * Tests the recent-project, recent-IP-location and recent-checkpoint lists against a temporary
 * settings file. The first test feeds RecentProjects a sequence of adds and compares its list, and
 * the project history, with the expected order. It then clears both lists through a window's view
 * container and reloads the settings to see the saved empty value. The second test fills
 * RecentCheckpoints, reaches File > Checkpoint > Open Recent by firing each menu's listeners,
 * reads its items and clicks the last one.
 */
package ui.menu2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.frmwork.AppSettings;
import ui.utils.files.FileNames;
import ui.views.container.ViewContainer;

/**
 * File > Open Recent Project and the start page's recent lists: the most recent project first, an
 * entry opened again moves to the front, only project files are listed, and "Clear List" empties
 * the stored list.
 */
class RecentListsTest {

  @TempDir
  Path tmp;

  @Test
  void recentProjectsAreListedMostRecentFirstAndCleared() throws Exception {
    AppSettings.setInstance(new AppSettings(tmp.resolve("settings").toFile()));
    // Paths are normalized so they compare equal to the strings the list returns.
    String a = FileNames.normalizePath(Files.createFile(tmp.resolve("a.xpr")).toString());
    String b = FileNames.normalizePath(Files.createFile(tmp.resolve("b.xpr")).toString());
    // notes.txt is not a project file, so it is added but expected to be dropped from the list.
    String notes = Files.createFile(tmp.resolve("notes.txt")).toString();
    File ipDir = Files.createDirectory(tmp.resolve("ip_repo")).toFile();

    RecentProjects recent = PlanAhead.getInstance().getRecentProjects();
    recent.clearRecentProjects();
    recent.addRecentProject(a);
    recent.addRecentProject(b);
    recent.addRecentProject(notes);
    // Adding a again moves it ahead of b: adding a, b, notes and a gives [a, b].
    recent.addRecentProject(a);
    assertEquals(Arrays.asList(a, b), new ArrayList<>(recent.getExistingRecentProjects()));
    assertEquals(Arrays.asList(a, b), new ArrayList<>(PlanAhead.getInstance().getProjectHistory().getProjectPaths()));

    RecentHistory.getInstance().addIpLocation(ipDir.getPath());
    // The location is added as a plain path but comes back absolute.
    assertEquals(List.of(ipDir.getAbsolutePath()), RecentHistory.getInstance().getRecentIpLocations());

    ViewContainer[] container = new ViewContainer[1];
    SwingUtilities.invokeAndWait(() -> container[0] = PlanAhead.getInstance().createWindow().getViewContainer());
    SwingUtilities.invokeAndWait(() -> {
      // Both calls run on the event thread, and afterwards both stored lists read empty.
      container[0].hideRecentProjects();
      container[0].hideRecentIpLocations();
    });
    assertTrue(recent.getExistingRecentProjects().isEmpty());
    assertTrue(RecentHistory.getInstance().getRecentIpLocations().isEmpty());
    // the cleared lists are saved: the next start reads them empty
    assertEquals("", new AppSettings(tmp.resolve("settings").toFile()).getString(RecentHistory.IP_LOCATIONS_KEY, ""));
  }

  /** File > Checkpoint > Open Recent (opened without a project): most recent first, then Clear List, which empties the list. */
  @Test
  void recentCheckpointsSubmenuListsAndClears() throws Exception {
    // Only routed.dcp exists on disk; gone.dcp is never created.
    String dcp = Files.createFile(tmp.resolve("routed.dcp")).toFile().getAbsolutePath();
    RecentCheckpoints recent = PlanAhead.getInstance().getRecentCheckpoints();
    recent.clearRecentCheckpoints();
    // Added first, so it ends second in the list. It is still listed even though the file is
    // missing.
    recent.addRecentCheckpoint(tmp.resolve("gone.dcp").toString());
    recent.addRecentCheckpoint(dcp);
    List<String> tips = new ArrayList<>();
    javax.swing.JMenuItem[] clear = new javax.swing.JMenuItem[1];
    SwingUtilities.invokeAndWait(() -> {
      MainMenuBar bar = (MainMenuBar) AppCommands.installInto(PlanAhead.getInstance().createWindow());
      javax.swing.JMenu menu = null;
      // Walks down File, then Checkpoint, then Open Recent, firing each menu's listeners so its
      // items are built before the next level is searched.
      for (String name : new String[] {"File", "Checkpoint", "Open Recent"}) {
        java.awt.Component[] kids = menu == null ? bar.getMenuBar().getComponents() : menu.getMenuComponents();
        for (java.awt.Component c : kids) {
          if (c instanceof javax.swing.JMenu && name.equals(((javax.swing.JMenu) c).getText())) {
            menu = (javax.swing.JMenu) c;
          }
        }
        for (javax.swing.event.MenuListener l : menu.getMenuListeners()) {
          l.menuSelected(new javax.swing.event.MenuEvent(menu)); // as opening it
        }
      }
      for (java.awt.Component c : menu.getMenuComponents()) {
        if (c instanceof javax.swing.JMenuItem) {
          tips.add(((javax.swing.JMenuItem) c).getText());
          // Left pointing at the last item, which the assertions below expect to be Clear List.
          clear[0] = (javax.swing.JMenuItem) c;
        }
      }
    });
    assertEquals(3, tips.size(), tips.toString());
    assertTrue(tips.get(0).endsWith("routed.dcp") && tips.get(1).endsWith("gone.dcp"), tips.toString());
    assertEquals("Clear List", tips.get(2));
    SwingUtilities.invokeAndWait(() -> clear[0].doClick());
    // After Clear List the stored checkpoint list is empty.
    assertTrue(recent.getExistingRecentCheckpoints().isEmpty());
  }
}
