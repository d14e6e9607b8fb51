/*
 * Builds the menu items of the design-runs tables for a selection of runs, each item wrapping a
 * RunAction whose enabled state is computed once, when the item is built, from the selected runs.
 * The constructor merges the runs of selected experiment nodes into the run list, skipping names
 * already there. Most actions then build a Tcl command from the run names and pass it to run(),
 * which shows the engine's result in an error dialog when execution fails. Items for one run use
 * single(), which is null unless exactly one run is selected. The copied run settings live in a
 * static field, so Copy Run Settings in one menu feeds Paste Run Settings in a later one.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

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
import ui.utils.CommandArgs;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * The popup menu items of the design-runs tables for the selected runs: launch, reset, open, create,
 * copy, delete, properties, make active, log, reports and export. Each item runs the engine's run
 * commands on the selection and is enabled only when the selection allows it (for example, no
 * selected run may be running for a launch, and Open needs one finished run).
 */
public class RunMenuBuilder {

    /**
     * May be null; parent() and handler() then give null, so dialogs have no parent and items that
     * need a handler stay disabled.
     */
    private final ViewContext context;
    private final Project project;
    /**
     * The list every action reads: a private copy of the given runs plus the runs of the selected
     * nodes.
     */
    private final List<Design> runs;
    private final List<ExperimentNode> nodes;

    public RunMenuBuilder(ViewContext context, List<Design> runs) {
        // With no nodes, the run list is just a copy of the given runs.
        this(context, new ArrayList<ExperimentNode>(), runs);
    }

    /** For a selection that also holds experiment nodes: the runs of the nodes count as selected too. */
    public RunMenuBuilder(ViewContext context, List<ExperimentNode> nodes, List<Design> runs) {
        this.context = context;
        // Without a project, launch() falls back to plain Tcl and the items that check project
        // (create, copy, rename) stay disabled.
        this.project = context == null ? null : context.getProject();
        this.nodes = nodes == null ? new ArrayList<ExperimentNode>() : new ArrayList<ExperimentNode>(nodes);
        // Copied so that later changes to the caller's list do not change what the items act on; a
        // null list counts as empty.
        this.runs = new ArrayList<Design>(runs == null ? new ArrayList<Design>() : runs);
        // A node's run is added only when no run of that name is already there; e.g. runs
        // [synth_1] with nodes of synth_1 and impl_1 give [synth_1, impl_1].
        for (ExperimentNode n : this.nodes) {
            if (n.getRun() != null && !containsRun(n.getRun())) {
                this.runs.add(n.getRun());
            }
        }
        RunTableCommands.ensureRegistered();
    }

