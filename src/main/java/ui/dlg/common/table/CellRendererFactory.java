package ui.dlg.common.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableCellRenderer;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.frmwork.resource.HResource;
import ui.views.ViewContext;

/**
 * Base of the table panels: a searchable panel holding the table that createTable() makes, in a
 * scroll pane. It knows the object (SelectableObject) shown at each row, keeps the selection
 * manager in step with the selected rows, offers a context menu (buildContextMenu), copies the
 * selected rows as text, and hosts the cell renderers the panels use.
 */
public abstract class CellRendererFactory extends SearchablePanel implements DropTargetListener, RowObjectSource
{
    private final Object owner;
    private final boolean filteringEnabled;
    private final boolean bordered;
    private SortableTable theTable;
    protected JScrollPane scrollPane;
    private TableModel tableModel;
    private NodeSource nodeSource;
    private SelectionManager localSelection;
    private boolean syncingSelection;
    private boolean dirty;

    /** Gives the objects a panel shows. */
    public interface NodeSource
    {
        SelectableObject[] getNodes();
    }

    public CellRendererFactory(Object owner, HResource resource)
    {
        this(owner, true, false, resource);
    }

    public CellRendererFactory(Object owner, boolean enableFiltering, HResource resource)
    {
        this(owner, enableFiltering, false, resource);
    }

    /**
     * @param enableFiltering the panel offers the quick filter (search bar)
     * @param bordered the table's scroll pane has a border
     */
    public CellRendererFactory(Object owner, boolean enableFiltering, boolean bordered, HResource resource)
    {
        super(resource);
        this.owner = owner;
        this.filteringEnabled = enableFiltering;
        this.bordered = bordered;
        if (resource != null)
            setName(resource.getEnumName());
        initTable();
    }

