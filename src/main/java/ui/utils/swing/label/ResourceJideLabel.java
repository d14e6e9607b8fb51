package ui.utils.swing.label;

import com.jidesoft.swing.JideLabel;

import java.awt.Component;

import javax.swing.Icon;

import ui.frmwork.resource.iResourceComponent;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.spinner.NumberSpinner;
import ui.utils.swing.text.OverlayTextField;
import ui.utils.swing.text.ResourceTextArea;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.ResourceToggleButton;

/**
 * Jide label that formats its tooltips and, when it labels a resource component, also registers
 * itself with that component.
 */
public class ResourceJideLabel extends JideLabel {

	public ResourceJideLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
		_init();
	}

	public ResourceJideLabel(Icon image) {
		super(image);
		_init();
	}

	public ResourceJideLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		_init();
	}

	/**
	 * Constructs a JLabel instance with the specified text,
	 * image, and horizontal alignment.
	 *
	 * @param text                  The text to be displayed by the label.
	 * @param icon                 The image to be displayed by the label.
	 * @param horizontalAlignment   One of the following constants
	 *                              defined in <code>SwingConstants</code>:
	 *                              <code>LEFT</code>,
	 *                              <code>CENTER</code>,
	 *                              <code>RIGHT</code>,
	 *                              <code>LEADING</code> or
	 *                              <code>TRAILING</code>.
	 */
	public ResourceJideLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		_init();
	}

	public ResourceJideLabel(String text) {
		super(text);
		_init();
	}

	private void _init() {
	}

	/**
	 * Overrides the <code>setToolTipText</code> method to
	 * format the string as a tooltip
	 */
	public void setToolTipText(String text)
	{
		// Every value, null included, goes through ToolTips.formatTip, so callers pass raw tooltip
		// text.
		super.setToolTipText(ToolTips.formatTip(text));
	}

	/**
	 * Overrides the <code>setLabelFor</code> method to 
	 * assign the label to the given component
	 */
	public void setLabelFor(Component c) {
		super.setLabelFor(c);
		if (c instanceof iResourceComponent) {
			// Binding needs non-blank text at the time of the call, so set the text before calling
			// setLabelFor. A blank label is still linked by Swing but is never passed to the
			// component.
			if (StringUtils3.isNotBlank(getText())) {
				// The first matching type wins. An OverlayTextField adds this label as a text
				// component rather than taking it as its label. A ResourceMultilineLabel binds it
				// and may take its name from this label's text.
				if (c instanceof TextField) ((TextField)c).setLabelComponent(this);
				else if (c instanceof OverlayTextField) ((OverlayTextField)c).addTextComponent(this);
				else if (c instanceof ResourceTextArea) ((ResourceTextArea)c).setLabelComponent(this);
				else if (c instanceof ComboBox) ((ComboBox)c).setLabelComponent(this);
				else if (c instanceof NumberSpinner) ((NumberSpinner)c).setLabelComponent(this);
				else if (c instanceof ResourceToggleButton) ((ResourceToggleButton)c).setLabelComponent(this);
				else if (c instanceof ResourceMultilineLabel) ((ResourceMultilineLabel)c).bindLabel(this);
			}
		}
	}
}
