/*
 * A toolbar-style button built from a ButtonSpec that can show an icon named in the spec. Each
 * click reports an empty value under its binding key and marks the dialog dirty. Text, tooltip,
 * enabled state and icon come from apply, both at construction and on later calls.
 */
package ui.binding.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.binding.Bindable;
import ui.generic.model.ComponentSpec.ButtonSpec;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.swing.toggle.ToolbarButton;

public class IconButton extends ToolbarButton implements Bindable {
	private String bindingKey;
	private String value;

	public IconButton(Icons icon, String hint, HResource hResource) {
		super(icon, hint, hResource);
	}

	public IconButton(ButtonSpec spec) {
		super("", (HResource) null);

		setToolbarMode(false);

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

		// The spec string must equal an enum constant name exactly, case included; an unknown name
		// leaves Icons.INFORMATION. Enum names are unique, so at most one constant matches.
		if (thisSpec.hasIcon()) {
			Icons myIcon = Icons.INFORMATION;

			for (Icons icon : Icons.values()) {
				if (icon.name().equals(thisSpec.getIcon())) {
					myIcon = icon;
				}
			}

			setIcon(myIcon.getIcon());
		}
	}

	@Override
	public String getBindingKey() {
		return this.bindingKey;
	}

	@Override
	public void onUserChange() {
	}

	/* Override */

	@Override
	protected void installListeners() {
		super.installListeners();

		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				// Unlike ActionButton, every click marks the dialog dirty and there is no
				// background-task check.
				notifyChange("", true);
			}
		});
	}
}