    private void initTable()
    {
        theTable = createSortableTable();
        if (theTable == null)
            return;
        // a transfer handler set while the table was being made belongs to the table
        TransferHandler early = super.getTransferHandler();
        if (early != null)
        {
            theTable.setTransferHandler(early);
            super.setTransferHandler(null);
        }
        scrollPane = new JScrollPane(theTable);
        if (!bordered)
            scrollPane.setBorder(BorderFactory.createEmptyBorder());
        add(scrollPane, BorderLayout.CENTER);
        MouseListener mouseListener = createMouseListener();
        if (mouseListener != null)
            theTable.addMouseListener(mouseListener);
        ListSelectionListener rows = new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                if (!e.getValueIsAdjusting())
                    tableSelectionChanged();
            }
        };
        theTable.getSelectionModel().addListSelectionListener(rows);
        // a selection model set later (a panel's own, or one swapped in during a drag) tells the panel too
        theTable.addPropertyChangeListener("selectionModel", e -> {
            ((ListSelectionModel) e.getOldValue()).removeListSelectionListener(rows);
            ((ListSelectionModel) e.getNewValue()).addListSelectionListener(rows);
        });
        new java.awt.dnd.DropTarget(theTable, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
    }

    /** Creates the panel's table. */
    protected abstract SortableTable createTable();

    /** The table the panel shows (called once, from the constructor): createTable() by default. */
    protected SortableTable createSortableTable()
    {
        return createTable();
    }

    /** The table's mouse listener: a popup trigger opens the context menu. */
    protected MouseListener createMouseListener()
    {
        return new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                if (e.isPopupTrigger())
                    showContextMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                if (e.isPopupTrigger())
                    showContextMenu(e);
            }
        };
    }

    public SortableTable getTable()
    {
        return theTable;
    }

    public JScrollPane getScrollPane()
    {
        return scrollPane;
    }

    public Object getOwner()
    {
        return owner;
    }

    public boolean isFilteringEnabled()
    {
        return filteringEnabled;
    }

    // ---- model ----

    /** The model shown by the table, as read back from it (with the table's wrappers). */
    public void setTableModel(TableModel model)
    {
        tableModel = model;
    }

    public TableModel getTableModel()
    {
        return tableModel != null ? tableModel : theTable == null ? null : theTable.getModel();
    }

    public IFilterableTableModel getFilterableModel()
    {
        TableModel model = theTable == null ? null : theTable.getModel();
        return model == null ? null : (IFilterableTableModel) TableModelWrapperUtils.getActualTableModel(model, IFilterableTableModel.class);
    }

    public FilterableTableModel getFilterModel()
    {
        TableModel model = theTable == null ? null : theTable.getModel();
        return model == null ? null : (FilterableTableModel) TableModelWrapperUtils.getActualTableModel(model, FilterableTableModel.class);
    }

    /** Removes all rows of the data model. */
    public void clearRows()
    {
        TableModel model = theTable == null ? null : TableModelWrapperUtils.getActualTableModel(theTable.getModel());
        if (model instanceof com.jidesoft.grid.TreeTableModel)
            ((com.jidesoft.grid.TreeTableModel<?>) model).clear();
        else if (model instanceof javax.swing.table.DefaultTableModel)
            ((javax.swing.table.DefaultTableModel) model).setRowCount(0);
        else if (model instanceof ui.utils.table.grid.rows.AbstractRowModel)
            ((ui.utils.table.grid.rows.AbstractRowModel) model).clear();
    }

    /** Clears the rows and the selection. */
    public void clearTable()
    {
        resetSelection();
        clearRows();
    }

    /** Enables or disables the table and its filter. */
    public void setTableEnabled(boolean enabled)
    {
        if (theTable != null)
            theTable.setEnabled(enabled);
        if (getFilterField() != null)
            getFilterField().setEnabled(enabled);
    }

    public boolean isDirty()
    {
        return dirty;
    }

    /** Marks the panel's data as changed (or saved). */
    public void setDirty(boolean dirty)
    {
        boolean old = this.dirty;
        this.dirty = dirty;
        firePropertyChange("dirty", old, dirty);
    }

    /** Repaints the rows after their data changed. */
    public void refreshTable()
    {
        if (theTable != null)
        {
            theTable.revalidate();
            theTable.repaint();
        }
    }

    // ---- rows and objects ----

    /** The object shown at a row of the innermost model; by default the row itself or its first cell. */
    public SelectableObject getNode(int index)
    {
        TableModel model = theTable == null ? null : TableModelWrapperUtils.getActualTableModel(theTable.getModel());
        if (model == null || index < 0 || index >= model.getRowCount())
            return null;
        if (model instanceof com.jidesoft.grid.ITreeTableModel)
        {
            Row row = ((com.jidesoft.grid.ITreeTableModel<?>) model).getRowAt(index);
            if (row instanceof SelectableObject)
                return (SelectableObject) row;
        }
        for (int c = 0; c < model.getColumnCount(); c++)
        {
            Object value = model.getValueAt(index, c);
            if (value instanceof SelectableObject)
                return (SelectableObject) value;
        }
        return null;
    }

    /** The object at a view row. */
    public SelectableObject getObjectAt(int row)
    {
        if (theTable == null || row < 0 || row >= theTable.getRowCount())
            return null;
        return getNode(TableModelWrapperUtils.getActualRowAt(theTable.getModel(), row));
    }

    /** View row that shows the object, -1 if none. */
    public Integer getRowIndex(SelectableObject node)
    {
        if (theTable == null || node == null)
            return -1;
        for (int row = 0; row < theTable.getRowCount(); row++)
            if (node.equals(getObjectAt(row)))
                return row;
        return -1;
    }

    public boolean hasNode(SelectableObject node)
    {
        return getRowIndex(node) >= 0;
    }

    /** Takes the object's row out of the table (panels with editable models override this). */
    public void removeNode(SelectableObject node)
    {
        Integer row = getRowIndex(node);
        if (row != null && row >= 0 && theTable.getModel() instanceof javax.swing.table.DefaultTableModel)
            ((javax.swing.table.DefaultTableModel) theTable.getModel()).removeRow(theTable.convertRowIndexToModel(row));
    }

    /** True if rows of this class are the panel's own row type. */
    public boolean isRowType(Class testClass)
    {
        return testClass != null && Row.class.isAssignableFrom(testClass);
    }

    public NodeSource getNodeSource()
    {
        if (nodeSource != null)
            return nodeSource;
        return new NodeSource()
        {
            public SelectableObject[] getNodes()
            {
                List<SelectableObject> nodes = new ArrayList<SelectableObject>();
                TableModel model = theTable == null ? null : TableModelWrapperUtils.getActualTableModel(theTable.getModel());
                int n = model == null ? 0 : model.getRowCount();
                for (int i = 0; i < n; i++)
                {
                    SelectableObject node = getNode(i);
                    if (node != null)
                        nodes.add(node);
                }
                return nodes.toArray(new SelectableObject[0]);
            }
        };
    }

    public void setNodeSource(NodeSource source)
    {
        nodeSource = source;
    }

    /** The objects that have a row shown in the table. */
    public ArrayList<SelectableObject> getVisibleNodes()
    {
        ArrayList<SelectableObject> result = new ArrayList<SelectableObject>();
        if (theTable == null)
            return result;
        for (int row = 0; row < theTable.getRowCount(); row++)
        {
            SelectableObject node = getObjectAt(row);
            if (node != null)
                result.add(node);
        }
        return result;
    }

    /** The icon of an object's row (none by default). */
    public Icon getRowIcon(SelectableObject object)
    {
        return getNodeIcon(object);
    }

    public Icon getNodeIcon(SelectableObject node)
    {
        return getObjectIcon(node);
    }

    /** The icon a panel shows for an object (a subclass names its own; by default the object's). */
    public Icon getIcon(SelectableObject object)
    {
        return object instanceof IconSupplier ? ((IconSupplier) object).getIcon() : null;
    }

    public Icon getObjectIcon(SelectableObject object)
    {
        if (object instanceof IconSupplier)
            return ((IconSupplier) object).getIcon();
        return null;
    }

    /** An object that knows its own icon. */
    public interface IconSupplier
    {
        Icon getIcon();
    }

    // ---- selection ----

    /** The selection manager the panel follows: its owner's, else a panel-local one. */
    public SelectionManager getSelectionManager()
    {
        if (owner instanceof ViewContext && ((ViewContext) owner).getSelectionManager() != null)
            return ((ViewContext) owner).getSelectionManager();
        if (localSelection == null)
            localSelection = new SelectionManager();
        return localSelection;
    }

    /** The objects of the selected rows. */
    public ArrayList<SelectableObject> getSelectedNodes()
    {
        ArrayList<SelectableObject> result = new ArrayList<SelectableObject>();
        if (theTable == null)
            return result;
        for (int row : theTable.getSelectedRows())
        {
            SelectableObject node = getObjectAt(row);
            if (node != null)
                result.add(node);
        }
        return result;
    }

    /** The table's row selection went to the selection manager. */
    protected void tableSelectionChanged()
    {
        if (syncingSelection)
            return;
        syncingSelection = true;
        try
        {
            getSelectionManager().setSelection(getSelectedNodes().iterator(), this);
        }
        finally
        {
            syncingSelection = false;
        }
    }

    /**
     * Hands the table's selected rows to the selection manager again; with notify its listeners
     * hear about the selection (as after a click).
     */
    public void updateSelection(boolean notify)
    {
        if (theTable == null)
            return;
        SelectionManager manager = getSelectionManager();
        syncingSelection = true;
        try
        {
            manager.setSelection(getSelectedNodes().iterator(), this);
            if (notify)
                manager.fireSelectionChanged(this);
        }
        finally
        {
            syncingSelection = false;
        }
        theTable.repaint();
    }

    /** Selects the row (and scrolls to it); -1 clears the selection. */
    public void selectRow(int index)
    {
        if (theTable == null)
            return;
        if (index < 0 || index >= theTable.getRowCount())
        {
            theTable.clearSelection();
            return;
        }
        theTable.getSelectionModel().setSelectionInterval(index, index);
        theTable.scrollRectToVisible(theTable.getCellRect(index, 0, true));
    }

    /** Clears the selection of rows and objects. */
    public void resetSelection()
    {
        if (theTable != null)
            theTable.clearSelection();
    }

    // ---- context menu ----

    /**
     * Selects the row under the mouse (unless selected) and shows the context menu that
     * customizePopupMenu, buildContextMenu and populatePopupMenu fill; an empty menu is not shown.
     */
    protected void showContextMenu(MouseEvent e)
    {
        int row = theTable.rowAtPoint(e.getPoint());
        if (row >= 0 && !theTable.isRowSelected(row))
            theTable.changeSelection(row, Math.max(0, theTable.columnAtPoint(e.getPoint())), false, false);
        JPopupMenu menu = new JPopupMenu();
        customizePopupMenu(menu);
        buildContextMenu(menu);
        populatePopupMenu(menu);
        if (menu.getComponentCount() > 0)
            menu.show(e.getComponent(), e.getX(), e.getY());
    }

    protected void customizePopupMenu(JPopupMenu popupMenu)
    {
    }

    /** Adds the panel's items to the context menu of the table. */
    protected void buildContextMenu(JPopupMenu popupMenu)
    {
    }

    protected void populatePopupMenu(JPopupMenu popupMenu)
    {
    }

    /** Installs the header menu of a model (panels override it to add their items). */
    protected void installTableHeaderPopup(TableModel model)
    {
        if (theTable == null)
            return;
        com.jidesoft.grid.TableHeaderPopupMenuInstaller installer = new com.jidesoft.grid.TableHeaderPopupMenuInstaller(theTable);
        installer.addTableHeaderPopupMenuCustomizer(new com.jidesoft.grid.AutoResizePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer());
    }

    // ---- copy and drop ----

    /** Copies the selected rows as tab-separated text. */
    protected TransferHandler createTransferHandler()
    {
        return new TransferHandler()
        {
            @Override
            public int getSourceActions(JComponent c)
            {
                return COPY;
            }

            @Override
            protected Transferable createTransferable(JComponent c)
            {
                return new StringSelection(selectedRowsText());
            }
        };
    }

    /** The selected rows as lines of tab-separated cell texts. */
    public String selectedRowsText()
    {
        StringBuilder sb = new StringBuilder();
        if (theTable == null)
            return "";
        for (int row : theTable.getSelectedRows())
        {
            for (int c = 0; c < theTable.getColumnCount(); c++)
            {
                if (c > 0)
                    sb.append('\t');
                Object v = theTable.getValueAt(row, c);
                sb.append(v == null ? "" : v.toString());
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    @Override
    public void setTransferHandler(TransferHandler handler)
    {
        if (theTable != null)
            theTable.setTransferHandler(handler);
        else
            super.setTransferHandler(handler);
    }

    /** Accepts a drag while the table's transfer handler can import it. */
    public void dragEnter(DropTargetDragEvent dtde)
    {
        dragOver(dtde);
    }

    public void dragOver(DropTargetDragEvent dtde)
    {
        TransferHandler handler = theTable == null ? null : theTable.getTransferHandler();
        if (handler != null && handler.canImport(new TransferHandler.TransferSupport(theTable, dtde.getTransferable())))
            dtde.acceptDrag(dtde.getDropAction());
        else
            dtde.rejectDrag();
    }

    public void dropActionChanged(DropTargetDragEvent dtde)
    {
        dragOver(dtde);
    }

    public void dragExit(DropTargetEvent dte)
    {
        if (theTable != null)
            theTable.repaint();
    }

    public void drop(DropTargetDropEvent dtde)
    {
        TransferHandler handler = theTable == null ? null : theTable.getTransferHandler();
        TransferHandler.TransferSupport support = theTable == null ? null : new TransferHandler.TransferSupport(theTable, dtde.getTransferable());
        if (handler != null && handler.canImport(support))
        {
            dtde.acceptDrop(dtde.getDropAction());
            dtde.dropComplete(handler.importData(support));
        }
        else
            dtde.rejectDrop();
    }

    // ---- cleanup ----

    /** Drops the references to the model and the objects. */
    public void cleanup()
    {
        tableModel = null;
        nodeSource = null;
        if (theTable != null && theTable.isEditing())
            theTable.getCellEditor().cancelCellEditing();
    }

    // ---- column helpers ----

    /** Model column of a view column of a table. */
    public static int getModelColumn(JTable table, int viewColumn)
    {
        return table.convertColumnIndexToModel(viewColumn);
    }

    /** Column of the innermost model shown at a view column. */
    public static int toModelColumn(JTable table, int viewColumn)
    {
        return TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(viewColumn));
    }

    /** Row of the innermost model shown at a view row. */
    /** The model row of a view row of a table component (the row itself when it is not a table). */
    public static int toModelRow(ui.dialog.CellTypeSource source, int viewRow)
    {
        return source instanceof JTable ? toModelRow((JTable) source, viewRow) : viewRow;
    }

    public static int toModelRow(JTable table, int viewRow)
    {
        return TableModelWrapperUtils.getActualRowAt(table.getModel(), viewRow);
    }

    // ---- renderers ----

    /** The panels' styled text renderer. */
    public static class CellRenderer extends ui.dlg.common.table.CellRenderer
    {
        public CellRenderer()
        {
            super();
        }

        public CellRenderer(Object owner)
        {
            super(owner);
        }
    }

    /** A plain text renderer (no icon, no active row). */
    public static class DefaultRenderer extends CellRenderer
    {
        public DefaultRenderer(Object owner)
        {
            super(owner);
            setRenderMode(MODE_PLAIN);
        }
    }

    /** Boolean cells as check boxes. */
    public static class BooleanCellRenderer extends BooleanCheckBoxCellRenderer
    {
        private final Object owner;

        public BooleanCellRenderer(Object owner)
        {
            this.owner = owner;
        }

        public Object getOwner()
        {
            return owner;
        }
    }

    public static class BooleanRenderer extends BooleanCellRenderer
    {
        public BooleanRenderer(Object owner)
        {
            super(owner);
        }

        /** A check box renderer that belongs to no panel. */
        public BooleanRenderer()
        {
            this(null);
        }
    }

    /** The tree column: indentation and handle around the panels' text renderer. */
    public static class TreeTableCellRenderer2 extends TreeTableCellRenderer
    {
        public TreeTableCellRenderer2(Object owner)
        {
            super(new CellRenderer(owner));
        }
    }

    /**
     * A row selection that lives in the panel's selection manager: a row is selected when its
     * object is selected there; changing the row selection selects the rows' objects.
     */
    public class SelectionModelBase extends DefaultListSelectionModel
    {
        protected final JTable table;
        protected int leadRow = -1;
        protected int anchorRow = -1;
        /** The source of the selections this model makes (the table). */
        protected final WeakReference<Object> selectionRef;

        public SelectionModelBase(JTable table)
        {
            this.table = table;
            this.selectionRef = new WeakReference<Object>(table);
        }

        public SelectionManager getSelectionManager()
        {
            return CellRendererFactory.this.getSelectionManager();
        }

        protected SelectableObject nodeAt(int row)
        {
            if (row < 0 || row >= table.getRowCount())
                return null;
            return getNode(TableModelWrapperUtils.getActualRowAt(table.getModel(), row));
        }

        /** Tells the table that the selection (may have) changed everywhere. */
        protected void applySelection()
        {
            fireValueChanged(0, Math.max(0, table.getRowCount() - 1), false);
        }

        @Override
        public boolean isSelectedIndex(int index)
        {
            SelectableObject node = nodeAt(index);
            return node != null && getSelectionManager().isSelected(node);
        }

        @Override
        public boolean isSelectionEmpty()
        {
            return getMinSelectionIndex() < 0;
        }

        @Override
        public int getMinSelectionIndex()
        {
            for (int i = 0; i < table.getRowCount(); i++)
                if (isSelectedIndex(i))
                    return i;
            return -1;
        }

        @Override
        public int getMaxSelectionIndex()
        {
            for (int i = table.getRowCount() - 1; i >= 0; i--)
                if (isSelectedIndex(i))
                    return i;
            return -1;
        }

        @Override
        public int getLeadSelectionIndex()
        {
            return leadRow;
        }

        @Override
        public int getAnchorSelectionIndex()
        {
            return anchorRow;
        }

        @Override
        public void setSelectionInterval(int index0, int index1)
        {
            getSelectionManager().clearSelection(selectionRef.get());
            addSelectionInterval(index0, index1);
        }

        @Override
        public void addSelectionInterval(int index0, int index1)
        {
            if (index0 < 0 || index1 < 0)
                return;
            if (getSelectionMode() == SINGLE_SELECTION)
            {
                getSelectionManager().clearSelection(selectionRef.get());
                index0 = index1;
            }
            List<SelectableObject> nodes = new ArrayList<SelectableObject>();
            for (int i = Math.min(index0, index1); i <= Math.max(index0, index1); i++)
            {
                SelectableObject node = nodeAt(i);
                if (node != null)
                    nodes.add(node);
            }
            anchorRow = index0;
            leadRow = index1;
            getSelectionManager().addToSelection(nodes.iterator(), selectionRef.get());
            applySelection();
        }

        @Override
        public void removeSelectionInterval(int index0, int index1)
        {
            if (index0 < 0 || index1 < 0)
                return;
            List<SelectableObject> nodes = new ArrayList<SelectableObject>();
            for (int i = Math.min(index0, index1); i <= Math.max(index0, index1); i++)
            {
                SelectableObject node = nodeAt(i);
                if (node != null)
                    nodes.add(node);
            }
            getSelectionManager().deselect(nodes.iterator(), selectionRef.get());
            anchorRow = index0;
            leadRow = index1;
            applySelection();
        }

        @Override
        public void clearSelection()
        {
            getSelectionManager().clearSelection(selectionRef.get());
            applySelection();
        }
    }

    /**
     * A row selection model for tables whose rows stand for objects of a selection manager: the
     * subclass decides which rows are selected (the minimum and maximum index) and what a new
     * interval selects; anchorIndex and leadIndex keep the rows last chosen, and ownerRef the
     * source of the selections made (the table).
     */
    public static class TableSelectionModel extends javax.swing.DefaultListSelectionModel
    {
        protected final JTable table;
        protected int anchorIndex = -1;
        protected int leadIndex = -1;
        protected final WeakReference<Object> ownerRef;

        public TableSelectionModel(JTable table)
        {
            this.table = table;
            this.ownerRef = new WeakReference<Object>(table);
        }

        protected void initSelectionMode(int mode)
        {
            setSelectionMode(mode);
        }

        /** Tells the table that the selection (may have) changed on every row. */
        protected void notifyListeners()
        {
            fireValueChanged(0, Math.max(0, table != null ? table.getRowCount() - 1 : 0), false);
        }

        @Override
        public boolean isSelectedIndex(int index)
        {
            return index >= 0 && index >= getMinSelectionIndex() && index <= getMaxSelectionIndex();
        }

        @Override
        public boolean isSelectionEmpty()
        {
            return getMinSelectionIndex() < 0;
        }

        @Override
        public int getAnchorSelectionIndex()
        {
            return anchorIndex;
        }

        @Override
        public int getLeadSelectionIndex()
        {
            return leadIndex;
        }
    }
}
