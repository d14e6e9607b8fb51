package ui.utils.table.cell;

import ui.dlg.panels.links.CellPanel;

/** The link component of a table cell, its text inset by the gap on both sides. */
public class PaddedFlowPanel extends CellPanel {

    private static final long serialVersionUID = 1L;

    public PaddedFlowPanel(int gap) {
        super(gap);
    }
}
