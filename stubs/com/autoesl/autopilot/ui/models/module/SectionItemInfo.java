// Stand-in for the HLS report model of one table section (the maker's autopilot report models are
// not served): the column headers and the rows of the table.
package com.autoesl.autopilot.ui.models.module;

import java.util.ArrayList;
import java.util.List;

public class SectionItemInfo
{
  private final List<String> keys = new ArrayList<>();
  private final List<List<String>> rows = new ArrayList<>();

  public SectionItemInfo(List<String> keys)
  {
    this.keys.addAll(keys);
  }

  /** The column headers. */
  public List<String> getTableKeys()
  {
    return keys;
  }

  /** The rows of the table, each a list of cells in header order. */
  public List<List<String>> getTableColumns()
  {
    return rows;
  }

  public void addRow(List<String> row)
  {
    rows.add(new ArrayList<>(row));
  }
}
