package ui.core.reports.base.tools;

import java.util.Collections;
import java.util.List;

/** How a tool run ended: its command line, exit code (-1 when it could not start), output and duration. */
public class ToolResult {
	private final List<String> command;
	private final int exitCode;
	private final String output;
	private final long durationMs;

	public ToolResult(List<String> command, int exitCode, String output, long durationMs) {
		this.command = Collections.unmodifiableList(command);
		this.exitCode = exitCode;
		this.output = output == null ? "" : output;
		this.durationMs = durationMs;
	}

	public List<String> getCommand() {
		return command;
	}

	public String getCommandLine() {
		return String.join(" ", command);
	}

	public int getExitCode() {
		return exitCode;
	}

	/** Standard output and error, merged. */
	public String getOutput() {
		return output;
	}

	public long getDurationMs() {
		return durationMs;
	}

	public boolean succeeded() {
		return exitCode == 0;
	}
}
