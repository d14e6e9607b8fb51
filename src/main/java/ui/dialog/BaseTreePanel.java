package ui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ui.Owner;
import ui.dlg.common.table.ExpandableTreeTable;
import ui.frmwork.AppContext;
import ui.frmwork.event.Event2;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;

/**
 * The base of the tree-table panels of views and dialogs: an expandable tree table with its search,
 * context menu and selection handling. It adds a double-click hook ({@link #doubleClick()}), menu
 * hooks ({@link #addContextMenuItems}, {@link #addPopupMenuItems}), and select-all, refresh and
 * emptiness helpers.
 */
public abstract class BaseTreePanel extends ExpandableTreeTable implements ui.frmwork.event.EventListener2 {

    private static final long serialVersionUID = 1L;

    public BaseTreePanel(Owner owner, HResource resource) {
        super(owner, resource);
        viewContext = owner instanceof ui.views.ViewContext ? (ui.views.ViewContext) owner : null;
        designView = viewContext instanceof ui.views.DesignView ? (ui.views.DesignView) viewContext : null;
        syncTables();
        initTableDefaults();
    }

    /** @param enableFiltering whether the panel has a filter field */
    public BaseTreePanel(Owner owner, boolean enableFiltering, HResource resource) {
        super(owner, enableFiltering, resource);
        viewContext = owner instanceof ui.views.ViewContext ? (ui.views.ViewContext) owner : null;
        designView = viewContext instanceof ui.views.DesignView ? (ui.views.DesignView) viewContext : null;
        syncTables();
        initTableDefaults();
    }

    /** A panel over a window or service holder that is not an Owner (an Owner keeps its role). */
    public BaseTreePanel(Object owner, boolean enableFiltering, HResource resource) {
        this(owner instanceof Owner ? (Owner) owner : null, enableFiltering, resource);
    }

    public BaseTreePanel(Owner owner, boolean enableFiltering, boolean enableTable, HResource resource) {
        super(owner, enableFiltering, enableTable, resource);
        viewContext = owner instanceof ui.views.ViewContext ? (ui.views.ViewContext) owner : null;
        designView = viewContext instanceof ui.views.DesignView ? (ui.views.DesignView) viewContext : null;
        syncTables();
        initTableDefaults();
    }

    /** The tree table and its model as the panels name them (the same objects as table and model). */
    protected TreeTable2 treeTable;
    /** The view context the panel was made for (null when its owner is not one). */
    protected ui.views.ViewContext viewContext;
    /** The design view the panel was made for (null when its owner is not one). */
    protected ui.views.DesignView designView;
    /** The view context the panel was made for, as the run panels name it (the same as viewContext). */
    protected ui.views.ViewContext context;
    /** The selection the panel's rows select in, as the run panels name it (the same as selectionManager). */
    protected ui.data.SelectionManager selection;

    /** The design the context has open, as a run (null when there is none). */
    protected ui.data.Design getDesign() {
        if (viewContext == null) return null;
        ui.project.DesignNode node = viewContext.getDesign();
        ui.project.Project project = viewContext.getProject();
        if (node != null) return new ui.data.Design(node.getProject() != null ? node.getProject() : project, node.getHandle());
        return project != null ? project.getActiveRun() : null;
    }

    /**
     * The current selection: the selection manager's objects (the selected rows' objects when the
     * panel has no selection manager). It is read by selection models, so it never asks the table.
     */
    public RowSelection getSelection() {
        ui.data.SelectionManager manager = getSelectionManager();
        return new RowSelection(manager != null ? manager.getSelection() : getSelectedNodes());
    }

    /** A selection that is also the collection of its selectable objects. */
    public static class RowSelection extends ui.data.Selection implements java.util.Collection<ui.data.SelectableObject> {
        private final java.util.List<ui.data.SelectableObject> list;

        public RowSelection(java.util.Collection<? extends ui.data.SelectableObject> objects) {
            super(objects);
            list = getSelectedObjects();
        }

        @Override public int size() { return list.size(); }
        @Override public boolean isEmpty() { return list.isEmpty(); }
        @Override public boolean contains(Object o) { return list.contains(o); }
        @Override public java.util.Iterator<ui.data.SelectableObject> iterator() { return java.util.Collections.unmodifiableList(list).iterator(); }
        @Override public Object[] toArray() { return list.toArray(); }
        @Override public <T> T[] toArray(T[] a) { return list.toArray(a); }
        @Override public boolean add(ui.data.SelectableObject o) { add(o, false); return list.add(o); }
        @Override public boolean remove(Object o) { throw new UnsupportedOperationException("a selection is read only"); }
        @Override public boolean containsAll(java.util.Collection<?> c) { return list.containsAll(c); }
        @Override public boolean addAll(java.util.Collection<? extends ui.data.SelectableObject> c) { boolean changed = false; for (ui.data.SelectableObject o : c) changed |= add(o); return changed; }
        @Override public boolean removeAll(java.util.Collection<?> c) { throw new UnsupportedOperationException("a selection is read only"); }
        @Override public boolean retainAll(java.util.Collection<?> c) { throw new UnsupportedOperationException("a selection is read only"); }
        @Override public void clear() { throw new UnsupportedOperationException("a selection is read only"); }
    }

