package ui.core.runs;

import java.io.File;

/**
 * A run that knows where the AI Engine compiler wrote its work folder.
 */
public interface RunCompileInfo {
	/** The AI Engine compiler's work folder of the run, or null when unknown. */
	File getCompileDir();

	/**
	 * Makes the outputs of a report of the run from the compiler's work folder. Without a trace
	 * generator in this build the outputs must already be there: true when the work folder exists
	 * and the report's output file does, else false (and the reason is logged).
	 */
	default boolean compileFor(ui.core.reports.base.BaseReport report) {
		File dir = getCompileDir();
		if (dir == null || !dir.isDirectory()) {
			ui.utils.AppEnvironment.log("No AI Engine compiler work folder for " + report.getName());
			return false;
		}
		File out = report.getOutputFile();
		if (out == null || !out.exists()) {
			ui.utils.AppEnvironment.log("Cannot generate " + out + " from " + dir + " in this build");
			return false;
		}
		return true;
	}
}
