package ui.views.constraints;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.validation.TableValidationObject;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.dialog.ObjectChooserBase;
import ui.dlg.constraint.editor.ConstraintEditorDialog;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;
import ui.views.ViewContext;

/**
 * The table of the constraints of one kind in the constraints editor, with Add (through the
 * kind's dialog) and Remove buttons. Subclasses give the dialog, the table (for their column
 * editors) and the validator that checks edited values.
 */
public class ConstraintTablePanel extends JPanel implements ObjectChooserBase.Chooser {

    protected final ConstraintsEditorPane context;
    protected final AbstractConstraintTableModel model;
    protected final ViewContext viewContext;
    protected ConstraintTable table;
    private final HResource resource;
    private final Validator validator;
    private final SortableTable shownTable;
    private ValidationObject validated;
    private ConstraintEditor editor;

    /** The table of an editor's kind, with the rows of that kind and no dialog of its own. */
    public ConstraintTablePanel(ConstraintEditorModel model, ConstraintEditor editor, HResource resource) {
        this(model, editor, new KindTableModel(model.getTimingData(), editor.getConstraint().getType()), resource);
    }

    public ConstraintTablePanel(ConstraintEditorModel model, ConstraintEditor editor, AbstractConstraintTableModel tableModel, HResource resource) {
        this(model.getPane(), tableModel, resource);
        this.editor = editor;
    }

    protected ConstraintTablePanel(ConstraintsEditorPane context, AbstractConstraintTableModel model, HResource resource) {
        super(new BorderLayout());
        this.context = context;
        this.model = model;
        this.resource = resource;
        this.viewContext = context == null ? null : context.getDesignView();
        this.validator = createValidator();
        this.shownTable = createTable();
        add(new JScrollPane(shownTable), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton add = new JButton("Add...");
        add.addActionListener(e -> addConstraint());
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> removeSelected());
        buttons.add(add);
        buttons.add(remove);
        add(buttons, BorderLayout.NORTH);
    }

    /**
     * Objects chosen in a column's object picker: their names (space separated, as in a constraint)
     * go into the cell being edited.
     */
    @Override
    public void objectsChosen(java.util.List<?> objects) {
        if (shownTable == null || !shownTable.isEditing() || objects == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (Object o : objects) {
            if (names.length() > 0) {
                names.append(' ');
            }
            names.append(o);
        }
        shownTable.setValueAt(names.toString(), shownTable.getEditingRow(), shownTable.getEditingColumn());
    }

    public AbstractConstraintTableModel getModel() {
        return model;
    }

    public HResource getResource() {
        return resource;
    }

    public Validator getValidator() {
        return validator;
    }

    public SortableTable getTable() {
        return shownTable;
    }

    /** True when cells are edited in the table (not only through the dialog). */
    public boolean supportsInlineEdit() {
        return false;
    }

    /** The dialog that makes a new constraint of this kind. */
    protected ConstraintEditorDialog createEditorDialog(DesignView designView) {
        // A kind without its own dialog adds no rows through Add.
        return null;
    }

    /** The table with the column editors of this kind. */
    protected ResourceTable createCellEditorTable() {
        this.table = new ConstraintTable(this, getResource());
        return this.table;
    }

    protected SortableTable createTable() {
        return createCellEditorTable();
    }

    /** The validator of edited values; none by default. */
    protected Validator createValidator() {
        return null;
    }

    /** The column id of a view column. */
    public int getColumnType(int columnIndex) {
        int modelColumn = shownTable == null ? columnIndex : shownTable.convertColumnIndexToModel(columnIndex);
        return model.getColumnType(modelColumn);
    }

    /** Records the value being validated and gives the id of its column (-1 when unknown). */
    protected int getValidatedColumn(ValidationObject obj) {
        validated = obj;
        if (obj instanceof TableValidationObject) {
            return model.getColumnType(((TableValidationObject) obj).getColumn());
        }
        return -1;
    }

    /** Checks that the value being validated is a number of at least zero (empty is allowed). */
    protected ValidationResult validateNumber() {
        Object value = validated == null ? null : validated.getNewValue();
        if (value == null || value.toString().trim().isEmpty()) {
            return ValidationResult.OK;
        }
        Double d = ConstraintDefinition.toNumber(value);
        if (d == null || d < 0) {
            return new ValidationResult(0, false, "'" + value + "' is not a number of 0 or more");
        }
        return ValidationResult.OK;
    }

    /** Opens the kind's dialog and adds the constraint it makes. */
    public void addConstraint() {
        ConstraintEditorDialog dialog = createEditorDialog(context == null ? null : context.getDesignView());
        if (dialog == null) {
            return;
        }
        dialog.showDialog();
        addConstraint(dialog.getConstraint());
    }

    /** Adds a row with the values of a constraint (ignores null). */
    public void addConstraint(ConstraintDefinition constraint) {
        if (constraint == null) {
            return;
        }
        int row = model.addRow();
        model.applyValue(row, constraint);
    }

    /** Removes the selected rows. */
    public void removeSelected() {
        int[] rows = shownTable.getSelectedRows();
        for (int i = rows.length - 1; i >= 0; i--) {
            model.removeRow(shownTable.convertRowIndexToModel(rows[i]));
        }
    }

    /** The constraint of the first selected row, null when none is selected. */
    public ConstraintDefinition getSelectedConstraint() {
        int row = shownTable.getSelectedRow();
        return row < 0 ? null : model.getConstraintAt(shownTable.convertRowIndexToModel(row));
    }

    public ConstraintsEditorPane getEditorPane() {
        return context;
    }

    /** Sets the editor of this table's kind, for a table first made from the pane. */
    protected void setEditor(ConstraintEditor editor) {
        this.editor = editor;
    }

    /** The editor of this table's kind (null for a table made from the pane alone). */
    public ConstraintEditor getEditor() {
        return editor;
    }

    /** The kind of this table: the editor's, else the model's type when that is a kind. */
    public ConstraintKind getConstraint() {
        if (editor != null) {
            return editor.getConstraint();
        }
        return model.getConstraintType() instanceof ConstraintKind ? (ConstraintKind) model.getConstraintType() : null;
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public boolean isEmpty() {
        return getRowCount() == 0;
    }

    public boolean isModified() {
        return model.getConstraintsData().isModified();
    }

    /** Shows the rows again. */
    public void reload() {
        model.fireTableDataChanged();
    }

    public void cleanup() {
        removeAll();
    }
}
