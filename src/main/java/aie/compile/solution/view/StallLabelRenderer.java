/*
 * Styles stall table cells. After the base renderer formats a cell, a cell in any column the
 * owning panel reports as a link column gets its whole text painted blue, so link cells stand out
 * from plain ones.
 */
package aie.compile.solution.view;

import com.jidesoft.swing.StyleRange;

import java.awt.Color;

import javax.swing.JTable;

import ui.dlg.common.table.CellRendererFactory;
import ui.utils.swing.renderer.ActivatableRenderer;

class StallLabelRenderer extends ActivatableRenderer
{
    final StallTableConfig config;

    StallLabelRenderer(StallTableConfig _config, CellRendererFactory base)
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

        if (config.owner.isLinkColumn(jcol))
        {
            // Empty cells get no style range, in line with the table model, which makes an empty
            // link cell non-editable.
            if (value.toString().isEmpty()) return;
            // show link text in blue
            StyleRange style = new StyleRange(0, value.toString().length(), 0, Color.blue, null, 0, null, null, 0.0F);
            addStyleRange(style);
        }
    }

}
