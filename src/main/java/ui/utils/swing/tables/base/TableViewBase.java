package ui.utils.swing.tables.base;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.jidesoft.grid.SortableTable;

import ui.frmwork.resource.HResource;
import ui.utils.swing.tables.base.columns.spec.ColumnSpecs;
import ui.utils.swing.tables.base.model.TableModelBase;

/**
 * A table view over the report text of a {@link SizedComponent}: the subclass makes the model
 * ({@link #createTableModel()}, into {@link #tableModel}) and the table ({@link #createTable()});
 * the view shows the table in a scroll pane, sortable when asked.
 */
public abstract class TableViewBase extends JPanel {

    private static final long serialVersionUID = 1L;

    private final SizedComponent sizedComponent;
    private final Object settings;
    private final boolean sortedView;
    private final HResource resource;
    protected final ColumnSpecs columnSpecs;
    protected TableModelBase tableModel;
    protected SortableTable table;

    /**
     * @param settings   the settings of the report the view shows (kept for the subclasses)
     * @param sortedView whether the rows can be sorted by a column
     */
    protected TableViewBase(SizedComponent sizedComponent, Object settings, ColumnSpecs columnSpecs, boolean sortedView,
            HResource resource) {
        super(new BorderLayout());
        this.sizedComponent = sizedComponent;
        this.settings = settings;
        this.columnSpecs = columnSpecs == null ? new ColumnSpecs() : columnSpecs;
        this.sortedView = sortedView;
        this.resource = resource;
        createTableModel();
        createTable();
        if (table != null) {
            table.setModel(tableModel);
            table.setSortable(sortedView);
            add(new JScrollPane(table), BorderLayout.CENTER);
        }
    }

    /** Sets {@link #tableModel}. */
    protected abstract void createTableModel();

    /** Makes (and sets) {@link #table}. */
    protected abstract SortableTable createTable();

    public SizedComponent getSizedComponent() {
        return sizedComponent;
    }

    public Object getSettings() {
        return settings;
    }

    public boolean isSortedView() {
        return sortedView;
    }

    public HResource getResource() {
        return resource;
    }

    public TableModelBase getViewModel() {
        return tableModel;
    }

    public SortableTable getTable() {
        return table;
    }
}
