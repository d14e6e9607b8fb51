package ui.data.coregen;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A folder of a catalog tree (a category or a repository group): a selectable name with the path
 * of names above it ("Category/Sub").
 */
public class FolderItem implements SelectableObject {

    private final String m_path;

    public FolderItem(String path) {
        m_path = path == null ? "" : path;
    }

    /** The folder's path in the tree. */
    public String getPath() {
        return m_path;
    }

    @Override
    public String getName() {
        int i = m_path.lastIndexOf('/');
        return i < 0 ? m_path : m_path.substring(i + 1);
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.CORE_IP_REPOSITORY;
    }

    @Override
    public String getTypeName() {
        return "Folder";
    }

    @Override
    public String getInfo(boolean word) {
        return word ? "Folder " + m_path : m_path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FolderItem && ((FolderItem) o).m_path.equals(m_path);
    }

    @Override
    public int hashCode() {
        return m_path.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
