package ui.pdm.action.handler;

import app.treetable.TreeTableDetailView;
import ui.pdm.project.StatusHelper;
import ui.views.ViewContext2;

/** View > Clear Highlights: drops the cell selections of every table of the report. */
public class ClearHighlightsHandler extends ViewActionHandler {

	public ClearHighlightsHandler(ViewContext2 context) {
		super(context);
	}

	@Override
	public String getHandlerName() {
		return "PdmClearHighlightsHandler";
	}

	@Override
	protected void run() {
		for (TreeTableDetailView view : StatusHelper.getAllNodes()) {
			view.clearSelection();
		}
	}
}
