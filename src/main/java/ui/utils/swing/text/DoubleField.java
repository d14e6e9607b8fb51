package ui.utils.swing.text;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JPanel;

import ui.frmwork.resource.HResource;

/**
 * A field for a double number: a text field that accepts digits, one decimal point and a leading
 * minus sign. Without a visible leading zero, values below one are shown as ".5".
 */
public class DoubleField extends JPanel {

    private static final long serialVersionUID = 1L;

    private final TextField textField;
    private final boolean leadingZeroVisible;

    public DoubleField(double value, int columns, boolean leadingZeroVisible, HResource resource) {
        super(new BorderLayout());
        this.leadingZeroVisible = leadingZeroVisible;
        textField = new TextField(resource);
        textField.setColumns(columns);
        textField.setAllowedChars("0123456789.-Ee", false);
        textField.setHorizontalAlignment(TextField.TRAILING);
        setValue(value);
        add(textField, BorderLayout.CENTER);
        setOpaque(false);
    }

    public TextField getTextField() {
        return textField;
    }

    public void setValue(double value) {
        DecimalFormat f = new DecimalFormat(leadingZeroVisible ? "0.0##########" : "#.0##########",
                DecimalFormatSymbols.getInstance(java.util.Locale.US));
        textField.setText(f.format(value));
    }

    /** The value typed; the given default when the text is not a number. */
    public double getValue(double defaultValue) {
        try {
            return Double.parseDouble(textField.getText().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public double getValue() {
        return getValue(0);
    }

    public boolean isValueValid() {
        try {
            Double.parseDouble(textField.getText().trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
    }
}
