/*
 * Shows a project's IP components as a sortable tree table with status, recommendation,
 * change-log, license and upgrade-checkbox columns, and starts upgrades of the ticked ones.
 * populateTree turns the catalog into a node hierarchy keyed by file path or definition key, and
 * buildNode converts it into IpTreeRow rows, flagging those whose change type is switched off in
 * upgradeFlags and removing branches left with nothing visible. createTable picks a renderer and
 * editor per column; the hyperlink renderers remember the clicked component and open popups held
 * in panel fields until disposeDialogs releases them. runUpgrade gathers ticked rows with
 * collectSelected and hands them to the UPGRADE_IP handler once a background task finishes
 * successfully.
 */
package ui.views.ipstatus;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.CellStyleTable;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.common.ExecutionContext;
import ui.data.common.BuildInfo;
import ui.data.common.LabelNode;
import ui.data.coregen.IpCatalog;
import ui.data.coregen.IpComponent;
import ui.data.coregen.IpComponentIterator;
import ui.data.coregen.IpDefinition;
import ui.data.model.BlockDesign;
import ui.data.model.BlockNode;
import ui.data.model.BlockReference;
import ui.data.model.HierBlock;
import ui.data.model.SystemModel;
import ui.dialog.BaseTreePanel;
import ui.dialog.TaskDialog;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.project.DesignNode;
import ui.resource.PAResourceItoN;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.table.popup.Popup2;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.CheckEditorBase;
import ui.utils.swing.toggle.LinkButton;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.TreeTable2;
import ui.views.container.ViewContainer;
import ui.views.ViewContext;
import ui.views.ipstatus.IpStatusSectionPanel.ChangeType;
import ui.views.upgrade.actions.ChangeLogViewer;
import ui.views.upgrade.actions.UpgradeHandler;
import ui.views.navigation.ViewOpener;
import ui.frmwork.BackgroundTask;

/**
 * Inherits table, treeModel, viewContext and pendingRows from BaseTreePanel; many methods reach
 * the project through host.getProject(), so the ViewContainer passed in must keep a project
 * available while the panel is used.
 */
public class IpStatusTablePanel extends BaseTreePanel
{
    protected static final String panelKey = "_ipStatusTablePanel";
    /**
     * Source of the project and of the current view context; getHostEditor prefers this host's
     * view context over the cached viewContext field.
     */
    ViewContainer host;
    /**
     * Each of the three popup fields holds at most one open popup: the matching renderer's
     * actionPerformed dismisses and cleans up the old one before it may create another, and
     * disposeDialogs releases all three.
     */
    private Popup2 statusDialog;
    private Popup2 recommendationDialog;
    private Popup2 changeLogDialog;
    /**
     * Bit set of ChangeType masks whose rows stay visible, read only by buildNode. It starts as
     * MAJOR|MINOR|REVISION, so a change type whose mask lies outside those three bits is filtered
     * until setUpgradeFlag enables it.
     */
    private Byte upgradeFlags;
    /**
     * Same text that the context menu action, the recommendation button label and the click check
     * in RecommendationRenderer use as literals.
     */
    private static final String openBlockDesignLabel = "Open Block Design";
    /**
     * Cleared at the start of each populateTree; otherwise changed only through setAdjusting.
     */
    private boolean adjusting;
    
    /**
     * host must be assigned before initTableModel, which asks the host's project whether upgrade
     * is disabled; comparators and rollover support are attached only after the model is bound.
     */
    public IpStatusTablePanel(final ViewContainer host) {
        super(host.getViewContext(), true, PAResourceItoN.IPStatusTablePanel_IP_STATUS_TABLE);
        // Combines the three masks with a byte-wise OR; masks of 1, 2 and 4, for example, would
        // give 7.
        this.upgradeFlags = (byte)(ChangeType.MAJOR.getBitMask().byteValue() | ChangeType.MINOR.getBitMask().byteValue() | ChangeType.REVISION.getBitMask().byteValue());
        this.host = host;
        this.initTableModel();
        this.registerComparators();
        // Installs JIDE rollover support on the table; the hyperlink renderers' isRollover methods
        // then decide per cell whether it reacts to the mouse.
        RolloverTableUtils.install(this.table);
        final String s = "IP Status Table";
    }
    
    /**
     * Sets or clears one change-type bit, then round-trips the int result through Integer.toString
     * and Byte.decode to store a Byte. With flags 7 and a mask of 2, disabling yields 7 & ~2 = 5
     * and enabling yields 7 | 2 = 7. Only buildNode reads the flags, so the table reflects the
     * change once populateTree runs again.
     */
    protected void setUpgradeFlag(final ChangeType changeType, final boolean enabled) {
        this.upgradeFlags = Byte.decode(Integer.toString(enabled ? this.upgradeFlags.byteValue() | changeType.getBitMask().byteValue() : this.upgradeFlags.byteValue() & ~changeType.getBitMask().byteValue()));
    }
    
    /**
     * Creates the UpgradeTableModel with an empty row list and binds it, then reaches the
     * underlying SortableTableModel through any wrapping models so a sort context can be chosen
     * per column; finally sorts by the status column.
     */
    private void initTableModel() {
        this.treeModel = new UpgradeTableModel(this, new ArrayList(), this.host.getProject().isUpgradeDisabled());
        this.bindModel(this.treeModel);
        final SortableTableModel actualTableModel = (SortableTableModel)TableModelWrapperUtils.getActualTableModel(this.table.getModel(), SortableTableModel.class);
        if (actualTableModel != null) {
            // Captured once here, so the column mapping used for sorting does not follow later
            // changes to the project's upgrade-disabled setting.
            final boolean readOnly = this.host.getProject().isUpgradeDisabled();
            actualTableModel.setColumnComparatorContextProvider(new SortableTableModel.ColumnComparatorContextProvider() {
                @Override
                public ComparatorContext getColumnComparatorContext(final SortableTableModel model, final int column) {
                    if (model != null) {
                        // The sorted model's column index is first translated to the
                        // UpgradeTableModel index; forColumn also receives readOnly, the same flag
                        // the model was built with.
                        switch (UpgradeTableModel.UpgradeColumn.forColumn(TableModelWrapperUtils.getActualColumnAt(model, column, UpgradeTableModel.class), readOnly)) {
                            // These three contexts are the ones registerComparators binds
                            // comparators to; every other column sorts with the default context.
                            case STATUS: {
                                return UpgradeTableModel.statusComparator;
                            }
                            case RECOMMENDATION: {
                                return UpgradeTableModel.recommendationComparator;
                            }
                            case INST_NAME: {
                                return UpgradeTableModel.instNameComparator;
                            }
                            default: {
                                return ComparatorContext.DEFAULT_CONTEXT;
                            }
                        }
                    }
                    // Reached only when no model is passed in.
                    return ComparatorContext.DEFAULT_CONTEXT;
                }
            });
        }
        // Rows start out ordered by status, through the status comparator context chosen above.
        this.table.sortColumn(UpgradeTableModel.UpgradeColumn.STATUS.getIndex());
    }
    
    /**
     * Besides returning the host's view context, this resynchronizes the panel: when the host now
     * reports a different context, or none was cached, it adopts that context and refreshes the
     * model's data before returning. Without a host, the cached context is returned unchanged.
     */
    @Override
    public ViewContext getHostEditor() {
        if (this.host != null && (this.viewContext == null || !this.viewContext.equals((Object)this.host.getViewContext()))) {
            this.setViewContext(this.host.getViewContext());
            if (this.treeModel != null && this.treeModel instanceof UpgradeTableModel) {
                ((UpgradeTableModel)this.treeModel).refreshData();
            }
        }
        return (this.host != null) ? this.host.getViewContext() : this.viewContext;
    }
    
