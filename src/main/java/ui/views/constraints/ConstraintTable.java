package ui.views.constraints;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.text.JTextComponent;

import com.jidesoft.validation.TableValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;

/**
 * The table of a constraint table panel: shows the panel's model and checks each edited value
 * with the panel's validator before it reaches the model (an invalid value is refused with a
 * beep and the cell keeps its value).
 */
public class ConstraintTable extends ResourceTable {

    protected final ConstraintTablePanel panel;

    public ConstraintTable(ConstraintTablePanel panel, HResource resource) {
        super(panel.getModel(), resource);
        this.panel = panel;
    }

    public ConstraintTablePanel getPanel() {
        return panel;
    }

    /** The text field inside an editor component, null when it has none. */
    public JTextComponent getTextComponentForEditorComponent(Component editorComponent) {
        return editorComponent instanceof JTextComponent ? (JTextComponent) editorComponent : null;
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        Validator validator = panel.getValidator();
        if (validator != null) {
            int modelColumn = convertColumnIndexToModel(column);
            Object old = getValueAt(row, column);
            ValidationResult result = validator.validating(new TableValidationObject(this, old, aValue, row, modelColumn));
            if (result != null && !result.isValid()) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        super.setValueAt(aValue, row, column);
    }
}
