package ui.utils.swing.tables.base.model;

import java.util.ArrayList;
import java.util.List;

import ui.utils.swing.tables.base.SizedComponent;
import ui.utils.swing.tables.base.TableViewBase;
import ui.utils.swing.tables.base.columns.spec.ColumnSpec;
import ui.utils.swing.tables.base.columns.spec.ColumnSpecs;
import ui.utils.swing.tables.grid.model.GridTableModel;

/**
 * The model of a table view: one column per column spec, rows read from the report text of the
 * view's component. A row is a line of the report table ("| a | b |" with '|' between cells);
 * separator lines ("+----+") and the header line (cells equal to the column names) are skipped.
 * Cells of a column whose values are numbers are read as Double when they parse.
 */
public class TableModelBase extends GridTableModel {

    private static final long serialVersionUID = 1L;

    protected final TableViewBase view;
    protected final ColumnSpecs specs;

    public TableModelBase(TableViewBase view, ColumnSpecs specs) {
        super(view);
        this.view = view;
        this.specs = specs == null ? new ColumnSpecs() : specs;
        List<String> names = new ArrayList<String>();
        for (ColumnSpec s : this.specs.getSpecs()) {
            names.add(s.getName());
        }
        setColumnNames(names);
        SizedComponent comp = view == null ? null : view.getSizedComponent();
        if (comp != null) {
            load(comp.getLines());
        }
    }

    public ColumnSpecs getSpecs() {
        return specs;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column < specs.getColumnCount() ? specs.getColumnSpec(column).getValueClass() : Object.class;
    }

    /** Adds the table rows of report lines. */
    public void load(List<String> lines) {
        for (String line : lines) {
            String t = line.trim();
            if (!t.startsWith("|")) {
                continue;
            }
            String[] parts = t.substring(1, t.endsWith("|") && t.length() > 1 ? t.length() - 1 : t.length()).split("\\|", -1);
            Object[] cells = new Object[Math.max(parts.length, getColumnCount())];
            boolean header = parts.length > 0;
            for (int i = 0; i < parts.length; i++) {
                String cell = parts[i].trim();
                header &= i < getColumnCount() && cell.equals(getColumnName(i));
                cells[i] = i < getColumnCount() ? toValue(i, cell) : cell;
            }
            if (!header) {
                addRow(cells);
            }
        }
    }

    private Object toValue(int column, String cell) {
        if (Number.class.isAssignableFrom(getColumnClass(column))) {
            try {
                return Double.valueOf(cell);
            } catch (NumberFormatException e) {
                return cell;
            }
        }
        return cell;
    }
}
