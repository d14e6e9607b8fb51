/*
 * Opens a window with the app commands installed, creates a project and links a design through the
 * command controller, then builds an instance table panel on the window's view context and clicks
 * its Load Net Delays button on the event thread. Because dialogs are suppressed, the refusal is
 * read back from the last message Dialogs recorded, and the button's parent must still be visible
 * afterwards.
 */
package ui.dlg.nettable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/** "Load Net Delays" of an instance list is refused while the design has no route data. */
class InstanceTablePanelTest {

  /**
   * Searches the component tree depth first for the first button whose text equals the given text
   * exactly; it returns null when nothing matches, so the caller asserts non-null before using the
   * result.
   */
  private static AbstractButton find(Component c, String text) {
    if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
    if (c instanceof Container) {
      for (Component k : ((Container) c).getComponents()) {
        AbstractButton b = find(k, text);
        if (b != null) return b;
      }
    }
    return null;
  }

  @Test
  void loadNetDelaysNeedsARoutedDesign() throws Exception {
    // Suppressed dialogs record their message instead of blocking, so getLastMessage can be
    // checked after the click.
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_inst").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project inst1 {" + dir + "}; link_design -name top"));
    // An empty task on the event thread returns only after events already queued there have run,
    // so the view context is read after the commands' UI updates.
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    InstanceTablePanel[] p = new InstanceTablePanel[1];
    SwingUtilities.invokeAndWait(() -> p[0] = new InstanceTablePanel(vc, false, true, true, true, true));
    AbstractButton load = find(p[0], "Load Net Delays");
    assertNotNull(load);
    SwingUtilities.invokeAndWait(load::doClick);
    assertTrue(Dialogs.getLastMessage().startsWith("Net delays are available only for a routed design"), Dialogs.getLastMessage());
    assertTrue(load.getParent().isVisible(), "the button stays for a later try");
    ac.execute("close_project");
  }
}
