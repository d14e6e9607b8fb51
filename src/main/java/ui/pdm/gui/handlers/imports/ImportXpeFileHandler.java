package ui.pdm.gui.handlers.imports;

import ui.pdm.gui.handlers.PdmCommandHandler;
import ui.pdm.project.StatusHelper;
import ui.views.ViewContext2;

/** File > Import: a power-estimate spreadsheet (.xpe) chosen by the user is sent to the engine. */
public class ImportXpeFileHandler extends PdmCommandHandler {

	public ImportXpeFileHandler(ViewContext2 context) {
		super(context);
	}

	@Override
	public String getHandlerName() {
		return "PdmImportXpeFileHandler";
	}

	@Override
	protected void run() {
		String path = StatusHelper.promptForInput(context, new String[] { "xpe" }, "Import XPE File",
				"Power Estimator Files", true, "Unsupported File Type", "Unable to import file");
		if (path != null) {
			sendAction(getActionKey(), path);
		}
	}
}
