package ui.data.design;

/**
 * A design file of a system or platform (a block design of a system-level project), as the
 * platform and system dialogs list them.
 */
public class SystemFile extends ProjectFile {

    public SystemFile(long handle) {
        super(handle);
    }

    /** The same file as a system file (null for null). */
    public static SystemFile of(ProjectFile file) {
        return file == null ? null : new SystemFile(file.getHandle());
    }
}
