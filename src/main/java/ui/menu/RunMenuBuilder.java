package ui.menu;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import ui.AppController;
import ui.data.Design;
import ui.data.experiment.ClusterConfigs;
import ui.data.experiment.ExperimentColumns;
import ui.data.experiment.ExperimentNode;
import ui.data.experiment.Run;
import ui.dlg.exptree.RunTableCommands;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.project.Project;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * The popup menu items of the design-runs tables for the selected runs: launch, reset, open, create,
 * copy, delete, properties, make active, log, reports and export. Each item runs the engine's run
 * commands on the selection and is enabled only when the selection allows it (for example, no
 * selected run may be running for a launch, and Open needs one finished run).
 */
public class RunMenuBuilder {

    private final ViewContext context;
    private final Project project;
    private final List<Design> runs;
    private final List<ExperimentNode> nodes;

    public RunMenuBuilder(ViewContext context, List<Design> runs) {
        this(context, new ArrayList<ExperimentNode>(), runs);
    }

    /** For a selection that also holds experiment nodes: the runs of the nodes count as selected too. */
    public RunMenuBuilder(ViewContext context, List<ExperimentNode> nodes, List<Design> runs) {
        this.context = context;
        this.project = context == null ? null : context.getProject();
        this.nodes = nodes == null ? new ArrayList<ExperimentNode>() : new ArrayList<ExperimentNode>(nodes);
        this.runs = new ArrayList<Design>(runs == null ? new ArrayList<Design>() : runs);
        for (ExperimentNode n : this.nodes) {
            if (n.getRun() != null && !containsRun(n.getRun())) {
                this.runs.add(n.getRun());
            }
        }
        RunTableCommands.ensureRegistered();
    }

