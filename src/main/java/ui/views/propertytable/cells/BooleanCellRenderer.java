/*
 * Paints a cell's value as a left-aligned check box. One instance serves every cell, so each call
 * resets the colours, the tick and the enabled state from that cell.
 */
package ui.views.propertytable.cells;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/** Shows a bool property as a check box. */
public class BooleanCellRenderer extends JCheckBox implements TableCellRenderer {
  private static final long serialVersionUID = 1L;

  public BooleanCellRenderer() {
    setHorizontalAlignment(SwingConstants.LEFT);
    setBorderPainted(false);
    // Opaque so the background set for each cell is actually painted.
    setOpaque(true);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
    setBackground(selected ? table.getSelectionBackground() : table.getBackground());
    setForeground(selected ? table.getSelectionForeground() : table.getForeground());
    // Only Boolean.TRUE ticks the box; null or any other value leaves it clear.
    setSelected(Boolean.TRUE.equals(value));
    setEnabled(table.isCellEditable(row, column));
    return this;
  }
}
