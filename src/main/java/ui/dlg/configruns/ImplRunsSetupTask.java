/*
 * Background task that sets up configuration runs with autoCreate off. It commits any open cell
 * edit, builds the runs, hides the empty-table overlay and refreshes the panel, with no cancel
 * support.
 */
package ui.dlg.configruns;

import ui.frmwork.BackgroundTask;

class ImplRunsSetupTask extends BackgroundTask {
		final ImplRunsSetupListener listener;

		ImplRunsSetupTask(ImplRunsSetupListener listener) {
			this.listener = listener;
		}

		@Override
		public String getTitle() {
			return "Setting up Configuration Runs";
		}

		@Override
		public String getMessage() {
			return "Setting up Configuration Runs";
		}

		@Override
		public boolean isCancellable() {
			return false;
		}

		@Override
		public void cancel() {
		}

		@Override
		public void execute() {
				if (listener.panel.table.getCellEditor() != null)
					listener.panel.table.getCellEditor().stopCellEditing();
			// False gives the impl run standard DFX mode and one child run per further
			// configuration.
			listener.panel.createRuns(false);
			listener.panel.setOverlayVisible(false);
			listener.panel.update();
		}

		@Override
		public boolean isIndeterminate() {
			return false;
		}

		@Override
		public boolean isBlocking() { return false; }

	}
