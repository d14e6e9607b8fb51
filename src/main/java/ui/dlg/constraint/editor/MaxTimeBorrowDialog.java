/*
 * Builds a set_max_time_borrow constraint from a delay value and a list of object names, which are
 * checked here before they are stored on the constraint.
 */
package ui.dlg.constraint.editor;

import javax.swing.JTextField;

import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.views.DesignView;

/**
 * Makes a set_max_time_borrow constraint: the most time a latch may borrow (ns, zero or more) and
 * the objects (clocks, latches, pins) it applies to.
 */
public class MaxTimeBorrowDialog extends ConstraintEditorDialog {

    private final JTextField delayField = new JTextField("0", 10);
    private final JTextField objectsField = new JTextField(30);

    public MaxTimeBorrowDialog(DesignView designView) {
        super(designView, SdcConstraintType.SET_MAX_TIME_BORROW);
        init();
    }

    @Override
    protected void addFields() {
        addRow("Delay value (ns):", delayField);
        addRow("Delay objects:", objectsField);
    }

    @Override
    protected ConstraintDefinition buildConstraint() {
        Double d = ConstraintDefinition.toNumber(delayField.getText());
        java.util.List<String> objects = ConstraintDefinition.toNames(objectsField.getText());
        // A missing or negative delay, or no object names at all, returns null so OK keeps no
        // constraint; for example, delay 0.5 with an empty objects field is refused.
        if (d == null || d < 0 || objects.isEmpty()) {
            return null;
        }
        ConstraintDefinition c = new ConstraintDefinition(SdcConstraintType.SET_MAX_TIME_BORROW);
        c.setValue("=delay", d, false);
        c.setValue("", objects, false);
        return c;
    }
}
