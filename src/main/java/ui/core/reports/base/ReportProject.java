package ui.core.reports.base;

import java.io.File;

/** The project a report was made in: the folder that holds the report's file. */
public final class ReportProject {

    private final File directory;

    public ReportProject(File directory) {
        this.directory = directory;
    }

    /** The folder of the project (null when the report has no file). */
    public File getDirectory() {
        return directory;
    }

    /** The project's name: its folder's name, empty when the report has no file. */
    public String getProjectName() {
        return directory == null ? "" : directory.getName();
    }
}
