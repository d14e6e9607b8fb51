/*
 * Table used by the stream stall panel. An empty table shows an empty message, and every column
 * gets a new StallLabelRenderer. Link columns get the panel's StallCellEditor, and all other
 * columns get a plain string editor.
 */
package aie.compile.solution.view;

import com.jidesoft.grid.StringCellEditor;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.resource.HResource;
import ui.utils.table.grid.TreeTable2;

class StallTableConfig extends TreeTable2
{
    final StreamStallPanel owner;

    StallTableConfig(StreamStallPanel base, HResource resource)
    {
        super(resource);
        owner = base;
    }

    @Override
    public String getEmptyMessage()
    {
        return "";
    }
    
    @Override
    public TableCellRenderer getCellRenderer(int col)
    {
        return new StallLabelRenderer(this, owner);
    }

    @Override
    public TableCellEditor getCellEditor(int col)
    {
        // special editor for search link columns
        if (owner.isLinkColumn(col)) return owner.new StallCellEditor(col);
        // default
        return new StringCellEditor();
    }
}
