/*
 * Wraps a memory name so it can appear as a selectable column value of the FRANK_MEMORY object
 * type. Equality and hash use only the name, null included, so two wrappers of the same name are
 * interchangeable as map keys.
 */
package ui.core.model.selection;


import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.core.sysdiagram.ColumnValue;

/**
 * A memory named in a generic profile table, as a selectable item.
 */
public class SelectableMemory implements ColumnValue {
	private final String memoryName;

	public SelectableMemory(String memoryName) {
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

	/**
	 * The result is the object type's name, a space, then the memory name, whatever the flag.
	 */
	@Override
	public String getInfo(boolean word) {
		return getTypeName() + " " + getName();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SelectableMemory && java.util.Objects.equals(getName(), ((SelectableMemory) o).getName());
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
