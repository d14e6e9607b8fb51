package ui.dlg.qor;

import ui.frmwork.cmd.CommandHandler;
import ui.views.DesignView;

/**
 * "Report QoR Assessment..." and "Report QoR Suggestions..." (Reports menu): opens the dialog that
 * builds and runs report_qor_assessment or report_qor_suggestions on the open design. The handler
 * is made only for a design context, so the commands are off without an open design.
 */
public class ReportQorCmd extends CommandHandler
{
	private final DesignView view;
	private final boolean suggestions;

	/** @param suggestions true for QoR suggestions, false for the QoR assessment */
	public ReportQorCmd(DesignView view, boolean suggestions) {
		super(view);
		this.view = view;
		this.suggestions = suggestions;
	}

	@Override
	protected boolean checkEnabled() {
		return view.getDesign() != null && view.getProject() != null;
	}

	@Override
	public String getHandlerName() {
		return suggestions ? "ReportQorSuggestionsCmd" : "ReportQorAssessmentCmd";
	}

	@Override
	protected void run() {
		if (suggestions) {
			new QorSuggestionsDialog(view).showDialog();
		} else {
			new QorAssessmentDialog(view).showDialog();
		}
	}
}
