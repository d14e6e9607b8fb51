package ui.pragma.bindtree;

import javax.swing.Icon;

import ui.views.report.hls.pragma.items.PragmaItem;
import ui.data.SelectableObject;
import ui.utils.StringUtils3;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

public class PragmaTreeNode extends ExpandableDataRow
{
  private PragmaItem item;
  /**
   * Derived once from the model's class in the constructor and never changed.
   */
  private final boolean opMode;

  public PragmaTreeNode(PragmaItem item, ExpandableTreeModel treeModel)
  {
    super(treeModel);
    this.item = item;
    this.opMode = treeModel instanceof OpTableModel;
  }

  @Override
  public SelectableObject getData()
  {
    return item;
  }

  public String getSourcePath()
  {
    return item.getSourcePath();
  }

  public int getLineNumber()
  {
    return item.getLineNumber();
  }

  /**
   * Used as the tree label; after cleanup clears the item, the label is empty.
   */
  @Override
  public String getDisplayText(boolean allowAnnotation)
  {
    return (item != null) ? item.getName() : "";
  }

  public Icon getIcon()
  {
    return item != null ? item.getIcon() : null;
  }

  @Override
  public Object getCellValue(int colIndex)
  {
    if (opMode)
    {
      switch (colIndex)
      {
        case OpTableModel.COLUMN_NAME:
          return formatTime((item != null) ? item.getName() : null);
        case OpTableModel.COLUMN_DSP:
          return formatTime((item != null) ? item.getDsp() : null);
        case OpTableModel.COLUMN_PRAGMA:
          return formatTime((item != null) ? item.getPragma() : null);
        case OpTableModel.COLUMN_VARIABLE:
          return formatTime((item != null) ? item.getVariable() : null);
        case OpTableModel.COLUMN_OP:
          return formatTime((item != null) ? item.getOp() : null);
        case OpTableModel.COLUMN_IMPL:
          return formatTime((item != null) ? item.getImpl() : null);
        case OpTableModel.COLUMN_LATENCY:
          return formatTime((item != null) ? String.valueOf(item.getLatency()) : null);
        default:
          return "";
      }
    }
    else
    {
      switch (colIndex)
      {
        case StorageTableModel.COLUMN_NAME:
          return formatTime((item != null) ? item.getName() : null);
        case StorageTableModel.COLUMN_BRAM:
          return formatTime((item != null) ? item.getBram() : null);
        case StorageTableModel.COLUMN_URAM:
          return formatTime((item != null) ? item.getUram() : null);
        case StorageTableModel.COLUMN_PRAGMA:
          return formatTime((item != null) ? item.getPragma() : null);
        case StorageTableModel.COLUMN_VARIABLE:
          return formatTime((item != null) ? item.getVariable() : null);
        case StorageTableModel.COLUMN_STORAGE:
          return formatTime((item != null) ? item.getStorage() : null);
        case StorageTableModel.COLUMN_IMPL:
          return formatTime((item != null) ? item.getImpl() : null);
        case StorageTableModel.COLUMN_LATENCY:
          return formatTime((item != null) ? String.valueOf(item.getLatency()) : null);
        default:
          return "";
      }
    }
  }

  /**
   * Returns "" for null or empty text and for "undef" or "?" in any case; other text goes to
   * removeEnd with " us", so "3.5 us" is meant to show as "3.5" while "3.5 ns" stays unchanged.
   * The Name column passes through here too.
   */
  private String formatTime(String s)
  {
    if (!StringUtils3.isNotEmpty(s)) return "";
    else if (s.equalsIgnoreCase("undef") || s.equalsIgnoreCase("?")) return "";
    else return StringUtils3.removeEnd(s, " us");
  }

  @Override
  public void cleanup()
  {
    super.cleanup();
    // Clearing the item after the base cleanup makes getDisplayText, getCellValue and getIcon
    // return blanks or null from then on.
    item = null;
  }
}
