package ui.pdm.gui.handlers.project;

import ui.pdm.gui.handlers.PdmCommandHandler;
import ui.pdm.project.ProjectManager;
import ui.pdm.project.StatusHelper;
import ui.views.ViewContext2;

/** File > Save Project: the engine saves the project to its file; the title is refreshed after. */
public class SaveProjectHandler extends PdmCommandHandler {

	public SaveProjectHandler(ViewContext2 context) {
		super(context);
	}

	@Override
	public String getHandlerName() {
		return "PdmSaveProjectHandler";
	}

	@Override
	protected void run() {
		ProjectManager.saveProject(context, () -> StatusHelper.refreshAll());
	}
}
