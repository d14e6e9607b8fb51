/*
 * Shows a tree table of I/O banks, each with child rows for the byte groups that hold bit lanes
 * the planning model has assigned to that bank, along with the signal group currently placed on
 * each byte group. The constructor reads the design's signal tree, builds the bank and byte-group
 * rows, creates the toolbar and then runs a DRC pass. On signal rows, column 1 is drawn and edited
 * by a chooser panel. Closing that chooser either assigns a signal group through the planning
 * model or removes one, and then asks the refresh target to refresh. buildResultList runs a DRC
 * check for each placed signal, stores the messages on the rows and gathers message entries with
 * duplicate texts removed, while refreshRows re-reads each row's signal group from the signal
 * tree.
 */
package ui.dlg.instances;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.bdcmd.PortPlacer;
import ui.data.DesignModel;
import ui.data.SelectableObject;
import ui.data.common.bytes.BankBytes;
import ui.data.device.bank.Bank;
import ui.data.device.lane.BitLane;
import ui.data.device.io.ByteGroup;
import ui.data.signal.Bus2;
import ui.data.signal.DrcIterator;
import ui.data.signal.DrcMessage;
import ui.data.signal.DrcResult;
import ui.data.signal.Net;
import ui.data.signal.SignalTree;
import ui.dialog.BaseTreePanel;
import ui.dialog.ObjectChooserBase;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.core.message.MessageTypes;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.PAResourceItoN;
import ui.utils.StringUtils3;
import ui.utils.TextLayout;
import ui.utils.html.HtmlFormatter;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.table.renderer.StyledTableCellRenderer;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.views.DesignView;
import ui.frmwork.messages.MessageEntry;
import ui.views.messages.MessageType;

public class NibblePlannerDialog extends BaseTreePanel implements ActionListener {
    /**
     * Passed as the last argument to both the expand and collapse toolbar buttons.
     */
    private final String dialogKey = "_nibble_planner_dialog";
    /**
     * Asked to refresh after every assignment or unassignment made through this dialog, even one
     * that returned an error.
     */
    private RefreshTarget refreshTarget;

    /**
     * Holds the bank rows and their signal rows; getRows(true) is used to walk all of them when
     * refreshing or running DRC.
     */
    PlannerTreeModel treeModel;

    private PlanningModel planningModel;
    private DesignModel projectContext;
    private SignalTree signalSource;

    /**
     * Rebuilt by collectSelectedSignals; it is cleared first, so repeated calls do not add the
     * same signal twice.
     */
    private ArrayList<Net> selectedSignals = new ArrayList<>();
    private ToolBar treePanel;

    /**
     * The order matters: the signal tree must be loaded before buildTree asks it for each byte
     * group's signal group, and the tree model must be installed before rows are added to it.
     */
    protected NibblePlannerDialog(DesignView bfVisualEditor, RefreshTarget refreshTarget, HResource hResource, PlanningModel planningModel) {
        super(bfVisualEditor, true, hResource);
        this.projectContext = bfVisualEditor.getDesignModel();
        this.refreshTarget = refreshTarget;
        this.planningModel = planningModel;
        this.initSignalSource();

        // The model starts empty; buildTree adds every row through addRow.
        treeModel = new PlannerTreeModel(new ArrayList<>());
        this.setTreeModel(treeModel);
        this.buildTree();

        treePanel = createTreePanel();
        treePanel.initialize();

        treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        this.initTable();
        PortPlacer.runGripDrc(projectContext);
    }

