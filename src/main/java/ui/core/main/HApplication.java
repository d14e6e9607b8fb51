package ui.core.main;

import ui.MainFrame;
import ui.frmwork.AppContext;
import ui.frmwork.MenuManager;

/**
 * The analyzer's application: its main frame and the manager of its actions (menus and toolbars).
 */
public class HApplication {

	public static MainFrame getMainFrame() {
		return AppContext.getMainFrame();
	}

	/** What the report toolbars register their actions with: the window's menu manager. */
	public static MenuManager getActionManager() {
		return AppContext.getMenuManager();
	}
}
