/*
 * Supplies the editable maximum time borrow table, with inline editing, a dialog for the
 * constraint and an object picker for column type 1. A per-cell editor hook builds the picker on
 * first request. The picker accepts clocks and timing cells, with clocks as the default, and is
 * reused until cleanup disposes of it.
 */
package ui.views.constraints;

import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;

import javax.swing.table.TableCellEditor;

import ui.dlg.constraint.editor.ConstraintEditorDialog;
import ui.dlg.constraint.editor.MaxTimeBorrowDialog;
import ui.data.ObjectType;
import ui.resource.PAResourceEtoH;
import ui.sdcobjects.SdcObjectSelectionPanel;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;

/**
 * @file MaxTimeBorrowTablePanel.java
 * 
 *       This file contains the class declaration for the ConstraintTable panel
 *       for Maximum Time Borrow assignments
 */
public class MaxTimeBorrowTablePanel extends ConstraintTablePanel {
	/**
	 * for our object selection dialog
	 */
	private SdcObjectSelectionPanel objectDialog;

	/**
	 * Constructor used by the constraints editor: the table of the editor's kind.
	 */
	public MaxTimeBorrowTablePanel(ConstraintEditorModel model, ConstraintEditor editor) {
		this(model.getPane(), new MaxTimeBorrowTableModel(model.getTimingData()));
		setEditor(editor);
	}

	/**
	 * Constructor for MaxTimeBorrowTablePanel class
	 */
	public MaxTimeBorrowTablePanel(ConstraintsEditorPane context, AbstractConstraintTableModel model) {
		super(context, model, PAResourceEtoH.EditSetMaxTimeBorrowTablePanel_EDIT_MAX_TIME_BORROW_TABLE);
		String title = "Edit Max Time Borrow Table"; //$NON-NLS-1$

		// set the width for some of our columns to something a bit more
		// reasonable
		if (model instanceof MaxTimeBorrowTableModel) {
			// Widens the columns with ids 1 and 2 to 150 pixels, but only for a
			// MaxTimeBorrowTableModel. getColumnIndex turns each id into its position, and
			// this.table must already be set when the base constructor returns.
			MaxTimeBorrowTableModel maxTimeBorrowTableModel = (MaxTimeBorrowTableModel) model;
			int column_Idx = maxTimeBorrowTableModel.getColumnIndex(1);

			this.table.getTableColumn(column_Idx).setPreferredWidth(150);
			column_Idx = maxTimeBorrowTableModel.getColumnIndex(2);

			this.table.getTableColumn(column_Idx).setPreferredWidth(150);
		}
	}

	@Override
	public boolean supportsInlineEdit() {
		return true;
	}
	
	@Override
	protected ConstraintEditorDialog createEditorDialog(DesignView designView) {
		return new MaxTimeBorrowDialog(designView);
	}
	
	@Override
	protected ResourceTable createCellEditorTable() {
		this.table = new ConstraintTable(this, getResource()) {

			// Overrides the per-cell editor hook rather than a per-column one, so the editor is
			// chosen on every cell request.
			@Override
			public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
				// the delay objects column is edited through an object
				// selection dialog
				switch (MaxTimeBorrowTablePanel.this.getColumnType(columnIndex)) {
					// Column type 1 takes the object picker, and each request wraps it in a new
					// ObjectDialogCellEditor.
					case 1: {
						// The picker is created once per panel. One resource key serves as both
						// its caption resource and its tip, and its chooser is always this panel.
						if (MaxTimeBorrowTablePanel.this.objectDialog == null) {
							ArrayList<ObjectType> allowedTypes = new ArrayList<>();

							allowedTypes.add(ObjectType.CLOCK);
							allowedTypes.add(ObjectType.TIMING_CELL);

							MaxTimeBorrowTablePanel.this.objectDialog = new SdcObjectSelectionPanel(
									MaxTimeBorrowTablePanel.this.viewContext,
									allowedTypes,
									ObjectType.CLOCK,
									false, "Specify Delay Objects", //$NON-NLS-1$
									MaxTimeBorrowTablePanel.this.viewContext.getParentComponent(),
									PAResourceEtoH.EditSetMaxTimeBorrowTablePanel_SPECIFY_LIST_OF_OBJECTS,
									"Specify the list of objects to which the delay value will be assigned",
									PAResourceEtoH.EditSetMaxTimeBorrowTablePanel_SPECIFY_LIST_OF_OBJECTS,
									true);
							MaxTimeBorrowTablePanel.this.objectDialog.setChooser(MaxTimeBorrowTablePanel.this);
						}
						return (new ObjectDialogCellEditor(MaxTimeBorrowTablePanel.this.objectDialog));
					}
					default: {
						break;
					}
				}

				// Other column types keep the base cell editor.
				return super.getCellEditor(rowIndex, columnIndex);
			}
		};
		
		return this.table;
	}

	@Override
	public void cleanup() {
		// Disposes of the picker and clears the field before the base cleanup.
		if (this.objectDialog != null) {
			this.objectDialog.cleanup();
			this.objectDialog = null;
		}
		super.cleanup();
	}

	@Override
	protected SortableTable createTable() {
		return createCellEditorTable();
	}
}
