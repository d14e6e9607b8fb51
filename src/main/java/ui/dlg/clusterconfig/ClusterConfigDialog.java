/*
 * Builds the launch configuration dialog from two settings pages, a remote hosts page and an LSF
 * page, and lets callers open it on either one. The LSF page keeps a combo of cluster
 * configuration names in step with a form panel, and `shown` records which configuration the form
 * holds. Choosing a name hands the panel both the new and the previous configuration. On finish
 * the form is validated, and on apply it is saved and the configuration becomes the selected one.
 */
package ui.dlg.clusterconfig;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;

import ui.data.experiment.ClusterConfig;
import ui.data.experiment.ClusterConfigs;
import ui.dlg.remotehosts.ClusterConfigHost;
import ui.dlg.remotehosts.RemoteHostsDialog;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsPage;
import ui.utils.swing.combo.ComboBox;

/**
 * The launch configuration dialog of the launch options: a "Remote Hosts" page and an "LSF" page
 * where the cluster configurations are picked and edited. Opened on one page by the launch options'
 * Configure Hosts / Configure LSF buttons.
 */
public class ClusterConfigDialog extends SettingsDialog
{
	private final RemoteHostsDialog remoteHostsPage;
	private final LsfPage lsfPage;

	public ClusterConfigDialog(Object parent)
	{
		super(parent);
		setTitle("Launch Configuration");
		remoteHostsPage = new RemoteHostsDialog(this);
		lsfPage = new LsfPage(this);
		addPage(remoteHostsPage);
		addPage(lsfPage);
	}

	public void showRemoteHostsTab()
	{
		showPage(remoteHostsPage);
	}

	public void showLsfTab()
	{
		showPage(lsfPage);
	}

	public void openDialog()
	{
		showDialog();
	}

	/** The LSF page: the cluster configuration to launch with, and its fields. */
	private static final class LsfPage extends SettingsPage implements ClusterConfigHost
	{
		private ComboBox clusterCombo;
		private ClusterConfigPanel configPanel;
		private ClusterConfig shown;

		LsfPage(SettingsDialog dialog)
		{
			super(dialog, SettingsPage.getPageTitle());
		}

		@Override
		protected String getDescription()
		{
			return "Choose the cluster configuration that runs are launched on.";
		}

		@Override
		protected void createPanel()
		{
			JPanel panel = new JPanel(new BorderLayout(0, 6));
			List<String> names = ClusterConfigs.getClusterList();
			clusterCombo = new ComboBox(names.iterator(), null);
			clusterCombo.setName("ClusterConfigDialog_CLUSTER");
			configPanel = new ClusterConfigPanel(this, new java.awt.event.KeyAdapter() {
				@Override public void keyReleased(java.awt.event.KeyEvent e) { onInputChanged(); }
			}, null);
			// `shown` stays null when no configuration is selected, and the form is then left
			// unloaded.
			shown = ClusterConfigs.getSelected();
			if (shown != null)
			{
				clusterCombo.setSelectedItem(shown.getName());
				configPanel.loadConfig(shown, false);
			}
			// The listener is added after the first selection, so choosing the initial name does
			// not call `switchTo`.
			clusterCombo.addActionListener(e -> {
				ClusterConfig next = ClusterConfigs.findByName((String) clusterCombo.getSelectedItem());
				configPanel.switchTo(next, shown);
				// `shown` is updated only after `switchTo`, so the panel still receives the
				// configuration it is leaving.
				shown = next;
			});
			panel.add(clusterCombo, BorderLayout.NORTH);
			panel.add(configPanel, BorderLayout.CENTER);
			contentPanel = panel;
		}

		@Override
		protected boolean canFinish()
		{
			// Finishing is allowed without checks when the page was never built, nothing is shown,
			// or the shown configuration is read-only.
			return configPanel == null || shown == null || !shown.isEditable()
					|| configPanel.validateInput(configPanel.isNamed(shown), false);
		}

		@Override
		protected boolean applyChanges()
		{
			// With no built page or no shown configuration there is nothing to save, and apply
			// still succeeds.
			if (configPanel == null || shown == null)
				return true;
			if (configPanel.isModified(shown))
				configPanel.saveConfig(shown, false);
			ClusterConfigs.setSelected(shown);
			return true;
		}

		@Override
		public void typeSelectionChanged()
		{
			onInputChanged();
		}

		@Override
		public void setModified(boolean modified)
		{
			if (modified)
				onInputChanged();
			// a rename was applied (ApplyRunnable): the chooser names the configuration by its new name
			ClusterConfig renamed = ClusterConfigs.findByName(configPanel.getClusterName());
			// A rename is detected when the panel's name matches a known configuration that the
			// combo does not yet list.
			if (shown != null && renamed != null && ((javax.swing.DefaultComboBoxModel<?>) clusterCombo.getModel()).getIndexOf(renamed.getName()) < 0)
			{
				// The old item is swapped for the new name at the same index; for example, items
				// [a,b,c] with b renamed to b2 go through [a,b2,b,c] and end as [a,b2,c].
				int at = clusterCombo.getSelectedIndex();
				shown = renamed;
				clusterCombo.insertItemAt(renamed.getName(), at);
				clusterCombo.setSelectedIndex(at);
				clusterCombo.removeItemAt(at + 1);
			}
		}

		@Override
		public void clusterConfigAdded(ClusterConfig config)
		{
			// Selecting the new name runs the combo's action listener, which switches the form to
			// the added configuration.
			clusterCombo.addItem(config.getName());
			clusterCombo.setSelectedItem(config.getName());
		}
	}
}
