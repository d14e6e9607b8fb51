/*
 * Maps five fixed column positions to ItemTableModel.Column values and back for the strategy
 * table. Rows are RunTreeNode items, either passed in or built one per ExperimentNode. getColumn
 * and getColumnIndex are inverses over these five columns; an unknown index yields null and an
 * unmapped column yields -1.
 */
package ui.dlg.exptree;

import java.util.ArrayList;
import java.util.List;

import ui.data.experiment.ExperimentNode;

/**
 * <code>StrategyTableModel</code> is the table model for the strategy selection
 * table.
 */
public class StrategyTableModel extends ItemTableModel {

  /**
   * These positions set display order and must stay consistent with both switches and
   * COLUMN_COUNT.
   */
  private static final int COL_NAME = 0;
  private static final int COL_PART = 1;
  private static final int COL_STRATEGY = 2;
  private static final int COL_REPORT_STRATEGY = 3;
  private static final int COL_SELECT = 4;

  private static final int COLUMN_COUNT = 5;

  public StrategyTableModel(List<RunTreeNode> items) {
    super(items);
  }

  /** A flat table with one row per experiment node. */
  public StrategyTableModel(ArrayList<ExperimentNode> nodes) {
    // Starts from an empty list, then adds each node wrapped with this model as its owner.
    super(new ArrayList<RunTreeNode>());
    for (ExperimentNode node : nodes) {
      addRow(new RunTreeNode(node, this));
    }
  }

  @Override
  public int getColumnCount() {
    return COLUMN_COUNT;
  }

  @Override
  public ItemTableModel.Column getColumn(int index) {
    switch (index) {
      case COL_NAME:
        return Column.NAME;
      case COL_PART:
        return Column.PART;
      case COL_STRATEGY:
        return Column.STRATEGY;
      case COL_REPORT_STRATEGY:
        return Column.REPORT_STRATEGY;
      case COL_SELECT:
        return Column.SELECT;
      default:
        return null;
    }
  }

  @Override
  public int getColumnIndex(ItemTableModel.Column columnName) {
    // A null column name makes this switch throw NullPointerException.
    switch (columnName) {
      case NAME:
        return COL_NAME;
      case PART:
        return COL_PART;
      case SELECT:
        return COL_SELECT;
      case STRATEGY:
        return COL_STRATEGY;
      case REPORT_STRATEGY:
        return COL_REPORT_STRATEGY;
    }
    return -1;
  }
}
