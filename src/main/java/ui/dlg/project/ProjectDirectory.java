package ui.dlg.project;

import ui.dlg.common.chooser.FileChooser;

/** The folder project files are looked for in first: the folder of the last file chosen, else the default one. */
public final class ProjectDirectory {

	private ProjectDirectory() {
	}

	public static String getDefault() {
		return FileChooser.getLastDirectory();
	}
}
