/*
 * Text field for numbers that checks typed values against a number type and an optional minimum
 * and maximum before passing them on through the binding layer. The spec constructor records the
 * binding key and names the field after it when no field name is given. It then calls apply, which
 * loads the value, look and bounds and narrows the bounds to the chosen NumberType. Enter, focus
 * loss and mouse exit call onUserChange, which uses validationMessage either to show a message or
 * to forward the text via notifyChange. Text that does not parse triggers an error dialog and is
 * reset to the stored original value.
 */
package ui.d.field;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.binding.Bindable;
import ui.binding.ComponentRegistry;
import ui.dialog.generic.GenericDialog;
import ui.generic.model.ComponentSpec;
import ui.generic.model.ComponentSpec.FieldTypes.NumberType;
import app.dialog.MessageDialogs;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.swing.text.TextField;

public class RangedNumericField extends TextField implements Bindable {

    private String componentId;

    private String originalValue = "";

    private boolean keepFocus = false;

    private String fieldName;

    /**
     * Bounds start at the widest finite float range, so without spec limits every parsed value
     * passes.
     */
    private float minValue = -Float.MAX_VALUE;

    private float maxValue = Float.MAX_VALUE;

    /**
     * Null means no checking at all: both validity methods accept any text.
     */
    private NumberType numberType = null;

    /**
     * Builds a field from a resource only; no spec is applied, so it has no binding key, no bounds
     * and no number type.
     */
    public RangedNumericField(HResource resource) {
        super(resource);
    }

    public RangedNumericField(ComponentSpec.FieldValueSpec textFieldSpec) {
        super((HResource) null);
        if (textFieldSpec.hasBindingKey()) componentId = textFieldSpec.getBindingKey();
        if (!textFieldSpec.hasFieldName() && componentId != null) setName(componentId);
        apply(textFieldSpec);
    }

    @Override
    public void apply(Object spec) {
        final ComponentSpec.FieldValueSpec textFieldSpec = (ComponentSpec.FieldValueSpec) spec;
        if (textFieldSpec.hasValue()) {
            originalValue = textFieldSpec.getValue();
            setText(textFieldSpec.getValue());
        }
        if (textFieldSpec.hasTooltip())
            setToolTipText(textFieldSpec.getTooltip());
        if (textFieldSpec.hasDisabled())
            setEnabled(!textFieldSpec.getDisabled());
        if (textFieldSpec.hasEditable()) {
            final boolean editable = textFieldSpec.getEditable();
            if (!editable) setSelectable(false);
            setEditable(editable);
        }
        if (textFieldSpec.hasBackgroundRgb()) {
            setOpaque(true);
            setBackground(new Color(textFieldSpec.getBackgroundRgb()));
        }
        if (textFieldSpec.hasColumns()) setColumns(textFieldSpec.getColumns());
        if (textFieldSpec.hasFieldName()) fieldName = textFieldSpec.getFieldName();
        if (textFieldSpec.hasMinValue()) minValue = textFieldSpec.getMinValue();
        if (textFieldSpec.hasMaxValue()) maxValue = textFieldSpec.getMaxValue();
        if (textFieldSpec.hasNumberType()) numberType = textFieldSpec.getNumberType();
        // Bounds are narrowed only when a number type is known, whether it came from this spec or
        // from an earlier apply.
        if (null != numberType) {
            if (numberType == NumberType.INTEGER) {
                // change integer values to fit into valid range
                maxValue = Math.min((int) maxValue, Integer.MAX_VALUE);
                // Casting to int saturates, so the default float limits become Integer.MAX_VALUE
                // and Integer.MIN_VALUE; for example, a maximum of 1e12 is stored back in the
                // float field as about 2.147e9.
                minValue = Math.max((int) minValue, Integer.MIN_VALUE);
            } else if (numberType == NumberType.INTEGER_POSITIVE) {
                //change integer positive values to fit into valid range
                maxValue = Math.min((int) maxValue, Integer.MAX_VALUE);
                // With the default minimum, (int) -Float.MAX_VALUE gives Integer.MIN_VALUE and
                // taking the maximum with 0 makes the floor 0, while a spec minimum of 5 stays 5.
                minValue = Math.max(0, (int) minValue);
            } else if (numberType == NumberType.FLOAT) {
                // change float values to fit into valid range
                maxValue = Math.min(maxValue, Float.MAX_VALUE);
                minValue = Math.max(minValue, -Float.MAX_VALUE);
            } else if (numberType == NumberType.FLOAT_POSITIVE) {
                // As with INTEGER_POSITIVE, any negative minimum is raised to 0; for example, -2.5
                // becomes 0.0.
                maxValue = Math.min(maxValue, Float.MAX_VALUE);
                minValue = Math.max(0, minValue);
            }
        }

    }

    @Override
    public String getBindingKey() {
        return componentId;
    }

    @Override
    public void onUserChange() {
        final String originalValue = this.originalValue;
        final String value = getText();
        if (MessageDialogs.isEqual(originalValue, value))
            return;
        try {
            // A non-empty message means the text parsed but lies outside a bound.
            final String validationMsg = validationMessage(value);
            if (!validationMsg.isEmpty()) {
                // Out-of-range text is neither forwarded nor reset; keepFocus is cleared so the
                // Enter listener lets the key through.
                keepFocus = false;
                MessageDialogs.showInfoMessage(this, validationMsg);
            } else {
                keepFocus = true;
                requestFocus();
                notifyChange(value, true);
            }
        } catch (final Exception ex) {
            // Reached when validationMessage rethrows a parse failure after its error dialog, or
            // when notifyChange throws; the text then reverts to the original value.
            setText(originalValue);
            setCaretPosition(originalValue.length());
        }
    }

