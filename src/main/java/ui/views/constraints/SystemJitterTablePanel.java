/*
 * Supplies the editable system jitter table: inline editing, a SystemJitterDialog for the
 * constraint, a plain ConstraintTable with no custom cell editors, and a number check on the
 * jitter column. createTable delegates to createCellEditorTable, which also stores the table in
 * this.table.
 */
package ui.views.constraints;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import ui.dlg.constraint.editor.ConstraintEditorDialog;
import ui.dlg.constraint.editor.SystemJitterDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;

/**
 * @file SystemJitterTablePanel.java
 * 
 *       This file contains the class declaration for the ConstraintTable panel
 *       for System Jitter assignments
 */
public class SystemJitterTablePanel extends ConstraintTablePanel {
	/**
	 * Constructor used by the constraints editor: the table of the editor's kind.
	 */
	public SystemJitterTablePanel(ConstraintEditorModel model, ConstraintEditor editor) {
		// Builds a SystemJitterTableModel over the editor model's timing data; the editor is
		// attached only after the panel is constructed.
		this(model.getPane(), new SystemJitterTableModel(model.getTimingData()));
		setEditor(editor);
	}

	/**
	 * Constructor for SystemJitterTablePanel class
	 */
	public SystemJitterTablePanel(ConstraintsEditorPane context, AbstractConstraintTableModel model) {
		super(context, model, PAResourceEtoH.EditSetSystemJitterTablePanel_EDIT_SET_SYSTEM_JITTER_TABLE);
		String title = "Edit Set System Jitter Table"; //$NON-NLS-1$
	}
	
	@Override
	public boolean supportsInlineEdit() {
		return true;
	}
	
	@Override
	protected ConstraintEditorDialog createEditorDialog(DesignView designView) {
		return new SystemJitterDialog(designView);
	}
	
	@Override
	protected ResourceTable createCellEditorTable() {
		this.table = new ConstraintTable(this, getResource());
		return this.table;
	}
	
	@Override
	protected Validator createValidator() {
		return new Validator() {
			@Override
			public ValidationResult validating(ValidationObject obj) {
				ValidationResult returnResult = null;
				switch (getValidatedColumn(obj)) {
					// Only the jitter column (id 2) is validated as a number; every other column
					// returns null.
					case SystemJitterTableModel.JITTER_COLUMN: {
						returnResult = validateNumber();
					}
				}
	
				return returnResult;
			}
		};
	}
	
	@Override
	protected SortableTable createTable() {
		return createCellEditorTable();
	}
}
