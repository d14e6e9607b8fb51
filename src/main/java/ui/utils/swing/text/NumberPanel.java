/*
 * Wraps a single TextField in a panel to edit an int. The value is shown through the shared number
 * format, and enabling, editability, names, tool tips and key and focus listeners are forwarded to
 * the field. getValue reads the field's current text, while the value field only keeps the last
 * value passed to setValue, which the focus-lost commit falls back to.
 */
package ui.utils.swing.text;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.JPanel;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.NumberUtils;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;

public class NumberPanel extends JPanel implements iResourceComponent {

	private TextField textField;
	private NumberFormat format = NumberUtils.getNumberFormat();
	private int value;
	private HResource m_resource;

	public NumberPanel(int value, HResource r) {
		this(value, 10, true, r);
	}

	public NumberPanel(int value, int columns, boolean positiveOnly, HResource r) {
		setLayout(new BorderLayout());
		textField = new TextField(r);
		textField.setColumns(columns);
		textField.setEditable(true);
		// The template is the string form of the extreme int, so it includes a leading minus sign
		// only when negative values are allowed.
		textField.setInputTemplate(String.valueOf(positiveOnly ? Integer.MAX_VALUE : Integer.MIN_VALUE), true);
		setValue(value);
		add(textField);
		setResource(r);
	}

	public boolean isValueValid() {
		return NumberUtils.isValidNumber(textField.getText());
	}

	public interface ReleaseListener {
		public void onKeyReleased();
	}

	public void addReleaseListener(ReleaseListener listener) {
		textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				listener.onKeyReleased();
			}
		});
	}

	@Override
	public synchronized void addKeyListener(KeyListener l) {
		textField.addKeyListener(l);
	}

	public TextField getTextField() {
		return textField;
	}

	public String getText() { return textField.getText(); }

	public int getValue() {
		return textField.getIntValue();
	}

	public void setValue(int value) {
		this.value = value;
		textField.setText(format.format(value));
		// Moving the caret to the start makes a value wider than the field show its leading
		// digits.
		textField.setCaretPosition(0);
	}

	@Override
	public void setEnabled(boolean enabled) {
		textField.setEnabled(enabled);
	}

	@Override
	public boolean isEnabled() {
		return textField.isEnabled();
	}

	public void setEditable(boolean editable) {
		textField.setEditable(editable);
	}

	@Override
	public void setToolTipText(String tooltip) {
		// The tip is resolved against the current text and the resource, then set on both the
		// field and the panel.
		tooltip = ToolTips.resolveTip(tooltip, getText(), m_resource);
		this.textField.setToolTipText(tooltip);
		super.setToolTipText(tooltip);
	}

	@Override
	public void setResource(HResource r) {
		m_resource = r;
		if (m_resource != null) {
			setToolTipText(m_resource.getDescription());
			// A resource name is applied only when no name was set, so an explicit name wins.
			if (!StringUtils3.isNotEmpty(getName())) {
				setName(m_resource.getEnumName());
			}
		}
	}

	@Override
	public void setForeground(Color fg) {
		// Guards against calls made while the JPanel superclass is still being constructed, before
		// textField is assigned.
		if(textField != null){
			textField.setForeground(fg);
		}
	}

	@Override
	public HResource getResource() {
		return m_resource;
	}

	public void addCommitOnFocusLost() {
		textField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A parseable integer is stored and reformatted; anything else is replaced by the
				// last stored value, so invalid text is discarded when focus leaves.
				if (NumberUtils.isInteger(textField.getText())) {
					setValue(Integer.valueOf(textField.getText()));
				} else {
					setValue(value);
				}
			}
		});
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		textField.setName(name);
	}
}
