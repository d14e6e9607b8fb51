package ui.timing.summary.table;

import ui.utils.swing.tables.base.TableViewBase;
import ui.utils.swing.tables.base.columns.spec.ColumnSpecs;
import ui.utils.swing.tables.base.model.TableModelBase;

/**
 * Model for Timing Summary Table
 *
 * This table model takes the column names, empty ones included, from the
 * column specs.
 *
 *
 */
public class SummaryTableModel extends TableModelBase {

  /**
   * Constructor
   *
   * @param view
   *          View that will be associated to the table model.
   * @param spec
   *          ColumnSpecs for rendering this table.
   */
  public SummaryTableModel(TableViewBase view, ColumnSpecs spec) {
    super(view, spec);
  }

  @Override
  public String getColumnName(int column) {
    // The name comes straight from the spec, so empty names stay empty.
    // SummaryTable.removeEmptyColumns depends on this to find blank columns.
    return specs.getColumnSpec(column).getName();
  }
}
