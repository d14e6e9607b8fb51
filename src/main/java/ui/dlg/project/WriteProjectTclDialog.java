/*
 * Builds a write_project_tcl command from an output path and a set of option checkboxes, then runs
 * it through AppController in a blocking task dialog. If the task succeeds, it offers to open the
 * written script in the editor. createContent builds the form, okPressed validates the path and
 * assembles the command, and writeTclFile runs it. Overwrite consent comes from two places, either
 * picking an existing file in the chooser or the OverwriteCheck prompt, and it is shared through
 * overwriteConfirmed and lastOutputPath; once confirmed it adds -force.
 */
package ui.dlg.project;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.AppController;
import ui.PlanAhead;
import ui.bdcmd.ProjectGuard;
import ui.data.common.ExecutionContext;
import ui.data.ibis.IbisLabels;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.dialog.TaskDialog;
import ui.dlg.common.chooser.FileChooser;
import ui.dlg.common.chooser.overwrite.OverwriteCheck;
import ui.frmwork.BackgroundTask;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.StringUtils3;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.views.ViewContext;

public class WriteProjectTclDialog extends BaseDialog
{
    private static final String DIALOG_TITLE = "Write Project to Tcl";

    private PathChooserField outputFileField;
    private ResourceCheckBox writeAllPropertiesBox;
    private ResourceCheckBox recreateBlockDesignsBox;
    private ResourceCheckBox copySourcesBox;
    private ResourceCheckBox writeObjectValuesBox;
    private ResourceCheckBox ignoreCommandErrorsBox;
    private ResourceCheckBox suspendMessageLimitsBox;
    /**
     * True once overwriting the current output path is agreed to; okPressed clears it if the path
     * no longer matches lastOutputPath, and again after each command is dispatched.
     */
    private boolean overwriteConfirmed;
    /**
     * The path last picked in the file chooser, whether or not the file exists.
     */
    private String lastOutputPath;
    private ViewContext view;

    public WriteProjectTclDialog(Component component, ViewContext view) {
        super(component, DIALOG_TITLE);
        this.view = view;
        initDialog();
    }

    @Override
    protected String getDescription() {
        return "Write a Tcl script which will recreate the current project using the specified options.";
    }

    @Override
    protected Component createContent() {
        final String OUTPUT_FILE_LABEL = "Output File";
        // Starts at -1 and is incremented before each use, so the first row is 0.
        int row = -1;
        FormPanel panel = new FormPanel();

        row += 1;
        panel.addLabel(0, row, IbisLabels.outputFileLabel());

        HResourceUtils.ms_tipUseCaption = "Output file name. The .tcl extension is optional.";
        outputFileField = new PathChooserField(view.getParentFrame(), "Project Tcl file", "Tcl Files", true, FileChecks.getDefaultFilter(),
                                               PAResourceTtoZ.WriteProjectTclDialog_PROJECT_TCL_FILE) {
            @Override
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                // After the chooser's own handling, picking an existing file counts as consent to
                // overwrite it; any non-empty pick is remembered so okPressed can tell whether the
                // field still holds that same path.
                if ("open".equals(e.getActionCommand())) {
                    String path = getSelectedPath();
                    File f = StringUtils3.isNotEmpty(path) ? new File(path) : null;
                    if (f != null) {
                        if (f.exists()) {
                            overwriteConfirmed = true;
                        }
                        lastOutputPath = path;
                    }
                }
            }
        };
        // The default is the chooser's last directory, FileNames.SEPARATOR, then the project name
        // plus ".tcl"; e.g. directory "/work" and project "top" give "/work" + separator +
        // "top.tcl".
        String defaultName = FileChooser.getLastDirectory() + FileNames.SEPARATOR + view.getProject().getName() + ".tcl";
        outputFileField.setPath(defaultName);
        panel.addComponent(1, row, outputFileField, true);

        FormPanel optionsPanel = new FormPanel();
        optionsPanel.setBorder(new TitledBorder("Options"));
        int optsRow = -1;

        HResourceUtils.ms_tipUseCaption = "Write all properties (default & non-default) for the project object(s).";
        writeAllPropertiesBox = optionsPanel.addCheckBox(0, ++optsRow, "Write all properties", false,
                                                         PAResourceTtoZ.WriteProjectTclDialog_WRITE_ALL_PROPERTIES, true, true);

