/*
 * Shows the properties of one owner as rows built from their dotted keys, reading and writing
 * values through a PropertySource held by the nested Model. The outer table reaches straight into
 * the model's owner, filter and match count, so setObject, the filter handlers and the parking-lot
 * events all end in Model.reload, which throws the old rows away. The value column takes its
 * renderer and editor from each row's cell class. Group expansion lasts through a rebuild only if
 * saveTreeState runs before it and restoreTreeState or applyTreeState runs after it.
 */
package ui.views.tclobject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;

import ui.data.common.PropertyOwner;
import ui.dialog.CellTypeSource;
import ui.views.propertytable.PropertySource;

/**
 * The grouped table of the Properties view: properties with dotted names (STEPS.SYNTH.ARGS) sit
 * under a group row per name part; the others are top rows. Groups start expanded; the state of
 * the groups can be saved and put back when the rows are rebuilt. The quick filter keeps the properties
 * whose name or value holds its text, with their groups.
 */
class PropertyTreeTable extends TreeTable implements CellTypeSource, PropertyTableSupport {

  private static final long serialVersionUID = 1L;

  private final Model model;
  private final QuickTableFilterField filterField = new QuickTableFilterField();
  /**
   * Expanded group keys from the last saveTreeState; empty before any save.
   */
  private Set<String> savedState = new HashSet<>();
  /**
   * Every group key seen at the last save. applyTreeState collapses only these, so before any save
   * no group enters its state map.
   */
  private Set<String> knownGroups = new HashSet<>();

  PropertyTreeTable(PropertySource source) {
    // The model has no owner yet, so the table stays empty until setObject.
    model = new Model(source);
    setModel(model);
  }

  /** The rows; it follows the parking lot (parked names in, unparked out). */
  static final class Model extends TreeTableModel<PropertyRow> implements PropertyChangeListener {
    private static final long serialVersionUID = 1L;
    private final PropertySource source;
    /**
     * Names left out of the rows; only propertyChange changes this set.
     */
    private final Set<String> parked = new HashSet<>();
    private PropertyOwner owner;
    /**
     * Always lower case (filterChanged lowers it); "" means no filtering.
     */
    private String filter = "";
    /**
     * Leaves kept by the last reload; groups are not counted.
     */
    private int matches;

    Model(PropertySource source) {
      this.source = source;
    }

    Object valueOf(String key) {
      return owner == null ? null : source.getValue(owner, key);
    }

    void write(String key, Object value) {
      source.setValue(owner, key, value);
      // Refreshes after the write so the shown cells pick up the new value.
      refresh();
    }

    boolean isEditable(String key) {
      return owner != null && source.isEditable(owner, key);
    }

    void reload() {
      // Rows appear in the order getKeys gives. Example: STEPS.SYNTH.ARGS makes top group STEPS.
      // holding group STEPS.SYNTH. holding leaf ARGS; a later STEPS.PLACE reuses STEPS. and adds
      // leaf PLACE beside STEPS.SYNTH.
      List<PropertyRow> top = new ArrayList<>();
      Map<String, PropertyRow> groups = new LinkedHashMap<>();
      // Reset on each pass; with no owner it stays 0 and the row list is empty.
      matches = 0;
      if (owner != null) {
        for (String key : source.getKeys(owner)) {
          // Skipped keys create no groups, so a group whose leaves are all parked or filtered out
          // never appears.
          if (parked.contains(key) || !matches(key)) {
            continue;
          }
          matches++;
          // A key without a dot gives one part, so the loop below adds no group and the leaf goes
          // to the top.
          String[] parts = key.split("\\.");
          PropertyRow parent = null;
          StringBuilder prefix = new StringBuilder();
          for (int i = 0; i < parts.length - 1; i++) {
            prefix.append(parts[i]).append('.');
            PropertyRow g = groups.get(prefix.toString());
            if (g == null) {
              // A group's full key keeps the trailing dot, so group "STEPS." cannot share a key
              // with a leaf named "STEPS".
              g = new PropertyRow(this, parts[i], prefix.toString(), true);
              g.setExpanded(true);
              groups.put(prefix.toString(), g);
              if (parent == null) {
                top.add(g);
              } else {
                parent.addChild(g);
              }
            }
            parent = g;
          }
          PropertyRow leaf = new PropertyRow(this, parts[parts.length - 1], key, false);
          if (parent == null) {
            top.add(leaf);
          } else {
            parent.addChild(leaf);
          }
        }
      }
      setOriginalRows(top);
    }

    private boolean matches(String key) {
      if (filter.isEmpty()) {
        return true;
      }
      Object v = valueOf(key);
      // Both sides are lowered, so matching ignores case; a null value can match only through its
      // key.
      return key.toLowerCase().contains(filter) || v != null && v.toString().toLowerCase().contains(filter);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void propertyChange(PropertyChangeEvent e) {
      // Old names are unparked before new ones are parked, so a name in both collections stays
      // parked. A value that is not a Collection is ignored, yet reload still runs.
      if (e.getOldValue() instanceof Collection) {
        parked.removeAll((Collection<String>) e.getOldValue());
      }
      if (e.getNewValue() instanceof Collection) {
        parked.addAll((Collection<String>) e.getNewValue());
      }
      reload();
    }

    @Override
    public int getColumnCount() {
      return 2;
    }

    @Override
    public String getColumnName(int column) {
      return column == 0 ? "Name" : "Value";
    }
  }

  private PropertyRow rowAt(int row) {
    // Takes a view row; rows that are not PropertyRows give null, which callers treat as no
    // property.
    Row r = getRowAt(row);
    return r instanceof PropertyRow ? (PropertyRow) r : null;
  }

