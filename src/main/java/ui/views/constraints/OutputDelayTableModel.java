package ui.views.constraints;

import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.data.timing.sdc.constraints.SdcConstraintType;

/**
 * @file OutputDelayTableModel.java
 * 
 *       This class handles the objects needed to specify a set_output_delay
 *       assignment
 */
public class OutputDelayTableModel extends OutputConstraintTableModel {
	/**
	 * Constructor for OutputDelayTableModel class
	 * 
	 * @param constraintsData the object data we are manipulating
	 */
	public OutputDelayTableModel(ConstraintsData constraintsData) {
		super(constraintsData);
	}

	@Override
	public ConstraintType getConstraintType() {
		// Only the constraint kind is set here. Columns and editing come from
		// OutputConstraintTableModel.
		return (SdcConstraintType.SET_OUTPUT_DELAY);
	}
}
