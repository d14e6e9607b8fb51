package ui.dialog;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import ui.data.SelectableObject;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;
import ui.views.ViewContext;

/**
 * A searchable table panel of a view or dialog that lists objects (marks, highlights, partition
 * configurations...). Subclasses make their {@link ResourceTable} in createTable() (kept in
 * {@link #table}), may add context menu items ({@link #createPopupMenuItems}), a help line
 * ({@link #createHelpPanel()}) and take the objects to list from an iterator
 * ({@link #setItems(Iterator)}). While there is nothing to list, a message can replace the table.
 */
public abstract class ConfigPanelBase extends CellRendererFactory {

    private static final long serialVersionUID = 1L;

    /** The view context the panel belongs to. */
    protected ViewContext viewContext;
    /** The table made by createTable() (subclasses assign it there). */
    protected ResourceTable table;
    protected ResourceTable resourceTable;

    private final JLabel emptyLabel = new JLabel("No items to show", SwingConstants.CENTER);
    private boolean emptyShown;

    public ConfigPanelBase(ViewContext viewContext, HResource resource) {
        this(viewContext, true, resource);
    }

    /** @param enableFiltering whether the panel offers the quick filter */
    public ConfigPanelBase(ViewContext viewContext, boolean enableFiltering, HResource resource) {
        super(viewContext, enableFiltering, resource);
        this.viewContext = viewContext;
        if (table == null && getTable() instanceof ResourceTable) {
            table = (ResourceTable) getTable();
        }
        if (resourceTable == null) {
            resourceTable = table;
        }
        JComponent help = createHelpPanel();
        if (help != null) {
            add(help, BorderLayout.SOUTH);
        }
    }

    @Override
    protected abstract ResourceTable createTable();

    @Override
    protected SortableTable createSortableTable() {
        return createTable();
    }

    @Override
    public CellTypeSource getTableComponent() {
        return getTable() instanceof CellTypeSource ? (CellTypeSource) getTable() : null;
    }

    public ViewContext getViewContext() {
        return viewContext;
    }

    /** A line of help shown under the table; none by default. */
    protected JComponent createHelpPanel() {
        return null;
    }

    // ---- rows ----

    /** Shows the model in the table. */
    public void setModel(TableModel model) {
        setTableModel(model);
        if (getTable() != null) {
            getTable().setModel(model);
        }
    }

    /** Lists the objects of the iterator. */
    public void setItems(Iterator<?> items) {
        setRowIterator(items);
        refreshTable();
    }

    /** Takes the objects to list; by default hands them to {@link #processItems(Iterator)}. */
    protected void setRowIterator(Iterator<? extends Object> items) {
        processItems(items);
    }

    /** Keeps the selectable objects of the iterator as the panel's nodes. */
    protected void processItems(Iterator<?> items) {
        final List<SelectableObject> nodes = new ArrayList<SelectableObject>();
        while (items != null && items.hasNext()) {
            Object o = items.next();
            if (o instanceof SelectableObject) {
                nodes.add((SelectableObject) o);
            }
        }
        setNodeSource(new NodeSource() {
            public SelectableObject[] getNodes() {
                return nodes.toArray(new SelectableObject[0]);
            }
        });
    }

    /** The object of a view row: {@link #getItemAt(int)} of its model row. */
    @Override
    public SelectableObject getObjectAt(int row) {
        SortableTable t = getTable();
        if (t == null || row < 0 || row >= t.getRowCount()) {
            return null;
        }
        return getItemAt(TableModelWrapperUtils.getActualRowAt(t.getModel(), row));
    }

    /** The object of a model row; by default the panel's node of that row. */
    public SelectableObject getItemAt(int modelRow) {
        return getNode(modelRow);
    }

    /** Selects the rows of the objects of the iterator. */
    public void select(Iterator<?> items) {
        selectItems(items);
    }

    /** Selects the rows of the objects of the iterator (those the table shows). */
    protected void selectItems(Iterator<?> items) {
        if (getTable() == null) {
            return;
        }
        getTable().clearSelection();
        while (items != null && items.hasNext()) {
            Object o = items.next();
            Integer row = o instanceof SelectableObject ? getRowIndex((SelectableObject) o) : null;
            if (row != null && row >= 0 && row < getTable().getRowCount()) {
                getTable().addRowSelectionInterval(row, row);
            }
        }
    }

    /** The object of a model row (partition tables name their rows so). */
    public SelectableObject getPartition(int row) {
        return getObjectAt(row);
    }

    /** Replaces the table by a message while there is nothing to list (or shows the table again). */
    public void showEmptyMessage(boolean show) {
        if (show == emptyShown || scrollPane == null) {
            return;
        }
        emptyShown = show;
        if (show) {
            remove(scrollPane);
            add(emptyLabel, BorderLayout.CENTER);
        } else {
            remove(emptyLabel);
            add(scrollPane, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }

    public boolean isEmptyMessageShown() {
        return emptyShown;
    }

    // ---- selection ----

    public boolean hasSelection() {
        return getTable() != null && getTable().getSelectedRowCount() > 0;
    }

    /** The objects of the selected rows. */
    public ArrayList<SelectableObject> getSelectedObjects() {
        return getSelectedNodes();
    }

    public List<SelectableObject> getSelectedItems() {
        return getSelectedNodes();
    }

    // ---- context menu ----

    @Override
    protected void populatePopupMenu(JPopupMenu popupMenu) {
        createPopupMenuItems(popupMenu);
    }

    /** Adds the panel's items to the context menu; the default menu by default. */
    protected void createPopupMenuItems(JPopupMenu popupMenu) {
        super.populatePopupMenu(popupMenu);
    }
}
