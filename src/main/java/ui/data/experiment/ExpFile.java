package ui.data.experiment;

import java.io.File;

/** An output file of a run step (a report, log or checkpoint), by its path. */
public class ExpFile {
    private final File file;

    public ExpFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /** The file name without directory. */
    public String getName() {
        return file.getName();
    }

    public boolean exists() {
        return file.isFile();
    }

    @Override
    public String toString() {
        return getName();
    }
}
