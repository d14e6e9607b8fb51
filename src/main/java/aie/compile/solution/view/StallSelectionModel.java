/*
 * Maps table selection onto the stall panel's selector. Selecting a row makes that row the only
 * selected node and the anchor, and index1 is ignored. While the panel's selectedRows holds link
 * targets, selection changes are ignored.
 */
package aie.compile.solution.view;

import javax.swing.JTable;

import ui.data.SelectableObject;
import ui.dlg.common.table.CellRendererFactory;

class StallSelectionModel extends CellRendererFactory.SelectionModelBase
{
    final StreamStallPanel owner;

    StallSelectionModel(StreamStallPanel base, JTable jtable)
    {
        // base.super binds the inner SelectionModelBase to the panel as its enclosing instance.
        base.super(jtable);
        owner = base;
    }

    @Override
    public void setSelectionInterval(int index0, int index1)
    {
        // skip updating model selection while a link selection is active
        if (index0 < 0 ||
            (owner.selectedRows != null && owner.selectedRows.size() > 0)) return;

        leadRow = index0;
        anchorRow = index0;

        SelectableObject node = owner.getRowAt(index0);
        if (node != null && !owner.getSelector().isSelected(node))
        {
            owner.getSelector().clearSelection();
            owner.getSelector().select(node, selectionRef.get());
            owner.getSelector().setAnchor(selectionRef.get(), node);
        }

        applySelection();
    }
}
