package ui.data.design;

import java.io.File;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A constraint (XDC) file of the design: its path, whether the design may write it, and whether
 * its constraints were changed since it was read or written.
 */
public class XdcFile implements SelectableObject {

    private final File file;
    private final boolean readOnly;
    private boolean modified;
    /** The engine's object of the file (a project's source file), 0 when it has none. */
    private final long handle;

    public XdcFile(File file, boolean readOnly) {
        this(file, readOnly, 0);
    }

    public XdcFile(File file, boolean readOnly, long handle) {
        this.file = file;
        this.readOnly = readOnly;
        this.handle = handle;
    }

    /** The engine object whose properties Source File Properties shows. */
    public long getHandle() {
        return handle;
    }

    public String getName() {
        return file.getName();
    }

    public String getPath() {
        return file.getPath();
    }

    public File getFile() {
        return file;
    }

    /** True when the file cannot be written (read-only on disk or marked so by the design). */
    public boolean isReadOnly() {
        return readOnly || (file.exists() && !file.canWrite());
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.SRC_FILE;
    }

    @Override
    public String getTypeName() {
        return ObjectType.SRC_FILE.getName();
    }

    @Override
    public String getInfo(boolean word) {
        return getPath();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof XdcFile && ((XdcFile) o).file.equals(file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
