/*
 * File filter that accepts a path only when DesignLanguage.forFile classifies it as gate-level;
 * directories are judged the same way.
 */
package ui.dlg.addfiles;

import java.io.File;
import java.io.FileFilter;

import ui.data.design.DesignLanguage;

class GateFileFilter implements FileFilter {

	final FileTreeVisitor visitor;

	GateFileFilter(FileTreeVisitor visitor) {
		this.visitor = visitor;
	}

	@Override
	public boolean accept(File pathname) {
		DesignLanguage fType = DesignLanguage.forFile(pathname);
		return fType.isGate(); // include pathname in filtered files
	}
}
