package ui.dlg.settings.pages.ip;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dlg.project.pages.ProjectSettingsPage;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.event.Event2;
import ui.project.Project;
import ui.utils.AppEnvironment;

/**
 * The IP page of the settings: what the IP packager does after packaging (add the IP to the
 * catalog, make an archive (encrypted where the edition offers it), delete an edit-IP project,
 * close the packager, include the source project in the archive).
 */
public class IpSettingsPage extends ProjectSettingsPage {

    private static final long serialVersionUID = 1L;

    private static final String PAGE_KEY = "IP";

    /** The page's options: setting, label, default. */
    private static final Object[][] OPTIONS = {
        {"PACKAGER_AUTO_DEPLOY", "Add IP to the IP catalog of the current project", true},
        {"PACKAGER_AUTO_ARCHIVE", "Create archive of IP", false},
        {"PACKAGER_ENCRYPT_IP", "Create encrypted archive of IP", false},
        {"PACKAGER_AUTO_DELETE_IP_PROJECT", "Delete project after packaging (edit IP projects)", true},
        {"PACKAGER_AUTO_CLOSE", "Close IP Packager window after packaging", false},
        {"PACKAGER_AUTO_INCLUDE_SOURCE_PROJECT_ARCHIVE", "Include source project archive", false},
    };

    private final Map<String, JCheckBox> boxes = new LinkedHashMap<>();

    public IpSettingsPage(SettingsDialog settingsDialog) {
        super(settingsDialog, "IP", PAGE_KEY);
    }

    /** The settings the page edits: its dialog's copy (stored on Apply or OK), else the application's. */
    private AppSettings settings() {
        return settingsDialog != null ? settingsDialog.getSettings() : AppSettings.getSettings();
    }

    /** The name the settings dialog finds this page by. */
    public static String getPageKey() {
        return PAGE_KEY;
    }

    @Override
    protected String getDescription() {
        return "Automatic actions of the IP Packager after packaging.";
    }

    @Override
    protected void createPanel() {
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
        for (Object[] o : OPTIONS) {
            String key = (String) o[0];
            if (key.equals("PACKAGER_ENCRYPT_IP") && !AppEnvironment.isEncryptedArchiveIp()) {
                continue;
            }
            JCheckBox box = new JCheckBox((String) o[1], settings().getBoolean(key, (Boolean) o[2]));
            box.setName(key);
            box.addActionListener(e -> onInputChanged());
            boxes.put(key, box);
            p.add(box);
        }
        contentPanel = p;
    }

    @Override
    protected boolean applyChanges() {
        for (Map.Entry<String, JCheckBox> e : boxes.entrySet()) {
            settings().setBoolean(e.getKey(), e.getValue().isSelected());
        }
        clearModified();
        // the packager's Review page describes these settings: it rebuilds on this event, sent once
        // the dialog has stored them
        Project project = AppContext.getProject();
        if (project != null) {
            SwingUtilities.invokeLater(() -> project.fireEvent(new Event2(287, settingsDialog, null)));
        }
        return true;
    }

    @Override
    protected void onReset() {
        for (Object[] o : OPTIONS) {
            JCheckBox box = boxes.get(o[0]);
            if (box != null) {
                box.setSelected((Boolean) o[2]);
            }
        }
    }
}
