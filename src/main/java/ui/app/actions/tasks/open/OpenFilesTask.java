package ui.app.actions.tasks.open;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;
import ui.frmwork.BackgroundTask;

/**
 * Opens files in the analyzer (those of the command line, or chosen by the user): each file's report
 * opens in the workspace. Missing and unsupported files are reported and skipped.
 */
public class OpenFilesTask extends BackgroundTask {
	static {
		// the analyzer's opens (command line, session restore, open actions) start here: from now on
		// AppContext.openFile opens report files in the workspace too
		ReportFiles.install();
	}

	private final String title;
	private final String message;
	private final List<String> paths = new ArrayList<>();
	private final boolean quiet;
	private final List<ReportBase> opened = new ArrayList<>();
	private final List<String> failed = new ArrayList<>();

	/**
	 * @param files   paths of files to open
	 * @param reports paths of report files to open (opened after the files)
	 * @param quiet   whether nothing is logged for each file
	 */
	@SuppressWarnings("rawtypes")
	public OpenFilesTask(String title, String message, List files, List reports, boolean quiet) {
		this.title = title;
		this.message = message;
		this.quiet = quiet;
		add(files);
		add(reports);
	}

	@SuppressWarnings("rawtypes")
	private void add(List list) {
		if (list == null) {
			return;
		}
		for (Object o : list) {
			String p = o instanceof File ? ((File) o).getPath() : String.valueOf(o);
			if (!p.trim().isEmpty() && !paths.contains(p)) {
				paths.add(p);
			}
		}
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public List<String> getPaths() {
		return paths;
	}

	@Override
	public void execute() {
		int n = 0;
		for (String p : paths) {
			if (isCancelled()) {
				break;
			}
			File f = new File(p).getAbsoluteFile();
			openOnEventThread(f);
			setProgress(++n * 100 / Math.max(1, paths.size()));
		}
	}

	private void openOnEventThread(File f) {
		Runnable open = () -> {
			ReportBase r = ReportFiles.openFile(f);
			if (r != null) {
				opened.add(r);
				if (!quiet) {
					ui.utils.AppEnvironment.log("Opened " + f);
				}
			} else {
				failed.add(f.getPath());
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			open.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(open);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (java.lang.reflect.InvocationTargetException e) {
				failed.add(f.getPath());
			}
		}
	}

	/** The reports opened by the task. */
	public List<ReportBase> getOpened() {
		return opened;
	}

	/** The files that could not be opened. */
	public List<String> getFailed() {
		return failed;
	}
}
