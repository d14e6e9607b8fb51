package ui.core.frank;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;
import ui.utils.AppEnvironment;

/**
 * Runs a summary-file test for the GUI robot: the given run or build summary (or any report file
 * the analyzer opens) is opened as a report in the workspace, on the event thread, and the robot
 * continues once it is open. The opened report (null when the file could not be opened) is kept.
 */
public class FrankTestHandler {
	private final File file;
	private ReportBase report;

	public FrankTestHandler(File file) {
		this.file = file;
		run();
	}

	private void run() {
		Runnable open = () -> report = ReportFiles.openFile(file);
		if (SwingUtilities.isEventDispatchThread()) {
			open.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(open);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			AppEnvironment.logThrowable(e.getCause());
		}
	}

	public File getFile() {
		return file;
	}

	/** The report the file was opened as, or null. */
	public ReportBase getReport() {
		return report;
	}

	public boolean isOpened() {
		return report != null;
	}
}
