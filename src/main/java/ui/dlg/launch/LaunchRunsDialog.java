/*
 * A dialog that hosts a LaunchOptionsPanel for a list of Design runs and launches them when OK is
 * pressed. In the don't-show-again mode, OK only saves the options and closes. Otherwise, a lone
 * active run (or the active run together with the active implementation run) goes to the
 * RUN_IMPLEMENTATION command handler. Any other selection is first checked for out-of-date parent
 * runs. The user's answer may put those parents in front of the list, which is then passed to the
 * design manager's launchRuns.
 */
package ui.dlg.launch;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;

import ui.data.Design;
import ui.data.design.DesignFileSetManager;
import ui.dialog.BaseDialog;
import ui.dialog.DialogButtons;
import ui.dialog.DontShowThisDialog;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.resource.PAResourceItoN;
import ui.views.command.ViewCommandHandler;
import ui.views.container.ViewContainer;
import ui.views.ViewContext;

public class LaunchRunsDialog extends BaseDialog
{
	private static final    String      DIALOG_TITLE = "Launch Runs";
	
	/**
	 * The runs to launch; addDependentRuns may replace this list with a longer one that begins
	 * with the parent runs.
	 */
	private ArrayList<Design> runs;
    private LaunchOptionsPanel launchPanel;
    private ViewContext workspace;
    /**
     * When true, the command-handler shortcut in launchSelected is skipped and the flag is also
     * passed on to launchRuns.
     */
    private boolean skipChecks;
    private boolean allowDontShowAgain = false;
	
    /**
     * This form leaves skipChecks and allowDontShowAgain false.
     */
    public LaunchRunsDialog( ViewContext workspace, ArrayList<Design> runs )
	{
		super( workspace.getFrame(), DIALOG_TITLE );

		this.runs = runs;
		this.workspace = workspace;
		
		// workspace and allowDontShowAgain, which createContent reads, are assigned before init()
		// is called.
		init();
	}
    
    /**
     * @param workspace
     * @param design
     * @param skipChecks
     */
    public LaunchRunsDialog(ViewContext workspace,
            Design design, boolean skipChecks )
    {
        this(workspace, design, skipChecks, false);
    }
    
    /**
     * @param workspace
     * @param design
     * @param skipChecks
     * @param allowDontShowAgain
     */
    public LaunchRunsDialog(ViewContext workspace,
            Design design, boolean skipChecks, boolean allowDontShowAgain )
    {
        super( workspace.getFrame(), DIALOG_TITLE );

        this.allowDontShowAgain = allowDontShowAgain;
        // The single design is wrapped in a mutable ArrayList to match the field type that
        // addDependentRuns later rebuilds.
        runs = new ArrayList<>( Arrays.asList( new Design[]{ design } ) );
        this.workspace = workspace;
        this.skipChecks = skipChecks;
        
        init();
    }
	
    @Override
    protected String getDescription()
    {
        return "Launch the selected synthesis or implementation runs.";
    }
    
	@Override
    protected Component createContent()
	{
        // Runs are neither deferrable nor treated as multiple runs here, so the panel uses the
        // single-run preference keys.
        launchPanel = new LaunchOptionsPanel( this, workspace, false, false, allowDontShowAgain );

        return launchPanel;
	}
    
	@Override
    public void onOk()
	{
		// Options are saved before either branch, so a cancelled stale-parent prompt later on
		// still keeps the saved choices.
		launchPanel.saveOptions();
        
        // In don't-show-again mode the dialog only commits and closes with the OK flags set; no
        // run is launched from here.
        if ( allowDontShowAgain )
        {
            commitChanges();
            cleanup();
            okSelected = true;
            finished = true;
            cancelled = false;
        }
        else
            launchSelected();
	}
    
	@Override
    public void onCancel()
	{
	    // Cancelling saves nothing, because saveOptions is called only from onOk.
	    super.onCancel();

		cleanup();
	}
	
