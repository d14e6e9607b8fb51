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
    String a = FileNames.normalizePath(Files.createFile(tmp.resolve("a.xpr")).toString());
    String b = FileNames.normalizePath(Files.createFile(tmp.resolve("b.xpr")).toString());
    String notes = Files.createFile(tmp.resolve("notes.txt")).toString();
    File ipDir = Files.createDirectory(tmp.resolve("ip_repo")).toFile();

    RecentProjects recent = PlanAhead.getInstance().getRecentProjects();
    recent.clearRecentProjects();
    recent.addRecentProject(a);
    recent.addRecentProject(b);
    recent.addRecentProject(notes);
    recent.addRecentProject(a);
    assertEquals(Arrays.asList(a, b), new ArrayList<>(recent.getExistingRecentProjects()));
    assertEquals(Arrays.asList(a, b), new ArrayList<>(PlanAhead.getInstance().getProjectHistory().getProjectPaths()));

    RecentHistory.getInstance().addIpLocation(ipDir.getPath());
    assertEquals(List.of(ipDir.getAbsolutePath()), RecentHistory.getInstance().getRecentIpLocations());

    ViewContainer[] container = new ViewContainer[1];
    SwingUtilities.invokeAndWait(() -> container[0] = PlanAhead.getInstance().createWindow().getViewContainer());
    SwingUtilities.invokeAndWait(() -> {
      container[0].hideRecentProjects();
      container[0].hideRecentIpLocations();
    });
    assertTrue(recent.getExistingRecentProjects().isEmpty());
    assertTrue(RecentHistory.getInstance().getRecentIpLocations().isEmpty());
  }
}
