/*
 * Shows a dialog that creates an interface port on the model's top cell, or an interface pin on
 * any other cell, and can also connect it to an already selected interface. The content panel
 * stacks a name field, a mode combo, an optional connect checkbox and a searchable, read-only
 * table of bus catalog VLNVs. The table preselects the row whose key matches the selected
 * interface's VLNV. On OK the typed name, the VLNV in column 0 of the selected row and the chosen
 * mode go through validateInputs. They are then passed to a blocking background task that issues
 * the Tcl commands and runs the success callback only on SUCCESS.
 */
package ui.views.systembuilder;

import com.jidesoft.list.SortableListModel;
import com.jidesoft.list.StyledListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import ui.AppController;
import ui.bdcmd.BdTclCommands;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.common.ExecutionContext;
import ui.data.common.LabelNode;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.CoreEntry;
import ui.data.coregen.Vlnv;
import ui.data.model.Block;
import ui.data.model.BlockInstance;
import ui.data.model.Cell;
import ui.data.model.InterfaceMode;
import ui.data.model.SystemModel;
import ui.dlg.bus.catalog.BusCatalog;
import ui.dlg.bus.catalog.BusCatalogEntry;
import ui.dialog.BaseDialog;
import ui.dialog.CellTypeSource;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.dlg.common.panels.ItemListPanel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.BackgroundTask;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.PAResourceAtoD;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.sort.NameComparator;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.list.ResourceList;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.text.TextField;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;
import ui.views.ViewContext;

/**
 * Dialog used to create a new interface port
 */

public class CreateInterfacePortDialog extends BaseDialog
{
    /**
     * Holds the user's name for the new interface; onOk reads it, and the focus listener selects
     * its whole text each time the window gains focus.
     */
    private TextField interfaceNameField;
    private ComboBox modeCombo;

    /**
     * Created only when existingInterface is non-null, so every read of it in onOk first checks
     * existingInterface for null.
     */
    private ResourceCheckBox connectCheckBox;

    /**
     * Owns the cell; comparing its top cell with the cell picks the port or pin wording and
     * decides which Tcl command onOk runs.
     */
    private SystemModel block;
    private Cell cell;
    /**
     * Null unless the caller passed an interface that has no connection; when null, the connect
     * checkbox, the initial name and the mode and VLNV preselection are all skipped.
     */
    private Block existingInterface;
    /**
     * May be null; it runs only after the task reports SUCCESS.
     */
    private Runnable onSuccess;
    private ViewContext designView;

    private Component parentComponent;

    private InterfaceTablePanel tablePanel;
    /**
     * Assigned inside InterfaceTablePanel's constructor rather than here; onOk reads the selected
     * row and its column 0 value from it.
     */
    private ResourceTable portTable;

    /**
     * Initialize
     * 
     * @param parent
     * @param design
     * @param block
     * @param cell
     * @param existingInterface
     * @param onSuccess
     */
    public CreateInterfacePortDialog(Component parent, ViewContext design, SystemModel block, Cell cell, Block existingInterface,
            final Runnable onSuccess)
    {
        // The title has to be chosen inside the super call, before any field is set, so it
        // compares the model's top cell with the cell argument directly: equal means port,
        // otherwise pin.
        super(parent, block.getTopCell().equals(cell) ? "Create Interface Port" : "Create Interface Pin");  //$NON-NLS-1$//$NON-NLS-2$

        designView = design;
        parentComponent = parent;
        this.block = block;
        this.cell = cell;
        // An interface that is already connected is dropped, so the dialog then behaves as if
        // nothing had been selected.
        if (existingInterface != null && existingInterface.getConnection() == null)
        {
            this.existingInterface = existingInterface;
        }
        this.onSuccess = onSuccess;

        initDialog();

        // Each time the window regains focus, the whole name is selected and focused, so typing
        // replaces the suggested name.
        this.addWindowFocusListener(new WindowFocusListener()
        {
            public void windowLostFocus(WindowEvent paramWindowEvent)
            {

            }

            public void windowGainedFocus(WindowEvent paramWindowEvent)
            {
                interfaceNameField.selectAll();
                interfaceNameField.requestFocus();
            }
        });
    }

    @Override
    protected String getDescriptionText()
    {
        // For a nested cell whose instance is named u0, this yields "Create interface pin for cell
        // u0.".
        return block.getTopCell().equals(cell) ? "Create interface port" : "Create interface pin for cell " + cell.getCellInstance().getName() + ".";
    }

