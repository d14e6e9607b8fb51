package ui.dialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import ui.data.Design;
import ui.data.SelectableObject;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.AppContext;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.resource.HResource;
import ui.project.DesignNode;
import ui.project.Project;
import ui.utils.table.grid.ResourceTable;
import ui.views.ViewContext;

/**
 * The base of the object tables of a design (cells, nets, net segments...): a table panel over a
 * view context whose rows are design objects. {@link #showObjects(Iterator)} replaces the rows
 * ({@link #clearRows()}, then {@link #loadRows(Iterator)}); rows are model rows everywhere
 * ({@link #getObjectAt(int)}), the selection gives the objects of the selected rows. The panel
 * listens to the Tcl events of its design ({@link #handleTclEvent(TclEvent)} repaints).
 * Subclasses make the table ({@link #createTable()} or {@link #createNetTable()}) and their model
 * ({@link #setModel(TableModel)}).
 */
public abstract class BaseTablePanel extends CellRendererFactory implements EventHandler2 {

    private static final long serialVersionUID = 1L;

    /** The table the subclass made (also under the name resourceTable). */
    protected ResourceTable table;
    protected ResourceTable resourceTable;
    /** The context (project and open design) of the panel. */
    protected ViewContext viewContext;
    private final boolean singleSelection;
    private boolean selectionEnabled = true;
    private final List<SelectableObject> rows = new ArrayList<SelectableObject>();

    public BaseTablePanel(ViewContext viewContext, HResource resource) {
        this(viewContext, false, resource);
    }

    /** @param singleSelection only one row can be selected at a time */
    public BaseTablePanel(ViewContext viewContext, boolean singleSelection, HResource resource) {
        super(viewContext, true, resource);
        this.viewContext = viewContext;
        this.singleSelection = singleSelection;
        applySelectionMode();
    }

