/*
 * A combo box built from a ComboBoxSpec that reports the selected item to its dialog when it
 * differs from the selection the spec set. Mouse release, key release and setSelectedIndex each
 * queue onUserChange on the event queue, which compares the current item with the stored value and
 * calls notifyChange.
 */
package ui.binding.combo;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.binding.Bindable;
import app.dialog.MessageDialogs;
import ui.generic.model.ComponentSpec.ComboBoxSpec;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;

/**
 * The parent is named in full because it has the same simple name as this class.
 */
public class ComboBox extends ui.utils.swing.combo.ComboBox implements Bindable {
	private String bindingKey;
	private String value;

	public ComboBox(HResource hResource) {
		super(hResource);
	}

	public ComboBox(ComboBoxSpec spec) {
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
		ComboBoxSpec thisSpec = (ComboBoxSpec) spec;

		if (thisSpec.hasText()) {
		}

		if (thisSpec.hasTooltip()) {
			setToolTipText(thisSpec.getTooltip());
		}

		if (thisSpec.hasDisabled()) {
			setEnabled(!thisSpec.getDisabled());
		}

		if (thisSpec.hasColor()) {
			// setOpaque lets the background be painted; Color(int) reads the value as 0xRRGGBB and
			// ignores the top byte.
			setOpaque(true);
			setBackground(new Color(thisSpec.getColor()));
		}

		/* Add Items */
		if (thisSpec.getItemsCount() > 0) {
			for (String item : thisSpec.getItemsList()) {
				addItem(item);
			}
		}

		if (thisSpec.hasSelectedItem()) {
			// value is the baseline that onUserChange compares against; only a spec sets it, later
			// user selections do not.
			this.value = thisSpec.getSelectedItem();
			setSelectedItem(this.value);
		}
	}

	@Override
	public String getBindingKey() {
		return this.bindingKey;
	}

	@Override
	public void onUserChange() {
		/* Sanitize Input */
		String oldVal = this.value;
		String newVal = (String) getSelectedItem();

		MessageDialogs md = null;

		// When isEqual reports the two values equal, nothing is sent.
		if (md.isEqual(oldVal, newVal)) {
			return;
		}

		// When StringUtils3.hasText rejects the selection, an empty string is sent instead.
		if (StringUtils3.hasText(newVal) == false) {
			newVal = "";
		}

		notifyChange(newVal, true);
	}

	@Override
	public void setSelectedIndex(int index) {
		super.setSelectedIndex(index);

		// Index changes made in code also queue onUserChange, so they reach the dialog like a
		// user's pick.
		SwingUtilities.invokeLater(() -> onUserChange());
	}

	/* Override */

	@Override
	protected void installListeners() {
		super.installListeners();
	}

	@Override
	protected void processMouseReleasedEvent(MouseEvent ev) {
		// Nach Änderung
		SwingUtilities.invokeLater(() -> onUserChange());
	}

	@Override
	protected void processKeyReleasedEvent(KeyEvent ev) {
		// Key release, like mouse release, defers the check until this event has been handled.
		SwingUtilities.invokeLater(() -> onUserChange());
	}
}
