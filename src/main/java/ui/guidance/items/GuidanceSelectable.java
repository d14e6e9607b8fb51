package ui.guidance.items;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;

/**
 * The guidance of a link strategy: the rule check reports of its build step and the rule results
 * read from them. The strategy is the LinkStrategySelectable it belongs to.
 */
public class GuidanceSelectable extends ReportBase {
	private final List<Object> results;

	public GuidanceSelectable(Object strategy, List<File> guidanceFiles, ArrayList<Object> results) {
		super(strategy, guidanceFiles);
		this.results = results != null ? results : new ArrayList<>();
	}

	@Override
	public ReportKind getReportKind() {
		return ReportKind.SYSTEM_GUIDANCE_REPORT;
	}

	/** The rule results shown (those the current filter accepts). */
	public List<Object> getResults() {
		List<Object> shown = new ArrayList<>();
		for (Object r : results) {
			if (getFilter().accepts(String.valueOf(r))) {
				shown.add(r);
			}
		}
		return shown;
	}
}
