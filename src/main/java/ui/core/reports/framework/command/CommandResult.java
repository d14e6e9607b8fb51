package ui.core.reports.framework.command;

import java.util.List;

import ui.core.reports.base.tools.ToolResult;

/** How a command run by a CommandBuilder ended (exit code -1 when it could not start). */
public class CommandResult extends ToolResult {

	public CommandResult(List<String> command, int exitCode, String output, long durationMs) {
		super(command, exitCode, output, durationMs);
	}
}
