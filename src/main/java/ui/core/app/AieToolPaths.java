package ui.core.app;

import java.io.File;

import ui.utils.AppEnvironment;

/**
 * Folders of the AI Engine tools: the tools' root (the parent of their bin folder), their include
 * folders, and the path parts of folders that are not kept in the recent lists (tool and temporary
 * folders; lower case, matched as substrings of lower-cased paths).
 */
public final class AieToolPaths {

	/** The tools' root folder. */
	public static final String aieToolsDir = rootOf(AppEnvironment.getAietoolsBinDir());

	/** The headers every AI Engine source includes. */
	public static final String defaultIncludeDir = aieToolsDir + File.separator + "include";

	/** The library headers that sources of some sessions also include. */
	public static final String extraIncludeDir = defaultIncludeDir + File.separator + "adf";

	/** Path parts of folders that are not remembered as recent directories. */
	public static final String[] EXCLUDED_PATHS = { "/aietools/", "\\aietools\\", "/tmp/", "\\temp\\" };

	private AieToolPaths() {
	}

	private static String rootOf(String binDir) {
		File bin = new File(binDir);
		File parent = bin.getParentFile();
		return parent != null ? parent.getPath() : bin.getPath();
	}
}
