package ui.core.runs;

import java.io.File;

/**
 * A run that knows where the AI Engine compiler wrote its work folder.
 */
public interface RunCompileInfo {
	/** The AI Engine compiler's work folder of the run, or null when unknown. */
	File getCompileDir();
}
