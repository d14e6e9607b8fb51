/*
 * An integer spinner for a signal delay, limited to 0 through 1250 in steps of 1 and starting at
 * 0. setSignals loads the value for the given signals from the signal tree and enables or disables
 * the spinner; clearSignals passes null. Typed input is checked only when the spinner commits,
 * through validateInput, which colours the text and sets a tooltip.
 */
package ui.dlg.device.value;

import java.awt.Color;
import java.text.ParseException;
import java.util.Collection;

import javax.swing.SpinnerNumberModel;

import ui.data.Design;
import ui.data.device.database.DeviceUtils;
import ui.data.signal.Signal;
import ui.data.signal.Signal.SignalAttribute;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.spinner.NumberSpinner;

public class DelayValueSpinner extends NumberSpinner {

    private static final int MIN_DELAY = 0;
    private static final int MAX_DELAY = 1250;

    private Design context;
    private Collection<Signal> signals;

    public DelayValueSpinner(final Design context) {
        // The model's bounds keep arrow steps within range; typed text is checked separately by
        // validateInput.
        super(new SpinnerNumberModel(MIN_DELAY, MIN_DELAY, MAX_DELAY, 1), PAResourceAtoD.DelayValuesSpinner_CHOOSE_DELAY_VALUE);
        this.context = context;
        final String toolTip = "Choose delay value";
        addCommitListener(new CommitListener() {

            @Override
            public void onCommit() {
                validateInput();
            }
        });
    }

    @Override
    public void onFocusLost() {
        // intentionally empty: the input is validated by the commit listener
    }

    /**
     * The text is run through the field's formatter and then read as an Integer; text the
     * formatter rejects, text that is not a whole number, and numbers outside the bounds, e.g.
     * 1300, are invalid. Invalid text turns red with a range tooltip, valid text turns black and
     * clears the tooltip.
     */
    private boolean validateInput() {
        boolean valid = true;
        Integer min = MIN_DELAY;
        Integer max = MAX_DELAY;
        Integer val = null;

        try {
            final String s = getTextField().getFormatter().stringToValue(getTextField().getText()).toString();
            val = Integer.valueOf(s);
        } catch (final NumberFormatException nfe) {
            valid = false;
        } catch (final ParseException pe) {
            valid = false;
        }

        if (val != null) {
            if (val.intValue() > max.intValue() || val.intValue() < min.intValue()) {
                valid = false;
            }
        }

        if (!valid) {
            getTextField().setForeground(Color.RED);
            setToolTipText("Please enter a value between " + MIN_DELAY + " and " + MAX_DELAY);
        } else {
            getTextField().setForeground(Color.BLACK);
            setToolTipText(null);
        }

        return valid;
    }

    /**
     * Clears the signals.
     */
    public void clearSignals() {
        setSignals(null);
    }

    /**
     * Returns true, if the delay value cannot be set by the user.
     * 
     * @return true, if the value cannot be set by the user.
     */
    private boolean isLocked() {
        // Null or empty signals are never locked; otherwise the signal tree decides for the
        // DELAY_VALUE_XPHY attribute over the whole collection.
        if (signals == null || signals.isEmpty()) {
            return false;
        }
        final SignalTree signalTree = context.getSignalSystem().getSignalTree();
        return signalTree.isReadOnly(context, signals, SignalAttribute.DELAY_VALUE_XPHY);
    }

    /**
     * Stored before isLocked runs because isLocked reads this field.
     */
    public void setSignals(final Collection<Signal> signals) {
        this.signals = signals;

        /* check if the spinner has to be locked */
        if (isLocked()) {
            // A locked spinner is disabled and keeps its previous value, and the read-only check
            // at the end is skipped.
            setEnabled(false);
            return;
        }

        /* update the content of the spinner */
        if (this.signals != null && !this.signals.isEmpty()) {
            final SignalTree signalTree = context.getSignalSystem().getSignalTree();
            final Collection<Integer> alternatives = signalTree.getOptions(context, this.signals, SignalAttribute.DELAY_VALUE_XPHY);
            final boolean enabled = signalTree.isEnabled(context, this.signals, SignalAttribute.DELAY_VALUE_XPHY);
            final boolean hidden = signalTree.isHidden(context, this.signals, SignalAttribute.DELAY_VALUE_XPHY);
            // When the attribute is not hidden the value is 0; when it is hidden and enabled it is
            // the first option; otherwise the text "(Multiple)" is set. A null first option falls
            // back to getDefaultValue.
            Object value;
            if (!hidden) {
                value = Integer.valueOf(0);
            } else {
                if (enabled) {
                    value = alternatives.iterator().next();
                } else {
                    value = "(Multiple)";
                }
            }
            setValue(value != null ? value : Integer.valueOf(getDefaultValue()));
        }

        /* enable/disable the spinner (if it is read only for all signals, it is disabled) */
        setEnabled(!DeviceUtils.isReadOnly(context, this.signals));
    }
}
