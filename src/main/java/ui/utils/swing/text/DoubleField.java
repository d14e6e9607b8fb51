package ui.utils.swing.text;

import ui.frmwork.resource.HResource;

/** A field for a double number (see NumberField). */
public class DoubleField extends NumberField {

    private static final long serialVersionUID = 1L;

    public DoubleField(double value, int columns, boolean leadingZeroVisible, HResource resource) {
        super(columns, leadingZeroVisible, resource);
        setValue(value);
    }

    public void setValue(double value) {
        showValue(value);
    }

    /** The value typed; the given default when the text is not a number. */
    public double getValue(double defaultValue) {
        try {
            return Double.parseDouble(getValueText());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public double getValue() {
        return getValue(0);
    }
}
