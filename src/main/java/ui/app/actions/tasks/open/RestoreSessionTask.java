package ui.app.actions.tasks.open;

import java.util.List;

import ui.dialog.TaskDialog;
import ui.frmwork.AppContext;

/**
 * Reopens the items of the last session (their file paths) in a progress dialog; starts when made.
 * The session's restoring flag is cleared when it ends.
 */
public class RestoreSessionTask extends OpenFilesTask {

	@SuppressWarnings("rawtypes")
	public RestoreSessionTask(List items, String title, String message) {
		super(title, message, items, null, true);
		AppContext.setRestoringSession(true);
		new TaskDialog(AppContext.getMainFrame(), this, false, false).start();
	}

	@Override
	public void onFinished(int status) {
		cleanup();
	}

	/** Ends the restore: the session is saved normally again. */
	public void cleanup() {
		AppContext.setRestoringSession(false);
	}
}
