/*
 * A check box built from a CheckBoxSpec that reports "true" or "false" to its dialog when its
 * state differs from the last state set by a spec. Item events are deferred to the event queue,
 * and onUserChange then compares the live state with the stored label before calling notifyChange.
 */
package ui.binding.checkbox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

import ui.binding.Bindable;
import app.dialog.MessageDialogs;
import ui.generic.model.ComponentSpec.CheckBoxSpec;
import ui.frmwork.resource.HResource;
import ui.utils.swing.checkbox.ResourceCheckBox;

public class CheckBox extends ResourceCheckBox implements Bindable {
	private String bindingKey;
	private String value;

	/**
	 * value holds one of these two labels, recording the checked state from the last spec; it
	 * stays null if no spec set checked.
	 */
	private final String selectedLabel = "selected";
	private final String unselectedLabel = "unselected";

	public CheckBox(HResource hResource) {
		super(hResource);
	}

	public CheckBox(CheckBoxSpec spec) {
		super((HResource) null);

		if (spec.hasBindingKey()) {
			this.bindingKey = spec.getBindingKey();
		}

		apply(spec);

		// Without display text, the binding key becomes the component name.
		if ((spec.hasText() == false) && (this.bindingKey != null)) {
			setName(this.bindingKey);
		}
	}

	@Override
	public void apply(Object spec) {
		CheckBoxSpec thisSpec = (CheckBoxSpec) spec;

		if (thisSpec.hasText()) {
			setText(thisSpec.getText());
		}

		if (thisSpec.hasTooltip()) {
			setToolTipText(thisSpec.getTooltip());
		}

		if (thisSpec.hasChecked()) {
			this.value = thisSpec.getChecked() ? selectedLabel : unselectedLabel;
			setSelected(thisSpec.getChecked());
		}

		if (thisSpec.hasDisabled()) {
			setEnabled(!thisSpec.getDisabled());
		}
	}

	@Override
	public String getBindingKey() {
		return this.bindingKey;
	}

	@Override
	public void onUserChange() {
		// A null value counts as unchecked. Example: spec checked=true stores "selected"; the user
		// unticks, so oldVal is true and newVal false, and "false" is sent dirty. value is not
		// updated here, so ticking again compares against the spec state and sends nothing.
		Boolean oldVal = (value != null) && value.equalsIgnoreCase(selectedLabel);
		Boolean newVal = isSelected();

		if (MessageDialogs.sameBoolean(oldVal, newVal)) {
			return;
		}

		notifyChange(Boolean.toString(newVal), true);
	}

	/* Override */

	@Override
	protected void installListeners() {
		super.installListeners();

		addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// invokeLater runs onUserChange on a later turn of the event queue, after this
				// item event has been handled.
				SwingUtilities.invokeLater(() -> onUserChange());
			}
		});
	}
}
