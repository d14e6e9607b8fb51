/*
 * File filter that accepts a path only when DesignLanguage.forFile classifies it as RTL;
 * directories are judged the same way.
 */
package ui.dlg.addfiles;

import java.io.File;
import java.io.FileFilter;

import ui.data.design.DesignLanguage;

class RtlFileFilter implements FileFilter {

	final FileTreeVisitor visitor;

	RtlFileFilter(FileTreeVisitor visitor) {
		this.visitor = visitor;
	}

	@Override
	public boolean accept(File pathname) {
		DesignLanguage fType = DesignLanguage.forFile(pathname);
		return fType.isRtl(); // include pathname in filtered files
	}
}
