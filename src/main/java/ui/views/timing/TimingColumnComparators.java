package ui.views.timing;

import java.util.Comparator;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.SortableTableModel;

import ui.views.timing.data.values.SlackValue;

/**
 * The comparators of the columns of timing tables: slack cells (SlackValue) sort by their value,
 * the cells without a path first, instead of by their text.
 */
public final class TimingColumnComparators {

    /** The context under which the timing comparators are registered. */
    public static final ComparatorContext TIMING_CONTEXT = new ComparatorContext("Timing");

    static {
        ObjectComparatorManager.registerComparator(SlackValue.class, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return a instanceof SlackValue ? ((SlackValue) a).compareWith(b instanceof SlackValue ? (SlackValue) b : null)
                    : b instanceof SlackValue ? -((SlackValue) b).compareWith(null) : 0;
            }
        }, TIMING_CONTEXT);
    }

    /** Gives the timing context to the columns whose cells are slacks. */
    public static final SortableTableModel.ColumnComparatorContextProvider CONTEXT_PROVIDER =
        new SortableTableModel.ColumnComparatorContextProvider() {
            @Override
            public ComparatorContext getColumnComparatorContext(SortableTableModel model, int column) {
                return SlackValue.class.equals(model.getColumnClass(column)) ? TIMING_CONTEXT : null;
            }
        };

    private TimingColumnComparators() {
    }
}
