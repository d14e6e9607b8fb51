package ui.dlg.addfiles;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collection;

import ui.data.design.DesignLanguage;
import ui.data.design.FileSet.Kind;

/**
 * Walks a directory for the files of a source file set kind: RTL files for Kind.RTL, gate-level
 * netlists for Kind.GATE. Every match is listed in order; VHDL files are also collected apart
 * from the other matches (Verilog, SystemVerilog, netlists). Without recurse only the files
 * directly in the start directory are taken.
 */
class FileTreeVisitor extends SimpleFileVisitor<Path> {

	private final ArrayList<File> fileList;
	private final Collection<File> vhdlFiles;
	private final Collection<File> verilogFiles;
	private final boolean recurse;
	private final FileFilter filter;
	private Path start;

	FileTreeVisitor(ArrayList<File> fileList, Collection<File> vhdlFiles, Kind kind,
			Collection<File> verilogFiles, boolean recurse) {
		this.fileList = fileList;
		this.vhdlFiles = vhdlFiles;
		this.verilogFiles = verilogFiles;
		this.recurse = recurse;
		this.filter = kind == Kind.GATE ? new GateFileFilter(this) : new RtlFileFilter(this);
	}

	@Override
	public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
		if (start == null) {
			start = dir;
			return FileVisitResult.CONTINUE;
		}
		return recurse ? FileVisitResult.CONTINUE : FileVisitResult.SKIP_SUBTREE;
	}

	@Override
	public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) {
		File file = path.toFile();
		if (attrs.isRegularFile() && filter.accept(file)) {
			fileList.add(file);
			if (DesignLanguage.forFile(file).isVhdl()) {
				vhdlFiles.add(file);
			} else {
				verilogFiles.add(file);
			}
		}
		return FileVisitResult.CONTINUE;
	}

	/** An unreadable file or directory is skipped; the walk goes on. */
	@Override
	public FileVisitResult visitFileFailed(Path path, IOException exc) {
		return FileVisitResult.CONTINUE;
	}
}