    /**
     * Rebuilds the whole table from the catalog in three passes over hash-keyed nodes, then
     * converts the tree into rows. Pass one creates a node per component, pass two creates
     * placeholder and group nodes for parent keys that no component node answers to, and pass
     * three hangs each component node under its parent. Components that name an existing parent
     * end up below it; the rest stay under the invisible root.
     */
    protected void populateTree(final IpCatalog ipCatalog) {
        // clearTree runs only when rows exist, while clearAll below always disposes popups and
        // empties the pending rows and the model.
        if (!this.isEmpty()) {
            this.clearTree();
        }
        this.clearAll();
        this.adjusting = false;
        final HashMap<String, DefaultMutableTreeNode> hashMap = new HashMap<String, DefaultMutableTreeNode>();
        final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        final IpComponentIterator componentIterator = ipCatalog.componentIterator();
        while (componentIterator.hasNext()) {
            final IpComponent component = componentIterator.nextComponent();
            final String filePath = component.getFilePath();
            String key;
            // External and derived components are keyed by definition key and all others by their
            // normalized file path; parent keys are passed through FileNames.toKey before they are
            // matched against these keys.
            if (component.isExternal()) {
                key = component.getDefinitionKey();
            }
            else if (component.isDerived()) {
                key = component.getDefinitionKey();
            }
            else {
                key = FileNames.toKey(filePath);
            }
            final DefaultMutableTreeNode node = new DefaultMutableTreeNode(component);
            hashMap.put(key, node);
            // On Windows the node is also registered under the lower-cased key so a parent key
            // that differs only in case still finds it; the node then appears twice among the map
            // values.
            if (AppEnvironment.isWindowsOs()) {
                hashMap.put(key.toLowerCase(), node);
            }
            // Top-level components attach to the root now; nested ones wait for pass three.
            if (!component.isNested()) {
                root.add(node);
            }
        }
        final IpComponentIterator parentIterator = ipCatalog.componentIterator();
        while (parentIterator.hasNext()) {
            final IpComponent component = parentIterator.nextComponent();
            // getParentKey is normalized the same way as file-path keys; an empty result means the
            // component has no parent and nothing is created for it.
            final String parentKey = FileNames.toKey(component.getParentKey());
            DefaultMutableTreeNode parentNode = hashMap.get(parentKey);
            // Case-insensitive fallback on Windows; a hit is cached under the original-case key so
            // later siblings resolve directly.
            if (parentNode == null && !parentKey.isEmpty() && AppEnvironment.isWindowsOs()) {
                parentNode = hashMap.get(parentKey.toLowerCase());
                if (parentNode != null) {
                    hashMap.put(parentKey, parentNode);
                }
            }
            // Unknown parent: a String placeholder node stands in for it, so pass three still has
            // somewhere to attach the component. Later components with the same parent key reuse
            // this placeholder through the map.
            if (parentNode == null && !parentKey.isEmpty()) {
                final DefaultMutableTreeNode placeholderNode = new DefaultMutableTreeNode(parentKey);
                hashMap.put(parentKey, placeholderNode);
                final String group = component.getGroup();
                final String groupParentKey = FileNames.toKey(component.getParentGroup());
                DefaultMutableTreeNode attachNode = placeholderNode;
                // With a group, the placeholder sits under a BlockContainerNode shared through the
                // map by all components of that group name; without one, the placeholder itself is
                // what gets attached below.
                if (StringUtils3.hasText(group)) {
                    attachNode = hashMap.get(group);
                    if (attachNode == null) {
                        attachNode = new DefaultMutableTreeNode(new BlockContainerNode(group));
                        hashMap.put(group, attachNode);
                    }
                    attachNode.add(placeholderNode);
                    // A group's parent that is not yet mapped gets its own String placeholder
                    // directly under the root.
                    if (StringUtils3.hasText(groupParentKey) && hashMap.get(groupParentKey) == null) {
                        final DefaultMutableTreeNode groupParentPlaceholder = new DefaultMutableTreeNode(groupParentKey);
                        hashMap.put(groupParentKey, groupParentPlaceholder);
                        root.add(groupParentPlaceholder);
                    }
                }
                // The group, or the bare placeholder, goes under the group parent when one is
                // mapped, or under the root when the group parent key is empty. A component with
                // parent key A, group G and an empty group parent ends as root > G > A > component
                // after pass three.
                final DefaultMutableTreeNode groupParentNode = hashMap.get(groupParentKey);
                if (groupParentNode != null) {
                    groupParentNode.add(attachNode);
                }
                if (groupParentKey.isEmpty()) {
                    root.add(attachNode);
                }
            }
        }
        // Pass three: each component node moves under the node mapped to its parent key.
        // DefaultMutableTreeNode.add detaches a node from its previous parent first, so a
        // top-level component whose parent key resolves leaves the root here. Nodes registered
        // under two keys are visited twice, and the second add just re-appends to the same parent.
        // HashMap iteration order decides sibling order.
        for (final DefaultMutableTreeNode node : hashMap.values()) {
            final Object userObject = node.getUserObject();
            final IpComponent ipComponent = (userObject instanceof IpComponent) ? ((IpComponent)userObject) : null;
            if (ipComponent != null) {
                final DefaultMutableTreeNode parentNode = hashMap.get(FileNames.toKey(ipComponent.getParentKey()));
                if (parentNode != null) {
                    try {
                        parentNode.add(node);
                    }
                    catch (IllegalArgumentException ex) {
                        // the parent is a descendant of this node; keep the existing placement
                    }
                }
            }
        }
        // Row inserts are bracketed by setAdjusting on the tree model and followed by one refresh;
        // only the root's children are built here, and buildNode recurses into the rest.
        this.getTreeView().getTreeModel().setAdjusting(true);
        final Enumeration children = root.children();
        while (children.hasMoreElements()) {
            this.buildNode((DefaultMutableTreeNode)children.nextElement(), null);
        }
        this.getTreeView().getTreeModel().setAdjusting(false);
        this.getTreeView().getTreeModel().refresh();
        this.expandDefaults();
        this.refreshView();
    }
    
    /**
     * Converts one node and, recursively, its descendants into rows and returns the row. Leaves
     * are inserted into the model at once through reinsertRow; an inner row is inserted when a
     * descendant leaf pulls its ancestor chain in, and is removed again if, after its children are
     * built, none is visible and its own change type is filtered.
     */
    private ExpandableDataRow buildNode(final DefaultMutableTreeNode node, final ExpandableDataRow parentRow) {
        Object row = null;
        final Object userObject = node.getUserObject();
        final IpComponent ipComponent = (userObject instanceof IpComponent) ? ((IpComponent)userObject) : null;
        boolean filtered = false;
        if (node.getChildCount() == 0) {
            if (ipComponent != null) {
                // Components with no recognized version change count as OTHER for filtering.
                ChangeType changeType = ChangeType.fromVersionChange(ipComponent.getStatus());
                if (changeType == null) {
                    changeType = ChangeType.OTHER;
                }
                // Filtered when every bit of the type's mask is clear in upgradeFlags. For flags
                // 0b011 and mask 0b100, ~flags & 0b100 is 0b100, so the row is filtered; with mask
                // 0b010 the result is 0, so it stays.
                if ((~this.upgradeFlags.byteValue() & changeType.getBitMask().byteValue()) == changeType.getBitMask().byteValue()) {
                    filtered = true;
                }
                // The filter result is handed to the row; reinsertRow consults isHidden only for
                // rows without a parent.
                row = new IpTreeRow(this.treeModel, this, ipComponent, (IpTreeRow)parentRow, filtered);
                this.reinsertRow((IpTreeRow)parentRow, (IpTreeRow)row);
            }
            else {
                // A componentless leaf here is a String placeholder: group nodes made in
                // populateTree always receive a placeholder child, so they never reach this branch
                // as leaves.
                row = new IpTreeRow(this.treeModel, this, (String)userObject, (IpTreeRow)parentRow);
                this.reinsertRow((IpTreeRow)parentRow, (IpTreeRow)row);
            }
        }
        else {
            if (ipComponent != null) {
                row = new IpTreeRow(this.treeModel, this, ipComponent, (IpTreeRow)parentRow);
            }
            else if (userObject instanceof BlockContainerNode) {
                // Group rows override getData to expose the BlockContainerNode, which iconFor, the
                // name comparator and the context menu then see as the row's data.
                row = new IpTreeRow(this.treeModel, this, userObject.toString(), (IpTreeRow)parentRow) {
                    @Override
                    public SelectableObject getData() {
                        return (SelectableObject)userObject;
                    }
                };
            }
            else {
                row = new IpTreeRow(this.treeModel, this, (String)userObject, (IpTreeRow)parentRow);
            }
            final Enumeration children = node.children();
            while (children.hasMoreElements()) {
                this.buildNode((DefaultMutableTreeNode)children.nextElement(), (ExpandableDataRow)row);
            }
            if (row != null) {
                final IpTreeRow ipTreeRow = (IpTreeRow)row;
                boolean hasVisibleChild = false;
                // The row has a visible child when at least one of its child rows is not hidden.
                for (final IpTreeRow childRow : ((IpTreeRow)row).getChildren()) {
                    if (!childRow.isHidden()) {
                        hasVisibleChild = true;
                    }
                    else {
                        continue;
                    }
                }
                // Starts true, so rows without a component, such as placeholders and groups, are
                // removed whenever no child is visible; a component row is kept while its own type
                // passes the filter.
                boolean filteredByType = true;
                if (ipComponent != null) {
                    ChangeType changeType = ChangeType.fromVersionChange(ipComponent.getStatus());
                    if (changeType == null) {
                        changeType = ChangeType.OTHER;
                    }
                    if ((~this.upgradeFlags.byteValue() & changeType.getBitMask().byteValue()) != changeType.getBitMask().byteValue()) {
                        filteredByType = false;
                    }
                }
                // Removal marks the row deleted, then detaches it from its parent row, or from the
                // model when it is top-level.
                if (!hasVisibleChild && filteredByType) {
                    ((IpTreeRow)row).setDeleted(true);
                    if (ipTreeRow.getParentRow() != null) {
                        ipTreeRow.getParentRow().removeChild(ipTreeRow);
                    }
                    else {
                        this.removeRow(ipTreeRow);
                    }
                }
            }
        }
        // A component flagged as expanded by default opens its parent row, not itself.
        if (ipComponent != null && ipComponent.isExpandedByDefault() && parentRow != null) {
            parentRow.setExpanded(true);
        }
        // Root handles, switched off in registerComparators, come on as soon as any row has a
        // parent.
        if (parentRow != null) {
            this.table.setShowsRootHandles(true);
        }
        return (ExpandableDataRow)row;
    }
    
