/*
 * Asks for an output file, a content scope and a page orientation, then writes the currently shown
 * block design container as a PDF. It does this by building and running a write_bd_layout Tcl
 * command through AppController. The content panel pre-fills the path from the file chooser's
 * default directory and the current cell's name. okPressed turns the choices into command options,
 * reports a nonzero result in an error dialog, and then hands off to the base okPressed once the
 * user has confirmed the file write.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import ui.AppController;
import ui.data.model.Automation;
import ui.data.model.SystemModel;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.dlg.common.chooser.FileChooser;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.files.FileNames;
import ui.utils.swing.combo.ComboBox;

public class SaveAsPdfDialog extends BaseDialog {

    private PathChooserField        pathField;
    private ComboBox                orientationCombo;
    private ComboBox                contentCombo;

    private Frame                   parentFrame;
    private DesignPanel            blockDesign;

    public SaveAsPdfDialog(Component context, DesignPanel bd) {
        super(context, "Save as PDF File");
        blockDesign = bd;
        initDialog();
    }


    @Override
    protected String getDescription() {
        return "Save contents as a PDF file.";
    }


    @Override
    protected Component createContentPanel() {
        FormPanel panel = createFormPanel("Settings");
        int row = 0;
        String[] fileExt = { "pdf" };
        // This assigns a static field on HResourceUtils, so the value is shared beyond this
        // dialog.
        HResourceUtils.ms_tipUseCaption = "Select file name for PDF file";
        pathField = new PathChooserField(this, "Specify output PDF file", "PDF Files", true, fileExt, PAResourceQtoS.RSBSaveAsPDFDialog_SPECIFY_OUTPUT_PDF_FILE);
        panel.addLabelFor(0, row, "File: ", pathField, null);  panel.addComponent(1, row, pathField, true);
        // For a current cell named design_1, the default path is the chooser's default directory,
        // then the separator, then design_1.pdf.
        String defaultPdfPath = FileChooser.getDefaultDirectory() + FileNames.SEPARATOR + blockDesign.getCurrentContainer().getCell().getName() + ".pdf";
        pathField.setPath(defaultPdfPath);

        row++;
        ArrayList<String> values = new ArrayList<>();
        // The order of these items matters, because okPressed treats selected index 1 as the
        // visible-part choice.
        values.add("Entire view");
        values.add("Visible part the view");
        contentCombo = panel.addLabeledComboBox(0, row, "Content:", PAResourceQtoS.RSBSaveAsPDFDialog_CONTENT, values.iterator(), false, false);

        row++;
        values = new ArrayList<>();
        // The selected text is lowercased into the -orientation value, giving portrait or
        // landscape.
        values.add("Portrait");
        values.add("Landscape");
        orientationCombo = panel.addLabeledComboBox(0, row, "Orientation:", PAResourceQtoS.RSBSaveAsPDFDialog_ORIENTATION, values.iterator(), false, false);

        return panel;
    }


    @Override
    public void okPressed() {
        String filePath = pathField.getPath(false);
        // A null path makes okPressed do nothing, and the base okPressed is not reached.
        if (filePath != null) {
            // The extension test ignores letter case, so report.PDF is kept as it is, while report
            // becomes report.pdf.
            if (! filePath.toLowerCase(Locale.ENGLISH).endsWith(".pdf")) {
                filePath += ".pdf";
            }
            File chosenPdf = new File(filePath);
            // Existence is checked before the confirmation, and the result later decides whether
            // -force is added.
            boolean fileExists = chosenPdf.exists();
            // If the user declines, no command runs and the base okPressed is not called.
            if (FileNames.confirmFileWrite(this, "Save As PDF", chosenPdf.getName())) {
                String orientation = (String) orientationCombo.getSelectedItem();
                int selectionIdx = contentCombo.getSelectedIndex();
                String command = "write_bd_layout -format pdf -orientation " + orientation.toLowerCase();
                if (selectionIdx == 1) {
                    command += " -scope visible";
                }
                if (fileExists) {
                    command += " -force";
                }

                if (! blockDesign.getCurrentContainer().isTop()) {
                    // Below the top level, the command passes the current cell's path to
                    // -hierarchy through get_bd_cell.
                    command += " -hierarchy [get_bd_cell " + SystemModel.getPathName((Automation) blockDesign.getCurrentContainer().getCell()) + "]";
                }

                String pdfFile = FileNames.toCommandPath(chosenPdf);
                // Paths containing spaces or Tcl special characters are wrapped in braces so Tcl
                // reads them as one word without substitution.
                if (pdfFile.matches(".*[\\s\\[\\]$;\"\\\\].*")) {
                    // For example, out dir/a.pdf is appended as {out dir/a.pdf}, while out/a.pdf
                    // is appended without braces.
                    command += " {" + pdfFile + "}";
                } else {
                    command += " " + pdfFile;
                }


                // A nonzero return shows the command's result text as an error, but the base
                // okPressed still runs in both cases.
                if (AppController.getInstance().runCommand(command) != 0)
                    ui.utils.swing.Dialogs.showMessage(this, AppController.getInstance().getResult(), "Save As PDF", javax.swing.JOptionPane.ERROR_MESSAGE);
                super.okPressed();
            }
        }
    }

}
