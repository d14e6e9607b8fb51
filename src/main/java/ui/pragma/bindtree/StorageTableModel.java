package ui.pragma.bindtree;

import java.util.ArrayList;

import ui.utils.table.grid.ExpandableTreeModel;

public class StorageTableModel extends ExpandableTreeModel
{
  public static final int COLUMN_NAME = 0;
  public static final int COLUMN_BRAM = 1;
  public static final int COLUMN_URAM = 2;
  public static final int COLUMN_PRAGMA = 3;
  public static final int COLUMN_VARIABLE = 4;
  public static final int COLUMN_STORAGE = 5;
  public static final int COLUMN_IMPL = 6;
  public static final int COLUMN_LATENCY = 7;
  /**
   * Storage rows add the URAM and Storage columns, so this layout has one column more than the
   * seven of OpTableModel.
   */
  public static final int COLUMN_COUNT = 8;

  public StorageTableModel(ArrayList<PragmaTreeNode> adatas)
  {
    super(adatas);
  }

  @Override
  public Class getColumnClass(int columnIndex)
  {
    switch (columnIndex)
    {
      default:
        return String.class;
    }
  }

  @Override
  public int getColumnCount()
  {
    return COLUMN_COUNT;
  }

  @Override
  public String getColumnName(int columnIndex)
  {
    switch (columnIndex)
    {
      case COLUMN_NAME:
        return "Name";
      case COLUMN_BRAM:
        return "BRAM";
      case COLUMN_URAM:
        return "URAM";
      case COLUMN_PRAGMA:
        return "Pragma";
      case COLUMN_VARIABLE:
        return "Variable";
      case COLUMN_STORAGE:
        return "Storage";
      case COLUMN_IMPL:
        return "Impl";
      case COLUMN_LATENCY:
        return "Latency";
      default:
        return "";
    }
  }
}
