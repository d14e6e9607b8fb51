package ui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ui.Owner;
import ui.dlg.common.table.ExpandableTreeTable;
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
        syncTables();
        initTableDefaults();
    }

    /** @param enableFiltering whether the panel has a filter field */
    public BaseTreePanel(Owner owner, boolean enableFiltering, HResource resource) {
        super(owner, enableFiltering, resource);
        viewContext = owner instanceof ui.views.ViewContext ? (ui.views.ViewContext) owner : null;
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
        syncTables();
        initTableDefaults();
    }

    /** The tree table and its model as the panels name them (the same objects as table and model). */
    protected TreeTable2 treeTable;
    /** The view context the panel was made for (null when its owner is not one). */
    protected ui.views.ViewContext viewContext;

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

    /** The objects of the top-level rows. */
    public java.util.List<ui.data.SelectableObject> getItems() {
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
        if (table == null) table = treeTable != null ? treeTable : runTable;
        if (treeTable == null) treeTable = table;
        if (runTable == null) runTable = table;
        if (sortableTable == null && getTable() instanceof TreeTable2) sortableTable = (TreeTable2) getTable();
        jtable = sortableTable;
        tableComponent = sortableTable;
        view = viewContext;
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
}
