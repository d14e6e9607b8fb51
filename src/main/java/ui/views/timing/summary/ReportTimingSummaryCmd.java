package ui.views.timing.summary;

import ui.AppController;
import ui.views.BaseView;
import ui.views.DesignView;
import ui.views.command.DesignViewCommandHandler;
import ui.views.manager.ViewManager;

/**
 * Reports > Timing > Report Timing Summary on the open design: runs report_timing_summary (setup
 * and hold) under the Timing window's report name and shows the Timing window.
 */
public class ReportTimingSummaryCmd extends DesignViewCommandHandler {

    public ReportTimingSummaryCmd(DesignView view) {
        super(view);
    }

    @Override
    public String getHandlerName() {
        return "ReportTimingSummary";
    }

    @Override
    protected void run() {
        if (view.getDesignLanguage() == null || AppController.getInstance()
                .sendCommand("report_timing_summary -delay_type min_max -name " + TimingSummaryView.REPORT_NAME) != 0) {
            return;
        }
        ViewManager vm = view.getViewManager();
        if (vm != null) {
            BaseView v = vm.getView(TimingSummaryView.TYPE);
            if (!(v instanceof TimingSummaryView)) {
                vm.addView(new TimingSummaryView(view), true);
            } else {
                ((TimingSummaryView) v).refresh();
                vm.showView(TimingSummaryView.TYPE, true);
            }
        }
    }
}
