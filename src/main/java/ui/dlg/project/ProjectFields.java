package ui.dlg.project;

import java.awt.Component;

/**
 * The project name and location fields as Save Project As names them: the new-project helper's
 * fields, checks and directory creation under the dialog's member names.
 */
public class ProjectFields extends ProjectPageHelper {

    /**
     * @param owner            the dialog the messages and the directory chooser are shown over
     * @param title            the title of those messages
     * @param showSubdirOption whether the "Create project subdirectory" box is shown
     */
    public ProjectFields(Component owner, String title, boolean showSubdirOption) {
        super(owner, title, showSubdirOption);
    }

    /** Checks the name, the location and the directory; with showErrors the user is told what is wrong. */
    public boolean validateInput(boolean showErrors) {
        return validate(showErrors);
    }

    /** Name and location are filled in and the name is valid. */
    public boolean isReady() {
        return isComplete();
    }

    /** The project name (the project file's base name). */
    public String getFileName() {
        return getProjectName();
    }

    /** The project directory; with create it is made if missing. */
    public String getFolder(boolean create) {
        return getProjectDir(create);
    }
}
