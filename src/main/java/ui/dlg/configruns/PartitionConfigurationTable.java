/*
 * Lists a project's partition configurations as a read-only table. Each configuration gets one
 * row: first its name, marked active when it matches the project's active configuration, then one
 * column per partition name. loadPartitions walks the project's partition info once and fills the
 * partitions list, a per-configuration map from partition name to entry name, and the column
 * names. PartitionTableModel and ActivePartitionRenderer then read those fields by row index. A
 * popup menu makes selected configurations active through blocking SetActiveConfigurationTask
 * runs, and both that menu and the help link open the reconfiguration wizard on its configurations
 * page.
 */
package ui.dlg.configruns;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.grid.SortableTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.partition.Partition;
import ui.data.partition.PartitionCollection;
import ui.data.partition.PartitionEntry;
import ui.data.partition.PartitionIterator;
import ui.data.partition.PartitionNameCollector;
import ui.data.partition.PartitionNameIterator;
import ui.dialog.ConfigPanelBase;
import ui.dialog.TaskDialog;
import ui.dlg.common.table.CellRendererFactory;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.frmwork.GuiCommand;
import ui.frmwork.TimedTask;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.StringUtils3;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.columns.ColumnModel;
import ui.utils.table.ComponentFactory;
import ui.utils.table.grid.ResourceTable;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.views.ViewContext;
import ui.views.dialogs.wizard.ReconfigurationWizard;

public class PartitionConfigurationTable extends ConfigPanelBase
{

    private static final int DEFAULT_PARTITION_FLAG = 1;
    private Project project;
    /**
     * Rows of the table, in the order the partition iterator returned them; model row i is
     * partitions.get(i).
     */
    private ArrayList<Partition> partitions;
    /**
     * Column headers after Name, taken only from the first configuration's keys.
     */
    private ArrayList<String> columnNames;
    /**
     * Per configuration, maps partition name to entry name or "<greybox>"; the values are
     * LinkedHashMaps, so keys keep the order they were found in.
     */
    private HashMap<Partition, HashMap<String, String>> partitionValues = new HashMap<Partition, HashMap<String, String>>();
    /**
     * Maps a partition name to the name of its linked entry; greybox names get a null value unless
     * a name is already recorded.
     */
    private HashMap<String, String> linkedNames;
    private ColumnModel columnModel;
    private ResourceMenuItem makeActiveItem;
    private ResourceMenuItem modifyItem;

    public PartitionConfigurationTable(ViewContext dialog)
    {
        super(dialog, PAResourceOtoP.PartitionConfigurationPanel_PARTITION_CONFIGURATION_TABLE);
        String nname = "Partition Configuration Table";
        this.project = this.viewContext.getProject();
        // Must run before the size check; with an empty list, columnModel stays unset, no table
        // model is created and only the empty message shows.
        loadPartitions();

        if (this.partitions.size() > 0)
        {
            showEmptyMessage(false);
            // initColumnModel must come before createModel, because PartitionTableModel reads
            // columnModel for its column count and names.
            initColumnModel();
            createModel();
        }
        else
            showEmptyMessage(true);
    }

    /**
     * Rows come from the partitions list, not from an iterator, so this does nothing.
     */
    @Override
    protected void setRowIterator(Iterator<? extends Object> pItr)
    {

    }

    private void createModel()
    {
        setModel(new PartitionTableModel());
        // Sorting is off, so view rows keep the order of the partitions list that getValueAt and
        // the renderer index into.
        getTable().setSortable(false);
        refreshTable();
    }

