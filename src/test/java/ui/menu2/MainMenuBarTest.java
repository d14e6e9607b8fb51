package ui.menu2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.jidesoft.action.CommandBar;

import ui.PlanAhead;
import ui.frmwork.AppContext;

/**
 * P2-1: a main window gets the main menu bar at its top. Without a project it shows File, Flow,
 * Tools, Window and Help; the Run menu is hidden without a live simulation.
 */
class MainMenuBarTest {

  @Test
  void windowGetsTheMainMenus() throws Exception {
    AppContext[] ctx = new AppContext[1];
    Object[] bar = new Object[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      bar[0] = AppCommands.installInto(ctx[0]);
    });
    assertTrue(bar[0] instanceof MainMenuBar, "menu bar: " + bar[0]);
    CommandBar commandBar = ((MainMenuBar) bar[0]).getMenuBar();
    List<String> menus = new ArrayList<>();
    for (Component c : commandBar.getComponents()) {
      if (c instanceof JMenu && c.isVisible()) {
        menus.add(((JMenu) c).getText());
      }
    }
    assertEquals(List.of("File", "Flow", "Tools", "Window", "Help"), menus);
    assertTrue(SwingUtilities.isDescendingFrom(commandBar, ctx[0].getViewContainer().getMainWindow()));
  }
}