    private void applySelectionMode() {
        SortableTable t = getTable();
        if (t != null) {
            t.setSelectionMode(singleSelection ? ListSelectionModel.SINGLE_SELECTION
                    : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            t.setRowSelectionAllowed(selectionEnabled);
        }
    }

    // ---- the table ----

    /** The table of the panel; by default the one {@link #createNetTable()} makes. */
    @Override
    protected SortableTable createTable() {
        return createNetTable();
    }

    /** A resource table named after the panel's resource. */
    protected ResourceTable createNetTable() {
        resourceTable = new ResourceTable(getResource());
        return resourceTable;
    }

    @Override
    protected SortableTable createSortableTable() {
        SortableTable t = createTable();
        if (t instanceof ResourceTable) {
            if (table == null) {
                table = (ResourceTable) t;
            }
            if (resourceTable == null) {
                resourceTable = (ResourceTable) t;
            }
        }
        return t;
    }

    /** Shows the model in the table. */
    public void setModel(TableModel model) {
        setTableModel(model);
        SortableTable t = getTable();
        if (t != null && model != null) {
            t.setModel(model);
        }
        applySelectionMode();
    }

    /** Whether rows can be selected. */
    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
        applySelectionMode();
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    // ---- the design ----

    /** The design the context has open (null when there is none). */
    protected Design getDesign() {
        if (viewContext == null) {
            return null;
        }
        DesignNode node = viewContext.getDesign();
        Project project = viewContext.getProject();
        if (node != null) {
            return new Design(node.getProject() != null ? node.getProject() : project, node.getHandle());
        }
        return project != null ? project.getActiveRun() : null;
    }

    // ---- rows ----

    /** Replaces the rows by the objects of the iterator. */
    public void showObjects(Iterator it) {
        clearRows();
        if (it != null) {
            loadRows(it);
        }
        refreshTable();
    }

    /** Adds the objects of the iterator as rows; by default through {@link #updateRows(Iterator)}. */
    public void loadRows(Iterator it) {
        updateRows(it);
    }

    /** Keeps the objects as the panel's own rows (for panels without a model of their own). */
    public void updateRows(Iterator it) {
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof SelectableObject) {
                rows.add((SelectableObject) o);
            }
        }
    }

    @Override
    public void clearRows() {
        rows.clear();
        super.clearRows();
    }

    /** Forgets the rows and what was computed for them. */
    public void clearCache() {
        clearRows();
    }

    /** The object of a model row; by default {@link #getRowObject(int)}. */
    @Override
    public SelectableObject getObjectAt(int row) {
        return getRowObject(row);
    }

    /** The object of a model row: the panel's own row, else the first object of the row. */
    public SelectableObject getRowObject(int row) {
        if (row >= 0 && row < rows.size()) {
            return rows.get(row);
        }
        return getNode(row);
    }

    /** The text that names an object of the table; by default {@link #getNetLabel(SelectableObject)}. */
    protected String getLabel(SelectableObject obj) {
        return getNetLabel(obj);
    }

    protected String getNetLabel(SelectableObject obj) {
        return obj == null ? "" : obj.getName();
    }

    /** The objects of the selected rows (view rows are mapped to model rows). */
    @Override
    public ArrayList<SelectableObject> getSelectedNodes() {
        ArrayList<SelectableObject> result = new ArrayList<SelectableObject>();
        SortableTable t = getTable();
        if (t == null) {
            return result;
        }
        for (int viewRow : t.getSelectedRows()) {
            int modelRow = TableModelWrapperUtils.getActualRowAt(t.getModel(), viewRow);
            SelectableObject o = modelRow < 0 ? null : getObjectAt(modelRow);
            if (o != null) {
                result.add(o);
            }
        }
        return result;
    }

    public List<SelectableObject> getSelection() {
        return getSelectedNodes();
    }

    public List<SelectableObject> getSelectedObjects() {
        return getSelectedNodes();
    }

    /** Whether the rows can be dragged out of the panel (panels that allow it set it before building). */
    protected boolean dragAllowed;

    /** Lets the selected rows be dragged out of the panel as their text. */
    public void setDragSupport(boolean on) {
        if (table == null) return;
        table.setDragEnabled(on);
        table.setTransferHandler(!on ? null : new javax.swing.TransferHandler() {
            @Override
            public int getSourceActions(javax.swing.JComponent c) {
                return COPY;
            }

            @Override
            protected java.awt.datatransfer.Transferable createTransferable(javax.swing.JComponent c) {
                return new java.awt.datatransfer.StringSelection(selectedRowsText());
            }
        });
    }

    /** The labels of the selected objects, one a line. */
    @Override
    public String selectedRowsText() {
        StringBuilder sb = new StringBuilder();
        for (SelectableObject o : getSelectedNodes()) {
            sb.append(getLabel(o)).append('\n');
        }
        return sb.toString();
    }

    // ---- events ----

    /** A Tcl event of the design: the rows are drawn again. */
    @Override
    public void handleTclEvent(TclEvent event) {
        refreshTable();
        repaint();
    }

    @Override
    public void cleanup() {
        AppContext.removeListener(this);
        Design design = getDesign();
        if (design != null) {
            design.removeListener(this);
        }
        rows.clear();
        super.cleanup();
    }

    // ---- following the rows the user selects ----

    private PropDialogBase.LinkListener selectionHandler;
    private javax.swing.event.ListSelectionListener handlerListener;

    /** Tells the handler the object of the row the user selects (when one row is selected). */
    public void setSelectionHandler(PropDialogBase.LinkListener handler) {
        selectionHandler = handler;
        SortableTable t = getTable();
        if (t != null && handlerListener == null) {
            handlerListener = e -> {
                if (e.getValueIsAdjusting() || selectionHandler == null) {
                    return;
                }
                List<SelectableObject> selected = getSelectedNodes();
                if (selected.size() == 1) {
                    selectionHandler.objectLinkClicked(selected.get(0));
                }
            };
            t.getSelectionModel().addListSelectionListener(handlerListener);
        }
    }
}
