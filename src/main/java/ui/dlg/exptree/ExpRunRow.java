package ui.dlg.exptree;

import ui.data.experiment.Run;
import ui.data.experiment.RunReport;

/**
 * A run row of the run reports tree (a run or a run step) with a row for each of its reports, or
 * the row of one report.
 */
public class ExpRunRow extends ExpGroupRow {

    public ExpRunRow(Run run, ExpTreeTableModel model) {
        super(run.toString(), false, model);
        this.run = run;
        for (RunReport r : RunReport.of(run.getDesign())) {
            addChild(new ExpRunRow(r, model));
        }
    }

    /** The row of a report; the step that writes it is shown in parentheses. */
    public ExpRunRow(RunReport report, ExpTreeTableModel model) {
        super(report.getConfigName().isEmpty() ? report.getName() : report.getName() + " (" + report.getConfigName() + ")", false, model);
        this.object = report;
    }
}
