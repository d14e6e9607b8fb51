package ui.dlg.addfiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.design.DesignFile;
import ui.utils.swing.Dialogs;
import ui.views.actions.SetFileTypeAction;
import ui.views.ViewContext;
import ui.data.common.artifact.ArtifactRef;
import ui.data.design.FileSet.Kind;
import ui.utils.AppEnvironment;

/** A directory among the added sources becomes its RTL files (with recurse, also those below it). */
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

  /** A Verilog file retyped to XDC moves, once confirmed, from the sources to the (non-empty) constraints set. */
  @Test
  void retypedToXdcMovesToTheConstraints() throws Exception {
    File dir = Files.createTempDirectory("p10_type").toFile();
    File v = new File(dir, "pins.v");
    Files.writeString(v.toPath(), "x");
    ViewContext[] ctx = new ViewContext[1];
    ui.frmwork.AppContext[] window = new ui.frmwork.AppContext[1];
    SwingUtilities.invokeAndWait(() -> ui.menu2.AppCommands.installInto(window[0] = PlanAhead.getInstance().createWindow()));
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ft {" + dir + "}; add_files {" + v + "}"));
    SwingUtilities.invokeAndWait(() -> ctx[0] = window[0].getViewContainer().getViewContext());
    // the constraint set holds a file already: it is still offered to XDC files
    Engine.create("file", new File(dir, "top.xdc").getPath(),
        Engine.create("fileset", "constrs_1", engine.ProjectCommands.current()).set("FILESET_TYPE", "Constrs"));
    EngineObject file = Engine.all("file").stream().filter(f -> f.name.endsWith("pins.v") && f.parent.kind.equals("fileset")).findFirst().get();
    ArrayList<DesignFile> files = new ArrayList<>(java.util.List.of(new DesignFile(file.handle())));
    boolean[] done = new boolean[1];
    try {
      // not confirmed: nothing changes
      Dialogs.setSuppressed(true);
      SwingUtilities.invokeAndWait(() -> done[0] = SourceFileUtils.changeFileType(null, ctx[0], files, "XDC"));
      assertFalse(done[0]);
      assertEquals("sources_1", file.parent.name);
      Dialogs.setSuppressed(false);
      // the Sources popup's Set File Type... on the selected file: XDC is picked, then the move confirmed
      SwingUtilities.invokeAndWait(() -> ctx[0].getSelectionManager().select(files.get(0)));
      SwingUtilities.invokeLater(() -> new SetFileTypeAction(ctx[0]).actionPerformed(null));
      answer("XDC", JOptionPane.OK_OPTION);
      answer(null, JOptionPane.OK_OPTION);
      assertTrue(Dialogs.getLastMessage().contains("will move it from Sources to Constraints"), Dialogs.getLastMessage());
      SwingUtilities.invokeAndWait(() -> { });
      // the move runs as a task: a file between the two sets has no parent until it ends
      java.util.List<EngineObject> now = java.util.List.of();
      for (int i = 0; i < 200; i++) {
        now = Engine.all("file").stream().filter(f -> f.name.endsWith("pins.v") && f.parent != null && f.parent.kind.equals("fileset")).toList();
        if (now.size() == 1 && now.get(0).parent.name.equals("constrs_1")) {
          break;
        }
        Thread.sleep(100);
      }
      assertEquals(1, now.size(), "removed from the sources");
      assertEquals("constrs_1", now.get(0).parent.name);
      assertEquals("XDC", now.get(0).getString("FILE_TYPE", ""));
    } finally {
      Dialogs.setSuppressed(false);
      ac.execute("close_project");
    }
  }

  /** Answers the option pane shown next (with an input value when given). */
  private static void answer(Object input, int option) throws Exception {
    while (Dialogs.optionPane == null || !Dialogs.optionPane.isShowing()) {
      Thread.sleep(50);
    }
    JOptionPane pane = Dialogs.optionPane;
    if (input != null) {
      SwingUtilities.invokeAndWait(() -> pane.setInputValue(input));
    }
    SwingUtilities.invokeAndWait(() -> pane.setValue(option));
    while (pane.isShowing()) {
      Thread.sleep(50);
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
