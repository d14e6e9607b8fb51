/*
 * Shows a network's designs, layers, data transfers, blocks, methods and parameters as an
 * expandable tree table. Its attribute columns can be hidden, shown and grouped under nested
 * headers by their dotted names. rebuild walks the network through buildColumnTree and its add
 * helpers into treeModel, skipping rows whose object type is in hiddenTypes and hanging their
 * children on the nearest shown ancestor. Column visibility goes through the filtered model found
 * behind the table, with column widths saved and restored around each change. The table's column
 * creation moves dotted names that share a prefix next to each other, and the nested header then
 * builds one group per prefix segment.
 */
package ui.table.model;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.DefaultTableColumnWidthKeeper;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableColumnWidthKeeper;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.common.Connector;
import ui.dialog.BaseTreePanel;
import ui.frmwork.AppContext;
import ui.core.sysdiagram.ColumnValue;
import ui.flexml.graph.Attribute;
import ui.flexml.graph.Block;
import ui.flexml.graph.DataTransfer;
import ui.flexml.graph.Design;
import ui.flexml.graph.Element2;
import ui.flexml.graph.Layer;
import ui.flexml.graph.MethodInfo;
import ui.flexml.graph.Network;
import ui.flexml.graph.ParameterInfo;
import ui.frmwork.resource.HResource;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.RobotRecordable;
import ui.frmwork.str.robot.RobotCommands;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.HeaderPopupCustomizer;
import ui.utils.table.grid.TreeTable2;
import ui.views.grid.renderer.LabelCellRenderer;

public class ColumnChooserTable extends BaseTreePanel {

    /**
     * Property names of the events fired by setColumnsVisible and setTypesVisible; the event
     * source is the collection of names or types, and the new value is the visible flag.
     */
    public static final String PROPERTY_VISIBLE_EVENT = "flexml_property_visible";
    public static final String TYPE_VISIBLE_EVENT = "flexml_type_visible";

    private final Network layout;
    /**
     * Set on the table in setTreeModel; getActualModel later finds this FilteredTableModel again
     * by unwrapping whatever model the table holds.
     */
    private final FilteredTableModel columnModel;

    /**
     * Object types whose rows buildColumnTree leaves out; only updateTypeSet changes it, and as a
     * set, adding a type twice has no further effect.
     */
    private Set<ResourceBackedObject> hiddenTypes = new HashSet<>();

    public ColumnChooserTable(Network resource) {
        super(((AppContext)null).getApplication(), true, (HResource) null);
        this.layout = resource;
        // The filtered model must exist before setTreeModel and rebuild, which use its tree model.
        columnModel = new FilteredTableModel();
        setTreeModel(columnModel.getTableModel());
        ((AppContext)null).getApplication().getPanelRegistry().register(this);
        rebuild();
    }

    @Override
    protected void setTreeModel(ExpandableTreeModel model) {
        this.treeModel = model;
        table.setModel(columnModel);
        if (rowMap != null) {
            remapRows();
        }
        installTableHeaderPopup(table.getModel());
        refreshTable();
    }

    @Override
    public IFilterableTableModel getFilterableModel() {
        return super.getFilterableModel();
    }

