package ui.utils.swing.tables.base;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import com.jidesoft.grid.TableModelWrapperUtils;

import ui.frmwork.resource.HResource;
import ui.utils.swing.tables.base.render.TableCellRendererBase;
import ui.utils.swing.tables.grid.model.GridTableModel;
import ui.utils.table.grid.ResourceTable;

/**
 * The table of a table view: every column renders through {@link #createCellRenderer()} (one
 * renderer, made on first use).
 */
public class TableBase extends ResourceTable {

    private static final long serialVersionUID = 1L;

    protected final TableViewBase view;
    private TableCellRenderer renderer;

    public TableBase(HResource resource, TableViewBase view) {
        super(resource);
        this.view = view;
    }

    public TableViewBase getView() {
        return view;
    }

    /** The renderer of the cells; by default the view's number-formatting renderer. */
    protected TableCellRenderer createCellRenderer() {
        return new TableCellRendererBase(view, view != null ? view.getViewModel() : null);
    }

    @Override
    public TableCellRenderer createCellRenderer(int column) {
        if (renderer == null) {
            renderer = createCellRenderer();
        }
        return renderer;
    }

    /** The grid model under the table's wrappers, or null. */
    public GridTableModel getGridModel() {
        TableModel m = getModel();
        TableModel actual = m == null ? null : TableModelWrapperUtils.getActualTableModel(m);
        return actual instanceof GridTableModel ? (GridTableModel) actual : null;
    }
}
