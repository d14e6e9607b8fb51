package ui.views.addressspace;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.TableModel;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.ChangeTransactions;
import ui.data.coregen.CoreGenItem;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.PowerUtils;
import ui.data.coregen.Property;
import ui.dlg.common.table.CellRendererFactory;
import ui.dlg.packager.model.events.PackagerEvent;
import ui.dlg.packager.model.events.PackagerObjectType;
import ui.frmwork.EventManager;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.TreeTable2;
import com.jidesoft.grid.SortableTable;
import ui.views.ViewContext;
import ui.views.interfaces.FacetContext;
import ui.views.packager.addressspace.rows.GroupRow;
import ui.views.packager.facets.model.FacetTableModel;

/**
 * Base of the packager's facet tables (ports and interfaces, parameters, bus parameters...): a
 * tree table of the packaged component's objects (FacetContext.getModel, a CoreGenParams) whose
 * columns are the facet's properties. Selecting rows selects their objects in the view's
 * selection (selection2); a double click and the popup menu are the subclass's. The table is
 * rebuilt (rebuildTree) when the component changes, unless updates are suspended (a transaction,
 * or suspendRefresh until the next refreshAfterEdit).
 */
public abstract class ExpandableFacet extends CellRendererFactory implements EventHandler2, TreeExpansionListener {

    private static final long serialVersionUID = 1L;

    /** The tree table (with the settings and model accessors the facets use). */
    public static class FacetTreeTable extends TreeTable2 {

        private static final long serialVersionUID = 1L;

        private MouseEvent m_lastMouseEvent;

        public FacetTreeTable(HResource resource) {
            super(resource);
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    m_lastMouseEvent = e;
                }

