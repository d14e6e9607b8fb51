/*
 * Shows the block design's address paths as a sortable, filterable tree table and turns edits,
 * drops and menu choices into address commands. Paths are grouped by network, master block,
 * address space and master interface, with some paths gathered into named group rows. Building
 * starts by taking the network registry lock, tallying every shown path into a chain of NodeStats
 * objects, and then turning those tallies into rows according to the filter and grouping options
 * in AppSettings. Drag and drop goes through getChildNodes, which approves a target and shows a
 * hint popup, and then applySelection, which issues the commands. Row selection follows the view's
 * shared selection manager rather than the table's own state.
 */
package ui.views.systembuilder;

import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.bdcmd.BdTclCommands;
import ui.data.ObjectKind;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.Selection;
import ui.data.common.GroupNode;
import ui.data.common.artifact.ArtifactRef;
import ui.data.model.AddressBlock;
import ui.data.model.AddressNameRegistry;
import ui.data.model.AddressPath;
import ui.data.model.AddressSegment;
import ui.data.model.Automation;
import ui.data.model.BlockInstance;
import ui.data.model.BlockNode;
import ui.data.design.Network;
import ui.data.design.NetworkRegistry;
import ui.data.model.SystemModel;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.AppSettings;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.columns.ColumnModel;
import ui.utils.html.HtmlFormatter;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.views.tables.editors.ComboCellEditor;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.HeaderTipListener;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.utils.table.grid.renderers.InterfaceCellEditor;
import ui.utils.table.grid.renderers.wrappers.DecoratedCellRenderer;
import ui.utils.timer.ActionTimer;
import ui.views.renderers.CellRenderers;
import ui.views.systembuilder.AddressEditorPanel.AddrGroupOption;
import ui.views.systembuilder.address.AddressFormat;

/**
 * Base Address Editor TreeTablePane.
 * <p>
 * TreeTable that implements the address editing UI.
 */
public class AddressNetworkTreeTablePanel extends BaseTreePanel implements EventHandler2
{
    /**
     * Project passed to every address command this panel issues; taken from the view in the
     * constructor.
     */
    private Project project;
    /**
     * Owning view; supplies the block design, the selection manager, the busy and read-only flags
     * and the diagram panel.
     */
    private BlockDesignView context;
    /**
     * Per-network tallies from the last successful collection; rebuildTreeNodes turns these into
     * rows and computeTotals sums them.
     */
    private ArrayList<NetworkNode> networkNodes = new ArrayList<>();
    /**
     * Group row names. Group rows are found again by comparing their names with these strings, in
     * getChildNodes, applySelection, externalRow and groupRow, so a changed label changes which
     * drops are accepted.
     */
    private static String unassignedLabel = "Unassigned";
    private static String incompleteLabel = "Incomplete Paths";
    private static String excludedLabel = "Excluded";
    private static String internalLabel = "Internal";
    private static String externalLabel = "External Masters";

    /**
     * Set by collectNetworks when any shown, valid path has no assignment; only reset clears it,
     * so it must run before a rebuild.
     */
    private boolean hasUnassignedPaths = false;
    /**
     * Number of shown, valid, unassigned paths found by collectNetworks; like the flag above, it
     * is cleared only by reset.
     */
    private int unassignedCount;
    /**
     * Becomes true once any path passed to addPaths has slave addresses; rebuildTreeNodes then
     * shows the slave base and slave high columns. It stays true until reset clears it.
     */
    private boolean showExtendedColumns = false;
    /**
     * Slave blocks reached by more than one non-excluded path, for example one slave block mapped
     * by two masters; the set is passed to the copy-to-other-masters menu item.
     */
    private HashSet<AddressBlock> duplicatePaths = new HashSet<>();
    /**
     * Every slave block seen so far in addPaths, used to detect the second sighting that marks a
     * duplicate.
     */
    private ArrayList<AddressBlock> seenPaths = new ArrayList<>();
    private int pathCount = 0;
    /**
     * Hint popup shown while dragging over an accepted target, with its label; both are null when
     * no hint is shown.
     */
    private Popup tipPopup;
    private JToolTip tipLabel;
    /**
     * Last drag location in table coordinates, set by dragOver and used to place the hint popup.
     */
    private Point dropPoint;
    /**
     * Filter text kept by saveFilterText so that clearFilter and restoreFilter can remove it and
     * put it back.
     */
    private String savedFilterText;
    /**
     * Retry timer that exists only while rebuildTree is waiting for the network registry lock;
     * stopLockTimer clears it.
     */
    private ActionTimer lockTimer;
    /**
     * Shows a column's help text when the mouse moves over its header; the texts are registered by
     * applyColumnSpecs.
     */
    private HeaderTipListener headerMouseHandler;

    /**
     * Keys for master-block groups whose paths have no master block; NetworkNode.accumulate uses
     * EXTERNAL for external paths and INVALID for the rest.
     */
    private enum PathKind {
        
        BLOCK ("Block"),
        EXTERNAL ("External"),
        INVALID ("Invalid");

        private String m_name; 

        public static PathKind fromString(String source) {
            return PathKind.valueOf(PathKind.class, source);
        }

        PathKind(String name) {
            m_name = name;
        }
    }

    /**
     * Ctor.
     */
    public AddressNetworkTreeTablePanel(BlockDesignView context) {
        // The base class is set up first; it creates sortableTable through createTable, so the
        // table already exists when the header listener is added below.
        super(context, true, PAResourceAtoD.AddressNetworkTreeTablePanel_ADDRESS_NETWORK_TREE_TABLE_PANEL);

        String helpKey = "Address Network Tree Table Panel";
        project = context.getProject();
        this.context = context;
        this.headerMouseHandler = new HeaderTipListener();
        this.sortableTable.getTableHeader().addMouseMotionListener(this.headerMouseHandler);

        // Builds the empty model and fills it, which needs the table and its header handler that
        // were set up just above.
        createModel();
        RolloverTableUtils.install(getRolloverTable());

        // Registers this panel with the selection manager, the project and the application
        // settings so that handleEvent receives their events; only the settings option event is
        // handled below.
        context.getSelectionManager().addListener(this);
        project.addListener(this);
        enableDrag(true);
        enableDrop(true);

        AppSettings.getInstance().addListener(this);
        // Default to sort by name.
        setSortColumns(new int[]{0});
        // Sorts by the name column at start; setSortColumns alone only records the sort order, and
        // sortColumn applies it.
        sortableTable.sortColumn(0);
    }

    @Override
    protected void doubleClick() {
        // Double-clicking a row opens the path graph for the selected address path, when that
        // feature is on.
        openSelectedPath();
    }

    @Override
    protected Collection<SelectableObject> getChildNodes(SelectableObject groupNode) {

        SelectableObject selected = view.getSelectionManager().getSelectedObject();
        boolean selectionOK = false;

        if (selected instanceof AddressPath && ((AddressPath) selected).isValid() && ((AddressPath) selected).isMovable()) {
            selectionOK = true;
        }
        if (selectionOK) {
            AddressPath selectedAddrPath = (AddressPath) selected;

            if (groupNode instanceof AddressNameRegistry) {
                if (selectedAddrPath.getAddressSpace().equals(groupNode) &&
                        (!selectedAddrPath.isAssigned() || selectedAddrPath.isExcluded())) {
                    selectionOK = true;
                } else {
                    selectionOK = false;
                }
            } else if (groupNode instanceof GroupNode) {
                if (groupNode.getName().equals(excludedLabel) && !selectedAddrPath.isExcluded()) {
                    boolean showAddrspaces = AppSettings.getInstance().getBoolean(AddrGroupOption.SHOW_ADDRESS_SPACES.getKey(),
                            AddrGroupOption.SHOW_ADDRESS_SPACES.isShownByDefault());
                    if (showAddrspaces) {
                        // Compares with the first address space registered on the group; addPaths
                        // records the path's space on each Excluded group when it adds a path
                        // under it.
                        if (selectedAddrPath.getAddressSpace().equals(((GroupNode) groupNode).getAddressSpaces().iterator().next())) {
                            selectionOK = true;
                        } else {
                            selectionOK = false;
                        }
                    } else {
                        // With address-space rows hidden, an Excluded group can hold paths from
                        // several spaces, so the space is not checked.
                        selectionOK = true;
                    }
                } else {
                    selectionOK = false;
                }
            } else {
                // Ignore drag over interfaces and nets.
                selectionOK = false;
            }

        }

        // Hiding the hint on refusal keeps a stale popup from staying on screen after the pointer
        // leaves an accepted target.
        if (!selectionOK) {
            hideTooltip();
            return (null);
        }

        AddressNameRegistry addressSpace = null;
        boolean isExclude = false;

        ArrayList<SelectableObject> selectionList = new ArrayList<SelectableObject>();
        // Gathers every selected address path, not only the one checked above. The hint uses the
        // space and exclusion state of the last path in the loop.
        for (SelectableObject obj : getSelection().getSelectedObjects()) {
            if (obj instanceof AddressPath) {
                AddressPath path = (AddressPath) obj;
                addressSpace = path.getAddressSpace();
                isExclude = path.isExcluded();
                selectionList.add(path);
            }
        }
        if (selectionList.size() == 0) {
            hideTooltip();
            return (null);
        }

        // A drop on a group row can only be a drop on the Excluded group, since every other group
        // was refused above.
        showTooltip(addressSpace, groupNode instanceof GroupNode, isExclude);

        return (selectionList);
    }

