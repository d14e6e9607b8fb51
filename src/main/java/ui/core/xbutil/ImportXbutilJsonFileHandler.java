/*
 * Command handler that needs no selection and may be run repeatedly. Each run shows a new import
 * dialog over the main frame.
 */
package ui.core.xbutil;

import ui.buildsummary.ReportData;
import ui.core.handler.base.HandlerBase;
import ui.frmwork.AppContext;
import ui.views.ViewContext2;

public class ImportXbutilJsonFileHandler extends HandlerBase {

	private ReportData reportData;

	public ImportXbutilJsonFileHandler(ViewContext2 context) {
		this(context, null);
	}

	public ImportXbutilJsonFileHandler(ViewContext2 context, ReportData reportData) {
		super(context);
		this.reportData = reportData;
	}

	@Override
	protected void run() {
		// Passing no RunSummaryData puts the dialog in create mode, so it also asks for compile
		// summary and run summary files.
		ImportXbutilDialog dialog = new ImportXbutilDialog(AppContext.getMainFrame());
		dialog.showDialog();
	}

	@Override
	public String getId() {
		return "ImportXbutilJsonFileHandler"; //$NON-NLS-1$
	}

	@Override
	public boolean requiresSelection() {
		return false;
	}

	@Override
	protected boolean isRepeatable() {
		return true;
	}
}
