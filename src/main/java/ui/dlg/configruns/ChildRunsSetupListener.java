/*
 * Opens a task dialog that runs ChildRunsSetupTask for the panel, which sets up the panel's
 * configuration runs with autoCreate on.
 */
package ui.dlg.configruns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.dialog.TaskDialog;

class ChildRunsSetupListener implements ActionListener {
		final ConfigRunsPanel panel;

		ChildRunsSetupListener(ConfigRunsPanel panel) {
			this.panel = panel;
		}

		@Override
		public void actionPerformed(ActionEvent ae) {
			ChildRunsSetupTask task = new ChildRunsSetupTask(this);
			new TaskDialog(task).start();
		}
	}
