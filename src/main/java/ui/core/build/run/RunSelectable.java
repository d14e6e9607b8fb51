package ui.core.build.run;

import com.xilinx.frank.frameworks.RunSummary;

import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.buildsummary.RunContainer;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.data.ResourceBackedObject;
import ui.utils.Formatters;

/**
 * One run of an application in the analyzer: its run summary, the report items made from it (the
 * selectables) and its times and status for the summary pages.
 */
public abstract class RunSelectable {
	protected final RunContainer context;
	protected List<ReportBase> selectables = new ArrayList<>();

	protected RunSelectable(RunContainer context) {
		this.context = context;
	}

	public RunContainer getContext() {
		return context;
	}

	public abstract String getName();

	public abstract ResourceBackedObject getObjectType();

	/** The run summary of the run, or null. */
	public abstract RunSummary getRunSummary();

	/** The run summary file. */
	public File getSummaryFile() {
		RunSummary rs = getRunSummary();
		if (rs != null && rs.getRunSummaryFile() != null) {
			return rs.getRunSummaryFile();
		}
		return context != null ? context.getSummaryFile() : null;
	}

	/** Extra text shown after the name in brackets; none by default. */
	public String getDetail() {
		return "";
	}

	public String getDisplayName() {
		String detail = getDetail();
		return detail == null || detail.isEmpty() ? getName() : getName() + " (" + detail + ")";
	}

	public List<ReportBase> getSelectables() {
		return selectables;
	}

	public boolean isRunning() {
		return false;
	}

	/** When the run summary was written (its generation timestamp), or null. */
	public Instant getTimestamp() {
		RunSummary rs = getRunSummary();
		String ms = rs != null ? rs.getGenerationValue("timestamp") : null;
		try {
			return ms == null ? null : Instant.ofEpochMilli(Long.parseLong(ms.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** When the run started, or null when unknown. */
	public Instant getStartTime() {
		return null;
	}

	/** When the run ended: by default when its summary was written. */
	public Instant getEndTime() {
		return getTimestamp();
	}

	public String getStartTimeText() {
		return format(getStartTime());
	}

	public String getEndTimeText() {
		return format(getEndTime());
	}

	public String getDurationText() {
		Instant start = getStartTime();
		Instant end = getEndTime();
		if (start == null || end == null || end.isBefore(start)) {
			return "Not available";
		}
		return Formatters.formatDuration(Duration.between(start, end).toMillis());
	}

	public String getStartedText() {
		return getStartTimeText();
	}

	public String getCompletedText() {
		return isRunning() ? "Running" : getEndTimeText();
	}

	public String getElapsedText() {
		return getDurationText();
	}

	private static String format(Instant t) {
		return t == null ? "Not available" : Formatters.DATE_TIME_FORMAT.format(t.toEpochMilli());
	}

	/**
	 * Takes the items of a newer instance of the same run: items of a kind this run has are updated
	 * from the other's, items of new kinds are added. True when something changed.
	 */
	protected boolean mergeSelectables(RunSelectable other) {
		Map<ReportKind, ReportBase> mine = new HashMap<>();
		synchronized (selectables) {
			for (ReportBase r : selectables) {
				mine.put(r.getReportKind(), r);
			}
		}
		boolean changed = false;
		for (ReportBase r : new ArrayList<>(other.getSelectables())) {
			ReportBase existing = mine.get(r.getReportKind());
			if (existing == null) {
				synchronized (selectables) {
					selectables.add(r);
				}
				changed = true;
			} else if (existing.updateFrom(r)) {
				changed = true;
			}
		}
		return changed;
	}

	@Override
	public String toString() {
		return getDisplayName();
	}
}
