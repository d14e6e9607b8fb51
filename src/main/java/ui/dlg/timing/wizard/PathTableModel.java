package ui.dlg.timing.wizard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.data.timing.TimingPath;
import ui.data.timing.constraints.paths.CheckablePath;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.frmwork.resource.HResource;

/**
 * Rows of timing paths for a page of the timing constraints wizard. Column 0 is the check box of
 * a {@link CheckablePath}; the other columns are given by the subclass. Only the paths the model
 * accepts are kept.
 */
public abstract class PathTableModel extends AbstractTableModel {

    protected final List<TimingPath> paths = new ArrayList<TimingPath>();

    /** The constraint types whose paths the model shows. */
    public abstract ArrayList<ConstraintType> getConstraintTypes();

    /** The header of a column. */
    public abstract String getColumnHeader(int column);

    /** The value shown in a cell of a column other than the check box. */
    protected abstract Object getPathValue(TimingPath path, int column);

    /** Whether a path is a row of this model (by default, every path). */
    protected boolean acceptsRow(TimingPath path) {
        return path != null;
    }

    /** Replaces the rows with the accepted paths of the collection. */
    public void setPaths(Collection<? extends TimingPath> newPaths) {
        paths.clear();
        if (newPaths != null) {
            for (TimingPath p : newPaths) {
                if (acceptsRow(p)) {
                    paths.add(p);
                }
            }
        }
        fireTableDataChanged();
    }

    public TimingPath getPathAt(int row) {
        return row < 0 || row >= paths.size() ? null : paths.get(row);
    }

    /** The kind of a column (its model index by default); the tables pick editors by it. */
    public int getColumnType(int column) {
        return column;
    }

    /** The text of a resource, or a readable form of its name when no text is loaded. */
    protected String resolveText(HResource resource) {
        String text = resource.getDescription();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        String name = resource.getEnumName();
        name = name.substring(name.indexOf('_') + 1).replace('_', ' ').toLowerCase();
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    @Override
    public int getRowCount() {
        return paths.size();
    }

    @Override
    public String getColumnName(int column) {
        return getColumnHeader(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == 0 ? Boolean.class : Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0 && getPathAt(row) instanceof CheckablePath;
    }

    @Override
    public Object getValueAt(int row, int column) {
        TimingPath path = getPathAt(row);
        if (path == null) {
            return null;
        }
        if (column == 0) {
            return path instanceof CheckablePath && ((CheckablePath) path).isChecked();
        }
        return getPathValue(path, column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        TimingPath path = getPathAt(row);
        if (column == 0 && path instanceof CheckablePath && value instanceof Boolean) {
            ((CheckablePath) path).setChecked((Boolean) value);
            fireTableCellUpdated(row, column);
        }
    }

    /** Checks or unchecks every row. */
    public void setAllChecked(boolean checked) {
        for (TimingPath p : paths) {
            if (p instanceof CheckablePath) {
                ((CheckablePath) p).setChecked(checked);
            }
        }
        fireTableRowsUpdated(0, Math.max(0, paths.size() - 1));
    }
}
