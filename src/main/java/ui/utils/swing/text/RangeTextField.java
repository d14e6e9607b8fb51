/*
 * A BaseTextField for integers with inclusive bounds, which stay 0 unless set through the
 * constructor or setters. The bounds are checked through the field's formatter to decide how Enter
 * is handled. The constructors that take a column count also add a focus listener that keeps the
 * caret where it was.
 */
package ui.utils.swing.text;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;

public class RangeTextField extends BaseTextField {

	private int minValue;
	private int maxValue;

	public RangeTextField(HResource r) {
		super(r);
	}

	public RangeTextField(int columns, int minValue, int maxValue, HResource r) {
		this(columns, r);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public RangeTextField(int columns, HResource r) {
		super(r);
		this.setColumns(columns);
		this.addFocusListener(new CaretRestorer());
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getIntOrDefault(int defaultValue) {
		int result = defaultValue;
		try {
			// Whitespace and commas are stripped first, so " 1,250 " yields 1250; empty or
			// unparseable text returns defaultValue.
			String s = getText().trim().replaceAll(",","");
			if(!s.isEmpty())
			{
				result = StringUtils3.isNotEmpty(s) ?
						Integer.parseInt(s) : defaultValue;
			}
		}
		catch(NumberFormatException e) {
			result = defaultValue;
		}
		return result;
	}

	private boolean isInRange() {
		Object isValid;
		JFormattedTextField.AbstractFormatter formatter = getFormatter();
		// Without a formatter any text counts as in range; with one, only an Integer result within
		// the bounds does.
		if (formatter != null) {
			try {
				isValid = formatter.stringToValue(getText());
				if (isValid instanceof Integer) {
					int val = ((Integer)isValid).intValue();
					return val >= minValue && val <= maxValue;
				} else {
					return false;
				}
			} catch (ParseException exp) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected boolean processKeyBinding(KeyStroke ks,
			KeyEvent e, int condition, boolean pressed) {
		if (isInRange()) {
			// The binding still runs, but while the text is in range a plain Enter press is
			// reported as unhandled, so the event can also reach other bindings.
			return super.processKeyBinding(ks, e, condition, pressed) &&
					ks != KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		}
		return super.processKeyBinding(ks, e, condition, pressed);
	}

	private static class CaretRestorer extends FocusAdapter {
		@Override
		public void focusGained(FocusEvent e) {
			final JTextField f = (JTextField)e.getSource();
			final int dot = f.getCaret().getDot();
			final int mark = f.getCaret().getMark();

			// The caret is read when focus arrives and set back later on the event thread, undoing
			// moves made by other focus handlers, but only when there was no selection.
			if(f.isEnabled() && f.isEditable()) {
				SwingUtilities.invokeLater(() -> {
					if(dot == mark) {
						f.getCaret().setDot(dot);
					}
				});
			}
		}
	}


}
