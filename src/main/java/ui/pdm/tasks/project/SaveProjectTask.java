package ui.pdm.tasks.project;

import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.project.StatusHelper;
import ui.views.ViewContext2;

/**
 * Saves the project to a .pdm file (action "save_project" with the file) and shows the engine's
 * reply; the file goes to the recent projects.
 */
public class SaveProjectTask extends IncrementalCalculation {

	private final String filename;

	public SaveProjectTask(ViewContext2 view, String filename) {
		super(view, ConfirmTask.SAVE_PROJECT_ACTION, filename, "Save Project");
		this.filename = filename;
	}

	@Override
	public void onFinished(int status) {
		super.onFinished(status);
		if (status == SUCCESS && getResult() != null && !StatusHelper.isErrorStatus(getResult())) {
			StatusHelper.getRegistry().addRecent(filename);
		}
	}
}
