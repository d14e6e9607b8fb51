package ui.utils.swing.table.editor;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A cell renderer that is also the cell's editor: subclasses show the same component for both and
 * read the edited value back in getCellEditorValue. The row and column last edited are kept for
 * the subclass (set by its getTableCellEditorComponent, which may use the default below); they
 * stay set after editing stops, so callbacks of the shown component can still find their row.
 */
public abstract class RendererEditorBase extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

  /** The row (view index) of the cell last edited; -1 before any edit. */
  protected int editingRow = -1;
  /** The column (view index) of the cell last edited; -1 before any edit. */
  protected int editingColumn = -1;

  protected RendererEditorBase() {
  }

  @Override
  public abstract Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column);

  /** Remembers the cell and shows the renderer's component for it. */
  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    editingRow = row;
    editingColumn = column;
    return getTableCellRendererComponent(table, value, isSelected, true, row, column);
  }
}
