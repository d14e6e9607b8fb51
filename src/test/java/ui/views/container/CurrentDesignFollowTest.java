/*
 * Writes two small checkpoint files to a temporary folder, opens both through AppController, then
 * switches current_design. After each command the test reads the design name reported by the
 * window's view context. The helper drains the event queue before it reads, because the window
 * updates from events the command posts.
 */
package ui.views.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.menu2.AppCommands;

/** current_design typed in the Tcl console makes the window show that design; an unknown name changes nothing. */
class CurrentDesignFollowTest {

  @Test
  void windowShowsTheDesignMadeCurrent() throws Exception {
    File dir = Files.createTempDirectory("curdesign").toFile();
    Files.writeString(new File(dir, "alpha.dcp").toPath(), "design alpha\nport clk_a\n");
    Files.writeString(new File(dir, "beta.dcp").toPath(), "design beta\nport clk_b\n");
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    // Both checkpoints open in one script; beta opens last and is the first design the window
    // shows.
    assertEquals(0, ac.execute("open_checkpoint {" + dir + "/alpha.dcp}; open_checkpoint {" + dir + "/beta.dcp}"));
    assertEquals("beta", shown(container));
    assertEquals(0, ac.execute("current_design alpha"));
    assertEquals("alpha", shown(container));
    // An unknown name returns a nonzero code, and the shown design stays alpha.
    assertNotEquals(0, ac.execute("current_design nosuch"));
    assertEquals("alpha", shown(container));
    assertEquals(0, ac.execute("current_design beta"));
    assertEquals("beta", shown(container));
    // The result of close_project -quiet is not checked; it only ends the test without an open
    // project.
    ac.execute("close_project -quiet");
  }

  /** The name of the design the window shows, once the events of the last command are handled. */
  private static String shown(ViewContainer container) throws Exception {
    String[] name = new String[1];
    // Each invokeAndWait pass lets events queued during earlier passes run before the name is
    // read; the read from the third pass is returned.
    for (int i = 0; i < 3; i++) {
      SwingUtilities.invokeAndWait(() -> name[0] = ((ui.views.DesignView) container.getViewContext()).getDesignName());
    }
    return name[0];
  }
}
