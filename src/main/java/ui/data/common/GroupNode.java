package ui.data.common;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.model.AddressNameRegistry;

/**
 * A named grouping row in a tree of design objects (for example "Excluded" or "Unassigned" under
 * a master interface). It carries the object type of what it groups, a child count for its label
 * and the address spaces of the paths filed under it, in the order they were recorded.
 */
public class GroupNode implements SelectableObject {

    private final ObjectType m_type;
    private final String m_name;
    /** Number of children shown after the name; -1 until a count is set. */
    private int m_count = -1;
    private final Set<AddressNameRegistry> m_addressSpaces = new LinkedHashSet<>();

    public GroupNode(ObjectType type, String name) {
        m_type = type;
        m_name = name;
    }

    @Override
    public String getName() {
        return m_name;
    }

    public int getCount() {
        return m_count;
    }

    public void setCount(int count) {
        m_count = count;
    }

    public Set<AddressNameRegistry> getAddressSpaces() {
        return m_addressSpaces;
    }

    public void addAddressSpace(AddressNameRegistry space) {
        if (space != null) {
            m_addressSpaces.add(space);
        }
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return m_type;
    }

    @Override
    public String getTypeName() {
        return m_type == null ? "" : m_type.getName();
    }

    @Override
    public String getInfo(boolean word) {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupNode && Objects.equals(m_type, ((GroupNode) o).m_type)
                && Objects.equals(m_name, ((GroupNode) o).m_name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_type, m_name);
    }

    @Override
    public String toString() {
        return getName();
    }
}