    private boolean containsRun(Design run) {
        for (Design d : runs) {
            // Runs are matched by name, not identity, so two Design objects for the same run count
            // once.
            if (d.getName().equals(run.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The runs the items act on. */
    public List<Design> getRuns() {
        // A copy, so callers cannot change the runs the items act on.
        return new ArrayList<Design>(runs);
    }

    private String names() {
        List<String> out = new ArrayList<String>();
        for (Design d : runs) {
            out.add(d.getName());
        }
        // Names joined by single spaces, the form the Tcl commands take; e.g. "synth_1 impl_1". No
        // runs give "".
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
        // A run without an engine object reads as unset too, so its STATUS is "" and the reset
        // items treat it as not started.
        return o == null ? "" : o.getString(key, "");
    }

    private Design single() {
        // Null for zero or several runs; every action that calls single() is enabled only when it
        // was non-null at build time, and the list never changes afterwards.
        return runs.size() == 1 ? runs.get(0) : null;
    }

    private java.awt.Component parent() {
        return context == null ? null : context.getParentComponent();
    }

    /** Runs a Tcl command; a failure is shown to the user. Returns whether it succeeded. */
    private boolean run(String tcl, String title) {
        AppController ac = AppController.getInstance();
        // A result of 0 means success; any other code puts the engine's result text in an error
        // dialog titled after the item.
        if (ac.execute(tcl) == 0) {
            return true;
        }
        Dialogs.showMessage(parent(), ac.getResult(), title, JOptionPane.ERROR_MESSAGE);
        return false;
    }

    private static JMenuItem item(Action action) {
        // The item is built from the action, so it is enabled exactly when the action is.
        return new ResourceMenuItem(action, null);
    }

    private abstract static class RunAction extends AbstractAction {
        RunAction(String name, boolean enabled) {
            super(name);
            // Set once here; nothing in this class updates it later, so a menu reflects the
            // selection as it was when the menu was built.
            setEnabled(enabled);
        }
    }

    // ---- launching and resetting ----

    public JMenuItem getLaunchRunsItem() {
        // Needs at least one run, none of them running.
        return item(new RunAction("Launch Runs...", !runs.isEmpty() && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                launch();
            }
        });
    }

    /** Launches the runs with the saved launch options (jobs, scripts only, hosts). */
    public boolean launch() {
        // With a project's file-set manager, the runs go through it with the saved options;
        // runs.size() > 1 chooses the multi-run behaviour, including whether the runs are opened
        // after.
        if (project != null && project.getFileSetManager() != null) {
            return project.getFileSetManager().launchRuns(null, parent(), runs, "Launch Runs", false, "", true, true,
                    runs.size() > 1, ClusterConfigs.shouldOpenRuns(runs.size() > 1), false, false, null);
        }
        // Without one, plain launch_runs with the saved job count; e.g. two runs give "launch_runs
        // synth_1 impl_1 -jobs N" with N from ClusterConfigs.
        return run("launch_runs " + names() + " -jobs " + ClusterConfigs.getJobCount(runs.size() > 1), "Launch Runs");
    }

    public JMenuItem getResetRunsItem() {
        // Starts false for an empty selection so the item is disabled.
        boolean started = !runs.isEmpty();
        for (Design d : runs) {
            // Stays true only while every run has a STATUS that is not empty and does not contain
            // "not started", case ignored; e.g. one run with "Not started" disables the item.
            started &= !prop(d, "STATUS").isEmpty() && !prop(d, "STATUS").toLowerCase().contains("not started");
        }
        return item(new RunAction("Reset Runs", started && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                int answer = Dialogs.showConfirmDialog(parent(), "Reset run(s) " + names() + "? Their results are deleted.",
                        "Reset Runs", JOptionPane.YES_NO_OPTION);
                // Only an explicit Yes resets; No or closing the dialog leaves the runs as they
                // are.
                if (answer == JOptionPane.YES_OPTION) {
                    run("reset_runs " + names(), "Reset Runs");
                }
            }
        });
    }

    // ---- opening ----

    private Action openAction() {
        Design d = single();
        // Needs exactly one run that the Run wrapper reports as done.
        return new RunAction("Open Run", d != null && new Run(d).isDone()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // single() is read again at action time; it gives the same run, since the run list
                // does not change.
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
        // A disabled action is skipped, so a double click on an unfinished run or on several runs
        // does nothing.
        if (a.isEnabled()) {
            a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "open"));
        }
    }

    // ---- creating, copying and deleting ----

    /** A run name not used yet: base_1, base_2... */
    private String freeName(String base) {
        // Counts up from 1 until a name is free; e.g. with synth_1 and synth_2 taken it gives
        // synth_3. There is no upper bound: the loop ends only when a free name is found.
        for (int i = 1;; i++) {
            String name = base + "_" + i;
            if (ExperimentColumns.getInstance().isNameAvailable(project, name)) {
                return name;
            }
        }
    }

    private String flowOf(Design d) {
        String flow = d.getFlow();
        // An empty flow falls back to the kind of run, "synthesis" or "implementation".
        return flow.isEmpty() ? (d.isSynthesis() ? "synthesis" : "implementation") : flow;
    }

    /** Asks for a run name; null when cancelled. A taken name is refused with a message. */
    private String askName(String title, String suggestion) {
        String name = Dialogs.showInputDialog(parent(), "Run name:", null, title, JOptionPane.QUESTION_MESSAGE);
        if (name == null) {
            return null;
        }
        // A blank answer takes the suggestion, so confirming an empty field creates, e.g., impl_2.
        name = name.trim().isEmpty() ? suggestion : name.trim();
        // Typed and suggested names are both checked; a taken name shows a message and returns
        // null, just as a cancel does.
        if (!ExperimentColumns.getInstance().isNameAvailable(project, name)) {
            Dialogs.showMessage(parent(), "A run named '" + name + "' already exists.", title, JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return name;
    }

    public JMenuItem getCreateRunsItem() {
        Design d = single();
        // Needs one source run and a project, which the name checks use.
        return item(new RunAction("Create Runs...", d != null && project != null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                Design from = single();
                String flow = flowOf(from);
                String name = askName("Create Runs", freeName(from.isSynthesis() ? "synth" : "impl"));
                if (name != null) {
                    // A run of the same kind; an implementation run starts from the same synthesis run.
                    String parentRun = prop(from, "PARENT");
                    // The name goes through CommandArgs.quote and the flow in braces; -parent_run
                    // is added only when the source run has a PARENT.
                    run("create_run " + CommandArgs.quote(name) + " -flow {" + flow + "}" + (parentRun.isEmpty() ? "" : " -parent_run " + parentRun),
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
                // The suggestion is based on the source run's name; e.g. copying impl_1 suggests
                // impl_1_copy_1.
                String name = askName("Copy Run", freeName(from.getName() + "_copy"));
                if (name == null) {
                    return;
                }
                String parentRun = prop(from, "PARENT");
                String strategy = prop(from, "STRATEGY");
                // Unlike Create Runs, the copy also carries the source run's STRATEGY when one is
                // set.
                run("create_run " + CommandArgs.quote(name) + " -flow {" + flowOf(from) + "}" + (parentRun.isEmpty() ? "" : " -parent_run " + parentRun)
                        + (strategy.isEmpty() ? "" : " -strategy {" + strategy + "}"), "Copy Run");
            }
        });
    }

    public JMenuItem getDeleteRunItem() {
        return item(new RunAction("Delete", !runs.isEmpty() && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The prompt warns that runs started from the deleted ones go too; only Yes runs
                // delete_runs.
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
        // Compared by name; without a project isActive is false, so the item is enabled for any
        // single run.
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
        // A run without a directory gives null, which keeps Show Log disabled.
        return dir.isEmpty() ? null : new File(dir, "runme.log");
    }

    public JMenuItem getShowLogItem() {
        Design d = single();
        File log = d == null ? null : logOf(d);
        // The log file must exist when the menu is built.
        return item(new RunAction("Show Log", log != null && log.isFile()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                AppContext.openFile(logOf(single()));
            }
        });
    }

    public JMenuItem getGenerateReportsItem() {
        // Enabled only when the engine lists generate_reports among its commands.
        boolean engineCan = engine.Engine.commandNames().contains("generate_reports");
        return item(new RunAction("Generate Reports", engineCan && !runs.isEmpty() && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // All selected names sit in one brace-quoted list for get_runs.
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
        // Needs one run and a handler found at build time; the action looks the handler up again
        // when chosen.
        return item(new RunAction("Run Properties...", single() != null && h != null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selects the run first, so the Properties window shows it.
                context.getSelectionManager().select(single(), null);
                handler(GuiCommand.PROPERTIES_WINDOW).execute();
            }
        });
    }

    /** Export Hardware of the selected implementation run's project. */
    public JMenuItem getExportItem() {
        Design d = single();
        CommandHandler h = handler(GuiCommand.EXPORT_HARDWARE);
        // Needs one implementation run and a handler that can execute when the menu is built.
        return item(new RunAction("Export Hardware...", d != null && d.isImplementation() && h != null && h.canExecute()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                handler(GuiCommand.EXPORT_HARDWARE).execute();
            }
        });
    }

    // ---- the items of the run table with the full run menu ----

    /** The strategy and flow kind that Copy Run Settings keeps for Paste Run Settings (null: none copied). */
    private static String[] copiedSettings;

    /** What the table's double click runs: Open Run. */
    public Action getDefaultAction() {
        return getDoubleClickAction();
    }

    public void performDefaultAction() {
        performDoubleClickAction();
    }

    public JMenuItem getOpenItem() {
        return getOpenRunItem();
    }

    public JMenuItem getRunItem() {
        return getLaunchRunsItem();
    }

    public JMenuItem getCopyItem() {
        Design d = single();
        return item(new RunAction("Copy Run Settings", d != null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                Design from = single();
                // Keeps the run's kind, not its flow, since paste compares kinds.
                copiedSettings = new String[] { prop(from, "STRATEGY"), from.isSynthesis() ? "synthesis" : "implementation" };
            }
        });
    }

    /** Gives the selected runs the copied strategy; only runs of the copied run's kind take it. */
    public JMenuItem getPasteItem() {
        // Stays disabled until a Copy Run Settings has run.
        return item(new RunAction("Paste Run Settings", copiedSettings != null && !runs.isEmpty() && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // First pass checks every run before any property is set, so a mixed selection
                // changes nothing; e.g. settings copied from synthesis with synth_2 and impl_1
                // selected are refused at impl_1.
                for (Design d : runs) {
                    if (!(d.isSynthesis() ? "synthesis" : "implementation").equals(copiedSettings[1])) {
                        Dialogs.showMessage(parent(), "The copied settings are of a " + copiedSettings[1] + " run; '"
                                + d.getName() + "' is not one.", "Paste Run Settings", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
                // Second pass stops at the first failing command; runs before it keep the new
                // strategy.
                for (Design d : runs) {
                    if (!run("set_property STRATEGY {" + copiedSettings[0] + "} [get_runs " + d.getName() + "]", "Paste Run Settings")) {
                        return;
                    }
                }
            }
        });
    }

    /** Asks for a strategy and gives it to the selected runs. */
    public JMenuItem getEditItem() {
        return item(new RunAction("Change Run Strategy...", !runs.isEmpty() && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The first run's current strategy is offered as the starting value.
                Object s = Dialogs.showInputDialog(parent(), "Strategy:", null, "Change Run Strategy",
                        JOptionPane.QUESTION_MESSAGE, null, null, prop(runs.get(0), "STRATEGY"));
                // Cancel or a blank answer leaves every run as it is.
                if (s == null || s.toString().trim().isEmpty()) {
                    return;
                }
                for (Design d : runs) {
                    if (!run("set_property STRATEGY {" + s.toString().trim() + "} [get_runs " + d.getName() + "]", "Change Run Strategy")) {
                        return;
                    }
                }
            }
        });
    }

    /** Resets the started runs and launches them again. */
    public JMenuItem getRerunItem() {
        // The same started rule as Reset Runs.
        boolean started = !runs.isEmpty();
        for (Design d : runs) {
            started &= !prop(d, "STATUS").isEmpty() && !prop(d, "STATUS").toLowerCase().contains("not started");
        }
        return item(new RunAction("Reset and Relaunch", started && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Relaunches only when the reset succeeded; launch() uses the same run list.
                if (run("reset_runs " + names(), "Reset and Relaunch")) {
                    launch();
                }
            }
        });
    }

    /**
     * Names of the runs passing the test, space-joined; "" when none pass.
     */
    private String namesWhere(java.util.function.Predicate<Design> test) {
        List<String> out = new ArrayList<String>();
        for (Design d : runs) {
            if (test.test(d)) {
                out.add(d.getName());
            }
        }
        return String.join(" ", out);
    }

    /** Stops the running runs (their results are reset). */
    public JMenuItem getStopItem() {
        return item(new RunAction("Stop Run", anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the running runs are stopped, listed at action time; stopping is done with
                // reset_runs.
                String running = namesWhere(Design::isRunning);
                int answer = Dialogs.showConfirmDialog(parent(), "Stop run(s) " + running + "?", "Stop Run",
                        JOptionPane.YES_NO_OPTION);
                if (answer == JOptionPane.YES_OPTION) {
                    run("reset_runs " + running, "Stop Run");
                }
            }
        });
    }

    /** Takes the queued runs (launched, not started yet) out of the queue. */
    public JMenuItem getCancelItem() {
        // A run counts as queued when its STATUS contains "queued", case ignored.
        java.util.function.Predicate<Design> queued = d -> prop(d, "STATUS").toLowerCase().contains("queued");
        // Enabled when at least one selected run is queued.
        return item(new RunAction("Cancel Queued Runs", !namesWhere(queued).isEmpty()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                run("reset_runs " + namesWhere(queued), "Cancel Queued Runs");
            }
        });
    }

    /** A run command that only some engines have: enabled when the engine has it. */
    private JMenuItem engineItem(String text, String command, boolean enabled) {
        // Checked once at build time, like the generate_reports item.
        boolean engineCan = engine.Engine.commandNames().contains(command);
        return item(new RunAction(text, engineCan && enabled) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The same command is applied to all selected names, titled by the item's text on
                // failure.
                run(command + " " + names(), text);
            }
        });
    }

