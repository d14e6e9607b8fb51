package ui.data.experiment;

import java.io.File;

import engine.EngineObject;
import ui.data.Design;

/**
 * The bitstream of an implementation run: its file name (the run's BITSTREAM_FILE property, else
 * <top>.bit) and whether it was generated (the file is in the run directory).
 */
public class BitstreamInfo {
    private final Design run;

    public BitstreamInfo(Design run) {
        this.run = run;
    }

    private String property(String key) {
        EngineObject o = run == null ? null : run.getEngineObject();
        return o == null ? "" : o.getString(key, "");
    }

    /** The bitstream file name, without directory. */
    public String getFileName() {
        String f = property("BITSTREAM_FILE");
        if (!f.isEmpty()) {
            return new File(f).getName();
        }
        String top = property("TOP");
        return (top.isEmpty() ? (run == null ? "design" : run.getName()) : top) + ".bit";
    }

    /** The bitstream file in the run directory, or null when the run has no directory. */
    public File getFile() {
        String dir = run == null ? "" : run.getDirectory();
        return dir.isEmpty() ? null : new File(dir, getFileName());
    }

    public boolean isGenerated() {
        File f = getFile();
        return f != null && f.isFile();
    }
}
