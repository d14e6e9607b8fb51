package ui.views.navigation;

import java.io.File;

import ui.views.ViewContext;

/** Opens a source file of a view context in its editor at a line. */
public class FileNavigator {

	private final ViewContext context;

	public FileNavigator(ViewContext context) {
		this.context = context;
	}

	/** Opens the file (reusing an open editor) at a line, 0 for none; false when no editor took it. */
	public boolean openFile(File file, boolean activate, int line) {
		if (file == null || context.getEditorManager() == null) {
			return false;
		}
		return context.getEditorManager().openFile(file, activate, true, false, null, null, line, false);
	}
}
