/*
 * Keeps the CSV directory field of a QorSuggestionsDialog enabled exactly while the dialog's CSV
 * export checkbox is selected.
 */
package ui.dlg.qor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SuggestionsCsvListener implements ItemListener
{
	final QorSuggestionsDialog dialog;
	SuggestionsCsvListener(QorSuggestionsDialog dialog) { this.dialog = dialog; }

	@Override
	public void itemStateChanged(ItemEvent e) {
		// The checkbox state is read from the dialog, not the event, so both selection and
		// deselection resync the field.
		boolean enable = this.dialog.csvCheck.isSelected();
		this.dialog.csvDirField.setEnabled(enable);
	}
}