    /** Shows the model; the panels read it back as treeModel. */
    @Override
    protected void setTreeModel(ExpandableTreeModel model) {
        super.setTreeModel(model);
        treeModel = model;
        rowModel = model;
        tableModel = model;
        if (!isSortingEnabled() && sortableTable != null) sortableTable.setSortable(false);
        applyColumnWidths();
    }

    /** The tree model as the result panels name it (the model shown last, or the one a panel made). */
    protected ExpandableTreeModel tableModel;

    /** Adds a row under a parent row (null: at the top), after its other children. */
    protected void addChild(ExpandableDataRow parent, ExpandableDataRow child) {
        addRow(parent, child);
    }

    /** Inserts a row under a parent row at a position among its children. */
    protected void insertChild(ExpandableDataRow parent, ExpandableDataRow child, int index) {
        addRow(parent, child, Integer.valueOf(index));
    }

    /** Inserts a top-level row at a position; adjusting holds the table's update until later. */
    protected void insertRow(ExpandableDataRow row, int index, boolean adjusting) {
        addRowAt(row, Integer.valueOf(index), adjusting);
    }

    /** Shows the rows again after the design changed (panels that read the design rebuild their rows). */
    public void reload(ui.data.DesignModel model) {
        refreshView();
    }

    /** Shows a tree model (the hierarchical tables' name for setTreeModel). */
    protected void setTreeTableModel(ExpandableTreeModel model) {
        setTreeModel(model);
    }

    /** Adds a row under a parent row (null: at the top); adjusting holds the parent's updates. */
    protected void addChildRow(ExpandableDataRow parent, ExpandableDataRow child, boolean adjusting) {
        addRow(parent, child, adjusting);
    }

    /** The model row of a view row of the table (sorting and filtering undone). */
    public int toModelRow(int viewRow) {
        JTable t = getTable();
        return t == null ? viewRow : com.jidesoft.grid.TableModelWrapperUtils.getActualRowAt(t.getModel(), viewRow);
    }

    /** The row of the tree model at a model row, or null. */
    public ExpandableDataRow getRowData(int modelRow) {
        if (model == null || modelRow < 0 || modelRow >= model.getRowCount()) return null;
        Object row = model.getRowAt(modelRow);
        return row instanceof ExpandableDataRow ? (ExpandableDataRow) row : null;
    }

    /** The device of the context's design, or null without one. */
    protected ui.data.device.model.Device getDevice() {
        return viewContext == null ? null : viewContext.getDevice();
    }

    /** Takes the table out of the panel's own scroll pane, for subclasses that lay it out themselves. */
    protected void initTableLayout() {
        if (scrollPane != null) {
            remove(scrollPane);
            scrollPane.setViewportView(null);
        }
    }

    /** Shows the table (in the panel's scroll pane) in the middle of the panel. */
    protected void initLayout() {
        if (scrollPane != null && scrollPane.getParent() != this) {
            add(scrollPane, java.awt.BorderLayout.CENTER);
        }
        revalidate();
    }

    /** Forgets the rows' objects (the row index), as after the model was cleared. */
    protected void resetRows() {
        clearRowIndex();
    }

    /** Sizes the columns to their contents. */
    public void sizeColumns() {
        fitColumns();
    }

    /** Takes a row's object out of the row index (its children keep theirs). */
    protected void unregisterRow(ExpandableDataRow row) {
        if (row != null && row.getData() != null && rowIndex != null) rowIndex.remove(row.getData());
    }

    /** Adds a row under a parent row (null: at the top) at an index (null: after the others). */
    protected void addRowAt(ExpandableDataRow parent, ExpandableDataRow row, Integer index) {
        addRow(parent, row, index, false);
    }

    /** The row of any object a row represents (as findNode); null when there is none. */
    protected ExpandableDataRow findRow(Object key) {
        return findNode(key);
    }

    /** Removes every row of the model. */
    public void clearModel() {
        if (model != null) model.clear();
        resetRows();
    }

    /** Whether the table shows a tree (not a flat list). */
    public boolean isTreeMode() {
        return table == null || table.isTreeMode();
    }

    /** The panel's items of the context menu for the selected rows; none by default. */
    protected void fillPopupMenu(JPopupMenu menu) {
    }

    /** Shows the table in the panel, once its model and columns are set. */
    protected void initTable() {
        initLayout();
    }

    /** Puts a tool bar of the panel above its table (as registerToolBar). */
    protected void layoutToolBar(java.awt.Container host, ui.utils.swing.panel.ToolBar bar, Object listener, String key) {
        registerToolBar(host, bar, listener, key);
    }

