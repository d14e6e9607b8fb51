/*
 * Wraps a memory name as a ColumnValue item of type FRANK_MEMORY. Every text it gives, along with
 * its equality and hash, comes from that name alone.
 */
package ui.app.model.items;


import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.core.sysdiagram.ColumnValue;

/**
 * A memory (bank or resource) named in a profile summary, as a selectable item.
 */
public class MemoryItem implements ColumnValue {
	private final String memoryName;

	public MemoryItem(String memoryName) {
		this.memoryName = memoryName;
	}

	public String getMemoryName() {
		return memoryName;
	}

	@Override
	public String getName() {
		return memoryName;
	}

	@Override
	public String getSelectableName(Object on) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_MEMORY;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean word) {
		// For example, a memory named bank0 gives the type name, a space, then bank0.
		return getTypeName() + " " + getName();
	}

	@Override
	public boolean equals(Object o) {
		// Names are compared with Objects.equals, so two items with null names are equal and hash
		// alike.
		return o instanceof MemoryItem && java.util.Objects.equals(getName(), ((MemoryItem) o).getName());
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
