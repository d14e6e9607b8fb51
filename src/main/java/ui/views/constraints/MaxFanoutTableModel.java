/*
 * Table model for set_max_fanout rows that adds a fanout limit column (id 2) and a ports column
 * (id 3) after the base columns. Reads go through MaxFanoutValues and writes through
 * MaxFanoutConstraint. Both are keyed by the column id that columns.getColumnId maps from the
 * visible index, and every other column is left to the base model. After a write,
 * handleValueChange receives the row's state as it was before the change.
 */
package ui.views.constraints;

import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintState;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.data.timing.sdc.constraints.MaxFanoutConstraint;
import ui.data.timing.sdc.constraints.MaxFanoutValues;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.data.timing.TimingPath;
import ui.resource.PAResourceEtoH;
import ui.utils.columns.ColumnDescriptor;

/**
 * @file MaxFanoutTableModel.java
 * 
 *       This class handles specifying the information need for set_max_fanout
 * 
 */
public class MaxFanoutTableModel extends ConstraintTableModel {
	/** the defined column indices */
	static public final int FANOUT_COLUMN = 2;
	static public final int PORTS_COLUMN = 3;

	/**
	 * Constructor for MaxFanoutTableModel class
	 * 
	 * @param constraintsData the object data we are manipulating
	 */
	public MaxFanoutTableModel(ConstraintsData constraintsData) {
		super(constraintsData);
	}

	@Override
	public ConstraintType getConstraintType() {
		return SdcConstraintType.SET_MAX_FANOUT;
	}

	@Override
	public void applyValue(int rowIndex, ConstraintDefinition newObj) {
		// nothing to do
	}
	
	/**
	 * The column descriptions
	 * 
	 * @param columnIndex we want the description for
	 * @return the column's description
	 */
	public static String getColumnDescription(int columnIndex) {
		// Only ids 2 and 3 return literal text; any other id passes a null hint to
		// getResourceText.
		PAResourceEtoH hint = null;

		switch (columnIndex) {
			case FANOUT_COLUMN: {
				String descr = "(Optional, Default Value of 0.0) Specifies that maximum fanout allowed on the port or ports specified by <ports>.";
				return descr;
			}
			case PORTS_COLUMN: {
				String descr = "Specifies a list of port objects that the maximum fanout specification should be applied to.";
				return descr;
			}
		}
		return (getResourceText(hint));
	}

	@Override
	protected void addColumns() {
		// The base columns go in first, and finishColumns runs only after both of ours are added,
		// so any new column must be added between these two calls.
		super.addColumns();

		// add in our columns
		
		this.columns.add(new ColumnDescriptor(MaxFanoutTableModel.FANOUT_COLUMN, Float.class, "Fanout Limit", 
			"(Optional, Default Value of 0.0) Specifies that maximum fanout allowed on the port or ports specified by <ports>.", 
			true));
		this.columns.add(new ColumnDescriptor(MaxFanoutTableModel.PORTS_COLUMN, String.class, "              Ports                ", 
			"Specifies a list of port objects that the maximum fanout specification should be applied to.", 
			true));

		super.finishColumns();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		TimingPath tCObj = getConstraintAt(rowIndex);

		// make sure we are dealing with the right object
		if (tCObj instanceof MaxFanoutValues) {
			MaxFanoutValues frObj = (MaxFanoutValues) tCObj;

			// Columns are matched by id, not by position: if the fanout column shows at visible
			// index 4, getColumnId(4) yields 2 and the fanout limit is returned.
			switch (this.columns.getColumnId(columnIndex)) {
				case MaxFanoutTableModel.FANOUT_COLUMN: {
					return (frObj.getFanoutLimit());
				}
				case MaxFanoutTableModel.PORTS_COLUMN: {
					return (frObj.getPorts());
				}
			}
		}

		return (super.getValueAt(rowIndex, columnIndex));
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Get the entry
		TimingPath tCObj = getConstraintAt(rowIndex);

		// Rows that are missing or are not a MaxFanoutConstraint are ignored, with no change
		// notice.
		if ((tCObj == null) ||
				!(tCObj instanceof MaxFanoutConstraint)) {
			return;
		}
		boolean success = false;

		// what type of a change is this
		ConstraintState state = tCObj.getState();
		MaxFanoutConstraint maxFanout = (MaxFanoutConstraint) tCObj;

		switch (this.columns.getColumnId(columnIndex)) {
			case MaxFanoutTableModel.FANOUT_COLUMN: {
				success = maxFanout.setFanoutLimit(aValue, true);
				break;
			}
			case MaxFanoutTableModel.PORTS_COLUMN: {
				success = maxFanout.setPorts(aValue, true);
				break;
			}
			default: {
				break;
			}
		}

		// Receives the state read before the setter ran. It runs even when the column id matched
		// neither case, in which case success is passed as false.
		handleValueChange(rowIndex, columnIndex, tCObj, state, success);
	}
}
