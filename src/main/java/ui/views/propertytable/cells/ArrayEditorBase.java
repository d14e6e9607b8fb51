/*
 * Edits an array-valued table cell as comma-separated text, with a "..." button that opens a
 * multi-select list of allowed values. getTableCellEditorComponent loads the current array into
 * the field, pickValues rewrites the field from the list, and stopCellEditing parses the text into
 * an array of itemClass. That array becomes the editor value only when every item parses.
 */
package ui.views.propertytable.cells;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Edits a list property as its items separated by commas; with "..." the items are picked from the
 * values the property may take (getEditorValues). The items are read as the item class given (for
 * numbers, an item that is not a number keeps the editor open with a red border).
 */
public abstract class ArrayEditorBase extends AbstractCellEditor implements TableCellEditor {
  private static final long serialVersionUID = 1L;

  /**
   * The runtime type of the array built in stopCellEditing and the class each item is parsed as.
   */
  private final Class<?> itemClass;
  private final JPanel panel = new JPanel(new BorderLayout());
  private final JTextField field = new JTextField();
  private final JButton pick = new JButton("...");
  /**
   * Set only by a successful stopCellEditing; getCellEditorValue returns the last such array.
   */
  private Object[] value;

  public ArrayEditorBase(Class<?> itemClass) {
    this.itemClass = itemClass;
    pick.setMargin(new java.awt.Insets(0, 2, 0, 2));
    pick.addActionListener(e -> pickValues());
    // Enter in the field commits through the same parse as any other stop.
    field.addActionListener(e -> stopCellEditing());
    panel.add(field, BorderLayout.CENTER);
    panel.add(pick, BorderLayout.EAST);
  }

  /** The values the edited property may take (empty: any). */
  public abstract Object[] getEditorValues();

  private void pickValues() {
    Object[] choices = getEditorValues();
    // No allowed values means any value goes, so there is nothing to pick from.
    if (choices == null || choices.length == 0) {
      return;
    }
    JList<Object> list = new JList<>(choices);
    List<String> current = split(field.getText());
    List<Integer> selected = new ArrayList<>();
    // Choices whose text equals a current item are preselected; for example, field "a, c" with
    // choices a, b, c selects indices 0 and 2.
    for (int i = 0; i < choices.length; i++) {
      if (current.contains(String.valueOf(choices[i]))) {
        selected.add(i);
      }
    }
    list.setSelectedIndices(selected.stream().mapToInt(Integer::intValue).toArray());
    // Cancel leaves the field unchanged; OK replaces its whole text, dropping items that are not
    // in the list.
    if (JOptionPane.showConfirmDialog(panel, new JScrollPane(list), "Select Values", JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
      List<String> picked = new ArrayList<>();
      for (Object o : list.getSelectedValuesList()) {
        picked.add(String.valueOf(o));
      }
      field.setText(String.join(", ", picked));
    }
  }

  private static List<String> split(String text) {
    List<String> out = new ArrayList<>();
    for (String item : text.split(",")) {
      // Blank items are dropped, so "1, ,2," gives [1, 2] and an empty field gives an empty list.
      if (!item.trim().isEmpty()) {
        out.add(item.trim());
      }
    }
    return out;
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
    StringBuilder sb = new StringBuilder();
    if (value instanceof Object[]) {
      for (Object item : (Object[]) value) {
        sb.append(sb.length() > 0 ? ", " : "").append(item);
      }
    }
    field.setText(sb.toString());
    // Resets the red error border a failed stop may have left from an earlier edit.
    field.setBorder(BorderFactory.createLineBorder(Color.black));
    // The button can be used only when the property lists allowed values.
    pick.setEnabled(getEditorValues() != null && getEditorValues().length > 0);
    return panel;
  }

  @Override
  public boolean stopCellEditing() {
    List<String> items = split(field.getText());
    Object[] out = (Object[]) java.lang.reflect.Array.newInstance(itemClass, items.size());
    for (int i = 0; i < items.size(); i++) {
      Object v = TextCellEditor.parse(items.get(i), itemClass);
      if (v == null) {
        // A null from parse marks an item that does not convert; returning false keeps the editor
        // open with the value unchanged.
        field.setBorder(BorderFactory.createLineBorder(Color.red));
        return false;
      }
      out[i] = v;
    }
    value = out;
    return super.stopCellEditing();
  }

  @Override
  public Object getCellEditorValue() {
    return value;
  }
}
