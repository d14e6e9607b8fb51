/*
 * Asks for an XDC output path and whether to include unconstrained placement locations, then
 * writes the constraints through XdcExporter in a background task. okPressed checks the path,
 * stores its parent directory as the design's export directory and runs the task in a TaskDialog.
 * The dialog only closes when the task finishes with any status other than cancelled.
 */
package ui.dlg.props;

import java.awt.Component;
import java.io.File;

import ui.commands.XdcExporter;
import ui.data.DesignModel;
import ui.data.common.ExecutionContext;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.dialog.TaskDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.StringUtils3;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.frmwork.BackgroundTask;

public class ExportConstraintsDialog extends BaseDialog {
    
    /**
     * Used both as the dialog title and as the background task's title.
     */
    private static final String TITLE = "Export Constraints";

    private DesignModel design;
    private PathChooserField fileChooser;
    private ResourceCheckBox includeUnconstrainedCheckBox;

    public ExportConstraintsDialog(Component parentComponent, DesignModel designModel) {
        super(parentComponent, TITLE);
        this.design = designModel;
        
        initDialog();
    }

    @Override
    protected Component createContent() {
        int row = 0;
        
        FormPanel formPanel = new FormPanel();
        formPanel.addLabel(0, row, "Output file name: ");

        final String browseFileFilterDescription = "constraints in XDC format";
        String dlgTitle = "Export '" + design.getName() + "' constraints in XDC format";
        
        // Built as the export directory, separator, top cell name and ".xdc"; for example,
        // directory /work/out and top cell top give /work/out/top.xdc.
        String initialPath = design.getExportDirectory() + FileNames.SEPARATOR + design.getNetlist().getTopCell().getName() + ".xdc";
        String tooltip = "Export constraints in XDC format";
        fileChooser = new PathChooserField(this, dlgTitle, initialPath, "XDC Files", true,
                PAResourceEtoH.ExportConstraintsDialog_EXPORT_CONSTRAINTS_IN_XDC_FORMAT, FileChecks.outputFileCheck());
        fileChooser.setPath(initialPath);
        formPanel.addComponent(1, row++, fileChooser, true);
        
        // Starts unchecked, which makes execute export with placedOnly true.
        includeUnconstrainedCheckBox = formPanel.addCheckBox(0, row, "Include unconstrained placement locations",
                false, PAResourceEtoH.ExportConstraintsDialog_INCLUDE_UNCONSTRAINED_PLACEMENT_LOCATIONS, true, true);
        
        return formPanel;
    }
    
    @Override
    protected String getDescription() {
        return "Please specify file name to export XDC constraints.";
    }
    
    @Override
    public void okPressed() {
        String filePath = fileChooser.getPath(true);
        
        // An empty path returns without feedback and leaves the dialog open.
        if (!StringUtils3.isNotEmpty(filePath)) {
            return;
        }
        // Invalid characters show an error and keep the dialog open, before any directory is
        // stored.
        if (!FileNames.hasValidCharacters(filePath)) {
            SwingUtils.showInvalidCharacterError(this, "Export Constraints", "in file path");
            return;
        }
        File dataFile = new File(filePath);
        // Remember the chosen directory for the next export
        design.setExportDirectory(dataFile.getParent());
        
        ExportConstraintsTask exportTask = new ExportConstraintsTask(filePath);
        TaskDialog taskDlg = new TaskDialog(this, exportTask);
        
        // The dialog is not closed here; onFinished closes it after the export.
        taskDlg.runTask();
    }
    
    private class ExportConstraintsTask extends BackgroundTask {
        
        private String filePath;
        
        public ExportConstraintsTask(String filePath) {
            this.filePath = filePath;
        }
        
        @Override
        public String getTitle() {
            return TITLE;
        }
        
        @Override
        public String getMessage() {
            return "Exporting constraints...";
        }

        @Override
        public boolean isCancellable() {
            return false;
        }

        @Override
        public void execute() {
            File outFile = new File(filePath);
            // The checkbox is read when the task runs; unchecked means only placed locations are
            // exported.
            boolean placedOnly = !includeUnconstrainedCheckBox.isSelected();
            XdcExporter.export(design.getSession(), design.getNetlist(), outFile, placedOnly, false);
        }

        @Override
        public void onFinished(int status) {
            if (status != ExecutionContext.CANCELLED) {
                // Calls BaseDialog's okPressed directly, skipping this class's override, which
                // would start another export.
                ExportConstraintsDialog.super.okPressed();
            }
        }

        @Override
        public boolean isBlocking() { return false; }
        
    }

}
