package ui.pdm.task;

import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.project.PdmGuiInterface;
import ui.views.ViewContext2;

/**
 * Applies the part chosen in the part selection panel: the drop-down choices are already in the
 * engine, this asks it (action "apply_part", with the selected part's name) to switch the design to
 * that part and recalculate, then applies the reply to the report.
 */
public class PartUpdateTask extends IncrementalCalculation {

	public static final String APPLY_PART_ACTION = "apply_part";

	public PartUpdateTask(ViewContext2 context) {
		super(context, APPLY_PART_ACTION, PdmGuiInterface.getInstance().getSelectedDeviceName(), "Apply Part Changes");
	}
}
