package ui.views.noc;

import ui.dlg.common.table.CellRenderer;

/** The styled cell renderer of the NoC tables: the table cell renderer of the panel that owns it. */
class StyledCellRenderer extends CellRenderer {

    StyledCellRenderer(Object owner) {
        super(owner);
    }
}
