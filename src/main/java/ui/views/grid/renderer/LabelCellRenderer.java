package ui.views.grid.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ui.data.SelectableObject;

/**
 * Base of the grid's cell renderers: a label showing the value's text (a selectable object by its
 * name, null as an empty cell), with the tooltip set to the full text so that clipped cells can
 * be read.
 */
public class LabelCellRenderer extends DefaultTableCellRenderer {

  public LabelCellRenderer() {
    setHorizontalAlignment(JLabel.LEADING);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column) {
    setIcon(null);
    Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    String text = getText();
    setToolTipText(text == null || text.isEmpty() ? null : text);
    return c;
  }

  @Override
  protected void setValue(Object value) {
    setText(toText(value));
  }

  /** The text of a cell value. */
  protected String toText(Object value) {
    if (value == null) {
      return "";
    }
    if (value instanceof SelectableObject) {
      return ((SelectableObject) value).getName();
    }
    return value.toString();
  }
}
