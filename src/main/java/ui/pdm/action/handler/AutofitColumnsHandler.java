package ui.pdm.action.handler;

import app.treetable.TreeTableDetailView;
import ui.pdm.project.StatusHelper;
import ui.views.ViewContext2;

/**
 * View > Auto-Fit Table Columns: fits the columns of the report's tables to their content, in the
 * section with the given key, or in every section for -1.
 */
public class AutofitColumnsHandler extends ViewActionHandler {

	private final long sectionKey;

	public AutofitColumnsHandler(ViewContext2 context, long sectionKey) {
		super(context);
		this.sectionKey = sectionKey;
	}

	@Override
	public String getHandlerName() {
		return "PdmAutofitColumnsHandler";
	}

	@Override
	protected void run() {
		if (sectionKey < 0) {
			for (TreeTableDetailView view : StatusHelper.getAllNodes()) {
				view.applyColumnWidths();
			}
		} else {
			StatusHelper.refreshSection(sectionKey);
		}
	}
}
