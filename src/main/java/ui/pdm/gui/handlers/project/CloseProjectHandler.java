package ui.pdm.gui.handlers.project;

import ui.pdm.gui.handlers.PdmCommandHandler;
import ui.pdm.project.ProjectManager;
import ui.views.ViewContext2;

/** File > Close Project: offers to save an unsaved project, then closes it (Cancel keeps it open). */
public class CloseProjectHandler extends PdmCommandHandler {

	public CloseProjectHandler(ViewContext2 context) {
		super(context);
	}

	@Override
	public String getHandlerName() {
		return "PdmCloseProjectHandler";
	}

	@Override
	protected void run() {
		int answer = ProjectManager.promptSaveIfUnsaved("Close Project");
		if (answer == 2) {
			return;
		}
		if (answer == 0) {
			ProjectManager.saveProject(context, this::close);
		} else {
			close();
		}
	}

	/** Closes the project's view, then the engine's PDM project. */
	private void close() {
		ProjectManager.closeCurrentProject();
		sendAction(getActionKey(), "");
	}
}