    /**
     * Initialize creation panel
     */
    @Override
    protected Component createContentPanel()
    {
        JPanel overall = createMainPanel();
        FormPanel formPanel = new FormPanel();

        // Each added row post-increments curY, so the table lands on the next free row: row 2
        // without an existing interface, or row 3 when the connect checkbox takes row 2.
        int curY = 0;
        String initialName = "";
        if (this.existingInterface != null)
        {
            // Starts from the selected interface's name made unique within this cell, so the
            // duplicate-name check in validateInputs does not reject the suggestion at once.
            initialName = cell.uniqueInterfaceName(this.existingInterface.getName());
        }
        interfaceNameField = formPanel.addTextField(0, curY++, "Interface name:", initialName,
                PAResourceAtoD.CreateRSBInterfaceDialog_INTERFACE_NAME, true, true);

        if (this.existingInterface != null && this.existingInterface.getVlnvKey().length() > 0)
        {
        }

        // The offered modes are master, slave and monitor. The selected interface's own mode is
        // appended when it is not one of them, so that setSelectedItem below can preselect it.
        ArrayList<InterfaceMode> modes = new ArrayList<InterfaceMode>();
        modes.add(InterfaceMode.MASTER);
        modes.add(InterfaceMode.SLAVE);
        modes.add(InterfaceMode.MONITOR);
        if (this.existingInterface != null)
        {
            if (!modes.contains(this.existingInterface.getMode()))
            {
                modes.add(this.existingInterface.getMode());
            }
        }
        modeCombo = formPanel.addLabeledComboBox(0, curY++, "Mode: ", PAResourceAtoD.CreateRSBInterfaceDialog_MODE, modes.iterator(),
                false, false);
        if (this.existingInterface != null)
        {
            modeCombo.setSelectedItem(this.existingInterface.getMode());
        }
        if (this.existingInterface != null)
        {
            // The checkbox label names the selected interface and the box starts checked.
            String name = CreateInterfacePortDialog.this.existingInterface.getName();
            name = "Connect to selected interface " + name;
            connectCheckBox = formPanel.addCheckBox(0, curY++, name, true,
                    PAResourceAtoD.CreateRSBInterfaceDialog_CONNECT_TO_SELECTED_INTERFACE, true, true);
        }

        getSectionPanel("Interfaces").setBorder(null);
        tablePanel = new InterfaceTablePanel();
        formPanel.addComponent(0, curY, tablePanel, true);

        overall.add(formPanel, BorderLayout.CENTER);

        return overall;
    }

    /**
     * Maps each master/slave pair, plain or mirrored, to its counterpart and each system mode to
     * itself; any other mode, such as MONITOR, falls through to SLAVE.
     */
    private InterfaceMode oppositeMode(InterfaceMode mode)
    {
        switch (mode) {
            case MASTER:
                return InterfaceMode.SLAVE;
            case SLAVE:
                return InterfaceMode.MASTER;
            case SYSTEM:
                return InterfaceMode.SYSTEM;
            case MIRRMASTER:
                return InterfaceMode.MIRRSLAVE;
            case MIRRSLAVE:
                return InterfaceMode.MIRRMASTER;
            case MIRRSYSTEM:
                return InterfaceMode.MIRRSYSTEM;
        }
        return InterfaceMode.SLAVE;
    }

    /**
     * Get the interface name
     * 
     * @return interface name as entered in the dialog
     */
    public String getInterfaceName()
    {
        return interfaceNameField.getText();
    }

