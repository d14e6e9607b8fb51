package ui.views.propertytable.cells;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows a property value as its text (nothing for an unset value), with the text as tooltip. */
public class ObjectCellRenderer extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;

  /** The text shown for a value. */
  protected String toText(Object value) {
    return value == null ? "" : value.toString();
  }

  @Override
  protected void setValue(Object value) {
    String text = toText(value);
    setText(text);
    setToolTipText(text.isEmpty() ? null : text);
  }
}
