package ui.data.design;

import java.io.File;

import engine.Engine;
import engine.EngineObject;

/**
 * A file of a project's file set (an engine object of kind "file" under its file set, with its
 * PATH): its name, path and whether it may be written.
 */
public class ProjectFile {

    private final long handle;

    public ProjectFile(long handle) {
        this.handle = handle;
    }

    private EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    public long getHandle() {
        return handle;
    }

    /** The file name (without its folder). */
    public String getName() {
        return getFile().getName();
    }

    public String getPath() {
        EngineObject o = object();
        return o == null ? "" : o.getString("PATH", o.name);
    }

    public File getFile() {
        return new File(getPath());
    }

    /** True when the file exists and cannot be written, or the project marked it read-only. */
    public boolean isReadOnly() {
        EngineObject o = object();
        if (o != null && "1".equals(o.getString("IS_READ_ONLY", "0"))) {
            return true;
        }
        File f = getFile();
        return f.exists() && !f.canWrite();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProjectFile && ((ProjectFile) o).handle == handle;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(handle);
    }

    @Override
    public String toString() {
        return getName();
    }
}
