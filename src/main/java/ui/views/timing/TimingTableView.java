package ui.views.timing;

import ui.data.SelectableObject;

/**
 * A table of timing results whose rows name a source and a destination (clock pairs...): the
 * timing menu items act on the picked pair.
 */
public interface TimingTableView {

    /** The Tcl expressions of the source and destination of the picked row (null entries when none). */
    String[] getSelectedPairs();

    /** The object a model row shows, null when the row shows no design object. */
    SelectableObject getRowData(int row);
}
