package ui.views.bitchart;

import java.util.ArrayList;

import ui.views.calibration.AnalysisPanel;
import ui.views.calibration.MarginRow;
import ui.views.calibration.MarginTableModel;

/**
 * The margin table beside a per-bit chart. In tree mode it is the margin tree; flat, it lists one
 * row per byte (or nibble) group of the first result with its bits under it, so the rows follow
 * the chart's rows even without a single center point.
 */
public class BitRowModel extends MarginTableModel {

    public BitRowModel(ArrayList<MarginRow> rows, AnalysisPanel parent, boolean tree) {
        super(rows, parent, tree);
    }

    @Override
    protected void _init() {
        if (treeMode) {
            super._init();
            return;
        }
        if (owner.getGroupCount() > 0) {
            for (int i = 0; i < owner.getGroupCount(); ++i) {
                addRow(new MarginRow(this, null, i, owner.getGroupRowValues(i, 0), true));
            }
        } else if (owner.getRowCount(true, false) > 0) {
            // before the stages are filled there are no values yet; the rows come with reset()
            addRow(new MarginRow(this, owner.getRowValues(0, 0)));
        }
    }
}