    @Override
    protected void installListeners() {
        // The parent's listeners are installed first, then the commit listeners below.
        super.installListeners();
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_PRESSED) {
                    // The dialog that the registry reports as focused; its OK button is the one
                    // handled below.
                    final GenericDialog focused = ComponentRegistry.focused();
                    // Validity is computed once before onUserChange, so the same result decides
                    // both disabling and re-enabling the button.
                    boolean isValid = isValidValue(getText());
                    if (!isValid && focused != null && focused.getOkButton() != null) {
                        // For an invalid value, the focused dialog's OK button is disabled while
                        // onUserChange reports the problem.
                        focused.getOkButton().setEnabled(false);
                    }

                    onUserChange();
                    if (keepFocus) e.consume();

                    if (!isValid && focused != null && focused.getOkButton() != null) {
                        // Re-enabling is queued with invokeLater, so it runs only after the
                        // current key event has finished dispatching.
                        SwingUtilities.invokeLater(() -> focused.getOkButton().setEnabled(true));
                    }
                }
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                onUserChange();
                if (keepFocus) super.focusLost(e);
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent e) {
                onUserChange();
                super.mouseExited(e);
            }
        });
    }

    /**
     * Returns true when there is no number type, false when the text fails to parse as that type,
     * and otherwise whether the value lies within each bound that is not at its sentinel value.
     */
    private boolean isValidValue(String value) {
        if (null == numberType) {
            return true;
        } else if (numberType.equals(NumberType.INTEGER) || numberType.equals(NumberType.INTEGER_POSITIVE)) {
            try {
                int val = Integer.parseInt(value);
                // check val in valid range
                if (minValue != Integer.MIN_VALUE && val < minValue) {
                    return false;
                }
                // Integer.MAX_VALUE widens to 2147483648f, the same float the clamped maximum
                // holds, so an unbounded integer maximum skips the upper check.
                if (maxValue != Integer.MAX_VALUE && val > maxValue) {
                    return false;
                }
                if ((minValue != Integer.MIN_VALUE && maxValue != Integer.MAX_VALUE)
                        && (val < minValue || val > maxValue)) {
                    return false;
                }
                return true;
            } catch (Exception ex) {
                return false;
            }
        } else {
            try {
                // Float.parseFloat also accepts forms such as "1e3" or a trailing "f".
                float val = Float.parseFloat(value);
                // check val in valid range
                if (minValue != Float.MIN_VALUE && val < minValue) {
                    return false;
                }
                if (maxValue != Float.MAX_VALUE && val > maxValue) {
                    return false;
                }
                if ((minValue != Float.MIN_VALUE && maxValue != Float.MAX_VALUE)
                        && (val < minValue || val > maxValue)) {
                    return false;
                }
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Returns an empty string when the value is acceptable or no number type is set, and otherwise
     * the message for the first failing bound; for INTEGER with bounds 1 and 10, "12" yields the
     * "less than or equal to 10" text.
     */
    private String validationMessage(String value) {
        String validationMsg = "";
        if (null == numberType) {
            return validationMsg;
        } else if (numberType.equals(NumberType.INTEGER) || numberType.equals(NumberType.INTEGER_POSITIVE)) {
            try {
                int val = Integer.parseInt(value);
                // check val in valid range
                if (minValue != Integer.MIN_VALUE && val < minValue) {
                    // Bounds are printed as ints for integer types, so the message shows no
                    // decimal part.
                    validationMsg = "Please enter a valid '" + fieldName + "' value greater than or equal to " + (int) minValue;
                } else if (maxValue != Integer.MAX_VALUE && val > maxValue) {
                    validationMsg = "Please enter a valid '" + fieldName + "' value less than or equal to " + (int) maxValue;
                } else if ((minValue != Integer.MIN_VALUE && maxValue != Integer.MAX_VALUE)
                        && (val < minValue || val > maxValue)) {
                    validationMsg = "Please enter a '" + fieldName + "' value in the range : [" + (int) minValue + " , " + (int) maxValue + "]";
                }
            } catch (Exception ex) {
                // A parse failure gets an error dialog here and is rethrown, so onUserChange
                // restores the original text.
                String validationMsg2=StringUtils3.hasText(fieldName) ?
                        "Please enter a valid integer value for '" + fieldName + "'" :
                        "Please enter a valid integer value";
                MessageDialogs.showError(this, "Value is Invalid", validationMsg2);
                throw ex;
            }
        } else {
            try {
                float val = Float.parseFloat(value);
                // check val in valid range
                if (minValue != Float.MIN_VALUE && val < minValue) {
                    // Decimal bounds print as floats, for example 0.0 as the floor of a positive
                    // type.
                    validationMsg = "Please enter a valid '" + fieldName + "' value greater than or equal to " + minValue;
                } else if (maxValue != Float.MAX_VALUE && val > maxValue) {
                    validationMsg = "Please enter a valid '" + fieldName + "' value less than or equal to " + maxValue;
                } else if ((minValue != Float.MIN_VALUE && maxValue != Float.MAX_VALUE)
                        && (val < minValue || val > maxValue)) {
                    validationMsg = "Please enter a '" + fieldName + "' value in the range : [" + minValue + " , " + maxValue + "]";
                }
            } catch (Exception ex) {
                String validationMsg2=StringUtils3.hasText(fieldName) ? "Please enter a valid decimal value for '" +fieldName +"'" : "Please enter a valid decimal value";
                MessageDialogs.showError(this, "Value is Invalid", validationMsg2);
                throw ex;
            }
        }
        return validationMsg;
    }
}
