/*
 * Checks FileNames helpers. These cover path normalization of dot segments, trailing slashes and
 * backslashes, quoting round trips, and overwrite and writability checks on paths that do not
 * exist yet. They also cover writing a temporary script, finding result files by key under root
 * folders along with a line number in them, and a recursive delete that leaves the target of a
 * symbolic link alone.
 */
package ui.utils.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileNamesTest {

  @Test
  void normalizePathResolvesDotsAndSeparators() {
    // The .. removes b, the . segment is dropped, and so is the trailing slash.
    assertEquals("/a/c/d", FileNames.normalizePath("/a/b/../c/./d/"));
    // Backslashes become forward slashes even in a relative path.
    assertEquals("a/b", FileNames.normalizePath("a\\b"));
  }

  @Test
  void recentListEntriesSurviveQuoting() {
    String p = "/home/u/my project/top.xpr";
    // The path contains a space; quoting and then unquoting must give it back unchanged.
    assertEquals(p, FileNames.unquote(FileNames.quote(p)));
  }

  @Test
  void newFilesNeedNoConfirmationAndScriptsAreWritten(@TempDir Path dir) throws Exception {
    // The target does not exist, so the call returns true even with a null parent component.
    assertTrue(FileNames.confirmOverwrite(null, "Export", dir.resolve("new.xdc").toString()));
    // The parent folders sub/none do not exist yet, and the path still counts as writable.
    assertTrue(FileNames.isWritable(dir.resolve("sub/none/new.tcl").toFile()));
    assertFalse(FileNames.hasValidCharacters("a|b.xdc"));
    File tcl = FileNames.writeTempScript("open_project x.xpr", true);
    assertEquals("open_project x.xpr", FileNames.readText(tcl));
    assertEquals("tcl", FileNames.getExtension(tcl));
  }

  @Test
  void resultFilesAreFoundByKeyUnderTheRoots(@TempDir Path root) throws Exception {
    Path ie = Files.createDirectories(root.resolve("ie1/run"));
    Files.writeString(ie.resolve("test.OUTPUT.log"), "ok\nERROR: bad\n");
    Files.writeString(ie.resolve("debug.txt"), "");
    // Only test.OUTPUT.log has OUTPUT in its name. It is found although it sits one level further
    // down, in ie1/run.
    assertEquals(1, FileNames.findFiles("ie1", "OUTPUT", new String[] {root.toString()}).size());
    File out = FileNames.findFiles(root.resolve("ie1").toFile(), "OUTPUT", null).get(0);
    // ERROR: bad is the second line of the log, hence 2.
    assertEquals(2, FileNames.findLine(out));
  }

  @Test
  void deletingAFolderLeavesTheFolderALinkPointsTo(@TempDir Path dir) throws Exception {
    Path outside = Files.createDirectories(dir.resolve("outside"));
    Files.writeString(outside.resolve("keep.txt"), "keep");
    Path tree = Files.createDirectories(dir.resolve("tree"));
    Files.createSymbolicLink(tree.resolve("link"), outside);
    // The link inside tree goes away with the folder, while keep.txt in the folder it points to
    // survives.
    assertTrue(FileNames.forceDelete(tree.toFile()));
    assertFalse(Files.exists(tree));
    assertTrue(Files.exists(outside.resolve("keep.txt")));
  }
}
