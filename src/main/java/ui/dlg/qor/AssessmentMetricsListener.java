package ui.dlg.qor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Revalidates the dialog whenever the "Report passing metrics" box is checked or cleared, so the
 * OK button follows every input of the dialog (the flag itself is read when the task runs).
 */
class AssessmentMetricsListener implements ItemListener
{
	final QorAssessmentDialog dialog;
	AssessmentMetricsListener(QorAssessmentDialog dialog) { this.dialog = dialog; }

	@Override
	public void itemStateChanged(ItemEvent e) {
		this.dialog.validateInput();
	}
}