    /**
     * Called when the user clicks Ok
     */
    @Override
    public void onOk()
    {
        // With no table row selected, selectedVlnv is "". Because it is non-null but empty,
        // validateInputs rejects it with the VLNV message.
        final String interfaceName = interfaceNameField.getText();
        int selectedRow = portTable.getSelectedRow();
        final String selectedVlnv = selectedRow >= 0 ? (String) portTable.getValueAt(selectedRow, 0) : "";
        final InterfaceMode mode = (InterfaceMode) modeCombo.getSelectedItem();

        // On failure the method returns before the task is built, so the dialog stays open for
        // correction.
        if (!validateInputs(this, cell, interfaceNameField.getText(), selectedVlnv))
        {
            return;
        }

        // Blocking and not cancellable, so the commands below run to completion while the user
        // waits.
        BackgroundTask task = new BackgroundTask() {

            public String getTitle()
            {
                return "Create Interface Port";
            }

            public String getMessage()
            {
                return "Creating interface port...";
            }

            public boolean showsProgress()
            {
                return true;
            }

            public boolean isBlocking()
            {
                return true;
            }

            public boolean isCancellable()
            {
                return false;
            }

            public void execute()
            {
                // begin/endInterfaceOperation use the same condition and the end sits in finally,
                // so the pair stays matched even if a Tcl command throws.
                if (existingInterface != null && connectCheckBox.isSelected())
                {
                    AppController.getInstance().beginInterfaceOperation();
                }
                try
                {
                // On the top cell with connection requested, the selected block interface is made
                // external under the new name and mode. Every other case creates a fresh port or
                // pin with the chosen VLNV.
                if (block.getTopCell().equals(cell) && existingInterface != null && connectCheckBox.isSelected())
                {
                    BdTclCommands.makeBlkIntfPortExternal(designView.getProject(), block, existingInterface, interfaceName, mode);
                }
                else
                {
                    BdTclCommands.createInterfacePort(designView.getProject(), block, cell, interfaceName, selectedVlnv, mode);
                }
                if (existingInterface != null && connectCheckBox.isSelected())
                {
                    // Looking up by name finds the interface just created, because validateInputs
                    // refused any name that already existed in this cell.
                    BlockInstance instance = cell.findInterface(interfaceName);
                    if (instance != null && instance.getConnection() == null)
                    {
                        // Connect the new interface to the selected one if it is not connected yet
                        BdTclCommands.connectInterfaceNets(designView.getProject(), block, instance, existingInterface);
                    }
                }
                }
                finally
                {
                    if (existingInterface != null && connectCheckBox.isSelected())
                    {
                        AppController.getInstance().endInterfaceOperation();
                    }
                }

            }

            public void onFinished(int resultCode)
            {
                // Any result code other than SUCCESS skips the callback.
                if (resultCode == ExecutionContext.SUCCESS && onSuccess != null)
                {
                    onSuccess.run();
                }
            }
        };
        // The progress dialog is owned by the original parent component rather than by this
        // dialog.
        TaskDialog dialog = new TaskDialog(parentComponent, task);
        dialog.start();

        super.onOk();

    }

    /**
     * Validates the interface name and selected VLNV
     */
    public static boolean validateInputs(Component parent, Cell cell, String interfaceName, String selectedVlnv)
    {
        // The checks run in a fixed order and stop at the first failure, each showing a message
        // titled with the product name. The order is: empty name, invalid characters,
        // Cell.checkInterfaceName, isValidName, duplicate in the cell, then VLNV. Passing a null
        // selectedVlnv skips the VLNV check entirely.
        String title = AppEnvironment.getProductDisplayName();

        if (!ui.utils.StringUtils3.isNotEmpty(interfaceName))
        {
            Dialogs.showMessage(parent, "Please enter a valid interface name", title, 2); //$NON-NLS-1$
            return false;
        }

        if (!ui.utils.StringUtils3.hasValidCharacters(interfaceName))
        {
            SwingUtils.showInvalidCharactersMessage(parent, title, "for the interface"); //$NON-NLS-1$
            return false;
        }

        // Any non-null, non-empty message from Cell.checkInterfaceName is shown verbatim as the
        // reason for rejection.
        String message = Cell.checkInterfaceName(interfaceName);
        if (message != null && message.length() > 0)
        {
            Dialogs.showMessage(parent, message, title, 2); //$NON-NLS-1$
            return false;
        }

        if (!ui.utils.StringUtils3.isValidName(interfaceName, true))
        {
            Dialogs.showMessage(parent, "Invalid name for interface", title, 2); //$NON-NLS-1$
            return false;
        }

        if (cell.findInterface(interfaceName) != null)
        {
            Dialogs.showMessage(parent, "An interface named '" + interfaceName + "' already exists. Please enter another name.", title, 2); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }

        if (selectedVlnv != null)
        {
            if (!ui.utils.StringUtils3.isNotEmpty(selectedVlnv))
            {
                Dialogs.showMessage(parent, "Please select a valid VLNV for the new interface port", title, 2); //$NON-NLS-1$
                return false;
            }
        }

        return true;
    }

