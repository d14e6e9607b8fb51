/*
 * Shows a confirm dialog with one field holding a run report's current options. On OK with changed
 * text, it runs the set_property command built by command. show does nothing unless the report is
 * a RunReport and a run is given.
 */
package ui.dlg.exptree.options;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import ui.AppController;
import ui.data.Design;
import ui.data.SelectableObject;
import ui.data.experiment.RunReport;
import ui.views.ViewContext;

/**
 * Edits the options of a run report (the options its report command is run with) and sets them
 * with set_property OPTIONS {..} [get_report_config -of_object [get_runs R] name].
 */
public class ReportOptionsDialog {

    protected final ViewContext context;
    protected final Design design;
    protected final SelectableObject report;

    public ReportOptionsDialog(ViewContext context, Design design, SelectableObject report) {
        this.context = context;
        this.design = design;
        this.report = report;
    }

    protected String getTitle() {
        return "Report Options";
    }

    /** The set_property command for new options. */
    public static String command(String runName, String reportName, String options) {
        // options must not be null. For example, command("impl_1", "r1", "  -max_paths 10 ") gives
        // "set_property OPTIONS {-max_paths 10} [get_report_config -of_object [get_runs impl_1]
        // r1]".
        return "set_property OPTIONS {" + options.trim() + "} [get_report_config -of_object [get_runs " + runName + "] " + reportName + "]";
    }

    public void show() {
        if (!(report instanceof RunReport) || design == null) {
            return;
        }
        RunReport r = (RunReport) report;
        JTextField field = new JTextField(r.getOptions(), 40);
        // The parent is used only when it is an AWT Component; otherwise JOptionPane gets null and
        // uses its default frame.
        Object parent = context == null ? null : context.getParentWindow();
        int answer = JOptionPane.showConfirmDialog(parent instanceof java.awt.Component ? (java.awt.Component) parent : null,
                new Object[] { "Options of '" + r.getName() + "':", field }, getTitle(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Both sides are trimmed, so an edit that only adds spaces sends nothing; Cancel or
        // closing the dialog sends nothing either.
        if (answer == JOptionPane.OK_OPTION && !field.getText().trim().equals(r.getOptions().trim())) {
            AppController.getInstance().executeTcl(command(design.getName(), r.getReportName(), field.getText()));
        }
    }
}
