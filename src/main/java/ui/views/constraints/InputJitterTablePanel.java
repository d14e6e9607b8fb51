/*
 * Supplies the editable input jitter table: a model of the editor's constraint kind, an editor
 * dialog, inline editing, a number check on column 3 and a clock picker for column type 2. The
 * table's column-editor hook builds the clock picker the first time it is asked for one. The
 * picker is kept in a field and shared by every cell editor handed out afterwards, and cleanup
 * disposes of it before the base class cleans up. createTable goes through createCellEditorTable,
 * so the table it returns is the same one stored in this.table.
 */
package ui.views.constraints;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.dialog.ObjectChooserBase;
import ui.dlg.constraint.editor.ConstraintEditorDialog;
import ui.dlg.constraint.editor.InputJitterDialog;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.sdcobjects.SdcObjectSelectionPanel;
import ui.sdcobjects.SingleObjectPanel;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;
import ui.views.ViewContext;

/**
 * @file InputJitterTablePanel.java
 * 
 *       This file contains the class declaration for the ConstraintTable panel
 *       for Input Jitter
 */
public class InputJitterTablePanel extends ConstraintTablePanel {
	/** the selection panel used for the clock column */
	private SingleObjectPanel clockDialog;

	/**
	 * Constructor used by the constraints editor: the table of the editor's kind.
	 */
	public InputJitterTablePanel(ConstraintEditorModel model, ConstraintEditor editor) {
		// Delegates to the two-argument constructor with a KindTableModel for the editor's
		// constraint type; setEditor runs only after that constructor returns, so the editor is
		// not attached while the base class is being built.
		this(model.getPane(), new KindTableModel(model.getTimingData(), editor.getConstraint().getType()));
		setEditor(editor);
	}

	/**
	 * Constructor for InputJitterTablePanel class
	 */
	public InputJitterTablePanel(ConstraintsEditorPane context, AbstractConstraintTableModel model) {
		super(context, model, PAResourceEtoH.EditSetInputJitterTablePanel_EDIT_SET_INPUT_JITTER_TABLE);
		String title = "Edit Set Input Jitter Table"; //$NON-NLS-1$
	}

	@Override
	public boolean supportsInlineEdit() {
		return true;
	}
	
	@Override
	protected ConstraintEditorDialog createEditorDialog(DesignView designView) {
		return new InputJitterDialog(designView);
	}
	
	@Override
	protected ResourceTable createCellEditorTable() {
		// The anonymous subclass changes two hooks: the text component used for selection-panel
		// editors, and the editor chosen for the clock column type.
		this.table = new ConstraintTable(this, getResource()) {
			@Override
			public JTextComponent getTextComponentForEditorComponent(Component editorComponent) {
				// An SdcObjectSelectionPanel editor exposes its own inner text component; any
				// other editor falls back to the base lookup.
				if (editorComponent instanceof SdcObjectSelectionPanel) {
					return ((SdcObjectSelectionPanel)editorComponent).getTextComponent();
				} else {
					return super.getTextComponentForEditorComponent(editorComponent);
				}
			}

			@Override
			public TableCellEditor getColumnEditor(int columnIndex) {
				int columnType = InputJitterTablePanel.this.getColumnType(columnIndex);

				// Determine whether we are dealing with a
				// 1> Fixed, List or Regular object
				// 2> Clock Objects
				switch (columnType) {
					// Column type 2 takes the clock picker. The picker is created only while the
					// field is null, so one panel serves all cells, while each call wraps it in a
					// fresh ObjectDialogCellEditor.
					case 2: {
						if (InputJitterTablePanel.this.clockDialog == null) {
							InputJitterTablePanel.this.clockDialog = InputJitterTablePanel.createClockDialog(InputJitterTablePanel.this.viewContext, InputJitterTablePanel.this.viewContext.getParentComponent(), InputJitterTablePanel.this);
						}
						return (new ObjectDialogCellEditor(InputJitterTablePanel.this.clockDialog));
					}
					default:
						
						break;
				}
				
				// Every other column type keeps the base editor.
				return super.getColumnEditor(columnIndex);
			}
		};
		
		return this.table;
	}
	
	@Override
	protected Validator createValidator() {
		return new Validator() {
			@Override
			public ValidationResult validating(ValidationObject obj) {
				ValidationResult returnResult = null;
				switch (getValidatedColumn(obj)) {
					// Only column 3 is checked, through validateNumber; any other column leaves
					// the result null.
					case 3: {
						returnResult = validateNumber();
					}
				}
	
				return returnResult;
			}
		};
	}
	
	/**
	 * Create the clock dialog for the Clock Table model
	 * 
	 * @return the clock selection panel
	 */
	public static SingleObjectPanel createClockDialog(ViewContext context, Component userComponent, ObjectChooserBase.Chooser chooser) {
		final String title = "Specify the name of a primary clock that was defined by the create_clock command";
		final PAResourceEtoH tip = PAResourceEtoH.EditSetInputJitterTablePanel_SPECIFY_NAME_OF_PRIMARY_CLOCK;
		// Overwrites a static field shared across the program, so this caption replaces whatever
		// value was assigned there earlier.
		HResourceUtils.ms_tipUseCaption = "Specify the clock name for input jitter";

		SingleObjectPanel clockDialog = new SingleObjectPanel(
			true, context, true, "Specify the Input Jitter Clock", userComponent, //$NON-NLS-1$
			PAResourceEtoH.EditSetInputJitterTablePanel_SPECIFY_INPUT_JITTER_CLOCK, title, tip, true);
		
		// A null chooser is allowed and leaves the panel without one.
		if (chooser != null) {
			clockDialog.setChooser(chooser);
		}
		return clockDialog;
	}
	
	@Override
	public void cleanup() {
		// Disposes of the clock picker and clears the field, so a later editor request would build
		// a new one; the base cleanup runs last.
		if (this.clockDialog != null) {
			this.clockDialog.cleanup();
			this.clockDialog = null;
		}
		super.cleanup();
	}

	@Override
	protected SortableTable createTable() {
		return createCellEditorTable();
	}
}
