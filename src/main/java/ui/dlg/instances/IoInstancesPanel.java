/*
 * Shows the design's I/O controllers as a checkable tree table, with each controller placed under
 * a row for its type, and runs placement changes on them. Rows are built from the signal tree's
 * controller list and filled with status, performance and ports queried from the placer. The IO
 * Bank cell opens a hard or soft bank chooser and, when the chosen ports differ, runs an assign
 * task; the unplace and auto-assign buttons act on every checked instance after a confirmation.
 * Each task sets busy while it runs, then clears it and asks the owner panel to refresh.
 */
package ui.dlg.instances;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.DesignModel;
import ui.data.SelectableObject;
import ui.data.device.ports.DevicePort;
import ui.data.signal.Bus2;
import ui.data.signal.SignalTree;
import ui.dialog.BaseTreePanel;
import ui.dialog.ObjectChooserBase;
import ui.dialog.TaskDialog;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.PAResourceItoN;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.table.editor.RendererEditorBase;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.TreeTable2;
import ui.views.DesignView;
import ui.frmwork.BackgroundTask;

/**
 * Panel listing the I/O controller instances grouped by type, with their
 * bank assignment and actions to assign or unplace the hard and soft IP
 * controllers.
 */
public class IoInstancesPanel extends BaseTreePanel
        implements ActionListener {
    /**
     * Shared key passed with both the collapse and expand toolbar actions.
     */
    private final String ioPanelKey = "_io_instance_panel";
    /**
     * Refreshed after every task finishes, and used as parent of the hard and soft bank dialogs.
     */
    private OwnerPanel owner;
    InstanceTableModel model;
    private Placer placer;
    private DesignModel project;
    private SignalTree signalSource;
    /**
     * Refilled in place by refreshInstances, so the list handed out by getInstances is this same
     * object and changes on each later refresh.
     */
    private ArrayList<Bus2> instances = new
            ArrayList<Bus2>();
    private ToolBar treeTable;
    /**
     * Name of the last instance row selected in the table; reload uses it to reselect the matching
     * rebuilt row, because the row objects themselves are replaced.
     */
    private String selectedInstanceName;
    /**
     * True while a background task's execute is running; the Instance column then shows the
     * unplaced icon for every row that has an object.
     */
    boolean busy = false;

    protected IoInstancesPanel(DesignView pDesignView,
                               OwnerPanel aParent, HResource pResource, Placer placer) {
        super(pDesignView, true, pResource);
        project = pDesignView.getDesignModel();
        owner = aParent;
        this.placer = placer;

        // Controllers must be loaded before buildRows, and buildRows needs the model already set
        // as tree model because rows are created against it and added through addRow.
        initSignals();

        // Starts empty; buildRows fills it after it has been set as the tree model.
        model = new InstanceTableModel(new
                ArrayList<TableRow>());
        setTreeModel(model);
        // Column 1 is COLUMN_SELECT, the checkbox column.
        sortableTable.setCheckColumn(1);
        sortableTable.setTreeMode(true);

        buildRows();

        sortableTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The local named column holds the model row index converted from the selected
                // view row, so sorting does not break the lookup.
                int column = CellRendererFactory.toModelRow(getTableComponent(),
                        sortableTable.getSelectedRow());
                SelectableObject obj = getObjectAt(column);
                // Selecting a group row leaves the remembered name unchanged.
                if (obj instanceof Bus2) {
                    selectedInstanceName = ((Bus2) obj).getName();
                }
            }
        });

        treeTable = createTreeTable();
        treeTable.build();

        // Rows are expanded once after the first build so every instance is visible.
        sortableTable.expandAll();

        initLayout();
    }

    @Override
    protected SortableTable createTable() {
        // Renderers and editors are chosen per cell from the actual InstanceTableModel column,
        // found by converting the view column to a model index and unwrapping it through the
        // table's model wrappers.
        sortableTable = new TreeTable2(getResource()) {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                int actIdx = TableModelWrapperUtils.getActualColumnAt(sortableTable.getModel(),
                        sortableTable.convertColumnIndexToModel(column), IoInstancesPanel.this.model);
                // Captured by the anonymous Select renderer below to tell group rows from instance
                // rows.
                final Row rowObj = sortableTable.getRowAt(row);

                // Default for the Status and Performance columns, and for IO Bank cells on group
                // rows.
                TableCellRenderer renderer = new CellRendererFactory.CellRenderer
                        (IoInstancesPanel.this);
                switch (actIdx) {
                    case InstanceTableModel.COLUMN_INSTANCE:
                        renderer = new CellRendererFactory.CellRenderer
                                (IoInstancesPanel.this) {
                            @Override
                            public Component getTableCellRendererComponent
                                    (JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                     int column) {
                                // The base call sets text and colours; only the icon is replaced
                                // afterwards.
                                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                                SelectableObject obj = IoInstancesPanel.this.getObjectAt(row);
                                if (obj != null) {
                                    // While a task runs, the object's own icon is replaced by the
                                    // unplaced icon.
                                    if (!IoInstancesPanel.this.busy) {
                                        setIcon(IoInstancesPanel.this.getObjectIcon(obj));
                                    }
                                    else {
                                        setIcon(Icons.CONTROLLER_UNPLACED.getCellIcon());
                                    }

                                }
                                return this;
                            }

                            @Override
                            protected void customizeStyledLabel(JTable table,
                                                                Object value, boolean isSelected, boolean hasFocus, int rowIndex,
                                                                int columnIndex) {
                                super.customizeStyledLabel(table, value,
                                        isSelected, hasFocus, rowIndex, columnIndex);
                                SwingUtils.styleLabel(this);
                            }
                        };
                        break;
                    case InstanceTableModel.COLUMN_SELECT:
                        // Instance rows show their own flag unchanged; only group rows get a
                        // derived value.
                        renderer = new BooleanCheckBoxCellRenderer() {
                            @Override
                            public Component getTableCellRendererComponent
                                    (JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                     int column) {
                                Object shownValue = value;
                                // With three children of which two are checked, getSelectionState
                                // returns 2, so the group box shows unchecked even if the group's
                                // own flag is set.
                                if (rowObj instanceof InstanceGroupRow) {
                                    // a group is shown as checked only when all of its instances are selected
                                    shownValue = IoInstancesPanel.this.getSelectionState((InstanceGroupRow) rowObj) == 1;
                                }
                                return super.getTableCellRendererComponent(table, shownValue, isSelected, hasFocus,
                                        row, column);
                            }
                        };
                        break;
                    case InstanceTableModel.COLUMN_IO_BANK:
                        // Instance rows get a bank chooser component as renderer, and each call
                        // builds a new chooser bound to that row.
                        if (rowObj instanceof InstanceRow) {
                            String title = "IO Bank Chooser Panel";
                            BankChooserDialog chooser = new
                                    BankChooserDialog(IoInstancesPanel.this, (InstanceRow) rowObj,
                                    PAResourceItoN.IOInstancesTreeTablePanel_IO_BANK_CHOOSER_PANEL);
                            renderer = new BankChooserCellEditor(chooser);
                        }
                        break;
                    default:
                        // do nothing
                }

                // The tree column wraps the chosen renderer in the tree renderer, so that column
                // still draws the tree structure around the cell content.
                if (column == getExpandableColumnViewIndex()) {
                    TableCellRenderer cellRenderer = createCellRenderer();
                    ((TreeTableCellRenderer) cellRenderer).setActualCellRenderer(renderer);
                    return cellRenderer;
                }

                return renderer;
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                int actIdx = TableModelWrapperUtils.getActualColumnAt(sortableTable.getModel(),
                        sortableTable.convertColumnIndexToModel(column), IoInstancesPanel.this.model);
                Row rowObj = sortableTable.getRowAt(row);

                TableCellEditor editor;
                switch (actIdx) {
                    case InstanceTableModel.COLUMN_SELECT:
                        // Both row kinds are edited with a plain checkbox here; the model's
                        // setValueAt then cascades the change.
                        editor = new BooleanCheckBoxCellEditor();
                        break;
                    case InstanceTableModel.COLUMN_IO_BANK:
                        if (rowObj instanceof InstanceRow) {
                            String title = "IO Bank Chooser Panel";
                            BankChooserDialog chooser = new
                                    BankChooserDialog(IoInstancesPanel.this, (InstanceRow)
                                    rowObj, PAResourceItoN.IOInstancesTreeTablePanel_IO_BANK_CHOOSER_PANEL);
                            editor = new BankChooserCellEditor(chooser);
                        } else {
                            editor = new BooleanCheckBoxCellEditor();
                        }
                        break;
                    default:
                        // Every other column falls back to the superclass editor for the actual
                        // column index.
                        editor = super.getDefaultCellEditor(actIdx);
                }

                return editor;
            }


        };
        return sortableTable;
    }

    /**
     * Returns 0 when no instance of the group is selected, 1 when all are
     * selected and 2 when the selection is mixed.
     */
    private int getSelectionState(InstanceGroupRow group) {
        // The loop skips non-instance children and stops once both states appear. A group with two
        // children, one of them checked, yields 2, and a group with no InstanceRow children yields
        // 0.
        List children = group.getChildren();
        boolean isUnselectedFound = false;
        boolean isSelectedFound = false;
        for (Object o : children) {
            if (!(o instanceof InstanceRow)) {
                continue;
            }

            if (((InstanceRow) o).isSelected()) {
                isSelectedFound = true;
            } else {
                isUnselectedFound = true;
            }

            if (isSelectedFound && isUnselectedFound) {
                break;
            }
        }

        int state = 0;
        if (isSelectedFound && isUnselectedFound) {
            state = 2;
        } else if (isSelectedFound) {
            state = 1;
        }
        return state;
    }

    public ToolBar getTreeTableToolBar() {
        return treeTable;
    }

    private void initSignals() {
        // The signal tree is cached here and queried again on each refresh.
        signalSource = project.getSignalModel().getSignalTree();
        refreshInstances();
    }

    private void refreshInstances() {
        // Cleared first so each refresh mirrors the controller list exactly, without duplicates
        // from earlier calls.
        instances.clear();
        for (Bus2 ctrl : signalSource.getControllers(project)) {
            instances.add(ctrl);
        }
    }

    public ArrayList<Bus2> getInstances() {
        refreshInstances();
        return instances;
    }

    protected void reload() {
        // The order matters: the model is cleared before rebuilding so old groups and rows do not
        // remain, and the selection is restored last, once the new rows exist.
        model.clear();
        refreshInstances();
        buildRows();
        expandAll();
        restoreSelection();
    }

    private void restoreSelection() {
        // Selects the first instance row whose controller name equals the remembered one; if none
        // matches, or nothing was remembered, the selection is left as it is.
        for (TableRow row : (List<TableRow>) (List) model.getRows(true)) {
            if (!(row instanceof InstanceRow)) {
                continue;
            }

            InstanceRow instRow = (InstanceRow) row;
            if (instRow.getController().getName().equals(selectedInstanceName)) {
                sortableTable.setSelectedRow(instRow);
                break;
            }
        }
    }

    /**
     * Each controller gets one instance row filled from the placer. Rows with a non-empty
     * controller type go under that type's group, and the others are added at top level.
     */
    private void buildRows() {
        for (int i = 0; i < instances.size(); i++) {
            Bus2 instance = instances.get(i);

            InstanceRow row = new InstanceRow(model, instance);
            row.setStatus(placer.getStatus(instance));
            row.setPerformance(placer.getPerformance(instance));
            row.setPorts(placer.getPorts(instance));
            String type = placer.getControllerType(instance);
            if (StringUtils3.isNotEmpty(type)) {
                addRow(findOrCreateGroup(type), row);
            } else {
                addRow(null, row);
            }
        }
    }

    /**
     * Searches the current rows linearly for an exact, case-sensitive type match, so each type
     * gets one group. A missing group is created and added at top level before the instance is
     * attached to it.
     */
    private InstanceGroupRow findOrCreateGroup(String type) {
        for (ExpandableDataRow row : (List<ExpandableDataRow>) (List) model.getRows(true)) {
            if (row instanceof InstanceGroupRow) {
                InstanceGroupRow groupRow = (InstanceGroupRow) row;
                if (groupRow.getType().equals(type)) {
                    return groupRow;
                }
            }
        }

        InstanceGroupRow row = new InstanceGroupRow(model, type);
        addRow(null, row);
        return row;
    }

    private ToolBar createTreeTable() {
        ToolBar treeTable = new ToolBar("IO Instances", this, viewContext);
        registerToolBar(this, treeTable, this, "nibble_instance_tree_panel");

        // One action serves both entries: the action command expand_all expands, and any other
        // command collapses.
        CollapseExpandAction ce = new
                CollapseExpandAction();
        String id = "collapse_all";
        String relativeText = "Collapse All";
        HResource key = PAResourceItoN.IOInstancesTreeTablePanel_COLLAPSE_ALL;

        treeTable.addAction(id, relativeText, key, this, ce,
                ioPanelKey);

        id = "expand_all";
        relativeText = "Expand All";
        key = PAResourceItoN.IOInstancesTreeTablePanel_EXPAND_ALL;

        treeTable.addAction(id, relativeText, key, this,
                ce, ioPanelKey);

        // The unplace and auto-assign buttons carry their own actions, which act on the checked
        // instances.
        ToolbarButton unplaceButton = new
                ToolbarButton("Unplace Ports for Instances",
                PAResourceItoN.IOInstancesTreeTablePanel_UNPLACE_PORTS_FOR_INSTANCES);
        Icon icon = Icons.UNPLACE_PORTS.getIcon();
        unplaceButton.setAction(new UnplaceAction());
        unplaceButton.setIcon(icon);
        treeTable.addButton(unplaceButton);

        ToolbarButton autoAssignButton = new
                ToolbarButton("Auto-Assign Instances", PAResourceItoN.IOInstancesTreeTablePanel_AUTO_ASSIGN_INSTANCES);
        Icon autoAssignIcon = Icons.AUTOPLACE_IO_PORTS.getIcon();
        autoAssignButton.setAction(new AutoAssignAction());
        autoAssignButton.setIcon(autoAssignIcon);
        treeTable.addButton(autoAssignButton);
        return treeTable;
    }

    private void showAssignDialog(Bus2 ctrlInstance,
                                  ArrayList<DevicePort> ports) {
        // Runs the port assignment in a task dialog; the task reports back through owner.refresh
        // and an optional message.
        AssignInstanceTask assignTask = new AssignInstanceTask(ctrlInstance, ports);
        new TaskDialog(this, assignTask, true, false).open();
    }

    private void autoAssign(ArrayList<Bus2> instances) {
        // Only instances that the placer reports as already placed need confirmation. For placed A
        // and B the prompt reads: This action will change the placement for A, B. Do you want to
        // continue?
        ArrayList<Bus2> toConfirm = placer.getPlacedInstances(instances);
        if (toConfirm.size() > 0) {
            String msg = "This action will change the placement. Do you want to continue?";
            StringBuilder builder = new StringBuilder();
            builder.append("This action will change the placement for ");
            for (int i = 0; i < toConfirm.size(); i++) {
                builder.append(toConfirm.get(i).getName());
                if (i != toConfirm.size() - 1) {
                    builder.append(", ");
                }
            }
            builder.append(". Do you want to continue?");
            int rv = Dialogs.showConfirmDialog(null, builder.toString(), "Auto-Assign Instances", 0, 3);
            // Any result other than 0 cancels without starting the task.
            if (rv != 0) {
                return;
            }
        }

        AutoAssignTask task = new AutoAssignTask(instances);
        new TaskDialog(this, task, true, false).open();
    }

    /**
     * Follows the same confirmation flow as autoAssign, listing the placed instances before
     * unplacing; if none of them is placed, the task starts directly.
     */
    private void unplaceInstances(ArrayList<Bus2> instances) {
        ArrayList<Bus2> toConfirm = placer.getPlacedInstances(instances);
        if (toConfirm.size() > 0) {
            String title = "Unplace Ports for IP Instances";
            String msg = "This action will unplace the instances. Do you want to continue?";
            StringBuilder builder = new StringBuilder();
            builder.append("This action will unplace ");
            for (int i = 0; i < toConfirm.size(); i++) {
                builder.append(toConfirm.get(i).getName());
                if (i != toConfirm.size() - 1) {
                    builder.append(", ");
                }
            }
            builder.append(". Do you want to continue?");
            int rv = Dialogs.showConfirmDialog(null, builder.toString(), title, 0, 3);
            if (rv != 0) {
                return;
            }
        }

        UnplaceTask task = new UnplaceTask(instances);
        new TaskDialog(this, task, true, false).open();
    }

    private class CollapseExpandAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            if ("expand_all".equals(e.getActionCommand())) {
                expandAll();
            } else {
                collapseAll();
            }
        }
    }

    private class UnplaceAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // Acts on checkbox state, not on table row selection; with nothing checked the button
            // does nothing.
            ArrayList<Bus2> instances = selectedInstances();
            if (!instances.isEmpty()) {
                unplaceInstances(instances);
            }
        }
    }

    private class AutoAssignAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // The confirmation is skipped only when none of the checked instances is already
            // placed.
            ArrayList<Bus2> instances = selectedInstances();
            if (!instances.isEmpty()) {
                autoAssign(instances);
            }
        }
    }

    /**
     * Collects the controllers of checked instance rows in getRows(true) order; group checkboxes
     * count only through the children they set.
     */
    private ArrayList<Bus2> selectedInstances() {
        ArrayList<Bus2> instances = new
                ArrayList<Bus2>();
        for (Object o : model.getRows(true)) {
            if (o instanceof InstanceRow) {
                InstanceRow row = (InstanceRow) o;
                if (row.isSelected()) {
                    instances.add(row.getController());
                }
            }
        }
        return instances;
    }

    /**
     * One chooser component serves as both renderer and editor. Each call pushes the cell value
     * into it and strips its border so that it fits the cell.
     */
    public class BankChooserCellEditor extends RendererEditorBase {
        private ObjectChooserBase editor;

        public BankChooserCellEditor(ObjectChooserBase editor) {
            this.editor = editor;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object
                obj, boolean isSelected, boolean isFocus, int row, int column) {
            editor.setValue(obj);
            editor.getDisplayComponent().setBorder(null);
            return editor;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected, int row, int column) {
            editor.setValue(value);
            editor.getDisplayComponent().setBorder(null);
            return editor;
        }

        @Override
        public Object getCellEditorValue() {
            // The edited value is whatever the chooser holds after the user's choice.
            return editor.getValue();
        }
    }

    /**
     * Runs placer.assignPorts and keeps its returned text, which onFinished shows in a dialog when
     * the text is non-empty.
     */
    private class AssignInstanceTask extends BackgroundTask
    {
        private String message;
        private Bus2 instance;
        private ArrayList<DevicePort> ports;

        public AssignInstanceTask(Bus2 instance,
                                  ArrayList<DevicePort> ports) {
            this.instance = instance;
            this.ports = ports;
        }

        @Override
        public String getTitle() {
            return "Assign Instance";
        }

        @Override
        public String getMessage() {
            return "Assigning ports for instance...";
        }

        @Override
        public void execute() {
            // Set before the placer call so that repaints during the task show the unplaced icon.
            IoInstancesPanel.this.busy = true;
            message = placer.assignPorts(instance, ports);
        }

        @Override
        public void onFinished(int taskCode) {
            // Cleared before the owner refresh so that the repaint shows the real icons again.
            busy = false;
            IoInstancesPanel.this.owner.refresh();
            if (StringUtils3.isNotEmpty(message)) {
                Dialogs.showMessageDialog(IoInstancesPanel.this, message,
                        "Place Controller", 0);
            }
        }
    }

    /**
     * Same lifecycle as AssignInstanceTask, but calls placer.autoAssign on the checked instances.
     */
    private class AutoAssignTask extends BackgroundTask
    {
        private String message;
        private ArrayList<Bus2> instances;

        public AutoAssignTask(ArrayList<Bus2> instances) {
            this.instances = instances;
        }

        @Override
        public String getTitle() {
            return "Auto-Assign Instances";
        }

        @Override
        public String getMessage() {
            return "Auto-Assigning instances...";
        }

        @Override
        public void execute() {
            IoInstancesPanel.this.busy = true;
            message =
                    placer.autoAssign(instances);
        }

        @Override
        public void onFinished(int taskCode) {
            busy = false;
            IoInstancesPanel.this.owner.refresh();
            if (StringUtils3.isNotEmpty(message)) {
                Dialogs.showMessageDialog(IoInstancesPanel.this, message,
                        "Auto-Assign Instances", 0);
            }
        }
    }

    /**
     * Unplaces the given instances; unlike the other tasks, it has no result message to show.
     */
    private class UnplaceTask extends BackgroundTask
    {
        private ArrayList<Bus2> instances;

        public UnplaceTask(ArrayList<Bus2> instances) {
            this.instances = instances;
        }

        @Override
        public String getTitle() {
            return "Auto-Assign Instances";
        }

        @Override
        public String getMessage() {
            return "Auto-Assigning instances...";
        }

        @Override
        public void execute() {
            IoInstancesPanel.this.busy = true;
            placer.unplace(instances);
        }

        @Override
        public void onFinished(int taskCode) {
            busy = false;
            IoInstancesPanel.this.owner.refresh();
        }
    }

    /**
     * Cell component for the IO Bank column. It opens a hard or soft bank dialog for one instance
     * row and, on confirm, launches the port assignment for the chosen ports.
     */
    class BankChooserDialog
            extends ObjectChooserBase {
        private SoftBankChooserDialog softDialog;
        private HardBankChooserDialog hardDialog;
        private InstanceRow row;


        public BankChooserDialog(Component component, InstanceRow row, HResource resource) {
            super(component, resource, false);
            this.row = row;
            getDisplayComponent().setBackground(Color.WHITE);
        }

        @Override
        protected boolean isChangeNeeded() {
            // A copy is handed to the dialog, so its edits do not touch the row's own port list.
            ArrayList<DevicePort> ports = new ArrayList<DevicePort>(row.getPorts());
            String type = placer.getControllerType(row.getController());
            // Controller type hard mc, in any letter case, gets the hard dialog; every other type,
            // including null, gets the soft dialog.
            if ("hard mc".equalsIgnoreCase(type)) {
                hardDialog = new HardBankChooserDialog(IoInstancesPanel.this.owner,
                        IoInstancesPanel.this.viewContext.getFrame(), row.getController(), ports, placer);
                hardDialog.showDialog();
                // No change is needed when both port collections hold the same ports, checked both
                // ways. For example, current {P1, P2} with chosen {P2, P1} returns false, while
                // chosen {P1} returns true.
                if (hardDialog.getSelectedPorts().containsAll(row.getPorts
                        ()) && row.getPorts().containsAll(hardDialog.getSelectedPorts())) {
                    return false;
                }
            } else {
                softDialog = new SoftBankChooserDialog(IoInstancesPanel.this.owner,
                        IoInstancesPanel.this.viewContext.getFrame(), row.getController(), ports, placer);
                softDialog.showDialog();
                if (softDialog.getSelectedPorts().containsAll(row.getPorts()) &&
                        row.getPorts().containsAll(softDialog.getSelectedPorts())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected String getObjectName() {
            // Returns null until a dialog has been opened, then the chosen port names joined with
            // commas, such as P1, P2.
            if (softDialog != null || hardDialog != null) {
                ArrayList<DevicePort> ports = getSelectedPorts();
                StringBuilder name = new StringBuilder();
                for (int i = 0; i < ports.size(); i++) {
                    DevicePort port = ports.get(i);
                    name.append(port.getName());
                    if (i != ports.size() -
                            1) {
                        name.append(", ");
                    }
                }
                return name.toString();
            }
            return null;
        }

        @Override
        public void onConfirm() {
            // The superclass confirm runs first, before the editor is stopped and the task dialog
            // opens.
            super.onConfirm();

            // Any open cell edit is stopped before the assign task starts, so the table is not
            // left in edit mode.
            if (IoInstancesPanel.this.sortableTable.getCellEditor() != null) {
                IoInstancesPanel.this.sortableTable.getCellEditor().stopCellEditing();
            }

            showAssignDialog(row.getController(),
                    getSelectedPorts());
        }

        /**
         * Repeats the type test of isChangeNeeded so it reads the dialog that method opened. It
         * needs isChangeNeeded to have run first, or that dialog field is still null.
         */
        private ArrayList<DevicePort> getSelectedPorts() {
            ArrayList<DevicePort> ports;
            String type = placer.getControllerType(row.getController());
            if ("hard mc".equalsIgnoreCase(type)) {
                ports = hardDialog.getSelectedPorts
                        ();
            } else {
                ports = softDialog.getSelectedPorts
                        ();
            }
            return ports;
        }
    }


    @Override
    protected void addContextMenuItems(JPopupMenu toAddTo) {

    }

    /**
     * Does nothing; the toolbar buttons run their own Action objects.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

    }

}
