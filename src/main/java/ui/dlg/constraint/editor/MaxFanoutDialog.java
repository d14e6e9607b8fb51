/*
 * Builds a set_max_fanout constraint from a fanout limit and a port list, and lets
 * MaxFanoutConstraint parse and check both texts.
 */
package ui.dlg.constraint.editor;

import javax.swing.JTextField;

import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.MaxFanoutConstraint;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.views.DesignView;

/**
 * Makes a set_max_fanout constraint: the fanout limit (zero or more) and the input ports it applies to.
 */
public class MaxFanoutDialog extends ConstraintEditorDialog {

    private final JTextField limitField = new JTextField("0", 10);
    private final JTextField portsField = new JTextField(30);

    public MaxFanoutDialog(DesignView designView) {
        super(designView, SdcConstraintType.SET_MAX_FANOUT);
        init();
    }

    @Override
    protected void addFields() {
        addRow("Fanout limit:", limitField);
        addRow("Ports:", portsField);
    }

    @Override
    protected ConstraintDefinition buildConstraint() {
        MaxFanoutConstraint c = new MaxFanoutConstraint();
        // The && stops at the first failing setter, so ports are not set when the limit is
        // refused; either failure returns null and OK keeps no constraint.
        return c.setFanoutLimit(limitField.getText(), false) && c.setPorts(portsField.getText(), false) ? c : null;
    }
}
