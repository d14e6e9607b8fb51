/*
 * Supplies finder columns for timing cells: the fixed NAME and IS_PRIMITIVE columns, followed by
 * any recently used columns.
 */
package ui.dlg.timing;

import java.util.Collection;

import ui.dlg.finder.ObjectFinder;
import ui.dlg.finder.panel.FinderColumnBase;
import ui.dlg.finder.panel.column.CriterionType;
import ui.views.ViewContext;

public class TimingCellColumnProvider extends FinderColumnBase {

    private static final String[] COLUMN_NAMES = { "NAME", "IS_PRIMITIVE" };

    public TimingCellColumnProvider(final ViewContext view, final ObjectFinder finder) {
        super(view, finder);
    }

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected void addColumns(final Collection<CriterionType> columns) {
        for (final String colName : getColumnNames()) {
            final CriterionType column = new CriterionType(this, colName);
            // A fixed column is added only when entries has its name, so either or both may be
            // left out.
            if (entries.containsKey(colName)) {
                columns.add(column);
            }
        }
        // fixedCount is set to 2, the length of COLUMN_NAMES.
        fixedCount = COLUMN_NAMES.length;
        // Recent names follow the fixed columns in recentNames iteration order.
        if (recentNames.size() > 0) {
            for (final String recentName : recentNames) {
                columns.add(new CriterionType(this, recentName));
            }
        }
    }
}
