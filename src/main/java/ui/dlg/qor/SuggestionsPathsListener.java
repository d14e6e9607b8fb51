/*
 * Re-validates the path count of a QorSuggestionsDialog whenever the spinner reports a new value.
 */
package ui.dlg.qor;

import ui.utils.swing.spinner.NumberSpinner;

class SuggestionsPathsListener implements NumberSpinner.ValueListener
{
	final QorSuggestionsDialog dialog;
	SuggestionsPathsListener(QorSuggestionsDialog dialog) { this.dialog = dialog; }

	@Override
	public void valueChanged() {
		this.dialog.validateInput();
	}

}