    @Override
    protected SortableTable createTable() {
        // An anonymous subclass that picks the renderer, editor and tooltip for each cell from the
        // row type and the model column.
        treeTable = new TreeTable2(this.getResource()) {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // Maps the view column through the wrapper models to the actual model column, so
                // that column 1 keeps meaning the signal-group column after sorting or column
                // reordering.
                int actualColumn = TableModelWrapperUtils.getActualColumnAt(treeTable.getModel(), treeTable.convertColumnIndexToModel(column), treeModel);
                Row modelRow = treeTable.getRowAt(row);
                // This plain renderer is kept only for column 1 on rows that are not signal rows,
                // such as bank rows; every other case replaces it.
                TableCellRenderer cellRenderer = new CellRendererFactory.CellRenderer(NibblePlannerDialog.this);
                switch (actualColumn) {
                    case 1:
                        if (modelRow instanceof SignalRow) {
                            String title = "Signal Group Chooser Panel";
                            // A new editor panel and renderer are built on every call, so each
                            // painted signal-group cell gets its own SignalGroupEditor bound to
                            // that row.
                            SignalGroupEditor editor =
                                    new SignalGroupEditor(NibblePlannerDialog.this, (SignalRow)modelRow,
                                            PAResourceItoN.NibbleGroupsTreeTablePanel_SIGNAL_GROUP_CHOOSER_PANEL);
                            cellRenderer = new SignalGroupCellRenderer(editor);
                        }
                        break;
                    default:
                        // Other columns get a renderer that converts the view row to a model row
                        // and adds the icon chosen by getRowIcon for that row's object.
                        cellRenderer = new CellRendererFactory.CellRenderer(NibblePlannerDialog.this) {
                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                int modelRow = TableModelWrapperUtils.getActualRowAt(treeTable.getModel(), treeTable.convertRowIndexToModel(row), treeModel);
                                SelectableObject item = getObjectAt(modelRow);
                                this.setIcon(getRowIcon(item));
                                return this;
                            }

                            @Override
                            protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
                                SwingUtils.customizeLabel(this);
                            }
                        };
                        break;
                }

