/*
 * Wraps a clock's name as a selectable object whose name is its whole identity: getName,
 * getSelectableName, getInfo, toString, equals and hashCode all rest on it, and the type name
 * comes from ObjectType.CLOCK.
 */
package ui.views.model.items;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A clock named in guidance or a profile summary, as a selectable item.
 */
public class ClockItem implements SelectableObject {
	private final String name;

	public ClockItem(String name) {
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
		return ObjectType.CLOCK;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean word) {
		return getTypeName() + " " + getName();
	}

	/**
	 * Two items are equal when their names are equal, two null names included, so a clock built
	 * twice from the same name matches itself in sets and maps.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof ClockItem && java.util.Objects.equals(getName(), ((ClockItem) o).getName());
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
