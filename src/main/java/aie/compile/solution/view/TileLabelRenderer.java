/*
 * Styles tile table cells. After base rendering, a non-empty cell is painted blue when the TileRow
 * at that row reports the model column as editable, so the blue text follows
 * TileRow.isCellEditable rather than the plain link-column list. Rows that are not TileRow
 * instances keep plain styling.
 */
package aie.compile.solution.view;

import com.jidesoft.swing.StyleRange;

import java.awt.Color;

import javax.swing.JTable;

import ui.dlg.common.table.CellRendererFactory;
import ui.utils.swing.renderer.ActivatableRenderer;

class TileLabelRenderer extends ActivatableRenderer
{
    final TileTableConfig config;

    TileLabelRenderer(TileTableConfig _config, CellRendererFactory base)
    {
        super(base);
        config = _config;
    }
    
    @Override
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, col);

        // column index in model to respect sortable table
        int jcol = config.owner.sortableTable.convertColumnIndexToModel(col);
        config.owner.sortableTable.convertRowIndexToModel(row);

        
        if (value.toString().isEmpty()) return;
        // isCellEditable narrows the status and kernel columns, so the status cell of a tile with
        // no cascade, lock, memory or stream stall is not blue.
        if (config.owner.sortableTable.getRowAt(row) instanceof TileStatusPanel.TileRow)
        {
            if(((TileStatusPanel.TileRow) config.owner.sortableTable.getRowAt(row)).isCellEditable(jcol))
            {
                // show link text in blue
                StyleRange style = new StyleRange(0, value.toString().length(), 0, Color.blue, null, 0, null, null, 0.0F);
                addStyleRange(style);            
            }
        }
    }

}