	/***************************************************************************
	 * We need to verify if a user wants to launch out in the wrong order
	 * 
	 * @return -1 if no selected run is out-of-date.<br>
     * 0 if the out-of-date parent runs should be launched as well.<br>
     * 1 if only the selected runs should be launched.<br>
     * 2 if the user cancelled.<br>
	 */
	private int confirmStaleParents()
	{
	    // Only the first run that is out of date or has stale parents is examined; the loop stops
	    // there and the prompt is based on that run alone.
	    boolean foundStalePart = false;
	    Design staleRun = null;
	    ArrayList staleParents = new ArrayList();
	    
	    for ( Design dsg : runs )
	    {
            if ( dsg.isOutOfDate() || dsg.hasStaleParents() )
            {
                foundStalePart = true;
                staleRun = dsg;
                if ( staleRun.getParentGroup() != null )
                    staleParents.addAll( staleRun.getParentGroup().getStaleRuns() );
                break;
            }
        }
	    
        // When the confirmation is switched off, the remembered answer decides; for example,
        // RERUN_OUT_OF_DATE_PARENT_RUNS set to false gives 1, and it defaults to true, which gives
        // 0.
        if ( foundStalePart )
        {
	       // Check the settings to see if the user should be asked
	       if ( !AppSettings.getInstance().getBoolean( 
	    		   "CONFIRM_RERUN_STALE_PARENT_RUNS", true ) )
	       {
	           return AppSettings.getInstance().getBoolean(
	                   "RERUN_OUT_OF_DATE_PARENT_RUNS", true ) ? 0 : 1;
	       }
    
    		String msg;
    		DontShowThisDialog dialog;
    
    		// Implementation runs get a message naming their stale parent: a generic module-run
    		// message when there are several parents, and for one parent either a synthesis
    		// message or that parent's name.
    		if ( staleRun.isImplementation() ) // Launching out-of-date implementation run
    		{
    			if ( staleParents.size() > 1 )
    			{
    			    dialog = new DontShowThisDialog( workspace.getFrame(), 
                        JOptionPane.QUESTION_MESSAGE,
                        "Out-of-Context module run(s) is/are out-of-date. OK to "
                            + "launch Out-of-Context module run(s) first? Implementation "
                            + "will automatically start when OOC module run(s) "
                            + "complete(s).",
                        "CONFIRM_RERUN_STALE_PARENT_RUNS", 
                        DIALOG_TITLE, false, DialogButtons.Option.YES_NO_CANCEL_OPTION ,
                        PAResourceItoN.LaunchRunsDialog_OUT_OF_CONTEXT_MODULE_RUN );
    			}
    			else
    			{
                    // An empty stale-parent list also produces the synthesis wording, so get(0) is
                    // reached only when at least one parent exists.
                    if ( staleParents.size() == 0 || ( ( Design )staleParents.get( 0 ) ).isSynthesis() )
                    {
                        msg = "Synthesis is out-of-date. OK to launch synthesis first? "
                            + "Implementation will automatically start when synthesis completes.";
                    }
                    else
                    {
                        String runName = ( ( Design )staleParents.get( 0 ) ).getName();
                        msg = runName + " is out-of-date. OK to launch " + runName + ""
                            + " first? Implementation will automatically start when " + runName + ""
                            + " run completes.";
                    }
                    dialog = new DontShowThisDialog( workspace.getFrame(),
                        JOptionPane.QUESTION_MESSAGE, msg, 
                        "CONFIRM_RERUN_SYNTHESIS", DIALOG_TITLE,
                        false, DialogButtons.Option.YES_NO_CANCEL_OPTION,
                        PAResourceItoN.LaunchRunsDialog_SYNTHESIS_OUT_OF_DATE_OK_TO_LAUNCH );
    			}
    
    		}
    		else  // Just checking an out-of-context run not the implementation run
    		{
                msg = "Out-of-Context module run(s) is/are out-of-date. OK to "
                    + "launch Out-of-Context module run(s) first? Synthesis "
                    + "will automatically start when OOC module run(s) "
                    + "complete(s).";
    
                dialog = new DontShowThisDialog( workspace.getFrame(),
                    JOptionPane.QUESTION_MESSAGE, msg, 
                    "CONFIRM_RERUN_STALE_PARENT_RUNS", DIALOG_TITLE,
                    false, DialogButtons.Option.YES_NO_CANCEL_OPTION ,
                    PAResourceItoN.LaunchRunsDialog_OUT_OF_CONTEXT_MODULE_RUNS_ARE );
    		}
    
            // After the prompt, cancel gives 2; otherwise the Yes answer is stored as the
            // remembered choice, and Yes or OK gives 0 while No gives 1.
            dialog.showPrompt();
    
            if ( dialog.isCancelled() )
            {
                return 2;
            }
    
            boolean response = dialog.isYesSelected();
    
            AppSettings.getInstance().setBoolean( "RERUN_OUT_OF_DATE_PARENT_RUNS", response );
    
            if ( response || dialog.isOkSelected() )
                return 0;       // Launch the out-of-date parent runs as well
            else
                return 1;       // Launch only the selected runs
    	}
	    else    // No out-of-date run was found
	    {
    		return -1;
	    }
	    
	}
    
