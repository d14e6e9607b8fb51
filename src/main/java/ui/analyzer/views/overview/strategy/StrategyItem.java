package ui.analyzer.views.overview.strategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;

/**
 * The item of a link strategy that shows the strategy itself: its strategy file (strategy.tmp in the
 * step's build folder), shown as text. The strategy is the LinkStrategySelectable it belongs to.
 */
public class StrategyItem extends ReportBase {

	public StrategyItem(ui.core.view.report.doc.Selectable strategy) {
		super(strategy, files(strategy));
	}

	private static List<File> files(ui.core.view.report.doc.Selectable strategy) {
		List<File> list = new ArrayList<>();
		if (strategy.getFile() != null) {
			list.add(strategy.getFile());
		}
		return list;
	}

	@Override
	public ReportKind getReportKind() {
		return ReportKind.STRATEGY_REPORT;
	}

	@Override
	public String getName() {
		return ((ui.core.view.report.doc.Selectable) getStrategy()).getName() + " Strategy";
	}
}
