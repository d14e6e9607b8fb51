package ui.views.packager.addressspace.table;

import ui.data.coregen.PowerUtils;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.views.packager.addressspace.rows.GroupRow;

/** The row of a port that belongs to no interface (shown at the top level of the ports table). */
public class PortRow extends GroupRow {

    public PortRow(ExpandableTreeModel model, PowerUtils port) {
        super(model, port);
    }

    public PowerUtils getPort() {
        return (PowerUtils) getDataObject();
    }
}
