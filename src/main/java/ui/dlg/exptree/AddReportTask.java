/*
 * Asks for a run step, a report type and a report name, then issues the create_report_config Tcl
 * command as a background task. The constructor picks the run: the owner run of the given design,
 * or else the first listed design that has at least one step. It also presets the step from the
 * given design or from a selected report. show builds a form whose step list comes from steps()
 * and keeps the suggested name in step with the step and type boxes. The command is sent only
 * after OK with a non-blank name.
 */
package ui.dlg.exptree;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.AppController;
import ui.data.Design;
import ui.data.SelectableObject;
import ui.data.experiment.ConfigIterator;
import ui.data.experiment.ReportHelper;
import ui.data.experiment.Run;
import ui.data.experiment.RunReport;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.views.ViewContext;

/**
 * Adds a report to a run step: asks for the step, the report type and the name, then runs
 * create_report_config -report_name N -report_type T -steps S -runs R.
 */
public class AddReportTask {

    /** The report commands a step can run. */
    static final String[] REPORT_TYPES = { "report_utilization", "report_timing_summary", "report_power", "report_drc",
            "report_methodology", "report_route_status", "report_clock_utilization", "report_control_sets", "report_io" };

    private final ViewContext context;
    private final Design design;
    private String step;

    public AddReportTask(ViewContext context, ArrayList<Design> designs, Design design, SelectableObject report) {
        this.context = context;
        Design target = ReportHelper.ownerRun(design);
        // This fallback is used only when the given design has no owner run.
        if (target == null && designs != null) {
            for (Design d : designs) {
                if (!steps(d).isEmpty()) {
                    target = d;
                    break;
                }
            }
        }
        this.design = target;
        // When the given design is not the run itself, its name is kept as the preferred step;
        // show uses it only if it is one of the run's steps.
        if (design != null && target != design) {
            step = design.getName();
        }
        // A selected report with a non-empty config name overrides that step.
        if (report instanceof RunReport && !((RunReport) report).getConfigName().isEmpty()) {
            step = ((RunReport) report).getConfigName();
        }
    }

    static List<String> steps(Design run) {
        // Step names come back in the run's config order, and a null run gives an empty list.
        List<String> out = new ArrayList<>();
        if (run != null) {
            ConfigIterator it = run.getConfigs();
            while (it.hasNext()) {
                out.add(it.nextRun().toString());
            }
        }
        return out;
    }

    /** There is a run with at least one step to add the report to. */
    public boolean canProceed() {
        // show reads the run's name without a null check, so it needs this to be true.
        return design != null && !steps(design).isEmpty();
    }

    /** Starts on the step of a selected step run. */
    public void setRun(Run run) {
        // The step changes only when the run's design names one of the steps; otherwise the
        // earlier choice stays.
        if (run != null && run.getDesign() != null && steps(design).contains(run.getDesign().getName())) {
            step = run.getDesign().getName();
        }
    }

    /** The create_report_config command for the choice. */
    static String command(String name, String type, String step, String run) {
        // Only the name is quoted. Example: name "my rpt", type report_power, step s1 and run r1
        // give create_report_config -report_name "my rpt" -report_type report_power -steps s1
        // -runs r1.
        return "create_report_config -report_name " + tclQuote(name) + " -report_type " + type + " -steps " + step + " -runs " + run;
    }

    /** The text as one Tcl word, taken literally: double-quoted only when it needs it. */
    private static String tclQuote(String s) {
        // Quoting is needed only when the text contains whitespace, a backslash, a double quote,
        // $, brackets, braces or a semicolon; a name such as r1_s1 comes back unchanged.
        if (!s.matches("(?s).*[\\s\\\\\"$\\[\\]{};].*")) {
            return s;
        }
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            // Inside double quotes, Tcl still treats backslash, double quote, $ and brackets as
            // special, so each of these gets a backslash, while braces and semicolons are literal
            // there. Example: a$b c becomes "a\$b c".
            if ("\\\"$[]".indexOf(c) >= 0) {
                b.append('\\');
            }
            b.append(c);
        }
        return b.append('"').toString();
    }

    public void show() {
        List<String> stepNames = steps(design);
        JComboBox<String> stepBox = new JComboBox<>(stepNames.toArray(new String[0]));
        // A preset step that is not in the list is ignored, which leaves the first step selected.
        if (step != null && stepNames.contains(step)) {
            stepBox.setSelectedItem(step);
        }
        JComboBox<String> typeBox = new JComboBox<>(REPORT_TYPES);
        // The starting name is run_step_type_0, for example r1_s1_report_utilization_0, because
        // the type box starts on the first type.
        JTextField nameField = new JTextField(design.getName() + "_" + stepBox.getSelectedItem() + "_" + REPORT_TYPES[0] + "_0", 30);
        // Changing the step or the type rewrites the name, which discards anything typed into it
        // before.
        typeBox.addActionListener(e -> nameField.setText(design.getName() + "_" + stepBox.getSelectedItem() + "_" + typeBox.getSelectedItem() + "_0"));
        stepBox.addActionListener(e -> nameField.setText(design.getName() + "_" + stepBox.getSelectedItem() + "_" + typeBox.getSelectedItem() + "_0"));
        JPanel form = new JPanel(new GridLayout(0, 2, 6, 4));
        form.add(new JLabel("Run:"));
        form.add(new JLabel(design.getName()));
        form.add(new JLabel("Run step:"));
        form.add(stepBox);
        form.add(new JLabel("Report type:"));
        form.add(typeBox);
        form.add(new JLabel("Report name:"));
        form.add(nameField);
        Object parent = context == null ? null : context.getParentWindow();
        // The parent window is used only when it is an AWT component; otherwise null is passed.
        int answer = JOptionPane.showConfirmDialog(parent instanceof java.awt.Component ? (java.awt.Component) parent : null, form,
                "Add Report", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        String name = nameField.getText().trim();
        // Cancel, closing the dialog, or a blank name all end here without running anything.
        if (answer != JOptionPane.OK_OPTION || name.isEmpty()) {
            return;
        }
        final String cmd = command(name, (String) typeBox.getSelectedItem(), (String) stepBox.getSelectedItem(), design.getName());
        new TaskDialog(parent, new BackgroundTask() {
            @Override
            public void run() {
                // a refused command (e.g. a name the run already has) is shown under the title
                if (AppController.getInstance().executeTcl(cmd) != 0) {
                    // Any nonzero result from executeTcl counts as failure, and the engine's
                    // result text becomes the message, under the task's title.
                    throw new ui.utils.ActionException(getTitle(), AppController.getInstance().getResult());
                }
            }

            @Override
            public String getTitle() {
                return "Add Report";
            }
        }).execute();
    }
}
