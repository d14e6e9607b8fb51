/*
 * Menu item that empties the recent-files list in the shared registry and saves the configuration
 * when one exists.
 */
package ui.h.l.recent;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import ui.menu.ResourceMenuItem;
import ui.pdm.project.StatusHelper;
import ui.pdm.resources.messages.Messages;
import ui.pdm.settings.RecentRegistry;

public class ClearRecentAction extends ResourceMenuItem
{

	public ClearRecentAction()
	{
		super("Clear List", Messages.PdmClearRecentMenuItem_CLEAR_LIST);
		setMnemonic('c');
	}

	@Override
	public void onAction(ActionEvent e)
	{
		super.onAction(e);
		// Runs after the current event completes; recent tracking is switched on before the list
		// is cleared.
		SwingUtilities.invokeLater(() -> {
			RecentRegistry settings = StatusHelper.getRegistry();
			settings.setRecentEnabled(true);
			settings.clearRecent();
			if (StatusHelper.getConfig() != null)
			{
				StatusHelper.getConfig().save();
			}
		});
	}
}
