package ui.aie.views.report.context;

import ui.core.reports.base.ReportBase;
import ui.frmwork.resource.HResource;

/**
 * What an AIE report view is built in: the resources its tables take their texts from and the
 * report of the run it shows (its runtime data: trace, status and profile files).
 */
public interface ReportContext {

    HResource getResource();

    ReportBase getRuntimeData();
}