    /** Puts a tool bar of the panel above its table. */
    protected void registerToolBar(java.awt.Container host, ui.utils.swing.panel.ToolBar bar, Object listener, String key) {
        bar.setName(key);
        host.add(bar, java.awt.BorderLayout.NORTH);
        host.revalidate();
    }

    /** The objects of the top-level rows. */
    public java.util.List<?> getItems() {
        java.util.List<ui.data.SelectableObject> items = new java.util.ArrayList<>();
        if (model == null || !(model.getRoot() instanceof com.jidesoft.grid.Expandable)) return items;
        for (Object row : ((com.jidesoft.grid.Expandable) model.getRoot()).getChildren()) {
            if (row instanceof ExpandableDataRow && ((ExpandableDataRow) row).getData() != null)
                items.add(((ExpandableDataRow) row).getData());
            else if (row instanceof ui.data.SelectableObject)
                items.add((ui.data.SelectableObject) row);
        }
        return items;
    }

    /** Shows a tree model (the table panels' name for setTreeModel). */
    protected void setModel(ExpandableTreeModel model) {
        setTreeModel(model);
    }

    /** Shows a tree model in the table (the address panels' name for setTreeModel). */
    protected void installTableModel(ExpandableTreeModel model) {
        setTreeModel(model);
    }

    /** A tree model given as the table's model becomes the panel's rows; other models are only recorded. */
    @Override
    public void setTableModel(javax.swing.table.TableModel model) {
        if (model instanceof ExpandableTreeModel && model != this.model) setTreeModel((ExpandableTreeModel) model);
        else super.setTableModel(model);
    }

    /** The rows as the table panels name them (the tree model shown last). */
    protected ExpandableTreeModel rowModel;
    /** The table createTable made, under the names the table panels use. */
    public TreeTable2 sortableTable;
    /** The table as the address panels name it (the same as sortableTable). */
    protected JTable tableComponent;
    protected JTable jtable;
    /** The view context the panel's tool bars act for (the same as viewContext). */
    protected ui.views.ViewContext view;
    /** What a tool bar over the table shows when it has no rows: nothing by default. */
    protected Object emptyMessage;
    private boolean batchMode;

    /** The selection model the table gets at construction; null keeps the default one. */
    protected javax.swing.ListSelectionModel createSelectionModel() {
        return null;
    }

    /** While on, rows are added in bulk; switching it off shows the rows once. */
    public void setBatchMode(boolean batch) {
        boolean was = batchMode;
        batchMode = batch;
        if (was && !batch) refreshTable();
    }

    public void setUpdating(boolean updating) {
        setBatchMode(updating);
    }

    /** Sizes the columns to their contents. */
    protected void resizeColumns() {
        fitColumns();
    }

    /** Shows the rows and the selection again. */
    public void updateView() {
        refreshTable();
        resetSelection();
    }

    /** The selection the panel's rows select in (the window's selection manager). */
    public ui.data.SelectionManager getSelector() {
        return getSelectionManager();
    }

    /** The object of a view row (null when there is none). */
    public ui.data.SelectableObject getRowAt(int row) {
        return getObjectAt(row);
    }

    /** The panels name their tree table table, treeTable or runTable: whichever createTable set, all three. */
    private void syncTables() {
        if (table == null && treeTable == null && runTable == null && getTable() instanceof TreeTable2) table = (TreeTable2) getTable();
        if (table == null) table = treeTable != null ? treeTable : runTable;
        if (treeTable == null) treeTable = table;
        if (runTable == null) runTable = table;
        if (sortableTable == null && getTable() instanceof TreeTable2) sortableTable = (TreeTable2) getTable();
        jtable = sortableTable;
        tableComponent = sortableTable;
        view = viewContext;
        project = viewContext;
        selectionManager = getSelectionManager();
        context = viewContext;
        this.selection = selectionManager;
        javax.swing.ListSelectionModel selection = createSelectionModel();
        if (selection != null && jtable != null) jtable.setSelectionModel(selection);
    }

    /** The objects of the selected rows (as the debug menus take them). */
    public java.util.List<ui.data.SelectableObject> getSelectedObjects() {
        return getSelectedNodes();
    }

    /** Removes the rows (the object panels' "clear"). */
    public void clearData() {
        removeAllNodes();
    }

    /** Adds rows for the objects of a netlist; the object panels fill their own model. */
    public void loadRows(ui.data.ahier.Hierarchy hierarchy, java.util.Iterator it) {
        // panels without objects of a netlist add nothing
    }

    /** Replaces the rows by the objects of a netlist and shows them. */
    public void showObjects(ui.data.ahier.Hierarchy hierarchy, java.util.Iterator it) {
        clearData();
        loadRows(hierarchy, it);
        refreshTree();
    }

    /** Shows the nets of a netlist (net panels keep their own list of them). */
    public void setNets(ui.data.ahier.Hierarchy hierarchy, java.util.Iterator iterator) {
        showObjects(hierarchy, iterator);
    }

    /** The number of nets given to {@link #setNets}: the object count by default. */
    public int getNetCount() {
        return getObjectCount();
    }

