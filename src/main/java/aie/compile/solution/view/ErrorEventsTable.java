package aie.compile.solution.view;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.grid.IFilterableTableModel;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;

import ui.aie.graph.AieStatusFile;
import ui.aie.graph.StatusSummary.ErrorKind;
import ui.utils.swing.combo.ComboBox;

/**
 * The "Error Events" tab: the memory error events of a runtime status snapshot, one row per selected
 * core or memory tile and one column per error kind (MemoryEventsDialog), under its tool bar. The
 * filter field shows either every row or only the rows that have events of one error kind.
 */
public class ErrorEventsTable extends JPanel
{
    private static final String ALL_EVENTS = "All Error Events";

    private final AieStatusFile data;
    private final MemoryEventsDialog eventsTable;

    public ErrorEventsTable(AieStatusFile data)
    {
        super(new BorderLayout());
        this.data = data;
        eventsTable = new MemoryEventsDialog(this, null);
        add(eventsTable.getEventsTable(), BorderLayout.NORTH);
        add(eventsTable, BorderLayout.CENTER);
    }

    /** The status snapshot the table shows. */
    public AieStatusFile getData()
    {
        return data;
    }

    /**
     * A combo box of "All Error Events" and the error kinds of the snapshot. Choosing a kind keeps
     * only the rows with a value in that kind's column (column 1 + the kind's index).
     */
    public ComboBox createFilter()
    {
        final List<ErrorKind> kinds = data.getTileConfig().getErrorTypes();
        Object[] items = new Object[kinds.size() + 1];
        items[0] = ALL_EVENTS;
        for (int i = 0; i < kinds.size(); i++) items[i + 1] = kinds.get(i);

        final ComboBox filter = new ComboBox("aie_error_events_filter", items, null);
        filter.addActionListener(e -> applyFilter(kinds.indexOf(filter.getSelectedItem())));
        return filter;
    }

    /** kindIndex -1 shows every row; otherwise rows without events of that kind are hidden. */
    void applyFilter(int kindIndex)
    {
        IFilterableTableModel model = eventsTable.getFilterableModel();
        if (model == null) return;
        model.removeAllFilters();
        if (kindIndex >= 0)
        {
            model.addFilter(kindIndex + 1, new AbstractFilter<Object>()
            {
                @Override
                public boolean isValueFiltered(Object value)
                {
                    return value == null || value.toString().isEmpty();
                }
            });
        }
        model.setFiltersApplied(true);
    }
}
