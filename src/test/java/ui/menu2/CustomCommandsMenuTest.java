/*
 * Tests the Custom Commands submenu under Tools. Two tab-separated entries are stored in the
 * settings and a window's menu bar is built. The submenu's listeners are fired as if it had
 * opened, so it fills its items. The item texts are then collected and the named entry is clicked,
 * after which the engine history must hold its script. The stored list is reset at the end.
 */
package ui.menu2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import org.junit.jupiter.api.Test;
import ui.CommandRegistry;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;

/**
 * Tools > Custom Commands: the commands stored in the settings are listed under Customize
 * Commands (an entry without a name is skipped) and an item runs its Tcl script.
 */
class CustomCommandsMenuTest {

  /**
   * Returns the first JMenu among the components whose text equals the given text, or null when
   * none matches.
   */
  private static JMenu menu(Component[] items, String text) {
    for (Component c : items) {
      if (c instanceof JMenu && text.equals(((JMenu) c).getText())) {
        return (JMenu) c;
      }
    }
    return null;
  }

  @Test
  void storedCommandsAreListedAndRun() throws Exception {
    // Each entry starts with a tab and holds tab-separated fields. The second entry's second field
    // is a single space, and that entry is expected to be missing from the menu.
    AppSettings.getInstance().setListSetting(CommandRegistry.SETTINGS_KEY,
        Arrays.asList("\tsay_hello\tSay Hello\tputs hello_from_menu", "\t \tNo Name\tputs never"));
    List<String> items = new ArrayList<>();
    JMenuItem[] hello = new JMenuItem[1];
    SwingUtilities.invokeAndWait(() -> {
      AppContext ctx = PlanAhead.getInstance().createWindow();
      MainMenuBar bar = (MainMenuBar) AppCommands.installInto(ctx);
      JMenu tools = menu(bar.getMenuBar().getComponents(), "Tools");
      JMenu custom = menu(tools.getMenuComponents(), "Custom Commands");
      // Calling menuSelected directly fills the submenu the same way opening it does.
      for (MenuListener l : custom.getMenuListeners()) {
        l.menuSelected(new MenuEvent(custom));
      }
      for (Component c : custom.getMenuComponents()) {
        if (c instanceof JMenuItem) {
          items.add(((JMenuItem) c).getText());
          if ("Say Hello".equals(((JMenuItem) c).getText())) {
            hello[0] = (JMenuItem) c;
          }
        }
      }
    });
    assertEquals(Arrays.asList("Customize Commands...", "Say Hello"), items);
    SwingUtilities.invokeAndWait(() -> hello[0].doClick());
    assertTrue(engine.Engine.history().contains("puts hello_from_menu"), engine.Engine.history().toString());
    // Empties the stored commands so that later tests reading the same settings see none. This
    // line is not reached if an assertion above fails.
    AppSettings.getInstance().setListSetting(CommandRegistry.SETTINGS_KEY, new ArrayList<>());
  }
}
