package ui.pdm.tasks.project;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.model.data.PdmModel;
import ui.pdm.project.ProjectManager;
import ui.pdm.project.StatusHelper;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext2;

/**
 * Runs a project task after the steps it needs while a project is open: a confirmation (when there
 * is a prompt), saving the open project (asked first when there is a prompt and the project is not
 * saved; at once for an explicit save, which has no prompt), and closing it. Cancelling any step
 * skips the task; the cancel action (may be null) runs then.
 */
public class ConfirmTask extends BackgroundTask {

	public static final String SAVE_PROJECT_ACTION = "save_project";

	private final ViewContext2 view;
	private final String title;
	private final String prompt;
	private final boolean closeProject;
	private final boolean saveFirst;
	private final BackgroundTask task;
	private final Runnable onCancel;
	private boolean skipped;
	private int taskStatus = SUCCESS;

	public ConfirmTask(ViewContext2 view, String title, String prompt, boolean closeProject, boolean saveFirst,
			BackgroundTask task, Runnable onCancel) {
		super(view);
		this.view = view;
		this.title = title;
		this.prompt = prompt;
		this.closeProject = closeProject;
		this.saveFirst = saveFirst;
		this.task = task;
		this.onCancel = onCancel;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getMessage() {
		return task == null ? title : task.getMessage();
	}

	/** Whether a step was cancelled, so the task did not run. */
	public boolean isSkipped() {
		return skipped;
	}

	@Override
	public void execute() throws CommandFailedException {
		boolean projectOpen = StringUtils3.hasText(ProjectManager.getProjectName());
		if (projectOpen && prompt != null) {
			if (ask(() -> Dialogs.showConfirmDialog(view.getWindow(), prompt, title,
					JOptionPane.OK_CANCEL_OPTION)) != JOptionPane.OK_OPTION) {
				skipped = true;
				return;
			}
		}
		if (projectOpen && saveFirst) {
			int answer = prompt == null ? JOptionPane.YES_OPTION : ask(() -> ProjectManager.promptSaveIfUnsaved(title));
			if (answer == JOptionPane.CANCEL_OPTION) {
				skipped = true;
				return;
			}
			if (answer == JOptionPane.YES_OPTION && (prompt == null || !ProjectManager.isProjectSaved())) {
				save();
			}
		}
		if (projectOpen && closeProject) {
			onEventThread(ProjectManager::closeCurrentProject);
		}
		if (task != null) {
			try {
				task.execute();
			} catch (CommandFailedException e) {
				taskStatus = FAILED;
				throw e;
			}
		}
	}

	private void save() throws CommandFailedException {
		// No file: the project's own file (its path is its folder).
		PdmModel request = ui.pdm.calculation.incremental.IncrementalCalculation.request(SAVE_PROJECT_ACTION, "");
		PdmModel reply = StatusHelper.cloneMessage(request);
		if (reply == null) {
			throw new CommandFailedException(title + ": the project could not be saved.");
		}
		onEventThread(() -> StatusHelper.handleResult(view, reply, true));
	}

	@Override
	public void onFinished(int status) {
		super.onFinished(status);
		if (skipped) {
			if (onCancel != null) {
				SwingUtilities.invokeLater(onCancel);
			}
		} else if (task != null) {
			task.onFinished(status == SUCCESS ? taskStatus : status);
		}
		SwingUtilities.invokeLater(() -> StatusHelper.showPendingDialog(view));
	}

	private interface Question {
		int ask();
	}

	private static int ask(Question q) {
		if (SwingUtilities.isEventDispatchThread()) {
			return q.ask();
		}
		AtomicInteger answer = new AtomicInteger(JOptionPane.CANCEL_OPTION);
		onEventThread(() -> answer.set(q.ask()));
		return answer.get();
	}

	private static void onEventThread(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}
}
