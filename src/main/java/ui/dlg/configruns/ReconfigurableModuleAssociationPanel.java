/*
 * Edits the reconfigurable module associations held in a ModuleAssociationModel, shown as a
 * two-column table of module and partition definition. init installs a ModuleAssociationTableModel
 * and fills it in list order, so table row i matches association i. The renderers from
 * ModuleCellRendererFactory rely on that match to show names. Adding opens a ModuleEditDialog,
 * appends a new association and rebuilds the rows; editing changes the selected association in
 * place. Removal asks for confirmation before dropping associations that aren't new.
 */
package ui.dlg.configruns;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import ui.icon.Icons;
import ui.resource.PAResourceOtoP;
import ui.utils.table.ComponentFactory;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;
import ui.utils.swing.panels.AssociationEditorPanelBase;
import ui.views.ViewContext;

public class ReconfigurableModuleAssociationPanel extends AssociationEditorPanelBase
{
    
    private ViewContext parentView;
    /**
     * Shared with the renderers through this panel; its list order defines the table's row order.
     */
    ModuleAssociationModel associations;
    ModuleAssociationTableModel moduleTableModel;

    
    public ReconfigurableModuleAssociationPanel(ViewContext dialog, ModuleAssociationModel a, int numbIncludeFiles, int numbSourceFiles)
    {
        super("Reconfigurable Module Associations with Partition Definitions", 
                (PAResourceOtoP.PartitionDefModuleTablePanel_RECONFIGURABLE_MODULE_ASSOCIATIONS_WITH));
        
        this.parentView = dialog;
        // Assigned before init, because init loads rows from associations.
        this.associations = a;
        init();
        
        getTable().setAlwaysRequestFocusForEditor(true);
        // Single selection, so editSelected works on the one selected row.
        getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e)
            {
                // An empty selection returns before updateButtons.
                if (getTable().getSelectedRow() < 0)
                    return;
                ReconfigurableModuleAssociationPanel.this.updateButtons();
            }
        });
    }

    public ModuleAssociationTableModel getModuleTableModel()
    {
        // Unwraps any models layered over the base model to reach the ModuleAssociationTableModel.
        return (ModuleAssociationTableModel)TableModelWrapperUtils.getActualTableModel(
            this.getTable().getModel(), ModuleAssociationTableModel.class
        );
    }

    
    @Override
    protected ResourceTable createTable()
    {
        return new ModuleCellRendererFactory(this, getResource());
    }

    
    @Override
    protected boolean isAddEnabled()
    {
        return true;
    }

    
    @Override
    protected boolean isEditEnabled()
    {
        return true;
    }

    
    @Override
    protected boolean isRemoveEnabled()
    {
        return false;
    }

    
    @Override
    protected void addItem()
    {
        // Built with two empty strings and the model's partition definitions; nothing changes
        // unless OK is pressed.
        ModuleEditDialog dialog = new ModuleEditDialog(
                parentView, true, "", "", this.associations.getPartitionDefs()
        );
 
        dialog.showDialog();
        
        if (dialog.isOkPressed())
        {
            addAssociation(dialog.getModuleName(), dialog.getPartitionDefName(),
                    dialog.getSourceFiles(), dialog.isTopLevel(), dialog.getDescription(),
                    dialog.isCopySources(), dialog.isRunDrcChecks(), dialog.isAddToProject()
                    );
            // resetTable clears the rows before refresh reloads them; since reloadModels only
            // appends, skipping the clear would duplicate every existing row.
            resetTable();
            refresh();
        }
    }

    public void addAssociation(String resourceModuleName, String resourceModuleDesc, ArrayList<File> sourceEntries,
                                             boolean isTopLevelFlow, String bdEntryPointName, boolean copySource, boolean runDRCChecks, boolean addToProject)
    {
        // Constructor arguments are passed by position; the new association is appended to the
        // model and shows in the table only after the rows are reloaded.
        ModuleAssociation association = new ModuleAssociation(resourceModuleName, resourceModuleDesc, 
                                                              isTopLevelFlow, bdEntryPointName);
        association.setSourceFiles(sourceEntries);
        association.setCopySources(copySource);
        association.setRunDrcChecks(runDRCChecks);
        association.setAddToProject(addToProject);
        this.associations.addAssociation(association);
    }

    
    @Override
    protected void editSelected()
    {
        int selRows[] = getTable().getSelectedRows();
        // The count check rejects a selection larger than the model's row count.
        if ((selRows.length > 0) && (selRows.length <= moduleTableModel.getRowCount()))
        {
            int modelRows[] = new int[selRows.length];
            int i = 0;
            for (int r : selRows)
                modelRows[i++] = getTable().getActualRowAt(r);

            // Any running cell edit is stopped before the dialog opens.
            if (getTable().isEditing())
                getTable().editingStopped(new ChangeEvent(this));
            Arrays.sort(modelRows);
            // Takes the highest selected model row; with single selection that is the only one.
            int idx = modelRows.length-1;
            if (idx >= 0)
            {
                ModuleAssociation a = this.associations.getAssociations().get(modelRows[idx]);

                ModuleEditDialog dialog = new ModuleEditDialog(this.parentView, a, this.associations.getPartitionDefs());
                dialog.setEditMode();
                // The dialog gets the association's current source files to edit.
                dialog.setSourceFiles((this.associations.getAssociations().get(modelRows[idx])).getSourceFiles());
                dialog.showDialog();
                if (dialog.isOkPressed())
                {
                    // Only OK applies the changes; cancelling leaves the association as it was.
                    updateAssociation(a, dialog.getModuleName(), 
                                      dialog.getDescription(), dialog.getSourceFiles(), dialog.isCopySources(),
                                      dialog.isRunDrcChecks(), dialog.isAddToProject());
                }
            }
        }
    }

    /**
     * Changes the association in place and does nothing for null. The last three booleans are
     * applied by position, whatever their parameter names: the first to copy-sources, the second
     * to DRC checks, the third to add-to-project.
     */
    public static void updateAssociation(ModuleAssociation association, String resourceModuleName, 
                                         String desc, ArrayList<File> sources,
                                         boolean runDRCChecks, boolean isTopLevelFlow,
                                         boolean copySources)
    {
        if (association != null)
        {
            association.setName(resourceModuleName);
            association.setDescription(desc);
            association.setSourceFiles(sources);
            association.setCopySources(runDRCChecks);
            association.setRunDrcChecks(isTopLevelFlow);
            association.setAddToProject(copySources);
        }
    }

    
    @Override
    protected void init()
    {
        super.init();
        TableUtils2.configure(getTable());
        // moduleTableModel is created here, so any code that reads it must run after init.
        moduleTableModel = new ModuleAssociationTableModel();
        getTable().setModel(moduleTableModel);
        this.reloadModels();
    }

    public void reloadModels()
    {
        // Appends one row per association in list order, holding the association object and its
        // partition definition name; existing rows are kept.
        for (ModuleAssociation assoc : this.associations.getAssociations())
            moduleTableModel.addAssociationRow(assoc, assoc.getPartitionDefName());

        this.setColumnWidths();
    }

    protected void setColumnWidths()
    {
        // Every column gets a preferred width of 200.
        for (int col = 0; col < getTable().getColumnCount(); col++)
            getTable().getColumnModel().getColumn(col).setPreferredWidth(200);
    }

    
    @Override
    protected void removeSelected()
    {
        int[] selRows = getTable().getSelectedRows();
        if ((selRows.length > 0) && (selRows.length <= this.moduleTableModel.getRowCount()))
        {
            // Model indices are sorted and removed from the highest down, so removing a row
            // doesn't shift the indices still to be removed. Example: model rows 4 and 1 are
            // removed as 4, then 1.
            int[] modelRows = new int[selRows.length];
            int i = 0;
            for (int r : selRows)
                modelRows[(i++)] = getTable().getActualRowAt(r);
            if (getTable().isEditing())
                getTable().editingStopped(new ChangeEvent(this));
            getTable().clearSelection();
            Arrays.sort(modelRows);
            for (i = modelRows.length - 1; i >= 0; i--)
            {
                int idx = modelRows[i];
                // A dialog is built for each row but shown only for associations that aren't new;
                // for new ones, the unshown dialog's isDeleteFiles value is passed on.
                PartitionRemoveDialog removeDialog = new PartitionRemoveDialog(this.parentView, false);
                if ((idx < this.associations.getAssociations().size()) && 
                    (!this.associations.getAssociations().get(idx).isNew()))
                {
                    removeDialog.showDialog();
                    // Cancelling stops the loop; rows already removed stay removed and
                    // updateButtons is skipped.
                    if (!removeDialog.isOkPressed())
                        return;
                }
                // The association and its table row are removed together, keeping the list and the
                // rows aligned.
                this.associations.removeAssociation(idx, removeDialog.isDeleteFiles());
                this.moduleTableModel.removeRow(idx);
            }
        }
        updateButtons();
    }

    
    @Override
    protected void onSelectionCleared()
    {
    }

    
    @Override
    protected void onModelChanged()
    {
    }

    @Override
    protected JComponent createHelpPanel()
    {
        // The help content depends on whether the add button is enabled when this panel is built.
        if (getAddButton().isEnabled())
        {
            JPanel panel = ComponentFactory.createFlowPanel();
            panel.add(ComponentFactory.createLabel("Press the "));
            panel.add(
                ComponentFactory.createIconButton(
                        Icons.ADD, getAddButtonText(), 
                        getAddButtonTooltip(),
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // Clicks the real add button, so the same add path runs.
                    ReconfigurableModuleAssociationPanel.this.getAddButton().doClick();
                }
            }));

            panel.add(ComponentFactory.createLabel(" button to create new Reconfigurable Modules"));
            return panel;
        }
        return ComponentFactory.createLabel("No content");
    }

    public void refresh()
    {
        reloadModels();
    }

    public void resetTable()
    {
        ResourceTable treeTable = getTable();
        // Clears the selection and the rows before setting the model again, leaving an empty table
        // for reloadModels to fill.
        treeTable.repaint();
        treeTable.clearSelection();
        moduleTableModel.clear();
        treeTable.setModel(moduleTableModel);
    }

    public boolean isEmpty()
    {
        // Counts rows as the table sees them, through any wrapping models.
        return getTable().getRowCount() == 0;
    }

    class ModuleAssociationTableModel extends DefaultTableModel
    implements ColumnDraggableSupport
    {
        private ModuleAssociationTableModel()
        {
            // Starts with no rows and two columns: the association object and the partition
            // definition name.
            super(0, 2);
        }

        public String getColumnName(int col)
        {
            switch (col)
            {
                case 0:
                    return "Reconfigurable Module";
                case 1:
                    return "Partition Definition";
            }

            // Any other column index gets an empty header.
            return "";
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return false;
        }

        public void clear()
        {
            for (int i = getRowCount() - 1; (i >= 0) && (getRowCount() > 0); i--)
                removeRow(i);
        }

        public void addAssociationRow(ModuleAssociation association, String partitionName)
        {
            addRow(new Object[] {association, partitionName});
        }

       
        public boolean isColumnDraggable(int fromIndex)
        {
            // No column can be dragged, so the column order stays fixed.
            return false;
        }
    }
}
