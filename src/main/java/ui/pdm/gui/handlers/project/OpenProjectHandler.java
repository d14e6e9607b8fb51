package ui.pdm.gui.handlers.project;

import ui.pdm.actions.impl.project.OpenProjectTask;
import ui.views.ViewContext2;

/** File > Open Project: the user picks a .pdm file, which is opened. */
public class OpenProjectHandler extends OpenProjectTask {

	public OpenProjectHandler(ViewContext2 context) {
		super(context);
	}

	@Override
	public String getHandlerName() {
		return "PdmOpenProjectHandler";
	}
}
