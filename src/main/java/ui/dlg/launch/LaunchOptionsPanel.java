/*
 * Builds the form through which the user picks how runs are launched: one radio button group
 * offering the local host (with a job count), remote hosts and LSF or cluster launch (both only
 * when the Linux flag is set), script generation only, and optionally deferring the launch. Above
 * it may sit a launch directory combo, and below it a "don't show again" check box. Selections are
 * restored from AppSettings and static ClusterConfigs fields at construction and written back only
 * when saveOptions is called, using separate keys for single-run and multiple-run launches. Each
 * radio click calls updateEnabledState so that only the controls of the chosen mode stay enabled.
 * Callers query the chosen mode through the is...Selected methods and getCoreCount.
 */
package ui.dlg.launch;

import java.awt.Dialog;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import ui.data.common.BuildInfo;
import ui.data.experiment.ClusterConfigDefaults;
import ui.data.experiment.ClusterConfigs;
import ui.dlg.clusterconfig.ClusterConfigDialog;
import ui.dlg.clusterconfig.ClusterConfigPanel;
import ui.dialog.FormPanel;
import ui.dlg.exptree.JobsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.remotehosts.RemoteHostsDialog;
import ui.dlg.settings.SettingsPage;
import ui.frmwork.AppSettings;
import ui.frmwork.cmd.StandardCommand;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.titled.TitledBorders;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.views.ViewContext;
import ui.views.settings.SettingsView;

