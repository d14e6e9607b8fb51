/*
 * Opens a task dialog that runs ImplRunsSetupTask for the panel, which sets up its configuration
 * runs with autoCreate off.
 */
package ui.dlg.configruns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.dialog.TaskDialog;

class ImplRunsSetupListener implements ActionListener {
		final ConfigRunsPanel panel;

		ImplRunsSetupListener(ConfigRunsPanel panel) {
			this.panel = panel;
		}

		@Override
		public void actionPerformed(ActionEvent ae) {
			ImplRunsSetupTask task = new ImplRunsSetupTask(this);
			new TaskDialog(task).start();
		}
	}
