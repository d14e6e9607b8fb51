/*
 * Table for the tile status panel. It shows no empty-table message and returns a new
 * TileLabelRenderer for each renderer request. Any of the panel's link columns gets a new
 * TileLinkEditor, and every other column gets a plain string editor.
 */
package aie.compile.solution.view;

import com.jidesoft.grid.StringCellEditor;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.resource.HResource;
import ui.utils.table.grid.TreeTable2;

class TileTableConfig extends TreeTable2
{
    final TileStatusPanel owner;

    TileTableConfig(TileStatusPanel base, HResource resourcess)
    {
        super(resourcess);
        owner = base;
    }

    @Override
    public String getEmptyMessage()
    {
        return null;
    }
    
    @Override
    public TableCellRenderer getCellRenderer(int col)
    {
        return new TileLabelRenderer(this, owner);
    }
    
    @Override
    public TableCellEditor getCellEditor(int col)
    {
        // special editor for search link columns
        if (owner.isLinkColumn(col)) return owner.new TileLinkEditor(col);
        // default
        return new StringCellEditor();
    }
}