// Panel with the options for launching runs
public class LaunchOptionsPanel 
extends FormPanel
{
    private     RadioButton localHostRadio;
    private     JobsPanel   localHostOptions;
    /**
     * Stays null unless the Linux flag is set; every use checks for null or re-tests that flag.
     */
    private     RadioButton remoteHostsRadio;
    /**
     * lsfRadio, configureLsfButton and lsfOptions stay null unless both the Linux flag and LSF
     * launch are enabled.
     */
    private     RadioButton lsfRadio;
    private     RadioButton generateScriptsRadio;
    /**
     * Created only when allowDefer is true, so it is null in the one-argument constructor and in
     * any caller passing false.
     */
    private     RadioButton doNotLaunchRadio;
    private     DialogButton configureHostsButton;
    private     DialogButton configureLsfButton;
    private     ClusterConfigPanel lsfOptions;
    /**
     * Copied from the project in the full constructor and left null by the one-argument
     * constructor; choices in the combo do not update it.
     */
    private     String      launchDirectory;
    
    private     Project     project;
    private     ViewContext workspace;
    private     Dialog    parentDialog;
    private     AppSettings   settings;
                
    /**
     * Sentinel entry of the directory combo; saveLaunchDirectory maps it to the project's default
     * launch directory rather than storing the text.
     */
    public      static      final     String  DEFAULT_LAUNCH_DIRECTORY    = "<Default Launch Directory>";
    private     static      final     String  CHOOSE_LOCATION             = "Choose Location...";
                
    private     ComboBox    launchDirectoryCombo;
    /**
     * Selects which preference keys or static ClusterConfigs fields are read and written, so
     * single and multiple launches keep separate remembered choices.
     */
    private     boolean     multipleRuns;
    private     boolean     allowDefer;
                
    private     ComboBox    extraCombo;
    
    /**
     * Null unless allowDontShowAgain was requested, which saveOptions relies on before reading it.
     */
    private     ResourceCheckBox   dontShowAgainCheck;
    private     boolean     allowDontShowAgain;
    
    /**
     * Set up the GUI
     * @param parentDialog
     */
    public LaunchOptionsPanel( Dialog parentDialog,
            ViewContext workspace,
            boolean allowDefer, boolean multipleRuns )
    {
        this( parentDialog, workspace, allowDefer, multipleRuns, false );
    }
    
    /**
     * Set up the GUI
     * 
     * @param parentDialog
     * @param workspace
     * @param allowDefer
     * @param multipleRuns
     * @param allowDontShowAgain
     */
    public LaunchOptionsPanel( Dialog parentDialog,
            ViewContext workspace,
            boolean allowDefer, boolean multipleRuns, boolean allowDontShowAgain )
    {
        super( false );
        
        this.workspace = workspace;
        // workspace must be non-null here, because its project is dereferenced straight away for
        // the launch directory.
        this.project = this.workspace.getProject();
        this.parentDialog = parentDialog;
        this.launchDirectory = project.getLaunchDir();
        this.settings = AppSettings.getInstance();
        this.allowDefer = allowDefer;
        this.multipleRuns = multipleRuns;
        this.allowDontShowAgain = allowDontShowAgain;
        
        // Rows are laid out in order: 0 holds the directory combo, 1 the options box, and with
        // allowDontShowAgain a blank spacer row 2 then the check box on row 3.
        int curRow = 0;
        this.addLaunchDirectoryRow( curRow++ );
        
        FormPanel optionsPanel = new FormPanel( false, new Insets( 3, 0, 3, 6 ) );
        optionsPanel.setBorder( SwingUtils.createTitledBorder( "Options" ) );
        
        JPanel opPanel = createOptionsPanel( optionsPanel );
        
        this.addComponent( 0, curRow++, opPanel, true );
        
        if ( this.allowDontShowAgain )
        {
            this.addBlankCellWithTextHeight( 0, curRow++ );
            
            dontShowAgainCheck = this.addCheckBox( 0, curRow, 
                    "Don't show this dialog again", false,
                    PAResourceItoN.LaunchPanel_DONT_SHOW_THIS_DIALOG_AGAIN,
                    true, true );
        }
        
        // Restoring comes before updateEnabledState so that the enabled controls match the
        // restored radio selection rather than the construction defaults.
        this.restoreSelections();
        
        this.updateEnabledState();        
    }
    
    /**
     * True only for the one-argument constructor, where no directory combo or project exists;
     * saveOptions then skips saveLaunchDirectory, which would otherwise dereference both.
     */
    private boolean hideDirectory = false;
    
    /**
     * Creates the panel without the launch directory row.
     * 
     * @param parentDialog
     */
    public LaunchOptionsPanel( Dialog parentDialog )
    {
        super( false );
        
        this.hideDirectory = true;
        
        // workspace and project stay null here, so the configure buttons' merged-settings branch
        // finds no SettingsView and does nothing.
        this.parentDialog = parentDialog;
        this.settings = AppSettings.getInstance();
        // No defer option and the single-run preference keys are used in this compact form.
        this.allowDefer = false;
        this.multipleRuns = false;
        
        FormPanel optionsPanel = new FormPanel();
        TitledBorders.apply( optionsPanel, "Launch Runs", true );
        
        JPanel opPanel = createOptionsPanel( optionsPanel );
        
        this.addComponent( 0, 0, opPanel, true );
        
        this.restoreSelections();
        
        this.updateEnabledState();        
    }
    
    /**
     * Adds the Option to specify the Launch Directory... 
     */
    private void addLaunchDirectoryRow( int curRow )
    {
        // The list order is the combo's entry order, with the default directory first and also
        // passed as the initial selection.
        final ArrayList<String>  selEntries = new ArrayList<String>( 3 )
        {{
                add( DEFAULT_LAUNCH_DIRECTORY );
                add( CHOOSE_LOCATION );
        }};
        
        // HResourceUtils.ms_tipUseCaption is a shared static assigned immediately before each
        // control in this class is built, so each assignment must stay next to the creation call
        // it describes.
        HResourceUtils.ms_tipUseCaption = "Specify the directory where the output " +
                "files and directories will be stored";
        
        launchDirectoryCombo = this.addLocationComboBox( 0, curRow, "Launch directory:", 
                PAResourceItoN.LaunchPanel_LAUNCH_DIRECTORY,
                selEntries.iterator(), DEFAULT_LAUNCH_DIRECTORY,
                parentDialog, true );
        
        getLastLabel().setDisplayedMnemonic( 'D' );
    }

    /**
     * Create the panel where 'localhost/ssh/lsf' options
     * are created.
     * 
     * @param basePanel
     * @return
     */
    private JPanel createOptionsPanel( FormPanel basePanel )
    {
        // Each launch mode takes one row: column 0 holds the radio button, column 1 its settings
        // control, and column 2 a blank filler cell.
        int     row = 0;

        // The group keeps at most one launch mode selected; restoreSelections relies on this when
        // it falls back to the local host.
        ButtonGroup group = new ButtonGroup();

        localHostRadio = new RadioButton(
                "Launch runs on local host: ", true,
                PAResourceItoN.LaunchPanel_LAUNCH_RUNS_ON_LOCAL_HOST );
        localHostRadio.setMnemonic( 'L' );
        group.add( localHostRadio );

        // The job count panel receives multipleRuns, so its remembered job count can differ
        // between single and multiple launches.
        localHostOptions = new JobsPanel( multipleRuns );

        basePanel.addComponent( 0, row, localHostRadio, false );
        basePanel.addComponent( 1, row, localHostOptions, false );

        basePanel.addBlankCell( 2, row++ );

        // The remote host and LSF rows exist only under the Linux flag; updateEnabledState and the
        // listener registration below repeat this test because these fields are null otherwise.
        if ( AppEnvironment.isLinuxFlag() )
        {
            remoteHostsRadio = new RadioButton(
                    "Launch runs on remote hosts",
                    PAResourceItoN.LaunchPanel_LAUNCH_RUNS_ON_REMOTE_HOSTS );
            remoteHostsRadio.setMnemonic( 'R' );
            group.add( remoteHostsRadio );

            HResourceUtils.ms_tipUseCaption =
                "Configure Remote Hosts for Multi-Host job launch";
            configureHostsButton = new DialogButton( "Configure Hosts",
                    PAResourceItoN.LaunchPanel_CONFIGURE_HOSTS );
            configureHostsButton.setMnemonic( 'H' );
            configureHostsButton.addActionListener( new ActionListener()
            {
                public void actionPerformed( ActionEvent event )
                {
                    // With merged settings, the shared settings dialog is opened non-modally and
                    // switched to its remote hosts page; otherwise a cluster configuration dialog
                    // is opened on its remote hosts tab.
                    if ( AppEnvironment.isMergeSettings() )
                    {
                        SettingsView settingsView = workspace == null ? null : ( SettingsView )workspace.getHandler( 
                                StandardCommand.SETTINGS );

                        if ( settingsView != null && settingsView.isAvailable() )
                        {
                            SettingsDialog settingDlg = settingsView.createDialog( parentDialog );

                            settingDlg.setModal( false );
                            settingDlg.showDialog();

                            // Select the remote hosts page
                            settingDlg.selectRemoteHostsPage( ( RemoteHostsDialog )settingDlg.findPage(
                                "Remote Hosts" ) );
                        }
                    }
                    else
                    {
                        ClusterConfigDialog configDialog;

                        // If this panel already sits inside a ClusterConfigDialog, that dialog is
                        // reused instead of opening a second one over it.
                        if ( parentDialog instanceof ClusterConfigDialog )
                            configDialog = ( ClusterConfigDialog )parentDialog;
                        else
                            configDialog = new ClusterConfigDialog( parentDialog );

                        configDialog.showRemoteHostsTab();
                        configDialog.openDialog();
                    }
                }
            } );

            basePanel.addComponent( 0, row, remoteHostsRadio, false );
            basePanel.addComponent( 1, row, configureHostsButton, false );
            basePanel.addBlankCell( 2, row++ );

            // The LSF row is nested inside the Linux test, so it never appears when the Linux flag
            // is off, even if LSF launch is enabled.
            if ( BuildInfo.isLsfLaunchEnabled() )
            {
                lsfRadio = new RadioButton(
                    "Launch runs using LSF",
                    PAResourceItoN.LaunchPanel_LAUNCH_RUNS_USING_LSF );
                // The cluster flag changes only the label here; further down it also decides
                // whether the inline ClusterConfigPanel or the Configure LSF button fills column
                // 1.
                if ( BuildInfo.isClusterLaunchEnabled() )
                    lsfRadio.setText( "Launch runs on Cluster", 
                            PAResourceItoN.LaunchPanel_LAUNCH_RUNS_ON_CLUSTER );
                lsfRadio.setMnemonic( 'S' );
                group.add( lsfRadio );

                HResourceUtils.ms_tipUseCaption =
                    "Configure LSF for launch run";
                configureLsfButton = new DialogButton( "Configure LSF",
                        PAResourceItoN.LaunchPanel_CONFIGURE_LSF );
                configureLsfButton.setMnemonic( 'F' );
                configureLsfButton.addActionListener( new ActionListener()
                {
                    public void actionPerformed( ActionEvent event )
                    {
                        if ( AppEnvironment.isMergeSettings() )
                        {
                            SettingsView settingsView = workspace == null ? null : ( SettingsView )workspace.getHandler( 
                                    StandardCommand.SETTINGS );

                            if ( settingsView != null && settingsView.isAvailable() )
                            {
                                SettingsDialog settingDlg = settingsView.createDialog( parentDialog );

                                settingDlg.setModal( false );
                                settingDlg.showDialog();

                                // Select the LSF page
                                settingDlg.selectLsfPage( settingDlg.findPage( 
                                    SettingsPage.getPageTitle() ) );
                            }
                        }
                        else
                        {
                            ClusterConfigDialog configDialog;

                            if ( parentDialog instanceof ClusterConfigDialog )
                                configDialog = ( ClusterConfigDialog )parentDialog;
                            else
                                configDialog = new ClusterConfigDialog( parentDialog );

                            configDialog.showLsfTab();
                            configDialog.openDialog();
                        }
                    }
                } );

                // Built even when the Configure LSF button is placed instead, because
                // updateEnabledState, saveLsfPref and cleanup use it whenever LSF launch is
                // enabled.
                lsfOptions = new ClusterConfigPanel( parentDialog, workspace );

                basePanel.addComponent( 0, row, lsfRadio, false );
                if ( BuildInfo.isClusterLaunchEnabled() && lsfOptions != null )
                {
                    basePanel.addComponent( 1, row, lsfOptions, true );
                    basePanel.addBlankCell( 2, row );
                }
                else
                {
                    // When cluster launch is off, the button is placed and the inline options
                    // panel is kept but never added to the form.
                    basePanel.addComponent( 1, row, configureLsfButton, false );
                    basePanel.addBlankCell( 2, row );
                }
                row++;
            }
        }

        HResourceUtils.ms_tipUseCaption =
            "Export data and scripts but do not launch any jobs";
        generateScriptsRadio = new RadioButton(
                "Generate scripts only",
                PAResourceItoN.LaunchPanel_GENERATE_SCRIPTS_ONLY );
        generateScriptsRadio.setMnemonic( 'G' );
        group.add( generateScriptsRadio );

        // The script-only row always exists, which is why isGenerateScriptsSelected and
        // restoreSelections use it without a null check.
        basePanel.addComponent( 0, row, generateScriptsRadio, true );
        row++;

        if ( allowDefer )
        {
            HResourceUtils.ms_tipUseCaption =
                "Define runs only so they can be launched later";
            doNotLaunchRadio = new RadioButton(
                "Do not launch now",
                PAResourceItoN.LaunchPanel_DO_NOT_LAUNCH_NOW );
            doNotLaunchRadio.setMnemonic( 'o' );
            group.add( doNotLaunchRadio );

            basePanel.addComponent( 0, row, doNotLaunchRadio, true );
            row++;
        }

        // One shared listener re-evaluates all enabled states on any radio click, since selecting
        // one mode deselects another.
        ActionListener actListener = new ActionListener()
        {
            public void actionPerformed( ActionEvent event )
            {
                updateEnabledState();
            }
        };

        // Listener registration repeats the creation conditions exactly, so only radios that were
        // built are touched.
        localHostRadio.addActionListener( actListener );
        if ( AppEnvironment.isLinuxFlag() )
        {
            remoteHostsRadio.addActionListener( actListener );
            if ( BuildInfo.isLsfLaunchEnabled() )
                lsfRadio.addActionListener( actListener );
        }
        generateScriptsRadio.addActionListener( actListener );
        if ( doNotLaunchRadio != null )
            doNotLaunchRadio.addActionListener( actListener );

        return basePanel;
    }

    /**
     * Enables the local job count only for local launch, the hosts button only for remote launch,
     * and the LSF button plus options only for LSF; script-only and deferred launch have no extra
     * controls.
     */
    private void updateEnabledState()
    {
        localHostOptions.setEnabled( localHostRadio.isSelected() );
        
        if ( AppEnvironment.isLinuxFlag() )
        {
            configureHostsButton.setEnabled( remoteHostsRadio.isSelected() );
            
            if ( BuildInfo.isLsfLaunchEnabled() )
            {
                configureLsfButton.setEnabled( lsfRadio.isSelected() );
                lsfOptions.setOptionsEnabled( lsfRadio.isSelected() );
            }
        }
    }
    
    ////////
    
    private String getRemoteJobCmd()
    {
        // Falls back to the ClusterConfigs default command when the REMOTE_JOB_CMD key is absent.
        return settings.getString( "REMOTE_JOB_CMD",
                ClusterConfigs.getDefaultRemoteJobCmd() );
    }
    
    private ArrayList<String> getJobEmailAddresses()
    {
        // Returns an empty list when job email is switched off; otherwise the stored address
        // string is split into a list, which yields no addresses if it is empty.
        boolean sendEmail = settings.getBoolean(
                "SEND_JOB_EMAIL", false );
        
        if ( sendEmail )
        {
            String emailAddrs = settings.getString( "JOB_EMAIL_ADDR",
                "" );
            
            return StringUtils3.splitList( emailAddrs );
        }
        else
        {
            return new ArrayList<>();
        }
    }
    
    private String getPreJobScript()
    {
        // Returns null when the pre-job script is disabled, but an empty string when it is enabled
        // with no script stored, so callers must tell these two cases apart.
        boolean runScript = settings.getBoolean(
                "RUN_PRE_JOB_SCRIPT", false );
        
        if ( !runScript )
        {
            return null;
        }
        
        return settings.getString( "PRE_JOB_SCRIPT",
                "" );
    }
    
    private String getPostJobScript()
    {
        // Follows the same rule as getPreJobScript: null when disabled, otherwise the stored text,
        // which may be empty.
        boolean runScript = settings.getBoolean(
                "RUN_POST_JOB_SCRIPT", false );
        
        if ( !runScript )
        {
            return null;
        }
        
        return settings.getString( "POST_JOB_SCRIPT",
                "" );
    }

    ////////
    
    public String getLaunchDirectory()
    {
        return launchDirectory;
    }
    
    public boolean isRemoteHostsSelected()
    {
        // A mode that was never built counts as not selected, so these queries are safe on any
        // platform or option set.
        return remoteHostsRadio != null && remoteHostsRadio.isSelected();
    }
    
    public boolean isLsfSelected()
    {
        return lsfRadio != null && lsfRadio.isSelected();
    }
    
    public boolean isGenerateScriptsSelected()
    {
        return generateScriptsRadio.isSelected();
    }
    
    public boolean isDoNotLaunchSelected()
    {
        return doNotLaunchRadio != null && doNotLaunchRadio.isSelected();
    }
    
    public int getCoreCount()
    {
        // The value is the job count shown in the local host row, and it is returned even when
        // another mode is selected.
        return localHostOptions.getJobCount();
    }
    
    // We do not use the same preferences for launching multiple runs as
    // we do for single runs.
    
    private boolean readLaunchRemotelyPref()
    {
        // For example, with multipleRuns true the key LAUNCH_REMOTELY_MULTIPLE_RUNS is read,
        // otherwise LAUNCH_REMOTELY; both default to false when unset.
        return settings.getBoolean( multipleRuns ? "LAUNCH_REMOTELY_MULTIPLE_RUNS" :
            "LAUNCH_REMOTELY", false );
    }

    private boolean readLaunchLsfPref()
    {
        return settings.getBoolean( multipleRuns ? "LAUNCH_LSF_MULTIPLE_RUNS" :
            "LAUNCH_LSF", false );
    }
    
    private boolean readGenerateScriptsPref()
    {
        // These two choices live in static ClusterConfigs fields rather than AppSettings keys,
        // split the same way by multipleRuns.
        return ( multipleRuns ? ClusterConfigs.generateScriptsMultipleRuns : ClusterConfigs.generateScriptsSingleRun );
    }
    
    private boolean readDoNotLaunchPref()
    {
        return ( multipleRuns ? ClusterConfigs.doNotLaunchMultipleRuns : ClusterConfigs.doNotLaunchSingleRun );
    }
    
    private void saveRemotePref()
    {
        // Writes nothing when the remote radio does not exist, so a previously stored value is
        // kept unchanged.
        if ( remoteHostsRadio != null )
        {
            settings.setBoolean( multipleRuns ? "LAUNCH_REMOTELY_MULTIPLE_RUNS" :
                "LAUNCH_REMOTELY", remoteHostsRadio.isSelected() );
        }
    }
    
    private void saveLsfPref()
    {
        if ( lsfRadio != null )
        {
            settings.setBoolean( multipleRuns ? "LAUNCH_LSF_MULTIPLE_RUNS" :
                "LAUNCH_LSF", lsfRadio.isSelected() );

            // The LSF options panel stores its own settings alongside the LSF flag whenever the
            // LSF row exists.
            if ( lsfOptions != null )
                lsfOptions.saveSettings( settings );
        }
    }
    
    private void saveGenerateScriptsPref()
    {
        
        if ( multipleRuns )
            ClusterConfigs.generateScriptsMultipleRuns = generateScriptsRadio.isSelected();
        else
            ClusterConfigs.generateScriptsSingleRun = generateScriptsRadio.isSelected();
    }
    
    private void saveDoNotLaunchPref()
    {
        if ( doNotLaunchRadio == null )
        {
            return;
        }
        
        // Set preference.
        
        if ( multipleRuns )
        {
            ClusterConfigs.doNotLaunchMultipleRuns = doNotLaunchRadio.isSelected();
        }
        else
        {
            ClusterConfigs.doNotLaunchSingleRun = doNotLaunchRadio.isSelected();
        }
    }

    private void saveLaunchDirectory()
    {
        // The default entry stores the project's default launch directory
        if ( launchDirectoryCombo.getSelectedItem().equals( DEFAULT_LAUNCH_DIRECTORY ) )
            project.setLaunchDir( project.getDefaultLaunchDir() );
        else
            project.setLaunchDir( ( String )launchDirectoryCombo.getSelectedItem() );
    }
    
    /**
     * Call this method to save the selections.
     */
    public void saveOptions()
    {
        // Checking the box turns SHOW_EDIT_LAUNCH_OPTIONS off, but leaving it unchecked never
        // turns it back on.
        if ( dontShowAgainCheck != null && dontShowAgainCheck.isSelected() )
        {
            AppSettings.getInstance().setBoolean( 
                    "SHOW_EDIT_LAUNCH_OPTIONS", false );
        }
        
        // We do not save the launch directory if this
        // panel is not supposed to show launch directory settings.
        if ( !hideDirectory )
            // Save the Launch Directory (the project attribute)
            saveLaunchDirectory();
        
        // Save options associated with the local host machine.
        localHostOptions.savePreferredJobs();
        
        // Each save writes only its own key or static field and skips absent radios, so the order
        // of these calls does not matter.
        saveRemotePref();
        saveLsfPref();
        saveGenerateScriptsPref();
        saveDoNotLaunchPref();
    }
    
    
    /***************************************************************************
     * Sets whether multiple runs are launched and saves the options.
     * 
     * @param multipleRuns
     */
    public void setMultipleRuns( boolean multipleRuns )
    {
        // The options are saved before the flag changes, so the current selections are stored
        // under the keys of the previous mode.
        // Save any previous options the user might have
        // selected...
        this.saveOptions();
        
        // Later reads and saves use the keys of the new mode, but the radios keep their current
        // state because restoreSelections is not run again.
        this.multipleRuns = multipleRuns;
    }
    
    /**
     * Call this method to restore selections.
     */
    private void restoreSelections()
    {
        // The default job count is half the available processors, rounded down, but never zero: 8
        // processors give 4, 3 give 1, and 1 gives 1.
        int processors = Runtime.getRuntime().availableProcessors();
        localHostOptions.loadPreferredJobs( processors == 1 ? 1 : processors / 2 );
        
        // Each remembered flag is applied in turn through the shared group, so if several are true
        // the last one applied stays selected.
        if ( remoteHostsRadio != null )
            remoteHostsRadio.setSelected( readLaunchRemotelyPref() );

        if ( lsfRadio != null )
            lsfRadio.setSelected( readLaunchLsfPref() );
        
        generateScriptsRadio.setSelected( readGenerateScriptsPref() );
        
        if ( doNotLaunchRadio != null )
            doNotLaunchRadio.setSelected( readDoNotLaunchPref() );
            
        // If no other option is selected, default to launching locally.
        if ( !isRemoteHostsSelected() && !isLsfSelected() && !isGenerateScriptsSelected() &&
                !isDoNotLaunchSelected() )
            localHostRadio.setSelected( true );
    }

    @Override
    public void cleanup()
    {
        super.cleanup();
        
        // Removes the inline LSF options panel from the shared ClusterConfigDefaults registry when
        // this panel is disposed.
        if ( lsfOptions != null )
            ClusterConfigDefaults.getDefaults().unregisterPanel( lsfOptions );
    }
    
    public int getLaunchCount()
    {
        // Counts the launchers held in the application settings; it does not depend on the
        // selections in this panel.
        return settings.getLaunchers().size();
    }
}
