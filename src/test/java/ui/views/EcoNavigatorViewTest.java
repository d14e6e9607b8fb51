/*
 * Drives a full application window. The menu bar is installed and the ECO navigator is toggled
 * through the view container. A project is created and linked through the controller so the
 * navigator's links turn on. The Create Cell dialog is then looked for among all open windows, and
 * the navigator is closed again. Swing checks run on the event thread through invokeAndWait, while
 * controller commands run on the test thread.
 */
package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.dlg.punchnet.CreateCellDialog;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.menu2.MainMenuBar;
import ui.views.container.ViewContainer;

/** View > Show ECO Navigator lists the ECO commands (the item then reads Hide); Create Cell opens its dialog on the open design; the toggle closes it. */
class EcoNavigatorViewTest {

  /** The text of View > Show/Hide ECO Navigator as the menu bar shows it now. */
  private static String ecoItem(MainMenuBar bar) {
    // Only menus titled View are searched, since any other component gets an empty array. The
    // method returns the text of the first item ending in ECO Navigator, or null if there is none.
    for (java.awt.Component m : bar.getMenuBar().getComponents()) {
      for (java.awt.Component c : m instanceof JMenu && "View".equals(((JMenu) m).getText()) ? ((JMenu) m).getMenuComponents() : new java.awt.Component[0]) {
        if (c instanceof JMenuItem && ((JMenuItem) c).getText().endsWith("ECO Navigator")) {
          return ((JMenuItem) c).getText();
        }
      }
    }
    return null;
  }

  @Test
  void navigatorRunsTheEcoCommandsOfTheOpenDesign() throws Exception {
    AppContext[] ctx = new AppContext[1];
    MainMenuBar[] bar = new MainMenuBar[1];
    // The window is made and the menu installed in one event, and ctx is filled in by the same
    // expression.
    SwingUtilities.invokeAndWait(() -> bar[0] = (MainMenuBar) AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    EcoNavigatorView[] nav = new EcoNavigatorView[1];
    SwingUtilities.invokeAndWait(() -> {
      assertEquals("Show ECO Navigator", ecoItem(bar[0]));
      assertTrue(container.runCommand(GuiCommand.ECO_NAVIGATOR));
      assertEquals("Hide ECO Navigator", ecoItem(bar[0]));
      // The navigator view is read only after the toggle has run.
      nav[0] = (EcoNavigatorView) container.getViewManager().getView(ViewType2.ECO_NAVIGATOR);
      // no design open: Create Cell is off
      assertFalse(nav[0].getLink(GuiCommand.ECO_CREATE_CELLS).isEnabled());
    });
    // Two commands go in one string separated by a semicolon; the test expects 0 back.
    assertEquals(0, ac.execute("create_project eco {" + Files.createTempDirectory("eco") + "}; link_design -name top"));
    // An empty event lets the events queued so far run before the link is checked.
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> assertTrue(nav[0].getLink(GuiCommand.ECO_CREATE_CELLS).isEnabled()));
    // invokeLater rather than invokeAndWait, so that a dialog which blocks while it shows cannot
    // hold up the test thread.
    SwingUtilities.invokeLater(() -> nav[0].getLink(GuiCommand.ECO_CREATE_CELLS).doClick());
    CreateCellDialog dialog = null;
    // Polls up to 400 times at 50 ms each, about 20 seconds, for a showing CreateCellDialog.
    for (int i = 0; i < 400 && dialog == null; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        dialog = w instanceof CreateCellDialog && w.isShowing() ? (CreateCellDialog) w : dialog;
      }
    }
    assertTrue(dialog != null, "Create Cell opens its dialog");
    CreateCellDialog shown = dialog;
    SwingUtilities.invokeAndWait(shown::dispose);
    SwingUtilities.invokeAndWait(() -> {
      // A second run of the toggle removes the view, so the manager returns null for it.
      assertTrue(container.runCommand(GuiCommand.ECO_NAVIGATOR));
      assertNull(container.getViewManager().getView(ViewType2.ECO_NAVIGATOR));
    });
    // The project is closed so later tests do not find it open.
    ac.execute("close_project");
  }
}
