/*
 * Renders a module association cell with the name of the association at the matching model row and
 * the instance icon, instead of the cell value's default text.
 */
package ui.dlg.configruns;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;

import javax.swing.JTable;

import ui.icon.Icons;
import ui.utils.table.grid.renderers.BaseCellRenderer;

class ModuleNameCellRenderer extends BaseCellRenderer
{
    final ModuleCellRendererFactory factory;

    ModuleNameCellRenderer(ModuleCellRendererFactory factory)
    {
        super();
        this.factory = factory;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Converts the view row to a model row, then through any wrapping models down to the
        // panel's base model, whose row order matches the association list.
        int p_row = TableModelWrapperUtils.getActualRowAt(factory.getModel(),
                factory.convertRowIndexToModel(row),
                factory.panel.moduleTableModel
                                                         );
        // Rows past the end of the association list keep the text set by the base renderer.
        if (p_row < this.factory.panel.associations.getAssociations().size())
        {
            setText((this.factory.panel.associations.getAssociations().get(p_row)).getName());
            setIcon(Icons.PR_INSTANCE.getTableIcon());
        }
        return this;
    }
}
