/*
 * Keeps the CSV directory field of a QorAssessmentDialog enabled exactly while the dialog's CSV
 * export checkbox is selected.
 */
package ui.dlg.qor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AssessmentCsvListener implements ItemListener
{
	final QorAssessmentDialog dialog;
	AssessmentCsvListener(QorAssessmentDialog dialog) { this.dialog = dialog; }

	@Override
	public void itemStateChanged(ItemEvent e) {
		// The checkbox state is read from the dialog, not from the event, so selected and
		// deselected events both resync the field.
		boolean enable = this.dialog.csvCheck.isSelected();
		this.dialog.csvDirField.setEnabled(enable);
	}
}
