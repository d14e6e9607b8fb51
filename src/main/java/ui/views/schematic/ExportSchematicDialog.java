/*
 * Collects an output path for the current schematic and, on OK, sends a write_schematic command to
 * the application controller. createContentPanel creates the path field that doOk reads, and
 * pre-fills it with schematic.sch in the default chooser directory. doOk appends the .sch
 * extension when it is missing and asks for write confirmation. It adds -force when the file
 * already exists, and closes the dialog only after the command is sent.
 */
package ui.views.schematic;

import java.awt.Component;
import java.io.File;
import java.util.Locale;

import ui.AppController;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.dlg.common.chooser.FileChooser;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.files.FileNames;
import ui.utils.swing.SwingUtils;

/**
 * Dialog for exporting the current schematic to a file.
 *
 */
public class ExportSchematicDialog extends BaseDialog {

    /**
     * Created in createContentPanel; doOk reads the chosen path from it.
     */
    private PathChooserField fileChooser;
    private PageControls schematicPanel;

    /******************************************************************************************************************
     *
     * Constructor of the ExportSchematicDialog class
     * @param parent The parent component of the dialog window
     * @param schematicView The schematic panel the dialog belongs to
     * @see BaseDialog
     * @see PathChooserField
     * @see PageControls
     *******************************************************************************************************************
     */

    public ExportSchematicDialog(Component parent, PageControls schematicView) {
        super(parent, "Export Schematic");
        this.schematicPanel = schematicView;
        initialize();

        // The size is passed through SwingUtils.scaledSize rather than used as raw pixels, and it
        // is set after initialize has run.
        getContentPane().setPreferredSize(SwingUtils.scaledSize(500, 150));
    }

    @Override
    protected String getDescription() {
        return "Export current schematic contents to a file that can be later imported.";
    }

    @Override
    protected Component createContentPanel() {
        FormPanel panel = createFormPanel();

        String[] filterExtensions = { "sch" };
        int row = 0;
        // Static caption shared through HResourceUtils; the import dialog assigns the same value
        // before building its own field.
        HResourceUtils.ms_tipUseCaption = "Select file name";
        // Limits the chooser to files with the sch extension and passes true where the import
        // dialog passes false.
        fileChooser = new PathChooserField(this, "Specify file",
                "Schematic Files", true, filterExtensions,
                PAResourceEtoH.ExportSchematicDialog_SPECIFY_FILE);
        panel.addLabel(0, row, "File: ", fileChooser, null);
        panel.addComponent(1, row, fileChooser, true);

        // Pre-fills a suggested name; for example, with default directory D and separator '/', the
        // field shows D/schematic.sch.
        String defaultPath = FileChooser.getDefaultDirectory() + FileNames.SEPARATOR + "schematic.sch";
        fileChooser.setPath(defaultPath);

        return panel;
    }

    /*******************************************************************************************************************
     *
     * Executes on clicking the ok button.
     *******************************************************************************************************************
     */

    @Override
    public void doOk() {
        // A null path leaves the dialog open and sends nothing.
        String projectFile = fileChooser.getPath(false);
        if (projectFile != null) {
            // The check ignores case under a fixed English locale, so 'design.SCH' is kept as is
            // while 'design' becomes 'design.sch'.
            if (!projectFile.toLowerCase(Locale.ENGLISH).endsWith(".sch")) {
                projectFile += ".sch";
            }
            File outFile = new File(projectFile);
            // Existence is captured before the confirmation prompt, so the -force flag reflects
            // the file as it was when OK was pressed.
            boolean exists = outFile.exists();
            // If confirmation is declined, no command is sent and super.doOk is not reached, so
            // the dialog stays open.
            boolean doExport = FileNames.confirmWrite(this, "Export Schematic", outFile.getAbsolutePath());
            if (doExport) {
                String cmd = "write_schematic";
                if (exists) {
                    cmd += " -force";
                }
                // Example: an existing file /tmp/a.sch yields 'write_schematic -force ' followed
                // by the quoted path.
                cmd += " " + FileNames.quotePath(outFile);
                AppController.getInstance().sendCommand(cmd);

                // The base OK handling runs only after the command has been sent.
                super.doOk();
            }
        }
    }
}
