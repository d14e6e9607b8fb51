/*
 * Builds one Tcl command that deletes every selected run report and runs it as a background task.
 * run calls command, which skips any selected object that is not a RunReport or has no run;
 * nothing is executed when no report remains.
 */
package ui.dlg.exptree;

import java.util.ArrayList;
import java.util.List;

import ui.AppController;
import ui.data.SelectableObject;
import ui.data.experiment.RunReport;
import ui.frmwork.BackgroundTask;

/**
 * Deletes run reports with one delete_report_configs command naming each report by
 * [get_report_config -of_object [get_runs R] name].
 */
public class RemoveReportsTask extends BackgroundTask {

    private final List<SelectableObject> reports;

    public RemoveReportsTask(ArrayList<SelectableObject> reports) {
        // The task works on its own copy, so later changes to the caller's list do not change what
        // gets deleted.
        this.reports = new ArrayList<>(reports);
    }

    /** The command, or null when no report has a run. */
    String command() {
        StringBuilder cmd = new StringBuilder("delete_report_configs");
        int count = 0;
        for (SelectableObject o : reports) {
            if (o instanceof RunReport && ((RunReport) o).getDesign() != null) {
                RunReport r = (RunReport) o;
                cmd.append(" [get_report_config -of_object [get_runs ").append(r.getDesign().getName()).append("] ")
                        .append(r.getReportName()).append("]");
                count++;
            }
        }
        // The builder already holds the command name, so count tells whether any clause was added.
        // For example, reports r1 and r2 of run impl_1 give "delete_report_configs
        // [get_report_config -of_object [get_runs impl_1] r1] [get_report_config -of_object
        // [get_runs impl_1] r2]".
        return count == 0 ? null : cmd.toString();
    }

    @Override
    public void run() {
        String cmd = command();
        if (cmd != null) {
            AppController.getInstance().executeTcl(cmd);
        }
    }

    @Override
    public String getTitle() {
        return "Delete Run Report";
    }

    @Override
    public String getMessage() {
        return "Delete Run Report ...";
    }
}
