package ui.pdm.gui.handlers.project;

import ui.pdm.action.handler.RefreshHandler;
import ui.pdm.gui.handlers.PdmCommandHandler;
import ui.pdm.project.ProjectManager;
import ui.views.ViewContext2;

/** File > New Project: closes the open project (after offering to save it) and creates a new one. */
public class NewProjectHandler extends PdmCommandHandler {

	public NewProjectHandler(ViewContext2 context) {
		super(context);
	}

	@Override
	public String getHandlerName() {
		return "PdmNewProjectHandler";
	}

	@Override
	protected void run() {
		int answer = ProjectManager.promptSaveIfUnsaved("New Project");
		if (answer == 2) {
			return;
		}
		Runnable create = () -> {
			ProjectManager.createNewProject();
			// The engine's refresh fills the new project's document and status line.
			new RefreshHandler(context).execute();
		};
		if (answer == 0) {
			ProjectManager.saveProject(context, create);
		} else {
			create.run();
		}
	}
}
