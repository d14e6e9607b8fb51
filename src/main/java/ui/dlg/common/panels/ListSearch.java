package ui.dlg.common.panels;

import java.beans.PropertyChangeEvent;
import java.util.function.Supplier;

import javax.swing.JList;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.grid.QuickFilterField;

import ui.dialog.CellTypeSource;

/**
 * The search of a searchable list panel: its search field, the filter that hides the items whose
 * text does not hold the search text (added to the list's filterable model), and the search target
 * the panel's search bar works on.
 */
public class ListSearch {

    private final Supplier<JList> list;
    private String filterText = "";

    private final AbstractFilter<Object> filter = new AbstractFilter<Object>("search") {
        @Override
        public boolean isValueFiltered(Object value) {
            return !filterField.matches(String.valueOf(value), filterText);
        }
    };

    private final ListFilterField filterField = new ListFilterField();

    private final CellTypeSource target = new CellTypeSource() {
        @Override
        public void setFilterVisible(boolean visible) {
            if (!visible) {
                filterField.applyFilter("");
            }
        }

        @Override
        public int getMatchCount() {
            return list.get().getModel().getSize();
        }

        @Override
        public void filterChanged(PropertyChangeEvent event) {
            // the list shows the remaining items already
        }

        @Override
        public QuickFilterField getFilterField() {
            return filterField;
        }
    };

    /** The search of the list the supplier gives (the panel may make its list later). */
    public ListSearch(Supplier<JList> list) {
        this.list = list;
    }

    /** The filter to add to the list's filterable model. */
    public AbstractFilter<Object> getFilter() {
        return filter;
    }

    /** The search bar's target. */
    public CellTypeSource getTarget() {
        return target;
    }

    /** The search field: a new text refilters the list. */
    private final class ListFilterField extends QuickFilterField {
        private static final long serialVersionUID = 1L;

        ListFilterField() {
            initComponents();
        }

        boolean matches(String text, String filter) {
            return compare(text, filter);
        }

        @Override
        protected void applyFilterToModel(String text) {
            filterText = text == null ? "" : text;
            filter.fireFilterChanged();
        }
    }
}
