/*
 * Asks for a schematic file and, on OK, sends a read_schematic command with the quoted path to the
 * application controller. createContentPanel builds the path field that doOk reads. Unlike the
 * export dialog, this one sets no default path, asks for no confirmation and uses no overwrite
 * flag.
 */
package ui.views.schematic;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Locale;

import ui.frmwork.AppContext;
import ui.AppController;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.files.FileNames;
import ui.utils.swing.SwingUtils;

/**
 * Dialog for importing schematic contents from a file.
 *
 */
public class ImportSchematicDialog extends BaseDialog {

    private PathChooserField fileChooser;
    private AppContext owner;

    /******************************************************************************************************************
     *
     * Constructor of the ImportSchematicDialog class
     * @param frame The parent frame of the dialog
     * @see BaseDialog
     * @see PathChooserField
     *******************************************************************************************************************
     */

    public ImportSchematicDialog(AppContext frame) {
        super(frame, "Import Schematic");
        this.owner = frame;
        initialize();

        // Only the width is fixed, scaled from 450, while the height is taken from the base
        // dialog's preferred height.
        getContentPane().setPreferredSize(new Dimension(SwingUtils.scale(450.0F),
                super.getPreferredSize().height));
    }

    @Override
    protected String getDescription() {
        return "Import schematic contents from a file. Netlist object names in file should match current netlist";
    }

    @Override
    protected Component createContentPanel() {
        FormPanel panel = createFormPanel();

        String[] filterExtensions = { "sch" };
        int row = 0;
        HResourceUtils.ms_tipUseCaption = "Select file name";
        // Passes false where the export dialog passes true; the filter is limited to the sch
        // extension.
        fileChooser = new PathChooserField(this, "Specify file",
                "Schematic Files", false, filterExtensions,
                PAResourceItoN.ImportSchematicDialog_SPECIFY_FILE);
        panel.addLabel(0, row, "File: ", fileChooser, null);
        panel.addComponent(1, row, fileChooser, true);

        return panel;
    }

    /*******************************************************************************************************************
     *
     * Executes on clicking the ok button.
     *******************************************************************************************************************
     */
    @Override
    public void doOk() {

        // Uses getPath(true), where export uses getPath(false); a null result leaves the dialog
        // open with no command sent.
        String file = fileChooser.getPath(true);
        if (file != null) {
            // Uses the same case-insensitive extension rule as export: 'net' becomes 'net.sch',
            // and 'net.SCH' is kept.
            if (!file.toLowerCase(Locale.ENGLISH).endsWith(".sch")) {
                file += ".sch";
            }
            String cmd = "read_schematic " + FileNames.quotePath(new File(file));
            AppController.getInstance().sendCommand(cmd);

            // The base OK handling runs only after the read command has been dispatched.
            super.doOk();
        }
    }

}
