package ui.core.handler.base;

import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext2;

/**
 * Base of the analyzer's command handlers: a handler is named by its id, tells whether it acts on the
 * selection, and whether it may start again while a command is still running (a handler that is not
 * repeatable is disabled until the running command finishes).
 */
public abstract class HandlerBase extends CommandHandler {

	protected HandlerBase(ViewContext2 context) {
		super(context);
	}

	/** The handler's id (also its name in usage counts). */
	public abstract String getId();

	/** Whether the command needs selected objects to act on. */
	public boolean requiresSelection() {
		return true;
	}

	/** Whether the command may start while a command is running. */
	protected boolean isRepeatable() {
		return false;
	}

	@Override
	public String getHandlerName() {
		return getId();
	}

	@Override
	public boolean needsSelection() {
		return requiresSelection();
	}

	@Override
	protected boolean checkEnabled() {
		return isRepeatable() || !CommandHandler.getRunning();
	}
}