    /**
     * Makes sure row is in the model together with its missing ancestors, inserted from the top
     * down. With parent P and grandparent G both absent, the else branch calls reinsertRow(G, P),
     * which reaches reinsertRow(null, G) and inserts G if not hidden, then inserts P under G; the
     * final reinsertRow(P, row) then finds P present.
     */
    private void reinsertRow(final IpTreeRow parent, final IpTreeRow row) {
        // A row already in the model is not inserted a second time.
        if (this.treeModel.getRows(true).contains(parent)) {
            if (!this.treeModel.getRows(true).contains(row)) {
                this.insertRow(parent, (ExpandableDataRow)row);
            }
        }
        else if (parent == null) {
            // Top-level rows are the only ones whose hidden state blocks insertion.
            if (!row.isHidden()) {
                this.insertRow((ExpandableDataRow)parent, (ExpandableDataRow)row);
            }
        }
        else {
            // The parent is not in the model yet: its chain is inserted first (with the row when
            // it is already the parent's child), then the row itself if it is still missing.
            this.reinsertRow(parent.getParentRow(), parent);
            this.reinsertRow(parent, row);
        }
    }
    
    /**
     * Chooses an icon by first resolving the object to a block design: a BlockDesign is used
     * directly, a BlockNode through the catalog definition of its module name, and a HierBlock
     * through its block reference. The base icon for that design, else for the object itself, is
     * returned, with the customized-IP icon when the base gives none.
     */
    @Override
    public Icon iconFor(final SelectableObject selectableObject) {
        BlockDesign design = null;
        if (selectableObject instanceof BlockDesign) {
            design = (BlockDesign)selectableObject;
        }
        if (selectableObject instanceof BlockNode) {
            // A module name with no catalog definition leaves design unset, so the object's own
            // icon is asked for.
            final IpDefinition definition = this.host.getProject().getIpCatalog().findDefinition(((BlockNode)selectableObject).getModuleName());
            if (definition != null) {
                design = definition.getDesign();
            }
        }
        if (selectableObject instanceof HierBlock) {
            final BlockReference blockRef = ((HierBlock)selectableObject).getBlockRef();
            if (blockRef != null) {
                design = blockRef.getDesign();
            }
        }
        Icon icon;
        if (design != null) {
            icon = super.iconFor(design);
        }
        else {
            icon = super.iconFor(selectableObject);
        }
        if (icon == null) {
            icon = Icons.IP_CUSTOMIZED.getIcon();
        }
        return icon;
    }
    
    /**
     * Besides registering comparators, sets table basics: root handles off until buildNode creates
     * nested rows, the checkbox column, and automatic column sizing. Each comparator is registered
     * for a row-value class under one of the three contexts that the provider in initTableModel
     * returns.
     */
    private void registerComparators() {
        this.table.setShowsRootHandles(false);
        this.table.setCheckColumn(UpgradeTableModel.UpgradeColumn.UPGRADE_CHECKBOX.getIndex());
        this.table.setAutoResizeColumns(true);
        // Instance-name order compares getName of each row's data, falling back to a label built
        // from toString when the value is not an IpTreeRow or has no data. The comparison is
        // case-sensitive String order, so "Zeta" sorts before "alpha".
        ObjectComparatorManager.registerComparator(IpTreeRow.class, new Comparator() {
            @Override
            public int compare(final Object left, final Object right) {
                SelectableObject leftObject = new LabelNode(ObjectType.NONE, left.toString());
                SelectableObject rightObject = new LabelNode(ObjectType.NONE, right.toString());
                if (left instanceof IpTreeRow && ((IpTreeRow)left).getData() != null) {
                    leftObject = ((IpTreeRow)left).getData();
                }
                if (right instanceof IpTreeRow && ((IpTreeRow)right).getData() != null) {
                    rightObject = ((IpTreeRow)right).getData();
                }
                return leftObject.getName().compareTo(rightObject.getName());
            }
        }, UpgradeTableModel.instNameComparator);
        // Recommendation order compares only String values; anything else, IpTreeRow included,
        // counts as the empty string, so such cells sort together ahead of any non-empty text.
        ObjectComparatorManager.registerComparator(IpTreeRow.class, new Comparator() {
            @Override
            public int compare(final Object left, final Object right) {
                String leftText = "";
                String rightText = "";
                if (!(left instanceof IpTreeRow) && left instanceof String) {
                    leftText = left.toString();
                }
                if (!(right instanceof IpTreeRow) && right instanceof String) {
                    rightText = right.toString();
                }
                return leftText.compareTo(rightText);
            }
        }, UpgradeTableModel.recommendationComparator);
        // Status order compares the short status text of IpComponent values and toString of other
        // values; null counts as empty.
        ObjectComparatorManager.registerComparator(IpComponent.class, new Comparator() {
            @Override
            public int compare(final Object left, final Object right) {
                String leftStatus = "";
                String rightStatus = "";
                if (left != null && left instanceof IpComponent) {
                    leftStatus = ((IpComponent)left).getStatusText(false);
                }
                else if (left != null) {
                    leftStatus = left.toString();
                }
                if (right != null && right instanceof IpComponent) {
                    rightStatus = ((IpComponent)right).getStatusText(false);
                }
                else if (right != null) {
                    rightStatus = right.toString();
                }
                return leftStatus.compareTo(rightStatus);
            }
        }, UpgradeTableModel.statusComparator);
    }
    
    /**
     * Builds a TreeTable2 that sends context-menu clicks to this panel and chooses renderer,
     * editor and tooltip per cell from the model column. The hyperlink renderers and editors are
     * created anew on each call, so the component and row index they record belong to that one
     * cell interaction.
     */
    @Override
    protected SortableTable createTable() {
        this.table = new TreeTable2(this.getResource()) {
            @Override
            protected void showContextMenu(final MouseEvent mouseEvent) {
                IpStatusTablePanel.this.showContextMenu(mouseEvent);
            }
            
            @Override
            public TableCellRenderer getCellRenderer(final int row, final int column) {
                // Until a view context and project exist, cells get the base renderer.
                if (IpStatusTablePanel.this.viewContext == null || IpStatusTablePanel.this.host.getProject() == null) {
                    return super.createCellRenderer();
                }
                // Columns are identified by model index, so moving columns in the view keeps each
                // renderer with its data.
                final int modelColumn = CellRendererFactory.getModelColumn(this, column);
                TableModelWrapperUtils.getActualRowAt(IpStatusTablePanel.this.table.getModel(), IpStatusTablePanel.this.table.convertRowIndexToModel(row), IpStatusTablePanel.this.treeModel);
                final TableCellRenderer tableCellRenderer;
                switch (UpgradeTableModel.UpgradeColumn.forColumn(modelColumn, IpStatusTablePanel.this.host.getProject().isUpgradeDisabled())) {
                    case INST_NAME: {
                        // Name cells show the display name, or the definition key for a
                        // non-external component without one; rows without a component show their
                        // name followed by the child count, for example "group (3)" for three
                        // children, and get the extra styling.
                        tableCellRenderer = new CellRendererFactory.CellRenderer(IpStatusTablePanel.this) {
                            @Override
                            public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
                                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                if (value instanceof IpTreeRow) {
                                    final IpTreeRow ipTreeRow = (IpTreeRow)value;
                                    final IpComponent component = ipTreeRow.getComponent();
                                    if (component != null) {
                                        if (!component.hasDisplayName() && !component.isExternal()) {
                                            this.setText(component.getDefinitionKey());
                                        }
                                        else {
                                            this.setText(component.getDisplayName());
                                        }
                                    }
                                    else {
                                        this.setText(ipTreeRow.getName());
                                    }
                                    this.setIcon(ipTreeRow.getRowIcon());
                                    if (component == null) {
                                        final int childrenCount = ipTreeRow.getChildrenCount();
                                        this.setText(String.format("%s (%s)", this.getText(), childrenCount));
                                        SwingUtils.applyStyle(this);
                                    }
                                }
                                return this;
                            }
                        };
                        break;
                    }
                    case RECOMMENDATION: {
                        tableCellRenderer = new RecommendationRenderer();
                        break;
                    }
                    case STATUS: {
                        tableCellRenderer = new StatusInfoRenderer();
                        break;
                    }
                    case CHANGE_LOG: {
                        tableCellRenderer = new ChangeLogRenderer();
                        break;
                    }
                    case TARGET_LIC: {
                        // Returned directly, so this renderer is not wrapped by the tree renderer
                        // below even if its column is the expandable one.
                        return new TargetLicenseRenderer();
                    }
                    case UPGRADE_CHECKBOX: {
                        final TreeTable2 treeTable = this;
                        // The checkbox is drawn disabled wherever the table reports the cell as
                        // not editable.
                        tableCellRenderer = new BooleanCheckBoxCellRenderer() {
                            @Override
                            public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
                                this.setEnabled(treeTable.isCellEditable(row, column));
                                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            }
                        };
                        break;
                    }
                    default: {
                        tableCellRenderer = new CellRendererFactory.CellRenderer(IpStatusTablePanel.this);
                        break;
                    }
                }
                // In the expandable column the chosen renderer is placed inside the tree renderer,
                // which draws the tree structure around it.
                if (column == this.getExpandableColumnViewIndex()) {
                    final TableCellRenderer treeCellRenderer = this.createCellRenderer();
                    ((TreeTableCellRenderer)treeCellRenderer).setActualCellRenderer(tableCellRenderer);
                    return treeCellRenderer;
                }
                return tableCellRenderer;
            }
            
