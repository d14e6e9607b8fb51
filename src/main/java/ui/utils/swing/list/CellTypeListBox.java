package ui.utils.swing.list;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.QuickFilterField;

import ui.dialog.CellTypeSource;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;

/**
 * A list with a search field. The list shows the items of its model that match the search text (an
 * item matches by its component name, when it is a component, or its text); the selection and the
 * renderer work on the items shown. The search field reports each applied text as the "searchText"
 * property.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CellTypeListBox extends JList implements CellTypeSource, iResourceComponent {

    private static final long serialVersionUID = 1L;

    private HResource m_resource;
    private ListModel source = new DefaultListModel();
    private final DefaultListModel shown = new DefaultListModel();
    private final SearchField searchField = new SearchField();
    private Filter<Object> itemFilter;
    private final ListDataListener sourceListener = new ListDataListener() {
        @Override
        public void intervalAdded(ListDataEvent e) {
            refilter();
        }

        @Override
        public void intervalRemoved(ListDataEvent e) {
            refilter();
        }

        @Override
        public void contentsChanged(ListDataEvent e) {
            refilter();
        }
    };

    /** The search field: applying a text filters the list. */
    private class SearchField extends QuickFilterField {
        private static final long serialVersionUID = 1L;

        SearchField() {
            initComponents();
            setName("CellTypeListBox.search");
        }

        @Override
        protected void applyFilterToModel(String text) {
            refilter();
        }

        boolean matches(String value) {
            return compare(value, getSearchText());
        }

        /** The model of all items of the list (see CellTypeListBox.getSourceModel()). */
        @Override
        public ListModel getListModel() {
            return source;
        }
    }

    public CellTypeListBox(HResource resource) {
        super();
        super.setModel(shown);
        setResource(resource);
    }

    /** A list of the items. */
    public CellTypeListBox(Object[] items, HResource resource) {
        this(resource);
        DefaultListModel model = new DefaultListModel();
        if (items != null) {
            for (Object o : items) model.addElement(o);
        }
        setModel(model);
    }

    /** The model of all items; the list shows those that match the search. */
    @Override
    public void setModel(ListModel model) {
        if (source != null) source.removeListDataListener(sourceListener);
        source = model == null ? new DefaultListModel() : model;
        source.addListDataListener(sourceListener);
        refilter();
    }

    /** The model of all items (the list itself shows the matching ones). */
    public ListModel getSourceModel() {
        return source;
    }

    /** A filter the items must also pass (null: none), from the next filtering on. */
    public void setItemFilter(Filter<Object> filter) {
        itemFilter = filter;
    }

    /** The predicate items must pass: they match the search text (and pass the item filter). */
    public Predicate<Object> getFilter() {
        return item -> {
            if (item == null || itemFilter != null && itemFilter.isValueFiltered(item)) return false;
            String name = item instanceof Component ? ((Component) item).getName() : null;
            return searchField.matches(name != null ? name : item.toString());
        };
    }

    private void refilter() {
        Object selected = getSelectedValue();
        Predicate<Object> filter = getFilter();
        shown.clear();
        for (int i = 0; i < source.getSize(); i++) {
            Object item = source.getElementAt(i);
            if (filter.test(item)) shown.addElement(item);
        }
        if (selected != null && shown.contains(selected)) setSelectedValue(selected, true);
    }

    public QuickFilterField getSearchField() {
        return searchField;
    }

    /** All items. */
    public List<Object> getItems() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < source.getSize(); i++) out.add(source.getElementAt(i));
        return out;
    }

    /** The items the list shows. */
    public List<Object> getFilteredItems() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < shown.getSize(); i++) out.add(shown.getElementAt(i));
        return out;
    }

    /** The shown items that are components. */
    public List<Component> getVisibleComponents() {
        List<Component> out = new ArrayList<>();
        for (Object o : getFilteredItems()) {
            if (o instanceof Component) out.add((Component) o);
        }
        return out;
    }

    // ---- CellTypeSource ----

    @Override
    public void setFilterVisible(boolean visible) {
        searchField.setVisible(visible);
        if (!visible) searchField.setText("");
    }

    @Override
    public int getMatchCount() {
        return shown.getSize();
    }

    @Override
    public void filterChanged(PropertyChangeEvent event) {
        refilter();
    }

    @Override
    public QuickFilterField getFilterField() {
        return searchField;
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource != null) setName(resource.getEnumName());
    }
}
