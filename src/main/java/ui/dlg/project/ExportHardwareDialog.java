/*
 * Shows a dialog for exporting the project's hardware platform, with an "include bitstream"
 * checkbox and an export-destination combo. createContent builds both controls and okPressed reads
 * them. On OK it may warn that the implementation run is stale, then ask before overwriting an
 * earlier export. It then starts a blocking, non-cancellable task that calls
 * DesignCommands.exportHardwareAsDsa. The static last* fields hold the previous choices across
 * dialog instances, and createContent uses them to seed the next dialog.
 */
package ui.dlg.project;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import ui.bdcmd.DesignCommands;
import ui.data.experiment.Run;
import ui.data.experiment.ClusterConfigs;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.resource.PAResourceEtoH;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.views.ViewContext;
import ui.views.ViewTasks;

public class ExportHardwareDialog extends BaseDialog
{
    private static String DIALOG_TITLE = "Export Hardware";

    private static final String LOCAL_TO_PROJECT_LABEL = "<Local to Project>";
    private static final String CHOOSE_LOCATION_LABEL = "Choose Location...";
    private static final String[] exportChoices =
    {
        LOCAL_TO_PROJECT_LABEL,
        CHOOSE_LOCATION_LABEL
    };

    private ViewContext view;
    private ResourceCheckBox includeBitstreamBox;
    /**
     * Static, so the last checkbox choice outlives this dialog and seeds the next one; it holds
     * "true" or "false" and is null until the first OK.
     */
    private static String lastIncludeBitstream;
    private ComboBox exportToBox;
    /**
     * Static memory of the last custom destination; it is null after a local export, so only a
     * chosen location is offered again.
     */
    private static String lastExportTo;

    public ExportHardwareDialog(ViewContext view) {
        super(view.getParentFrame(), DIALOG_TITLE);
        this.view = view;
        initDialog();
    }

