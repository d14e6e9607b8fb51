/*
 * A SwingX label whose tool tips always pass through ToolTips.formatTip. When setLabelFor targets
 * a resource-backed input and this label shows non-blank text, the label also registers itself
 * with that input.
 */
package ui.utils.swing.label;

import java.awt.Component;

import org.jdesktop.swingx.JXLabel;

import ui.frmwork.resource.iResourceComponent;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.spinner.NumberSpinner;
import ui.utils.swing.text.OverlayTextField;
import ui.utils.swing.text.ResourceTextArea;
import ui.utils.swing.text.TextField;

public class ResourceJXLabel extends JXLabel {

	public ResourceJXLabel(String r) {
		super(r);
	}

	public void setLabelFor(Component c) {
		super.setLabelFor(c);
		// The first matching type wins. OverlayTextField is reached through addTextComponent, the
		// others through setLabelComponent, and any other type is only linked by the standard
		// setLabelFor.
		if (c instanceof iResourceComponent) {
			if (StringUtils3.isNotBlank(getText())) {
				if (c instanceof TextField) ((TextField)c).setLabelComponent(this);
				else if (c instanceof OverlayTextField) ((OverlayTextField)c).addTextComponent(this);
				else if (c instanceof ResourceTextArea) ((ResourceTextArea)c).setLabelComponent(this);
				else if (c instanceof ComboBox) ((ComboBox)c).setLabelComponent(this);
				else if (c instanceof NumberSpinner) ((NumberSpinner)c).setLabelComponent(this);
			}
		}
	}

	public void setToolTipText(String r){
		// There is no enable flag here, so every text, blank or not, is handed to formatTip.
		super.setToolTipText(ToolTips.formatTip(r));
	}
}
