/*
 * Wraps a counter name so it can appear as a selectable column value of the FRANK_COUNTER object
 * type. Identity rests on the name alone: two items with equal names, two null names included, are
 * equal and hash alike, so they collapse into one entry in sets and maps.
 */
package ui.core.model.items;


import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.core.sysdiagram.ColumnValue;

/**
 * A counter (e.g. a NoC counter) of a profile summary, as a selectable item.
 */
public class CounterItem implements ColumnValue {
	private final String counterName;

	public CounterItem(String counterName) {
		this.counterName = counterName;
	}

	public String getCounterName() {
		return counterName;
	}

	@Override
	public String getName() {
		return counterName;
	}

	@Override
	public String getSelectableName(Object on) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_COUNTER;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean word) {
		// The result is the object type's name, a space, then the counter name; the flag does not
		// change it.
		return getTypeName() + " " + getName();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CounterItem && java.util.Objects.equals(getName(), ((CounterItem) o).getName());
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