        copySourcesBox = optionsPanel.addCheckBox(0, ++optsRow, "Copy sources to new project", true,
                                                  PAResourceTtoZ.WriteProjectTclDialog_COPY_SOURCES_TO_NEW_PROJECT, true, true);
        // Keeps recreate-block-designs enabled only while copy-sources is checked, and unchecking
        // copy also clears it; so whenever -no_copy_sources is emitted, -use_bd_files is emitted
        // too.
        copySourcesBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                recreateBlockDesignsBox.setEnabled(copySourcesBox.isSelected());
                if (!copySourcesBox.isSelected()) {
                    recreateBlockDesignsBox.setSelected(false);
                }
            }
        });

        optionsPanel.addLabel(0, optsRow, "  ");
        recreateBlockDesignsBox = optionsPanel.addCheckBox(1, ++optsRow, "Recreate Block Designs using Tcl", false,
                                                           PAResourceTtoZ.WriteProjectTclDialog_RECREATE_BLOCK_DESIGNS_USING_TCL, false, false);
        // Matches the initial enabled state to copy-sources, which starts checked.
        recreateBlockDesignsBox.setEnabled(copySourcesBox.isSelected());

        writeObjectValuesBox = optionsPanel.addCheckBox(0, ++optsRow, "Write object values", false,
                                                        PAResourceTtoZ.WriteProjectTclDialog_WRITE_OBJECT_VALUES, true, true);

        ignoreCommandErrorsBox = optionsPanel.addCheckBox(0, ++optsRow, "Ignore command errors", false,
                                                          PAResourceTtoZ.WriteProjectTclDialog_IGNORE_COMMAND_ERRORS, true, true);

        suspendMessageLimitsBox = optionsPanel.addCheckBox(0, ++optsRow, "Suspend message limits during command execution", false,
                                                           PAResourceTtoZ.WriteProjectTclDialog_SUSPEND_MESSAGE_LIMITS_DURING_COMMAND, true, true);

        row += 1;
        panel.addComponent(0, row, optionsPanel, true);
        return panel;
    }

    private void writeTclFile(final String command, final File outputFile) {
        BackgroundTask task = new BackgroundTask() {
            @Override
            public String getTitle() {
                return DIALOG_TITLE;
            }

            @Override
            public String getMessage() {
                return "Writing Tcl file";
            }

            @Override
            public boolean isCancellable()        { return false; }
            @Override
            public void execute()             {
                ProjectGuard.check(view.getProject());
                AppController.getInstance().executeCommand(command);
            }
            @Override
            public boolean isBlocking()          { return true; }
            @Override
            public boolean runsInBackground()           { return false; }

            @Override
            public void onFinished(int status) {
                // Only a SUCCESS status prompts; the confirm dialog is scheduled on the Swing
                // event thread with invokeLater, and Yes opens the file and adds it to the
                // recent-files list.
                if (status == ExecutionContext.SUCCESS) {
                    String msg = "Successfully generated '" + outputFile.getName() +
                                       "' file. Would you like to open the file now?";
                    SwingUtilities.invokeLater(() -> {
                        int rc = Dialogs.showConfirmDialog(view.getMainFrame(), msg, DIALOG_TITLE,
                                                                JOptionPane.YES_NO_OPTION,
                                                                JOptionPane.QUESTION_MESSAGE);
                        if (rc == JOptionPane.YES_OPTION) {
                            view.getEditorManager().openFile(outputFile, true, true, false, null, null, 0, true);
                            PlanAhead.getInstance().getRecentFiles().addRecentFile(outputFile.getAbsolutePath());
                        }
                    });
                }
            }
        };

        (new TaskDialog(view.getMainFrame(), task)).start();
    }

    @Override
    public void okPressed() {
        String outputPath = outputFileField.getPathText();
        // Appends ".tcl" only to a non-empty path lacking it; Locale.ENGLISH keeps lowercasing
        // independent of the user's locale, e.g. "out" becomes "out.tcl" and "OUT.TCL" is left as
        // it is.
        if (!outputPath.toLowerCase(Locale.ENGLISH).endsWith(".tcl") && outputPath.length() > 0) {
            outputPath += ".tcl";
        }
        File tclFile = StringUtils3.isNotEmpty(outputPath) ? new File(outputPath) : null;
        // Consent from the chooser holds only for the path picked there.
        if (!outputPath.equals(lastOutputPath)) overwriteConfirmed = false;

        // The prompt appears only for an existing file not already agreed to; refusing returns
        // before the base OK handling, so the command is not run.
        if (!overwriteConfirmed && tclFile != null && tclFile.exists()) {
            if (!(new OverwriteCheck.Prompt().confirm(new File[]{tclFile}))) { return; }
            overwriteConfirmed = true;
        }

        // Requires a path, FileNames.checkPath accepting it, and either a new file or one that is
        // writable.
        boolean success = tclFile != null && FileNames.checkPath(this, "Write Tcl", outputPath)
                          && (!tclFile.exists() || FileNames.isWritable(tclFile));

        if (success) {
            String command = "write_project_tcl ";

            if (writeAllPropertiesBox.isSelected()) {
                command += "-all_properties ";
            }
            if (!copySourcesBox.isSelected()) {
                command += "-no_copy_sources ";
            }

            // The flags follow the checkboxes; note the inversions: an unchecked copy-sources box
            // emits -no_copy_sources and an unchecked recreate box emits -use_bd_files.
            if (!recreateBlockDesignsBox.isSelected()) {
                command += "-use_bd_files ";
            }
            if (writeObjectValuesBox.isSelected()) {
                command += "-dump_project_info ";
            }

            if (ignoreCommandErrorsBox.isSelected()) {
                command += "-quiet ";
            }

            if (suspendMessageLimitsBox.isSelected()) {
                command += "-verbose ";
            }

            if (overwriteConfirmed) {
                command += "-force ";
            }

            // The path is wrapped in braces so Tcl keeps it as one word even with spaces; with
            // default options and a new file this gives "write_project_tcl -use_bd_files
            // {/w/top.tcl}".
            command += "{" + outputPath + "}";

            writeTclFile(command, tclFile);
            // Reset after dispatch so a later OK needs fresh consent to overwrite.
            overwriteConfirmed = false;

            super.okPressed();
        } else {
            // An existing but unwritable file gets a message; a new path that failed checkPath
            // gets none from this branch. Focus then returns to the path field.
            if (tclFile == null) {
                Dialogs.showMessageDialog(this, "No output file has been specified.",
                                    DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
            } else if (tclFile.exists()) {
                Dialogs.showMessageDialog(this, "Cannot write to the specified output file",
                                    DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            outputFileField.getTextField().requestFocus();
        }
    }
}