    public JMenuItem getPauseItem() {
        return engineItem("Pause Runs", "pause_runs", anyRunning());
    }

    public JMenuItem getResumeItem() {
        return engineItem("Resume Runs", "resume_runs", !runs.isEmpty() && !anyRunning());
    }

    /** The engine properties of one run, for developers. */
    public JMenuItem getDebugItem(Design debugRun) {
        // Acts on the given run, not the selection; needs its engine object.
        return item(new RunAction("Show Run Properties (Debug)", debugRun != null && debugRun.getEngineObject() != null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                StringBuilder b = new StringBuilder();
                // A TreeMap copy sorts the properties by key for the dialog.
                for (java.util.Map.Entry<String, Object> p : new java.util.TreeMap<String, Object>(
                        debugRun.getEngineObject().properties).entrySet()) {
                    b.append(p.getKey()).append(" = ").append(p.getValue()).append('\n');
                }
                Dialogs.showMessage(parent(), b.toString(), "Run " + debugRun.getName(), JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

    public JMenuItem getReportItem() {
        return getGenerateReportsItem();
    }

    /** Writes the name, status, progress and strategy of each selected run to the Tcl console. */
    public JMenuItem getPrintItem() {
        return item(new RunAction("Print Run Summary", !runs.isEmpty()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                for (Design d : runs) {
                    String line = d.getName() + ": " + prop(d, "STATUS") + " " + prop(d, "PROGRESS") + " strategy "
                            + prop(d, "STRATEGY");
                    // Braces become parentheses so the line stays one brace-quoted Tcl word; e.g.
                    // "a {b}" prints as "a (b)". A failing puts shows a dialog and the loop goes
                    // on to the next run.
                    run("puts {" + line.replace("{", "(").replace("}", ")") + "}", "Print Run Summary");
                }
            }
        });
    }

    /** The archive of a run: its directory zipped next to it. */
    private static File archiveOf(Design d) {
        String dir = d.getDirectory();
        // The archive sits next to the directory; e.g. /p/impl_1 gives /p/impl_1.zip.
        return dir.isEmpty() ? null : new File(dir + ".zip");
    }

    /** Zips the run's directory into DIRECTORY.zip. */
    public JMenuItem getArchiveItem() {
        Design d = single();
        // The run directory must exist as a directory when the menu is built.
        boolean hasDir = d != null && !d.getDirectory().isEmpty() && new File(d.getDirectory()).isDirectory();
        return item(new RunAction("Archive Run", hasDir && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                Design r = single();
                try {
                    // Any I/O failure is shown in a dialog instead of being thrown to the menu.
                    RunArchives.zip(new File(r.getDirectory()), archiveOf(r));
                } catch (java.io.IOException ex) {
                    Dialogs.showMessage(parent(), "Could not archive run " + r.getName() + ": " + ex.getMessage(),
                            "Archive Run", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
    }

    /** Unzips DIRECTORY.zip into the run's directory again. */
    public JMenuItem getRestoreItem() {
        Design d = single();
        File zip = d == null ? null : archiveOf(d);
        // Enabled only when the archive file exists at build time.
        return item(new RunAction("Restore Run", zip != null && zip.isFile() && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                Design r = single();
                try {
                    // Files from the archive replace existing files of the same name; files not in
                    // the archive stay.
                    RunArchives.unzip(archiveOf(r), new File(r.getDirectory()));
                } catch (java.io.IOException ex) {
                    Dialogs.showMessage(parent(), "Could not restore run " + r.getName() + ": " + ex.getMessage(),
                            "Restore Run", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
    }

    /** Deletes the results of the runs (as Reset Runs). */
    public JMenuItem getCleanItem() {
        return getResetRunsItem();
    }

    /** Marks out-of-date runs as up to date again. */
    public JMenuItem getUpgradeItem() {
        // Enabled when at least one selected run is stale.
        return item(new RunAction("Force Up-to-Date", !namesWhere(Design::isStale).isEmpty() && !anyRunning()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                for (Design d : runs) {
                    // Only the stale runs get NEEDS_REFRESH 0; the loop stops at the first failing
                    // command.
                    if (d.isStale() && !run("set_property NEEDS_REFRESH 0 [get_runs " + d.getName() + "]", "Force Up-to-Date")) {
                        return;
                    }
                }
            }
        });
    }

    /** Selects the module run and shows the hierarchy. */
    public JMenuItem getShowModuleItem() {
        CommandHandler h = handler(GuiCommand.SHOW_HIERARCHY);
        return item(new RunAction("Show Module Hierarchy", single() != null && h != null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                context.getSelectionManager().select(single(), null);
                handler(GuiCommand.SHOW_HIERARCHY).execute();
            }
        });
    }

    public JMenuItem getRenameItem() {
        Design d = single();
        return item(new RunAction("Rename Run...", d != null && !anyRunning() && project != null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                String name = askName("Rename Run", single().getName());
                // A name equal to the current one does nothing.
                if (name != null && !name.equals(single().getName())) {
                    run("set_property NAME " + CommandArgs.quote(name) + " [get_runs " + single().getName() + "]", "Rename Run");
                }
            }
        });
    }

    public JMenuItem getDeleteItem() {
        return getDeleteRunItem();
    }

    /** The tree table the popup menu of an action was opened on (null when there is none). */
    private static java.awt.Component invokerOf(ActionEvent e) {
        Object src = e.getSource();
        // Walks up from the chosen item to the popup holding it, then takes the popup's invoker.
        JPopupMenu popup = src instanceof java.awt.Component
                ? (JPopupMenu) SwingUtilities.getAncestorOfClass(JPopupMenu.class, (java.awt.Component) src) : null;
        return popup == null ? null : popup.getInvoker();
    }

    private static ui.dlg.common.table.ExpandableTreeTable tableOf(ActionEvent e) {
        java.awt.Component c = invokerOf(e);
        // The invoker itself when it is a tree table, else the tree table around it; null when
        // there is neither.
        return c == null ? null : c instanceof ui.dlg.common.table.ExpandableTreeTable ? (ui.dlg.common.table.ExpandableTreeTable) c
                : (ui.dlg.common.table.ExpandableTreeTable) SwingUtilities.getAncestorOfClass(ui.dlg.common.table.ExpandableTreeTable.class, c);
    }

    public JMenuItem getExpandItem() {
        // Always enabled; it does nothing when the popup was not opened from a tree table.
        return item(new RunAction("Expand All", true) {
            @Override
            public void actionPerformed(ActionEvent e) {
                ui.dlg.common.table.ExpandableTreeTable t = tableOf(e);
                if (t != null) {
                    t.expandAll();
                }
            }
        });
    }

    public JMenuItem getCollapseItem() {
        return item(new RunAction("Collapse All", true) {
            @Override
            public void actionPerformed(ActionEvent e) {
                ui.dlg.common.table.ExpandableTreeTable t = tableOf(e);
                if (t != null) {
                    t.collapseAll();
                }
            }
        });
    }

    /** Shows the table's rows again from its model. */
    public JMenuItem getRefreshItem() {
        return item(new RunAction("Refresh", true) {
            @Override
            public void actionPerformed(ActionEvent e) {
                ui.dlg.common.table.ExpandableTreeTable t = tableOf(e);
                if (t != null) {
                    t.refreshTable();
                }
            }
        });
    }

    /** The elapsed time of each selected run. */
    public JMenuItem getProfileItem() {
        return item(new RunAction("Run Times", !runs.isEmpty()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                StringBuilder b = new StringBuilder();
                for (Design d : runs) {
                    // An empty STATS.ELAPSED is shown as "not run".
                    String elapsed = prop(d, "STATS.ELAPSED");
                    b.append(d.getName()).append(": ").append(elapsed.isEmpty() ? "not run" : elapsed).append('\n');
                }
                Dialogs.showMessage(parent(), b.toString(), "Run Times", JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

    public JMenuItem getPropertiesItem() {
        return getRunPropertiesItem();
    }

    /** The synthesis or implementation settings of the selected run's kind. */
    public JMenuItem getSettingsItem() {
        Design d = single();
        // A synthesis run asks for the synthesis settings handler; any other run, and no run at
        // all, use the implementation one, though the item is disabled without a run.
        GuiCommand command = d != null && d.isSynthesis() ? GuiCommand.SYNTH_SETTINGS : GuiCommand.IMPL_SETTINGS;
        CommandHandler h = handler(command);
        return item(new RunAction("Run Settings...", d != null && h != null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                handler(command).execute();
            }
        });
    }

    /** Zips a run directory and unzips it again (paths inside the archive are relative to the directory). */
    static final class RunArchives {
        private RunArchives() {
        }

        static void zip(File dir, File zip) throws java.io.IOException {
            java.nio.file.Path root = dir.toPath();
            // The zip output and the directory walk are closed together, also when an entry fails.
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip));
                    java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root)) {
                // Files.walk visits directories too; only regular files are written, so empty
                // directories are not kept.
                for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                    if (java.nio.file.Files.isRegularFile(f)) {
                        // Entry names are relative to the run directory with forward slashes; e.g.
                        // impl_1/reports/a.rpt becomes reports/a.rpt.
                        out.putNextEntry(new java.util.zip.ZipEntry(root.relativize(f).toString().replace(File.separatorChar, '/')));
                        java.nio.file.Files.copy(f, out);
                        out.closeEntry();
                    }
                }
            }
        }

        /** Entries that would land outside the directory are refused. */
        static void unzip(File zip, File dir) throws java.io.IOException {
            // Made absolute and normalized so the startsWith check compares paths of the same
            // form.
            java.nio.file.Path root = dir.toPath().toAbsolutePath().normalize();
            try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zip))) {
                for (java.util.zip.ZipEntry entry; (entry = in.getNextEntry()) != null;) {
                    // Normalizing resolves ".." parts; e.g. an entry "../x" lands outside root and
                    // stops the restore, with files written before it kept.
                    java.nio.file.Path target = root.resolve(entry.getName()).normalize();
                    if (!target.startsWith(root)) {
                        throw new java.io.IOException("Entry outside the run directory: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        java.nio.file.Files.createDirectories(target);
                    } else {
                        // Parent directories are created because an archive need not hold
                        // directory entries; zip() writes none.
                        java.nio.file.Files.createDirectories(target.getParent());
                        // Copies only the current entry's bytes from the stream, overwriting any
                        // existing file.
                        java.nio.file.Files.copy(in, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
