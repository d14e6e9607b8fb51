/*
 * Serves a read-only grid of strings to a Swing table: keys supply the column headers and each
 * list in rows is one row. It is filled either from a section's table data or from a module's
 * timing map.
 */
package ui.pragma.bindtree;

import com.autoesl.autopilot.ui.models.module.ModuleInfo;
import com.autoesl.autopilot.ui.models.module.SectionItemInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class InfoTableModel extends AbstractTableModel
{
  private ArrayList<String> keys;
  private ArrayList<List<String>> rows;

  public InfoTableModel(SectionItemInfo sectionItemInfo)
  {
    keys = new ArrayList<>();
    rows = new ArrayList<>();

    List<String> infoKeys = sectionItemInfo.getTableKeys();
    keys.addAll(infoKeys);
    List<List<String>> columns = sectionItemInfo.getTableColumns();
    // Each list returned by getTableColumns becomes one table row, indexed by column.
    rows.addAll(columns);
  }

  public InfoTableModel(ModuleInfo moduleInfo)
  {
    keys = new ArrayList<>();
    rows = new ArrayList<>();

    Map<String, String> info = moduleInfo.getTimingInfoMap();
    // The timing map must hold exactly two entries, read as "keys" and "columns"; any other size
    // leaves no columns and no rows.
    if (info.size() != 2) return;

    String key = info.get("keys");
    String column = info.get("columns");
    // "Clock,Target" with "clk, 10.00" gives headers Clock and Target and one row [clk, 10.00];
    // only row values are trimmed.
    String[] infoKeys = key.split(",");
    keys.addAll(Arrays.asList(infoKeys));

    String[] infoColumns = column.split(",");
    List<String> rowData = new ArrayList<>();
    for(String col : infoColumns) rowData.add(col.trim());
    rows.add(rowData);
  }


  @Override
  public String getColumnName(int index)
  {
    return keys.get(index);
  }

  @Override
  public int getColumnCount()
  {
    return keys.size();
  }

  @Override
  public int getRowCount()
  {
    return rows.size();
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // Indices past the stored data return null, so a row shorter than the headers renders its last
    // cells empty.
    if (rows.size() <= rowIndex) return null;

    List<String> data = rows.get(rowIndex);
    if (data.size() <= columnIndex) return null;
    return data.get(columnIndex);
  }
}