  private Class<?> valueClass(int row) {
    PropertyRow r = rowAt(row);
    // Without a property row the value cell falls back to String's renderer and editor.
    return r == null ? String.class : r.getCellClassAt(1);
  }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column) {
    // Converts to the model index so the value column still gets its per-row renderer after the
    // columns are reordered.
    return convertColumnIndexToModel(column) == 1 ? getDefaultRenderer(valueClass(row)) : super.getCellRenderer(row, column);
  }

  @Override
  public TableCellEditor getCellEditor(int row, int column) {
    return convertColumnIndexToModel(column) == 1 ? getDefaultEditor(valueClass(row)) : super.getCellEditor(row, column);
  }

  // ---- tree state ----

  /** The full keys of the expanded groups; they are also kept for restoreTreeState. */
  public Collection<String> saveTreeState() {
    Set<String> expanded = new HashSet<>();
    Set<String> groups = new HashSet<>();
    for (PropertyRow r : model.getRows(true)) {
      if (r.isGroup()) {
        groups.add(r.getFullKey());
        if (r.isExpanded()) {
          expanded.add(r.getFullKey());
        }
      }
    }
    savedState = expanded;
    knownGroups = groups;
    // Returns a copy, so the caller cannot change savedState.
    return new HashSet<>(expanded);
  }

  /** Expands the groups saved last, and collapses the other groups. */
  public void restoreTreeState() {
    applyTreeState(savedState);
  }

  /**
   * Expands the groups of the given full keys and collapses the other groups that were there at
   * the last save; groups new since then keep their state (expanded).
   */
  public void applyTreeState(Collection<String> expanded) {
    Map<Object, Boolean> state = new LinkedHashMap<>();
    for (PropertyRow r : model.getRows(true)) {
      // Example: at the last save groups A. and B. were known, and the given keys are {A.}. After
      // a rebuild with A., B. and C., A. is put true and B. false, while C. stays out of the map
      // and keeps the expanded state reload gave it.
      if (r.isGroup() && (expanded.contains(r.getFullKey()) || knownGroups.contains(r.getFullKey()))) {
        state.put(r, expanded.contains(r.getFullKey()));
      }
    }
    model.setExpansionState(state);
  }

  // ---- PropertyTableSupport ----

  @Override
  public void setObject(PropertyOwner owner) {
    if (isEditing()) {
      // The open edit is canceled, not committed, before the rows it belongs to are replaced.
      getCellEditor().cancelCellEditing();
    }
    model.owner = owner;
    model.reload();
  }

  @Override
  public PropertyOwner getObject() {
    return model.owner;
  }

  private static void addLeaves(PropertyRow r, List<String> out) {
    if (!r.isGroup()) {
      // A group and a leaf under it can both be selected; the check keeps the leaf's name from
      // being listed twice.
      if (!out.contains(r.getFullKey())) {
        out.add(r.getFullKey());
      }
      return;
    }
    for (Object child : r.getChildren()) {
      addLeaves((PropertyRow) child, out);
    }
  }

  /** The selected properties; a selected group stands for all the properties under it. */
  @Override
  public List<String> getSelectedNames() {
    List<String> out = new ArrayList<>();
    // Names come in selection order, and depth first under each group.
    for (int row : getSelectedRows()) {
      PropertyRow r = rowAt(row);
      if (r != null) {
        addLeaves(r, out);
      }
    }
    return out;
  }

  @Override
  public void resetProperty(String key) {
    // With no owner the reset is skipped.
    if (model.owner != null) {
      model.source.resetValue(model.owner, key);
      model.refresh();
    }
  }

  @Override
  public boolean isResettable(String key) {
    return model.owner != null && model.source.isResettable(model.owner, key);
  }

  @Override
  public String getDescription(int row) {
    PropertyRow r = rowAt(row);
    return r == null || r.isGroup() ? "" : model.source.getDescription(model.owner, r.getFullKey());
  }

  @Override
  public int indexOf(String key) {
    // Full keys are tried first over all rows and shown names only after that, so an exact key
    // wins over a shown name that is the same. Only rows the table currently has are searched.
    for (int i = 0; i < getRowCount(); i++) {
      PropertyRow r = rowAt(i);
      if (r != null && r.getFullKey().equals(key)) {
        return i;
      }
    }
    for (int i = 0; i < getRowCount(); i++) {
      PropertyRow r = rowAt(i);
      if (r != null && r.toString().equals(key)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public Object[] getChoices(int row) {
    PropertyRow r = rowAt(row);
    // Groups and non-property rows give an empty array.
    return r == null || r.isGroup() ? new Object[0] : model.source.getValidValues(model.owner, r.getFullKey());
  }

  // ---- CellTypeSource (quick filter) ----

  @Override
  public void setFilterVisible(boolean visible) {
    // Hiding the filter clears its text and rebuilds the rows; showing it, or hiding it with no
    // text, changes nothing.
    if (!visible && !model.filter.isEmpty()) {
      model.filter = "";
      model.reload();
    }
  }

  @Override
  public int getMatchCount() {
    return model.matches;
  }

  @Override
  public void filterChanged(PropertyChangeEvent event) {
    // A null search text counts as "" and is lowered once here, the form Model.matches expects.
    String text = filterField.getSearchText() == null ? "" : filterField.getSearchText().toLowerCase();
    // The rows are rebuilt only when the text has really changed.
    if (!text.equals(model.filter)) {
      model.filter = text;
      model.reload();
    }
  }

  @Override
  public QuickFilterField getFilterField() {
    return filterField;
  }
}
