package ui.views.timing.report;

import ui.AppController;
import ui.utils.StringUtils3;
import ui.views.DesignView;
import ui.views.command.DesignViewCommandHandler;

/**
 * Reports > Report Timing on the open design, and the "Report Timing" items of timing tables on
 * a source and a destination (Tcl expressions such as [get_clocks clk]): report_timing runs with
 * -from/-to and the report's name.
 */
public class ReportTimingCommand extends DesignViewCommandHandler implements ui.views.dialog.report.ReportTimingHandler {

    private int reports;

    public ReportTimingCommand(DesignView view) {
        super(view);
    }

    @Override
    public String getHandlerName() {
        return "ReportTimingCommand";
    }

    /** The whole design: the worst path. */
    @Override
    protected void run() {
        run(false, null, null, null);
    }

    /**
     * Reports the paths from a source to a destination (either may be null: any).
     *
     * @param interactive asked from a dialog (the command is the same)
     * @param name the report's name, null for the next "timing_N"
     * @return the command's status (0: done)
     */
    public int run(boolean interactive, String from, String to, String name) {
        String report = StringUtils3.hasText(name) ? name : "timing_" + (++reports);
        int rc = AppController.getInstance().sendCommand(buildCommand(from, to, report));
        if (rc == 0) {
            // the paths the report gave (the engine keeps the report's name on them), else its answer
            java.util.List<ui.data.timing.TimingPath> paths = new java.util.ArrayList<>();
            ui.data.Design design = view.getDesignLanguage();
            for (engine.EngineObject p : design == null || design.getEngineObject() == null ? java.util.List.<engine.EngineObject>of()
                    : design.getEngineObject().children(engine.TimingCommands.PATH)) {
                if (report.equals(p.getString("REPORT", ""))) {
                    paths.add(new ui.data.timing.TimingPath(p.handle(), paths.size(), design));
                }
            }
            if (paths.isEmpty()) {
                ui.utils.swing.Dialogs.showMessage(view.getFrame(), AppController.getInstance().getResult(), "Report Timing",
                        javax.swing.JOptionPane.INFORMATION_MESSAGE);
            } else {
                view.getPathReportManager().showPaths(paths, "Report Timing " + report);
            }
        }
        return rc;
    }

    /** The same as run, as the QoR suggestion report calls it (the key names the report). */
    public int reportTiming(boolean interactive, String from, String to, String key) {
        return run(interactive, from, to, key);
    }

    /** As run, into the target's report (the next "timing_N" without a target name). */
    @Override
    public int runReport(boolean interactive, String from, String to, ui.data.timing.ReportTimingTarget target) {
        return run(interactive, from, to, target == null ? null : target.getReportName());
    }

    /** The report_timing command of a source, a destination and a report name. */
    public String buildCommand(String from, String to, String name) {
        StringBuilder cmd = new StringBuilder("report_timing");
        if (StringUtils3.hasText(from)) {
            cmd.append(" -from ").append(from);
        }
        if (StringUtils3.hasText(to)) {
            cmd.append(" -to ").append(to);
        }
        cmd.append(" -name ").append(StringUtils3.hasText(name) ? name : "timing_" + (++reports));
        return cmd.toString();
    }
}