                // In the tree column, the chosen renderer is wrapped in the tree renderer so that
                // the expand handles and indentation are drawn around it.
                if (column == getExpandableColumnViewIndex()) {
                    TableCellRenderer treeTableCellRenderer = createCellRenderer();
                    ((TreeTableCellRenderer) treeTableCellRenderer).setActualCellRenderer(cellRenderer);
                    cellRenderer = treeTableCellRenderer;
                }
                return cellRenderer;
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                int actualColumn = TableModelWrapperUtils.getActualColumnAt(treeTable.getModel(), treeTable.convertColumnIndexToModel(column), treeModel);
                Row modelRow = treeTable.getRowAt(row);
                // Only column 1 on signal rows gets the chooser editor; any other cell falls back
                // to the editor registered for its model column.
                TableCellEditor cellEditor = null;
                switch (actualColumn) {
                    case 1:
                        if (modelRow instanceof SignalRow) {
                            String title = "Signal Group Chooser Panel";
                            SignalGroupEditor editor =
                                    new SignalGroupEditor(NibblePlannerDialog.this, (SignalRow)modelRow,
                                            PAResourceItoN.NibbleGroupsTreeTablePanel_SIGNAL_GROUP_CHOOSER_PANEL);
                            cellEditor = new SignalGroupCellRenderer(editor);
                        }
                        break;
                }
                if (cellEditor != null){
                    return cellEditor;
                }
                return super.getColumnCellEditor(actualColumn);
            }

            @Override
            public String getToolTipText(MouseEvent event) {
                int viewColumn = columnAtPoint(event.getPoint());
                // Unlike the renderer and editor, this takes the model index straight from the
                // column model, without the wrapper mapping.
                int actualColumn = treeTable.getColumnModel().getColumn(viewColumn).getModelIndex();
                int row = rowAtPoint(event.getPoint());
                Row modelRow = treeTable.getRowAt(row);
                String tip = null;
                if (modelRow instanceof SignalRow) {
                    tip = ((SignalRow)modelRow).getMessage();
                    // Messages are cut to 100 characters and then HTML-formatted before they are
                    // shown.
                    if (StringUtils3.hasText(tip)) {
                        tip = HtmlFormatter.format(StringUtils3.truncate(tip,100));
                    }
                    // The row's own tooltip appears only on column 1 or on disabled rows. For
                    // example, a disabled row with no message whose signal is named X shows X. A
                    // row with neither a message nor a signal falls through to the default
                    // tooltip.
                    if (actualColumn == 1 || !((SignalRow)modelRow).isEnabled()) {
                        if (StringUtils3.hasText(tip)) {
                            return tip;
                        } else {
                            Net signal = ((SignalRow) modelRow).getSignal();
                            if (signal != null) {
                                return signal.getName();
                            }
                        }
                    }
                }
                return super.getToolTipText(event);
            }
        };
        return treeTable;
    }

    public ToolBar getTreePanel() {
        return treePanel;
    }

    private void initSignalSource()
    {
        // Get the signal tree of this design.
        signalSource = projectContext.getSignalManager().getSignalTree();
        collectSelectedSignals();
    }

    /**
     * Collects the signals of every controller bus that the planning model marks as selected.
     */
    private void collectSelectedSignals() {
        selectedSignals.clear();
        for (Bus2 bus : signalSource.getControllers(projectContext)) {
            for (Net signal : bus.getSignals()) {
                if (planningModel.isSelected(signal)) {
                    selectedSignals.add(signal);
                }
            }
        }
    }

    /**
     * Adds one top-level row per planning-model bank, labelled with the bank name and, when
     * present, its voltage text in parentheses. The voltage is lower-cased and its first letter
     * capitalised, so HIGH becomes "High".
     */
    private void buildTree() {
        String content = null;

        projectContext.getSelectedDevice();
        ArrayList<Bank> banks = planningModel.getBanks();
        ArrayList<String> allowedNames = this.getAllowedNames();

        for (Bank bank : banks) {
            content = bank.getName();
            String voltageString = bank.getVoltage();
            StringBuilder text = new StringBuilder(content);
            // hasText guards against an empty voltage, which would make substring(0, 1) throw.
            if (StringUtils3.hasText(voltageString)) {
                text.append(" (");
                // Capitalize: first letter upper case, the rest lower case
                voltageString=voltageString.toLowerCase();
                voltageString = voltageString.substring(0, 1).toUpperCase() + voltageString.substring(1);
                text.append(voltageString);
                text.append(")");
            }
            BankRow bankRow = new BankRow(treeModel, bank, text.toString());
            this.addRow((ExpandableDataRow) null, bankRow);

            ArrayList<ByteGroup> pointList = findMatchingPoints(bank);
            for (ByteGroup point : pointList) {
                Net signal = signalSource.getSignalGroup(projectContext, point);
                // The last argument is true when the byte group's name is missing from the
                // bank-bytes name list; rows built this way report isEnabled false to the tooltip,
                // editor and DRC code.
                this.addRow(bankRow, new SignalRow(treeModel, bank, point, signal, planningModel, !allowedNames.contains(point.getName())));
            }
        }
    }

    /**
     * For each assigned bit lane in order, adds the first byte group whose bit-lane names contain
     * that lane's name. The break stops the search at the first match, and each lane adds its own
     * match, so two assigned lanes in the same group add that group twice.
     */
    private ArrayList<ByteGroup> findMatchingPoints(Bank bank) {
        List<ByteGroup> pointList = bank.getByteGroups();
        ArrayList<ByteGroup> matchingPoints = new ArrayList<ByteGroup>();

        ArrayList<BitLane> assignedBitLanes = planningModel.getAssignedBitLanes(bank);
        for (BitLane bl : assignedBitLanes) {
            for (ByteGroup point : pointList) {
                if (point.getBitLanes().contains(bl.getName())) {
                    matchingPoints.add(point);
                    break;
                }
            }
        }

        return matchingPoints;
    }

    /**
     * Fills the list with every name known to the design's bank bytes; used to decide which
     * byte-group rows are created disabled.
     */
    private ArrayList<String> getAllowedNames() {
        BankBytes bankBytes = PortPlacer.getBankBytes(projectContext);
        ArrayList <String> allowedNames = new ArrayList<>();
        bankBytes.fillNames(allowedNames);
        return allowedNames;
    }

    /**
     * Builds the toolbar with collapse-all, expand-all and Show Signal Group buttons, laid out
     * with the "mig_tree_panel" layout key.
     */
    private ToolBar createTreePanel() {
        ToolBar ret = new ToolBar(
                "Advanced I/O Planner",
                this, designView);
        layoutToolBar(this, ret, this, "mig_tree_panel");
        // One action instance serves both buttons and tells them apart by action command.
        TreeExpandCollapseAction expandCollapseAction = new TreeExpandCollapseAction();
        String text = "Collapse All";
        ret.addButton("collapse_all",
                text,
                PAResourceItoN.NibbleGroupsTreeTablePanel_COLLAPSE_ALL,
                this,
                expandCollapseAction,
                dialogKey);
        text = "Expand All";
        ret.addButton("expand_all",
                text,
                PAResourceItoN.NibbleGroupsTreeTablePanel_EXPAND_ALL,
                this,
                expandCollapseAction,
                dialogKey);

        // SHOW_SIGNAL toggle button
        text = "Show Signal Group";
        ToolbarButton showSignalBtn = new ToolbarButton(
                text,
                PAResourceItoN.NibbleGroupsTreeTablePanel_SHOW_SIGNAL_GROUP);
        // Opens the signal chooser with no current signal and no byte group, so it is not tied to
        // any row.
        AbstractAction action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                SignalChooser signalChooser = new SignalChooser(
                        NibblePlannerDialog.this,
                        designView.getWindow(), null, null);
                signalChooser.showDialog();
            }
        };
        showSignalBtn.setAction(action);
        showSignalBtn.setIcon(Icons.BUSNET.getIcon());
        ret.addToolbarButton(showSignalBtn);

        return ret;
    }

    /**
     * Asks the planning model to place the signal group on the byte group; a non-empty return
     * value is an error text. The error dialog is queued with invokeLater so the current event,
     * such as the chooser closing, finishes first. The refresh runs whether or not an error
     * occurred.
     */
    public void applySignalGroup(Net signal, ByteGroup point) {
        String error = planningModel.assign(signal, point);
        if (StringUtils3.hasText(error)) {
            SwingUtilities.invokeLater(() -> {
                Dialogs.showMessage(NibblePlannerDialog.this,
                        error,
                        "Place Signal Group",
                        JOptionPane.ERROR_MESSAGE);
            });
        }
        refreshTarget.refresh();
    }

    /**
     * Removes the signal's placement and refreshes, without showing any error.
     */
    public void clearSignalGroup(Net signal) {
        planningModel.unassign(signal);
        refreshTarget.refresh();
    }

    protected void refreshRows() {
        refreshRowSignals();
    }

    /**
     * Runs a fresh DRC check for every signal row that has a signal. Enabled rows have their
     * message cleared first, while disabled rows keep theirs unless DRC replaces it. Each DRC
     * message overwrites the row's text and type, so the last one wins. Entries are gathered once
     * per distinct text across all rows: if two rows report the same text, only one entry is made.
     */
    public List<MessageEntry> buildResultList() {
        PortPlacer portPlacer = new PortPlacer();
        List<MessageEntry> logExporterList = new ArrayList<>();
        Set msgText = new HashSet();
        List<PlannerRow> listData = treeModel.getRows(true);
        for (PlannerRow plannerRow : listData) {
            if (plannerRow instanceof SignalRow) {
                SignalRow item = (SignalRow) plannerRow;
                if (item.isEnabled()) {
                    item.setMessage("");
                }
                Net signal = item.getSignal();
                if (signal != null) {
                    DrcResult result = portPlacer.runDrcCheck(projectContext, signal);
                    if (result.size() > 0) {
                        DrcIterator iterator = result.getIterator();
                        while (iterator.hasNext()) {
                            DrcMessage message = iterator.nextMessage();
                            String preamble = message.getText();
                            MessageTypes id = message.getType();
                            item.setMessage(preamble);
                            item.setMessageType(id);
                            if (!msgText.contains(preamble)) {
                                // Maps the DRC message type to the log type: error first, then
                                // warning, and unknown for anything else.
                                MessageType msgType = MessageType.unknown;
                                if (id.isError()) {
                                    msgType = MessageType.error;
                                } else if (id.isWarning()) {
                                    msgType = MessageType.warning;
                                }
                                MessageEntry message1 = new MessageEntry(" ", msgType);
                                message1.setMessage(preamble);
                                logExporterList.add(message1);
                                msgText.add(preamble);
                            }
                        }
                    }
                }
            }
        }
        return logExporterList;
    }

    /**
     * Re-reads each signal row's signal group from the signal tree using the row's byte group, so
     * that rows reflect assignments made since the last build.
     */
    private void refreshRowSignals() {
        List<PlannerRow> listData = treeModel.getRows(true);
        for (PlannerRow plannerRow : listData) {
            if (plannerRow instanceof SignalRow) {
                SignalRow item = (SignalRow) plannerRow;
                ByteGroup point = item.getByteGroup();
                Net signal = signalSource.getSignalGroup(projectContext, point);
                item.setSignal(signal);
            }
        }
    }

    /************** SWING EVENTS ********************/

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
    }

    @Override
    protected void customizePopupMenu(JPopupMenu popupMenu) {
    }

    /**
     * A signal row's own icon takes priority; when it has none, or the item is not a signal row,
     * the planning model supplies the icon.
     */
    @Override
    public Icon getRowIcon(SelectableObject item) {
        ExpandableDataRow row = findRow(item);
        Icon icon = null;
        if (row instanceof SignalRow) {
            icon = ((SignalRow)row).getIcon();
        }

        return icon != null? icon: planningModel.getIcon(item);
    }

    /**
     * Expands everything for the "expand_all" command; any other command, including a missing one,
     * collapses.
     */
    private class TreeExpandCollapseAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            if ("expand_all".equals(actionEvent.getActionCommand())) {
                expandAll();
            } else {
                collapseAll();
            }
        }
    }


    /******** SignalGroupCellRenderer *********************/
    public class SignalGroupCellRenderer extends StyledTableCellRenderer {
        private ObjectChooserBase editorPanel;

        public SignalGroupCellRenderer(ObjectChooserBase editorPanel) {
            this.editorPanel = editorPanel;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
            if (value != null) {
                Rectangle rect = table.getCellRect(rowIndex, vColIndex, false);
                // Trims the text in the middle to fit the cell, keeping 30 pixels free on the
                // right.
                String trimmedValue = TableUtils2.fitText(table, value.toString(), rect, new Insets(0, 0, 0, 30), TextLayout.Position.MIDDLE);
                editorPanel.setValue(trimmedValue);
            } else {
                editorPanel.setValue(value);
            }
            editorPanel.getTextField().setBorder(null);

            Row row = treeTable.getRowAt(rowIndex);
            // custom colour for the signal group based on error status
            SignalRow signalRow = (SignalRow) row;
            if (StringUtils3.hasText(signalRow.getMessage())
                    && signalRow.getMessageType() == MessageTypes.ERROR) {
                // The colour is only ever set to red, never reset; this works because createTable
                // builds a new panel for each cell request, so a cell without an error starts from
                // the panel's default colour.
                editorPanel.getTextField().setForeground(Color.RED);
            }
            return editorPanel;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {

            if (value != null) {
                Rectangle rect = table.getCellRect(rowIndex, vColIndex, false);
                String trimmedValue = TableUtils2.fitText(table, value.toString(), rect, new Insets(0, 0, 0, 30), TextLayout.Position.MIDDLE);
                editorPanel.setValue(trimmedValue);
            } else {
                editorPanel.setValue(value);
            }
            editorPanel.getTextField().setBorder(null);

            Row row = treeTable.getRowAt(rowIndex);
            // custom colour for the signal group based on error status
            SignalRow signalRow = (SignalRow) row;
            if (StringUtils3.hasText(signalRow.getMessage())
                    && signalRow.getMessageType() == MessageTypes.ERROR) {
                editorPanel.getTextField().setForeground(Color.RED);
            }

            return editorPanel;
        }

        @Override
        public Object getCellEditorValue() {
            // Returns whatever the panel currently holds, which may be the trimmed display text
            // rather than the full name.
            return editorPanel.getValue();
        }
    }

    /*********** SIGNAL GROUP EDITOR ******************/
    class SignalGroupEditor extends ObjectChooserBase {
        private SignalChooser signalChooser;
        private SignalRow rowItem;

        public SignalGroupEditor(Component parent, SignalRow signalRow, HResource title) {
            super(parent, title, false);
            this.rowItem = signalRow;

            getTextField().setBackground(Color.WHITE);
            this.setEnabled(signalRow.isEnabled());
        }

        @Override
        protected boolean confirmSelection() {
            // Opens a chooser preset to the row's current signal and byte group, and afterwards
            // selects that byte group in the design's selection manager.
            signalChooser = new SignalChooser(NibblePlannerDialog.this, designView.getWindow(),
                    rowItem.getSignal(), rowItem.getByteGroup());
            signalChooser.showDialog();

            // report a change only when the chooser's selection differs from the row's current signal group
            projectContext.getSelectionManager().select(rowItem.getByteGroup(),
                    NibblePlannerDialog.this);
            // Returns false only when the chooser's selection equals the row's current signal. For
            // example, picking the same group gives false, while picking nothing or a different
            // group gives true.
            return !(signalChooser.getSelectedSignal() != null &&
                    signalChooser.getSelectedSignal().equals(rowItem.getSignal()));
        }

        @Override
        protected String getObjectName() {
            // The name comes from the chooser's last selection; it is null before any chooser has
            // been opened or when nothing was picked.
            if (signalChooser != null && signalChooser.getSelectedSignal() != null) {
                return signalChooser.getSelectedSignal().getName();
            }
            return null;
        }

        /**
         * Expects confirmSelection to have created the chooser, since signalChooser is read
         * without a null check.
         */
        @Override
        public void onClose() {
            super.onClose();

            // stop signal editor
            if (treeTable.getCellEditor() != null) {
                treeTable.getCellEditor().stopCellEditing();
            }

            // record whether or not the assignment should be removed or updated
            if (rowItem.getSignal() != null && signalChooser.getSelectedSignal() == null) {
                clearSignalGroup(rowItem.getSignal());
            } else if( signalChooser.getSelectedSignal() != null && !signalChooser.getSelectedSignal().equals(rowItem.getSignal()) ) {
                applySignalGroup(signalChooser.getSelectedSignal(), rowItem.getByteGroup());
            }
        }
    }
}
