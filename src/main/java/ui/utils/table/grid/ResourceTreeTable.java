package ui.utils.table.grid;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTreeTableModel;

import ui.frmwork.resource.HResource;

/**
 * A tree table that names itself by a resource, whose rows are sorted by its own comparator
 * ({@link #createComparator()}, for every column; the column's type decides when it gives none)
 * and whose cells are drawn by its own renderers ({@link #createRenderer(int)}, per model column).
 */
public class ResourceTreeTable extends TreeTable2 {

    public ResourceTreeTable(HResource resource) {
        super(resource);
    }

    /** The comparator the rows are sorted by (null: by the column's type). */
    protected Comparator createComparator() {
        return null;
    }

    /** The renderer of a model column (null: the default). */
    public TableCellRenderer createRenderer(int column) {
        return null;
    }

    @Override
    public TableCellRenderer createCellRenderer(int column) {
        return createRenderer(column);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected ISortableTableModel createSortableTableModel(TableModel model) {
        return new SortableTreeTableModel<Row>(model) {
            @Override
            protected Comparator getComparator(int column) {
                Comparator own = createComparator();
                return own != null ? own : super.getComparator(column);
            }
        };
    }
}
