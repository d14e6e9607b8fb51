/*
 * Reads a clock name and a jitter value from two fields and, when both are valid, builds a
 * set_input_jitter constraint from them; otherwise the base dialog's doOk keeps no constraint.
 */
package ui.dlg.constraint.editor;

import javax.swing.JTextField;

import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.views.DesignView;

/**
 * Makes a set_input_jitter constraint: a primary clock (defined by create_clock) and the jitter of
 * its input (ns, zero or more).
 */
public class InputJitterDialog extends ConstraintEditorDialog {

    private final JTextField clockField = new JTextField(20);
    private final JTextField jitterField = new JTextField("0", 10);

    public InputJitterDialog(DesignView designView) {
        super(designView, SdcConstraintType.SET_INPUT_JITTER);
        init();
    }

    @Override
    protected void addFields() {
        addRow("Clock:", clockField);
        addRow("Jitter (ns):", jitterField);
    }

    @Override
    protected ConstraintDefinition buildConstraint() {
        String clock = clockField.getText().trim();
        Double jitter = ConstraintDefinition.toNumber(jitterField.getText());
        // A blank clock, an unreadable jitter (null from toNumber) or a negative one such as -0.2
        // gives null, so OK keeps no constraint; 0, the field's starting value, is accepted.
        if (clock.isEmpty() || jitter == null || jitter < 0) {
            return null;
        }
        ConstraintDefinition c = new ConstraintDefinition(SdcConstraintType.SET_INPUT_JITTER);
        c.setValue("=clock", clock, false);
        c.setValue("=jitter", jitter, false);
        return c;
    }
}
