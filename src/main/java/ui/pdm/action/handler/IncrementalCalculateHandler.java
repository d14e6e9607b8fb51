/*
 * Starts an incremental calculation: an active report tab runs it itself; with none, a new
 * IncrementalCalculation built on the handler's view context sends the request and applies the
 * reply.
 */
package ui.pdm.action.handler;

import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.project.StatusHelper;
import ui.report.tab.NavigableReportTab;
import ui.views.ViewContext2;

/** Run > Incremental-Calculate: the engine recalculates the power of what changed. */
public class IncrementalCalculateHandler extends ViewActionHandler {

	public IncrementalCalculateHandler(ViewContext2 context) {
		super(context);
	}

	@Override
	public String getHandlerName() {
		return "PdmIncrementalCalculateHandler";
	}

	@Override
	protected void run() {
		NavigableReportTab tab = StatusHelper.getActiveView();
		if (tab != null) {
			tab.runIncrementalCalculate();
		} else {
			// Runs in its own progress dialog.
			new IncrementalCalculation(context).run();
		}
	}
}
