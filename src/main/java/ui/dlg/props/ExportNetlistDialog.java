/*
 * Collects an output path and file-type choices, checks them, then runs the export as a background
 * task under a TaskDialog. createContent builds the form with a default path taken from the
 * design's export directory and top cell. okPressed validates the input and remembers the chosen
 * directory. ExportNetlistTask runs a Tcl command for the EDIF and calls XdcExporter for the
 * constraints. Its onFinished closes the dialog only when the task reports success.
 */
package ui.dlg.props;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import ui.AppController;
import ui.commands.XdcExporter;
import ui.data.DesignModel;
import ui.data.common.ExecutionContext;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceEtoH;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;

/**
 * Export Netlist: asks for the netlist file and, through FileTypesToGeneratePanel, which files to
 * write. The netlist goes to the file (write_edif), the constraints to the same name with .xdc (only
 * the fixed placement, or all of it). The dialog closes when the writes have succeeded.
 */
public class ExportNetlistDialog extends BaseDialog {

    private static final String TITLE = "Export Netlist";

    private final DesignModel design;
    PathChooserField fileChooser;
    /**
     * The task reads the check boxes and the radio button of this panel when it executes, not when
     * OK was pressed.
     */
    FileTypesToGeneratePanel typesPanel;

    public ExportNetlistDialog(Component parentComponent, DesignModel designModel) {
        super(parentComponent, TITLE);
        this.design = designModel;

        initDialog();
    }

    @Override
    protected Component createContent() {
        FormPanel formPanel = new FormPanel();
        formPanel.addLabel(0, 0, "Output file name: ");
        // The default path is <exportDirectory><SEPARATOR><topCellName>.edf.
        String initialPath = design.getExportDirectory() + FileNames.SEPARATOR + design.getNetlist().getTopCell().getName() + ".edf";
        fileChooser = new PathChooserField(this, "Export '" + design.getName() + "' netlist", initialPath, "EDIF Files", true,
                new String[] {"edf"}, PAResourceEtoH.FileTypesToGeneratePanel_NETLIST);
        formPanel.addComponent(1, 0, fileChooser, true);
        typesPanel = new FileTypesToGeneratePanel(true, true);
        formPanel.addComponent(0, 1, typesPanel, true);
        return formPanel;
    }

    @Override
    protected String getDescription() {
        return "Please specify file name and file types to export.";
    }

    @Override
    public void okPressed() {
        String filePath = fileChooser.getPath(true);
        // An empty path returns without any message, so the dialog stays open.
        if (!StringUtils3.isNotEmpty(filePath)) {
            return;
        }
        if (!FileNames.hasValidCharacters(filePath)) {
            SwingUtils.showInvalidCharacterError(this, TITLE, "in file path");
            return;
        }
        // With no file type checked there is nothing to write: the dialog stays open.
        if (!typesPanel.netlistCheckBox.isSelected() && !typesPanel.constraintsCheckBox.isSelected()) {
            Dialogs.showError(this, "Select at least one file type to generate.", TITLE, JOptionPane.ERROR_MESSAGE);
            return;
        }
        File dataFile = new File(filePath);
        // Stored so the next export dialog's default path starts in the same directory.
        design.setExportDirectory(dataFile.getParent());
        // The dialog is not closed here: closing waits for the task's onFinished to report
        // success.
        new TaskDialog(this, new ExportNetlistTask(dataFile)).runTask();
    }

    private class ExportNetlistTask extends BackgroundTask {

        private final File file;

        ExportNetlistTask(File file) {
            this.file = file;
        }

        @Override
        public String getTitle() {
            return TITLE;
        }

        @Override
        public String getMessage() {
            return "Exporting netlist...";
        }

        @Override
        public boolean isBlocking() {
            return true;
        }

        @Override
        public void execute() throws CommandFailedException {
            if (typesPanel.netlistCheckBox.isSelected()) {
                AppController ctrl = AppController.getInstance();
                // The braces pass the path as one Tcl word, so spaces in it survive. A non-zero
                // return code is a failure, and the controller's result text becomes the exception
                // message.
                if (ctrl.execute("write_edif -force {" + file.getAbsolutePath() + "}") != 0) {
                    throw new CommandFailedException(ctrl.getResult());
                }
            }
            if (typesPanel.constraintsCheckBox.isSelected()) {
                // Only the last extension is replaced, e.g. "out/a.b.edf" gives "out/a.b.xdc", and
                // "top" with no dot gives "top.xdc".
                File xdc = new File(file.getAbsoluteFile().getParentFile(), file.getName().replaceFirst("\\.[^.]*$", "") + ".xdc");
                // The fourth argument is true when the fixed-placement choice is selected, so only
                // fixed placement is written; otherwise all of it is.
                XdcExporter.export(design.getSession(), design.getNetlist(), xdc, typesPanel.fixedPlacementRadio.isSelected(), false);
            }
        }

        @Override
        public void onFinished(int status) {
            // Any status other than SUCCEEDED or FAILED leaves the dialog open without a message.
            if (status == ExecutionContext.SUCCEEDED) {
                // This calls BaseDialog's okPressed to close the dialog. Calling this class's
                // okPressed instead would start the export again.
                ExportNetlistDialog.super.okPressed();
            } else if (status == ExecutionContext.FAILED) {
                Dialogs.showError(ExportNetlistDialog.this, "The netlist could not be exported.", TITLE, JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
