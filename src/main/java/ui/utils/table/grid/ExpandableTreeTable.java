package ui.utils.table.grid;

import ui.frmwork.resource.HResource;

/** A tree table of expandable rows (an ExpandableTreeModel), sized and stored as a TreeTable2. */
public class ExpandableTreeTable extends TreeTable2 {

    private static final long serialVersionUID = 1L;

    public ExpandableTreeTable(HResource resource) {
        super(resource);
    }
}