    private boolean containsRun(Design run) {
        for (Design d : runs) {
            if (d.getName().equals(run.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The runs the items act on. */
    public List<Design> getRuns() {
        return new ArrayList<Design>(runs);
    }

    private String names() {
        List<String> out = new ArrayList<String>();
        for (Design d : runs) {
            out.add(d.getName());
        }
        return String.join(" ", out);
    }

    private boolean anyRunning() {
        for (Design d : runs) {
            if (d.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /** A run's engine property, "" when unset. */
    private static String prop(Design d, String key) {
        engine.EngineObject o = d.getEngineObject();
        return o == null ? "" : o.getString(key, "");
    }

    private Design single() {
        return runs.size() == 1 ? runs.get(0) : null;
    }

    private java.awt.Component parent() {
        return context == null ? null : context.getParentComponent();
    }

    /** Runs a Tcl command; a failure is shown to the user. Returns whether it succeeded. */
    private boolean run(String tcl, String title) {
        AppController ac = AppController.getInstance();
        if (ac.execute(tcl) == 0) {
            return true;
        }
        Dialogs.showMessage(parent(), ac.getResult(), title, JOptionPane.ERROR_MESSAGE);
        return false;
    }

    private static JMenuItem item(Action action) {
        return new ResourceMenuItem(action, null);
    }

    private abstract static class RunAction extends AbstractAction {
        RunAction(String name, boolean enabled) {
            super(name);
            setEnabled(enabled);
        }
    }

    // ---- launching and resetting ----

    public JMenuItem getLaunchRunsItem() {
        return item(new RunAction("Launch Runs...", !runs.isEmpty() && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                launch();
            }
        });
    }

    /** Launches the runs with the saved launch options (jobs, scripts only, hosts). */
    public boolean launch() {
        if (project != null && project.getFileSetManager() != null) {
            return project.getFileSetManager().launchRuns(null, parent(), runs, "Launch Runs", false, "", true, true,
                    runs.size() > 1, ClusterConfigs.shouldOpenRuns(runs.size() > 1), false, false, null);
        }
        return run("launch_runs " + names() + " -jobs " + ClusterConfigs.getJobCount(runs.size() > 1), "Launch Runs");
    }

    public JMenuItem getResetRunsItem() {
        boolean started = !runs.isEmpty();
        for (Design d : runs) {
            started &= !prop(d, "STATUS").isEmpty() && !prop(d, "STATUS").toLowerCase().contains("not started");
        }
        return item(new RunAction("Reset Runs", started && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                int answer = Dialogs.showConfirmDialog(parent(), "Reset run(s) " + names() + "? Their results are deleted.",
                        "Reset Runs", JOptionPane.YES_NO_OPTION);
                if (answer == JOptionPane.YES_OPTION) {
                    run("reset_runs " + names(), "Reset Runs");
                }
            }
        });
    }

    // ---- opening ----

    private Action openAction() {
        Design d = single();
        return new RunAction("Open Run", d != null && new Run(d).isDone()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                run("open_run " + single().getName(), "Open Run");
            }
        };
    }

    public JMenuItem getOpenRunItem() {
        return item(openAction());
    }

    /** What a double click on a run does: open the finished run's design. */
    public Action getDoubleClickAction() {
        return openAction();
    }

    public void performDoubleClickAction() {
        Action a = getDoubleClickAction();
        if (a.isEnabled()) {
            a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "open"));
        }
    }

    // ---- creating, copying and deleting ----

    /** A run name not used yet: base_1, base_2... */
    private String freeName(String base) {
        for (int i = 1;; i++) {
            String name = base + "_" + i;
            if (ExperimentColumns.getInstance().isNameAvailable(project, name)) {
                return name;
            }
        }
    }

    private String flowOf(Design d) {
        String flow = d.getFlow();
        return flow.isEmpty() ? (d.isSynthesis() ? "synthesis" : "implementation") : flow;
    }

    /** Asks for a run name; null when cancelled. A taken name is refused with a message. */
    private String askName(String title, String suggestion) {
        String name = Dialogs.showInputDialog(parent(), "Run name:", null, title, JOptionPane.QUESTION_MESSAGE);
        if (name == null) {
            return null;
        }
        name = name.trim().isEmpty() ? suggestion : name.trim();
        if (!ExperimentColumns.getInstance().isNameAvailable(project, name)) {
            Dialogs.showMessage(parent(), "A run named '" + name + "' already exists.", title, JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return name;
    }

    public JMenuItem getCreateRunsItem() {
        Design d = single();
        return item(new RunAction("Create Runs...", d != null && project != null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                Design from = single();
                String flow = flowOf(from);
                String name = askName("Create Runs", freeName(from.isSynthesis() ? "synth" : "impl"));
                if (name != null) {
                    // A run of the same kind; an implementation run starts from the same synthesis run.
                    String parentRun = prop(from, "PARENT");
                    run("create_run " + name + " -flow {" + flow + "}" + (parentRun.isEmpty() ? "" : " -parent_run " + parentRun),
                            "Create Runs");
                }
            }
        });
    }

    public JMenuItem getCopyRunItem() {
        Design d = single();
        return item(new RunAction("Copy Run...", d != null && project != null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                Design from = single();
                String name = askName("Copy Run", freeName(from.getName() + "_copy"));
                if (name == null) {
                    return;
                }
                String parentRun = prop(from, "PARENT");
                String strategy = prop(from, "STRATEGY");
                run("create_run " + name + " -flow {" + flowOf(from) + "}" + (parentRun.isEmpty() ? "" : " -parent_run " + parentRun)
                        + (strategy.isEmpty() ? "" : " -strategy {" + strategy + "}"), "Copy Run");
            }
        });
    }

    public JMenuItem getDeleteRunItem() {
        return item(new RunAction("Delete", !runs.isEmpty() && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                int answer = Dialogs.showConfirmDialog(parent(), "Delete run(s) " + names()
                        + "? The runs started from them are deleted too.", "Delete Runs", JOptionPane.YES_NO_OPTION);
                if (answer == JOptionPane.YES_OPTION) {
                    run("delete_runs " + names(), "Delete Runs");
                }
            }
        });
    }

    // ---- run state, log, reports ----

    public JMenuItem getMakeActiveItem() {
        Design d = single();
        Design active = project == null ? null : project.getActiveRun();
        boolean isActive = d != null && active != null && active.getName().equals(d.getName());
        return item(new RunAction("Make Active", d != null && !isActive) {
            @Override
            public void actionPerformed(ActionEvent e) {
                run("current_run [get_runs " + single().getName() + "]", "Make Active");
            }
        });
    }

    /** The log of a run: runme.log in its directory. */
    private static File logOf(Design d) {
        String dir = d.getDirectory();
        return dir.isEmpty() ? null : new File(dir, "runme.log");
    }

    public JMenuItem getShowLogItem() {
        Design d = single();
        File log = d == null ? null : logOf(d);
        return item(new RunAction("Show Log", log != null && log.isFile()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                AppContext.openFile(logOf(single()));
            }
        });
    }

    public JMenuItem getGenerateReportsItem() {
        boolean engineCan = engine.Engine.commandNames().contains("generate_reports");
        return item(new RunAction("Generate Reports", engineCan && !runs.isEmpty() && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                run("generate_reports -of_objects [get_runs {" + names() + "}]", "Generate Reports");
            }
        });
    }

    private CommandHandler handler(GuiCommand command) {
        return context == null ? null : context.findHandler(command);
    }

    /** Run Properties: selects the run and shows the Properties window. */
    public JMenuItem getRunPropertiesItem() {
        CommandHandler h = handler(GuiCommand.PROPERTIES_WINDOW);
        return item(new RunAction("Run Properties...", single() != null && h != null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                context.getSelectionManager().select(single(), null);
                handler(GuiCommand.PROPERTIES_WINDOW).execute();
            }
        });
    }

    /** Export Hardware of the selected implementation run's project. */
    public JMenuItem getExportItem() {
        Design d = single();
        CommandHandler h = handler(GuiCommand.EXPORT_HARDWARE);
        return item(new RunAction("Export Hardware...", d != null && d.isImplementation() && h != null && h.canExecute()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                handler(GuiCommand.EXPORT_HARDWARE).execute();
            }
        });
    }
}