    /**
     * Replaces any previous hint with one that says what a drop here would do: include in the
     * space when the dragged path is excluded, exclude when the target is a group row, and assign
     * otherwise. The text names the target address space.
     */
    private void showTooltip(AddressNameRegistry addressSpace, boolean isExGroup, boolean isExclude) {
        // hideTooltip clears dropPoint, so the last drag location is saved first and put back
        // afterwards.
        Point lastPoint = dropPoint;
        hideTooltip();
        dropPoint = lastPoint;

        tipLabel = tableComponent.createToolTip();

        if (isExclude) {
            String tipText = HResourceUtils.getDescription(PAResourceAtoD.AddressNetworkTreeTablePanel_INCLUDE_IN_ADDRESS_SPACE) + " " + SystemModel.formatAddressSpace(addressSpace);
            tipLabel.setTipText(tipText);
        } else if (isExGroup) {
            String tipText = HResourceUtils.getDescription(PAResourceAtoD.AddressNetworkTreeTablePanel_EXCLUDE_FROM_ADDRESS_SPACE) + " " + SystemModel.formatAddressSpace(addressSpace);
            tipLabel.setTipText(tipText);
        } else {
            String tipText = HResourceUtils.getDescription(PAResourceAtoD.AddressNetworkTreeTablePanel_ASSIGN_IN_ADDRESS_SPACE) + " " + SystemModel.formatAddressSpace(addressSpace);
            tipLabel.setTipText(tipText);
        }

        PopupFactory popupFactory = PopupFactory.getSharedInstance();
        Point p = tableComponent.getLocationOnScreen();

        // The popup is placed at the table's screen origin plus the drag point, moved 25 pixels
        // up. For a table at screen (100, 200) and a drag at (40, 60), the popup appears at (140,
        // 235).
        if (dropPoint != null) {
            p.x += dropPoint.x;
            p.y += dropPoint.y - 25;
            tipPopup = popupFactory.getPopup(sortableTable, tipLabel, p.x, p.y);
            tipPopup.show();
        } else {
            hideTooltip();
        }

    }

    /**
     * Clears the popup fields and the drop point only when a popup exists; without a popup,
     * dropPoint keeps its value.
     */
    private void hideTooltip() {
        if (tipPopup != null) {
            tipPopup.hide();
            tipLabel = null;
            tipPopup = null;
            dropPoint = null;
        }
    }

    @Override
    public void dragOver(DropTargetDragEvent dtde) {
        // The location is stored before the base class handles the event, which can reach
        // getChildNodes and showTooltip, so the hint is placed at the current point.
        dropPoint = dtde.getLocation();
        super.dragOver(dtde);
    }

    @Override
    protected void applySelection(SelectableObject groupNode, Collection<SelectableObject> selectionList) {

        hideTooltip();

        if (context.isBusy()) {
            return;
        }

        boolean isAddrspace = false;
        boolean isExclusion = false;

        if (groupNode instanceof AddressNameRegistry) {
            isAddrspace = true;
        }
        if (groupNode instanceof GroupNode && groupNode.getName().equals(excludedLabel)) {
            isExclusion = true;
        }
        if (!isAddrspace && !isExclusion) {
            return;
        }

        // masterSpace and slave are filled in step, so index i of each names the address space and
        // slave block of the same path.
        ArrayList<AddressNameRegistry> masterSpace = new ArrayList<AddressNameRegistry>();
        ArrayList<AddressBlock> slave = new ArrayList<AddressBlock>();
        ArrayList<AddressBlock> unassignedSelection = new ArrayList<AddressBlock>();
        ArrayList<AddressSegment> excludedSelection = new ArrayList<AddressSegment>();
        ArrayList<AddressSegment> assignedSelection = new ArrayList<AddressSegment>();

        for (SelectableObject obj : selectionList) {
            if (obj instanceof AddressPath) {
                AddressPath path = (AddressPath) obj;

                // ignore internal
                if (path.isInternal()) {
                    // Internal paths are never assigned, included or excluded by a drop.
                    continue;
                }

                AddressSegment addrSegment = path.getSegment();
                // A path without a segment has no assignment yet. On an address space it is
                // assigned if it can be; on the Excluded group its whole slave block is excluded
                // from its space.
                if (addrSegment == null) {
                    if (isAddrspace && path.canAssign()) {
                        unassignedSelection.add(path.getSlaveBlock());
                    }
                    if (isExclusion) {
                        masterSpace.add(path.getAddressSpace());
                        slave.add(path.getSlaveBlock());
                    }
                } else {
                    // A path with a segment is included again only if it is currently excluded,
                    // and excluded only if it is not, so a drop that would change nothing adds no
                    // item to the batch.
                    if (isAddrspace && addrSegment.isExcluded() ) {
                        assignedSelection.add(addrSegment);
                    }
                    if (isExclusion && !addrSegment.isExcluded() ) {
                        excludedSelection.add(addrSegment);
                    }
                }
            }
        }

        BdTclCommands cmd = null;

        if (unassignedSelection.size() > 0) {
            cmd.assignAddressSegments(project, context.getBlockDesign(), unassignedSelection);
        }

        if (assignedSelection.size() > 0) {
            cmd.includeAddrSegments(project, context.getBlockDesign(), assignedSelection);
        }

        if (excludedSelection.size() > 0) {
            cmd.excludeAddrSegments(project, context.getBlockDesign(), excludedSelection);
        }

        if (masterSpace.size() > 0 && slave.size() > 0) {
            cmd.excludeAddrBlocks(project, context.getBlockDesign(), masterSpace, slave);
        }

    }

    public boolean hasUnassignedPaths() {
        return hasUnassignedPaths;
    }

    public int getUnassignedCount() {
        return unassignedCount;
    }

    protected void reloadView() {
        // Clears everything and rebuilds with all rows expanded and a full table refresh.
        reset(true, true);
    }

    /**
     * Paints the rows again after the objects they show changed; rows are not rebuilt.
     */
    public void refreshRows() {
        if (treeModel.getRowCount() > 0) {
            treeModel.fireTableRowsUpdated(0, treeModel.getRowCount() - 1);
        }
        sortableTable.repaint();
    }

    public void refreshFilter() {
        // Resets the expansion state kept by the tree model.
        treeModel.resetExpandState();
    }

