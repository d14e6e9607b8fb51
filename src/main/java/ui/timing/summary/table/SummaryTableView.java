package ui.timing.summary.table;

import com.jidesoft.grid.SortableTable;

import ui.Settings;
import ui.frmwork.resource.HResource;
import ui.utils.swing.tables.base.SizedComponent;
import ui.utils.swing.tables.base.TableViewBase;
import ui.utils.swing.tables.base.columns.spec.ColumnSpecs;

/**
 * Viewer for Timing Reports Summary
 *
 *
 */
public class SummaryTableView extends TableViewBase {

  /**
   * Constructor
   *
   * @param sizedComp
   *          SizedComponent containing the data model
   * @param s
   *          settings to be stored in the viewer
   * @param spec
   *          ColumnSpecs
   * @param sortedView
   *          true if the table has the Sorting property
   * @param res
   *          HResource associated to the viewer
   */
  public SummaryTableView(SizedComponent sizedComp, Settings s, ColumnSpecs spec, boolean sortedView, HResource res) {
    super(sizedComp, s, spec, sortedView, res);
  }

  @Override
  protected void createTableModel() {
    // This view uses SummaryTableModel, so column names, blank ones included, come from the column
    // specs.
    tableModel = new SummaryTableModel(this, columnSpecs);
  }

  @Override
  protected SortableTable createTable() {
    // The table is stored in the table field and also returned, so later view code uses the
    // SummaryTable instance.
    table = new SummaryTable(getResource(), this);
    return table;
  }
}
