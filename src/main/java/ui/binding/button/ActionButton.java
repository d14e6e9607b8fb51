/*
 * A dialog button built from a ButtonSpec. On each click it reports an empty value under its
 * binding key without marking the dialog dirty. Clicks that arrive while a background task runs
 * are ignored.
 */
package ui.binding.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.binding.Bindable;
import ui.generic.model.ComponentSpec.ButtonSpec;
import ui.frmwork.resource.HResource;
import ui.utils.AppEnvironment;
import ui.utils.swing.toggle.DialogButton;

public class ActionButton extends DialogButton implements Bindable {
	private String bindingKey;
	private String value;

	public ActionButton(HResource hResource) {
		super(hResource);
	}

	public ActionButton(ButtonSpec spec) {
		super((HResource) null);

		// Without a binding key in the spec, bindingKey stays null, and that null is what
		// notifyChange passes to the dialog.
		if (spec.hasBindingKey()) {
			this.bindingKey = spec.getBindingKey();
		}

		apply(spec);
	}

	@Override
	public void apply(Object spec) {
		ButtonSpec thisSpec = (ButtonSpec) spec;

		if (thisSpec.hasText()) {
			setText(thisSpec.getText());
		}

		if (thisSpec.hasTooltip()) {
			setToolTipText(thisSpec.getTooltip());
		}

		if (thisSpec.hasDisabled()) {
			setEnabled(!thisSpec.getDisabled());
		}

		if (thisSpec.hasIcon()) {
			// Unused

		}
	}

	@Override
	public String getBindingKey() {
		return bindingKey;
	}

	@Override
	public void onUserChange() {
		// Do nothing
	}

	/* Override */

	@Override
	protected void installListeners() {
		super.installListeners();

		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				// Returning here keeps clicks made while AppEnvironment reports a background task
				// from reaching the dialog.
				if (AppEnvironment.isBackgroundTask()) {
					return;
				}

				notifyChange("", false);
			}
		});
	}
}
