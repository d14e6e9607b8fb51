package ui.dialog;

import java.beans.PropertyChangeEvent;

import com.jidesoft.grid.QuickFilterField;

/**
 * A list, table or tree whose rows can be filtered by a quick filter field: tables, tree tables and
 * list boxes of the application implement it.
 */
public interface CellTypeSource {

    /** Shows or hides the filter field. */
    void setFilterVisible(boolean visible);

    /** How many rows match the current filter. */
    int getMatchCount();

    /** Re-applies the filter after the filter field changed. */
    void filterChanged(PropertyChangeEvent event);

    /** The filter field. */
    QuickFilterField getFilterField();
}
