package ui.timing.summary.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.frmwork.resource.HResource;
import ui.utils.swing.tables.grid.model.GridTableModel;
import ui.utils.swing.tables.base.TableBase;
import ui.utils.swing.tables.base.TableViewBase;

/**
 * This class builds the table for the timing summary, for which some of
 * the column names are blank.
 *
 *
 */

public class SummaryTable extends TableBase {

  /**
   * Constructor
   *
   * @param res
   *          Resource associated to the table
   * @param view
   *          View that will show the table
   */
  public SummaryTable(HResource res, TableViewBase view) {
    super(res, view);
  }

  @Override
  protected TableCellRenderer createCellRenderer() {
    // Float and Double cells go through NumericCellRenderer's number format.
    return new NumericCellRenderer(view, view.getViewModel());
  }

  /**
   * Remove empty columns
   */
  public void removeEmptyColumns() {
    // Remove columns that have no name and only empty cells
    GridTableModel model = getGridModel();
    if (model == null) {
      return;
    }

    TableColumnModel columnModel = this.getColumnModel();
    if (columnModel == null) {
      return;
    }

    // Columns are collected first and removed afterwards, because removing inside the loop would
    // shift the indices that getColumn(k) relies on.
    List<TableColumn> removeColumnsList = new ArrayList<TableColumn>();
    for (int k = 0; k < model.getColumnCount(); k++) {
      // Only unnamed columns are candidates. A column is dropped only if every cell is null or
      // prints as "". An unnamed column in a table with no rows is always dropped.
      if (model.getColumnName(k).isEmpty()) {
        boolean remove = true;
        for (int i = 0; i < model.getRowCount(); i++) {
          Object cen = model.getValueAt(i, k);
          if ((cen != null) && (!cen.toString().isEmpty())) {
            remove = false;
            break;
          }
        }
        if (remove) {
          removeColumnsList.add(columnModel.getColumn(k));
        }
      }
    }

    for (TableColumn removeColumns : removeColumnsList) {
      this.removeColumn(removeColumns);
    }
  }
}
