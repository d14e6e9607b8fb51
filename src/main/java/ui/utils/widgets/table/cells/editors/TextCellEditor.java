package ui.utils.widgets.table.cells.editors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a table cell as text and gives back a value of the column's class: a text, an Integer or a
 * Double. Text that is not a number of the column's class is not accepted (the field turns red
 * and editing goes on).
 */
public class TextCellEditor extends DefaultCellEditor {

  private static final long serialVersionUID = 1L;

  private Class<?> columnClass = String.class;

  public TextCellEditor() {
    super(new JTextField());
    setClickCountToStart(2);
  }

  private JTextField field() {
    return (JTextField) getComponent();
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
    columnClass = table.getColumnClass(column);
    field().setBorder(BorderFactory.createLineBorder(Color.BLACK));
    return super.getTableCellEditorComponent(table, value, selected, row, column);
  }

  @Override
  public Object getCellEditorValue() {
    String text = field().getText().trim();
    try {
      if (Integer.class.equals(columnClass)) {
        return Integer.valueOf(text);
      }
      if (Double.class.equals(columnClass)) {
        return Double.valueOf(text);
      }
    } catch (NumberFormatException e) {
      return null;
    }
    return field().getText();
  }

  /** Puts a text into the editor's field; stops editing (taking the text) when asked. */
  public void setEditorText(String text, boolean commit) {
    field().setText(text == null ? "" : text);
    if (commit) {
      stopCellEditing();
    }
  }

  @Override
  public boolean stopCellEditing() {
    if (!String.class.equals(columnClass) && getCellEditorValue() == null && !field().getText().trim().isEmpty()) {
      field().setBorder(BorderFactory.createLineBorder(Color.RED));
      return false;
    }
    return super.stopCellEditing();
  }
}
