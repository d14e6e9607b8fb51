package ui.pdm.gui.handlers;

import ui.frmwork.cmd.CommandHandler;
import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.menu.handles.ItemHandle;
import ui.views.ViewContext2;

/**
 * The handler of a PDM menu item that the engine carries out: running it sends the item's key as
 * the action of a PDM packet and applies the engine's reply (status line, refreshed report,
 * message box or dialog).
 */
public class PdmCommandHandler extends CommandHandler implements ItemHandle {

	protected final ViewContext2 context;

	public PdmCommandHandler(ViewContext2 context) {
		super(context);
		this.context = context;
	}

	@Override
	public ViewContext2 getContext() {
		return context;
	}

	@Override
	protected boolean checkEnabled() {
		return true;
	}

	@Override
	public String getHandlerName() {
		return "PdmCommandHandler";
	}

	/** The key sent to the engine: the item's key. */
	protected String getActionKey() {
		return getDescriptor() == null ? "" : getDescriptor().getKey();
	}

	@Override
	protected void run() {
		sendAction(getActionKey(), "");
	}

	/** Sends an action with its parameter to the engine in a progress dialog and applies the reply. */
	protected void sendAction(String actionKey, String parameter) {
		String title = getDescriptor() == null ? actionKey : getDescriptor().getLabel();
		new IncrementalCalculation(context, actionKey, parameter, title).run();
	}
}