    @Override
    protected SortableTable createTable() {
        table = new TreeTable2(getResource()) {
            @Override
            public String getTableKey() {
                return "FLEXML_LAYER_COL";
            }

            @Override
            public void columnAdded(TableColumnModelEvent e) {
                // A newly added column may share a dotted prefix with an existing one, so under
                // the nested header the columns are regrouped and titles recut.
                super.columnAdded(e);
                if (isNestedTableHeader()) {
                    regroupColumns();
                    updateHeaderTitles();
                }
            }

            @Override
            public void setNestedTableHeader(boolean nested) {
                super.setNestedTableHeader(nested);
                updateHeaderTitles();
            }

            @Override
            public void createDefaultColumnsFromModel() {
                if (isNestedTableHeader()) {
                    regroupColumns();
                }
                TableColumnWidthKeeper keeper = getTableColumnWidthKeeper();
                Object saved = null;
                if (keeper != null) {
                    saved = keeper.saveTableColumnWidth(this);
                }
                setTableColumnWidthKeeper(null);

                super.createDefaultColumnsFromModel();

                setTableColumnWidthKeeper(keeper);
                if (saved != null) {
                    keeper.restoreTableColumnWidth(this, saved);
                }
                updateHeaderTitles();
                if (isNestedTableHeader()) {
                    ((NestedColumnHeader)getTableHeader()).tableModelChanged(this);
                }
            }

            private void regroupColumns() {
                // Fires a structure change only when something moved, so an already ordered list
                // causes no further column rebuild.
                if (sortNestedNames(getColumnInfos())) {
                    getActualModel().fireTableStructureChanged();
                }
            }

            private ColumnTableModel getActualModel() {
                return (ColumnTableModel)TableModelWrapperUtils.getActualTableModel(getModel(), ColumnTableModel.class);
            }

            private ArrayList<ColumnInfo> getColumnInfos() {
                // Yields an empty list when the tree model is not a ColumnTableModel, so nothing
                // is regrouped.
                return treeModel instanceof ColumnTableModel ? ((ColumnTableModel)treeModel).getColumns() : new ArrayList<>();
            }

            private String parentPath(int level, String path) {
                // Cuts the path at the dot that nthIndexOf finds for the level; null when the path
                // has no such dot.
                int pos = StringUtils3.nthIndexOf(path, '.', level);
                return pos != -1 ? path.substring(0, pos) : null;
            }

            // Moves columns that share a dotted name prefix next to each other.
            private boolean sortNestedNames(List<ColumnInfo> columns) {
                // For each dotted name and each of its parent prefixes, later columns with that
                // prefix are pulled forward to just after the run gathered so far, tracked by k.
                // For [a.x, b, a.y] with prefix a, b is skipped, a.y matches at l 2, k becomes 1
                // and a.y moves there, giving [a.x, a.y, b].
                boolean move = false;
                for (int i = 0; i < columns.size(); ++i) {
                    String name = columns.get(i).getName();
                    // levels - 1 parent prefixes are checked, none for an undotted name.
                    int levels = name.split("\\.").length;
                    if (levels > 1) {
                        for (int j = 0; j < levels - 1; ++j) {
                            String path = parentPath(j, name);
                            int k = i; 
                            for (int l = i + 1; l < columns.size(); ++l) {
                                if (columns.get(l).getName().startsWith(path + ".")) {
                                    ++k;
                                    // A match already sitting at k needs no move and does not
                                    // count as a change.
                                    if (k != l) {
                                        columns.add(k, columns.remove(l));
                                        if (!move) move = true;
                                    }
                                }
                            }
                            
                        }
                    }
                }
                // True makes regroupColumns fire a structure change.
                return move;
            }

            @Override
            protected JTableHeader createDefaultTableHeader() {
                JTableHeader h;
                // Only the nested header gets the tooltip hook and the renderer that colors group
                // cells; a flat header is the base class default.
                if (isNestedTableHeader()) {
                    h = new NestedColumnHeader(this) {
                        @Override
                        public String getToolTipText(MouseEvent e) {
                            String headerTip = headerTooltipText(e);
                            // Falls back to the header's own tooltip when headerTooltipText finds
                            // nothing to show.
                            return headerTip != null ? headerTip : super.getToolTipText(e);
                        }
                    };
                    h.setDefaultRenderer(new GroupHeaderRenderer(h.getDefaultRenderer()));
                } else {
                    h = super.createDefaultTableHeader();
                }
                return h;
            }

            // A column counts as a group when its header still holds character 46, and only
            // columns whose group state matches the header mode are changed. Under the nested
            // header a group column keeps its full name as identifier and shows only the text
            // after the last such character; the cut title no longer holds it, so later calls
            // leave it alone. With a flat header, ungrouped columns get their identifier back as
            // title, which restores full names after nesting is turned off.
            private void updateHeaderTitles() {
                for(int i = 0; i < this.getColumnCount(); ++i) {
                    TableColumn column = this.getColumnModel().getColumn(i);
                    boolean isGroup = column.getHeaderValue().toString().indexOf(46) != -1;
                    if (isGroup == this.isNestedTableHeader()) {
                        String id = column.getIdentifier().toString();
                        if (isGroup) {
                            // An unset identifier is the header value, so the full name is kept
                            // as the identifier before the title is cut.
                            column.setIdentifier(id);
                            id = id.substring(id.lastIndexOf(46) + 1);
                        }
                        column.setHeaderValue(id);
                    }
                }
            }

            // Tries, in order: the model's tooltip for the column, the full identifier when the
            // nested header shows only its last part, then the full identifier when its text is
            // wider than the column less the renderer's insets. Returns null outside any column or
            // when the title fits.
            private String headerTooltipText(MouseEvent e) {
                String tip = null;
                int column = this.getColumnModel().getColumnIndexAtX(e.getX());
                TableColumn c = column >= 0 ? this.getColumnModel().getColumn(column) : null;
                if (c != null) {
                    String fullText = c.getIdentifier().toString();
                    assert fullText != null;
                    String caption = ((ColumnTableModel)treeModel).getColumnTooltip(column);
                    if (StringUtils3.hasText(caption)) {
                        tip = caption;
                    } else if (this.getTableHeader() instanceof NestedTableHeader && fullText.indexOf(46) != -1) {
                        tip = fullText;
                    } else {
                        Font font = this.getTableHeader().getFont();
                        FontMetrics fm = this.getTableHeader().getFontMetrics(font);
                        int stringWidth = SwingUtilities.computeStringWidth(fm, fullText);

                        int cellWidth = c.getWidth();
                        TableCellRenderer renderer = c.getHeaderRenderer();
                        if (renderer == null) {
                            renderer = this.getTableHeader().getDefaultRenderer();
                        }

                        // The renderer component is requested only to read its insets, which
                        // reduce the width left for text.
                        Component comp = renderer.getTableCellRendererComponent(this, fullText, true, true, -1, column);
                        if (comp instanceof JComponent) {
                            Insets insets = ((JComponent)comp).getInsets();
                            cellWidth -= insets.right + insets.left;
                        }

                        // Example: a 120 pixel column with 4 pixel insets on each side leaves 112,
                        // so a 130 pixel title gets a tooltip.
                        if (cellWidth < stringWidth) {
                            tip = fullText;
                        }
                    }
                }

                return tip;
            }
        };
        // Goes through the setNestedTableHeader override, which recuts the header titles.
        table.setNestedTableHeader(true);
        table.setShowTreeLines(false);

        // With the renderer manager off, the table looks up the per-class default renderers
        // registered below.
        table.setCellRendererManagerEnabled(false);
        table.setDefaultRenderer(ColumnValue.class, new ColumnCellRenderer());
        table.setDefaultRenderer(Boolean.class, new ui.views.grid.renderer.BooleanCellRenderer());
        table.setDefaultRenderer(String.class, new ui.views.grid.renderer.StringCellRenderer());
        table.setDefaultRenderer(File.class, new ui.views.grid.renderer.FileCellRenderer());
        table.setDefaultRenderer(Integer.class, new ui.views.grid.renderer.NumberCellRenderer());
        table.setDefaultRenderer(Double.class, new ui.views.grid.renderer.NumberCellRenderer());
        table.setDefaultRenderer(Long.class, new ui.views.grid.renderer.NumberCellRenderer());
        table.setDefaultRenderer(Connector.class, new ui.views.grid.renderer.ConnectorCellRenderer());
        table.setDefaultRenderer(String[].class, new ui.views.grid.renderer.ArrayCellRenderer());
        table.setDefaultRenderer(Integer[].class, new ui.views.grid.renderer.ArrayCellRenderer());
        table.setDefaultRenderer(Double[].class, new ui.views.grid.renderer.ArrayCellRenderer());

        // Lets the table use its parent's popup menu when it has none of its own.
        table.setInheritsPopupMenu(true);
        return table;
    }