            // The hyperlink columns return the same renderer classes as editors, so a click
            // reaches their buttons and actionPerformed; the checkbox column edits through
            // CheckEditorBase, which reads and writes the table value and treats a null value as
            // unchecked.
            @Override
            public TableCellEditor getCellEditor(final int row, final int column) {
                if (IpStatusTablePanel.this.viewContext == null || IpStatusTablePanel.this.host.getProject() == null) {
                    return super.getDefaultCellEditor(column);
                }
                final CheckEditorBase checkEditorBase = new CheckEditorBase() {
                    @Override
                    protected boolean isChecked(final int row, final int column) {
                        if (IpStatusTablePanel.this.table.getValueAt(row, column) != null) {
                            return (Boolean)IpStatusTablePanel.this.table.getValueAt(row, column);
                        }
                        return false;
                    }
                    
                    @Override
                    protected void setChecked(final int row, final int column, final boolean checked) {
                        IpStatusTablePanel.this.table.setValueAt(checked, row, column);
                    }
                };
                switch (UpgradeTableModel.UpgradeColumn.forColumn(CellRendererFactory.getModelColumn(this, column), IpStatusTablePanel.this.host.getProject().isUpgradeDisabled())) {
                    case STATUS: {
                        return new StatusInfoRenderer();
                    }
                    case RECOMMENDATION: {
                        return new RecommendationRenderer();
                    }
                    case CHANGE_LOG: {
                        return new ChangeLogRenderer();
                    }
                    case TARGET_LIC: {
                        return new TargetLicenseRenderer();
                    }
                    case UPGRADE_CHECKBOX: {
                        return (TableCellEditor)checkEditorBase;
                    }
                    default: {
                        return super.getDefaultCellEditor(column);
                    }
                }
            }
            
