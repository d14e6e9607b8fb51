package ui.views.packager.addressspace.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import com.jidesoft.grid.HierarchicalTableModel;

import ui.data.coregen.ChildItem;
import ui.data.coregen.Property;
import ui.views.addressspace.BaseFacetPanel;
import ui.views.packager.addressspace.rows.AddressSpaceRowNode;

/**
 * The model of a packager table of addressing objects (memory maps, address spaces): one row per
 * object. Its columns are the shown Property items of the list it is given (the address space columns);
 * a list of object kinds (the memory map table's) gives the name, display name and description
 * columns. A row is expandable when its object has children to show; the child value of a row is
 * the owner panel's titled child tables of the object.
 */
public class AddressSpaceTableModel extends AbstractTableModel implements HierarchicalTableModel {

    private static final long serialVersionUID = 1L;

    private final List<AddressSpaceRowNode> rows = new ArrayList<>();
    private final List<Property> columns = new ArrayList<>();
    protected final BaseFacetPanel owner;

    public AddressSpaceTableModel(List<? extends AddressSpaceRowNode> rows, List<?> columnsOrKinds, BaseFacetPanel owner) {
        this.owner = owner;
        if (rows != null) {
            this.rows.addAll(rows);
        }
        if (columnsOrKinds != null) {
            for (Object c : columnsOrKinds) {
                if (c instanceof Property && ((Property) c).isShownByDefault()) {
                    columns.add((Property) c);
                }
            }
        }
        if (columns.isEmpty()) {
            String kind = owner == null ? "" : owner.getObjectKind();
            columns.add(new ChildItem("Name", Property.NAME, kind, true));
            columns.add(new ChildItem("Display Name", "DISPLAY_NAME", kind, true));
            columns.add(new ChildItem("Description", "DESCRIPTION", kind, true));
        }
    }

    public void addRow(AddressSpaceRowNode row) {
        rows.add(row);
    }

    /** Removes the row (and tells the table). */
    public void removeRow(AddressSpaceRowNode row) {
        int i = rows.indexOf(row);
        if (i >= 0) {
            rows.remove(i);
            fireTableRowsDeleted(i, i);
        }
    }

    public void clear() {
        rows.clear();
    }

    public List<AddressSpaceRowNode> getRows() {
        return new ArrayList<>(rows);
    }

    public AddressSpaceRowNode getRowAt(int row) {
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }

    public List<Property> getColumns() {
        return new ArrayList<>(columns);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column).getLabel();
    }

    @Override
    public Object getValueAt(int row, int column) {
        AddressSpaceRowNode r = getRowAt(row);
        return r == null ? "" : columns.get(column).getValue(r.getHandle());
    }

    @Override
    public boolean hasChild(int row) {
        return isExpandable(row);
    }

    @Override
    public boolean isHierarchical(int row) {
        return true;
    }

    /** The titled child tables of the row's object (see BaseFacetPanel.createChildItems). */
    @Override
    public Map<String, ?> getChildValueAt(int row) {
        AddressSpaceRowNode r = getRowAt(row);
        return r == null || owner == null ? null : owner.createChildItems(r.getObject());
    }

    /** The row's object has children (segments, parameters, address blocks...) to show. */
    @Override
    public boolean isExpandable(int row) {
        AddressSpaceRowNode r = getRowAt(row);
        return r != null && owner != null && owner.hasChildItems(r.getObject());
    }
}
