package ui.dlg.packager.dialogs;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import ui.data.coregen.CoreGenParams;
import ui.data.coregen.Vlnv;
import ui.dialog.FormPanel;
import ui.dlg.packager.editors.EditorDialog;
import ui.frmwork.event.Event2;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;
import ui.views.interfaces.FacetContext;

/**
 * The archive the packager makes of the IP: its zip file, by default
 * ROOT/vendor_library_name_version.zip (dots of the version as '_'); the user's choice is kept on
 * the component (ARCHIVE_PATH). OK checks that the file is a .zip file and tells the page
 * (event 287) so its after-packaging text follows.
 */
public class ArchiveOptionsDialog extends EditorDialog {

    private static final long serialVersionUID = 1L;

    public static final String ARCHIVE_PATH = "ARCHIVE_PATH";

    private final FacetContext context;
    private TextField pathField;

    public ArchiveOptionsDialog(FacetContext context) {
        super(context == null ? null : context.getDialogParent(), "Archive Options");
        this.context = context;
        init();
    }

    private CoreGenParams params() {
        return context == null ? null : context.getPackagerParams();
    }

    @Override
    protected String getDescription() {
        return "The zip file the IP is archived to after packaging.";
    }

    @Override
    protected Component createContent() {
        FormPanel panel = new FormPanel();
        pathField = panel.addTextField(0, 0, "Archive file:", getArchivePath(), null, true, true);
        return panel;
    }

    /** The default archive of a component: ROOT/vendor_library_name_version.zip. */
    public static String defaultArchivePath(CoreGenParams params) {
        Vlnv v = params.getVLNV();
        String name = v.getVendor() + "_" + v.getLibrary() + "_" + v.getName() + "_" + v.getVersion().replace('.', '_');
        return new File(params.getRootDirectory(), name + ".zip").getPath();
    }

    /** The archive file (the user's choice, else the default); "" without a component. */
    public String getArchivePath() {
        CoreGenParams p = params();
        if (p == null) {
            return "";
        }
        String chosen = engine.Engine.get(p.getHandle(), engine.EngineObject.class) == null ? ""
                : engine.Engine.get(p.getHandle(), engine.EngineObject.class).getString(ARCHIVE_PATH, "");
        return chosen.isEmpty() ? defaultArchivePath(p) : chosen;
    }

    /**
     * The archive path shortened to about a width in pixels (7 a character): the start and the end
     * with "..." between; with keepName the file name stays whole.
     */
    public String getDisplayPath(int width, boolean keepName) {
        String path = getArchivePath();
        int max = Math.max(10, width / 7);
        if (path.length() <= max) {
            return path;
        }
        String name = new File(path).getName();
        int tail = keepName ? Math.min(name.length() + 1, max - 4) : max / 2;
        int head = Math.max(1, max - tail - 3);
        return path.substring(0, head) + "..." + path.substring(path.length() - tail);
    }

    /** Shows the path the component has now. */
    public void refresh() {
        if (pathField != null) {
            pathField.setText(getArchivePath());
        }
    }

    /** Shows the dialog (the current path first). */
    public void open() {
        refresh();
        setVisible(true);
    }

    /** The error in an archive path, or null. */
    public static String checkPath(String path) {
        if (path == null || path.trim().isEmpty()) {
            return "Enter the archive file.";
        }
        if (!path.trim().toLowerCase().endsWith(".zip")) {
            return "The archive must be a .zip file.";
        }
        File dir = new File(path.trim()).getAbsoluteFile().getParentFile();
        if (dir != null && dir.exists() && !dir.isDirectory()) {
            return "'" + dir + "' is not a directory.";
        }
        return null;
    }

    @Override
    protected boolean validateInput() {
        String error = checkPath(pathField.getText());
        if (error != null) {
            Dialogs.showMessage(this, error, getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    public void applyChanges() {
        super.applyChanges();
        CoreGenParams p = params();
        engine.EngineObject o = p == null ? null : engine.Engine.get(p.getHandle(), engine.EngineObject.class);
        if (o != null) {
            o.set(ARCHIVE_PATH, pathField.getText().trim());
            if (context.getViewContext() != null && context.getViewContext().getProject() != null) {
                context.getViewContext().getProject().fireEvent(new Event2(287, this, p));
            }
        }
    }
}