                @Override
                public void mouseClicked(MouseEvent e) {
                    m_lastMouseEvent = e;
                }
            });
        }

        /** The last mouse press or click on the table (null before the first). */
        public MouseEvent getLastMouseEvent() {
            return m_lastMouseEvent;
        }

        /** The model under the sorting and filtering wrappers. */
        public TableModel getBackingModel() {
            return getUnwrappedModel();
        }

        /** The saved layout of the table (none: the default column layout applies). */
        public Object getTableSettings() {
            return null;
        }
    }

    /** Selects objects of the component in the facet's table. */
    public class FacetController {

        public void selectObject(Object object) {
            selectRowOf(object);
        }
    }

    /** The objects of the table's selected rows. */
    public class PanelSelection {

        public List<SelectableObject> getSelected() {
            List<SelectableObject> out = new ArrayList<>();
            for (int view : treeTable.getSelectedRows()) {
                Object r = treeTable.getRowAt(view);
                if (r instanceof ExpandableDataRow && ((ExpandableDataRow<?>) r).getData() != null) {
                    out.add(((ExpandableDataRow<?>) r).getData());
                }
            }
            return out;
        }
    }

    protected final ViewContext viewContext;
    /** The view context (as viewContext). */
    protected final ViewContext view;
    /** The packager page the facet belongs to: its dialogs' parent, model and selection. */
    protected final FacetContext mainWindow;
    /** The packager page (as mainWindow). */
    protected final FacetContext packagerContext;
    protected final SelectionManager selection2;
    protected final FacetTreeTable treeTable;
    /** The tree table (as treeTable). */
    protected final FacetTreeTable table;
    /** The tree table (as treeTable). */
    protected final FacetTreeTable tree;
    protected FacetTableModel tableModel;
    /** The table model (as tableModel). */
    protected FacetTableModel rowModel;
    /** The table model (as tableModel). */
    protected FacetTableModel facetRowModel;
    /** The objects of the selected rows. */
    protected final PanelSelection panelSelection = new PanelSelection();
    protected List<Property> facetColumns;
    /** The types of objects the table shows (its rows' objects). */
    protected final List<Object> objectTypes;
    /** Further types of objects whose changes concern the table. */
    protected final List<Object> filterTypes = new ArrayList<>();

    private final FacetController m_controller = new FacetController();
    private boolean m_refreshSuspended;
    private int m_updateDepth;
    private int m_objectCount;
    private final List<String> m_expandedNames = new ArrayList<>();
    private final List<SelectableObject> m_savedSelection = new ArrayList<>();

    protected ExpandableFacet(ViewContext viewContext, FacetContext environment, List<?> objectTypes,
            List<? extends Property> facets, HResource resource) {
        super(environment, false, resource);
        this.viewContext = viewContext;
        this.view = viewContext;
        this.mainWindow = environment;
        this.packagerContext = environment;
        this.selection2 = viewContext.getSelectionManager();
        this.objectTypes = objectTypes == null ? new ArrayList<>() : new ArrayList<>(objectTypes);
        this.facetColumns = new ArrayList<>(facets);
        treeTable = (FacetTreeTable) getTable();
        table = treeTable;
        tree = treeTable;
        createModel();
        configureTable();
        treeTable.getSelectionModel().addListSelectionListener(this::tableSelectionChanged);
        treeTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                    doubleClick();
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                popup(e);
            }
        });
        rebuild();
        for (TclEventType t : new TclEventType[] {TclEventType.PACKAGER_OBJECT_ADD, TclEventType.PACKAGER_OBJECT_CHANGE,
            TclEventType.PACKAGER_OBJECT_DELETE, TclEventType.IPX_CHANGE}) {
            EventManager.getInstance().addTclListener(t, null, this, true);
        }
    }

    /** The facet's table (a FacetTreeTable of the facet's resource). */
    @Override
    protected SortableTable createTable() {
        return new FacetTreeTable(getResource());
    }

    /** The facet handles its own mouse (double click and popup menu). */
    @Override
    protected java.awt.event.MouseListener createMouseListener() {
        return null;
    }

    /** The facet selects the objects of its rows itself (see tableSelectionChanged(ListSelectionEvent)). */
    @Override
    protected void tableSelectionChanged() {
    }

    /** Sets up the table before the rows are built (nothing by default). */
    protected void configureTable() {
    }

    /** The settings key of the table (its table name by default). */
    protected String getTableKey() {
        return getTableName();
    }

    /** Adds a row under a parent row, or at the top level when the parent is null (as addChildRow). */
    @SuppressWarnings("rawtypes")
    protected void addChild(ExpandableDataRow parent, ExpandableDataRow child) {
        addChildRow(parent, child);
    }

    /** The component the packager edits (as getCoreGenParams). */
    public CoreGenParams currentObject() {
        return getCoreGenParams();
    }

    /** Builds the rows again and shows them. */
    protected void refreshFacet() {
        rebuild();
    }

    /** Shown as a child table under a row of an addressing table: no border, sized to its rows. */
    public void prepareAsChild() {
        if (getScrollPane() != null) {
            getScrollPane().setBorder(null);
            getScrollPane().setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        }
        java.awt.Dimension d = treeTable.getPreferredSize();
        int header = treeTable.getTableHeader() == null ? 0 : treeTable.getTableHeader().getPreferredSize().height;
        setPreferredSize(new java.awt.Dimension(Math.max(d.width, 400), d.height + header + 4));
    }

    /** As prepareAsChild. */
    public void prepareLayout() {
        prepareAsChild();
    }

    /** The table, which holds the facet's colours (its margin background...). */
    public FacetTreeTable getStyle() {
        return treeTable;
    }

    /** Drops the table's references and stops listening (a child table that was collapsed). */
    @Override
    public void cleanup() {
        super.cleanup();
        dispose();
    }

    /** The name of the table (its settings key): the facet's class name unless it names it. */
    protected String getTableName() {
        return getClass().getSimpleName();
    }

    /**
     * Adds the rows of the component's objects to the emptied table. A facet builds its rows here,
     * in rebuildRows or in refresh (it overrides one of them; by default rebuildRows calls this,
     * this calls refresh and refresh calls reload, which rebuilds the rows).
     */
    public void rebuildTree() {
        refresh();
    }

    /** Reads the rows from the component again (reload by default). */
    public void refresh() {
        reload();
    }

    /** Tells the table that its rows changed. */
    protected void fireRowsChanged() {
        tableModel.refresh();
    }

    /** Redraws the facet after its rows changed. */
    protected void updateView() {
        updateObjectCounts();
        revalidate();
        repaint();
    }

    /** Builds the parts of the facet around its table (its tool bar...); the base facet adds none. */
    protected void initSubviews() {
    }

    /** The id of the facet's view (its table name by default). */
    protected String getViewId() {
        return getTableName();
    }

    /** The component the facet is about (as getCoreGenParams). */
    public CoreGenParams getPackagerRoot() {
        return getCoreGenParams();
    }

    /** The component dialogs of the facet are parented to (the facet). */
    public java.awt.Component getViewComponent() {
        return this;
    }

    /** Empties the table and builds its rows again (rebuildTree by default). */
    public void rebuildRows() {
        clearRows();
        if (getCoreGenParams() != null) {
            rebuildTree();
        }
    }

    /** Removes every row. */
    @Override
    public void clearRows() {
        tableModel.clear();
    }

    /** Adds a row under a parent row, or at the top level when the parent is null (as addChildRow). */
    protected void addRow(ExpandableDataRow<?> parent, ExpandableDataRow<?> row) {
        addChildRow(parent, row);
    }

    /** Reads the facet's saved options (the base facet has none of its own). */
    public void loadSettings() {
    }

    /** Reads the options, sets the columns and builds the rows (after the subclass's own set-up). */
    protected void initContent() {
        loadSettings();
        reloadRows(new ArrayList<CoreGenItem>());
        rebuild();
    }

    /** Sets the columns again and rebuilds the rows. */
    public void reload() {
        reloadRows(new ArrayList<CoreGenItem>());
        rebuild();
    }

    /** Sets the columns for a list of items (by default from the facet's properties, see refreshRows). */
    protected void reloadRows(List<? extends CoreGenItem> items) {
        refreshRows(items);
    }

    /** Installs a new table model (as installTableModel). */
    protected void setTableModel(FacetTableModel model) {
        installTableModel(model);
    }

    /** The component the packager edits (as getCoreGenParams). */
    public CoreGenParams getPackagerParams() {
        return getCoreGenParams();
    }

    /** Creates the table model (tableModel) and installs it. */
    public void createModel() {
        installTableModel(new FacetTableModel(new ArrayList<>(), facetColumns));
    }

    protected void installTableModel(FacetTableModel model) {
        tableModel = model;
        rowModel = model;
        facetRowModel = model;
        treeTable.setModel(model);
    }

    // ---- the component -------------------------------------------------------------------------------

    public CoreGenParams getCoreGenParams() {
        Object model = mainWindow == null ? null : mainWindow.getModel();
        return model instanceof CoreGenParams ? (CoreGenParams) model : null;
    }

    public CoreGenParams getCurrentParams() {
        return getCoreGenParams();
    }

    public FacetController getFacetController() {
        return m_controller;
    }

    public FacetTreeTable getTreeTable() {
        return treeTable;
    }

    // ---- rows --------------------------------------------------------------------------------------------

    /** Sets the columns from the properties of a list of items (all of the facet's when empty). */
    void refreshRows(List<? extends CoreGenItem> newRows) {
        if (tableModel == null) {
            return;
        }
        tableModel.setProperties(facetColumns);
    }

    /** Clears the rows, rebuilds them (rebuildTree) and shows them. */
    protected void rebuild() {
        Object selected = selection2 == null ? null : selectedObject();
        rebuildRows();
        tableModel.refresh();
        m_refreshSuspended = false;
        updateObjectCounts();
        if (selected != null) {
            selectRowOf(selected);
        }
    }

    private Object selectedObject() {
        int row = treeTable.getSelectedRow();
        Object r = row < 0 ? null : treeTable.getRowAt(row);
        return r instanceof ExpandableDataRow ? ((ExpandableDataRow<?>) r).getData() : null;
    }

    /** Adds a row under a parent row, or at the top level when the parent is null. */
    protected void addChildRow(ExpandableDataRow<?> parent, ExpandableDataRow<?> child) {
        if (parent == null) {
            tableModel.addRow(child);
        } else {
            parent.addChildRow(parent.getChildrenCount(), child);
        }
    }

    /** The row of an object of the same name as the template, or null. */
    public Object findNodeFor(SelectableObject templateObject) {
        for (Object row : tableModel.getRows(true)) {
            if (row instanceof GroupRow && ((GroupRow) row).getData() != null && templateObject != null
                    && ((GroupRow) row).getData().getName().equals(templateObject.getName())) {
                return row;
            }
        }
        return null;
    }

    /** The row (in the whole tree) of an object of a name, or null. */
    protected GroupRow findGroupRowByName(String name) {
        return findRowByName(name);
    }

    /** The row (in the whole tree) of an object of a name, or null. */
    protected GroupRow findRowByName(String name) {
        for (Object row : tableModel.getRows(true)) {
            if (row instanceof GroupRow && ((GroupRow) row).getData() != null
                    && ((GroupRow) row).getData().getName().equals(name)) {
                return (GroupRow) row;
            }
        }
        return null;
    }

    /** The index among the shown rows of the row of an object of a name, or -1. */
    protected int findRowIndex(String name) {
        List<?> rows = tableModel.getRows(false);
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof GroupRow && ((GroupRow) row).getData() != null
                    && ((GroupRow) row).getData().getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    protected int getTableRowCount() {
        return tableModel.getRowCount();
    }

    /** The number of rows shown (expanded rows' children included). */
    protected int getVisibleRowCount() {
        return tableModel.getRowCount();
    }

    /** The index among the shown rows of the row of an object, or -1. */
    protected int getRowOf(Object object) {
        List<?> rows = tableModel.getRows(false);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof GroupRow && sameObject(((GroupRow) rows.get(i)).getData(), object)) {
                return i;
            }
        }
        return -1;
    }

    protected void scrollToRow(int row) {
        if (row >= 0 && row < treeTable.getRowCount()) {
            treeTable.scrollRectToVisible(treeTable.getCellRect(row, 0, true));
        }
    }

    /** Selects the row of an object of the component. */
    public void selectObject(SelectableObject object) {
        selectRowOf(object);
    }

    /** Remembers the expanded rows (by name) and the selected objects. */
    protected void saveTreeState() {
        m_expandedNames.clear();
        for (Object row : tableModel.getRows(true)) {
            if (row instanceof GroupRow && ((GroupRow) row).isExpanded()) {
                m_expandedNames.add(((GroupRow) row).getDisplayText(false));
            }
        }
        m_savedSelection.clear();
        m_savedSelection.addAll(selection2.getSelection());
    }

    /** Expands the rows saved by saveTreeState again (the rows of the same names). */
    protected void restoreTreeState() {
        for (Object row : tableModel.getRows(true)) {
            if (row instanceof GroupRow && m_expandedNames.contains(((GroupRow) row).getDisplayText(false))) {
                ((GroupRow) row).setExpanded(true);
            }
        }
        tableModel.refresh();
    }

    protected boolean hasSavedSelection() {
        return !m_savedSelection.isEmpty();
    }

    protected List<SelectableObject> getSavedSelection() {
        return new ArrayList<>(m_savedSelection);
    }

    /** As installToolBar. */
    protected void registerToolBar(javax.swing.JComponent owner, ui.utils.swing.panel.ToolBar toolBar, java.awt.Component target, String key) {
        installToolBar(owner, toolBar, target, key);
    }

    /** Shows a tool bar above the table; its buttons act on the target (the facet) under a key. */
    protected void installToolBar(javax.swing.JComponent owner, ui.utils.swing.panel.ToolBar toolBar, java.awt.Component target, String key) {
        toolBar.putClientProperty("toolbar.key", key);
        owner.add(toolBar, BorderLayout.NORTH);
    }

    /** Row expansion (no action by default). */
    @Override
    public void treeExpanded(TreeExpansionEvent event) {
    }

    /** Row collapse (no action by default). */
    @Override
    public void treeCollapsed(TreeExpansionEvent event) {
    }

    protected void removeRow(GroupRow row) {
        tableModel.removeRow(row);
        tableModel.refresh();
        updateObjectCounts();
    }

    /** Counts the rows that show objects of the table's types (getObjectCount). */
    protected void updateObjectCounts() {
        int n = 0;
        for (Object row : tableModel.getRows(true)) {
            if (row instanceof GroupRow && ((GroupRow) row).getData() != null) {
                n++;
            }
        }
        m_objectCount = n;
    }

    public int getObjectCount() {
        return m_objectCount;
    }

    // ---- updates -------------------------------------------------------------------------------------------

    /** Stops rebuilding on changes until refreshAfterEdit. */
    protected void suspendRefresh() {
        m_refreshSuspended = true;
    }

    protected void beginUpdate() {
        m_updateDepth++;
    }

    protected void endUpdate() {
        if (m_updateDepth > 0) {
            m_updateDepth--;
        }
        if (m_updateDepth == 0) {
            tableModel.refresh();
            updateObjectCounts();
        }
    }

    /** Rebuilds the rows after an edit (and lifts suspendRefresh). */
    protected void refreshAfterEdit() {
        rebuild();
    }

    /** Selects a row again after an edit: the object's row, else the row at the index. */
    protected void restoreSelection(int row, SelectableObject object) {
        if (!selectRowOf(object) && row >= 0 && row < treeTable.getRowCount()) {
            treeTable.getSelectionModel().setSelectionInterval(row, row);
        }
    }

    /** Selects the row of an object (the same object, or one of the same name); false when none shows it. */
    protected boolean selectRowOf(Object object) {
        if (object == null) {
            return false;
        }
        List<?> rows = tableModel.getRows(false);
        for (int i = 0; i < rows.size(); i++) {
            Object r = rows.get(i);
            if (r instanceof GroupRow) {
                SelectableObject o = ((GroupRow) r).getData();
                if (sameObject(o, object)) {
                    int view = treeTable.convertRowIndexToView(i);
                    treeTable.getSelectionModel().setSelectionInterval(view, view);
                    treeTable.scrollRectToVisible(treeTable.getCellRect(view, 0, true));
                    return true;
                }
            }
        }
        return false;
    }

    /** The same object, or an object of the same class and name. */
    private static boolean sameObject(SelectableObject o, Object object) {
        return o != null && object != null && (o.equals(object) || (object instanceof SelectableObject
                && o.getClass() == object.getClass() && o.getName().equals(((SelectableObject) object).getName())));
    }

    /** The selected objects of an object type. */
    protected ArrayList<SelectableObject> getSelectionOfType(Object type) {
        ArrayList<SelectableObject> out = new ArrayList<>();
        for (SelectableObject o : selection2.getSelection()) {
            if (type.equals(o.getObjectType())) {
                out.add(o);
            }
        }
        return out;
    }

    private void tableSelectionChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }
        List<SelectableObject> selected = new ArrayList<>();
        for (int view : treeTable.getSelectedRows()) {
            Object r = treeTable.getRowAt(view);
            if (r instanceof ExpandableDataRow && ((ExpandableDataRow<?>) r).getData() != null) {
                selected.add(((ExpandableDataRow<?>) r).getData());
            }
        }
        if (mainWindow != null) {
            mainWindow.setSelection(selected);
        }
        selection2.setSelection(selected.iterator(), this);
    }

    // ---- mouse ---------------------------------------------------------------------------------------------

    /** A double click on a row (nothing by default). */
    protected void doubleClick() {
    }

    private void popup(MouseEvent e) {
        FacetPopups.show(treeTable, e, this::buildPopupMenu);
    }

    /** Fills the popup menu of the table (populatePopupMenu by default). */
    protected void buildPopupMenu(JPopupMenu popup) {
        populatePopupMenu(popup);
    }

    /** Fills the popup menu of the table (populateContextMenu by default). */
    protected void populatePopupMenu(JPopupMenu popup) {
        populateContextMenu(popup);
    }

    /** Adds an item to a menu (nothing for null). */
    protected void addMenuItem(JPopupMenu popup, javax.swing.JMenuItem item) {
        if (item != null) {
            popup.add(item);
        }
    }

    /** The items every facet's popup menu ends with: expand and collapse all rows. */
    protected void populateContextMenu(JPopupMenu popup) {
        popup.add(new javax.swing.AbstractAction("Expand All") {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                treeTable.expandAll();
            }
        });
        popup.add(new javax.swing.AbstractAction("Collapse All") {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                treeTable.collapseAll();
            }
        });
    }

    // ---- events --------------------------------------------------------------------------------------------

    /**
     * Rebuilds the rows when the component itself changed or was reloaded (a change of one of its
     * objects is the subclass's), unless updates are suspended.
     */
    @Override
    public void handleTclEvent(TclEvent e) {
        CoreGenParams params = getCoreGenParams();
        if (params == null || m_refreshSuspended || ChangeTransactions.isActive() || FacetContext.isUpdateSuspended()) {
            return;
        }
        PackagerEvent event = new PackagerEvent(e);
        boolean component = event.getObjectType() == PackagerObjectType.COMPONENT && event.getObjectHandle() == params.getHandle();
        boolean shown = event.matches(params) && shownKinds().contains(event.getObjectKind());
        if (e.isPostEvent() && (component || shown || e.getEventType() == TclEventType.IPX_CHANGE)) {
            rebuild();
        } else if (shown && e.isPreEvent() && e.getEventType() == TclEventType.PACKAGER_OBJECT_DELETE) {
            // the object is still there: rebuild once it is gone
            SwingUtilities.invokeLater(this::rebuild);
        }
    }

    /** The engine kinds of the objects the table shows (from its object types). */
    private List<String> shownKinds() {
        List<String> kinds = new ArrayList<>();
        for (Object t : objectTypes) {
            if (t instanceof PowerUtils) {
                kinds.add(PowerUtils.KIND);
            } else if (t instanceof BusInterface) {
                kinds.add(BusInterface.KIND);
            } else if (t instanceof BusParameter) {
                kinds.add(BusParameter.KIND);
            }
        }
        return kinds;
    }

    /** Stops listening to the engine (the page closed). */
    public void dispose() {
        EventManager.getInstance().unregister(this);
    }

    /** The objects the table shows, in no order (for tests and counts). */
    public List<Object> getObjectTypes() {
        return Collections.unmodifiableList(objectTypes);
    }
}
