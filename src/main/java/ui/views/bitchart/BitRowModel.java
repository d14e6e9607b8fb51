package ui.views.bitchart;

import java.util.ArrayList;

import ui.views.calibration.AnalysisPanel;
import ui.views.calibration.MarginRow;
import ui.views.calibration.MarginTableModel;

/**
 * The margin table beside a per-bit chart. In tree mode it is the margin tree; flat, it lists one
 * row per result with its bytes (or, without byte groups, its nibbles) under it, so the rows follow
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
        // one row per result: its bytes (byte mode) or its nibbles
        for (int i = 0; i < owner.getGroupCount(); ++i) {
            addRow(owner.hasGroups(false) ? new MarginRow(this, i, owner.getRowValues(i, 0))
                : new MarginRow(this, i, null, owner.getGroupRowValues(i, 0), false));
        }
    }
}
