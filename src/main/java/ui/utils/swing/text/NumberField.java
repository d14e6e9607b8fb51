package ui.utils.swing.text;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JPanel;

import ui.frmwork.resource.HResource;

/**
 * A field for a number: a text field that accepts digits, one decimal point and a leading minus sign.
 * Without a visible leading zero, values below one are shown as ".5". Its subclasses read the value as
 * a double or a float.
 */
public abstract class NumberField extends JPanel {

    private static final long serialVersionUID = 1L;

    private final TextField textField;
    private final boolean leadingZeroVisible;

    protected NumberField(int columns, boolean leadingZeroVisible, HResource resource) {
        super(new BorderLayout());
        this.leadingZeroVisible = leadingZeroVisible;
        textField = new TextField(resource);
        textField.setColumns(columns);
        textField.setAllowedChars("0123456789.-Ee", false);
        textField.setHorizontalAlignment(TextField.TRAILING);
        add(textField, BorderLayout.CENTER);
        setOpaque(false);
    }

    public TextField getTextField() {
        return textField;
    }

    protected void showValue(float value) {
        showValue(Double.parseDouble(Float.toString(value)));
    }

    protected void showValue(double value) {
        DecimalFormat f = new DecimalFormat(leadingZeroVisible ? "0.0##########" : "#.0##########",
                DecimalFormatSymbols.getInstance(java.util.Locale.US));
        textField.setText(f.format(value));
    }

    protected String getValueText() {
        return textField.getText().trim();
    }

    public boolean isValueValid() {
        try {
            Double.parseDouble(getValueText());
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