    private void loadPartitions()
    {
        // Every collection is reset, so a reload keeps nothing from an earlier call.
        this.partitionValues.clear();
        this.partitions = new ArrayList<Partition>();
        this.linkedNames = new HashMap<String, String>();
        this.columnNames = new ArrayList<String>();

        PartitionCollection pc = new PartitionCollection();
        // With no project or no partition info, the lists stay empty.
        if ((this.project != null) && (this.project.getPartitionInfo() != null))
        {
            this.project.getPartitionInfo().accept(pc);
            PartitionIterator pItr = pc.getIterator();
            while (pItr.hasNext())
            {
                Partition p = pItr.nextPartition();
                this.partitions.add(p);
                PartitionNameCollector pnc = new PartitionNameCollector();
                p.accept(pnc);
                PartitionNameIterator pnItr = pnc.getIterator();
                LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
                while (pnItr.hasNext())
                {
                    String pName = pnItr.nextName();
                    PartitionEntry e = p.getEntry(pName);
                    // Names with no entry in this configuration are left out of its map.
                    if (e == null) {
                        continue;}
                    values.put(pName, e.getName());
                    String linkedName = e.getLinked() != null ? e.getLinked().getName() : null;
                    // Only linked entries whose name has text are recorded.
                    if (StringUtils3.hasText(linkedName))
                        this.linkedNames.put(pName, linkedName);
                }
                // Greybox entries are listed with a placeholder value
                PartitionNameIterator pItr2 = p.getGreyboxCollector().getIterator();
                while (pItr2.hasNext())
                {
                    String pName = pItr2.nextName();
                    // A greybox name overwrites any entry name already put for it.
                    values.put(pName, "<greybox>");
                    if (this.linkedNames.get(pName) == null)
                        this.linkedNames.put(pName, null);
                }

                // Columns come from the first configuration only, so a name found only in a later
                // one gets no column, and a column missing from a later one shows null there.
                // Example: first keys [a, b] and second keys [b, c] give columns a and b; cell a
                // of row 2 is null and c is not shown.
                if (this.columnNames.isEmpty())
                    this.columnNames.addAll(values.keySet());

                this.partitionValues.put(p, values);
            }
        }
    }

    @Override
    protected void createPopupMenuItems(JPopupMenu pop)
    {
        this.makeActiveItem = new ResourceMenuItem(
                "Make Active", PAResourceOtoP.PartitionConfigurationPanel_MAKE_ACTIVE);
        // The enabled state is fixed when the menu is built, from the selection at that moment.
        this.makeActiveItem.setEnabled(resourceTable.getSelectedRows().length > 0);

        this.makeActiveItem.addActionListener(new ActionListener() {
            
            @ Override
            public void actionPerformed(ActionEvent e)
            {
                int selRows[] = resourceTable.getSelectedRows();
                if (selRows.length > 0 && selRows.length <= resourceTable.getModel().getRowCount())
                {
                    int modelRows[] = new int[selRows.length];
                    int i = 0;
                    for (int r : selRows)
                        modelRows[i++] = resourceTable.getActualRowAt(r);

                    // Configurations are made active from the highest model row down, each in a
                    // blocking task dialog, so they run one after another and the lowest selected
                    // row ends as the active one. Example: model rows 3 and 1 sort to [1, 3]; row
                    // 3 is set first, then row 1, which stays active.
                    java.util.Arrays.sort(modelRows);
                    for (i = modelRows.length-1; i>=0; --i)
                    {
                        SetActiveConfigurationTask t = new SetActiveConfigurationTask(partitions.get(modelRows[i]).getName());
                        TaskDialog taskDlg = new TaskDialog(t);
                        taskDlg.setBlocking(true);
                        taskDlg.runTask();
                    }
                }
            }
        });

        this.modifyItem = new ResourceMenuItem("Modify Configurations...", PAResourceOtoP.PartitionConfigurationPanel_MODIFY_CONFIGURATIONS);
        this.modifyItem.addActionListener(new ModifyConfigurationsAction());
        // If the wizard is not registered, the item keeps its default enabled state.
        ReconfigurationWizard dialog = (ReconfigurationWizard) getViewContext().getDialog(GuiCommand.PARTIAL_RECONFIGURATION_WIZARD);
        if (dialog != null)
            this.modifyItem.setEnabled(dialog.isAvailable());

        pop.add(this.makeActiveItem);
        pop.add(this.modifyItem);
    }

    public Action getModifyAction()
    {
        return new ModifyConfigurationsAction();
    }

