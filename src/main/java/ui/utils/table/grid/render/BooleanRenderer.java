package ui.utils.table.grid.render;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean cell as a centred check box: ticked for Boolean.TRUE (or the text "true"),
 * empty for anything else. Selection and focus colours follow the table.
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer {

  private static final Border NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

  public BooleanRenderer() {
    setHorizontalAlignment(SwingConstants.CENTER);
    setBorderPainted(true);
    setOpaque(true);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    if (isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    } else {
      setForeground(table.getForeground());
      setBackground(table.getBackground());
    }
    setSelected(value instanceof Boolean ? (Boolean) value : value != null && "true".equalsIgnoreCase(value.toString()));
    Border focus = UIManager.getBorder("Table.focusCellHighlightBorder");
    setBorder(hasFocus && focus != null ? focus : NO_FOCUS_BORDER);
    setEnabled(table.isEnabled());
    return this;
  }
}
