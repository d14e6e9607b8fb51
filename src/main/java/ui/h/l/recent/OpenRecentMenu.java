/*
 * Menu listing recent project files from the registry, followed by a separator and a clear-list
 * item. Each file item opens its project on the Swing event queue. rebuildItems replaces every
 * item and runs once at construction; calling it again refreshes the menu.
 */
package ui.h.l.recent;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.menu.JideResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.pdm.history.RecentFileStore;
import ui.pdm.project.ProjectManager;
import ui.pdm.project.StatusHelper;
import ui.pdm.resources.messages.Messages;
import ui.pdm.settings.RecentRegistry;
import ui.utils.collections.ListUtils;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;

public class OpenRecentMenu extends JideResourceMenu {
	private ResourceMenuItem clearItem;
	private RecentFileStore recentList;
	private RecentRegistry settings = StatusHelper.getRegistry();

	public OpenRecentMenu(RecentFileStore list) {
		super("Open Recent", Messages.PdmRecentMenu_OPEN_RECENT);
		setMnemonic('n');
		recentList = list;
		_init();
	}

	public void rebuildItems() {
		RecentRegistry settings = StatusHelper.getRegistry();
		List<String> list = settings.getRecentFiles();
		removeAll();
		// The menu stays disabled when the registry list is empty, because the method returns
		// before enabling anything.
		setEnabled(false);
		for (String file : list) {
			RecentFileItem item;
			item = new RecentFileItem(file, new FileChecks().getIcon(new File(
					file)));
			add(item);
		}
		revalidate();
		if (getItemCount() == 0) {
			return;
		}
		if (ListUtils.isNotEmpty(list)) {
			setEnabled(true);
			if (clearItem != null) {
				clearItem.setEnabled(true);
			}
			addSeparator();
			clearItem = new ClearRecentAction();
			add(clearItem);
		}
	}

	private void _init() {
		rebuildItems();
	}

	private static class RecentFileItem extends ResourceMenuItem {
		private String m_path;

		private RecentFileItem(String path, Icon icon) {
			// The label is the path shortened with a limit of 150, while the full path is kept for
			// opening and passed to setShortcut.
			super(FileNames.shortenPath(path, 150), (HResource) null);
			setIcon(icon);
			m_path = path;
			setShortcut(m_path);
		}

		@Override
		public void onAction(ActionEvent e) {
			super.onAction(e);
			SwingUtilities.invokeLater(() -> {
				ProjectManager.openProjectFile(m_path);
			});
		}
	}

}
