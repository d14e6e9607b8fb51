package ui.core.report.summary.tools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import ui.core.reports.base.util.ReportFiles;
import ui.frmwork.AppContext;
import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;

/**
 * Opens the reports of a build's debug directory (e.g. the platform's): the task looks through the
 * directory for the files the analyzer opens as reports and, when finished, opens them; a directory
 * without any is shown in the file manager. Made from the directory or from the text of the page's
 * link (a path).
 */
public class DebugDirFilesTool extends BackgroundTask {
	/** How deep below the directory reports are looked for. */
	private static final int MAX_DEPTH = 3;

	private final File dir;
	private final List<File> reports = new ArrayList<>();

	public DebugDirFilesTool(File dir) {
		this.dir = dir;
	}

	public DebugDirFilesTool(String path) {
		this(path == null || path.trim().isEmpty() ? null : new File(path.trim()));
	}

	public File getDirectory() {
		return dir;
	}

	/** The report files found (after execute). */
	public List<File> getReportFiles() {
		return new ArrayList<>(reports);
	}

	@Override
	public String getTitle() {
		return "Debug Directory Files";
	}

	@Override
	public String getMessage() {
		return "Looking for reports in " + (dir == null ? "" : dir.getPath()) + "...";
	}

	@Override
	public void execute() throws CommandFailedException {
		reports.clear();
		if (dir == null || !dir.exists()) {
			return;
		}
		if (dir.isFile()) {
			if (ReportFiles.kindOf(dir) != null) {
				reports.add(dir);
			}
			return;
		}
		try (Stream<Path> files = Files.walk(dir.toPath(), MAX_DEPTH)) {
			files.filter(Files::isRegularFile).map(Path::toFile).filter(f -> ReportFiles.kindOf(f) != null).sorted()
					.forEach(reports::add);
		} catch (IOException e) {
			throw new CommandFailedException("Cannot read the directory " + dir + ": " + e.getMessage());
		}
	}

	@Override
	public void onFinished(int status) {
		if (status != SUCCESS) {
			return;
		}
		if (dir == null || !dir.exists()) {
			AppContext.showWarning("The directory '" + (dir == null ? "" : dir.getPath()) + "' does not exist.", getTitle());
		} else if (reports.isEmpty()) {
			AppContext.showInFolder(dir);
		} else {
			ReportFiles.openItems(new ArrayList<>(reports), true, null);
		}
	}
}
