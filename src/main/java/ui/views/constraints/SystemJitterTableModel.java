package ui.views.constraints;

import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintState;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.data.timing.sdc.constraints.SystemJitterConstraint;
import ui.data.timing.sdc.constraints.SystemJitterValues;
import ui.data.timing.TimingPath;
import ui.resource.PAResourceEtoH;
import ui.utils.columns.ColumnDescriptor;

/**
 * @file SystemJitterTableModel.java
 * 
 *       This class handles specifying the information need for
 *       set_system_jitter
 */
public class SystemJitterTableModel extends ConstraintTableModel {
	/** defines our special columns */
	public static final int JITTER_COLUMN = 2;

	/**
	 * Constructor for SystemJitterTableModel class
	 * 
	 * @param constraintsData the object data we are manipulating
	 */
	public SystemJitterTableModel(ConstraintsData constraintsData) {
		super(constraintsData);
	}
	
	@Override
	public void applyValue(int rowIndex, ConstraintDefinition newObj) {
		// get all our object specific date from the object
		if (newObj instanceof SystemJitterConstraint) {
			SystemJitterConstraint sJTCnObj = (SystemJitterConstraint) newObj;

			// Converts the column id to its view index, because setValueAt maps the index back to
			// an id.
			setValueAt(sJTCnObj.getJitter(), rowIndex, getColumnIndex(SystemJitterTableModel.JITTER_COLUMN));
		}
	}

	@Override
	public ConstraintType getConstraintType() {
		return (SdcConstraintType.SET_SYSTEM_JITTER);
	}

	/**
	 * The column descriptions
	 * 
	 * @param columnIndex we want the description for
	 * @return the column's description
	 */
	public static String getColumnDescription(int columnIndex) {
		PAResourceEtoH hint = null;

		switch (columnIndex) {
			case JITTER_COLUMN: {
				// Any other column leaves hint null, and that null is passed to getResourceText.
				String descr = "(Required) The system jitter (in time units) to be applied system-wide. The default value is 0. Jitter should be zero or positive.";
				hint = PAResourceEtoH.EditSetSystemJitterTableModel_REQUIRED_SYSTEM_JITTER_IN_TIME;
				break;
			}
		}

		return (getResourceText(hint));
	}

	@Override
	protected void addColumns() {
		super.addColumns();

		// add in our columns
		this.columns.add(new ColumnDescriptor(SystemJitterTableModel.JITTER_COLUMN, Double.class, "System Jitter", //$NON-NLS-1$
			getColumnDescription(SystemJitterTableModel.JITTER_COLUMN), true));

		super.finishColumns();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		TimingPath tCObj = getConstraintAt(rowIndex);

		if ((tCObj != null) &&
			(tCObj instanceof SystemJitterValues)) {
			SystemJitterValues jitterObj = (SystemJitterValues) tCObj;

			switch (this.columns.getColumnId(columnIndex)) {
				case SystemJitterTableModel.JITTER_COLUMN: {
					return (jitterObj.getJitter());
				}
			}
		}

		return (super.getValueAt(rowIndex, columnIndex));
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Get the entry
		TimingPath tCObj = getConstraintAt(rowIndex);

		if ((tCObj == null) ||
			!(tCObj instanceof SystemJitterConstraint)) {
			return;
		}

		SystemJitterConstraint jitterObj = (SystemJitterConstraint) tCObj;
		ConstraintState state = tCObj.getState();
		boolean success = false;

		// Any column other than jitter leaves success false, so nothing is fired or marked.
		switch (this.columns.getColumnId(columnIndex)) {
			case SystemJitterTableModel.JITTER_COLUMN: {
				success = jitterObj.setJitter(aValue, true);
				break;
			}
		}

		// Events, the modified mark and view updates happen only on success. View columns 0 and 1
		// (indices, not ids) are repainted along with the edited cell.
		if (success) {
			// refresh the row
			fireTableCellUpdated(rowIndex, columnIndex);
			fireTableCellUpdated(rowIndex, 1);
			fireTableCellUpdated(rowIndex, 0);

			// Mark the document as modified
			markModified(tCObj, state);
			// Update any open views.
			updateViews(tCObj);
		}
	}
}
