/*
 * Shows a two-column name and value table of one property owner, read and written through a
 * PropertySource. The inner Model holds the owner, the shown keys and a set of parked names.
 * reload rebuilds the keys from source.getKeys, leaving out parked names; it runs on setOwner and
 * on each property change event. A view row passes through the row sorter and then the JIDE model
 * wrapper before it reaches Model. The quick filter installs a case-insensitive RowFilter on the
 * sorter that matches name or value text.
 */
package ui.views.tclobject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.RowFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import ui.data.common.PropertyOwner;
import ui.dialog.CellTypeSource;
import ui.views.propertytable.PropertySource;

/**
 * The flat table of the Properties view: one row per shown property of the object (name, value),
 * the properties moved to the parking lot left out. The values are edited with the editor of
 * their class; the quick filter keeps the rows whose name or value holds its text.
 */
class PropertyTable extends SortableTable implements CellTypeSource, PropertyTableSupport {

  private static final long serialVersionUID = 1L;

  private final Model model;
  private final TableRowSorter<javax.swing.table.TableModel> sorter;
  private final QuickTableFilterField filterField = new QuickTableFilterField();

  PropertyTable(PropertySource source) {
    model = new Model(source);
    setModel(model);
    // JIDE's own sorting is off, so filtering and view-to-model conversion go through this
    // TableRowSorter over the wrapped model.
    setSortable(false);
    sorter = new TableRowSorter<>(getModel());
    setRowSorter(sorter);
  }

  /** The rows of the table; it follows the parking lot (parked names in, unparked out). */
  static final class Model extends AbstractTableModel implements PropertyChangeListener {
    private static final long serialVersionUID = 1L;
    private final PropertySource source;
    /**
     * Names the parking lot holds; keys keeps the source's order minus these names.
     */
    private final Set<String> parked = new HashSet<>();
    private final List<String> keys = new ArrayList<>();
    private PropertyOwner owner;

    Model(PropertySource source) {
      this.source = source;
    }

    void setOwner(PropertyOwner owner) {
      this.owner = owner;
      reload();
    }

    void reload() {
      keys.clear();
      if (owner != null) {
        for (String key : source.getKeys(owner)) {
          if (!parked.contains(key)) {
            keys.add(key);
          }
        }
      }
      fireTableDataChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void propertyChange(PropertyChangeEvent e) {
      // The old collection is unparked before the new one is parked, so a name in both stays
      // parked. Example: old [A, B] and new [B] leave only B parked.
      if (e.getOldValue() instanceof Collection) {
        parked.removeAll((Collection<String>) e.getOldValue());
      }
      if (e.getNewValue() instanceof Collection) {
        parked.addAll((Collection<String>) e.getNewValue());
      }
      reload();
    }

    String keyAt(int row) {
      // Out-of-range rows, including the -1 from modelRow, give null, so callers skip them.
      return row >= 0 && row < keys.size() ? keys.get(row) : null;
    }

    @Override
    public int getRowCount() {
      return keys.size();
    }

    @Override
    public int getColumnCount() {
      return 2;
    }

    @Override
    public String getColumnName(int column) {
      return column == 0 ? "Name" : "Value";
    }

    @Override
    public Object getValueAt(int row, int column) {
      // Values are read from the source on every call and nothing is cached, so a repaint shows
      // the current value.
      return column == 0 ? keys.get(row) : source.getValue(owner, keys.get(row));
    }

    @Override
    public boolean isCellEditable(int row, int column) {
      return column == 1 && source.isEditable(owner, keys.get(row));
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
      if (column == 1) {
        source.setValue(owner, keys.get(row), value);
        // After the write, the row is repainted with whatever the source now returns.
        fireTableRowsUpdated(row, row);
      }
    }
  }

  private int modelRow(int row) {
    // Maps a view row through the sorter to the wrapper's index, then to the actual row in Model;
    // view rows outside the table give -1.
    return row < 0 || row >= getRowCount() ? -1
        : TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row));
  }

  /** The class of a value cell: the value's own (so its renderer and editor are used). */
  private Class<?> valueClass(int row) {
    // A null value falls back to String, so text rendering and editing are used for unset
    // properties.
    Object v = model.getValueAt(modelRow(row), 1);
    return v == null ? String.class : v.getClass();
  }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column) {
    return convertColumnIndexToModel(column) == 1 ? getDefaultRenderer(valueClass(row)) : super.getCellRenderer(row, column);
  }

  @Override
  public TableCellEditor getCellEditor(int row, int column) {
    return convertColumnIndexToModel(column) == 1 ? getDefaultEditor(valueClass(row)) : super.getCellEditor(row, column);
  }

  // ---- PropertyTableSupport ----

  @Override
  public void setObject(PropertyOwner owner) {
    // Any running edit is cancelled, not stopped, so its pending value is dropped instead of being
    // written to the rebuilt rows.
    if (isEditing()) {
      getCellEditor().cancelCellEditing();
    }
    model.setOwner(owner);
  }

  @Override
  public PropertyOwner getObject() {
    return model.owner;
  }

  @Override
  public List<String> getSelectedNames() {
    List<String> out = new ArrayList<>();
    for (int r : getSelectedRows()) {
      String key = model.keyAt(modelRow(r));
      if (key != null) {
        out.add(key);
      }
    }
    return out;
  }

  @Override
  public void resetProperty(String key) {
    model.source.resetValue(model.owner, key);
    // A reset can change what the source returns, so every row is refreshed rather than one.
    model.fireTableDataChanged();
  }

  @Override
  public boolean isResettable(String key) {
    // With no owner set, nothing is resettable.
    return model.owner != null && model.source.isResettable(model.owner, key);
  }

  @Override
  public String getDescription(int row) {
    String key = model.keyAt(modelRow(row));
    return key == null ? "" : model.source.getDescription(model.owner, key);
  }

  @Override
  public int indexOf(String key) {
    int m = model.keys.indexOf(key);
    // Maps the key's model index through the wrapper and then the sorter to a view row. The result
    // is -1 for a parked or missing key, or for a row the filter hides.
    return m < 0 ? -1 : convertRowIndexToView(TableModelWrapperUtils.getRowAt(getModel(), m));
  }

  @Override
  public Object[] getChoices(int row) {
    String key = model.keyAt(modelRow(row));
    return key == null ? new Object[0] : model.source.getValidValues(model.owner, key);
  }

  // ---- CellTypeSource (quick filter) ----

  @Override
  public void setFilterVisible(boolean visible) {
    if (!visible) {
      // Hiding the filter removes the row filter; showing it changes nothing until filterChanged
      // runs.
      sorter.setRowFilter(null);
    }
  }

  @Override
  public int getMatchCount() {
    // This counts view rows, so it is the number of rows that pass the current filter.
    return getRowCount();
  }

  @Override
  public void filterChanged(PropertyChangeEvent event) {
    // An empty search text removes the filter entirely; otherwise the text is lower-cased for a
    // case-insensitive contains test.
    final String text = filterField.getSearchText() == null ? "" : filterField.getSearchText().toLowerCase();
    sorter.setRowFilter(text.isEmpty() ? null : new RowFilter<javax.swing.table.TableModel, Integer>() {
      @Override
      public boolean include(Entry<? extends javax.swing.table.TableModel, ? extends Integer> entry) {
        // A row matches if either its name or its value text contains the search text. Example:
        // "clk" matches a row named CLK_FREQ.
        return entry.getStringValue(0).toLowerCase().contains(text) || entry.getStringValue(1).toLowerCase().contains(text);
      }
    });
  }

  @Override
  public QuickFilterField getFilterField() {
    return filterField;
  }
}
