/*
 * Re-validates the path count of a QorAssessmentDialog whenever the spinner reports a new value.
 */
package ui.dlg.qor;

import ui.utils.swing.spinner.NumberSpinner;

class AssessmentPathsListener implements NumberSpinner.ValueListener
{
	final QorAssessmentDialog dialog;
	AssessmentPathsListener(QorAssessmentDialog dialog) { this.dialog = dialog; }

	@Override
	public void valueChanged() {
		this.dialog.validateInput();
	}

}
