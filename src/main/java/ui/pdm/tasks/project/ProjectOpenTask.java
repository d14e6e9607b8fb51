package ui.pdm.tasks.project;

import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.project.StatusHelper;
import ui.views.ViewContext2;

/**
 * Opens a .pdm project file in the engine (action "open_project") and shows the engine's reply:
 * the project's report, status line and flags. The file goes to the recent projects.
 */
public class ProjectOpenTask extends IncrementalCalculation {

	public static final String OPEN_PROJECT_ACTION = "open_project";

	private final String path;

	public ProjectOpenTask(ViewContext2 view, String path) {
		super(view, OPEN_PROJECT_ACTION, path, "Open Project");
		this.path = path;
	}

	@Override
	public void onFinished(int status) {
		super.onFinished(status);
		if (status == SUCCESS && getResult() != null && !StatusHelper.isErrorStatus(getResult())) {
			StatusHelper.getRegistry().addRecent(path);
		}
	}
}
