package ui.views.utilization;

import ui.AppController;
import ui.views.BaseView;
import ui.views.DesignView;
import ui.views.ViewType2;
import ui.views.command.DesignViewCommandHandler;
import ui.views.manager.ViewManager;

/**
 * Reports > Report Utilization on the open design: runs report_utilization -hierarchical (its cells
 * counted per site type against the part's resources) and shows the Utilization window with it.
 */
public class ReportUtilizationCmd extends DesignViewCommandHandler {

    public ReportUtilizationCmd(DesignView view) {
        super(view);
    }

    @Override
    public String getHandlerName() {
        return "ReportUtilization";
    }

    @Override
    protected void run() {
        ViewManager vm = view.getViewManager();
        if (AppController.getInstance().sendCommand("report_utilization -hierarchical") != 0 || vm == null) {
            return;
        }
        BaseView v = vm.getView(ViewType2.UTILIZATION_HIERARCHICAL_RESULTS);
        if (v != null) {
            v.refresh();
        }
        vm.showView(ViewType2.UTILIZATION_HIERARCHICAL_RESULTS, true);
    }
}