    @Override
    protected void installTableHeaderPopup(TableModel model) {
        // The width keeper set here is the one that createDefaultColumnsFromModel and
        // setColumnsVisible save and restore widths with.
        TableHeaderPopupMenuInstaller installer = new TableHeaderPopupMenuInstaller(table);
        installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new HeaderPopupCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new ColumnChooserMenuCustomizer());
        
        table.setTableColumnWidthKeeper(new DefaultTableColumnWidthKeeper());
    }

    /**
     * Adds hide, show-all-except, hide-all-except, show-all and reset items for the clicked
     * column, each acting through setColumnVisible or setColumnsVisible.
     */
    private class ColumnChooserMenuCustomizer extends TableColumnChooserPopupMenuCustomizer {
        @Override
        public void customizePopupMenu(JTableHeader header, JPopupMenu popupMenu, int column) {
            // A negative column means the click was on no column, and the name is then empty.
            String name = column >= 0 ? columnNameAt(column) : "";
            if(name != null) {
                String s = "TableColumnChooser.hide";
                // The title joins the localized hide text with the quoted column name; the Name
                // column cannot be hidden, so the item is disabled for it.
                Action hideAction = new AbstractAction(getResourceString(s) + " \"" + name + "\""){
                    public void actionPerformed(ActionEvent e) {
                        setColumnVisible(name, false);
                    }

                    @Override
                    public boolean isEnabled() {
                        return !name.equals("Name");
                    }
                };

                popupMenu.add(new ResourceMenuItem(hideAction, (HResource) null));
            }

            // Hides the clicked column and shows every other one; the name is taken out of the
            // list so the show step does not bring it back.
            popupMenu.add(new ResourceMenuItem(new AbstractAction("Show All Except") {
                    public void actionPerformed(ActionEvent e) {
                        List<String> cols = getColumnNames();
                        cols.remove(name);
                        setColumnVisible(name, false);
                        setColumnsVisible(cols, true);
                    }

                    @Override
                    public boolean isEnabled() {
                        return !name.equals("Name");
                    }
                }, (HResource) null));

            // Shows the clicked column and hides every other one.
            popupMenu.add(new ResourceMenuItem(new AbstractAction("Hide All Except") {
                public void actionPerformed(ActionEvent e) {
                    List<String> cols = getColumnNames();
                    cols.remove(name);
                    setColumnVisible(name, true);
                    setColumnsVisible(cols, false);
                }
            }, (HResource) null));

            String showall = "Show All";
            popupMenu.add(new ResourceMenuItem(
                new AbstractAction("Show All Columns") {
                    public void actionPerformed(ActionEvent e) {
                        setColumnsVisible(getColumnNames(), true);
                    }
                }
            , (HResource) null));

            popupMenu.addSeparator();

            // Does the same as Show All Columns: every column is made visible.
            popupMenu.add(new ResourceMenuItem(new AbstractAction("Reset to Default") {
                public void actionPerformed(ActionEvent e) {
                    setColumnsVisible(getColumnNames(), true);
                }
            }, (HResource) null));

            // When a robot is in use, each menu button that does not record itself gets a listener
            // that looks up the button's command and, if it has text, runs the parsed command
            // through the component registry.
            if (AppEnvironment.isRobotInUse()) {
                ComponentFinder finder = ((ComponentFinder)null);
                for (AbstractButton menuButton: finder.findButtons(popupMenu)) {
                    if (menuButton instanceof RobotRecordable) {
                        continue;
                    }
                    menuButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            // Deferred until the click's own handling has finished.
                            SwingUtilities.invokeLater(() -> {
                                RobotCommands rc = ((RobotCommands)null);
                                String cmd = rc.getCommand(menuButton);
                                if (StringUtils3.hasText(cmd)) {
                                    ComponentRegistry registry = ((ComponentRegistry)null);
                                    registry.execute(rc.parseCommand(cmd, null));
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void buildContextMenu(JPopupMenu popupMenu) {
        ContextMenuBuilder contextMenuBuilder = new ContextMenuBuilder();
        contextMenuBuilder.addExpandItems(popupMenu);
        contextMenuBuilder.addSelectionItems(popupMenu);
        contextMenuBuilder.addExportItems(popupMenu);
    }

    private void refreshLayout() {
        rebuild();
    }

    /**
     * Rows are added while the model is adjusting, and one structure change is fired after
     * adjusting is turned off, so listeners see the finished tree once. updateSelection and
     * expandAll run only after that event, on the new rows.
     */
    private void rebuild() {
        treeModel.clear();
        treeModel.setAdjusting(true);

        buildColumnTree();
        
        treeModel.setAdjusting(false);
        treeModel.fireTableStructureChanged();
        
        updateSelection();
        expandAll();
    }

    /**
     * These getters return a new empty list when treeModel is not a ColumnTableModel, so callers
     * get an empty list rather than a cast failure.
     */
    public ArrayList<ResourceBackedObject> getItems() {
        return treeModel instanceof ColumnTableModel ? ((ColumnTableModel)treeModel).getObjectTypes() : new ArrayList<>();
    }

    public ArrayList<ColumnInfo> getColumnInfos() {
        return treeModel instanceof ColumnTableModel ? ((ColumnTableModel)treeModel).getColumns() : new ArrayList<>();
    }

    public ArrayList<String> getColumnNames() {
        return treeModel instanceof ColumnTableModel ? ((ColumnTableModel)treeModel).getColumnNames() : new ArrayList<>();
    }

    /**
     * Reads the attribute named after column ci; null when the element lacks that attribute.
     */
    private Object cellValue(Element2 element, int ci) {
        Attribute att = element.getAttribute(treeModel.getColumnName(ci));
        if (att != null) return att.getValue();
        return null;
    }

    /**
     * Returns the name of the table column at the given index.
     * @param modelColumnNb      A column index.
     * @return      Column name at the given index.
     */
    public String columnNameAt(int modelColumnNb) {
        return table.getColumnName(modelColumnNb);
    }

    public void setColumnVisible(String colName, boolean visible) {
        // Wraps the one name in a single-element list.
        setColumnsVisible(Collections.singletonList(colName), visible);
    }

    /**
     * Keep original TableColumnWidth before changing clumn visibility and restore
     * after table being redrawn.
     */
    public void setColumnsVisible(Collection<String> colNames, boolean visible) {
        // An empty collection changes nothing and fires no event.
        if (colNames.size() == 0) {
            return;
        }

        TableColumnWidthKeeper keeper = table.getTableColumnWidthKeeper();
        Object saved = null;
        if (keeper != null) {
            saved = keeper.saveTableColumnWidth(table);
        }
        // Detached during the structure change and reattached after, so the widths saved here are
        // the ones restored.
        table.setTableColumnWidthKeeper(null);
        
        FilteredTableModel actualModel = getActualModel();
        actualModel.setColumnsHidden(colNames, !visible);
        // The old value is null and the new one a Boolean, so fireChange always passes this event
        // on, before the table rebuilds its columns.
        fireChange(new PropertyChangeEvent(colNames, PROPERTY_VISIBLE_EVENT, null, visible));
        actualModel.fireTableStructureChanged();
        
        table.setTableColumnWidthKeeper(keeper);
        if (saved != null) {
            keeper.restoreTableColumnWidth(table, saved);
        }
    }

    /**
     * Rows change only on the next rebuild, not here.
     */
    public void updateTypeSet(Collection<ResourceBackedObject> typeArray, boolean hidden) {
        if (hidden) {
            hiddenTypes.addAll(typeArray);
        } else {
            hiddenTypes.removeAll(typeArray);
        }
    }
    
    public boolean isTypeHidden(ResourceBackedObject type) {
        return hiddenTypes.contains(type);
    }
    
    /**
     * Records the types, notifies listeners, then sets the visibility of every column that
     * ColumnTableModel reports for those types and rebuilds the tree, so rows of hidden types
     * disappear or return. The rebuild runs even when no columns were found, since only
     * setColumnsVisible returns early for an empty list.
     */
    public void setTypesVisible(Collection<ResourceBackedObject> typeArray, boolean visible) {
        if (typeArray.size() == 0) {
            return;
        }
        
        updateTypeSet(typeArray, !visible);
        fireChange(new PropertyChangeEvent(typeArray, TYPE_VISIBLE_EVENT, null, visible));
        Collection<String> colNames = new ArrayList<>();
        for (ResourceBackedObject obj: typeArray) {
            colNames.addAll(treeModel instanceof ColumnTableModel ? ((ColumnTableModel)treeModel).getColumnNamesFor(obj) : new ArrayList<>());    
        }

        setColumnsVisible(colNames, visible);
        refreshLayout();
    }
    
    public void setTypeVisible(ResourceBackedObject type, boolean visible) {
        setTypesVisible(Collections.singletonList(type), visible);
    }

    /**
     * Listeners are called directly, in the order returned, and only when the old and new values
     * differ; an event from null to a non-null value always passes.
     */
    private void fireChange(PropertyChangeEvent event) {
        Object oldValue = event.getOldValue();
        Object newValue = event.getNewValue();
        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            PropertyChangeListener[] listeners = getPropertyChangeListeners();
            for (PropertyChangeListener l: listeners) {
                l.propertyChange(event);
            }
        }
    }

    public boolean isColumnHidden(String colName) {
        // Asks the filtered model behind the table, not the tree model.
        return getActualModel().isColumnHidden(colName);
    }

    private FilteredTableModel getActualModel() {
        // Unwraps the table's model chain down to the FilteredTableModel, which setTreeModel put
        // on the table.
        return (FilteredTableModel)TableModelWrapperUtils.getActualTableModel(table.getModel(), FilteredTableModel.class);
    }

    private void buildColumnTree() {
        // A null target puts rows at the top level. Designs are added first so later steps can
        // find a design's row in rowMap. Layers, data transfers and parentless blocks then attach
        // under their design when it is shown.
        ColumnNode target = null;

        // Designs as top-level rows
        for (Design design: layout.getDesigns()) {
            if (!isTypeHidden(design.getObjectType())) addRow(target, new DesignNode(design), true);
        }

        // Layers, placed under their design when it is shown
        addLayers(target);

        // Data transfers
        addGroups(target, layout.getDataTransferList());

        // Blocks without a parent block
        addColumns(target, layout.getBlocks().stream()
                .filter(blk -> blk.getParent() == null).collect(Collectors.toList()));
    }

    /**
     * A shown transfer with no parent goes under its design's row when that design exists and is
     * shown, and otherwise under target. A hidden transfer adds no row, and its ports attach to
     * target instead; for example, a hidden transfer of block B puts its ports directly under B's
     * row.
     */
    private void addGroups(ColumnNode target, ArrayList<DataTransfer> array) {
        for (DataTransfer g: array) {
            ColumnNode parent = target;
            if (!isTypeHidden(g.getObjectType())) {
                Design d = layout.getDesign(g.getDesignName());
                if (g.getParent() == null && d != null && !isTypeHidden(d.getObjectType())) {
                    parent = addFieldNode((ColumnNode) rowMap.get(d), g);
                } else {
                    parent = addFieldNode(target, g);
                }
            }
            addLeaves(parent, g.getPorts());
        }
    }

    private FieldNode addFieldNode(ColumnNode target, DataTransfer dataTransfer) {
        FieldNode parent = new FieldNode(dataTransfer);
        addRow(target, parent, true);
        return parent;
    }

    /**
     * A shown layer goes under its design's row when possible and becomes the target for its
     * slots, while a hidden layer's slots use target as it stands. target is set to null after
     * each layer so one layer's node is never reused for the next layer's slots.
     */
    private void addLayers(ColumnNode target) {
        for (Layer layer: layout.getLayers()) {
            if (!isTypeHidden(layer.getObjectType())) {
                ItemNode node = new ItemNode(layer);
                Design d = layout.getDesign(layer.getDesignName());
                if (d != null && !isTypeHidden(d.getObjectType())) {
                    addRow((ColumnNode)rowMap.get(d), node, true);
                } else {
                    addRow(target, node, true);
                }
                target = node;
            }
            
            addLinks(target, layer.getSlots());
            target = null;
        }
    }

    /**
     * Recurses through child blocks by name, so nesting depth follows the block tree. A hidden
     * block adds no row, and its child blocks, slots and transfers attach to target; only a
     * parentless block is placed under its design.
     */
    private void addColumns(ColumnNode target, List<Block> array) {
        for (Block block : array) {
            ColumnNode parent = target;
            if (!isTypeHidden(block.getObjectType())) {
                Design d = layout.getDesign(block.getDesignName());
                if (block.getParent() == null && d != null && !isTypeHidden(d.getObjectType())) {
                    parent = addColumn((ColumnNode) rowMap.get(d), block);
                } else {
                    parent = addColumn(target, block);
                }
            }
            addColumns(parent, layout.getBlocksByNames(block.getChildNames()));
            addLinks(parent, block.getSlots());
            addGroups(parent, block.getDataTransfers());
        }
    }

    private ColumnLeafNode addColumn(ColumnNode target, Block block) {
        ColumnLeafNode node = new ColumnLeafNode(block);
        addRow(target, node, true);
        return node;
    }

    /**
     * A hidden method adds no row, and its ports attach to parent directly.
     */
    private void addLinks(ColumnNode parent, ArrayList<MethodInfo> operators) {
        for (MethodInfo link: operators) {
            ColumnNode link2 = parent;
            if (!isTypeHidden(link.getObjectType())) {
                link2 = new LinkNode(link);
                addRow(parent, link2, true);
            }
            addLeaves(link2, link.getPorts());
        }
    }

    /**
     * Parameters are leaves, so a hidden one is dropped with nothing to reattach.
     */
    private void addLeaves(ColumnNode parent, ArrayList<ParameterInfo> parameters) {
        for (ParameterInfo pi: parameters) {
            if (!isTypeHidden(pi.getObjectType())) {
                addRow(parent, new LeafNode(pi), true);
            }
        }
    }

    /**
     * Wraps one Element2 as a tree row: the Name column holds the element itself, and every other
     * column holds the value of the attribute named after that column. The subclasses differ only
     * in the element type their constructors accept.
     */
    abstract class ColumnNode extends ExpandableDataRow {
        private Element2 item;
        public ColumnNode(Element2 item) {
            this.item = item;
        }

        @Override
        public String getDisplayText(boolean tooltip) {
            return item.getName();
        }

        @Override
        public Object getCellValue(int ci) {
            String columnName = treeModel.getColumnName(ci);
            return columnName.equals("Name") ? item : cellValue(item, ci);
        }

        @Override
        public boolean isCellSpanning() {
            // True only when the element has no attributes.
            return item.getAttributes().size() <= 0;
        }

        @Override
        public SelectableObject getData() {
            return item;
        }

        public ArrayList<Attribute> getCells() {
            return item.getAttributes();
        }
    }

    class DesignNode extends ColumnNode {
        DesignNode(Design item) {
            super(item);
        }
    }

    class ItemNode extends ColumnNode {
        ItemNode(Layer item) {
            super(item);
        }
    }

    class ColumnLeafNode extends ColumnNode {
        ColumnLeafNode(Block item) {
            super(item);
        }
    }

    class FieldNode extends ColumnNode {
        FieldNode(DataTransfer item) {
            super(item);
        }
    }

    class LinkNode extends ColumnNode {
        LinkNode(MethodInfo item) {
            super(item);
        }
    }

    class LeafNode extends ColumnNode {
        LeafNode(ParameterInfo item) {
            super(item);
        }
    }

    /**
     * Wraps the header's default renderer and, under a nested header, shades cells by depth. For
     * group cells row 0 takes the second color, row 1 the third and deeper rows the fourth, each
     * with a bottom border in the third. Column cells take the fourth.
     */
    static class GroupHeaderRenderer implements TableCellRenderer {
        private static final Color[] COLORS = {
            new Color(107, 107, 107),
            new Color(179, 179, 179),
            new Color(204, 204, 204),
            new Color(237, 237, 239)
        };

        private TableCellRenderer delegate;
        private JLabel asteriskLabel;

        public GroupHeaderRenderer(TableCellRenderer renderer) {
            assert renderer != null;
            delegate = renderer;
            asteriskLabel = new JLabel();
            asteriskLabel.setOpaque(false);
            asteriskLabel.setSize(new Dimension(10, 10));
            asteriskLabel.setText("*");
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (table.getTableHeader() instanceof NestedTableHeader) {
                // A negative column index marks a group cell; the cast expects the delegate's
                // component to be a JLabel.
                if (column < 0) {
                    ((JLabel)comp).setBorder(SwingUtils.createBorder(0, 0, 1, 0, COLORS[2]));
                    if (row == 0) {
                        comp.setBackground(COLORS[1]);
                        comp.setForeground(Color.black);
                    } else if (row == 1) {
                        comp.setBackground(COLORS[2]);
                        comp.setForeground(Color.black);
                    } else {
                        comp.setBackground(COLORS[3]);
                        comp.setForeground(Color.black);
                    }
                } else {
                    comp.setBackground(COLORS[3]);
                    comp.setForeground(Color.black);
                }
            }
            return comp;
        }
    }

    /**
     * Name, tooltip and value class of one model column. Equality and hash use the name alone, so
     * two infos with the same name are equal whatever their tooltip or class, and a null name
     * makes hashCode throw.
     */
    static class ColumnInfo {
        private String m_name;
        private String tooltip;
        private Class columnClass;

        ColumnInfo(String name, String tooltip, Class columnClass) {
            m_name = name;
            this.tooltip = tooltip;
            this.columnClass = columnClass;
        }

        public String getName() {
            return m_name;
        }

        public String getTooltip() {
            return tooltip;
        }

        public Class getColumnClass() {
            return columnClass;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof ColumnInfo && ((ColumnInfo)obj).getName().equals(getName());
        }

        @Override
        public int hashCode() {
            return m_name.hashCode();
        }
    }

    /**
     * Rebuilds the header groups from dotted identifiers whenever the table model changes. Each
     * column reuses the groups of the column just before it, so only adjacent columns share a
     * group, which is why sortNestedNames puts columns with a common prefix side by side.
     */
    class NestedColumnHeader extends NestedTableHeader {
        public NestedColumnHeader(JTable table) {
            super(table);
        }

        @Override
        protected void tableModelChanged(JTable table) {
            // Groups are cleared first so each change starts with no groups.
            clearColumnGroups();
            TableColumnGroup[] groups = null;
            for(int i = 0; i < this.getColumnCount(); ++i) {
                groups = this.buildGroups(groups, this.getColumnModel().getColumn(i));
            }

            super.tableModelChanged(table);
        }

        // Builds column groups from the dot-separated parts of the column identifier.
        private TableColumnGroup[] buildGroups(TableColumnGroup[] prev, TableColumn aColumn) {
            // _columnGroups is created on first use.
            if (_columnGroups == null) {
                _columnGroups = new Vector();
            }

            // An undotted identifier yields an empty array, so the next column finds no groups to
            // reuse.
            String[] ids = aColumn.getIdentifier().toString().split("\\.");
            List<TableColumnGroup> listGroup = new ArrayList<>();
            if (ids.length == 1) {
                return listGroup.toArray(new TableColumnGroup[]{});
            } else {
                // Each segment but the last becomes a group nested in the one before it, and the
                // last segment attaches the column itself. Example: after a.b.x, the column a.b.y
                // reuses groups a and b and joins b; a.c.z then reuses a but makes a new group c
                // inside a.
                for(int i = 0; i < ids.length; ++i) {
                    Object g;
                    TableColumnGroup u;
                    if (i != ids.length - 1) {
                        // A group of the previous column is reused only under the same parent.
                        if (prev != null && prev.length > i && prev[i].getIdentifier().toString().equals(ids[i])
                                && (i == 0 || listGroup.get(i - 1) == prev[i - 1])) {
                            listGroup.add(prev[i]);
                            continue;
                        }

                        TableColumnGroup group = new TableColumnGroup(this, ids[i]);
                        listGroup.add(group);
                        // The new group was just appended, so its parent sits one place earlier in
                        // the list; there is none at the first level.
                        u = i == 0 ? null : listGroup.get(listGroup.size() - 2);
                        g = group;
                    } else {
                        u = i == 0 ? null : listGroup.get(listGroup.size() - 1);
                        g = aColumn;
                    }

                    // A node with no parent group goes into the top-level list.
                    if (u == null) {
                        _columnGroups.add(g);
                    } else {
                        u.add(g);
                    }
                }

                return listGroup.toArray(new TableColumnGroup[]{});
            }
        }
    }

    /**
     * For ColumnValue cells, replaces the base text with the value's name and sets the icon the
     * application gives for it, or no icon; other values keep the base rendering.
     */
    private static class ColumnCellRenderer extends LabelCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel jl = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (value instanceof ColumnValue) {
                jl.setText(((ColumnValue)value).getName());
                Icons icon = ((AppContext)null).getApplication().getIconFor((SelectableObject)value);
                jl.setIcon(icon != null ? icon.getIcon() : null);
            }
            return jl;
        }
    }
}