    @Override
    public void okPressed() {
        // The stale-run warning is only relevant when the bitstream is included.
        if (includeBitstreamBox.isSelected() && isImplementationPending()) {
            int option = Dialogs.showConfirmDialog(this, "Implementation run is out of date. Exported hardware " +
                    "information may be inconsistent with respect to the current state of the design. " +
                    "It is recommended that you re-run implementation and re-generate bitstream before " +
                    "doing hardware export. Do you want to proceed?",
                    "Bitstream out-of-date", JOptionPane.YES_NO_OPTION);
            // Declining hands off to the base OK handling and returns, so no export task is
            // started.
            if (option != JOptionPane.YES_OPTION) {
                super.okPressed();
                return;
            }
        }

        lastIncludeBitstream = Boolean.toString(includeBitstreamBox.isSelected());
        // Cleared first so that a local export forgets any earlier custom location; the else
        // branch sets it again.
        lastExportTo = null;

        final String exportTo;
        if (exportToBox.getSelectedItem().equals(LOCAL_TO_PROJECT_LABEL)) {
            // The export command receives "default" for the local choice, while exportFile() maps
            // the same choice to an empty string when locating an existing file.
            exportTo = "default";
        } else {
            lastExportTo = exportTo = exportToBox.getSelectedItem().toString();
        }

        File exportFile = exportFile();
        // exportFile() is null when the project path is empty, which skips the overwrite prompt;
        // answering No returns before the base OK handling, so nothing is exported.
        if (exportFile != null && exportFile.exists()) {
            int optionChoose = Dialogs.showConfirmDialog(this, "An exported file for this module was found at " +
                    "this location. Do you want to overwrite it?", "Module Already Exported",
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
            if (optionChoose != JOptionPane.YES_OPTION) {
                return;
            }
        }

        super.okPressed();

        // The task is non-cancellable, blocking and not run in the background; execute reads the
        // checkbox again, which still holds the value checked above.
        BackgroundTask task = new BackgroundTask() {
            @Override
            public String getTitle() {
                return DIALOG_TITLE;
            }
            @Override
            public String getMessage() {
                return "Exporting hardware data files...";
            }
            @Override
            public boolean isCancellable()        { return false; }
            @Override
            public void execute()             {
                DesignCommands.exportHardwareAsDsa(view.getProject(), true, includeBitstreamBox.isSelected(),
                                                    exportTo, "");
            }
            @Override
            public void onFinished(int code) {}
            @Override
            public boolean isBlocking()          { return true; }
            @Override
            public boolean runsInBackground()           { return false; }
        };

        // The task dialog is started through the view's guarded runner under the "exporting"
        // label, not directly.
        new ViewTasks.GuardedRunner(view.getTaskContext())
            .run("exporting", new Runnable() {
                @Override
                public void run() {
                    (new TaskDialog(view.getParentFrame(), task)).start();
                }
            });
    }

    @Override
    protected String getDescription() {
        return "Export hardware platform for software development tools.";
    }

    @Override
    protected Component createContent() {
        int row = 0;
        FormPanel panel = createFormPanel();

        // The checkbox's initial state and whether it can be changed both depend on the run set
        // having a sysdef file; without one the box stays unchecked and disabled.
        boolean cantExported = view.getProject().getRunSet().hasSysdefFile();
        boolean doIncludeBitstream = cantExported;
        if (cantExported && StringUtils3.isNotEmpty(lastIncludeBitstream)) {
            // Boolean.valueOf returns the cached Boolean.TRUE only for "true" (case ignored), so
            // the identity check works; any other stored text gives false.
            doIncludeBitstream = Boolean.TRUE == Boolean.valueOf(lastIncludeBitstream);
        }

        includeBitstreamBox = panel.addCheckBox(0, row++, "Include bitstream", (cantExported && doIncludeBitstream),
                                                                PAResourceEtoH.ExportHardwareDialog_INCLUDE_BITSTREAM,
                                                                true, true);

        includeBitstreamBox.setEnabled(cantExported);
        if (!cantExported) {
            String tooltip = "<top>.sysdef file not found. Please ensure that bitstream has been generated and is up to date.";
            includeBitstreamBox.setToolTipText(PAResourceEtoH.ExportHardwareDialog_SYSDEF_FILE_NOT_FOUND.getDescription());
        }

        // Copied into a modifiable list because Arrays.asList is fixed-size and a remembered
        // location may be inserted first, e.g. [lastExportTo, "<Local to Project>", "Choose
        // Location..."].
        List<String> itemChoices = new ArrayList<String>(Arrays.asList(exportChoices));
        if (StringUtils3.isNotEmpty(lastExportTo)) {
            itemChoices.add(0, lastExportTo);
        }

        FormPanel exportToSubPanel = new FormPanel();
        String label = "Export to";
        exportToBox = exportToSubPanel.addLocationComboBox(
                                                                    0, 0, "Export to:",
                                                                    PAResourceEtoH.ExportHardwareDialog_EXPORT_TO,
                                                                    itemChoices.iterator(),
                                                                    LOCAL_TO_PROJECT_LABEL, this, true);
        exportToSubPanel.getLastLabel().setDisplayedMnemonic('E');
        panel.addComponent(0, row++, exportToSubPanel, true);

        return panel;
    }

    /**
     * Resolves the system file an earlier export would have left for the selected destination, or
     * null when the project location has no path; the local choice is passed on as an empty
     * destination.
     */
    private File exportFile() {
        String projPath = view.getProject().getProjectSettings().getLocation().getPath();
        File exportFile = null;

        if (StringUtils3.isNotEmpty(projPath)) {
            Object obj = exportToBox.getSelectedItem();
            String exportTo = LOCAL_TO_PROJECT_LABEL.equals(obj) ? "" : obj.toString();
            exportFile = new File(DesignCommands.getExportedHardwareSystemFile(projPath, exportTo));
        }

        return exportFile;
    }

    /**
     * Returns true if the implementation run is not done or needs to be rerun.
     */
    private boolean isImplementationPending() {
        Run synRun = ClusterConfigs.getImplementationRun(view.getProject().getRunSet());
        return !synRun.isDone() || synRun.needsRerun();
    }
}
