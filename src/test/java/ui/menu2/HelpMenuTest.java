package ui.menu2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.GraphicsEnvironment;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.FrameworkSettings;
import ui.utils.AppEnvironment;

/**
 * Help > Documentation and Tutorials... and Help > Design Hubs > Simulation open their web
 * pages (where no desktop browser is installed, the address is given out instead); with local help
 * set, a design hub opens its local help topic. Skipped where a real browser would open.
 */
class HelpMenuTest {

  @Test
  void helpItemsOpenTheirPages() throws Exception {
    assumeFalse(!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
        && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE), "a real browser would open");
    Object[] bar = new Object[1];
    SwingUtilities.invokeAndWait(() -> bar[0] = AppCommands.installInto(PlanAhead.getInstance().createWindow()));
    JMenu help = null;
    for (Component c : ((MainMenuBar) bar[0]).getMenuBar().getComponents()) {
      help = c instanceof JMenu && ((JMenu) c).getText().equals("Help") ? (JMenu) c : help;
    }
    assertNotNull(help);
    String site = AppEnvironment.getWebsiteUrl();
    assertEquals(site + "docs/documentation", click(item(help, "Documentation and Tutorials...")));
    JMenuItem simulation = item((JMenu) item(help, "Design Hubs"), "Simulation");
    String page = click(simulation);
    assertEquals(site + "support/documentation-navigation/design-hubs/", page.substring(0, page.lastIndexOf('/') + 1));
    assertTrue(page.endsWith("-simulation-hub.html"), page);

    FrameworkSettings.getInstance().setUseLocalHelp(true);
    try {
      assertEquals(site + "docs/simulation", click(simulation));
    } finally {
      FrameworkSettings.getInstance().setUseLocalHelp(false);
    }
  }

  private static JMenuItem item(JMenu menu, String text) {
    for (Component c : menu.getMenuComponents()) {
      if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
        return (JMenuItem) c;
      }
    }
    throw new AssertionError("no item " + text + " in " + menu.getText());
  }

  /** Clicks the item; gives back the address it opened (the log's last "Open URL"). */
  private static String click(JMenuItem item) throws Exception {
    SwingUtilities.invokeAndWait(item::doClick);
    String log = AppEnvironment.getLog();
    int at = log.lastIndexOf("Open URL: ");
    return at < 0 ? null : log.substring(at + "Open URL: ".length(), log.indexOf('\n', at));
  }
}
