/*
 * Supplies the editable set_max_fanout table: inline editing, a dialog for the constraint, a
 * number check on the fanout column and a port picker on the ports column. The port picker accepts
 * only port objects and is narrowed to input ports. It is built the first time the table asks for
 * an editor of the ports column, then reused by each cell editor until cleanup disposes of it.
 * createTable and createCellEditorTable return the same table, which is also kept in this.table.
 */
package ui.views.constraints;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.data.timing.sdc.PortDirection;
import ui.dialog.ObjectChooserBase;
import ui.dlg.constraint.editor.ConstraintEditorDialog;
import ui.dlg.constraint.editor.MaxFanoutDialog;
import ui.data.ObjectType;
import ui.dlg.selection.SelectionModel;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.sdcobjects.SdcObjectSelectionPanel;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;
import ui.views.ViewContext;

/**
 * @file MaxFanoutTablePanel.java
 * 
 *       The MaxFanoutTablePanel is used to collect the ports in a design
 *       <p>
 */
public class MaxFanoutTablePanel extends ConstraintTablePanel {
	/** the selection panel used for ports */
	private SdcObjectSelectionPanel portDialog;

	/**
	 * Constructor used by the constraints editor: the table of the editor's kind.
	 */
	public MaxFanoutTablePanel(ConstraintEditorModel model, ConstraintEditor editor) {
		// Builds a MaxFanoutTableModel over the editor model's timing data, and attaches the
		// editor only after the panel is constructed.
		this(model.getPane(), new MaxFanoutTableModel(model.getTimingData()));
		setEditor(editor);
	}

	/**
	 * Constructor for MaxFanoutTablePanel class
	 */
	public MaxFanoutTablePanel(ConstraintsEditorPane context, AbstractConstraintTableModel model) {
		super(context, model, PAResourceEtoH.EditSetMaxFanoutTablePanel_EDIT_SET_MAX_FANOUT_TABLE);
		String title = "Edit set Max Fanout Table"; //$NON-NLS-1$
	}

	@Override
	public boolean supportsInlineEdit() {
		return true;
	}
	
	@Override
	protected ConstraintEditorDialog createEditorDialog(DesignView designView) {
		return new MaxFanoutDialog(designView);
	}
	
	@Override
	protected ResourceTable createCellEditorTable() {
		this.table = new ConstraintTable(this, getResource()) {
			@Override
			public JTextComponent getTextComponentForEditorComponent(Component editorComponent) {
				// Selection-panel editors expose their inner text component to the table; any
				// other editor uses the base lookup.
				if (editorComponent instanceof SdcObjectSelectionPanel) {
					return ((SdcObjectSelectionPanel)editorComponent).getTextComponent();
				} else {
					return super.getTextComponentForEditorComponent(editorComponent);
				}
			}

			@Override
			public TableCellEditor getColumnEditor(int columnIndex) {
				int columnType = MaxFanoutTablePanel.this.getColumnType(columnIndex);

				// Determine whether we are dealing with a
				// 1> Fixed, List or Regular object
				// 2> Port Objects
				switch (columnType) {
					// The column type is compared with the model's id 3, so the port picker serves
					// only the ports column. It is created once per panel, and each call wraps it
					// in a new ObjectDialogCellEditor.
					case MaxFanoutTableModel.PORTS_COLUMN: {
						if (MaxFanoutTablePanel.this.portDialog == null) {
							MaxFanoutTablePanel.this.portDialog = MaxFanoutTablePanel.createPortDialog(MaxFanoutTablePanel.this.viewContext, MaxFanoutTablePanel.this.viewContext.getParentComponent(), MaxFanoutTablePanel.this);
						}
						return (new ObjectDialogCellEditor(MaxFanoutTablePanel.this.portDialog));
					}
					default:
						
						break;
				}
				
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
					// Only the fanout limit column (id 2) is checked as a number; other columns
					// give a null result.
					case MaxFanoutTableModel.FANOUT_COLUMN: {
						returnResult = validateNumber();
					}
				}
	
				return returnResult;
			}
		};
	}
	
	/**
	 * Create and initialize the port dialog for the Max fanout model
	 * 
	 * @return the port selection panel
	 */
	public static SdcObjectSelectionPanel createPortDialog(ViewContext context, Component userComponent, ObjectChooserBase.Chooser chooser) {
		// PORT is the only allowed type and is also the default type passed to the panel.
		ArrayList<ObjectType> allowedTypes = new ArrayList<>(1);

		allowedTypes.add(ObjectType.PORT);
		
		final String title = "Specify the port that the maximum fanout specification should be applied to";
		final PAResourceEtoH tip = PAResourceEtoH.EditSetMaxFanoutTablePanel_SPECIFY_PORT_THAT_MAXIMUM_FANOUT;
		// Replaces a static field shared across the program with this panel's caption.
		HResourceUtils.ms_tipUseCaption = "Specifies port that the maximum fanout specification should be applied to";

		SdcObjectSelectionPanel portDialog = new SdcObjectSelectionPanel(context, allowedTypes, ObjectType.PORT, false, "Specify Ports for Maximum Fanout", //$NON-NLS-1$
			userComponent, PAResourceEtoH.EditSetMaxFanoutTablePanel_SPECIFY_PORTS_FOR_MAXIMUM_FANOUT, 
			title, tip, true);

		// get the selection model for the panel and set the direction to
		// input
		SelectionModel model = portDialog.getSelectionModel();
		// The input direction is set twice: once on the selection model for PORT, and again on the
		// PORT node itself when that node is a DirectionNode. A node of any other kind keeps only
		// the model setting.
		model.setDirection(ObjectType.PORT, PortDirection.IN);
		SelectionModel.SelectionNode selectionNode = model.getNode(ObjectType.PORT);

		if (selectionNode instanceof SelectionModel.DirectionNode) {
			((SelectionModel.DirectionNode) selectionNode).setDirection(PortDirection.IN);
		}
		
		if (chooser != null) {
			portDialog.setChooser(chooser);
		}
		return portDialog;
	}
	
	@Override
	public void cleanup() {
		// Disposes of the port picker and clears the field before the base cleanup; a later editor
		// request would create a fresh picker.
		if (this.portDialog != null) {
			this.portDialog.cleanup();
			this.portDialog = null;
		}
		super.cleanup();
	}

	@Override
	protected SortableTable createTable() {
		return createCellEditorTable();
	}
}
