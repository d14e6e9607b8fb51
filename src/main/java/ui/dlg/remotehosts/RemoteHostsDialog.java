/*
 * Settings page for remote hosts, shown inside a SettingsDialog. createPanel adds a form panel
 * with the standard panel border under the page title and stores it as the page content. The page
 * can always finish and has nothing to reset. A key listener that calls onInputChanged on each key
 * release is kept in a static field, which each createPanel call replaces.
 */
package ui.dlg.remotehosts;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ui.dialog.FormPanel2;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsPage;
import ui.utils.swing.SwingUtils;

public class RemoteHostsDialog extends SettingsPage
{
	// ========================================================================================================
	// STATIC members
	// ========================================================================================================
	public static final String TITLE = "Remote Hosts";

	// ========================================================================================================
	// PROTECTED members
	// ========================================================================================================
	protected static HostKeyListener hostKeyListener;

	// ========================================================================================================
	// PUBLIC METHODS
	// ========================================================================================================

	public RemoteHostsDialog (SettingsDialog aSettingsDialog)
	{
		super(aSettingsDialog, TITLE);
	}

	public RemoteHostsDialog (SettingsDialog aSettingsDialog, String aTitle)
	{
		super(aSettingsDialog, aTitle, TITLE);
	}

	@Override
	protected void createPanel ()
	{
		FormPanel2 panel;

		hostKeyListener = new HostKeyListener();

		panel = new FormPanel2();
		panel.getContentPanel().setBorder(SwingUtils.createPanelBorder());
		addPanel(panel.getRootPanel(), 0, TITLE);

		contentPanel = panel;
	}

	// ========================================================================================================
	// PROTECTED METHODS
	// ========================================================================================================
	@Override
	protected String getDescription ()
	{
		return "Configure remote hosts.";
	}

	@Override
	protected boolean canFinish ()
	{
		// Nothing on this page can block finishing, so it always returns true.
		return true;
	}

	@Override
	protected void onReset ()
	{
	}

	// Notifies the page of input changes on each key release
	private class HostKeyListener implements KeyListener
	{
		@Override
		public void keyTyped (KeyEvent e)
		{
		}
		@Override
		public void keyPressed (KeyEvent e)
		{
		}
		@Override
		public void keyReleased (KeyEvent e)
		{
			onInputChanged();
		}
	}
}