    /** The net at a position of the net list: the row's object by default. */
    public ui.data.SelectableObject getNetAt(int row) {
        return getRowAt(row);
    }

    /** The number of objects the panel holds: its top-level rows by default. */
    public int getObjectCount() {
        return model == null ? 0 : model.getRowCount();
    }

    /** Forgets what the panel looked up for its rows (the row index). */
    public void clearCache() {
        clearRowIndex();
    }

    /** Shows the rows again after they changed. */
    public void refreshTree() {
        refreshTable();
    }

    /** The tree table as the run panels name it (set by their createTable). */
    public TreeTable2 runTable;
    protected ExpandableTreeModel treeModel;

    /**
     * A panel over any window (an Owner keeps its role as owner).
     *
     * @param singleSelection only one row can be selected at a time
     */
    public BaseTreePanel(Object owner, boolean enableFiltering, boolean enableTable, boolean singleSelection,
            HResource resource) {
        this(owner instanceof Owner ? (Owner) owner : null, enableFiltering, enableTable, resource);
        if (table == null) table = treeTable;
        if (treeTable == null) treeTable = table;
        if (singleSelection && table != null) table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    }

    /** Adds a row under a parent row (null: at the top), with treeModel as the panel's model. */
    /** The rows by the object they show: the table's row index, under the name the tree panels use. */
    protected java.util.HashMap<ui.data.SelectableObject, ExpandableDataRow> rowMap = rowIndex;

    /** The tree model is the model whose rows the table shows: its rows are mapped to their objects again. */
    protected void remapRows() {
        if (treeModel != null) {
            this.model = treeModel;
        }
        rebuildRowIndex();
    }

    /** Shows the selection manager's selection in the table again (after the rows were rebuilt). */
    public void updateSelection() {
        resetSelection();
    }

    protected void addNode(ExpandableDataRow parent, ExpandableDataRow node) {
        if (table == null) table = treeTable;
        if (treeModel != null && model != treeModel) setTreeModel(treeModel);
        addRow(parent, node);
    }

    /** Sizes the columns to their contents. */
    public void fitColumns() {
        if (table != null) com.jidesoft.grid.TableUtils.autoResizeAllColumns(table);
    }

    /** An event of the design or application the panel listens to; nothing by default. */
    public void handleEvent(Event2 event) {
    }

    /** Called after construction, to set the table's defaults (column widths, renderers...). */
    protected void initTableDefaults() {
        // nothing by default
    }

