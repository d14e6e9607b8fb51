package ui.views.packager.addressspace.rows;

import ui.data.SelectableObject;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.views.packager.facets.model.FacetTableModel;

/**
 * A row of a packager facet table: either a group heading (a text, no object) or an object of the
 * component (an interface, a port...) whose cells come from the table's model.
 */
@SuppressWarnings("rawtypes")
public class GroupRow extends ExpandableDataRow {

    private final String m_title;
    private final SelectableObject m_object;

    /** The object of a heading row: a name only (no type, never selected). */
    public static final class Heading implements SelectableObject {

        private final String m_name;

        Heading(String name) {
            m_name = name;
        }

        @Override
        public String getName() {
            return m_name;
        }

        @Override
        public String getSelectableName(Object on) {
            return m_name;
        }

        @Override
        public ui.data.ResourceBackedObject getObjectType() {
            return null;
        }

        @Override
        public String getTypeName() {
            return "Group";
        }

        @Override
        public String getInfo(boolean word) {
            return m_name;
        }

        @Override
        public String toString() {
            return m_name;
        }
    }

    /** A heading row. */
    public GroupRow(ExpandableTreeModel model, String title) {
        super(model);
        m_title = title;
        m_object = new Heading(title);
    }

    /** The row of an object. */
    public GroupRow(ExpandableTreeModel model, SelectableObject object) {
        super(model);
        m_title = null;
        m_object = object;
    }

    /** The object of the row (a Heading for a heading row). */
    @Override
    public SelectableObject getDataObject() {
        return m_object;
    }

    /** The component's object the row shows, null for a heading. */
    @Override
    public SelectableObject getData() {
        return isHeading() ? null : m_object;
    }

    public boolean isHeading() {
        return m_object instanceof Heading;
    }

    @Override
    public String getDisplayText(boolean fullyQualified) {
        return m_object.getName();
    }

    @Override
    public Object getCellValue(int columnIndex) {
        if (isHeading()) {
            return columnIndex == 0 ? m_title : "";
        }
        return treeModel instanceof FacetTableModel ? ((FacetTableModel) treeModel).getColumnValue(m_object, columnIndex)
            : columnIndex == 0 ? m_object.getName() : "";
    }
}
