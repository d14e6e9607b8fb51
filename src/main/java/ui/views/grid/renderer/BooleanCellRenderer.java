/*
 * Draws Boolean cells with one shared check box that is reconfigured on every call. Any other
 * value goes to a label renderer, which draws null as an empty cell.
 */
package ui.views.grid.renderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renders booleans as a centred check box; a null value shows an empty cell.
 */
public class BooleanCellRenderer implements TableCellRenderer {

  private final JCheckBox box = new JCheckBox();
  private final LabelCellRenderer empty = new LabelCellRenderer();

  public BooleanCellRenderer() {
    box.setHorizontalAlignment(SwingConstants.CENTER);
    box.setBorderPainted(false);
    box.setBorder(new EmptyBorder(0, 0, 0, 0));
    box.setOpaque(true);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column) {
    // Non-Boolean values, null included, are drawn as text by the label renderer.
    if (!(value instanceof Boolean)) {
      return empty.getTableCellRendererComponent(table, value == null ? null : value.toString(), isSelected, hasFocus, row, column);
    }
    box.setSelected((Boolean) value);
    // The box looks enabled only when the cell is editable and the table is enabled; it is always
    // enabled when there is no table.
    box.setEnabled(table == null || (table.isCellEditable(row, column) && table.isEnabled()));
    if (table != null) {
      // Copies the table's selection or normal colours, because the box is opaque and would
      // otherwise keep the last cell's colours.
      box.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
      box.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
    }
    // Shows the focus border only on the focused cell and a 1-pixel empty border elsewhere.
    box.setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : new EmptyBorder(1, 1, 1, 1));
    box.setBorderPainted(hasFocus);
    return box;
  }
}
