package ui.views.constraints;

import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.resource.PAResourceEtoH;

/**
 * @file MinDelayTableModel.java
 * 
 *       This class handles specifying the information need for set_min_delay
 *       commands.
 *       <p>
 *       We derive from PathConstraintTableModel to support specifying
 *       "-from ... -to".
 * 
 */
public class MinDelayTableModel extends PathConstraintTableModel {
	/**
	 * Constructor for MinDelayTableModel class
	 * 
	 * @param constraintsData the object data we are manipulating
	 */
	public MinDelayTableModel(ConstraintsData constraintsData) {
		super(constraintsData);
	}
	
	@Override
	protected String getOptionalDescription() {
		String descr = "(Optional) Indicates that existing rising or falling edge min delays should be cleared before applying the new specified path delay. If only -to is specified all paths leading to the specified endpoints are cleared. If only -from is specified, all paths leading from the specified start points are cleared. When -from/-to or -from/-through/-to are specified, the defined paths are reset. Using this argument is the same as running reset_paths before using set_min_delay.";
		// The text shown is the localized resource for this key, not the literal above.
		return getResourceText(PAResourceEtoH.EditSetMinDelayTableModel_OPTIONAL_INDICATES_THAT_EXISTING_RISING);
	}
	
	@Override
	public ConstraintType getConstraintType() {
		// Only the constraint kind differs from MaxDelayTableModel. Path columns come from
		// PathConstraintTableModel.
		return SdcConstraintType.SET_MIN_DELAY;
	}
}
