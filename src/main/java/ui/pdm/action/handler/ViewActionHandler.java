package ui.pdm.action.handler;

import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext2;

/** A PDM View-menu command that acts on the report shown in the view context; enabled while a report is shown. */
public abstract class ViewActionHandler extends CommandHandler {

	protected final ViewContext2 context;

	public ViewActionHandler(ViewContext2 context) {
		super(context);
		this.context = context;
	}

	@Override
	protected boolean checkEnabled() {
		return ui.pdm.project.StatusHelper.getViewFrame() != null;
	}
}
