package ui.core.main;

import ui.MainFrame;
import ui.frmwork.AppContext;
import ui.views.ViewContext2;

/**
 * The analyzer's application: its main frame and the manager of its actions (menus and toolbars).
 */
public class HApplication {

	public static MainFrame getMainFrame() {
		return AppContext.getMainFrame();
	}

	/** What the report toolbars register their actions with: the current window's view context. */
	public static ViewContext2 getActionManager() {
		return AppContext.getViewContext();
	}
}
