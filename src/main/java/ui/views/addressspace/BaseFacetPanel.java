package ui.views.addressspace;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.SortableTable;

import ui.dlg.common.table.CellRendererFactory;

import ui.data.ObjectKind;
import ui.data.SelectableObject;
import ui.data.coregen.AddressBlock;
import ui.data.coregen.AddressSpace;
import ui.data.coregen.AddressingObject;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.MemoryMap;
import ui.data.coregen.ObjectKinds;
import ui.data.coregen.SubspaceMap;
import ui.dlg.packager.model.events.PackagerObjectType;
import ui.frmwork.EventManager;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.views.ViewContext;
import ui.views.interfaces.FacetContext;
import ui.views.packager.addressspace.model.AddressSpaceTableModel;
import ui.views.packager.addressspace.rows.AddressSpaceRowModel;
import ui.views.packager.addressspace.rows.AddressSpaceRowNode;

/**
 * Base of the packager's addressing tables (memory maps, address spaces): a hierarchical table
 * with one row per object of the packaged component. Expanding a row shows, under it, titled child
 * tables of the object's children (address blocks and subspace maps of a memory map, segments and
 * parameters of an address space). A click on a row's first cell expands or collapses it. The
 * subclass fills the rows (refreshContent or rebuildRows), builds the child panels
 * (createChildComponentFactory) and follows the packager's Tcl events.
 */
public abstract class BaseFacetPanel extends CellRendererFactory implements EventHandler2 {

    private static final long serialVersionUID = 1L;

    /** The objects of the table's selected rows. */
    public class FacetSelection {

        public List<SelectableObject> getSelected() {
            List<SelectableObject> out = new ArrayList<>();
            for (int view : table.getSelectedRows()) {
                AddressSpaceRowNode r = tableModel.getRowAt(table.convertRowIndexToModel(view));
                if (r != null && r.getObject() != null) {
                    out.add(r.getObject());
                }
            }
            return out;
        }

        public List<SelectableObject> getSelectedObjects() {
            return getSelected();
        }
    }

    protected final ViewContext view;
    /** The view context (as view). */
    protected final ViewContext viewContext;
    protected final FacetContext facetContext;
    /** The packager page (as facetContext). */
    protected final FacetContext dataSource;
    /** The type of the table's rows (memory map, address space). */
    protected final PackagerObjectType facetObjectType;
    /** The type of the table's rows (as facetObjectType). */
    protected final PackagerObjectType addressSpaceType;
    /** The columns, or the kinds of objects whose child tables the rows show. */
    protected final List<?> rowSource;
    protected final List<ObjectKind> objectKinds = new ArrayList<>();
    protected final FacetSelection facetSelection = new FacetSelection();
    /** The selection (as facetSelection). */
    protected final FacetSelection selectionModel = facetSelection;
    protected final HierarchicalTable table;
    protected AddressSpaceTableModel tableModel;
    /** The model (as tableModel) when the subclass installs an AddressSpaceRowModel. */
    protected AddressSpaceRowModel rowModel;

    private final AddressingObject prototype;
    private int m_updateDepth;
    private boolean m_child;

    protected BaseFacetPanel(ViewContext view, FacetContext context, AddressingObject prototype, List<?> rowSource,
            HResource resource) {
        super(context, false, resource);
        this.view = view;
        this.viewContext = view;
        this.facetContext = context;
        this.dataSource = context;
        this.prototype = prototype;
        this.facetObjectType = PackagerObjectType.fromKind(prototype.getKind());
        this.addressSpaceType = facetObjectType;
        this.rowSource = rowSource == null ? new ArrayList<>() : rowSource;
        for (Object o : this.rowSource) {
            if (o instanceof ObjectKind) {
                objectKinds.add((ObjectKind) o);
            }
        }
        table = (HierarchicalTable) getTable();
        createTableModel();
        initTable();
        refreshContent();
        for (TclEventType t : new TclEventType[] {TclEventType.PACKAGER_OBJECT_ADD, TclEventType.PACKAGER_OBJECT_CHANGE,
            TclEventType.PACKAGER_OBJECT_DELETE}) {
            EventManager.getInstance().addTclListener(t, null, this, true);
        }
    }

    @Override
    protected SortableTable createTable() {
        return new HierarchicalTable();
    }

    /** The addressing tables have no search bar (their hierarchical table has no quick filter). */
    @Override
    protected javax.swing.JComponent createSearchComponent() {
        return null;
    }

    /** The engine kind of the table's objects. */
    public String getObjectKind() {
        return prototype.getKind();
    }

