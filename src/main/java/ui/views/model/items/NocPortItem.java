/*
 * Wraps a NOC port's name as a selectable object whose name is its whole identity: display,
 * selection, equality and hashing all use it, and the type name comes from
 * ObjectTypes.FRANK_NOC_PORT.
 */
package ui.views.model.items;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A NOC port named in guidance or a profile summary, as a selectable item.
 */
public class NocPortItem implements SelectableObject {
	private final String name;

	public NocPortItem(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getSelectableName(Object on) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_NOC_PORT;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean word) {
		return getTypeName() + " " + getName();
	}

	@Override
	public boolean equals(Object o) {
		// Equal when the names are equal, null names included, so a port named twice matches
		// itself in sets and maps.
		return o instanceof NocPortItem && java.util.Objects.equals(getName(), ((NocPortItem) o).getName());
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(getName());
	}

	@Override
	public String toString() {
		return getName();
	}
}
