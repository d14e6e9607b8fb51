package ui.utils.swing.text;

import ui.frmwork.resource.HResource;

/** A field for a float number (see NumberField). */
public class FloatField extends NumberField {

    private static final long serialVersionUID = 1L;

    public FloatField(float value, int columns, boolean leadingZeroVisible, HResource resource) {
        super(columns, leadingZeroVisible, resource);
        setValue(value);
    }

    public void setValue(float value) {
        showValue(value);
    }

    /** The value typed; the given default when the text is not a number. */
    public float getValue(float defaultValue) {
        try {
            return Float.parseFloat(getValueText());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getValue() {
        return getValue(0);
    }
}