    // ---- model -----------------------------------------------------------------------------------

    /** Creates and installs the table model (createRowModel by default). */
    protected void createTableModel() {
        createRowModel();
    }

    /** Creates and installs a model whose columns come from the row source. */
    protected void createRowModel() {
        setTableModel(new AddressSpaceTableModel(new ArrayList<>(), rowSource, this));
    }

    protected void setTableModel(AddressSpaceTableModel model) {
        tableModel = model;
        super.setTableModel(model);
        table.setModel(model);
    }

    protected void installRowModel(AddressSpaceRowModel model) {
        rowModel = model;
        setTableModel(model);
    }

    /** Sets up the table: the child component factory and the row click that expands. */
    protected void initTable() {
        table.setComponentFactory(createChildComponentFactory());
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (row < 0 || !SwingUtilities.isLeftMouseButton(e)
                        || e.getClickCount() != (table.columnAtPoint(e.getPoint()) == 0 ? 1 : 2)) {
                    return;
                }
                if (table.isExpanded(row)) {
                    table.collapseRow(row);
                } else if (tableModel.isExpandable(table.convertRowIndexToModel(row))) {
                    table.expandRow(row);
                }
                updatePreferredSize(false);
            }
        });
    }

    /** Builds the panel under an expanded row from the row's child value (createChildItems). */
    protected abstract HierarchicalTableComponentFactory createChildComponentFactory();

    /** The settings key of the table (its class name unless the subclass names it). */
    protected String getTableKey() {
        return getClass().getSimpleName();
    }

    /** The key of the table's tool bar actions (getTableKey by default). */
    protected String getFacetKey() {
        return getTableKey();
    }

    // ---- the component -----------------------------------------------------------------------------

    /** The component being packaged. */
    public CoreGenParams getIpComponent() {
        return facetContext == null ? null : facetContext.getPackagerParams();
    }

    /** The component being packaged (as getIpComponent). */
    public CoreGenParams currentObject() {
        return getIpComponent();
    }

    // ---- child tables ------------------------------------------------------------------------------

    /** The object has children the row can show (see createChildItems). */
    public boolean hasChildItems(SelectableObject object) {
        if (object instanceof MemoryMap) {
            MemoryMap map = (MemoryMap) object;
            return (objectKinds.contains(ObjectKinds.addressBlock()) && !map.getAddressBlocks().isEmpty())
                    || (objectKinds.contains(ObjectKinds.subspaceMap()) && !map.getSubspaceMaps().isEmpty());
        }
        if (object instanceof AddressSpace) {
            AddressSpace space = (AddressSpace) object;
            return !space.getSegments().isEmpty() || !space.getParameters().isEmpty();
        }
        return false;
    }

    /**
     * The titled child tables of a row's object, in their order: the address blocks (with their
     * registers and parameters) and subspace maps of a memory map, or the segments and parameters
     * of an address space. Empty groups are left out.
     */
    public Map<String, Component> createChildItems(SelectableObject object) {
        Map<String, Component> items = new LinkedHashMap<>();
        if (object instanceof MemoryMap) {
            final MemoryMap map = (MemoryMap) object;
            if (objectKinds.contains(ObjectKinds.addressBlock()) && !map.getAddressBlocks().isEmpty()) {
                items.put("Address Blocks", new AddressingChildFacet(view, facetContext, map, AddressBlock.KIND, this));
            }
            if (objectKinds.contains(ObjectKinds.subspaceMap()) && !map.getSubspaceMaps().isEmpty()) {
                items.put("Subspace Maps", new AddressingChildFacet(view, facetContext, map, SubspaceMap.KIND, this));
            }
        } else if (object instanceof AddressSpace) {
            final AddressSpace space = (AddressSpace) object;
            final AddressSpaceFacetPanel owner = this instanceof AddressSpaceFacetPanel ? (AddressSpaceFacetPanel) this : null;
            if (!space.getSegments().isEmpty()) {
                items.put("Segments", new AddressSpaceOwnerFacetPanel(view, facetContext) {
                    @Override
                    protected AddressSpace getAddressSpace() {
                        return space;
                    }

                    @Override
                    protected AddressSpaceFacetPanel getAddressSpacePanel() {
                        return owner;
                    }
                });
            }
            if (!space.getParameters().isEmpty()) {
                items.put("Parameters", new AddressSpaceParameterFacetPanel(view, facetContext) {
                    @Override
                    protected AddressSpace getAddressSpace() {
                        return space;
                    }

                    @Override
                    protected AddressSpaceFacetPanel getAddressSpacePanel() {
                        return owner;
                    }
                });
            }
        }
        return items;
    }

    /** Shown as a child table under another table's row: no border of its own. */
    public void prepareAsChild() {
        m_child = true;
        if (getScrollPane() != null) {
            getScrollPane().setBorder(null);
        }
    }

    // ---- rows --------------------------------------------------------------------------------------

    /** Builds the rows again (rebuildRows by default). */
    public void refreshContent() {
        rebuildRows();
    }

    /** Builds the rows again (the base table only empties itself). */
    public void rebuildRows() {
        clearRows();
        updateRows();
    }

    @Override
    public void clearRows() {
        table.collapseAllRows();
        if (tableModel != null) {
            tableModel.clear();
            tableModel.fireTableDataChanged();
        }
    }

    protected void addRow(AddressSpaceRowNode row) {
        tableModel.addRow(row);
    }

    /** Tells the table its rows changed. */
    protected void updateRows() {
        tableModel.fireTableDataChanged();
    }

    protected void beginUpdate() {
        m_updateDepth++;
    }

    protected void endUpdate() {
        if (m_updateDepth > 0) {
            m_updateDepth--;
        }
        if (m_updateDepth == 0) {
            updateLayout();
        }
    }

    /** Lays the table out again for its rows and expanded children. */
    protected void updateLayout() {
        updatePreferredSize(true);
    }

    /** Sizes the table to its rows, expanded rows with their child panels (a subclass may fit the children's width). */
    void updatePreferredSize(boolean forceRecalc) {
        table.setPreferredSize(null);
        int height = 0;
        for (int row = 0; row < table.getRowCount(); row++) {
            height += table.getRowHeight(row);
        }
        table.setPreferredSize(new Dimension(table.getPreferredSize().width, height));
        table.revalidate();
        revalidate();
        repaint();
    }

    protected int getTableRowCount() {
        return tableModel.getRowCount();
    }

    /** The number of rows (as getTableRowCount). */
    protected int getRowCount() {
        return getTableRowCount();
    }

    /** The view index of the row of an object of a name, or -1. */
    protected int findRowIndex(String name) {
        List<AddressSpaceRowNode> rows = tableModel.getRows();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getName().equals(name)) {
                return table.convertRowIndexToView(i);
            }
        }
        return -1;
    }

    /** The row of an object of a name, or null. */
    protected AddressSpaceRowNode findRowNode(String name) {
        for (AddressSpaceRowNode r : tableModel.getRows()) {
            if (r.getName().equals(name)) {
                return r;
            }
        }
        return null;
    }

    public void expandAll() {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (tableModel.isExpandable(table.convertRowIndexToModel(row))) {
                table.expandRow(row);
            }
        }
        updatePreferredSize(false);
    }

    public void collapseAll() {
        table.collapseAllRows();
        updatePreferredSize(false);
    }

    // ---- selection and menu ------------------------------------------------------------------------

    /** The objects of the selected rows become the view's selection. */
    @Override
    protected void tableSelectionChanged() {
        List<SelectableObject> selected = facetSelection.getSelected();
        if (facetContext != null) {
            facetContext.setSelection(selected);
        }
        if (viewContext != null && viewContext.getSelectionManager() != null) {
            viewContext.getSelectionManager().setSelection(selected.iterator(), this);
        }
    }

    @Override
    protected MouseListener createMouseListener() {
        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                popup(e);
            }
        };
    }

    private void popup(MouseEvent e) {
        FacetPopups.show(table, e, this::buildPopupMenu);
    }

    /** Fills the table's popup menu (populatePopupMenu by default). */
    protected void buildPopupMenu(JPopupMenu menu) {
        populatePopupMenu(menu);
    }

    /** The items every addressing table's menu ends with: expand and collapse all rows. */
    @Override
    protected void populatePopupMenu(JPopupMenu menu) {
        menu.add(new javax.swing.AbstractAction("Expand All") {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                expandAll();
            }
        });
        menu.add(new javax.swing.AbstractAction("Collapse All") {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                collapseAll();
            }
        });
    }

    /** Adds an item to a menu (nothing for null). */
    protected void addMenuItem(JPopupMenu menu, JMenuItem item) {
        if (item != null) {
            menu.add(item);
        }
    }

    /** Stops listening to the engine (the page closed). */
    public void dispose() {
        EventManager.getInstance().unregister(this);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (m_child) {
            d.height = Math.max(d.height, table.getPreferredSize().height + 4);
        }
        return d;
    }

    /** Tcl events of the packager (the subclass follows them). */
    @Override
    public abstract void handleTclEvent(TclEvent event);
}
