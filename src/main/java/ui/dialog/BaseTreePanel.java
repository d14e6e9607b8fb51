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
public abstract class BaseTreePanel extends ExpandableTreeTable {

    private static final long serialVersionUID = 1L;

    public BaseTreePanel(Owner owner, HResource resource) {
        super(owner, resource);
        initTableDefaults();
    }

    /** @param enableFiltering whether the panel has a filter field */
    public BaseTreePanel(Owner owner, boolean enableFiltering, HResource resource) {
        super(owner, enableFiltering, resource);
        initTableDefaults();
    }

    public BaseTreePanel(Owner owner, boolean enableFiltering, boolean enableTable, HResource resource) {
        super(owner, enableFiltering, enableTable, resource);
        initTableDefaults();
    }

    /** The tree table and its model as the panels name them (the same objects as table and model). */
    protected TreeTable2 treeTable;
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
}
