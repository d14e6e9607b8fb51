/*
 * Chart for a report that initializes itself on construction and reports itself as neither
 * cacheable nor editable.
 */
package ui.profile.deadlock;

import ui.core.reports.base.ReportBase;
import ui.core.reports.base.charts.ChartBase;

public class DeadlockChart extends ChartBase {

	public DeadlockChart(ReportBase report) {
		super(report);
		this.initialize();
	}

	@Override
	protected boolean isCacheable() {
		return false;
	}

	@Override
	public boolean isEditable() {
		return false;
	}
	
}