    private class ModifyConfigurationsAction extends AbstractAction
    {
        private ModifyConfigurationsAction()
        {
            String name = "Modify Configurations";
            // These keys are the string values of Action.NAME, SHORT_DESCRIPTION, LONG_DESCRIPTION
            // and SMALL_ICON.
            putValue("Name", "Modify");
            putValue("ShortDescription", "Modify");
            putValue("LongDescription", HResourceUtils.getDescription(PAResourceOtoP.PartitionConfigurationPanel_MODIFY_CONFIGURATIONS));
            putValue("SmallIcon", Icons.EDIT.getIcon());
        }

       
        public void actionPerformed (ActionEvent evt)
        {
            // Nothing happens when the wizard isn't registered or isn't available.
            ReconfigurationWizard dialog = (ReconfigurationWizard) viewContext.getDialog(GuiCommand.PARTIAL_RECONFIGURATION_WIZARD);
            if (dialog != null)
            {
                if (dialog.isAvailable())
                {
                    dialog.showPage(WizardPages.Page.CONFIGS_PAGE);
                    dialog.openWizard();
                }
            }
        }
    }

    private void initColumnModel()
    {
        this.columnModel = new ColumnModel();
        // Column 0 is the configuration name, and partition name n at list index k becomes column
        // k+1. Example: names [p1, p2] give columns Name, p1, p2 at indices 0, 1, 2.
        ColumnDescriptor columnDescriptor = new ColumnDescriptor(0, String.class, "Name");
        this.columnModel.addColumn(columnDescriptor);
        int index = 1;
        for (String n : this.columnNames)
        {
            columnDescriptor = new ColumnDescriptor(index++, String.class, n);
            this.columnModel.addColumn(columnDescriptor);
        }
    }

    /**
     * Reads rows and columns straight from the outer panel's fields rather than from the data held
     * by DefaultTableModel.
     */
    private class PartitionTableModel extends DefaultTableModel implements HeaderStyleModel
    {
        public int getRowCount()
        {
            return PartitionConfigurationTable.this.partitions.size();
        }
        
        public int getColumnCount()
        {
            return PartitionConfigurationTable.this.columnModel.getColumnCount();
        }

        public String getColumnName(int col)
        {
            return PartitionConfigurationTable.this.columnModel.getColumnName(col);
        }

        
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }

        public void clear()
        {
            // Removes the panel's child components first, then removes rows from the last index
            // down while any remain.
            PartitionConfigurationTable.this.removeAll();
            for (int i = getRowCount() - 1; (i >= 0) && (getRowCount() > 0); i--)
                removeRow(i);
        }
        
        
        public Object getValueAt(int row, int column)
        {
            Partition partition = null;
            switch (column)
            {
                case 0:
                    partition = PartitionConfigurationTable.this.partitions.get(row);
                    String name = "";
                    // The name stays empty when the project or its partition info is missing.
                    if ((PartitionConfigurationTable.this.project != null) && (PartitionConfigurationTable.this.project.getPartitionInfo() != null))
                    {
                        if (partition != null)
                        {
                            name = partition.getName();
                            String cn = PartitionConfigurationTable.this.project.getPartitionInfo().getActiveConfiguration() != null 
                                        ? PartitionConfigurationTable.this.project.getPartitionInfo().getActiveConfiguration().getName()
                                        : null;
                            // Example: with active configuration cfgA, row cfgA shows "cfgA
                            // (active) ", trailing space included.
                            if ((cn != null) && (cn.equals(name)))
                                name = name + " (active) ";
                        }
                    }
                    return name;
                default:
                    // Column c reads columnNames[c - 1] from the row's value map, so column 2
                    // shows the value for the second partition name; the result is null when that
                    // configuration lacks the name.
                    int index = column - 1;
                    partition = PartitionConfigurationTable.this.partitions.get(row);
                    return PartitionConfigurationTable.this.partitionValues.get(partition).get(PartitionConfigurationTable.this.columnNames.get(index));
            }
        }

        public void addName(String name)
        {
            addRow(new Object[] { name });
        }

        public CellStyle getHeaderStyleAt(int row, int col)
        {
            CellStyle cs = new CellStyle();
            // 0 is SwingConstants.CENTER, so every header cell is centered.
            cs.setHorizontalAlignment(0);
            return cs;
        }
        
