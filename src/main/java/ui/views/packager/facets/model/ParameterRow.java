package ui.views.packager.facets.model;

import ui.data.coregen.ParameterBase;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.views.packager.addressspace.rows.GroupRow;

/** The row of a parameter of the packaged component in the parameter table. */
public class ParameterRow extends GroupRow {

    public ParameterRow(ExpandableTreeModel model, ParameterBase parameter) {
        super(model, parameter);
    }

    public ParameterBase getParameter() {
        return (ParameterBase) getDataObject();
    }
}