    /** Popups as the base shows them; a double click with the left button runs {@link #doubleClick()}. */
    @Override
    protected MouseListener createMouseListener() {
        MouseListener base = super.createMouseListener();
        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (base != null) base.mousePressed(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (base != null) base.mouseReleased(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && javax.swing.SwingUtilities.isLeftMouseButton(e)) doubleClick();
            }
        };
    }

    /** A row was double-clicked (the selection is that row). */
    protected void doubleClick() {
        // nothing by default
    }

    @Override
    protected void populatePopupMenu(JPopupMenu menu) {
        super.populatePopupMenu(menu);
        fillPopupMenu(menu);
        populateMenu(menu);
        addContextMenuItems(menu);
        addPopupMenuItems(menu);
    }

    /** Items of the panel's context menu. */
    protected void addContextMenuItems(JPopupMenu menu) {
        // none by default
    }

    protected void addPopupMenuItems(JPopupMenu menu) {
        // none by default
    }

    /** Whether the table has no rows. */
    public boolean isEmpty() {
        JTable t = getTable();
        return t == null || t.getRowCount() == 0;
    }

    /** Selects every row. */
    public void selectAll() {
        JTable t = getTable();
        if (t != null) t.selectAll();
    }

    /** Shows the rows again from the model. */
    public void refresh() {
        refreshTable();
    }

    public void refreshView() {
        refreshTable();
    }

    /** The panel's own items of the context menu, added before the context and popup items. */
    protected void populateMenu(JPopupMenu menu) {
        // none by default
    }

    /** A Tcl event of the design the panel shows: the rows are painted again. */
    public void handleTclEvent(ui.frmwork.event.TclEvent event) {
        repaint();
    }

    /** The table whose rows light up under the pointer. */
    protected JTable getRolloverTable() {
        return sortableTable;
    }

    private int[] sortColumns = new int[0];

    /** The model columns the rows are sorted by, the first one first (ascending). */
    protected void setSortColumns(int[] columns) {
        sortColumns = columns == null ? new int[0] : columns.clone();
        if (sortableTable == null) return;
        for (int i = 0; i < sortColumns.length; i++) {
            sortableTable.sortColumn(sortColumns[i], i == 0, true);
        }
    }

    /** The object at a row of the tree model (an actual row, not a view row). */
    public ui.data.SelectableObject getObjectAtRow(int row) {
        if (treeModel == null || row < 0 || row >= treeModel.getRowCount()) return getNode(row);
        Object r = treeModel.getRowAt(row);
        if (r instanceof ui.utils.table.grid.DataRow && ((ui.utils.table.grid.DataRow) r).getData() != null)
            return ((ui.utils.table.grid.DataRow) r).getData();
        return getNode(row);
    }

    /** The object at a view row (after sorting and filtering). */
    public ui.data.SelectableObject getObjectAtViewRow(int viewRow) {
        if (sortableTable == null || viewRow < 0 || viewRow >= sortableTable.getRowCount()) return null;
        return getObjectAtRow(com.jidesoft.grid.TableModelWrapperUtils.getActualRowAt(sortableTable.getModel(), viewRow));
    }

    /** Inserts a row under a parent row at a position among its children. */
    protected void insertRow(ExpandableDataRow parentRow, ExpandableDataRow newRow, int index) {
        addRow(parentRow, newRow, Integer.valueOf(index));
    }

    /** Inserts a top-level row at a position; adjusting holds the table's update until later. */
    protected void insertRootRow(ExpandableDataRow newRow, int index, boolean adjusting) {
        addRowAt(newRow, Integer.valueOf(index), adjusting);
    }

    /** Unselects every row. */
    public void clearSelectedRows() {
        if (sortableTable != null) sortableTable.clearSelection();
    }

    /** The expansion state of the rows (the tree model keeps the keys of the expanded rows). */
    public ExpandableTreeModel getExpansionState() {
        return treeModel != null ? treeModel : model;
    }

    /** Fills the panel for the first time: the rows are built and shown. */
    public void initialize() {
        refreshView();
    }

    /** The tree table showing the rows. */
    public TreeTable2 getTree() {
        return table;
    }

    private boolean autoScroll;
    private javax.swing.event.ListSelectionListener autoScroller;

    /** While on, the table scrolls to the selected row each time the selection changes. */
    public void setAutoScroll(boolean on) {
        autoScroll = on;
        if (autoScroller == null && sortableTable != null) {
            autoScroller = e -> {
                if (!autoScroll || e.getValueIsAdjusting()) return;
                int row = sortableTable.getSelectionModel().getLeadSelectionIndex();
                if (row >= 0 && row < sortableTable.getRowCount())
                    sortableTable.scrollRectToVisible(sortableTable.getCellRect(row, 0, true));
            };
            sortableTable.getSelectionModel().addListSelectionListener(autoScroller);
        }
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    // ---- dragging rows onto rows ----

    /** The row and the object a drag started from (null while no drag runs). */
    protected Object draggedRow;
    protected ui.data.SelectableObject draggedObject;
    private boolean dropEnabled;
    private int dropRow = -1;

    /** Lets the selected rows be dragged (their text is what leaves the panel). */
    protected void enableDrag(boolean on) {
        if (sortableTable == null) return;
        sortableTable.setDragEnabled(on);
        if (on) {
            sortableTable.setTransferHandler(new javax.swing.TransferHandler() {
                @Override
                public int getSourceActions(javax.swing.JComponent c) {
                    return COPY_OR_MOVE;
                }

                @Override
                protected java.awt.datatransfer.Transferable createTransferable(javax.swing.JComponent c) {
                    int row = sortableTable.getSelectedRow();
                    draggedRow = row < 0 ? null : sortableTable.getModel() == null ? null : Integer.valueOf(row);
                    draggedObject = getObjectAtViewRow(row);
                    return new java.awt.datatransfer.StringSelection(selectedRowsText());
                }

                @Override
                public boolean canImport(javax.swing.TransferHandler.TransferSupport support) {
                    return dropEnabled;
                }
            });
        }
    }

    /** Lets rows be dropped on rows: {@link #getChildNodes} decides, {@link #applySelection} acts. */
    protected void enableDrop(boolean on) {
        dropEnabled = on;
        if (sortableTable != null && on) new java.awt.dnd.DropTarget(sortableTable, java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE, this, true);
    }

    /** The objects a drop on the target row's object would apply; null refuses the drop. */
    protected java.util.Collection<ui.data.SelectableObject> getChildNodes(ui.data.SelectableObject target) {
        return null;
    }

    /** Applies a drop of the objects on the target; by default the objects are selected. */
    protected void applySelection(ui.data.SelectableObject target, java.util.Collection<ui.data.SelectableObject> objects) {
        ui.data.SelectionManager manager = getSelectionManager();
        if (manager != null) manager.select(objects, this);
    }

    /** Ends a drop (isDrop: whether it was applied); the drag state is cleared. */
    protected void onDrop(java.awt.dnd.DropTargetDropEvent dtde, boolean isDrop) {
        draggedRow = null;
        draggedObject = null;
        dtde.dropComplete(isDrop);
        repaint();
    }

    /** Whether a view row is the row a drop would land on. */
    protected boolean isHighlighted(int viewRow) {
        return viewRow >= 0 && viewRow == dropRow;
    }

    @Override
    public void dragOver(java.awt.dnd.DropTargetDragEvent dtde) {
        super.dragOver(dtde);
        if (!dropEnabled || sortableTable == null) return;
        int row = sortableTable.rowAtPoint(dtde.getLocation());
        java.util.Collection<ui.data.SelectableObject> objects = row < 0 ? null : getChildNodes(getObjectAtViewRow(row));
        int was = dropRow;
        dropRow = objects != null ? row : -1;
        if (objects != null) dtde.acceptDrag(dtde.getDropAction());
        else dtde.rejectDrag();
        if (was != dropRow) sortableTable.repaint();
    }

    @Override
    public void dragExit(java.awt.dnd.DropTargetEvent dte) {
        dropRow = -1;
        super.dragExit(dte);
    }

    @Override
    public void drop(java.awt.dnd.DropTargetDropEvent dtde) {
        if (!dropEnabled || sortableTable == null) {
            super.drop(dtde);
            return;
        }
        int row = sortableTable.rowAtPoint(dtde.getLocation());
        ui.data.SelectableObject target = row < 0 ? null : getObjectAtViewRow(row);
        java.util.Collection<ui.data.SelectableObject> objects = row < 0 ? null : getChildNodes(target);
        dropRow = -1;
        dtde.acceptDrop(dtde.getDropAction());
        if (objects != null) applySelection(target, objects);
        onDrop(dtde, objects != null);
    }

    /** The panel's top rows (the tree model's rows); clearing the list empties the model and the row index. */
    protected java.util.List<ExpandableDataRow> rowList = new java.util.AbstractList<ExpandableDataRow>() {
        @Override
        public ExpandableDataRow get(int index) {
            return (ExpandableDataRow) model.getOriginalRows().get(index);
        }

        @Override
        public int size() {
            return model == null ? 0 : model.getOriginalRows().size();
        }

        @Override
        public void clear() {
            if (model != null) model.clear();
            clearRowIndex();
        }
    };

    private java.util.Collection<String> savedExpansion;

    /** Keeps the keys of the expanded rows, to expand the same rows after the rows are built again. */
    public void saveExpansionState() {
        ExpandableTreeModel m = getExpansionState();
        if (m == null) return;
        savedExpansion = new java.util.HashSet<String>(m.saveExpandedKeys());
        m.resetExpandState();
    }

    /** Expands again the rows that were expanded when the state was saved (rows are matched by key). */
    public void restoreExpansionState() {
        ExpandableTreeModel m = getExpansionState();
        if (m == null || savedExpansion == null) return;
        m.restoreExpandedKeys(savedExpansion);
        m.endExpandBatch();
        m.resetExpandState();
    }

    /** Whether a row of the panel shows the object. */
    public boolean containsObject(ui.data.SelectableObject object) {
        return object != null && hasNode(object);
    }

    /** Scrolls the table to the row of the object, without changing the selection. */
    public void scrollToObject(ui.data.SelectableObject object) {
        Integer row = object == null ? null : getRowIndex(object);
        if (row == null || row < 0 || table == null) return;
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    // ---- tree panels of the result views (the IP status report) --------------------------------

    /** Rows inserted since the defaults were last applied; expandDefaults expands the marked ones. */
    protected java.util.List<ExpandableDataRow> pendingRows = new java.util.ArrayList<>();
    /** The block design that the panel's links acted on last, or null. */
    private ui.data.model.BlockDesign linkedDesign;

    /** Shows a tree model as the panel's rows (the result panels' name for setTreeModel). */
    protected void bindModel(ExpandableTreeModel model) {
        setTreeModel(model);
    }

    /** Makes the panel act in another view context. */
    public void setViewContext(ui.views.ViewContext context) {
        viewContext = context;
    }

    /** The view context the panel acts in. */
    public ui.views.ViewContext getHostEditor() {
        return viewContext;
    }

    /** Removes every row. */
    public void clearTree() {
        ExpandableTreeModel m = treeModel != null ? treeModel : model;
        if (m != null) m.clear();
        clearRowIndex();
    }

    /** Removes every row (the result panels' name for clearTree). */
    public void clearAll() {
        clearTree();
    }

    /** The tree table that shows the rows (its tree model is the panel's model). */
    public TreeTable2 getTreeView() {
        return table;
    }

    /** The table whose model the panel's listeners watch (the tree table). */
    public TreeTable2 getTableView() {
        return table;
    }

    /** Adds a row under a parent row (null: at the top) after its other children. */
    protected void insertRow(ExpandableDataRow parentRow, ExpandableDataRow newRow) {
        addRow(parentRow, newRow);
        if (pendingRows != null) pendingRows.add(newRow);
    }

    /** Expands the rows inserted since the last call that are marked expanded. */
    public void expandDefaults() {
        ExpandableTreeModel m = treeModel != null ? treeModel : model;
        if (m == null || pendingRows == null) return;
        for (ExpandableDataRow row : new java.util.ArrayList<>(pendingRows)) {
            if (row.isExpanded() && row.hasChildren()) m.expandRow(row, false);
        }
        pendingRows.clear();
        m.refresh();
    }

    /** The icon of an object's row. */
    public javax.swing.Icon iconFor(ui.data.SelectableObject object) {
        return getRowIcon(object);
    }

    /** The panel's own items of its context menu (the items of populateMenu by default). */
    protected void addMenuItems(JPopupMenu menu) {
        populateMenu(menu);
    }

    /** Whether the text of the selected rows can be copied. */
    public boolean isCopyable() {
        return true;
    }

    /** Records the block design a link of the panel acts on (null: none). */
    public void setBlockDesign(ui.data.model.BlockDesign design) {
        linkedDesign = design;
    }

    public ui.data.model.BlockDesign getBlockDesign() {
        return linkedDesign;
    }

    /** The component shown in place of the rows when there are none, or null. */
    public java.awt.Component getEmptyView() {
        return emptyMessage instanceof java.awt.Component ? (java.awt.Component) emptyMessage : null;
    }

    /** Shows the rows again from the model. */
    public void rebuildRows() {
        refreshView();
    }

    // ---- the run tables' names for rows, selection and columns ----

    /** The window context the panel shows, as the run tables name it (the same as viewContext). */
    public ui.views.ViewContext project;
    /** The selection the panel's rows select in, as the run tables name it. */
    protected ui.data.SelectionManager selectionManager;

    /**
     * The row of an object: by the row index for a selectable object, else the first row (depth
     * first) that represents it; null when there is none.
     */
    protected ExpandableDataRow findNode(Object key) {
        if (key == null) return null;
        if (key instanceof ui.data.SelectableObject) {
            ExpandableDataRow row = findRow((ui.data.SelectableObject) key);
            // a row of a cleared model (cleaned up, or under one that was) is no longer in the table; rows a
            // panel builds under a row of its own before it shows them (the constraints tree) are found too
            Object top = row;
            while (top instanceof com.jidesoft.grid.Row && ((com.jidesoft.grid.Row) top).getParent() != null) top = ((com.jidesoft.grid.Row) top).getParent();
            if (row != null && model != null && (top == model.getRoot() || isBuildRoot(top))) return row;
        }
        return model == null ? null : findNodeUnder(model.getRoot(), key);
    }

    /** Whether a row is the panel's own root that it builds rows under before it shows them; none by default. */
    protected boolean isBuildRoot(Object row) {
        return false;
    }

    private static ExpandableDataRow findNodeUnder(Object parent, Object key) {
        if (!(parent instanceof com.jidesoft.grid.Expandable) || !((com.jidesoft.grid.Expandable) parent).hasChildren()) return null;
        for (Object child : ((com.jidesoft.grid.Expandable) parent).getChildren()) {
            if (child instanceof ExpandableDataRow && ((ExpandableDataRow) child).represents(key)) return (ExpandableDataRow) child;
            ExpandableDataRow found = findNodeUnder(child, key);
            if (found != null) return found;
        }
        return null;
    }

    /** Adds a row under a parent row (null: at the top); adjusting holds the table's update. */
    protected void addChild(ExpandableDataRow parent, ExpandableDataRow child, boolean adjusting) {
        addRow(parent, child, adjusting);
    }

    /** Inserts a row under a parent row at a position among its children; a null position appends it. */
    protected void insertChild(ExpandableDataRow parent, ExpandableDataRow child, Integer index) {
        if (index == null) addRow(parent, child);
        else addRow(parent, child, index);
    }

    /** Unselects every row and clears the selection the rows select in. */
    public void clearSelection() {
        clearSelectedRows();
        ui.data.SelectionManager manager = getSelectionManager();
        if (manager != null) manager.clearSelection(this);
    }

    /** Selects nothing (the "Select None" buttons). */
    public void selectNone() {
        clearSelection();
    }

    /** Sizes the columns after the model was set; panels with their own widths override it. */
    public void applyColumnWidths() {
        // the table's own widths by default
    }

    /** Removes a row and its children. */
    protected void removeNodes(ExpandableDataRow node) {
        removeRow(node);
    }

    /** Whether the user can sort the rows by a column (set when the model is set). */
    public boolean isSortingEnabled() {
        return true;
    }

    /** The component the rows are shown in (the table). */
    public javax.swing.JComponent getMainComponent() {
        return getTable();
    }

    // ---- the panel's own events and its tool bar ----

    /** What the panel's tool bar acts for, as the table panels name it (null: the application). */
    protected Object toolBarParent;
    protected Object toolBarContext;
    private PanelEvents events;

    /** The view context the panel's menus act in: its own, else the application's. */
    public ui.views.ViewContext getSelectionContext() {
        return viewContext != null ? viewContext : AppContext.getViewContext();
    }

    /** The listeners of the panel's own events (row selection), registered by name. */
    public synchronized PanelEvents getEvents() {
        if (events == null) {
            events = new PanelEvents(this);
        }
        return events;
    }

    // ---- panels that build their rows in a model of their own (the constraints tree) ----

    /**
     * The model a panel builds its rows in and shows with the table's setModel; useTreeTableModel
     * makes it the panel's tree model (rows, index, selection). Null for the other panels.
     */
    @SuppressWarnings("rawtypes")
    protected RowModel treeTableModel;

    /** A model of tree rows that the constraints tree builds its rows in. */
    public interface RowModel<T> extends javax.swing.table.TableModel {
        /** The row at a row index of the model. */
        T getRow(int row);

        /** Adds a top-level row. */
        T addRow(T row);
    }

    /** The rows by the object they show: the row index, under the name the constraints tree uses. */
    protected java.util.HashMap<ui.data.SelectableObject, ExpandableDataRow> nodeIndex = rowIndex;

    /** Gives the icon a row shows for its object. */
    public interface RowIconProvider {
        javax.swing.Icon getIconFor(ui.data.SelectableObject object);
    }

    /** The icon of a row's object: as the panel's context shows the object, else by its type. */
    protected RowIconProvider iconProvider = object -> {
        if (viewContext != null) return viewContext.getIconProvider().getIcon(object);
        Object type = object == null ? null : object.getObjectType();
        return type instanceof ui.data.ObjectType ? ((ui.data.ObjectType) type).getIcon(false) : null;
    };

    /** Makes treeTableModel the panel's tree model (after the panel set it on the table). */
    public void useTreeTableModel() {
        if (treeTableModel instanceof ExpandableTreeModel && treeTableModel != model) setTreeModel((ExpandableTreeModel) treeTableModel);
    }

    /** The window context the panel shows (the same as viewContext). */
    public ui.views.ViewContext getContext() {
        return viewContext;
    }

    /**
     * The filter model of the rows (the filter field's filters and how they combine): the table's
     * own, else one kept by the panel over the table's rows (the table shows them unfiltered).
     */
    public com.jidesoft.grid.FilterableTableModel getFilterBar() {
        com.jidesoft.grid.FilterableTableModel shown = table == null ? null : table.getFilterModel();
        if (shown != null) return shown;
        if (filterBar == null && table != null) filterBar = new com.jidesoft.grid.FilterableTableModel(table.getModel());
        return filterBar;
    }

    private com.jidesoft.grid.FilterableTableModel filterBar;

    /** What the panel's cells are shown in (the table component). */
    public CellTypeSource getCellTypeSource() {
        return getTableComponent();
    }

    /** Inserts a row under a parent row (null: at the top) at a position among its children. */
    protected void addChildAt(ExpandableDataRow parent, ExpandableDataRow child, Integer index) {
        insertChild(parent, child, index);
    }

    /** Inserts a top-level row before (insertBefore) or after the top-level row at a position. */
    protected void addChildAtIndex(ExpandableDataRow row, Integer index, boolean insertBefore) {
        int at = index == null || index.intValue() < 0 ? 0 : index.intValue();
        insertChild(null, row, Integer.valueOf(insertBefore ? at : at + 1));
    }

    /** Removes a row and its children (and its object from the row index). */
    protected void removeNode(ExpandableDataRow row) {
        if (row == null) return;
        if (row.getData() != null) rowIndex.remove(row.getData());
        removeRow(row);
    }

    /** A grid model of the panel (for panels that show their rows as property grids). */
    protected ui.utils.swing.tables.grid.model.GridTableModel createGridModel() {
        return new ui.utils.swing.tables.grid.model.GridTableModel(this);
    }

    /** The rows by the object they show (the row index, under the name the report panels use). */
    protected java.util.HashMap<ui.data.SelectableObject, ExpandableDataRow> objectRows = rowIndex;

    /** The objects of the selected rows, as of the last selection change. */
    protected ui.data.Selection objectSelection = new ui.data.Selection();

    /** The objects of the selected rows. */
    public RowSelection getSelectionSet() {
        return getSelection();
    }

    /** Keeps objectSelection current and tells selectionChanged after the base's selection sync. */
    @Override
    protected void tableSelectionChanged() {
        super.tableSelectionChanged();
        objectSelection = getSelection();
        selectionChanged();
    }

    /** Called after the rows selected in the table changed; nothing more by default. */
    protected void selectionChanged() {
    }

    /** Sizes the table's columns to their contents (as sizeColumns). */
    protected void configureColumns() {
        sizeColumns();
    }

    /** Puts the panel's tool bar with its default tools above the table (as registerToolBar). */
    protected void addDefaultTools(java.awt.Container host, ui.utils.swing.panel.ToolBar bar, Object listener, String key) {
        registerToolBar(host, bar, listener, key);
    }

    /** The object of the first selected row, or null. */
    public ui.data.SelectableObject getSelectedObject() {
        java.util.List<ui.data.SelectableObject> selected = getSelectedObjects();
        return selected.isEmpty() ? null : selected.get(0);
    }

    /** The object of a view row (renderers get view rows), or null. */
    public ui.data.SelectableObject getSelectableAt(int viewRow) {
        return getObjectAtViewRow(viewRow);
    }
}
