package ui.pragma.bindtree;

import java.util.ArrayList;

import ui.utils.table.grid.ExpandableTreeModel;

public class OpTableModel extends ExpandableTreeModel
{
  public static final int COLUMN_NAME = 0;
  public static final int COLUMN_DSP = 1;
  public static final int COLUMN_PRAGMA = 2;
  public static final int COLUMN_VARIABLE = 3;
  public static final int COLUMN_OP = 4;
  public static final int COLUMN_IMPL = 5;
  public static final int COLUMN_LATENCY = 6;
  /**
   * Index 1 is DSP here but BRAM in StorageTableModel, so a node must read cells by the constants
   * of its own model.
   */
  public static final int COLUMN_COUNT = 7;

  public OpTableModel(ArrayList<PragmaTreeNode> adatas)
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
  public int getColumnCount() { return COLUMN_COUNT; }

  @Override
  public String getColumnName(int columnIndex)
  {
    switch (columnIndex)
    {
      case COLUMN_NAME:
        return "Name";
      case COLUMN_DSP:
        return "DSP";
      case COLUMN_PRAGMA:
        return "Pragma";
      case COLUMN_VARIABLE:
        return "Variable";
      case COLUMN_OP:
        return "Op";
      case COLUMN_IMPL:
        return "Impl";
      case COLUMN_LATENCY:
        return "Latency";
      default:
        return "";
    }
  }
}