            // For a ticked nested component in the checkbox column, explains why it cannot be
            // unticked: a blocked opt-out is reported first, then incomplete generation. All other
            // cells use the default tooltip.
            @Override
            public String getToolTipText(final MouseEvent mouseEvent) {
                final int columnAtPoint = this.columnAtPoint(mouseEvent.getPoint());
                final int modelIndex = IpStatusTablePanel.this.table.getColumnModel().getColumn(columnAtPoint).getModelIndex();
                final int rowAtPoint = this.rowAtPoint(mouseEvent.getPoint());
                // The row comes from the view index; rows that are not IpTreeRow fall through to
                // the default tooltip.
                final Row rowAt = IpStatusTablePanel.this.table.getRowAt(rowAtPoint);
                if (rowAt instanceof IpTreeRow) {
                    final IpComponent component = ((IpTreeRow)rowAt).getComponent();
                    if (component != null && modelIndex == UpgradeTableModel.UpgradeColumn.UPGRADE_CHECKBOX.getIndex()) {
                        final Object cellValue = ((IpTreeRow)rowAt).getCellValue(UpgradeTableModel.UpgradeColumn.UPGRADE_CHECKBOX.getIndex());
                        if (cellValue instanceof Boolean && (Boolean)cellValue && component.isNested()) {
                            if (component.isOptOutBlocked()) {
                                return "IP cannot be opted out of upgrade";
                            }
                            if (!component.isFullyGenerated()) {
                                return "IP cannot be opted out of upgrade because its not fully generated";
                            }
                        }
                    }
                }
                return super.getToolTipText(mouseEvent);
            }
        };
        this.setTransferHandler(this.createTransferHandler());
        return this.table;
    }
    
    /**
     * True as soon as any row's checkbox value is true, without asking the model whether the row
     * can be upgraded; always false while upgrade is disabled for the project. hasPendingUpgrade
     * applies the stricter isUpgradeChecked test.
     */
    public boolean hasCheckedUpgrade() {
        if (this.host.getProject().isUpgradeDisabled()) {
            return false;
        }
        for (int i = 0; i < this.table.getModel().getRowCount(); ++i) {
            if ((Boolean)((IpTreeRow)this.table.getRowAt(i)).getCellValue(UpgradeTableModel.UpgradeColumn.UPGRADE_CHECKBOX.getIndex())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Like hasCheckedUpgrade, but a row counts only if isUpgradeChecked accepts it, which also
     * requires the model's canUpgrade.
     */
    public boolean hasPendingUpgrade() {
        if (this.host.getProject().isUpgradeDisabled()) {
            return false;
        }
        for (int i = 0; i < this.table.getModel().getRowCount(); ++i) {
            if (this.isUpgradeChecked((IpTreeRow)this.table.getRowAt(i))) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A row counts only when the model allows the upgrade and its checkbox is ticked. Rows without
     * a component never count.
     */
    private boolean isUpgradeChecked(final IpTreeRow ipTreeRow) {
        if (this.host.getProject().isUpgradeDisabled()) {
            return false;
        }
        final IpComponent component = ipTreeRow.getComponent();
        // canUpgrade is asked before the null check, so it also sees rows without a component.
        if (!((UpgradeTableModel)this.treeModel).canUpgrade(component, ipTreeRow)) {
            return false;
        }
        if (component != null) {
            if (Boolean.TRUE.equals(ipTreeRow.getCellValue(UpgradeTableModel.UpgradeColumn.UPGRADE_CHECKBOX.getIndex()))) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Fills items with the design file or definition of each ticked component that needs an
     * upgrade and is not derived, skipping duplicates. With isIpStatusDetailsEnabled it also fills definitions
     * from rows that pass isUpgradeChecked, and there duplicates are not filtered. Returns whether
     * anything was collected.
     */
    protected boolean collectSelected(final ArrayList<SelectableObject> items, final ArrayList<IpDefinition> definitions) {
        for (final IpTreeRow ipTreeRow : (List<IpTreeRow>)(List)this.treeModel.getRows(true)) {
            final Object cellValue = ipTreeRow.getCellValue(UpgradeTableModel.UpgradeColumn.UPGRADE_CHECKBOX.getIndex());
            // A cell value that is not a Boolean counts as unticked.
            if ((cellValue instanceof Boolean) ? ((Boolean)cellValue).booleanValue() : false) {
                final IpComponent component = ipTreeRow.getComponent();
                if (component != null && component.needsUpgrade() && !component.isDerived()) {
                    this.collectModuleItem(ipTreeRow, items);
                }
            }
            // Runs for every row, whatever the checkbox read above says, since the test that
            // matters for definitions happens inside collectTargetItem.
            if (AppEnvironment.isIpStatusDetailsEnabled()) {
                this.collectTargetItem(ipTreeRow, definitions);
            }
        }
        // With details enabled, definitions alone are enough for a true result.
        if (AppEnvironment.isIpStatusDetailsEnabled()) {
            return items.size() + definitions.size() > 0;
        }
        return items.size() > 0;
    }
    
    /**
     * Collects the selection immediately, then runs an UpgradeCommand under a TaskDialog; the
     * command's own execute does nothing, and its onFinished runs the callback, which passes both
     * lists to the UPGRADE_IP handler and executes it. The dialog starts even when nothing was
     * collected; the callback then does nothing.
     */
    protected void runUpgrade() {
        final ArrayList upgradeItems = new ArrayList();
        final ArrayList definitionItems = new ArrayList();
        this.collectSelected(upgradeItems, definitionItems);
        final UpgradeCommand upgradeCommand = new UpgradeCommand(new Runnable() {
            @Override
            public void run() {
                if (upgradeItems.size() > 0 || definitionItems.size() > 0) {
                    // The command is looked up when the task finishes and is used only if it is an
                    // UpgradeHandler.
                    final CommandHandler command = IpStatusTablePanel.this.viewContext.getCommand(GuiCommand.UPGRADE_IP);
                    if (command != null && command instanceof UpgradeHandler) {
                        ((UpgradeHandler)command).setIpItems(upgradeItems);
                        ((UpgradeHandler)command).setBlockItems(definitionItems);
                        command.execute();
                    }
                }
            }
        });
        new TaskDialog(this.viewContext.getOwnerWindow(), upgradeCommand).start();
    }
    
    /**
     * Adds the project's design file for the component's path when there is one, otherwise the
     * catalog definition for its key; external and locked components add nothing. contains keeps
     * each item once, so two ticked rows for the same design produce one entry.
     */
    private void collectModuleItem(final IpTreeRow ipTreeRow, final ArrayList<SelectableObject> list) {
        final IpComponent component = ipTreeRow.getComponent();
        if (component != null && !component.isExternal() && !component.isLocked()) {
            final BlockDesign findDesignFile = this.host.getProject().findDesignFile(new File(component.getFilePath()));
            if (findDesignFile == null) {
                final IpDefinition definition = this.host.getProject().getIpCatalog().findDefinition(component.getDefinitionKey());
                if (definition != null && !list.contains(definition)) {
                    list.add(definition);
                }
            }
            else if (!list.contains(findDesignFile)) {
                list.add(findDesignFile);
            }
        }
    }
    
    /**
     * Adds the catalog definition for a qualifying row's key, leaving out external and locked
     * components and rows whose key has no definition.
     */
    private void collectTargetItem(final IpTreeRow ipTreeRow, final ArrayList<IpDefinition> list) {
        if (this.isUpgradeChecked(ipTreeRow)) {
            final IpComponent component = ipTreeRow.getComponent();
            if (component != null && !component.isExternal() && !component.isLocked()) {
                final IpDefinition definition = this.host.getProject().getIpCatalog().findDefinition(component.getDefinitionKey());
                if (definition != null) {
                    list.add(definition);
                }
            }
        }
    }
    
    /**
     * Used by populateTree before a rebuild and by cleanup; dialogs go first, then the pending
     * rows and the model rows, each only when present.
     */
    @Override
    public void clearAll() {
        this.disposeDialogs();
        if (this.pendingRows != null) {
            this.pendingRows.clear();
        }
        if (this.treeModel != null) {
            this.treeModel.clear();
        }
    }
    
    /**
     * Each popup is dismissed, then cleaned up, then forgotten, so the next renderer click starts
     * from an empty field.
     */
    public void disposeDialogs() {
        if (this.changeLogDialog != null) {
            this.changeLogDialog.dismiss();
            this.changeLogDialog.cleanup();
            this.changeLogDialog = null;
        }
        if (this.recommendationDialog != null) {
            this.recommendationDialog.dismiss();
            this.recommendationDialog.cleanup();
            this.recommendationDialog = null;
        }
        if (this.statusDialog != null) {
            this.statusDialog.dismiss();
            this.statusDialog.cleanup();
            this.statusDialog = null;
        }
    }
    
    /**
     * Left empty; this panel's context menu is built entirely in showContextMenu.
     */
    @Override
    protected void addMenuItems(final JPopupMenu popupMenu) {
    }
    
    /**
     * Copying from this table is not offered.
     */
    @Override
    public boolean isCopyable() {
        return false;
    }
    
    /**
     * Builds the menu for the row under the mouse, or for the last row when the click lands below
     * all rows (with five rows, index 4). Rows without a component offer only Open Block Design,
     * and only when their data is an upgradable BlockDesign. Component rows offer Upgrade IP when
     * not nested, plus change-log, upgrade-log and product-guide entries that are always listed
     * but disabled when the component lacks that item.
     */
    @Override
    protected void showContextMenu(final MouseEvent mouseEvent) {
        final ResourcePopupMenu menu = new ResourcePopupMenu("IPStatusTablePanel");
        int rowIndex = this.table.rowAtPoint(mouseEvent.getPoint());
        if (rowIndex == -1) {
            rowIndex = this.table.getRowCount() - 1;
        }
        final Row row = this.table.getRowAt(rowIndex);
        if (row != null && row instanceof IpTreeRow && ((IpTreeRow)row).getComponent() == null) {
            final SelectableObject data = ((IpTreeRow)row).getData();
            final IpComponent component = ((IpTreeRow)row).getComponent();
            // component is null in this branch, so only the design's upgradable setting decides.
            if (data instanceof BlockDesign && ((BlockDesign)data).getSettings().isUpgradable() && (component == null || component.canOpenDesign())) {
                final AbstractAction abstractAction = new AbstractAction("Open Block Design") {
                    @Override
                    public void actionPerformed(final ActionEvent actionEvent) {
                        ViewOpener.openBlockDesign(IpStatusTablePanel.this.viewContext.getParentView(), (BlockDesign)data);
                    }
                };
                final String openBlockDesignLabel = "Open Block Design";
                menu.add(new ResourceMenuItem(abstractAction, PAResourceItoN.IPStatusTablePanel_OPEN_BLOCK_DESIGN));
            }
        }
        else if (row != null && row instanceof IpTreeRow && ((IpTreeRow)row).getComponent() != null) {
            if (!((IpTreeRow)row).getComponent().isNested()) {
                // Uses the shared UPGRADE_IP command rather than this panel's runUpgrade.
                menu.add(new ResourceMenuItem(GuiCommand.UPGRADE_IP, this.viewContext));
            }
            final boolean hasChangeLog = ((IpTreeRow)row).getComponent().hasChangeLog();
            final AbstractAction changeLogAction = new AbstractAction("View Change Log") {
                @Override
                public void actionPerformed(final ActionEvent actionEvent) {
                    ChangeLogViewer.showLog(IpStatusTablePanel.this.getHostEditor(), ((IpTreeRow)row).getComponent().getIPComponentName(), ((IpTreeRow)row).getComponent().getChangeLogPath(), PAResourceItoN.IPStatusTablePanel_VIEW_CHANGE_LOG);
                }
            };
            changeLogAction.setEnabled(hasChangeLog);
            menu.add(new ResourceMenuItem(changeLogAction, PAResourceItoN.IPStatusTablePanel_VIEW_CHANGE_LOG));
            final boolean hasUpgradeLog = ((IpTreeRow)row).getComponent().hasUpgradeLog();
            final AbstractAction upgradeLogAction = new AbstractAction("View Upgrade Log") {
                @Override
                public void actionPerformed(final ActionEvent actionEvent) {
                    ChangeLogViewer.showLog(IpStatusTablePanel.this.getHostEditor(), ((IpTreeRow)row).getComponent().getIPComponentName(), ((IpTreeRow)row).getComponent().getUpgradeLogPath(), PAResourceItoN.IPStatusTablePanel_VIEW_UPGRADE_LOG);
                }
            };
            upgradeLogAction.setEnabled(hasUpgradeLog);
            menu.add(new ResourceMenuItem(upgradeLogAction, PAResourceItoN.IPStatusTablePanel_VIEW_UPGRADE_LOG));
            final boolean hasProductGuide = ((IpTreeRow)row).getComponent().hasProductGuide();
            final AbstractAction productGuideAction = new AbstractAction("View Product Guide") {
                @Override
                public void actionPerformed(final ActionEvent actionEvent) {
                    ((IpTreeRow)row).getComponent().openProductGuide();
                }
            };
            productGuideAction.setEnabled(hasProductGuide);
            menu.add(new ResourceMenuItem(productGuideAction, PAResourceItoN.IPStatusTablePanel_VIEW_PRODUCT_GUIDE));
        }
        SwingUtils.prepareMenu(menu);
        SwingUtils.showMenu(menu, mouseEvent);
    }
    
    public void setAdjusting(final boolean adjusting) {
        this.adjusting = adjusting;
    }
    
    public boolean isAdjusting() {
        return this.adjusting;
    }
    
    /**
     * Order matters: clearAll still uses treeModel, so the model is cleaned up and dropped only
     * afterwards, and the base cleanup runs last.
     */
    @Override
    public void cleanup() {
        this.clearAll();
        this.pendingRows = null;
        if (this.treeModel != null) {
            this.treeModel.cleanup();
        }
        this.treeModel = null;
        super.cleanup();
    }
    
    /**
     * Returns the first IP integrator design node model whose file name equals the file-name form
     * of name, or null when none matches; the project comes from getHostEditor, which may first
     * resynchronize the view context.
     */
    protected SystemModel findIpProject(final String name) {
        for (final DesignNode node : this.getHostEditor().getProject().findNodes(DesignNode.NodeKind.IP_INTEGRATOR)) {
            if (node.getModel().getFileName().equals(FileNames.toFileName(name))) {
                return node.getModel();
            }
        }
        return null;
    }
    
    /**
     * Label node used as the data of a group row; populateTree makes one per distinct group name
     * and buildNode exposes it through the row's getData.
     */
    public static class BlockContainerNode extends LabelNode
    {
        public BlockContainerNode(final String s) {
            super(ObjectType.BLOCK_CONTAINER_INST, s);
            this.setIconSpec(Icons.BLOCK_CONTAINER);
        }
    }
    
    /**
     * Renders a "More info" link in the change-log column. As an editor it records the cell's
     * component while being configured, because the later button click reaches actionPerformed
     * without the cell value.
     */
    class ChangeLogRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
    {
        private IpComponent component;
        
        /**
         * Closes any open change-log popup, resolves the component's catalog definition and makes
         * its design the panel's current block design, then shows a new auto-closing popup with
         * the change-log text and a link to the full log. Without a component or definition it
         * stops after closing the old popup; with no change log only the design is set.
         */
        @Override
        public void actionPerformed(final ActionEvent actionEvent) {
            if (IpStatusTablePanel.this.changeLogDialog != null) {
                IpStatusTablePanel.this.changeLogDialog.dismiss();
                IpStatusTablePanel.this.changeLogDialog.cleanup();
                IpStatusTablePanel.this.changeLogDialog = null;
            }
            if (this.component == null) {
                return;
            }
            final IpDefinition definition = IpStatusTablePanel.this.host.getProject().getIpCatalog().findDefinition(this.component.getDefinitionKey());
            if (definition == null) {
                return;
            }
            IpStatusTablePanel.this.setBlockDesign(IpStatusTablePanel.this.host.getProject().getDesignLibrary().findDesign(definition.getLibraryName(), definition.getName()));
            if (this.component.hasChangeLog()) {
                final Popup2.PopupContent popupContent = new Popup2.PopupContent() {
                    @Override
                    public String getTitle() {
                        return String.format("Change Log for %s", ChangeLogRenderer.this.component.getIPComponentName());
                    }
                    
                    @Override
                    public Component getContent() {
                        return Popup2.contentFor(ChangeLogRenderer.this.component.getChangeLogText());
                    }
                };
                IpStatusTablePanel.this.changeLogDialog = new Popup2(popupContent, IpStatusTablePanel.this);
                final LinkButton linkButton = new LinkButton("view full log", new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent actionEvent) {
                        ChangeLogViewer.showLog(IpStatusTablePanel.this.viewContext, ChangeLogRenderer.this.component.getIPComponentName(), ChangeLogRenderer.this.component.getChangeLogPath(), PAResourceItoN.IPStatusTablePanel_VIEW_FULL_LOG);
                    }
                }, PAResourceItoN.IPStatusTablePanel_VIEW_FULL_LOG);
                IpStatusTablePanel.this.changeLogDialog.addButton(linkButton);
                IpStatusTablePanel.this.changeLogDialog.setAutoClose(true);
                IpStatusTablePanel.this.changeLogDialog.show();
            }
        }
        
        @Override
        public Component createTableCellEditorRendererComponent(final JTable table, final int row, final int column) {
            final InfoButton infoButton = new InfoButton("More info", PAResourceItoN.IPStatusTablePanel_MORE_INFO);
            infoButton.addActionListener(this);
            return infoButton;
        }
        
        @Override
        public void configureTableCellEditorRendererComponent(final JTable table, final Component component, final boolean forRenderer, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            super.configureTableCellEditorRendererComponent(table, component, forRenderer, value, isSelected, hasFocus, row, column);
            if (component instanceof AbstractButton) {
                // Only IpComponent values give an enabled, hover-reacting button; other values
                // leave it disabled.
                final boolean isComponent = value instanceof IpComponent;
                if (isComponent) {
                    if (!forRenderer) {
                        this.component = (IpComponent)value;
                    }
                    ((AbstractButton)component).setText("More info");
                }
                component.setEnabled(isComponent);
                ((AbstractButton)component).setRolloverEnabled(isComponent);
            }
            final CellStyleTable cellStyleTable = (table instanceof CellStyleTable) ? ((CellStyleTable)table) : null;
            final CellStyle cellStyleAt = (cellStyleTable != null) ? cellStyleTable.getCellStyleAt(row, column) : null;
            // Cell-style background when the table supplies one, else the table background;
            // selection overrides both.
            Color background = (cellStyleAt != null) ? cellStyleAt.getBackground() : table.getBackground();
            if (isSelected) {
                background = table.getSelectionBackground();
            }
            component.setBackground(background);
        }
        
        /**
         * String cell values do not react to hover.
         */
        public boolean isRollover(final JTable table, final MouseEvent mouseEvent, final int row, final int column) {
            return !(table.getValueAt(row, column) instanceof String);
        }
    }
    
    /**
     * Renders the license status: a clickable button when the status has text other than
     * "Included" in any letter case, otherwise a plain label.
     */
    class TargetLicenseRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
    {
        private IpComponent component;
        
        /**
         * Makes the component's design the current block design and, unless its license is
         * included, runs the SHOW_LICENSE_STATUS command when one is registered.
         */
        @Override
        public void actionPerformed(final ActionEvent actionEvent) {
            if (this.component == null) {
                return;
            }
            final IpDefinition definition = IpStatusTablePanel.this.host.getProject().getIpCatalog().findDefinition(this.component.getDefinitionKey());
            if (definition == null) {
                return;
            }
            IpStatusTablePanel.this.setBlockDesign(IpStatusTablePanel.this.host.getProject().getDesignLibrary().findDesign(definition.getLibraryName(), definition.getName()));
            if (!this.component.getLicenseStatus().equalsIgnoreCase("Included")) {
                final CommandHandler command = IpStatusTablePanel.this.host.getViewContext().getCommand(GuiCommand.SHOW_LICENSE_STATUS);
                if (command != null) {
                    command.execute();
                }
            }
        }
        
        @Override
        public Component createTableCellEditorRendererComponent(final JTable table, final int row, final int column) {
            // resetRendererComponent runs first so the returned component matches this cell; an
            // IpComponent whose status is empty or "Included", and any non-component value, gets a
            // label.
            this.resetRendererComponent();
            final Object valueAt = table.getValueAt(row, column);
            String s = "";
            if (valueAt instanceof IpComponent) {
                if (StringUtils3.hasText(((IpComponent)valueAt).getLicenseStatus()) && !((IpComponent)valueAt).getLicenseStatus().equalsIgnoreCase("Included")) {
                    final InfoButton infoButton = new InfoButton(((IpComponent)valueAt).getLicenseStatus(), (HResource)null);
                    infoButton.setToolTipText(IpStatusSectionPanel.getChangeDescription((IpComponent)valueAt));
                    infoButton.addActionListener(this);
                    return infoButton;
                }
                s = ((IpComponent)valueAt).getLicenseStatus();
            }
            final JLabel label = new JLabel(StringUtils3.hasText(s) ? s : "");
            label.setRequestFocusEnabled(false);
            label.setOpaque(true);
            label.setFocusable(false);
            return label;
        }
        
        @Override
        public void configureTableCellEditorRendererComponent(final JTable table, final Component component, final boolean forRenderer, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            super.configureTableCellEditorRendererComponent(table, component, forRenderer, value, isSelected, hasFocus, row, column);
            if (component instanceof AbstractButton) {
                final boolean isComponent = value instanceof IpComponent;
                // Button enablement needs a component with non-empty license text.
                final boolean enabled = isComponent && StringUtils3.hasText(((IpComponent)value).getLicenseStatus());
                if (isComponent) {
                    if (!forRenderer) {
                        this.component = (IpComponent)value;
                    }
                    ((AbstractButton)component).setText(((IpComponent)value).getLicenseStatus());
                }
                component.setEnabled(enabled);
                ((AbstractButton)component).setRolloverEnabled(enabled);
            }
            else if (component instanceof JLabel) {
                // Labels for non-component values show toString.
                final boolean isComponent = value instanceof IpComponent;
                ((JLabel)component).setText(isComponent ? ((IpComponent)value).getLicenseStatus() : value.toString());
            }
            component.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            final CellStyleTable cellStyleTable = (table instanceof CellStyleTable) ? ((CellStyleTable)table) : null;
            final CellStyle cellStyleAt = (cellStyleTable != null) ? cellStyleTable.getCellStyleAt(row, column) : null;
            Color background = (cellStyleAt != null) ? cellStyleAt.getBackground() : table.getBackground();
            if (isSelected) {
                background = table.getSelectionBackground();
            }
            component.setBackground(background);
        }
        
        public boolean isRollover(final JTable table, final MouseEvent mouseEvent, final int row, final int column) {
            return !(table.getValueAt(row, column) instanceof String);
        }
    }
    
    /**
     * Renders the short status text, as a button when a detailed status text exists and as a label
     * otherwise; clicking the button opens a popup with the detailed text.
     */
    class StatusInfoRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
    {
        private IpComponent component;
        
        /**
         * Closes any earlier status popup, then, for non-external components, sets the current
         * block design from the component's definition; a missing definition ends the action
         * there. External components skip the lookup but can still show the popup.
         */
        @Override
        public void actionPerformed(final ActionEvent actionEvent) {
            if (IpStatusTablePanel.this.statusDialog != null) {
                IpStatusTablePanel.this.statusDialog.dismiss();
                IpStatusTablePanel.this.statusDialog.cleanup();
                IpStatusTablePanel.this.statusDialog = null;
            }
            if (this.component == null) {
                return;
            }
            if (!this.component.isExternal()) {
                final IpDefinition definition = IpStatusTablePanel.this.host.getProject().getIpCatalog().findDefinition(this.component.getDefinitionKey());
                if (definition == null) {
                    return;
                }
                BlockDesign design = IpStatusTablePanel.this.host.getProject().getDesignLibrary().findDesign(definition.getLibraryName(), definition.getName());
                // The user library is searched only when the design library has no match, the
                // build is custom and the project is custom.
                if (design == null && BuildInfo.isCustomBuild() && IpStatusTablePanel.this.host.getProject().isCustomProject()) {
                    design = IpStatusTablePanel.this.host.getProject().getUserLibrary().findDesign(definition.getLibraryName(), definition.getName());
                }
                IpStatusTablePanel.this.setBlockDesign(design);
            }
            if (StringUtils3.hasText(this.component.getStatusText(true))) {
                final Popup2.PopupContent popupContent = new Popup2.PopupContent() {
                    @Override
                    public String getTitle() {
                        return String.format("IP Status Information for %s", StatusInfoRenderer.this.component.getIPComponentName());
                    }
                    
                    @Override
                    public Component getContent() {
                        return Popup2.contentFor(StatusInfoRenderer.this.component.getStatusText(true));
                    }
                };
                IpStatusTablePanel.this.statusDialog = new Popup2(popupContent, IpStatusTablePanel.this);
                IpStatusTablePanel.this.statusDialog.setAutoClose(true);
                IpStatusTablePanel.this.statusDialog.show();
            }
        }
        
        @Override
        public Component createTableCellEditorRendererComponent(final JTable table, final int row, final int column) {
            this.resetRendererComponent();
            final Object valueAt = table.getValueAt(row, column);
            String s = "";
            if (valueAt instanceof IpComponent) {
                if (StringUtils3.hasText(((IpComponent)valueAt).getStatusText(true))) {
                    // The button shows the short status text while the popup shows the detailed
                    // one.
                    final InfoButton infoButton = new InfoButton(((IpComponent)valueAt).getStatusText(false), PAResourceItoN.IPStatusTablePanel_MORE_INFO);
                    infoButton.setToolTipText(IpStatusSectionPanel.getChangeDescription((IpComponent)valueAt));
                    infoButton.addActionListener(this);
                    return infoButton;
                }
                s = ((IpComponent)valueAt).getStatusText(false);
            }
            final JLabel label = new JLabel(StringUtils3.hasText(s) ? s : "");
            label.setRequestFocusEnabled(false);
            label.setOpaque(true);
            label.setFocusable(false);
            return label;
        }
        
        @Override
        public void configureTableCellEditorRendererComponent(final JTable table, final Component component, final boolean forRenderer, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            if (component instanceof AbstractButton) {
                final boolean isComponent = value != null && value instanceof IpComponent;
                final boolean enabled = isComponent && StringUtils3.hasText(((IpComponent)value).getStatusText(true));
                if (isComponent) {
                    if (!forRenderer) {
                        this.component = (IpComponent)value;
                    }
                    ((AbstractButton)component).setText(((IpComponent)value).getStatusText(false));
                }
                component.setEnabled(enabled);
                ((AbstractButton)component).setRolloverEnabled(enabled);
            }
            else if (component instanceof JLabel) {
                final boolean isComponent = value instanceof IpComponent;
                ((JLabel)component).setText(isComponent ? ((IpComponent)value).getStatusText(false) : value.toString());
            }
            component.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            final CellStyleTable cellStyleTable = (table instanceof CellStyleTable) ? ((CellStyleTable)table) : null;
            final CellStyle cellStyleAt = (cellStyleTable != null) ? cellStyleTable.getCellStyleAt(row, column) : null;
            Color background = (cellStyleAt != null) ? cellStyleAt.getBackground() : table.getBackground();
            if (isSelected) {
                background = table.getSelectionBackground();
            }
            component.setBackground(background);
        }
    }
    
    /**
     * Renders the recommendation column for two kinds of value: block-design rows given as
     * IpTreeRow, which may get an Open Block Design button or a warning, and component values,
     * which get their formatted recommendation as a button or label. It remembers the design,
     * component and row index it was configured with for actionPerformed.
     */
    class RecommendationRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener
    {
        private SelectableObject blockDesign;
        private IpComponent component;
        private int rowIndex;
        
        @Override
        public void actionPerformed(final ActionEvent actionEvent) {
            if (IpStatusTablePanel.this.recommendationDialog != null) {
                IpStatusTablePanel.this.recommendationDialog.dismiss();
                IpStatusTablePanel.this.recommendationDialog.cleanup();
                IpStatusTablePanel.this.recommendationDialog = null;
            }
            // A clicked Open Block Design button loses its label right away.
            if (actionEvent.getSource() instanceof InfoButton && ((InfoButton)actionEvent.getSource()).getText().equals("Open Block Design")) {
                ((InfoButton)actionEvent.getSource()).setText("");
            }
            // A remembered design takes precedence; the component branch runs only while this
            // instance has recorded no design.
            if (this.blockDesign != null) {
                // The row is read again at the remembered index, so that index must still point at
                // the same row when the click arrives.
                final IpComponent component = ((IpTreeRow)IpStatusTablePanel.this.table.getRowAt(this.rowIndex)).getComponent();
                if (component != null && component.canOpenDesign()) {
                    ViewOpener.openBlockDesign(IpStatusTablePanel.this.viewContext.getParentView(), (BlockDesign)this.blockDesign);
                    // Deferred until after the design opens: scrolls back to the design's row, if
                    // found, and opens the results window when that command can run.
                    SwingUtilities.invokeLater(() -> {
                        final ExpandableDataRow row = IpStatusTablePanel.this.findRow(this.blockDesign);
                        if (row != null) {
                            IpStatusTablePanel.this.table.scrollToRow(row);
                        }
                        final CommandHandler command = IpStatusTablePanel.this.viewContext.getCommand(GuiCommand.IP_STATUS_RESULTS_WINDOW);
                        if (command != null && command.canExecute()) {
                            command.execute();
                        }
                    });
                }
            }
            else if (this.component != null) {
                if (!this.component.isExternal()) {
                    final IpDefinition definition = IpStatusTablePanel.this.host.getProject().getIpCatalog().findDefinition(this.component.getDefinitionKey());
                    if (definition == null) {
                        return;
                    }
                    IpStatusTablePanel.this.setBlockDesign(IpStatusTablePanel.this.host.getProject().getDesignLibrary().findDesign(definition.getLibraryName(), definition.getName()));
                }
                if (StringUtils3.hasText(this.component.getRecommendationText(true))) {
                    final Popup2.PopupContent popupContent = new Popup2.PopupContent() {
                        @Override
                        public String getTitle() {
                            return String.format("Recommendation for %s", RecommendationRenderer.this.component.getIPComponentName());
                        }
                        
                        @Override
                        public Component getContent() {
                            return Popup2.contentFor(RecommendationRenderer.this.component.getRecommendationText(true));
                        }
                    };
                    IpStatusTablePanel.this.recommendationDialog = new Popup2(popupContent, IpStatusTablePanel.this);
                    IpStatusTablePanel.this.recommendationDialog.setAutoClose(true);
                    IpStatusTablePanel.this.recommendationDialog.show();
                }
            }
        }
        
        @Override
        public Component createTableCellEditorRendererComponent(final JTable table, final int rowIndex, final int column) {
            this.resetRendererComponent();
            this.rowIndex = rowIndex;
            final Object valueAt = table.getValueAt(rowIndex, column);
            String s = "";
            if (valueAt instanceof IpTreeRow) {
                boolean upgradable = true;
                // The cast requires that an IpTreeRow value in this column carries a BlockDesign
                // as data.
                final String name = ((BlockDesign)((IpTreeRow)valueAt).getData()).getName();
                // upgradable turns false only for an upgradable design with children where some
                // child component's status is IPDEF_NOT_FOUND; the labelled break stops at the
                // first such child.
                scan: {
                    if (((BlockDesign)((IpTreeRow)valueAt).getData()).getSettings().isUpgradable() && ((IpTreeRow)valueAt).getChildren().size() > 0) {
                        for (final IpTreeRow ipTreeRow : ((IpTreeRow)valueAt).getChildren()) {
                            if (ipTreeRow.getComponent() != null && ipTreeRow.getComponent().getStatus() == IpComponent.Status.IPDEF_NOT_FOUND) {
                                upgradable = false;
                                break scan;
                            }
                        }
                    }
                }
                // A design with an IP that cannot be upgraded gets a warning label. Otherwise the
                // button is offered only for a writable project with no block named after the
                // design; replaceFirst drops everything from the first dot, so "top.bd" is looked
                // up as "top". In the remaining cases s stays empty and an empty label results.
                if (!upgradable) {
                    s = "One or more of the IP in the BD cannot be upgraded";
                }
                else if (!IpStatusTablePanel.this.getHostEditor().getProject().isReadOnly() && IpStatusTablePanel.this.getHostEditor().getProject().findBlockByName(name.replaceFirst("\\..*", "")) == null) {
                    final String openBlockDesignLabel = "Open Block Design";
                    final InfoButton infoButton = new InfoButton("Open Block Design", PAResourceItoN.IPStatusTablePanel_OPEN_BLOCK_DESIGN);
                    infoButton.addActionListener(this);
                    return infoButton;
                }
            }
            else if (valueAt instanceof IpComponent) {
                // A component with detailed recommendation text gets a button showing the
                // formatted short text; without it, the same text goes into a label.
                if (StringUtils3.hasText(((IpComponent)valueAt).getRecommendationText(true))) {
                    s = StringUtils3.formatText(((IpComponent)valueAt).getRecommendationText(false), true);
                    final InfoButton infoButton = new InfoButton(s, PAResourceItoN.IPStatusTablePanel_MORE_INFO);
                    infoButton.setToolTipText(IpStatusSectionPanel.getChangeDescription((IpComponent)valueAt));
                    infoButton.addActionListener(this);
                    return infoButton;
                }
                s = StringUtils3.formatText(((IpComponent)valueAt).getRecommendationText(false), true);
            }
            else {
                s = StringUtils3.formatText(valueAt.toString(), true);
            }
            final JLabel label = new JLabel(StringUtils3.hasText(s) ? s : "");
            label.setRequestFocusEnabled(false);
            label.setOpaque(true);
            label.setFocusable(false);
            return label;
        }
        
        @Override
        public void configureTableCellEditorRendererComponent(final JTable table, final Component component, final boolean forRenderer, final Object value, final boolean isSelected, final boolean hasFocus, final int rowIndex, final int column) {
            // rowIndex is refreshed on every configure, so actionPerformed uses the last
            // configured row.
            this.rowIndex = rowIndex;
            if (component instanceof AbstractButton) {
                // Only String values disable the button.
                final boolean enabled = !(value instanceof String);
                if (value instanceof IpTreeRow) {
                    if (!forRenderer) {
                        this.blockDesign = ((IpTreeRow)value).getData();
                    }
                    final IpComponent rowComponent = ((IpTreeRow)value).getComponent();
                    // Replaces the label set at creation: Open Block Design stays only when the
                    // row's component exists and can open a design, otherwise the button text
                    // becomes empty.
                    if (rowComponent != null && rowComponent.canOpenDesign()) {
                        ((AbstractButton)component).setText("Open Block Design");
                    }
                    else {
                        ((AbstractButton)component).setText("");
                    }
                }
                else if (value instanceof IpComponent) {
                    if (!forRenderer) {
                        this.component = (IpComponent)value;
                    }
                    final String text = StringUtils3.formatText(((IpComponent)value).getRecommendationText(false), true);
                    ((AbstractButton)component).setText(text);
                }
                component.setEnabled(enabled);
                ((AbstractButton)component).setRolloverEnabled(enabled);
            }
            component.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            final CellStyleTable cellStyleTable = (table instanceof CellStyleTable) ? ((CellStyleTable)table) : null;
            final CellStyle cellStyleAt = (cellStyleTable != null) ? cellStyleTable.getCellStyleAt(rowIndex, column) : null;
            Color background = (cellStyleAt != null) ? cellStyleAt.getBackground() : table.getBackground();
            if (isSelected) {
                background = table.getSelectionBackground();
            }
            component.setBackground(background);
        }
        
        /**
         * Rendering builds a fresh component and configures it with forRenderer true, so painting
         * never records a design or component; only editor configuration does.
         */
        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            final Component rendererComponent = this.createTableCellEditorRendererComponent(table, row, column);
            this.configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, row, column);
            return rendererComponent;
        }
        
        public boolean isRollover(final JTable table, final MouseEvent mouseEvent, final int row, final int column) {
            return !(table.getValueAt(row, column) instanceof String);
        }
    }
    
    /**
     * Flat link-style button used by the hyperlink renderers: no filled content area, no focus
     * request, a thin border, not recordable, the same foreground in two link states, and no hover
     * effect.
     */
    private static class InfoButton extends LinkButton
    {
        private InfoButton(final String s, final HResource hResource) {
            super(s, hResource);
            this.setHorizontalAlignment(10);
            this.setContentAreaFilled(false);
            this.setOpaque(true);
            this.setRequestFocusEnabled(false);
            this.setBorder(SwingUtils.createBorder(1, 1, 1, 1));
            this.setRecordable(false);
            this.setForegroundOfState(2, this.getForeground());
            this.setForegroundOfState(1, this.getForeground());
            // forward presses to the hosting tree table so row selection still happens
            this.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(final MouseEvent mouseEvent) {
                    final Object source = mouseEvent.getSource();
                    // Forwarding happens only while the button sits directly inside a TreeTable2,
                    // as when it is the active editor; the event is converted to table coordinates
                    // first.
                    if (!(source instanceof InfoButton)) {
                        return;
                    }
                    final InfoButton button = (InfoButton)source;
                    if (!(button.getParent() instanceof TreeTable2)) {
                        return;
                    }
                    ((TreeTable2)button.getParent()).processMousePressedEvent(SwingUtilities.convertMouseEvent(button, mouseEvent, button.getParent()));
                }
            });
        }
        
        @Override
        public boolean isHoverable() {
            return false;
        }
    }
    
    /**
     * Background task with no work of its own: execute is empty, and onFinished runs the callback
     * only for an OK result that was not cancelled.
     */
    private class UpgradeCommand extends BackgroundTask
    {
        private Runnable callback;
        
        private UpgradeCommand(final Runnable callback) {
            // Bound to the panel's view context at creation time.
            super(IpStatusTablePanel.this.viewContext);
            this.callback = callback;
        }
        
        public String getCommandName() {
            return "SHOW_CW_MSG_DIALOG_UPGRADE_IP";
        }
        
        @Override
        public String getTitle() {
            return "Upgrade IP";
        }
        
        @Override
        public String getMessage() {
            return "Upgrading IP...";
        }
        
        @Override
        public void execute() {
        }
        
        @Override
        public void onFinished(final int result) {
            // The base onFinished runs before the callback.
            super.onFinished(result);
            if (result == ExecutionContext.RESULT_OK && !isCancelled() && this.callback != null) {
                this.callback.run();
            }
        }
    }
}
