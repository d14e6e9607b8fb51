package ui.logreport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.frmwork.resource.HResource;
import ui.utils.swing.html.fx.HtmlFxViewer;

/**
 * One log file of a log report: its lines by message level (ERROR:, CRITICAL WARNING:, WARNING:,
 * INFO:, STATUS: prefixes), which levels are shown, and the HTML viewer that shows the shown lines.
 */
public class LogEntry {

	/** The content of the log: its lines, their levels and the level filter. */
	public static class LogModel {
		private final File file;
		private final List<String> lines = new ArrayList<>();
		private final List<LogLevel> levels = new ArrayList<>();
		private final Set<LogLevel> enabled = EnumSet.allOf(LogLevel.class);
		private final Statistics statistics = new Statistics();
		private String content = "";
		private String html = "";

		LogModel(File file) {
			this.file = file;
		}

		/** Reads and classifies the file's lines (an unreadable file gives no lines). */
		public synchronized void parse() {
			lines.clear();
			levels.clear();
			statistics.counts.clear();
			try {
				content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			} catch (IOException | RuntimeException e) {
				content = "";
			}
			for (String line : content.split("\r?\n", -1)) {
				LogLevel level = levelOf(line);
				lines.add(line);
				levels.add(level);
				if (level != null) {
					statistics.counts.merge(level, 1, Integer::sum);
				}
			}
			statistics.parsed = true;
			applyFilters();
		}

		/** The level a line starts with, or null. */
		public static LogLevel levelOf(String line) {
			String t = line.trim();
			for (LogLevel level : LogLevel.values()) {
				if (t.startsWith(level.getPrefix())) {
					return level;
				}
			}
			return null;
		}

		public synchronized String getContent() {
			return content;
		}

		public synchronized Statistics getStatistics() {
			return statistics;
		}

		public synchronized boolean isLevelEnabled(LogLevel level) {
			return enabled.contains(level);
		}

		public synchronized void setLevelEnabled(LogLevel level, boolean on) {
			if (on) {
				enabled.add(level);
			} else {
				enabled.remove(level);
			}
		}

		/** Rebuilds the HTML of the lines shown: lines of a disabled level are left out. */
		public synchronized void applyFilters() {
			StringBuilder sb = new StringBuilder("<html><body><pre id='content'>");
			for (int i = 0; i < lines.size(); i++) {
				LogLevel level = levels.get(i);
				if (level != null && !enabled.contains(level)) {
					continue;
				}
				String text = escape(lines.get(i));
				String color = level == LogLevel.ERROR ? "#c00000" : level == LogLevel.CRITICAL_WARNING ? "#d04000"
						: level == LogLevel.WARNING ? "#b08000" : null;
				sb.append(color != null ? "<span style='color:" + color + "'>" + text + "</span>" : text).append('\n');
			}
			html = sb.append("</pre></body></html>").toString();
		}

		public synchronized String getHtml() {
			return html;
		}

		/** The lines shown by the current filter. */
		public synchronized List<String> getShownLines() {
			List<String> shown = new ArrayList<>();
			for (int i = 0; i < lines.size(); i++) {
				if (levels.get(i) == null || enabled.contains(levels.get(i))) {
					shown.add(lines.get(i));
				}
			}
			return shown;
		}

		private static String escape(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}
	}

	/** How many lines of each level the log has. */
	public static class Statistics {
		private final Map<LogLevel, Integer> counts = new EnumMap<>(LogLevel.class);
		private boolean parsed;

		public int getCount(LogLevel level) {
			return counts.getOrDefault(level, 0);
		}

		public boolean isParsed() {
			return parsed;
		}
	}

	private final LogReportPanel owner;
	private final File file;
	private final LogModel model;
	private HtmlFxViewer viewer;
	private boolean findVisible;
	private boolean paused;

	public LogEntry(LogReportPanel owner, File file) {
		this.owner = owner;
		this.file = file;
		this.model = new LogModel(file);
	}

	public LogReportPanel getOwner() {
		return owner;
	}

	public File getFile() {
		return file;
	}

	public String getPath() {
		return file.getPath();
	}

	public String getDisplayName() {
		return file.getName();
	}

	public String getToolTipText() {
		return file.getAbsolutePath();
	}

	public LogModel getLogModel() {
		return model;
	}

	/** The viewer of the log (reading the log first if needed). */
	public HtmlFxViewer getHtmlViewer() {
		if (!model.getStatistics().isParsed()) {
			model.parse();
		}
		if (viewer == null) {
			viewer = new HtmlFxViewer(model.getHtml(), (HResource) null);
		}
		return viewer;
	}

	/** Shows or hides the lines of a level. */
	public void setLevelVisible(LogLevel level, boolean visible) {
		model.setLevelEnabled(level, visible);
		model.applyFilters();
		if (viewer != null && !paused) {
			viewer.setText(model.getHtml());
		}
	}

	public boolean isFindVisible() {
		return findVisible;
	}

	public void setFindVisible(boolean visible) {
		findVisible = visible;
	}

	/** Whether updates of the log are held back (a growing log is not reread while paused). */
	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		if (!paused) {
			refresh();
		}
	}

	/** Reads the log again and shows it (unless paused). */
	public void refresh() {
		if (paused) {
			return;
		}
		model.parse();
		if (viewer != null) {
			viewer.setText(model.getHtml());
		}
	}

	public void cleanup() {
		viewer = null;
	}

	@Override
	public String toString() {
		return getDisplayName();
	}
}