    private void addDependentRuns()
    {
        // Collects the parent runs of every selected run first and then the selected runs,
        // skipping duplicates; for example, [impl_1] whose parent is synth_1 becomes [synth_1,
        // impl_1].
        ArrayList<Design> newRuns = new ArrayList<>();
        DesignFileSetManager designs = workspace.getProject().getDesignManager();
        
        // Check if there are any parent runs. If so, make sure that
        // The list has them in it as well
        for ( Design run : runs )
        { 
            for ( Design pRun : designs.collectParentRuns(
                    null, run.getFlow(), run.getParentGroup() ) )
            {
                if ( !newRuns.contains( pRun ) )
                    newRuns.add( pRun );
            }
        }
        
        for ( Design oRun : runs )
        {
            if ( !newRuns.contains( oRun ) )
                newRuns.add( oRun );
        }
        
        runs = newRuns;
    }
    
	@Override
    public void cleanup()
	{
	    super.cleanup();
	}
	
	private void launchSelected()
	{
	    // The base OK handling runs before any launch decision, including the path where a
	    // cancelled prompt returns early.
	    super.onOk();

	    ViewContainer viewContainer = workspace.getViewContainer();
        Design curRun = workspace.getProject().getActiveRun();
        Design curImpl = workspace.getProject().getActiveImplRun();

        // haveImpl means the project's active run is in the list, and haveSynth means its active
        // implementation run is too.
        boolean haveImpl = runs.contains( curRun );
        boolean haveSynth = ( curImpl != null ) && ( runs.contains( curImpl ) );

        // The shortcut applies only without skipChecks, when the list is just the active run or
        // exactly those two active runs, and when the project uses no out-of-context modules or
        // the active run has no module runs.
        if ( !skipChecks
                && ( ( runs.size() == 1 && haveImpl )
                || ( ( runs.size() == 2 ) && haveImpl && haveSynth ) )
                && ( !workspace.getProject().usesOutOfContextModules() || !haveImpl
                    || curRun.getModuleRuns( workspace.getProject() ).size() <= 0 ) )
        {
            ViewCommandHandler viewHandler = ( ViewCommandHandler )workspace.getHandler( 
                    GuiCommand.RUN_IMPLEMENTATION );
            
            // The command is forced so that the handler runs the active run without its own
            // checks.
            viewHandler.setForced( true );
            viewHandler.execute();
        }
        else
        {
            int choice = confirmStaleParents();

            // Choice 2 means the user cancelled the prompt, so nothing is launched and the cleanup
            // at the end is skipped.
            if ( choice == 2 )
            {
                return;
            }

            // Only choice 0 adds the parent runs; choices 1 and -1 launch the list exactly as
            // given.
            if ( choice == 0 )
                this.addDependentRuns();
            
            viewContainer.getActiveProject().getDesignManager().launchRuns( 
                    viewContainer.getMainWindow(), 
                    this, runs, "Run", 
                    skipChecks, "", true, true, 
                    false, true, false, false, null );
        }

        this.cleanup();
	}
}
