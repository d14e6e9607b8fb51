package ui.views.constraints;

import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.resource.PAResourceEtoH;

/**
 * @file MaxDelayTableModel.java
 * 
 *       This class handles specifying the information needed to specify
 *       set_max_delay commands.
 *       <p>
 *       We derive from PathConstraintTableModel to support specifying
 *       "-from ... -to".
 * 
 */
public class MaxDelayTableModel extends PathConstraintTableModel {
	/**
	 * Constructor for MaxDelayTableModel class
	 * 
	 * @param constraintsData the object data we are manipulating
	 */
	public MaxDelayTableModel(ConstraintsData constraintsData) {
		super(constraintsData);
	}
	
	@Override
	protected String getOptionalDescription() {
		String descr = "(Optional) Indicates that existing rising or falling edge max delays should be cleared before applying the new specified path delay. If only -to is specified all paths leading to the specified endpoints are cleared. If only -from is specified, all paths leading from the specified start points are cleared. When -from/-to or -from/-through/-to are specified, the defined paths are reset. Using this argument is the same as running reset_paths before using set_max_delay.";
		// The text returned is the localized resource for this key, not the literal on the line
		// above.
		return getResourceText(PAResourceEtoH.EditSetMaxDelayTableModel_OPTIONAL_INDICATES_THAT_EXISTING_RISING);
	}
	
	@Override
	public ConstraintType getConstraintType() {
		// Only the constraint kind is set here. The -from/-through/-to columns and their handling
		// come from PathConstraintTableModel.
		return SdcConstraintType.SET_MAX_DELAY;
	}
}
