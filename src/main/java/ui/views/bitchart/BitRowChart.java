/*
 * Tree-table panel whose model is a BitRowModel built from an empty list, the panel's owner and
 * its tree mode.
 */
package ui.views.bitchart;

import java.util.ArrayList;

import ui.views.calibration.AnalysisPanel;
import ui.views.calibration.TreeTablePanel;

public class BitRowChart extends TreeTablePanel {

    public BitRowChart(AnalysisPanel base, boolean treeTable) {
        super(base, treeTable);
    }

    @Override
    protected void createModel() {
        model2 = new BitRowModel(new ArrayList<>(), owner, treeMode);
    }
}
