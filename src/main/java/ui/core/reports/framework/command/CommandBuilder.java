package ui.core.reports.framework.command;

import java.io.File;

import ui.core.reports.base.tools.ToolCommand;
import ui.core.reports.base.tools.ToolResult;

/** Builds and runs a tool's command line: program, working folder, arguments (empty ones left out). */
public class CommandBuilder {
	private final ToolCommand command;

	public CommandBuilder(String program) {
		command = new ToolCommand(program);
	}

	public CommandBuilder workingDirectory(File dir) {
		command.setDir(dir);
		return this;
	}

	public CommandBuilder workingDirectory(String dir) {
		return workingDirectory(dir == null ? null : new File(dir));
	}

	public CommandBuilder arg(String arg) {
		command.addArg(arg);
		return this;
	}

	/** Runs the command and waits for it. */
	public CommandResult run() {
		ToolResult r = command.run();
		return new CommandResult(r.getCommand(), r.getExitCode(), r.getOutput(), r.getDurationMs());
	}
}