        public boolean isHeaderStyleOn()
        {
            return true;
        }
    }

    @Override
    public SelectableObject getPartition(int row)
    {
        // Rows at or past the end return null; a negative row throws from ArrayList.get.
        if (this.partitions.size() > row)
            return this.partitions.get(row);
        return null;
    }

    @Override
    protected ResourceTable createTable()
    {
        this.resourceTable = new ResourceTable(getResource())
        {
            @Override
            public TableCellRenderer getRendererForColumn(int column)
            {
                // Every column gets its own new ActivePartitionRenderer, built with this panel as
                // its factory.
                return new ActivePartitionRenderer(PartitionConfigurationTable.this);
            }
        };

        return this.resourceTable;
    }

    private class ActivePartitionRenderer extends ActivatableRenderer
    {
        public ActivePartitionRenderer(CellRendererFactory f)
        {
            super(f);
        }

        @Override
        protected boolean isActivePartitionRow(int rowModelIndex)
        {
            // rowModelIndex must be a valid model index, or ArrayList.get throws.
            Partition partition = PartitionConfigurationTable.this.partitions.get(rowModelIndex);
            if ((PartitionConfigurationTable.this.project != null) && (PartitionConfigurationTable.this.project.getPartitionInfo() != null))
            {
                if (partition != null)
                {
                    String name = partition.getName();
                    String cn = PartitionConfigurationTable.this.project.getPartitionInfo().getActiveConfiguration() != null 
                                ? PartitionConfigurationTable.this.project.getPartitionInfo().getActiveConfiguration().getName()
                                : null;
                    // The configurations are compared by name only, the same test getValueAt uses
                    // for the active suffix; a missing project, partition info, partition or
                    // active configuration yields false.
                    if (cn != null) {
                        return cn.equals(name);}
                }
            }
            return false;
        }
    }

    @Override
    protected SortableTable createSortableTable()
    {
        // The sortable table is the same ResourceTable built by createTable, which also stores it
        // in resourceTable.
        return createTable();
    }

    @Override
    protected JComponent createHelpPanel()
    {
        final JPanel panel = ComponentFactory.createFlowPanel();
        
        // Opens the wizard exactly as ModifyConfigurationsAction does.
        class HelpWizardAction extends AbstractAction
        {
            
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ReconfigurationWizard dialog = (ReconfigurationWizard) PartitionConfigurationTable.this.viewContext.getDialog(GuiCommand.PARTIAL_RECONFIGURATION_WIZARD);
                if (dialog != null)
                {
                    if (dialog.isAvailable())
                    {
                        dialog.showPage(WizardPages.Page.CONFIGS_PAGE);
                        dialog.openWizard();
                    }
                }
            }
        };

        panel.add(ComponentFactory.createLabel("Use the"));
        String name = "Dynamic Function eXchange Wizard";
        String string = "Dynamic Function eXchange Wizard";
        // The link text sits between the two labels, so the help reads as one sentence.
        panel.add(ComponentFactory.
                 createLink("Dynamic Function eXchange Wizard", 
                          PAResourceOtoP.PartitionConfigurationPanel_DYNAMIC_FUNCTION_EXCHANGE_WIZARD, 
                          new HelpWizardAction()));
        panel.add(ComponentFactory.createLabel("to set up configurations"));
        return panel;
    }

    /**
     * Runs one setCurrentPRConfig call inside a TaskDialog; the task can't be undone or cancelled,
     * reports no progress and asks for no lock.
     */
    private class SetActiveConfigurationTask extends TimedTask
    {
        private String configName = "";

        public SetActiveConfigurationTask(String configName)
        {
            this.configName = configName;
        }

        @Override
        public String getTitle()
        {
            return "Set active configuration";
        }

        @Override
        public String getMessage()
        {
            return "Setting the selected configuration as active...";
        }

        public boolean isUndoable()
        {
            return false;
        }

        @Override
        public void execute()
        {
            // Uses the panel's project; the target is the configuration name captured when the
            // task was built.
            PRCommands.setCurrentPRConfig(
                    PartitionConfigurationTable.this.project,
                    this.configName);
        }

        @Override
        public void setProgress(int p)
        {
        }

        @Override
        public boolean isCancellable()
        {
            return false;
        }

        public boolean requiresLock()
        {
            return false;
        }
    }
}
