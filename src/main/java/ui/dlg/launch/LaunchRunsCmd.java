package ui.dlg.launch;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import ui.data.Design;
import ui.data.SelectableObject;
import ui.frmwork.AppSettings;
import ui.project.Project;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.command.ViewCommandHandler;

/**
 * Flow > Run Synthesis / Run Implementation and "Launch Runs...": launches the project's runs with
 * the launch options. Launch Runs always asks for the options (Launch Runs dialog) for the selected
 * runs (else the active run). Run Synthesis/Implementation launch the active run's synthesis or
 * implementation run: the options dialog (with "don't show again") comes first unless the user
 * turned it off; a forced run (from the Launch Runs dialog) launches at once. Out-of-date runs the
 * run depends on are launched first.
 */
public class LaunchRunsCmd extends ViewCommandHandler
{
    /** Which runs the command launches. */
    public enum Kind { LAUNCH, SYNTHESIS, IMPLEMENTATION }

    private final ViewContext context;
    private final Kind kind;

    /** @param kind "LAUNCH", "SYNTHESIS" or "IMPLEMENTATION" (a Kind name) */
    public LaunchRunsCmd(ViewContext context, String kind)
    {
        super(context);
        this.context = context;
        this.kind = Kind.valueOf(kind);
    }

    @Override
    public String getHandlerName()
    {
        return "LaunchRunsCmd_" + kind;
    }

    @Override
    protected boolean checkEnabled()
    {
        return context.getProject() != null && getRun() != null;
    }

    /** The run of a synthesis or implementation command (the active run, or its synthesis parent). */
    private Design getRun()
    {
        Project project = context.getProject();
        Design active = project == null ? null : project.getActiveRun();
        if (active == null || kind != Kind.SYNTHESIS || active.isSynthesis())
            return active;
        for (Design p = active.getParentRun(); p != null; p = p.getParentRun())
            if (p.isSynthesis())
                return p;
        return null;
    }

    @Override
    protected void run()
    {
        Design run = getRun();
        if (run == null)
        {
            Dialogs.showMessageDialog(context.getFrame(), "The project has no run to launch.", "Launch Runs",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (kind == Kind.LAUNCH)
        {
            new LaunchRunsDialog(context, getSelectedRuns(run)).showDialog();
            return;
        }
        boolean forced = isForced();
        setForced(false);
        if (!forced && AppSettings.getInstance().getBoolean("SHOW_EDIT_LAUNCH_OPTIONS", true))
        {
            LaunchRunsDialog dialog = new LaunchRunsDialog(context, run, false, true);
            dialog.showDialog();
            if (!dialog.isOkSelected())
                return;
        }
        Project project = context.getProject();
        List<Design> runs = new ArrayList<>(project.getDesignManager().collectParentRuns(run, run.getFlow(), null));
        runs.add(run);
        project.getDesignManager().launchRuns(context.getMainWindow(), context.getFrame(), runs, "Run", false, "",
                true, true, false, true, false, false, null);
    }

    /** The runs selected in the window, else the given run. */
    private ArrayList<Design> getSelectedRuns(Design dflt)
    {
        ArrayList<Design> runs = new ArrayList<>();
        if (context.getSelectionManager() != null)
            for (SelectableObject o : context.getSelectionManager().getSelection())
                if (o instanceof Design)
                    runs.add((Design) o);
        if (runs.isEmpty())
            runs.add(dflt);
        return runs;
    }
}
