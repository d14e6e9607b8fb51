package ui.views.propertytable.cells;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a property as text. A number property (Integer, Long, Double) takes only a number: other
 * text keeps the editor open with a red border.
 */
public class TextCellEditor extends DefaultCellEditor {
  private static final long serialVersionUID = 1L;

  private Class<?> type = String.class;
  private Object value;

  public TextCellEditor() {
    super(new JTextField());
    setClickCountToStart(2);
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
    type = value == null ? String.class : value.getClass();
    JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, selected, row, column);
    field.setBorder(BorderFactory.createLineBorder(Color.black));
    return field;
  }

  /** The text as a value of the edited property's class; null when it does not read as one. */
  static Object parse(String text, Class<?> type) {
    String s = text.trim();
    try {
      if (type == Integer.class) {
        return Integer.valueOf(s);
      }
      if (type == Long.class) {
        return Long.valueOf(s);
      }
      if (type == Double.class) {
        return Double.valueOf(s);
      }
    } catch (NumberFormatException e) {
      return null;
    }
    return text;
  }

  @Override
  public boolean stopCellEditing() {
    JTextField field = (JTextField) getComponent();
    value = parse(field.getText(), type);
    if (value == null) {
      field.setBorder(BorderFactory.createLineBorder(Color.red));
      return false;
    }
    return super.stopCellEditing();
  }

  @Override
  public Object getCellEditorValue() {
    return value != null ? value : super.getCellEditorValue();
  }
}
