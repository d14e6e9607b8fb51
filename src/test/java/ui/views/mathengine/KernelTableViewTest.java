/*
 * Loads tab-separated kernel buffer files and reads back buffer names and table cells. The first
 * test builds the view directly on a ViewContext and then reloads a bad file into it. The second
 * opens the Math Engine view through the window command and loads a file there.
 */
package ui.views.mathengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.data.memory.BufferHandle;
import ui.project.Project;
import ui.views.ViewContext;

/**
 * Kernel buffer table: unnamed buffers are numbered by their place among the buffers of the
 * same source; a file that does not parse leaves the table empty.
 */
class KernelTableViewTest {

  @TempDir
  File dir;

  @Test
  void unnamedBuffersAreNumberedPerSource() throws Exception {
    File f = new File(dir, "kernel.txt");
    // Source a has a named buffer x and one unnamed buffer, and source b has one unnamed buffer.
    // The unnamed a buffer is second among a's buffers, so it becomes handle_2; b's is first, so
    // it becomes handle_1.
    Files.write(f.toPath(), ("a\tx\t0\t1\t2\t0\t64\n" + "a\t\t0\t1\t3\t64\t32\n" + "b\t\t1\t1\t0\t0x10\t16\n")
        .getBytes("UTF-8"));
    ViewContext host = new ViewContext(null, new Project(engine.Engine.create("project", "me_k", null).handle()), null);
    KernelTableView[] view = new KernelTableView[1];
    SwingUtilities.invokeAndWait(() -> view[0] = new KernelTableView(host));
    view[0].loadFile(f.getPath());
    List<String> names = new ArrayList<>();
    for (BufferHandle h : view[0].getBufferHandles()) {
      names.add(h.getName());
    }
    assertEquals(List.of("x", "handle_2", "handle_1"), names);
    assertEquals(3, view[0].getTable().getRowCount());
    // The cell is compared with the Integer 16, so the view holds the value as a number, not as
    // text.
    assertEquals(16, view[0].getTable().getValueAt(2, 2));

    // A line with two fields instead of seven; reloading it must clear the three earlier rows
    // rather than keep them.
    Files.write(f.toPath(), "a\tbroken\n".getBytes("UTF-8"));
    view[0].loadFile(f.getPath());
    assertEquals(0, view[0].getTable().getRowCount());
  }

  /** Window > Math Engine shows the view of its type, which hosts the table of the file it opens. */
  @Test
  void windowMenuShowsTheKernelTable() throws Exception {
    File f = new File(dir, "k.txt");
    Files.write(f.toPath(), "s\tbuf\t2\t3\t1\t0\t128\n".getBytes("UTF-8"));
    ui.frmwork.AppContext[] ctx = new ui.frmwork.AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = ui.PlanAhead.getInstance().createWindow();
      ui.menu2.AppCommands.installInto(ctx[0]);
    });
    ui.views.container.ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(ui.frmwork.GuiCommand.MATH_ENGINE_WINDOW)));
    // An empty task flushes the event queue, so work the command queued has run before the view is
    // looked up.
    SwingUtilities.invokeAndWait(() -> { });
    MathEngineView me = (MathEngineView) container.getViewManager().getView(ui.views.ViewType.MATHENGINE_VIEW);
    me.loadFile(f);
    assertEquals("buf", me.getKernelTable().getTable().getValueAt(0, 0).toString());
    assertEquals(128, me.getKernelTable().getTable().getValueAt(0, 3));
    assertEquals("Math Engine - k.txt", me.getTitle());
  }
}
