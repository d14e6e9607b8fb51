/*
 * Fixes the seventeen-column layout of a loop table on top of ExpandableTreeModel, which holds the
 * LoopDataRow rows. It supplies a named index for each column, the header text for each index and
 * a String class for every column.
 */
package ui.pragma.bindtree;

import java.util.List;

import ui.utils.table.grid.ExpandableTreeModel;

public class LoopTableModel extends ExpandableTreeModel
{
  public static final int COLUMN_NAME = 0;
  public static final int COLUMN_ISSUE_TYPE = 1;
  public static final int COLUMN_LATENCY_CYCLES = 2;
  public static final int COLUMN_LATENCY_NS = 3;
  public static final int COLUMN_ITERATION_LATENCY = 4;
  public static final int COLUMN_INTERVAL = 5;
  public static final int COLUMN_TRIP_COUNT = 6;
  public static final int COLUMN_PIPELINED = 7;
  public static final int COLUMN_BRAM = 8;
  public static final int COLUMN_BRAM_PERCENT = 9;
  public static final int COLUMN_DSP = 10;
  public static final int COLUMN_DSP_PERCENT = 11;
  public static final int COLUMN_FF = 12;
  public static final int COLUMN_FF_PERCENT = 13;
  public static final int COLUMN_LUT = 14;
  public static final int COLUMN_LUT_PERCENT = 15;
  public static final int COLUMN_SLACK = 16;
  /**
   * One past the last index, and the value getColumnCount returns; adding a column needs its
   * constant, a raised count and a matching case in getColumnName.
   */
  public static final int COLUMN_COUNT = 17;

  public LoopTableModel(List<LoopDataRow> adatas) {
    super(adatas);
  }

  @Override
  public Class getColumnClass(int columnIndex) {
    // Every column, including the cycle, nanosecond and percentage ones, is declared as String, so
    // the table is told each value is text rather than a number.
    switch (columnIndex) {
      default:
        return String.class;
    }
  }

  @Override
  public int getColumnCount() {
    return COLUMN_COUNT;
  }

  @Override
  public String getColumnName(int columnIndex) {
    // Indices outside 0 to 16 get an empty header instead of an exception.
    switch (columnIndex) {
      case COLUMN_NAME:
        return "Name";
      case COLUMN_ISSUE_TYPE:
        return "Issue Type";
      case COLUMN_LATENCY_CYCLES:
        return "Latency (cycles)";
      case COLUMN_LATENCY_NS:
        return "Latency (ns)";
      case COLUMN_ITERATION_LATENCY:
        return "Iteration Latency";
      case COLUMN_INTERVAL:
        return "Interval";
      case COLUMN_TRIP_COUNT:
        return "Trip Count";
      case COLUMN_PIPELINED:
        return "Pipelined";
      case COLUMN_BRAM:
        return "BRAM";
      case COLUMN_BRAM_PERCENT:
        return "BRAM (%)";
      case COLUMN_DSP:
        return "DSP";
      case COLUMN_DSP_PERCENT:
        return "DSP (%)";
      case COLUMN_FF:
        return "FF";
      case COLUMN_FF_PERCENT:
        return "FF (%)";
      case COLUMN_LUT:
        return "LUT";
      case COLUMN_LUT_PERCENT:
        return "LUT (%)";
      case COLUMN_SLACK:
        return "Slack";
      default:
        return "";
    }
  }
}
