/*
 * Builds a set_system_jitter constraint from one jitter field, whose text SystemJitterConstraint
 * parses and checks in setJitter.
 */
package ui.dlg.constraint.editor;

import javax.swing.JTextField;

import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.data.timing.sdc.constraints.SystemJitterConstraint;
import ui.views.DesignView;

/**
 * Makes a set_system_jitter constraint: the jitter in ns (zero or more).
 */
public class SystemJitterDialog extends ConstraintEditorDialog {

    private final JTextField jitterField = new JTextField("0", 10);

    public SystemJitterDialog(DesignView designView) {
        super(designView, SdcConstraintType.SET_SYSTEM_JITTER);
        init();
    }

    /**
     * Exposes the field itself, so other code can read or preset its text, which starts at 0.
     */
    public JTextField getJitterField() {
        return jitterField;
    }

    @Override
    protected void addFields() {
        addRow("System jitter (ns):", jitterField);
    }

    @Override
    protected ConstraintDefinition buildConstraint() {
        SystemJitterConstraint c = new SystemJitterConstraint();
        // When setJitter refuses the text, this returns null, so OK keeps no constraint.
        return c.setJitter(jitterField.getText(), false) ? c : null;
    }
}
