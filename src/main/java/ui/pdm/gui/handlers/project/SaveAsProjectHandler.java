package ui.pdm.gui.handlers.project;

import ui.h.l.project.SaveProjectAsDialog;
import ui.pdm.gui.handlers.PdmCommandHandler;
import ui.views.ViewContext2;

/** File > Save Project As: asks for a new name and folder, then saves the project there. */
public class SaveAsProjectHandler extends PdmCommandHandler {

	public SaveAsProjectHandler(ViewContext2 context) {
		super(context);
	}

	@Override
	public String getHandlerName() {
		return "PdmSaveAsProjectHandler";
	}

	@Override
	protected void run() {
		new SaveProjectAsDialog(context.getWindow(), context).setVisible(true);
	}
}
