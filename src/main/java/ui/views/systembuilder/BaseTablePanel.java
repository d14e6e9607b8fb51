package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;

/**
 * A small table of design objects in a property page (cells, nets, interface connections): one
 * row per object, the columns of its table model; selecting rows selects the objects.
 */
public abstract class BaseTablePanel extends JPanel {

    /** The resource the type column is read with. */
    public static final HResource TYPE_RESOURCE = null;

    protected final BlockDesignView view;
    protected final HResource resource;
    protected int columnCount;
    protected ItemTableModel tableModel;
    protected final JTable table = new JTable();
    private java.awt.Component parentComponent;

    protected BaseTablePanel(BlockDesignView view, HResource resource) {
        super(new BorderLayout());
        this.view = view;
        this.resource = resource;
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && tableModel != null && view != null) {
                List<SelectableObject> sel = getSelectedObjects();
                if (!sel.isEmpty()) {
                    view.getSelectionManager().setSelection(sel.iterator(), this);
                }
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    protected abstract ItemTableModel createTableModel();

    /** The key the column layout is saved under. */
    protected abstract String getColumnsResourceKey();

    protected void setModel(ItemTableModel model) {
        this.tableModel = model;
        table.setModel(model);
    }

    /** Shows the objects of an iterator. */
    public void setItems(Iterator<?> items) {
        tableModel.populate(items);
    }

    public List<SelectableObject> getSelectedObjects() {
        List<SelectableObject> out = new ArrayList<>();
        for (int r : table.getSelectedRows()) {
            out.add(tableModel.items.get(table.convertRowIndexToModel(r)));
        }
        return out;
    }

    /** The component dialogs opened from the table are placed over. */
    private ui.data.SelectionManager selectionManager;

    /** Selecting rows also selects their objects in this selection (when it is not the view's own). */
    public void setSelectionManager(ui.data.SelectionManager manager) {
        boolean first = selectionManager == null;
        selectionManager = manager;
        if (first && manager != null) {
            table.getSelectionModel().addListSelectionListener(e -> {
                if (!e.getValueIsAdjusting() && tableModel != null && selectionManager != null
                        && (view == null || selectionManager != view.getSelectionManager())) {
                    List<SelectableObject> sel = getSelectedObjects();
                    if (!sel.isEmpty()) {
                        selectionManager.setSelection(sel.iterator(), this);
                    }
                }
            });
        }
    }

    public void setParentComponent(java.awt.Component parent) {
        this.parentComponent = parent;
    }

    public java.awt.Component getParentComponent() {
        return parentComponent;
    }

    public JTable getTable() {
        return table;
    }

    public int getRowCount() {
        return tableModel == null ? 0 : tableModel.getRowCount();
    }
}
