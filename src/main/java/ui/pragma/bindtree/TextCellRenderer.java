package ui.pragma.bindtree;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import ui.utils.swing.renderer.ActivatableRenderer;

/**
 * Renderer of the bind tree's value columns: the cell's text, numbers right-aligned so that the
 * columns of counts and latencies line up, and the full text as tooltip.
 */
class TextCellRenderer extends ActivatableRenderer
{
  private static final long serialVersionUID = 1L;

  TextCellRenderer(BindTreeDialog owner)
  {
    super(owner);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    String text = value != null ? value.toString() : "";
    setText(text);
    setHorizontalAlignment(isNumber(text) ? SwingConstants.RIGHT : SwingConstants.LEFT);
    setToolTipText(text.isEmpty() ? null : text);
    return this;
  }

  private static boolean isNumber(String text)
  {
    if (text.isEmpty()) return false;
    try
    {
      Double.parseDouble(text);
      return true;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }
}
