package ui.pdm.tasks.project;

import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.project.StatusHelper;
import ui.views.ViewContext2;

/**
 * Saves the project to a .pdm file (action "save_project" with the file) and shows the engine's
 * reply; the file goes to the recent projects. An IDE project is saved as a project of that name.
 */
public class SaveProjectTask extends IncrementalCalculation {

	private final String filename;

	public SaveProjectTask(ViewContext2 view, String filename) {
		super(view, ConfirmTask.SAVE_PROJECT_ACTION, filename, "Save Project");
		this.filename = filename;
	}

	/** The IDE's open project (Save Project As of its Unsaved Changes question) is saved by the engine under the file's name and folder. */
	@Override
	public void execute() throws ui.frmwork.cmd.CommandFailedException {
		if (!(context instanceof ui.views.ViewContext) || ((ui.views.ViewContext) context).getProject() == null) {
			super.execute();
			return;
		}
		java.io.File file = new java.io.File(filename);
		ui.AppController ac = ui.AppController.getInstance();
		if (ac.execute("save_project_as {" + file.getName().replaceAll("\\.pdm$", "") + "} {" + file.getParent() + "}") != 0) {
			throw new ui.utils.ActionException("Save Project As", ac.getResult());
		}
	}

	@Override
	public void onFinished(int status) {
		super.onFinished(status);
		if (status == SUCCESS && getResult() != null && !StatusHelper.isErrorStatus(getResult())) {
			StatusHelper.getRegistry().addRecent(filename);
		}
	}
}