    @Override
    protected SortableTable createTable() {
        sortableTable = new TreeTable2(getResource()) {
            // Proxy model that performs correct comparison in sort for
            // hex address strings.
            @Override
            protected ISortableTableModel createSortableTableModel(TableModel model) {
                return new SortableTreeTableModel(model) {
                    @Override
                    protected Comparator getComparator(int columnIndex) {
                        Comparator comparator = null;
                        // Address columns hold hex text, so they are compared by parsed value. For
                        // cells holding 1000 and 200 in hex, text order puts 1000 first, while the
                        // parsed values 4096 and 512 sort the other way.
                        if (columnIndex == AddressTableModel.COL_MASTER_HIGH || columnIndex == AddressTableModel.COL_MASTER_BASE) {
                            comparator = Comparator.comparing(object -> AddressFormat.parseHex((String) object));
                        } else {
                            comparator = super.getComparator(columnIndex);
                        }
                        return comparator;
                    }
                };
            }

            @Override
            public void autoResize() {
                // Rows are expanded before fitting so that the widths cover nested rows too; the
                // name column then gets a fixed scaled width, and the master base column gains
                // room for an icon.
                expandAll();
                TableUtils2.autoFitColumns(this);
                TableColumn col = sortableTable.getColumnModel().getColumn(0);
                col.setPreferredWidth(SwingUtils.scale(400.0F));
                col = sortableTable.getColumnModel().getColumn(AddressTableModel.COL_MASTER_BASE);
                col.setPreferredWidth(col.getPreferredWidth() + Icons.getIconWidth());
            }

            // A path counts as locked when it has a segment whose lock type is anything other than
            // "none". Locked paths are drawn disabled and refuse the base, range and interface
            // editors; the lock column stays editable so the lock can be changed back.
            private boolean hasDefinedSegment(SelectableObject treeObj) {
                if (treeObj instanceof AddressPath) {
                    return (((AddressPath) treeObj).getSegment() != null && !"none".equalsIgnoreCase(((AddressPath) treeObj).getSegment().getLockType()));
                }
                return false;
            }

            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // convert to actual model column/row.
                int actualColumn = TableModelWrapperUtils.getActualColumnAt(sortableTable.getModel(), sortableTable.convertColumnIndexToModel(column), treeModel);
                row = TableModelWrapperUtils.getActualRowAt(sortableTable.getModel(), sortableTable.convertRowIndexToModel(row), treeModel);
                SelectableObject treeObj = getObjectAtRow(row);
                boolean hasDefinedAssigned = hasDefinedSegment(treeObj);
                // A new renderer is built on each call and chosen by column; columns with no case
                // keep this plain renderer.
                TableCellRenderer cellRenderer = new CellRenderer(AddressNetworkTreeTablePanel.this);

                switch (actualColumn) {
                    case AddressTableModel.COL_NAME:
                        cellRenderer = new StyledLabelRenderer(AddressNetworkTreeTablePanel.this) {
                            @Override
                            public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected, boolean hasFocus,int row, int column) {
                                if (treeObj instanceof AddressPath && (((AddressPath) treeObj).isExcluded() || hasDefinedAssigned)) {
                                    setEnabled(false); // Excluded or locked paths cannot be changed.
                                }
                                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            }
                        };
                        break;
                    case AddressTableModel.COL_INTERFACE:
                        if (treeObj instanceof AddressPath) {
                            // Excluded or locked paths keep the plain renderer, drawn disabled,
                            // rather than the interface editor used as a renderer.
                            if (((AddressPath) treeObj).isExcluded() || hasDefinedAssigned) {
                                ((JComponent) cellRenderer).setEnabled(false); // Excluded or locked paths cannot be changed.
                                break;
                            }
                            cellRenderer = new InterfaceCellEditor(view.getSelectionManager());
                        }
                        break;
                    case AddressTableModel.COL_MASTER_BASE:
                        cellRenderer = new CellRenderers.HexCellRenderer() {
                            @Override
                            public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected, boolean hasFocus,int row, int column) {
                                Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                cellComponent.setFont(SwingUtils.getMonospacedFont());
                                // The row is resolved again from the row passed to the renderer,
                                // so the row object is the one being painted.
                                row = TableModelWrapperUtils.getActualRowAt(sortableTable.getModel(), sortableTable.convertRowIndexToModel(row), treeModel);
                                SelectableObject treeObj = getObjectAtRow(row);
                                if (treeObj instanceof AddressPath) {
                                    // Internal, excluded and locked paths are greyed out.
                                    // Otherwise an assigned path with a warning is drawn in red,
                                    // and getToolTipText shows the warning text for this column.
                                    if (((AddressPath) treeObj).isInternal() || ((AddressPath) treeObj).isExcluded() || hasDefinedAssigned) {
                                        cellComponent.setEnabled(false);
                                    } else if (((AddressPath) treeObj).getSegment() != null) {
                                        if (StringUtils3.isNotEmpty(((AddressPath) treeObj).getWarning())) {
                                            cellComponent.setForeground(Color.RED);
                                        }
                                    }
                                }
                                return cellComponent;
                            }
                        };
                        break;
                    case AddressTableModel.COL_RANGE:
                        cellRenderer = new DecoratedCellRenderer(new CellRenderer(AddressNetworkTreeTablePanel.this)) {
                            @Override
                            public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected, boolean hasFocus,int row, int column) {
                                Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                if (treeObj instanceof AddressPath) {
                                    if (((AddressPath) treeObj).isInternal() || ((AddressPath) treeObj).isExcluded() || hasDefinedAssigned) {
                                        getInnerComponent().setEnabled(false);
                                    } else if (((AddressPath) treeObj).getSegment() != null) {
                                        if (StringUtils3.isNotEmpty(((AddressPath) treeObj).getWarning())) {
                                            getInnerComponent().setForeground(Color.RED);
                                        }
                                    }
                                }
                                return cellComponent;
                            }
                        };
                        break;
                    case AddressTableModel.COL_MASTER_HIGH:
                        cellRenderer = new CellRenderer(AddressNetworkTreeTablePanel.this) {
                            @Override
                            public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected, boolean hasFocus,int row, int column) {
                                Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                if (treeObj instanceof AddressPath && (((AddressPath) treeObj).isInternal() || ((AddressPath) treeObj).isExcluded() || hasDefinedAssigned)) {
                                    cellComponent.setEnabled(false);
                                }
                                cellComponent.setFont(SwingUtils.getMonospacedFont());
                                return cellComponent;
                            }
                        };
                        break;
                    case AddressTableModel.COL_SLAVE_BASE:
                    case AddressTableModel.COL_SLAVE_HIGH:
                        cellRenderer = new CellRenderer(AddressNetworkTreeTablePanel.this) {
                            @Override
                            public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected, boolean hasFocus,int row, int column) {
                                Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                cellComponent.setFont(SwingUtils.getMonospacedFont());
                                // Slave address columns are also greyed when the path has no slave
                                // addresses.
                                if (treeObj instanceof AddressPath && (((AddressPath) treeObj).isInternal() || ((AddressPath) treeObj).isExcluded() || !((AddressPath) treeObj).hasSlaveAddresses() || hasDefinedAssigned)) {
                                    cellComponent.setEnabled(false);
                                }
                                return cellComponent;
                            }
                        };
                        break;
                    case AddressTableModel.COL_LOCK:
                        cellRenderer = new CellRenderers.ConnectorCellRenderer();
                        break;
                    default:
                        break;
                }

                // apply expandable/collapse icon.
                if (column == getExpandableColumnViewIndex()) {
                    TreeTableCellRenderer treeTableCellRenderer = (TreeTableCellRenderer) createCellRenderer();
                    treeTableCellRenderer.setActualCellRenderer(cellRenderer);
                    cellRenderer = treeTableCellRenderer;
                }
                else {
                    // On other columns every cell of an excluded path row is drawn disabled,
                    // whichever renderer was chosen.
                    if (treeObj instanceof AddressPath && cellRenderer instanceof JComponent && ((AddressPath) treeObj).isExcluded()) {
                        ((JComponent)cellRenderer).setEnabled(false);
                    }
                }
                return cellRenderer;
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                column = TableModelWrapperUtils.getActualColumnAt(sortableTable.getModel(), sortableTable.convertColumnIndexToModel(column), treeModel);
                row = TableModelWrapperUtils.getActualRowAt(sortableTable.getModel(), sortableTable.convertRowIndexToModel(row), treeModel);
                SelectableObject groupNode = getObjectAtRow(row);
                boolean hasDefinedAssigned = hasDefinedSegment(groupNode);
                if (column == AddressTableModel.COL_MASTER_BASE && !hasDefinedAssigned) {
                    return new StringCellEditor();
                } else if (column == AddressTableModel.COL_RANGE && !hasDefinedAssigned) {
                    RangeCellEditor rangeEditor = new RangeCellEditor();
                    rangeEditor.setComboEditable(true);
                    return rangeEditor;
                } else if (column == AddressTableModel.COL_INTERFACE && !hasDefinedAssigned) {
                    if (groupNode instanceof AddressPath) {
                        // Excluded paths get the column's default editor instead of the interface
                        // editor.
                        if (((AddressPath) groupNode).isExcluded()) {
                            return super.getColumnEditor(column);
                        }
                        return new InterfaceCellEditor(view.getSelectionManager());
                    }
                } else if (column == AddressTableModel.COL_LOCK) {
                    LockCellEditor lockEditor = new LockCellEditor();
                    lockEditor.setComboEditable(false);
                    return lockEditor;
                }
                return super.getColumnEditor(column);
            }

            @Override
            public String getToolTipText(MouseEvent event) {
                int actColumn = columnAtPoint(event.getPoint());
                // columnAtPoint gives a view index; the column model turns it into the model index
                // that the constants use.
                actColumn = sortableTable.getColumnModel().getColumn(actColumn).getModelIndex();
                int row = rowAtPoint(event.getPoint());
                Row tableRow = sortableTable.getRowAt(row);
                if (tableRow instanceof AddressRowNode) {
                    SelectableObject obj = ((AddressRowNode) tableRow).getData();
                    if (obj instanceof AddressPath) {
                        if (((AddressPath) obj).getSegment() != null) {
                            String warning = ((AddressPath) obj).getWarning();
                            if (StringUtils3.isNotEmpty(warning)) {
                                warning = HtmlFormatter.toHtml(StringUtils3.wrap(warning, 100));
                                if (actColumn == AddressTableModel.COL_MASTER_BASE || actColumn == AddressTableModel.COL_RANGE) {
                                    return warning;
                                }
                            }
                        }
                        if (!((AddressPath) obj).isValid()) {
                            String warning = ((AddressPath) obj).getInvalidReason();
                            if (StringUtils3.isNotEmpty(warning)) {
                                warning = HtmlFormatter.toHtml(StringUtils3.wrap(warning, 100));
                                if (actColumn == AddressTableModel.COL_NAME) {
                                    return warning;
                                }
                            }
                        }
                    }
                }

                return super.getToolTipText(event);
            }
        };

        return sortableTable;
    }

    @Override
    protected ListSelectionModel createSelectionModel() {
        // Row selection is computed from the shared selection rather than stored in the table; see
        // AssignedRowSelectionModel.
        return new AssignedRowSelectionModel(sortableTable);
    }


    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
        sortableTable.setSelectionModel(new SelectionBase(sortableTable) {
            @Override
            public boolean isSelectedIndex(int trRow) {
                boolean found = false;
                Selection selection = getSelection();
                if (selection != null) {
                    JTable table = tableRef.get();
                    if (table != null && trRow >= 0 && trRow < table.getRowCount()) {
                        SelectableObject obj = getObjectAtViewRow(trRow);
                        if(obj instanceof BlockInstance) {
                            BlockInstance iSource = (BlockInstance) obj;
                            // A block instance counts as selected only when it is selected
                            // directly; an indirect selection, such as one that comes from another
                            // object, does not light up its row.
                            found = selection.isSelected(iSource) ? !selection.isIndirect(iSource) : false;
                        } else {
                            found = obj != null ? selection.isSelected(obj) : false;
                        }
                    }
                }
                return isHighlighted(trRow) || found;
            }
        });
        repaint();

    }

    @Override
    public void dragExit(DropTargetEvent dte) {
        sortableTable.setSelectionModel(new AssignedRowSelectionModel(sortableTable));
        repaint();
    }

    @Override
    protected void onDrop(DropTargetDropEvent dtde, boolean isDrop) {
        tableComponent.setSelectionModel(new AssignedRowSelectionModel(tableComponent));
        draggedRow = null;
        draggedObject = null;
        dtde.dropComplete(isDrop);
        repaint();
    }

    private void createModel() {
        // The model starts empty and is installed before the registry refresh and the first build,
        // so rebuildTree has a model to fill.
        treeModel = new AddressTableModel(new ArrayList<>());
        setTreeModel(treeModel);

        SystemModel blockDesign = context.getBlockDesign();
        if (blockDesign != null) {
            NetworkRegistry nr = blockDesign.getNetworkRegistry();
            nr.refresh();
        }

        rebuildTree(true, false);

        // Only the lock column gets a header help text.
        List<ColumnSpec> columnSpecs = new ArrayList<>();
        columnSpecs.add(new ColumnSpec(AddressTableModel.COL_LOCK, AddressTableModel.lockHelpText));
        applyColumnSpecs(columnSpecs);
    }


    /**
     * Clears the table and rebuilds it from the block design.
     */
    public void reset(boolean expandTree, boolean refreshTable) {
        // Clears the rows and everything that addPaths and collectNetworks accumulate, so the
        // rebuilt table and its counts start from zero instead of adding to the last build.
        treeModel.clear();
        hasUnassignedPaths = false;
        unassignedCount = 0;
        showExtendedColumns = false;
        seenPaths.clear();
        duplicatePaths.clear();
        rebuildTree(expandTree, refreshTable);
    }

    /**
     * Takes the network registry lock without waiting. If it is free, the networks are tallied and
     * the rows built at once. If it is busy, a timer retries until the lock is free, then stops
     * itself and does the same work. While a retry timer is pending, further calls do nothing, and
     * the pending retry uses the options of the call that created it. Without a block design
     * nothing happens.
     */
    private void rebuildTree(boolean expandTree, boolean refreshTable) {
        ArrayList<NetworkNode> nodes = new ArrayList<>();
        SystemModel blockDesign = context.getBlockDesign();
        if (blockDesign != null) {
            NetworkRegistry nr = blockDesign.getNetworkRegistry();
            if (nr.tryLock()) {
                collectNetworks(nr, nodes);
                applyRows(nodes, expandTree, refreshTable);
                // The lock is released only after the rows have been built from the registry's
                // networks.
                nr.unlock();
            } else {
                if (lockTimer == null) {
                    // Retry until the network lock can be acquired.
                    lockTimer = new ActionTimer(300, true, true, "Acquire Network Lock.") {
                        @Override
                        public void timerActionPerformed() {
                            if (nr.tryLock()) {
                                stopLockTimer();
                                collectNetworks(nr, nodes);
                                applyRows(nodes, expandTree, refreshTable);
                                nr.unlock();
                            }
                        }
                    };
                }
            }
        }
    }

    /**
     * Installs the new tallies, rebuilds the rows from them, expands or collapses everything,
     * optionally tells the table that all its data changed, and then applies the selection again.
     */
    private void applyRows(ArrayList<NetworkNode> nodes, boolean expandTree, boolean refreshTable) {
        networkNodes.clear();
        networkNodes.addAll(nodes);

        rebuildTreeNodes();
        if (expandTree) {
            expandAll();
        } else {
            collapseAll();
        }
        if (refreshTable) {
            treeModel.fireTableDataChanged();
        }
        restoreSelection();
    }

    private void restoreSelection() {
        // The selected row indexes are read once, before the loop changes the selection.
        int[] selectedRows = sortableTable.getSelectedRows();
        // Re-apply the selection of each selected row.
        for (int row : selectedRows) {
            if (row >= 0) {
                sortableTable.removeSelectedRow(sortableTable.getRowAt(row));
                sortableTable.setSelectedRow(sortableTable.getRowAt(row));
            }
        }
    }

    /**
     * Makes one NetworkNode per network returned by the registry, even one with no shown paths;
     * such a node has zero counts and matchesFilter later drops it. Only paths marked shown are
     * tallied.
     */
    private void collectNetworks(NetworkRegistry nr, ArrayList<NetworkNode> nodes) {
        for (Network net : nr.getNetworks(false)) {
            NetworkNode networkNode = new NetworkNode(net);
            for (AddressPath path : net.getAddressPaths()) {
                if (path.isShown()) {
                    if (path.isValid() && !path.isAssigned()) {
                        hasUnassignedPaths = true;
                        unassignedCount++;
                    }
                    networkNode.accumulate(path);
                }
            }
            nodes.add(networkNode);
        }
    }

    /**
     * Stops and forgets the retry timer so that rebuildTree can create a new one later.
     */
    private void stopLockTimer() {
        if (lockTimer != null) {
            lockTimer.stop();
            lockTimer = null;
        }
    }

    /**
     * Adds up the five counts of all networks from the last collection. It counts every shown
     * path, whatever the filter options, because the counts are taken before filtering.
     */
    protected Totals computeTotals() {
        Totals totals = new Totals(0, 0, 0, 0, 0);
        for (NetworkNode networkNode : networkNodes) {
            totals.setAssignedCount(totals.getAssignedCount() + networkNode.getAssignedCount());
            totals.setUnconnectedCount(totals.getUnconnectedCount() + networkNode.getUnconnectedCount());
            totals.setExcludedCount(totals.getExcludedCount() + networkNode.getExcludedCount());
            totals.setInternalCount(totals.getInternalCount() + networkNode.getInternalCount());
            totals.setIncompleteCount(totals.getIncompleteCount() + networkNode.getIncompleteCount());
        }
        return totals;
    }

    /**
     * A node passes when at least one of its path categories has a count above zero and is
     * switched on. For example, with the defaults, a node whose only paths are internal fails,
     * because internal paths are hidden by default.
     */
    private boolean matchesFilter(NodeStats stats) {
        boolean showAssignedPaths = AppSettings.getInstance().getBoolean("RSB_ADDRESS_EDITOR_SHOW_ASSIGNED_PATHS", true);
        boolean showUnassignedPaths = AppSettings.getInstance().getBoolean("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_PATHS", true);
        boolean showExcludedPaths = AppSettings.getInstance().getBoolean("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_PATHS", true);
        boolean showInternalPaths = AppSettings.getInstance().getBoolean("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_PATHS", false);
        boolean showIncompletePaths = AppSettings.getInstance().getBoolean("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_PATHS", true);

        if ((showAssignedPaths && stats.hasAssigned()) ||
            (showUnassignedPaths && stats.hasUnconnected()) ||
            (showExcludedPaths && stats.hasExcluded()) ||
            (showInternalPaths && stats.hasInternal()) ||
            (showIncompletePaths && stats.hasIncomplete())
            ) {
            return true;
        }
        return false;
    }

    /**
     * Turns the tallies into rows, level by level: network, master block, address space, master
     * interface, then paths. Each level has its own show option. When a level is hidden or
     * invalid, its children are added to the nearest shown ancestor row; when that is the network
     * level, they go to the root. Nodes that fail matchesFilter are skipped with all their
     * children.
     */
    private void rebuildTreeNodes() {
        clearRows();

        boolean showAssignedPaths = AppSettings.getInstance().getBoolean("RSB_ADDRESS_EDITOR_SHOW_ASSIGNED_PATHS", true);
        boolean showUnassignedPaths = AppSettings.getInstance().getBoolean("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_PATHS", true);
        boolean showExcludedPaths = AppSettings.getInstance().getBoolean("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_PATHS", true);
        boolean showInternalPaths = AppSettings.getInstance().getBoolean("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_PATHS", false);
        boolean showIncompletePaths = AppSettings.getInstance().getBoolean("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_PATHS", true);

        // With all five path categories off, the table stays empty, and the group counts, the
        // column visibility and onRowsUpdated are not updated.
        if (!(showAssignedPaths ||
              showUnassignedPaths ||
              showExcludedPaths ||
              showInternalPaths ||
              showIncompletePaths)) {
            return;
        }

        for (NetworkNode networkNode : networkNodes) {
            if (!matchesFilter(networkNode)) {
                continue;
            }

            AppSettings appSettings = AppSettings.getInstance();
            boolean showNets = appSettings.getBoolean(AddrGroupOption.SHOW_NETWORKS.getKey(),
                    AddrGroupOption.SHOW_NETWORKS.isShownByDefault());
            AddressRowNode networkRowNode = null;
            if (showNets) {
                AddressRowNode treeRow = new AddressRowNode(treeModel, networkNode.getNetwork());
                addRow(null, treeRow);
                networkRowNode = treeRow;
            }

            for (MasterBlockNode masterBlockNode : networkNode.getMasterBlocks()) {
                if (!matchesFilter(masterBlockNode)) {
                    continue;
                }

                boolean showMasters = appSettings.getBoolean(AddrGroupOption.SHOW_MASTER_BLOCKS.getKey(),
                        AddrGroupOption.SHOW_MASTER_BLOCKS.isShownByDefault());
                // Starts from the network row, which is null when networks are hidden; null means
                // the root in addRow and the find-or-create helpers.
                AddressRowNode masterBlockRow = networkRowNode;
                if (showMasters && masterBlockNode.isValid()) {
                    AddressRowNode treeRow;
                    // A master block reuses an existing row for the same block under the same
                    // parent. Any other key, such as EXTERNAL, goes into the shared External
                    // Masters group row. A node keyed INVALID gets no row of its own.
                    if (masterBlockNode.getKey() instanceof BlockNode) {
                        treeRow = masterBlockRow(networkRowNode, (BlockNode) masterBlockNode.getKey());
                    } else {
                        treeRow = externalRow(networkRowNode);
                    }
                    masterBlockRow = treeRow;
                }    

                AddressRowNode addressSpaceRow = masterBlockRow;
                for (AddressSpaceNode addressSpaceNode : masterBlockNode.getAddressSpaces()) {
                    if (!matchesFilter(addressSpaceNode)) {
                        continue;
                    }
                    boolean showAddSpaces = appSettings.getBoolean(AddrGroupOption.SHOW_ADDRESS_SPACES.getKey(),
                            AddrGroupOption.SHOW_ADDRESS_SPACES.isShownByDefault());
                    AddressRowNode addrSpaceRow = addressSpaceRow;
                    if (showAddSpaces && addressSpaceNode.isValid()) {
                        AddressRowNode treeRow = new AddressRowNode(treeModel, addressSpaceNode.getAddressSpace());
                        addRow(addressSpaceRow, treeRow);
                        addrSpaceRow = treeRow;
                    }

                    AddressRowNode masterInterfaceRow = addrSpaceRow;
                    for (MasterInterfaceNode masterInterfaceNode : addressSpaceNode.getMasterInterfaces()) {
                        if (!matchesFilter(masterInterfaceNode)) {
                            continue;
                        }
                        boolean showIntface = appSettings.getBoolean(AddrGroupOption.SHOW_MASTER_INTERFACES.getKey(),
                                AddrGroupOption.SHOW_MASTER_INTERFACES.isShownByDefault());
                        AddressRowNode masterIntfaceRow = masterInterfaceRow;
                        if (showIntface && masterInterfaceNode.isValid()) {
                            AddressRowNode treeRow = new AddressRowNode(treeModel, masterInterfaceNode.getMasterInterface());
                            addRow(masterInterfaceRow, treeRow);
                            masterIntfaceRow = treeRow;
                        }

                        addPaths(masterInterfaceNode.getPaths(), masterIntfaceRow);
                    }
                }
            }
        }

        // Each group row stores how many children it has, so its label can show the count, for
        // example "Unassigned (3)".
        for (Object row : treeModel.getRows(true)) {
            if (row instanceof AddressRowNode) {
                AddressRowNode treeRow = (AddressRowNode) row;
                if (treeRow.getData() instanceof GroupNode) {
                    int childrenCount = treeRow.getChildrenCount();
                    ((GroupNode) treeRow.getData()).setCount(childrenCount);
                }
            }
        }

        // The slave address columns are shown only when at least one path added so far has slave
        // addresses.
        if (!showExtendedColumns) {
            TableColumnChooser.hideColumn(sortableTable, AddressTableModel.COL_SLAVE_BASE);
            TableColumnChooser.hideColumn(sortableTable, AddressTableModel.COL_SLAVE_HIGH);
        } else {
            TableColumnChooser.showAllColumns(sortableTable);
        }

        onRowsUpdated(true);
    }

    /**
     * Adds one row per path under the given parent, choosing a category by the first check that
     * passes: incomplete, internal, excluded, unassigned, assigned. Each check also needs its own
     * show option, so a path whose first category is switched off is tested against the later
     * ones, and a path that matches none gets no row. A category with its group option on goes
     * into a named group row under the parent; otherwise its row is attached directly. Duplicate
     * tracking and the extended-column flag are updated for every path, whether or not it gets a
     * row.
     */
    private void addPaths(ArrayList<AddressPath> paths, AddressRowNode masterInterfaceRow) {

        AppSettings appSettings = AppSettings.getInstance();

        boolean showAssignedPaths = appSettings.getBoolean("RSB_ADDRESS_EDITOR_SHOW_ASSIGNED_PATHS", true);
        boolean showUnassignedPaths = appSettings.getBoolean("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_PATHS", true);
        boolean showExcludedPaths = appSettings.getBoolean("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_PATHS", true);
        boolean showInternalPaths = appSettings.getBoolean("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_PATHS", false);
        boolean showIncompletePaths = appSettings.getBoolean("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_PATHS", true);
        boolean showUnassignedPathsGroup = appSettings.getBoolean(AddrGroupOption.SHOW_UNASSIGNED_GROUPS.getKey(),
                AddrGroupOption.SHOW_UNASSIGNED_GROUPS.isShownByDefault());
        boolean showExcludedPathsGroup= appSettings.getBoolean(AddrGroupOption.SHOW_EXCLUDED_GROUPS.getKey(),
                AddrGroupOption.SHOW_EXCLUDED_GROUPS.isShownByDefault());
        boolean showInternalPathsGroup = appSettings.getBoolean(AddrGroupOption.SHOW_INTERNAL_GROUPS.getKey(),
                AddrGroupOption.SHOW_INTERNAL_GROUPS.isShownByDefault());
        boolean showIncompletePathsGroup = appSettings.getBoolean(AddrGroupOption.SHOW_UNCONNECTED_GROUPS.getKey(),
                AddrGroupOption.SHOW_UNCONNECTED_GROUPS.isShownByDefault());

        for (AddressPath path : paths) {
            AddressRowNode treeRow = new AddressRowNode(treeModel, path);
            // An invalid path is skipped entirely when incomplete paths are hidden.
            if (showIncompletePaths || path.isValid()) {
                if (showIncompletePaths && !path.isValid()) {
                    if (showIncompletePathsGroup) {
                        AddressRowNode groupRow = groupRow(masterInterfaceRow, incompleteLabel);
                        addRow(groupRow, treeRow);
                    } else {
                        attachRow(masterInterfaceRow, treeRow);
                    }
                } else if (showInternalPaths && path.isInternal()) {
                    if (showInternalPathsGroup) {
                        AddressRowNode groupRow = groupRow(masterInterfaceRow, internalLabel);
                        addRow(groupRow, treeRow);
                    } else {
                        attachRow(masterInterfaceRow, treeRow);
                    }
                } else if (showExcludedPaths && path.isExcluded()) {
                    if (showExcludedPathsGroup) {
                        AddressRowNode groupRow = groupRow(masterInterfaceRow, excludedLabel);
                        ((GroupNode) groupRow.getData()).addAddressSpace(path.getAddressSpace());
                        addRow(groupRow, treeRow);
                    } else {
                        attachRow(masterInterfaceRow, treeRow);
                    }
                } else if (showUnassignedPaths && !path.isAssigned()) {
                    if (showUnassignedPathsGroup) {
                        AddressRowNode groupRow = groupRow(masterInterfaceRow, unassignedLabel);
                        addRow(groupRow, treeRow);
                    } else {
                        attachRow(masterInterfaceRow, treeRow);
                    }
                } else if (showAssignedPaths && path.isAssigned() && !path.isExcluded()) {
                    attachRow(masterInterfaceRow, treeRow);
                }
            }
            // Excluded paths are not counted as duplicates. The second non-excluded path to the
            // same slave block marks that block, and any later ones change nothing, since the set
            // ignores repeats.
            if (!path.isExcluded()) {
                if (seenPaths.contains(path.getSlaveBlock())) {
                    duplicatePaths.add(path.getSlaveBlock());
                } else {
                    seenPaths.add(path.getSlaveBlock());
                }
            }

            showExtendedColumns = showExtendedColumns || path.hasSlaveAddresses();
        }
    }

    /**
     * Keeps direct path rows ahead of group rows. If the parent's children are [pathA, Unassigned
     * group], a new path is inserted at index 1, before the group; with no group child, the row is
     * simply appended.
     */
    private void attachRow(AddressRowNode parentRow, AddressRowNode treeRow) {
        // Insert before the first group row, if any.
        int sort = indexOfGroup(parentRow);
        if (sort == -1) {
            addRow(parentRow, treeRow);
        } else {
            if (parentRow != null) {
                insertRow(parentRow, treeRow, sort);
            } else {
                insertRootRow(treeRow, sort, true);
            }
        }
    }

    /**
     * Returns the child index of the first group row under the parent, or under the root when the
     * parent is null, or -1 when there is none.
     */
    private int indexOfGroup(AddressRowNode parentRow) {
        List groupChildren;
        if (parentRow != null) {
            groupChildren = parentRow.getChildren();
        } else {
            groupChildren = ((Expandable) treeModel.getRoot()).getChildren();
        }
        for (Object row : groupChildren) {
            if (row instanceof AddressRowNode) {
                AddressRowNode treeRow = (AddressRowNode) row;
                if (treeRow.getData() instanceof GroupNode) {
                    if (parentRow != null) {
                        return parentRow.getChildIndex(treeRow);
                    } else {
                        return ((Expandable) treeModel.getRoot()).getChildIndex(treeRow);
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Finds the existing row for this master block among the parent's children, or the root's when
     * the parent is null, so paths from several address spaces share one master block row; it
     * creates and appends a new row when none is found.
     */
    private AddressRowNode masterBlockRow(AddressRowNode parentRow, BlockNode masterBlockNode) {
        List masterBlockRows;
        if (parentRow != null) {
            masterBlockRows = parentRow.getChildren();
        } else {
            masterBlockRows = ((Expandable) treeModel.getRoot()).getChildren();
        }
        for (Object row : masterBlockRows) {
            if (row instanceof AddressRowNode) {
                AddressRowNode treeRow = (AddressRowNode) row;
                if (treeRow.getData() instanceof BlockNode) {
                    BlockNode addressSpace = (BlockNode) treeRow.getData();
                    if (addressSpace.equals(masterBlockNode)) {
                        return treeRow;
                    }
                }
            }
        }

        AddressRowNode treeRow = new AddressRowNode(treeModel, masterBlockNode);
        addRow(parentRow, treeRow);
        return treeRow;
    }


    /**
     * Finds or creates the single External Masters group under the parent.
     */
    private AddressRowNode externalRow(AddressRowNode parentRow) {
        List masterBlockRows;
        if (parentRow != null) {
            masterBlockRows = parentRow.getChildren();
        } else {
            masterBlockRows = ((Expandable) treeModel.getRoot()).getChildren();
        }
        for (Object row : masterBlockRows) {
            if (row instanceof AddressRowNode) {
                AddressRowNode treeRow = (AddressRowNode) row;
                if (treeRow.getData() instanceof GroupNode) {
                    GroupNode group = (GroupNode) treeRow.getData();
                    if (group.getName().equals(externalLabel)) {
                        return treeRow;
                    }
                }
            }
        }

        AddressRowNode treeRow = new AddressRowNode(treeModel, new GroupNode(ObjectType.NONE, externalLabel));
        addRow(parentRow, treeRow);
        return treeRow;
    }

    /**
     * Finds or creates the group row with the given name under the parent, so all paths of one
     * category under one parent share a single group row.
     */
    private AddressRowNode groupRow(AddressRowNode parentRow, String master) {
        List masterBlockRows;
        if (parentRow != null) {
            masterBlockRows = parentRow.getChildren();
        } else {
            masterBlockRows = ((Expandable) treeModel.getRoot()).getChildren();
        }
        for (Object row : masterBlockRows) {
            if (row instanceof AddressRowNode) {
                AddressRowNode treeRow = (AddressRowNode) row;
                if (treeRow.getData() instanceof GroupNode) {
                    GroupNode group = (GroupNode) treeRow.getData();
                    if (group.getName().equals(master)) {
                        return treeRow;
                    }
                }
            }
        }

        AddressRowNode treeRow = new AddressRowNode(treeModel, new GroupNode(ObjectType.NONE, master));
        addRow(parentRow, treeRow);
        return treeRow;
    }

    /**
     * Called at the end of each row rebuild and by resetAssignments, with nothing to do here.
     */
    protected void onRowsUpdated(boolean autoSize) {

    }

    @Override
    protected void populateMenu(JPopupMenu popupMenu) {

        if (sortableTable.isEditing() && sortableTable.getCellEditor() != null) {
            sortableTable.getCellEditor().stopCellEditing();
        }

        SystemBuilderMenus menus = new SystemBuilderMenus((BlockDesignView) view, view.getSelectionManager().getSelectedObjects());
        SystemModel blockDesign = context.getBlockDesign();
        // With no block design loaded, it is treated as unlocked.
        boolean locked = blockDesign != null ? blockDesign.isLocked() : false;

        popupMenu.add(menus.propertiesItem());

        if (!locked) {
            ResourceMenuItem assignAddrItem = menus.assignAddressItem();
            assignAddrItem.setIcon(Icons.RSB_ADDR_PATH_ASSIGNED.getIcon());
            if (assignAddrItem.isEnabled()) {
                popupMenu.add(assignAddrItem);
            }

            ResourceMenuItem excludeItem = menus.unmapSegmentItem();
            excludeItem.setIcon(Icons.RSB_ADDR_PATH.getIcon());
            popupMenu.add(excludeItem);

            ResourceMenuItem excludeFromAddrSpaceItem = menus.excludeFromAddrSpaceItem();
            if (excludeFromAddrSpaceItem.isEnabled()) {
                popupMenu.add(excludeFromAddrSpaceItem);
            }
            ResourceMenuItem includeAddrSpaceItem = menus.includeInAddrSpaceItem();
            if (includeAddrSpaceItem.isEnabled()) {
                popupMenu.add(includeAddrSpaceItem);
            }

            // The duplicate slave blocks found during the last build decide what this item can
            // copy.
            ResourceMenuItem copyToOtherMastersItem = menus.copyToOtherMastersItem(duplicatePaths);
            if (copyToOtherMastersItem.isEnabled()) {
                popupMenu.add(copyToOtherMastersItem);
            }

            popupMenu.addSeparator();

            popupMenu.add(menus.autoAssignAddressItem());
            popupMenu.add(menus.unassignAddressItem());

            if (AppEnvironment.isAddrPathLock()) {
                popupMenu.add(menus.lockMenu());
                popupMenu.add(menus.unlockAllItem());
            }
        }

        addViewPathItem(popupMenu);

        // Exports the selected address spaces and paths together.
        Collection<SelectableObject> list = view.getSelectionManager().getSelectedByKind(ObjectKind.RSB_ADDR_SPACE);
        list.addAll(view.getSelectionManager().getSelectedByKind(ObjectKind.RSB_ADDR_PATH));

        ResourceMenuItem exportItem = createExportItem(list);
        popupMenu.add(exportItem);
        ResourceMenuItem importItem = createImportItem();
        popupMenu.add(importItem);

    }

    /**
     * Adds the path graph item only when that feature is on; it is enabled only when the selected
     * object is an address path.
     */
    private void addViewPathItem(JPopupMenu popupMenu) {
        if (AppEnvironment.isShowAddrPathGraph()) {
            String actionName = "View Address Path";
            ResourceMenuItem item = new ResourceMenuItem(actionName, (HResource)null);
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    openSelectedPath();
                }
            });
            SelectableObject selected = context.getSelectionManager().getSelectedObject();
            popupMenu.add(item);
            item.setEnabled(selected instanceof AddressPath);
        }
    }

    /**
     * Opens a path graph window for the selected address path. The title keeps at most 10
     * characters of the name, so "axi_interconnect_0" becomes "axi_interc...".
     */
    private void openSelectedPath() {
        if (AppEnvironment.isShowAddrPathGraph()) {
            SelectableObject selected = context.getSelectionManager().getSelectedObject();
            if (selected != null) {
                AddressPath selectedPath = null;
                if (selected.getObjectType() == ObjectKind.RSB_ADDR_PATH) {
                    selectedPath = (AddressPath) selected ;
                }
                if (selectedPath != null) {
                    String name = selectedPath.getName();
                    if (name.length() > 10) {
                        name = name.substring(0,10) + "...";
                    }
                    String title = "Address Path - " + name;
                    context.getDiagramPanel().createPathView(selectedPath, title).showRelativeTo(this);
                }
            }
        }
    }

    /**
     * Saves the current filter text so it can be put back by restoreFilter.
     */
    public void saveFilterText() {
        savedFilterText = getFilterField().getSearchingText();
    }

    /**
     * Empties the filter only when saveFilterText captured a non-empty text, so saveFilterText
     * must be called first.
     */
    public void clearFilter() {
        if (StringUtils3.isNotEmpty(savedFilterText)) {
            getFilterField().setSearchingText("");
            getFilterField().applyFilter();
        }
    }

    /**
     * Puts the saved text back and applies it, then empties the saved text, so a second call does
     * nothing.
     */
    public void restoreFilter() {
        if (StringUtils3.isNotEmpty(savedFilterText)) {
            getFilterField().getTextField().setText(savedFilterText);
            getFilterField().applyFilter();
            savedFilterText = "";
        }
    }

    /**
     * Creates and returns 'Export' menuItem with default action processing.
     */
    public ResourceMenuItem createExportItem(final Collection<SelectableObject> list) {
        final AddressNetworkTreeTablePanel _this = this;
        ResourceMenuItem exportItem = new ResourceMenuItem("Export to file", PAResourceAtoD.AddressNetworkTreeTablePanel_EXPORT_TO_FILE);
        exportItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                AddressExportDialog dialog = new AddressExportDialog(_this.view, list);
                dialog.showDialog();
            }
        });
        exportItem.setEnabled(!AppEnvironment.isBackgroundTask());
        return exportItem;
    }

    /**
     * Opens the import dialog when chosen; disabled while a background task runs.
     */
    public ResourceMenuItem createImportItem() {
        ResourceMenuItem importItem = new ResourceMenuItem("Import from file", PAResourceAtoD.AddressNetworkTreeTablePanel_IMPORT_FROM_FILE);
        importItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                AddressImportDialog dialog = new AddressImportDialog(view);
                dialog.showDialog();
            }
        });
        importItem.setEnabled(!AppEnvironment.isBackgroundTask());
        return importItem;
    }

    /**
     * Empties the table, its selection and its expansion state and clears the registry cache,
     * without rebuilding any rows.
     */
    public void resetAssignments() {
        clearSelectedRows();
        getExpansionState().getExpandedKeys().clear();
        clearRows();
        onRowsUpdated(false);
        context.getBlockDesign().getNetworkRegistry().clearCache();
    }

    /**
     * After a lock change the registry is refreshed in full when locking, or only for unlocked
     * assignments when all locks were turned off. Then the table is rebuilt collapsed, without a
     * full data change event.
     */
    public void updateNetworkState(boolean isLock, boolean allLocksOff) {
        if (isLock) {
            context.getBlockDesign().getNetworkRegistry().refresh();
        } else if (allLocksOff) {
            context.getBlockDesign().getNetworkRegistry().refreshUnlocked();
        }
        reset(false, false);
    }

    @Override
    public void cleanup() {
        treeModel.clear();
        stopLockTimer();
        super.cleanup();
    }


    @Override
    public void handleEvent(Event2 evt) {
        switch (evt.getEventId()) {
            case 245: // application options changed
                Object optionName = evt.getObject();
                if (optionName != null) {
                    if (optionName.equals("RSB_ADDRESS_EDITOR_SHOW_ADDRESS_NETWORKS") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_ADDRESS_SPACES") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_MASTER_BLOCKS") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_MASTER_INTERFACES") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_GROUPS") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_GROUPS") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_GROUPS") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_GROUPS") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_ASSIGNED_PATHS") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_PATHS") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_PATHS") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_PATHS") ||
                            optionName.equals("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_PATHS")
                            ) {
                        reloadView();
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Tree model whose columns come from a ColumnModel. The lock column exists only when path
     * locking is enabled, so the column count and names depend on that setting.
     */
    public class AddressTableModel extends ExpandableTreeModel
    {
        
        /**
         * Model column indexes, used throughout the panel after view indexes have been mapped
         * back.
         */
        private static final int COL_NAME = 0;
        private static final int COL_INTERFACE = 1;
        private static final int COL_SLAVE_SEGMENT = 2;
        private static final int COL_MASTER_BASE = 3;
        private static final int COL_RANGE = 4;
        private static final int COL_MASTER_HIGH = 5;
        private static final int COL_SLAVE_BASE = 6;

        private static final int COL_SLAVE_HIGH = 7;
        private static final int COL_LOCK = 8;

        protected ColumnModel columnModel = new ColumnModel();
        /**
         * Header help for the lock column; ColumnSpec wraps it and turns it into HTML.
         */
        public static final String lockHelpText = "Address assignment may modify unlocked assignments.\n" +
                                                  "Assignments can be locked to prevent this.\n\n" +
                                                  "'local' locks the assignment for this BD.\n" +
                                                  "'global' also locks the assignment when this BD is used in a BDC.";

        public AddressTableModel(List<AddressRowNode> rows) {
            super(rows);
            initColumns();
        }

        protected void initColumns() {
            columnModel.addColumn(new ColumnDescriptor(COL_NAME, String.class, "Name"));
            columnModel.addColumn(new ColumnDescriptor(COL_INTERFACE, String.class, "Interface"));
            columnModel.addColumn(new ColumnDescriptor(COL_SLAVE_SEGMENT, String.class, "Slave Segment"));
            columnModel.addColumn(new ColumnDescriptor(COL_MASTER_BASE, String.class, "Master Base Address"));
            columnModel.addColumn(new ColumnDescriptor(COL_RANGE, String.class, "Range"));
            columnModel.addColumn(new ColumnDescriptor(COL_MASTER_HIGH, String.class, "Master High Address"));
            columnModel.addColumn(new ColumnDescriptor(COL_SLAVE_BASE, String.class, "Slave Base Address"));
            columnModel.addColumn(new ColumnDescriptor(COL_SLAVE_HIGH, String.class, "Slave High Address"));
            if (AppEnvironment.isAddrPathLock()) {
                columnModel.addColumn(new ColumnDescriptor(COL_LOCK, String.class, "Lock"));
            }
        }

        public int toModelIndex(int viewIndex) { return columnModel.toModelIndex(viewIndex); }

        public int toViewIndex(int modelIndex) { return columnModel.toViewIndex(modelIndex); }

        @Override
        public int getColumnCount() { return columnModel.getColumnCount(); }

        @Override
        public String getColumnName(int columnIndex) { return columnModel.getColumnName(columnIndex); }

        @Override
        public Class getColumnClass(int columnIndex) { return columnModel.getColumnClass(columnIndex); }

        @Override
        public CellSpan getCellSpanAt(int row, int col) {
            if (col == COL_NAME) {
                AddressRowNode rowNode = (AddressRowNode) getTypedRow(row);
                if (rowNode.getData() instanceof AddressPath) {
                    return super.getCellSpanAt(row, col);
                } else {
                    return new CellSpan(row, 0, 1, getColumnCount());
                }
            } else {
                return super.getCellSpanAt(row, col);
            }
        }
    }


    /**
     * Tree row for one object: network, master block, address space, master interface, group or
     * address path. Cell values, editability and the address commands for edits all depend on that
     * object.
     */
    public class AddressRowNode extends ExpandableDataRow {

        private SelectableObject node;
        private String m_name;

        public AddressRowNode(ExpandableTreeModel model, SelectableObject node) {
            super(model);
            this.node = node;
            // The label for an address space is built once, for example "cpu/Data (32 address bits
            // : style)" for a 32-bit space, using its display style when it has one and its
            // default style otherwise.
            if (this.node instanceof AddressNameRegistry) {
                AddressNameRegistry nameRegistry = (AddressNameRegistry) this.node;
                String style;
                if (nameRegistry.hasDisplayStyle()) {
                    style = nameRegistry.getDisplayStyle();
                } else {
                    style = nameRegistry.getDefaultStyle();
                }
                m_name = String.format("%s (%d address bits : %s)", nameRegistry.getFullName(), nameRegistry.getAddressWidth(), style);
            }
        }

        @Override
        public String getDisplayText(boolean updateSize) {

            // A group's label gets its child count, set in rebuildTreeNodes, only when updateSize
            // is true and the count is not negative; other objects show their own text, and a row
            // with no object shows an empty string.
            if (node instanceof AddressNameRegistry) {
                return m_name;
            } else if (node instanceof GroupNode) {

                GroupNode groupNode = (GroupNode) node;
                int childrenCount = groupNode.getCount();
                String masterPort = groupNode.getName();
                if (updateSize && childrenCount >= 0)
                masterPort += " (" + childrenCount + ")";
                return masterPort;
            }
            else
            return this.node == null ? "" : getData().toString();
        }

        @Override
        public SelectableObject getData() {
            return node;
        }

        @Override
        public boolean isCellEditable(int col) {

            if (col != AddressTableModel.COL_MASTER_BASE && col != AddressTableModel.COL_RANGE && col != AddressTableModel.COL_LOCK) {
                return false;
            }
            if (context.isReadOnly()) {
                return false;
            }

            if (node instanceof AddressPath) {
                AddressPath addressPath = (AddressPath) node;
                if (addressPath.isValid() && !addressPath.isInternal() && addressPath.isAssigned() && !addressPath.isExcluded()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Object getCellValue(int columnIndex) {

            // The name cell returns the row itself, so its renderer can reach both the row and its
            // object.
            if (node != null) {
                if (columnIndex == AddressTableModel.COL_NAME) {
                    return this;
                }
            }

            Object cellValue = null;
            if (node instanceof AddressPath) {
                AddressPath addressPath = (AddressPath) node;
                AddressSegment addressSegment = addressPath.getSegment();
                addressPath.getMasterInterface();

                BlockInstance blockInstance = addressPath.getSlaveInterface();
                AddressBlock blockSegment = addressPath.getSlaveBlock();
                String lockType = addressPath.getSegment() != null ? addressPath.getSegment().getLockType() : "none";

                // Interface and slave segment values do not need a segment. The address and lock
                // columns show values only for a segment that is mapped; otherwise the cell is
                // null.
                if (blockInstance != null && columnIndex == AddressTableModel.COL_INTERFACE) {
                    cellValue = blockInstance;
                } else if (blockSegment != null && columnIndex == AddressTableModel.COL_SLAVE_SEGMENT) {
                    cellValue = blockSegment.getName();
                } else {
                    if (addressSegment != null && !addressSegment.isUnmapped()) {
                        if (columnIndex == AddressTableModel.COL_MASTER_BASE) {
                            cellValue = AddressFormat.formatHex(addressSegment.getMasterBase());
                        } else if (columnIndex == AddressTableModel.COL_RANGE) {
                            cellValue = addressSegment.getRangeText();
                        } else if (columnIndex == AddressTableModel.COL_MASTER_HIGH) {
                            cellValue = AddressFormat.formatHex(addressSegment.getMasterHigh());
                        } else if (columnIndex == AddressTableModel.COL_SLAVE_BASE) {
                            cellValue = AddressFormat.formatHex(addressSegment.getSlaveBase());
                        } else if (columnIndex == AddressTableModel.COL_SLAVE_HIGH) {
                            cellValue = AddressFormat.formatHex(addressSegment.getSlaveHigh());
                        } else if (columnIndex == AddressTableModel.COL_LOCK) {
                            cellValue = lockType;
                        }
                    }
                }
            }
            return cellValue;
        }

        @Override
        public void setValueAt(Object cellValue, int columnIndex) {

            if (cellValue instanceof String) {
                if (columnIndex == AddressTableModel.COL_MASTER_BASE && node instanceof AddressPath) {
                    AddressPath addressPath = (AddressPath) node;
                    AddressSegment seg = addressPath.getSegment();
                    String baseAddrValue = cellValue.toString();
                    if (!AddressFormat.isValidHex(baseAddrValue)) { // invalid number input.
                        String msg = "Invalid hex value [" + baseAddrValue + "]";
                        Dialogs.showMessage(view.getMainFrame(), msg, "Invalid value.", 2);
                        return;
                    }
                    String baseVal = baseAddrValue.replace("_", "");
                    if (!seg.getOffset().equals(baseVal)) {
                        if (isValidBaseAddress(seg,addressPath.getAddressSpace(), baseVal)) {
                            if (!context.isBusy()) {
                                SystemModel blockDesign = context.getBlockDesign();
                                if (blockDesign != null) {
                                    BdTclCommands cmd = null;
                                    cmd.setSegmentOffset(project, blockDesign, seg, baseVal);
                                }
                            }
                        }
                    }
                }
            } else {
                super.setValueAt(cellValue, columnIndex);
            }
        }

        /**
         * Called by RangeCellEditor when a range is chosen. It sends a range command only when the
         * value differs from the current range, passes isValidRange, the view is not busy, and a
         * block design exists.
         */
        public void setRangeValue(Object cellValue) {

            if (node instanceof AddressPath) {
                AddressPath addressPath = (AddressPath) node;
                AddressSegment seg = addressPath.getSegment();
                if (!seg.getRange().equals(cellValue)) {
                    if (isValidRange(seg, addressPath.getAddressSpace(),(String)cellValue)) {
                        if (!context.isBusy()) {
                            SystemModel blockDesign = context.getBlockDesign();
                            if (blockDesign != null) {
                                BdTclCommands bdc = null;
                                bdc.setSegmentRange(project, blockDesign, seg, (String) cellValue);
                            }
                        }
                    }
                }
            }
        }

        private boolean isValidBaseAddress(AddressSegment seg, AddressNameRegistry masterSpace, String value) {

            try {
                if (value.startsWith("0x")) {
                    value = value.substring(2);
                }
                new BigInteger(value, 16); // throws on non-hex input
                ArtifactRef errMsg = new ArtifactRef();
                if (!masterSpace.checkSegment(value, seg.getRange(), seg, errMsg)) {
                    if (errMsg.getMessages().hasNext()) {
                        Dialogs.showMessage(view.getMainFrame(), errMsg.getMessages().nextMessage(), "Set Base Address", 2);
                    }
                    return false;
                }
            } catch (NumberFormatException ex) {
                return false;
            }

            return true;
        }

        /**
         * Checks the new range together with the segment's current offset; the first error message
         * is shown when the check fails.
         */
        private boolean isValidRange(AddressSegment seg, AddressNameRegistry masterSpace, String value) {
            ArtifactRef errMsg = new ArtifactRef();
            if (!masterSpace.checkSegment(seg.getOffset(),value, seg, errMsg)) {
                if (errMsg.getMessages().hasNext()) {
                    Dialogs.showMessage(view.getMainFrame(), errMsg.getMessages().nextMessage(), "Set Range", 2);
                }
                return false;
            }
            return true;
        }
        /**
         * Sends a lock-type command for the path's segment; a path without a segment is left
         * unchanged.
         */
        public void setLockValue(Object cellValue) {

            if (node instanceof AddressPath) {
                AddressPath addressPath = (AddressPath) node;
                if (addressPath.getSegment() != null) {
                    ArrayList<AddressSegment> segs = new ArrayList<AddressSegment>();
                    segs.add(addressPath.getSegment());
                    BdTclCommands cmd = null;
                    cmd.setLockType(project, context.getBlockDesign(), segs, String.valueOf(cellValue));
                }
            }
        }
    }


    /**
     * Label renderer for the name column that shows automation objects other than address spaces
     * by their full name, then applies the shared label style.
     */
    protected class StyledLabelRenderer extends CellRenderer {
        public StyledLabelRenderer(CellRendererFactory owner) {
            super(owner);
        }

        @Override
        protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
            row = TableModelWrapperUtils.getActualRowAt(sortableTable.getModel(), sortableTable.convertRowIndexToModel(row), treeModel);
            SelectableObject treeObj = getObjectAtRow(row);
            if (!(treeObj instanceof AddressNameRegistry)) {
                if ((treeObj instanceof Automation)) {
                    setText(((Automation) treeObj).getFullName());
                }
            }
            SwingUtils.applyLabelStyle(this);
        }
    }

    /**
     * Range combo for the range column. Choices come from the segment's range list, with the
     * current range selected.
     */
    private class RangeCellEditor extends ComboCellEditor {
        RangeCellEditor() {
        }

        @Override
        protected void commitValue(final int row, final int col, Object value) {
            // The edit position is cleared before the value is set, and the table row is mapped
            // back to the tree row whose setRangeValue issues the command.
            if (row != -1 && col != -1) {
                editRow = -1;
                editColumn = -1;
                int trRow = TableModelWrapperUtils.getActualRowAt(sortableTable.getModel(), row);
                ((AddressRowNode)treeModel.getTypedRow(trRow)).setRangeValue(value);
                stopCellEditing();
            }
        }

        @Override
        protected ComboBoxModel createComboModel(final int row) {
            int trRow = TableModelWrapperUtils.getActualRowAt(sortableTable.getModel(), row);
            AddressPath groupNode = (AddressPath)((AddressRowNode) treeModel.getTypedRow(trRow)).getData();
            DefaultComboBoxModel model = new DefaultComboBoxModel(groupNode.getSegment().getRangeChoices().toArray());
            model.setSelectedItem(treeModel.getTypedRow(trRow).getCellValue(AddressTableModel.COL_RANGE));
            return model;
        }
    }

    /**
     * Lock type combo for the lock column; it offers the segment's lock types and starts on the
     * current one.
     */
    private class LockCellEditor extends ComboCellEditor {
        LockCellEditor() {
        }

        @Override
        protected void commitValue(final int row, final int col, Object value) {
            if (row != -1 && col != -1) {
                editRow = -1;
                editColumn = -1;
                int trRow = TableModelWrapperUtils.getActualRowAt(sortableTable.getModel(), row);
                ((AddressRowNode)treeModel.getTypedRow(trRow)).setLockValue(value);
                stopCellEditing();
            }
        }

        @Override
        protected ComboBoxModel createComboModel(final int row) {
            int trRow = TableModelWrapperUtils.getActualRowAt(sortableTable.getModel(), row);
            AddressPath groupNode = (AddressPath)((AddressRowNode) treeModel.getTypedRow(trRow)).getData();
            AddressSegment seg = groupNode.getSegment();
            DefaultComboBoxModel model = new DefaultComboBoxModel(AddressSegment.getLockTypes().toArray());
            model.setSelectedItem(treeModel.getTypedRow(trRow).getCellValue(AddressTableModel.COL_LOCK));
            return model;
        }
    }

    /**
     * Selection model that reports a row as selected when its object is part
     * of the current selection; block instances only when directly selected.
     */
    private class AssignedRowSelectionModel extends SelectionBase  {
        public AssignedRowSelectionModel(JTable table) {
            super(table);
        }

        @Override
        public boolean isSelectedIndex(int trRow)
        {
            Selection selection = getSelection();
            if (selection == null) {
                return false;
            }
            JTable table = tableRef.get();
            if (table != null && trRow >= 0 && trRow < table.getRowCount()) {
                SelectableObject obj = getObjectAtViewRow(trRow);

                if (obj instanceof BlockInstance) {
                    BlockInstance iSource = (BlockInstance) obj;
                    return selection.isSelected(iSource) ? !selection.isIndirect(iSource) : false;
                } else
                {
                    return (obj != null ? selection.isSelected(obj) : false);
                }
            }
            return false;
        }
    }

    /**
     * Per-node counts of address paths in five categories, used both for filtering and for totals.
     * accumulate puts each path in exactly one category, checked in order: invalid is incomplete;
     * otherwise internal, then excluded, then assigned, else unconnected. A valid path that is
     * both internal and excluded is counted only as internal. Each subclass counts the path and
     * then passes it to one child, so a parent's counts are the sums of its children's.
     */
    private abstract class NodeStats {
        private int assignedCount;
        private int unconnectedCount;
        private int excludedCount;
        private int internalCount;
        private int incompleteCount;

        public void accumulate(AddressPath path) {
            if (path.isValid()) {
                if (path.isInternal()) {
                    internalCount++;
                } else if (path.isExcluded()) {
                    excludedCount++;
                } else if (path.isAssigned()) {
                    assignedCount++;
                } else {
                    unconnectedCount++;
                }
            } else {
                incompleteCount++;
            }
        }

        public boolean hasAssigned() {
            return assignedCount > 0;
        }

        public boolean hasUnconnected() {
            return unconnectedCount > 0;
        }

        public boolean hasExcluded() {
            return excludedCount > 0;
        }

        public boolean hasInternal() {
            return internalCount > 0;
        }

        public boolean hasIncomplete() {
            return incompleteCount > 0;
        }

        public int getAssignedCount() {
            return assignedCount;
        }

        public int getUnconnectedCount() {
            return unconnectedCount;
        }

        public int getExcludedCount() {
            return excludedCount;
        }

        public int getInternalCount() {
            return internalCount;
        }

        public int getIncompleteCount() {
            return incompleteCount;
        }
    }

    /**
     * Top of the tally tree for one network; it splits paths by master block.
     */
    private class NetworkNode extends NodeStats {
        private Network network;
        private ArrayList<MasterBlockNode> masterBlocks;

        private NetworkNode(Network network) {
            masterBlocks = new ArrayList<MasterBlockNode>();
            this.network = network;
        }

        @Override
        public void accumulate(AddressPath path) {
            super.accumulate(path);
            MasterBlockNode targetNode = null;
            // Paths with no master block are keyed EXTERNAL when external. Otherwise the key stays
            // null, no existing node matches, and each such path gets its own INVALID node.
            Object targetKey = path.getMasterBlock();
            if (targetKey == null && path.isExternal()) {
                targetKey = PathKind.EXTERNAL;
            }
            for (MasterBlockNode node : masterBlocks) {
                if (targetKey != null && targetKey.equals(node.getKey())) {
                    targetNode = node;
                }
            }
            if (targetNode == null) {
                if (targetKey != null) {
                    targetNode = new MasterBlockNode(targetKey);
                } else {
                    if (path.isExternal()) {
                        targetNode = new MasterBlockNode(PathKind.EXTERNAL);
                    } else {
                        targetNode = new MasterBlockNode(PathKind.INVALID);
                    }
                }
                masterBlocks.add(targetNode);
            }
            targetNode.accumulate(path);
        }

        public Network getNetwork() {
            return network;
        }

        public ArrayList<MasterBlockNode> getMasterBlocks() {
            return masterBlocks;
        }
    }

    /**
     * Tally for one master block, or for the EXTERNAL or INVALID key; it splits paths by address
     * space.
     */
    private class MasterBlockNode extends NodeStats {
        private Object key;
        private ArrayList<AddressSpaceNode> addressSpaces;

        private MasterBlockNode(Object key) {
            addressSpaces = new ArrayList<AddressSpaceNode>();
            this.key = key;
        }

        @Override
        public void accumulate(AddressPath path) {
            super.accumulate(path);
            AddressSpaceNode targetNode = null;
            AddressNameRegistry space = path.getAddressSpace();
            for (AddressSpaceNode node : addressSpaces) {
                // A null address space never matches, so each path without a space gets its own
                // node, which isValid reports as invalid.
                if (space != null && space.equals(node.getAddressSpace())) {
                    targetNode = node;
                }
            }
            if (targetNode == null) {
                targetNode = new AddressSpaceNode(space);
                addressSpaces.add(targetNode);
            }
            targetNode.accumulate(path);
        }

        /**
         * INVALID nodes get no master block row; their children go under the network row or the
         * root.
         */
        public boolean isValid() {
             return !key.equals(PathKind.INVALID);
        }

        public Object getKey() {
            return key;
        }

        public ArrayList<AddressSpaceNode> getAddressSpaces() {
            return addressSpaces;
        }
    }

    /**
     * Tally for one address space; it splits paths by master interface. Without a space it gets no
     * row of its own.
     */
    private class AddressSpaceNode extends NodeStats {
        private AddressNameRegistry addressSpace;
        private ArrayList<MasterInterfaceNode> masterInterfaces;

        private AddressSpaceNode(AddressNameRegistry addressSpace) {
            masterInterfaces = new ArrayList<MasterInterfaceNode>();
            this.addressSpace = addressSpace;
        }

        @Override
        public void accumulate(AddressPath path) {
            super.accumulate(path);
            MasterInterfaceNode masterInterfaceNode = null;
            BlockInstance masterInterface = path.getMasterInterface();
            for (MasterInterfaceNode node : masterInterfaces) {
                // A null master interface never matches, so each such path gets its own node,
                // which gets no row.
                if (masterInterface != null && masterInterface.equals(node.getMasterInterface())) {
                    masterInterfaceNode = node;
                }
            }
            if (masterInterfaceNode == null) {
                masterInterfaceNode = new MasterInterfaceNode(masterInterface);
                masterInterfaces.add(masterInterfaceNode);
            }
            masterInterfaceNode.accumulate(path);
        }

        public boolean isValid() {
            return addressSpace != null;
        }

        public AddressNameRegistry getAddressSpace() {
            return addressSpace;
        }

        public ArrayList<MasterInterfaceNode> getMasterInterfaces() {
            return masterInterfaces;
        }
    }

    /**
     * Bottom of the tally tree: keeps the paths of one master interface in the order they were
     * counted, ready for addPaths.
     */
    private class MasterInterfaceNode extends NodeStats {
        private BlockInstance masterInterface;
        private ArrayList<AddressPath> paths;

        private MasterInterfaceNode(BlockInstance masterInterface) {
            paths = new ArrayList<AddressPath>();
            this.masterInterface = masterInterface;
        }

        @Override
        public void accumulate(AddressPath path) {
            super.accumulate(path);
            paths.add(path);
        }

        public boolean isValid() {
            return masterInterface != null;
        }

        public BlockInstance getMasterInterface() {
            return masterInterface;
        }

        public ArrayList<AddressPath> getPaths() {
            return paths;
        }
    }


    /**
     * Helper class that stores the cumulative counts for a collection of address paths.
     */
    public class Totals {
        private int assignedCount;
        private int unconnectedCount;
        private int excludedCount;
        private int internalCount;
        private int incompleteCount;

        /**
         * Ctor.
         */
        public Totals(int assignedCount, int unconnectedCount, int excludedCount, int internalCount, int incompleteCount) {
            this.assignedCount = assignedCount;
            this.unconnectedCount = unconnectedCount;
            this.excludedCount = excludedCount;
            this.internalCount = internalCount;
            this.incompleteCount = incompleteCount;
        }
        public int getAssignedCount() {
            return assignedCount;
        }

        public void setAssignedCount(int assignedCount) {
            this.assignedCount = assignedCount;
        }

        public int getUnconnectedCount() {
            return unconnectedCount;
        }

        public void setUnconnectedCount(int unconnectedCount) {
            this.unconnectedCount = unconnectedCount;
        }

        public int getExcludedCount() {
            return excludedCount;
        }

        public void setExcludedCount(int excludedCount) {
            this.excludedCount = excludedCount;
        }

        public int getInternalCount() {
            return internalCount;
        }

        public void setInternalCount(int internalCount) {
            this.internalCount = internalCount;
        }

        public int getIncompleteCount() {
            return incompleteCount;
        }

        /** Paths without an assignment: the valid unassigned ones and the incomplete ones. */
        public int getUnassignedTotal() {
            // For example, 3 unconnected and 2 incomplete paths give 5.
            return unconnectedCount + incompleteCount;
        }

        public void setIncompleteCount(int incompleteCount) {
            this.incompleteCount = incompleteCount;
        }
    }

    /**
     * Registers each spec's text as the header tooltip of the column at its index.
     */
    private void applyColumnSpecs(List<ColumnSpec> columnSpecs) {
            if (columnSpecs != null) {
                for (ColumnSpec columnSpec : columnSpecs) {
                    TableColumn column = sortableTable.getTableColumn(columnSpec.getColumnIndex());
                    headerMouseHandler.setColumnTip(column, columnSpec.getHeaderText());
                }
            }
        }

    /**
     * Header help for one column; the text is wrapped at 100 characters and turned into HTML when
     * the spec is built.
     */
    protected class ColumnSpec {
        private int columnIndex;
        private String headerText;

        public ColumnSpec(int columnIndex, String headerText) {
            this.columnIndex = columnIndex;
            this.headerText = HtmlFormatter.toHtml(StringUtils3.wrap(headerText,100));
        }

        public int getColumnIndex() {
            return columnIndex;
        }
        public String getHeaderText() {
            return headerText;
        }
    }
}
