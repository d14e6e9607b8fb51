/*
 * Extends the delay table model with four multicycle columns: the path multiplier (id 8),
 * setup/hold (9), rise/fall (10) and start/end (11). Reads and writes of these ids go to
 * MulticyclePathValues and MulticyclePathConstraint, while every other column passes to the base
 * model. The three enum columns get a dynamic editor context, and getPossibleValues supplies their
 * value lists. applyValue copies a constraint's four values into a row through setValueAt, so each
 * copy follows the normal edit path.
 */
package ui.views.constraints;

import com.jidesoft.grid.EditorContext;

import ui.data.timing.model.analysis.AnalysisType;
import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintState;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.data.timing.sdc.constraints.MulticyclePathConstraint;
import ui.data.timing.sdc.constraints.MulticyclePathValues;
import ui.data.timing.sdc.constraints.RiseFallType;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.data.timing.sdc.constraints.StartEndType;
import ui.data.timing.TimingPath;
import ui.resource.PAResourceEtoH;
import ui.utils.columns.ColumnDescriptor;

/**
 * @file MulticyclePathTableModel.java
 * 
 *       The MulticyclePathTableModel class implments the contents of a table
 *       which are specific to the Multicycle Path table model. This allows a
 *       multicycle path to be applied to a specific path
 */
public class MulticyclePathTableModel extends DelayTableModel {
	/** define the columns that are specific to this model */
	public static final int PATH_MULTIPLIER_COLUMN = 8;
	public static final int SETUP_HOLD_COLUMN = 9;
	public static final int RISE_FALL_COLUMN = 10;
	public static final int START_END_COLUMN = 11;

	/**
	 * Constructor for MulticyclePathTableModel class
	 * 
	 * @param constraintsData the object data we are manipulating
	 */
	public MulticyclePathTableModel(ConstraintsData constraintsData) {
		super(constraintsData);
	}

	@Override
	public ConstraintType getConstraintType() {
		return (SdcConstraintType.SET_MULTICYCLE_PATH);
	}
	
	@Override
	public void applyValue(int rowIndex, ConstraintDefinition newObj) {
		// The base values are applied first, then the four multicycle values. Each target position
		// comes from getColumnIndex, so the copy works wherever the columns are shown.
		super.applyValue(rowIndex, newObj);

		// get all our object specific date from the object
		if (newObj instanceof MulticyclePathConstraint) {
			MulticyclePathConstraint mCPCnObj = (MulticyclePathConstraint) newObj;

			setValueAt(mCPCnObj.getPathMultiplier(), rowIndex, getColumnIndex(MulticyclePathTableModel.PATH_MULTIPLIER_COLUMN));
			setValueAt(mCPCnObj.getSetupHold(), rowIndex, getColumnIndex(MulticyclePathTableModel.SETUP_HOLD_COLUMN));
			setValueAt(mCPCnObj.getRiseFall(), rowIndex, getColumnIndex(MulticyclePathTableModel.RISE_FALL_COLUMN));
			setValueAt(mCPCnObj.getStartEnd(), rowIndex, getColumnIndex(MulticyclePathTableModel.START_END_COLUMN));
		}
	}

	@Override
	protected String getOptionalDescription() {
		String descr = "(Optional) Reset the specified path before applying the multicycle path multiplier.";
		
		return getResourceText(PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_RESET_SPECIFIED_PATH);
	}
	
	@Override
	protected String getOriginDescription() {
		String descr = "(Optional) A list of the origin objects for the path that will be affected by the multicycle path multiplier.";
		
		return getResourceText(PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_LIST_OF_ORIGIN_OBJECTS);
	}
	
	@Override
	protected String getThroughDescription() {
		String descr = "(Optional) A list of pins, cell, or nets through which the path affected by the multicycle path multiplier travels.";
		
		return getResourceText(PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_LIST_OF_PINS_CELL);
	}
	
	@Override
	protected String getDestinationDescription() {
		String descr = "(Optional) A list of the destination objects for the path that will be affected by the multicycle path multiplier.";

		return getResourceText(PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_LIST_OF_DESTINATION);
	}

	/**
	 * The column descriptions
	 * 
	 * @param columnIndex we want the description for
	 * @return the column's description
	 */
	public static String getColumnDescription(int columnIndex) {
		// Each known id selects a resource hint; any other id leaves the hint null for
		// getResourceText.
		PAResourceEtoH hint = null;

		switch (columnIndex) {
			case PATH_MULTIPLIER_COLUMN: {
				String descr = "(Optional) The number of clock cycles required for the specified path. The default value is 1.";
				hint = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_NUMBER_OF_CLOCK_CYCLES;
				break;
			}
			case SETUP_HOLD_COLUMN: {
				String descr = "(Optional) Apply the multiplier to setup/hold time calculations.";
				hint = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_APPLY_MULTIPLIER_TO_SETUP_HOLD;
				break;
			}
			case RISE_FALL_COLUMN: {
				String descr = "(Optional) Apply the multiplier to rising/falling edge delays on the path endpoint.";
				hint = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_APPLY_MULTIPLIER_TO_RISING_FALLING;
				break;
			}
			case START_END_COLUMN: {
				String descr = "(Optional) Measure the multiplier against the path origin/endpoint.";
				hint = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_MEASURE_MULTIPLIER_AGAINST;
				break;
			}
		}

		return (getResourceText(hint));
	}

