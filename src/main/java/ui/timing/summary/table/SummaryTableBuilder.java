package ui.timing.summary.table;

import ui.Settings;
import ui.frmwork.resource.HResource;
import ui.utils.swing.tables.base.SizedComponent;
import ui.utils.swing.tables.base.TableViewBase;
import ui.utils.swing.tables.base.columns.spec.ColumnSpecs;
import ui.views.ViewCategory;
import ui.views.ViewContext2;

/**
 * This is a builder for the timing summary table
 *
 *
 */
public class SummaryTableBuilder extends SizedComponent {

  /**
   * Constructor
   *
   * @param comp_type
   *          Type of report
   * @param vc
   *          ViewContext2 where component will be embedded
   * @param absPath
   *          Absolute path of the file accompanied by the table object
   */

  public SummaryTableBuilder(ViewCategory comp_type, ViewContext2 vc, String absPath) {
    super(comp_type, vc, absPath);
  }

  @Override
  protected TableViewBase createView(SizedComponent component, Settings settings, ColumnSpecs spec,
           boolean isSorted, HResource resource) {
    // This override makes the builder produce a SummaryTableView, which brings in the summary
    // model, table and numeric renderer.
    return new SummaryTableView(component, settings, spec, isSorted, resource);
  }
}
