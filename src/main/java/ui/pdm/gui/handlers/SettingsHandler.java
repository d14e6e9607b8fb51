package ui.pdm.gui.handlers;

import ui.views.ViewContext2;

/** File > Settings: the engine answers with the settings dialog of the project. */
public class SettingsHandler extends PdmCommandHandler {

	public SettingsHandler(ViewContext2 context) {
		super(context);
	}

	@Override
	public String getHandlerName() {
		return "PdmSettingsHandler";
	}
}
