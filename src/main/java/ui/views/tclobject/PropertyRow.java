package ui.views.tclobject;

import com.jidesoft.grid.AbstractExpandableRow;

/**
 * A row of the Properties tree table: a property (its full name is its key) or a group of the
 * properties whose dotted names share a prefix (its key is the prefix's last part, its full key the
 * prefix with a trailing dot).
 */
class PropertyRow extends AbstractExpandableRow {

  private final PropertyTreeTable.Model model;
  private final String key;
  private final String fullKey;
  private final String label;

  PropertyRow(PropertyTreeTable.Model model, String label, String fullKey, boolean group) {
    this.model = model;
    this.label = label;
    this.fullKey = fullKey;
    this.key = group ? label : fullKey;
  }

  public String getKey() {
    return key;
  }

  public String getFullKey() {
    return fullKey;
  }

  boolean isGroup() {
    return !key.equals(fullKey);
  }

  @Override
  public Object getValueAt(int column) {
    if (column == 0) {
      return label;
    }
    return isGroup() ? null : model.valueOf(fullKey);
  }

  @Override
  public void setValueAt(Object value, int column) {
    if (column == 1 && !isGroup()) {
      model.write(fullKey, value);
    }
  }

  @Override
  public boolean isCellEditable(int column) {
    return column == 1 && !isGroup() && model.isEditable(fullKey);
  }

  @Override
  public Class<?> getCellClassAt(int column) {
    Object v = getValueAt(column);
    return v == null ? String.class : v.getClass();
  }

  @Override
  public String toString() {
    return label;
  }
}
