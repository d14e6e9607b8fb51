package ui.pragma.bindtree;

import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * A row of the HLS loop table: a loop (or the function holding loops) with its cells in the
 * column order of LoopTableModel (name, issue type, latency, interval, trip count, pipelined,
 * resource counts with their percentages, slack). Missing cells are empty.
 */
public class LoopDataRow extends ExpandableDataRow
{
  private final String[] cells = new String[LoopTableModel.COLUMN_COUNT];

  public LoopDataRow(ExpandableTreeModel model, String... values)
  {
    super(model);
    for (int i = 0; i < cells.length; i++)
    {
      cells[i] = (values != null && i < values.length && values[i] != null) ? values[i] : "";
    }
  }

  @Override
  public String getDisplayText(boolean fullyQualified)
  {
    return cells[LoopTableModel.COLUMN_NAME];
  }

  @Override
  public Object getCellValue(int columnIndex)
  {
    return columnIndex >= 0 && columnIndex < cells.length ? cells[columnIndex] : "";
  }
}
