/*
 * Chart panel for the timing summary that builds its chart when constructed and reports that it
 * has no toolbar and takes no user interaction.
 */
package ui.timing.summary.table;

import ui.core.reports.base.ReportBase;
import ui.core.reports.base.charts.ChartBase;

/**
 * TimingSummary Panel
 *
 */
public class TimingSummaryPanel extends ChartBase {

  /**
   * Constructor
   *
   * @param chartReport
   *          ReportBase associated to the Chart
   */
  public TimingSummaryPanel(ReportBase chartReport) {
    super(chartReport);
    // Runs after the base constructor has stored the report, so the chart is set up from that
    // report.
    initChart();
  }

  @Override
  protected boolean hasToolbar() {
    return false;
  }

  @Override
  public boolean isInteractive() {
    return false;
  }
}
