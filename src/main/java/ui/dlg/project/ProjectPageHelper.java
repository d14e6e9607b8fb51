package ui.dlg.project;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import ui.dialog.FormPanel;
import ui.dlg.common.chooser.FileChooser;
import ui.utils.files.FileFilter2;
import ui.frmwork.AppSettings;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;

/**
 * The project name and location fields of the new-project forms, their checks and the creation of
 * the project directory. The project directory is <location>/<name> when "Create project
 * subdirectory" is ticked (the default), else the location itself. The helper remembers whether it
 * created the directory, so that a cancelled wizard can remove it again.
 */
public class ProjectPageHelper {
    /** Settings key of the location last used for a new project. */
    public static final String LOCATION_KEY = "NEW_PROJECT_LOCATION";
    /** The extension of a project file. */
    public static final String PROJECT_EXTENSION = ".xpr";

    private final Component owner;
    private final String title;
    private final TextField nameField = new TextField((ui.frmwork.resource.HResource) null);
    private final TextField locationField = new TextField((ui.frmwork.resource.HResource) null);
    private final JButton locationButton = new JButton("...");
    private final JCheckBox subdirBox = new JCheckBox("Create project subdirectory", true);
    private final boolean showSubdirOption;
    private boolean dirCreated;

    /**
     * @param owner            the dialog the messages and the directory chooser are shown over
     * @param title            the title of those messages
     * @param showSubdirOption whether the "Create project subdirectory" box is shown
     */
    public ProjectPageHelper(Component owner, String title, boolean showSubdirOption) {
        this.owner = owner;
        this.title = title;
        this.showSubdirOption = showSubdirOption;
        String location = AppSettings.getInstance().getString(LOCATION_KEY, System.getProperty("user.home"));
        locationField.setText(location);
        nameField.setText(nextFreeName(location));
        locationButton.addActionListener(e -> {
            String dir = FileChooser.chooseFile(owner, "Project Location", new ArrayList<FileFilter2>(), true);
            if (dir != null) {
                locationField.setText(dir);
            }
        });
    }

    /** project_1, project_2...: the first name that has no directory in the location. */
    static String nextFreeName(String location) {
        for (int i = 1;; i++) {
            String name = "project_" + i;
            if (location == null || !new File(location, name).exists()) {
                return name;
            }
        }
    }

    /** Lays out the fields in a form, starting at (x, y). */
    public void addPanel(FormPanel panel, int x, int y) {
        panel.addLabel(x, y, "Project name:");
        panel.addComponent(x + 1, y, nameField, true);
        panel.addLabel(x, y + 1, "Project location:");
        panel.addComponent(x + 1, y + 1, locationField, true);
        panel.addComponent(x + 2, y + 1, locationButton, true);
        if (showSubdirOption) {
            panel.addComponent(x, y + 2, subdirBox, true);
        }
    }

    public TextField getNameField() {
        return nameField;
    }

    public TextField getLocationField() {
        return locationField;
    }

    public JButton getLocationButton() {
        return locationButton;
    }

    public String getProjectName() {
        return nameField.getText().trim();
    }

    public String getLocation() {
        return locationField.getText().trim();
    }

    /** Letters, digits, '_', '-' and '.', not starting with '-' or '.'. */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[A-Za-z0-9_][A-Za-z0-9_.\\-]*");
    }

    /** Name and location are filled in and the name is valid. */
    public boolean isComplete() {
        return isValidName(getProjectName()) && !getLocation().isEmpty();
    }

    public boolean isValid() {
        return isComplete();
    }

    /**
     * The project directory. With create, it is made (with its parents) if missing, and the
     * helper remembers that it made it; the location is stored as the next default.
     */
    public String getProjectDir(boolean create) {
        File dir = subdirBox.isSelected() || !showSubdirOption ? new File(getLocation(), getProjectName()) : new File(getLocation());
        if (create && !dir.exists()) {
            dirCreated = dir.mkdirs();
            AppSettings.getInstance().setString(LOCATION_KEY, getLocation());
        }
        return dir.getPath();
    }

    public boolean isDirCreated() {
        return dirCreated;
    }

    /** The project directory does not hold a project of that name yet. */
    public boolean isDirValid() {
        File dir = new File(getProjectDir(false));
        return !new File(dir, getProjectName() + PROJECT_EXTENSION).exists() && (!dir.exists() || dir.isDirectory());
    }

    /** Checks the name, the location and the directory; with showErrors the user is told what is wrong. */
    public boolean validate(boolean showErrors) {
        String message = null;
        if (getProjectName().isEmpty()) {
            message = "Please enter a project name.";
        } else if (!isValidName(getProjectName())) {
            message = "The project name '" + getProjectName() + "' may only contain letters, digits, '_', '-' and '.', and must not start with '-' or '.'.";
        } else if (getLocation().isEmpty()) {
            message = "Please enter a project location.";
        } else if (!isDirValid()) {
            message = "The directory " + getProjectDir(false) + " already contains a project named " + getProjectName() + ".";
        }
        if (message != null && showErrors) {
            Dialogs.showMessage(owner, message, title, JOptionPane.ERROR_MESSAGE);
        }
        return message == null;
    }
}
