package ui.dlg.constraint.editor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.views.DesignView;

/**
 * The dialog that makes one new constraint of a kind: subclasses add their fields (addRow) and
 * build the constraint from them; OK keeps it only when it is complete. getConstraint() gives it
 * after the dialog closed (null when cancelled or incomplete).
 */
public abstract class ConstraintEditorDialog extends ui.dialog.BaseDialog {

    protected final DesignView designView;
    protected final ConstraintType constraintType;
    private final JPanel form = new JPanel(new GridBagLayout());
    private int rows;
    private ConstraintDefinition constraint;

    protected ConstraintEditorDialog(DesignView designView, ConstraintType constraintType) {
        super(designView == null ? null : designView.getParentComponent(), constraintType.getDisplayName());
        this.designView = designView;
        this.constraintType = constraintType;
    }

    /** Adds the fields; called once when the content is built. */
    protected abstract void addFields();

    /** The constraint the fields describe, null when a required field is missing or wrong. */
    protected abstract ConstraintDefinition buildConstraint();

    /** Adds a labelled field row. */
    protected void addRow(String label, Component field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = rows++;
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        form.add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        form.add(field, c);
    }

    @Override
    protected Component createContentPanel() {
        if (rows == 0) {
            addFields();
        }
        return form;
    }

    @Override
    protected String getDescription() {
        return "Specify the values of the " + constraintType.getCommand() + " constraint.";
    }

    /** Builds the constraint; the dialog closes only when it is complete. */
    @Override
    protected void doOk() {
        ConstraintDefinition built = buildConstraint();
        if (built != null) {
            constraint = built;
            super.doOk();
        }
    }

    public ConstraintDefinition getConstraint() {
        return constraint;
    }
}
