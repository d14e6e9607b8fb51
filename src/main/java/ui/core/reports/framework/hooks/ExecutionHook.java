package ui.core.reports.framework.hooks;

import ui.core.reports.framework.command.CommandResult;

/** A report that wants to know how the tools run for it ended (to keep their output and exit codes). */
public interface ExecutionHook {

	void onCommandFinished(CommandResult result);
}