    /**
     * A list of catalog interfaces, each shown as its VLNV key with an optional description. It
     * preselects the selected interface's VLNV when it finds a match, and a double-click triggers
     * the dialog's OK.
     */
    private class InterfaceListPanel extends ItemListPanel
    {
        /**
         * Created in loadItems; getItem and clear use it, so they need loadItems to have run
         * first.
         */
        private DefaultListModel listModel;

        public InterfaceListPanel(HResource resource)
        {
            super(resource);
            setInput(null);
        }

        @Override
        public SelectableObject getItem(int index)
        {
            return (SelectableObject) listModel.get(index);
        }

        @Override
        protected ResourceList createList()
        {
            itemList = new ResourceList(getResource());
            return itemList;
        }

        @Override
        protected void loadItems(Iterator iterator)
        {
            ArrayList<LabelNode> nodes = new ArrayList<LabelNode>();
            String selectedVlnv = "";
            int selectedIndex = -1;
            if (CreateInterfacePortDialog.this.existingInterface != null)
            {
                selectedVlnv = CreateInterfacePortDialog.this.existingInterface.getVlnvKey();
            }
            int index = 0;

            for (CoreEntry entry : BusCatalog.getInterfaceEntries(CreateInterfacePortDialog.this.designView.getProject()))
            {
                Vlnv vlnv = entry.getVLNV();
                if (vlnv.getVendor().equals("xilinx.com") && vlnv.getLibrary().equals("signal"))
                {
                    // Skip signal interfaces
                    continue;
                }

                String name = vlnv.getKey();
                String busName = entry.getBusType().getTypeName();
                BusDefinition definition = BusCatalog.findBusDefinition(CreateInterfacePortDialog.this.designView, busName);
                String description = "";
                if (definition != null)
                {
                    description = definition.getDescription();
                }
                // Long descriptions are cut to their first 100 characters plus "...", so a
                // 150-character description shows as 103 characters. An empty description adds no
                // parentheses.
                if (description.length() > 100)
                {
                    description = description.substring(0, 100) + "...";
                }
                nodes.add(new LabelNode(ObjectType.NONE, name + (description.length() > 0 ? (" (" + description + ")") : "")));
            }

            // Sorting happens before the list model is filled, so selectedIndex below counts
            // positions in sorted order.
            Collections.sort(nodes, new NameComparator());

            listModel = new DefaultListModel();
            for (LabelNode labelNode : nodes)
            {
                listModel.addElement(labelNode);
                if (labelNode.getName().equals(selectedVlnv))
                {
                    selectedIndex = index;
                }
                index++;
            }

            // The model is always sorted with the string comparator, so the displayed order
            // follows that comparator.
            SortableListModel model = new SortableListModel(listModel);
            model.setComparator(StringUtils3.getStringComparator());
            model.setAlwaysUseComparators(true);
            model.setSortOrder(1);
            setModel(model);
            itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            if (selectedIndex != -1)
            {
                itemList.setSelectedIndex(selectedIndex);
            }

            itemList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e)
                {
                }
            });

            itemList.setCellRenderer(new StyledListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                        boolean cellHasFocus)
                {
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    setIcon(Icons.RSB_BLOCK_INTERFACE_OBJECT.getIcon());
                    SwingUtils.applyListStyle(this);
                    return this;
                }
            });

            // A double-click on an entry runs the dialog's OK path directly, including its
            // validation.
            itemList.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e)
                {
                    if (SwingUtils.isDoubleClick(e))
                    {
                        CreateInterfacePortDialog.this.onOk();
                    }
                }
            });

            // With no match, the first entry is selected; otherwise the matched entry is scrolled
            // into view.
            if (selectedIndex == -1)
                selectFirst();
            else
                itemList.ensureIndexIsVisible(selectedIndex);
            setSearchVisible(true);

        }

        @Override
        protected void onItemSelected(SelectableObject item)
        {
        }

        @Override
        protected void populatePopupMenu(JPopupMenu menu)
        {
        }

        @Override
        public Icon getIcon(SelectableObject item)
        {
            return designView.getIcon(item, false);
        }

        public void clear()
        {
            listModel.clear();
        }

        private void selectFirst()
        {
            itemList.setSelectedIndex(0);
        }
    }

    /**
     * Rows come from the bus catalog sorted by VLNV key. Column 0 is the key, column 1 the trimmed
     * bus definition description, and no cell is editable. selectedRow records the row whose key
     * equals the selected interface's VLNV.
     */
    private class InterfaceTableModel extends AbstractTableModel
    {
        static final int COLUMN_VLNV = 0;
        static final int COLUMN_DESCRIPTION = 1;
        static final int COLUMN_COUNT = 2;

        private final String[] columnNames = new String[] { "VLNV", "Description" };
        private ArrayList<BusCatalogEntry> rows = new ArrayList<BusCatalogEntry>();
        private int selectedRow = -1;

        public InterfaceTableModel()
        {
            rows = BusCatalog.getCatalogEntries(designView);
            // The comparator unwraps both entries to their VLNV keys and delegates to
            // NameComparator, so the rows are ordered by key.
            rows.sort(new NameComparator() {
                @Override
                public int compare(Object o, Object o1)
                {
                    return super.compare(((BusCatalogEntry) o).getEntry().getVLNV().getKey(),
                            ((BusCatalogEntry) o1).getEntry().getVLNV().getKey());
                }
            });

            String selectedVlnv = "";
            if (CreateInterfacePortDialog.this.existingInterface != null)
            {
                selectedVlnv = CreateInterfacePortDialog.this.existingInterface.getVlnvKey();
            }

            // An empty key, either because there is no selected interface or because it has no
            // VLNV, leaves selectedRow at -1.
            if (selectedVlnv.length() > 0)
            {
                // index starts at -1 and is incremented before each test, so the first row is 0.
                // The break keeps the first matching row.
                int index = -1;
                for (BusCatalogEntry entry : rows)
                {
                    index++;
                    if (entry.getEntry().getVLNV().getKey().equals(selectedVlnv))
                    {
                        selectedRow = index;
                        break;
                    }
                }
            }

        }

        public int getSelectedRow()
        {
            return selectedRow;
        }

        public int getRowCount()
        {
            return rows.size();
        }

        public int getColumnCount()
        {
            return COLUMN_COUNT;
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            // Every column other than 0 returns the description; onOk relies on column 0 holding
            // the VLNV key.
            if (columnIndex == COLUMN_VLNV)
            {
                return rows.get(rowIndex).getEntry().getVLNV().getKey();
            }
            else
                return rows.get(rowIndex).getDefinition().getDescription().trim();
        }

        @Override
        public String getColumnName(int columnIndex)
        {
            if (columnIndex == COLUMN_VLNV)
                return "VLNV";
            else
                return "Description";
        }

        @Override
        public Class getColumnClass(int columnIndex)
        {
            return String.class;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return false;
        }

    }

    /**
     * Builds the table, assigns it to the dialog's portTable field, limits it to single selection,
     * applies the model's preselected row and sets column widths; search is then pointed at that
     * table.
     */
    public class InterfaceTablePanel extends SearchablePanel
    {
        public InterfaceTablePanel()
        {
            super(PAResourceAtoD.CreateRSBInterfaceDialog_TABLE);

            String tableName = "Table";
            final InterfaceTableModel tableModel = new InterfaceTableModel();
            portTable = new ResourceTable(tableModel, PAResourceAtoD.CreateRSBInterfaceDialog_TABLE) {
                @Override
                public String getTableId()
                {
                    return "CREATE_RSB_INTERFACE_PORT_TABLE";
                }
            };
            portTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            portTable.selectRow(tableModel.getSelectedRow());
            if (tableModel.getSelectedRow() >= 0)
            {
                portTable.selectRow(tableModel.getSelectedRow());
                // The scroll is deferred to a later turn of the event thread, after this
                // constructor has finished.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run()
                    {
                        portTable.scrollRowToVisible(tableModel.getSelectedRow());
                    }
                });
            }

            TableColumn column = TableUtils2.getColumn(portTable, 0);
            if (column != null)
            {
                // Widths of 200 and 500 are passed through SwingUtils.scale before being set.
                column.setPreferredWidth(SwingUtils.scale(200.0F));
            }
            column = TableUtils2.getColumn(portTable, 1);
            if (column != null)
            {
                column.setPreferredWidth(SwingUtils.scale(500.0F));
            }

            add(new MarginPanel(portTable));
            setSearchVisible(true);
        }

        @Override
        public CellTypeSource getSearchTarget()
        {
            return portTable;
        }

    }
}
