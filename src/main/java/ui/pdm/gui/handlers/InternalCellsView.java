package ui.pdm.gui.handlers;

import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.menu.PdmMenuItem;
import ui.utils.AppEnvironment;
import ui.views.ViewContext2;

/**
 * The developer view of the report's internal cells: the engine answers the request with a dialog
 * listing them. Only internal builds with an open project show it.
 */
public class InternalCellsView {

	private final ViewContext2 context;

	public InternalCellsView(ViewContext2 context) {
		this.context = context;
	}

	public boolean canShow() {
		return AppEnvironment.isInternal() && context != null;
	}

	public void show() {
		new IncrementalCalculation(context, PdmMenuItem.SHOW_INTERNAL_CELLS.getKey(), "",
				PdmMenuItem.SHOW_INTERNAL_CELLS.getLabel()).run();
	}
}
