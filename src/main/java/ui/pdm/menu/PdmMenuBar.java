/*
 * Builds the PDM mode's menu bar once, from the constructor. It creates the File, View, Run, Tools
 * and Help menus, plus a Developer menu only in internal environments. Each item is bound to its
 * PdmMenuItem command descriptor. The Open Recent submenu takes its files from the shared registry
 * and is rebuilt each time File opens and on every updateMenus call.
 */
package ui.pdm.menu;

import static ui.pdm.menu.PdmMenuItem.*;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.MenuBarBase;
import ui.frmwork.AppContext;
import ui.frmwork.cmd.CommandDescriptor;
import ui.h.l.recent.OpenRecentMenu;
import ui.menu.JideResourceMenu;
import ui.pdm.project.StatusHelper;
import ui.resource.PAResourceItoN;
import ui.utils.AppEnvironment;
import ui.views.ViewContext2;

/**
 * The main menu bar in PDM mode: the PDM commands (PdmMenuItem) under the menus of their categories, and the
 * File menu's Open Recent list. The items run the handlers of the project view (View and Run) and of the window
 * (PdmMenuHandlers).
 */
public class PdmMenuBar extends MenuBarBase {

	private final AppContext appContext;
	private OpenRecentMenu recentMenu;

	public PdmMenuBar(AppContext appContext) {
		this.appContext = appContext;
		// Runs after appContext is assigned, so every field the menus need is set before any item
		// is built.
		buildMenus();
	}

	@Override
	public ViewContext2 getWindow() {
		// the PDM project view is the context the window shows (PdmStart)
		ViewContext2 shown = appContext.getViewContainer().getViewContext();
		// Falls back to the view container itself while it shows no context yet, so commands
		// always get a non-null context as long as the container exists.
		return (shown != null) ? shown : appContext.getViewContainer();
	}

	@Override
	protected void buildMenus() {
		JideResourceMenu fileMenu = createMenu("File", PAResourceItoN.MainMenuMgr_FILE);
		addItems(fileMenu, NEW_PROJECT, OPEN_PROJECT);
		// Kept in a field because the File menu listener and updateMenus both rebuild it later.
		recentMenu = new OpenRecentMenu(StatusHelper.getRegistry());
		fileMenu.add(recentMenu);
		fileMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				// Rebuilding on each opening makes the list match the registry at that moment
				// rather than at construction.
				recentMenu.rebuildItems();
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
		addItems(fileMenu, SAVE_PROJECT, SAVE_AS_PROJECT, CLOSE_PROJECT);
		fileMenu.addSeparator();
		// The Import submenu (mnemonic 'm') holds only the XPE import; IMPORT_FILE and EXPORT_FILE
		// sit directly in File after it.
		addItems(addSubMenu(fileMenu, "Import", 'm', PAResourceItoN.MainMenuMgr_IMPORT), IMPORT_XPE_FILE);
		addItems(fileMenu, IMPORT_FILE, EXPORT_FILE);

		JideResourceMenu viewMenu = createMenu("View", PAResourceItoN.MainMenuMgr_VIEW);
		addItems(viewMenu, GOTO_SUMMARY, AUTOFIT_COLUMNS, CLEAR_HIGHLIGHTS);
		JideResourceMenu runMenu = createMenu("Run", PAResourceItoN.MainMenuMgr_RUN);
		addItems(runMenu, INCREMENTAL_CALCULATE, REFRESH);
		JideResourceMenu toolsMenu = createMenu("Tools", PAResourceItoN.MainMenuMgr_TOOLS);
		addItems(toolsMenu, SETTINGS);
		JideResourceMenu helpMenu = createMenu("Help", PAResourceItoN.MainMenuMgr_HELP);
		addItems(helpMenu, DOCUMENTATION, USER_GUIDE, PRODUCT_PAGE, SUPPORTED_PRODUCTS, KRIA_SOM_PRODUCT, VERSAL_PRODUCT,
				KNOWN_ISSUES, REVISION_HISTORY, QUICK_TAKE_VIDEOS, POWER_SEQUENCING_DECOUPLING, THERMAL_DESIGN);
		helpMenu.addSeparator();
		addItems(helpMenu, LEAVE_FEEDBACK, ABOUT);

		// The order of these calls fixes the left-to-right order of the menus.
		getMenuBar().add(fileMenu);
		getMenuBar().add(viewMenu);
		getMenuBar().add(runMenu);
		getMenuBar().add(toolsMenu);
		getMenuBar().add(helpMenu);
		if (AppEnvironment.isInternal()) {
			JideResourceMenu developerMenu = createMenu("Developer", PAResourceItoN.MainMenuMgr_DEVELOPER);
			addItems(developerMenu, DUMP_PROTO_JSON, SHOW_INTERNAL_CELLS, GENERIC);
			getMenuBar().add(developerMenu);
		}
	}

	private void addItems(JMenu menu, CommandDescriptor... commands) {
		for (CommandDescriptor command : commands) {
			// The mnemonic is the label's first character, so "Save Project" gets 'S', and items
			// in one menu whose labels begin alike share a mnemonic.
			bindCommand(command, addCommandItem(menu, command, command.getLabel().charAt(0)));
		}
	}

	@Override
	public void updateMenus() {
		// Only the recent list changes here; command items keep the bindings made in buildMenus.
		recentMenu.rebuildItems();
	}

	/** PDM mode has no Custom Commands menu: nothing to rebuild. */
	@Override
	public void refreshCustomCommands() {
	}
}
