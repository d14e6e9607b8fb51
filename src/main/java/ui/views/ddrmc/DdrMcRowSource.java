/*
 * Supplies the shared DDRMC row source with the grouped ISR list from its owning DdrMcView.
 */
package ui.views.ddrmc;

import java.util.ArrayList;

import ui.utils.collections.pairs.Pair2;
import ui.views.calibration.DdrMcBaseRowSource;

public class DdrMcRowSource extends DdrMcBaseRowSource {

	public DdrMcRowSource(DdrMcView view) {
		super(view);
	}

	@Override
	protected ArrayList<Pair2<String, String>> getIsrEntries() {
		return ((DdrMcView) view).getIsrEntries();
	}
}
