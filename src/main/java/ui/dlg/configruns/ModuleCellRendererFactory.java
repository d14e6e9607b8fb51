/*
 * Supplies the renderers for ReconfigurableModuleAssociationPanel's table. Column 1 gets a
 * renderer that adds the partition-definition icon. Every other column gets a
 * ModuleNameCellRenderer, which looks names up through the panel kept here. No column gets an
 * editor.
 */
package ui.dlg.configruns;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.icon.Icons;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

class ModuleCellRendererFactory extends ResourceTable
{
    /**
     * Read by ModuleNameCellRenderer to reach the association list and the panel's base table
     * model.
     */
    final ReconfigurableModuleAssociationPanel panel;

    ModuleCellRendererFactory(ReconfigurableModuleAssociationPanel panel, HResource resource)
    {
        super(resource);
        this.panel = panel;
    }

    @Override
    public String getResourceKey()
    {
        return "MODULES_PARTITIONDEFS";
    }

    @Override
    public TableCellEditor getEditorForColumn(int column)
    {
        return null;
    }

    @Override
    public TableCellRenderer getRendererForColumn(int column)
    {
        // Column 1 holds the partition definition name as a plain value, so only the icon is added
        // to the base rendering.
        if (column == 1)
        {
            return new BaseCellRenderer()
            {
                public Component getTableCellRendererComponent(JTable p_table, Object p_value, boolean p_selected, boolean p_focused, int p_row, int p_column)
                {
                    super.getTableCellRendererComponent(p_table, p_value, p_selected, p_focused, p_row, p_column);
                    setIcon(Icons.PR_FLAVOR.getTableIcon());
                    return this;
                }
            };
        }

        return new ModuleNameCellRenderer(this);
    }
}
