package ui.views.packager.facets.model;

import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableObject;
import ui.data.coregen.Property;
import ui.frmwork.EventManager;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * The tree model of a packager facet table: its rows are the component's objects (grouped under
 * group rows), its columns are the distinct headers of the facet's properties that are shown by
 * default, after the tree column "Name". A cell shows the value of the first property of that
 * header that applies to the row's object.
 */
public class FacetTableModel extends ExpandableTreeModel<ExpandableDataRow> {

    private static final long serialVersionUID = 1L;

    private final List<String> m_headers = new ArrayList<>();
    private final List<Property> m_properties = new ArrayList<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public FacetTableModel(List rows, List<? extends Property> properties) {
        super(rows);
        setProperties(properties);
    }

    /** A model over rows of parameters: the columns of user parameters, then those only HDL parameters have. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public FacetTableModel(Object owner, List rows, List<? extends Property> userProperties, List<? extends Property> hdlProperties) {
        super(rows);
        List<Property> all = new ArrayList<>(userProperties);
        all.addAll(hdlProperties);
        setProperties(all);
    }

    /** Sets the columns from a list of properties (the tree column "Name" stays first). */
    public void setProperties(List<? extends Property> properties) {
        m_properties.clear();
        m_headers.clear();
        m_headers.add("Name");
        if (properties != null) {
            for (Property p : properties) {
                m_properties.add(p);
                if (!p.isHidden() && !m_headers.contains(p.getLabel())) {
                    m_headers.add(p.getLabel());
                }
            }
        }
        fireTableStructureChanged();
    }

    /** The shown row at an index (null outside the rows). */
    @Override
    public ExpandableDataRow getRowAt(int row) {
        return (ExpandableDataRow) super.getRowAt(row);
    }

    @Override
    public int getColumnCount() {
        return m_headers.size();
    }

    @Override
    public String getColumnName(int column) {
        return column < m_headers.size() ? m_headers.get(column) : "";
    }

    /** The value of a column for an object (its name in the tree column; "" when no property applies). */
    public Object getColumnValue(SelectableObject object, int column) {
        if (object == null || column >= m_headers.size()) {
            return "";
        }
        if (column == 0) {
            return object.getName();
        }
        long handle = EventManager.handleOf(object);
        String header = m_headers.get(column);
        for (Property p : m_properties) {
            if (p.getLabel().equals(header)) {
                String v = p.getValue(handle);
                if (!v.isEmpty()) {
                    return v;
                }
            }
        }
        return "";
    }
}