	@Override
	protected void addColumns(boolean useRiseFall) {
		// The four columns are added only when useRiseFall is true, and they go in before the base
		// call rather than after it.
		if (useRiseFall) {
			// add in our columns
			this.columns.add(new ColumnDescriptor(MulticyclePathTableModel.PATH_MULTIPLIER_COLUMN, Integer.class, "Path Multiplier", //$NON-NLS-1$
				getColumnDescription(MulticyclePathTableModel.PATH_MULTIPLIER_COLUMN), true));
			this.columns.add(new ColumnDescriptor(MulticyclePathTableModel.SETUP_HOLD_COLUMN, AnalysisType.class, "Setup/Hold", //$NON-NLS-1$
				getColumnDescription(MulticyclePathTableModel.SETUP_HOLD_COLUMN), true));
			this.columns.add(new ColumnDescriptor(MulticyclePathTableModel.RISE_FALL_COLUMN, RiseFallType.class, "Rise/Fall", //$NON-NLS-1$
				getColumnDescription(MulticyclePathTableModel.RISE_FALL_COLUMN), true));
			this.columns.add(new ColumnDescriptor(MulticyclePathTableModel.START_END_COLUMN, StartEndType.class, "Start/End", //$NON-NLS-1$
				getColumnDescription(MulticyclePathTableModel.START_END_COLUMN), true));
		}

		super.addColumns(useRiseFall);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		TimingPath tCObj = getConstraintAt(rowIndex);

		if ((tCObj != null) &&
			(tCObj instanceof MulticyclePathValues)) {
			MulticyclePathValues mCPDObj = (MulticyclePathValues) tCObj;

			// getColumnId maps the visible index to an id. Ids 8 to 11 read from the row's values,
			// while other ids, or rows of another type, go to the base model.
			switch (this.columns.getColumnId(columnIndex)) {
				case MulticyclePathTableModel.PATH_MULTIPLIER_COLUMN: {
					return (mCPDObj.getPathMultiplier());
				}
				case MulticyclePathTableModel.SETUP_HOLD_COLUMN: {
					return (mCPDObj.getSetupHold());
				}
				case MulticyclePathTableModel.RISE_FALL_COLUMN: {
					return (mCPDObj.getRiseFall());
				}
				case MulticyclePathTableModel.START_END_COLUMN: {
					return (mCPDObj.getStartEnd());
				}
			}
		}

		return (super.getValueAt(rowIndex, columnIndex));
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Get the entry
		TimingPath tCObj = getConstraintAt(rowIndex);

		// Rows that are missing or are not a MulticyclePathConstraint are ignored for every
		// column, including the base columns.
		if ((tCObj == null) ||
			!(tCObj instanceof MulticyclePathConstraint)) {
			return;
		}

		MulticyclePathConstraint mCPDObj = (MulticyclePathConstraint) tCObj;
		ConstraintState state = tCObj.getState();
		boolean success = false;
		// Records whether the column is one of ours. It stays true for any other id, so that edit
		// goes to the base model instead.
		boolean baseClassCall = true;

		switch (this.columns.getColumnId(columnIndex)) {
			// For example, an edit to id 8 calls setPathMultiplier with the new value, clears the
			// flag and reports the outcome through handleValueChange.
			case MulticyclePathTableModel.PATH_MULTIPLIER_COLUMN: {
				success = mCPDObj.setPathMultiplier(aValue, true);
				baseClassCall = false;
				break;
			}
			case MulticyclePathTableModel.SETUP_HOLD_COLUMN: {
				success = mCPDObj.setSetupHold(aValue, true);
				baseClassCall = false;
				break;
			}
			case MulticyclePathTableModel.RISE_FALL_COLUMN: {
				success = mCPDObj.setRiseFall(aValue, true);
				baseClassCall = false;
				break;
			}
			case MulticyclePathTableModel.START_END_COLUMN: {
				success = mCPDObj.setStartEnd(aValue, true);
				baseClassCall = false;
				break;
			}
			default: {
				break;
			}
		}

		// The state was captured before the setter ran, so handleValueChange receives the row's
		// state from before the edit.
		if (!baseClassCall) {
			handleValueChange(rowIndex, columnIndex, tCObj, state, success);
		} else {
			super.setValueAt(aValue, rowIndex, columnIndex);
		}
	}

	@Override
	public EditorContext getEditorContextAt(int r, int c) {
		// Setup/hold, rise/fall and start/end use the dynamic value context, which matches the
		// three ids for which getPossibleValues supplies its own lists. The path multiplier and
		// all other columns keep the base context.
		switch (this.columns.getColumnId(c)) {
			case MulticyclePathTableModel.SETUP_HOLD_COLUMN:
			case MulticyclePathTableModel.RISE_FALL_COLUMN:
			case MulticyclePathTableModel.START_END_COLUMN: {
				return (EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE);
			}
			default: {
			}
		}

		return (super.getEditorContextAt(r, c));
	}

	@Override
	public Object[] getPossibleValues(int r, int c) {
		switch (this.columns.getColumnId(c)) {
			case MulticyclePathTableModel.SETUP_HOLD_COLUMN: {
				// Setup/hold offers what AnalysisType.getSelectableValues returns, and rise/fall
				// offers every RiseFallType constant.
				return (AnalysisType.getSelectableValues());
			}
			case MulticyclePathTableModel.RISE_FALL_COLUMN: {
				return (RiseFallType.values());
			}
			case MulticyclePathTableModel.START_END_COLUMN: {
				// Start/end offers exactly three choices, in this order: DEFAULT, START, END.
				return new StartEndType[] {StartEndType.DEFAULT, StartEndType.START, StartEndType.END};
			}
			default: {
			}
		}

		// Columns without a list here, such as the path multiplier, use the base values.
		return (super.getPossibleValues(r, c));
	}
}
