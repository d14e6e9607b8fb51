package ui.dlg.addfiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import ui.data.common.artifact.ArtifactRef;
import ui.data.design.FileSet.Kind;
import ui.utils.AppEnvironment;

/** P10-1: a directory among the added sources becomes its RTL files (with recurse, also those below it). */
class SourceFileUtilsTest {

  @Test
  void directoriesExpandToTheirRtlFiles() throws Exception {
    File dir = Files.createTempDirectory("p10_src").toFile();
    File sub = new File(dir, "sub");
    sub.mkdir();
    for (File f : new File[] {new File(dir, "a.v"), new File(dir, "b.vhd"), new File(dir, "notes.txt"), new File(sub, "c.sv")}) {
      Files.writeString(f.toPath(), "x");
    }
    File other = new File(dir, "top.xdc");
    ArtifactRef flat = SourceFileUtils.expandDirectoryPaths(Kind.RTL, new ArtifactRef(new String[] {dir.getPath(), other.getPath()}), false);
    assertEquals(Set.of("a.v", "b.vhd", "top.xdc"), names(flat));
    assertEquals(Set.of("a.v", "b.vhd", "c.sv", "top.xdc"),
        names(SourceFileUtils.expandDirectoryPaths(Kind.RTL, new ArtifactRef(new String[] {dir.getPath(), other.getPath()}), true)));
    // a plain file where a directory is expected is refused
    AppEnvironment.setRobotRunningMode(true);
    try {
      assertNull(SourceFileUtils.listFilesOfType(Kind.RTL, other, true));
    } finally {
      AppEnvironment.setRobotRunningMode(false);
    }
  }

  private static Set<String> names(ArtifactRef paths) {
    Set<String> out = new TreeSet<>();
    for (String p : paths) {
      out.add(new File(p).getName());
    }
    return out;
  }
}
