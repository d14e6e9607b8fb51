/*
 * Number spinner for the assessment path count that calls back into its owning dialog so each edit
 * re-runs input validation.
 */
package ui.dlg.qor;

import javax.swing.SpinnerModel;

import ui.frmwork.resource.HResource;
import ui.utils.swing.spinner.NumberSpinner;

class AssessmentPathsSpinner extends NumberSpinner
{
	final QorAssessmentDialog dialog;
	AssessmentPathsSpinner(QorAssessmentDialog dialog, SpinnerModel model, HResource resource)
	{
		super(model, resource);
		this.dialog = dialog;
	}

	@Override
	public void onChange() {
		this.dialog.validateInput();
	}
}
