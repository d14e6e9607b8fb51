package ui.pdm.actions.impl.project;

import ui.pdm.gui.handlers.PdmCommandHandler;
import ui.pdm.project.ProjectManager;
import ui.pdm.project.StatusHelper;
import ui.views.ViewContext2;

/**
 * Opens a PDM project: the given .pdm file, or one the user picks. The steps are queued as pending
 * dialogs (project status, then the confirmation to close the open project) and shown one after
 * the other.
 */
public class OpenProjectTask extends PdmCommandHandler {

	private final String path;

	/** Opens a project the user picks. */
	public OpenProjectTask(ViewContext2 context) {
		this(context, null);
	}

	/** Opens this project file. */
	public OpenProjectTask(ViewContext2 context, String path) {
		super(context);
		this.path = path;
	}

	@Override
	public String getHandlerName() {
		return "PdmOpenProjectTask";
	}

	public String getPath() {
		return path;
	}

	@Override
	protected void run() {
		ProjectManager.openProject(context, path);
		StatusHelper.showPendingDialog(context);
	}
}
