/*
 * Wraps a NoC port name as a selectable column value, typed ObjectTypes.FRANK_NOC_PORT. The name
 * serves as display name, selectable name and string form, and is the sole basis of equality.
 */
package ui.profile.model.items;


import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.core.sysdiagram.ColumnValue;

/**
 * A NoC port of a profile summary, as a selectable item.
 */
public class NocItem implements ColumnValue {
	private final String portName;

	public NocItem(String portName) {
		this.portName = portName;
	}

	public String getPortName() {
		return portName;
	}

	@Override
	public String getName() {
		return portName;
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
		// Objects.equals makes two items with null port names equal to each other.
		return o instanceof NocItem && java.util.Objects.equals(getName(), ((NocItem) o).getName());
	}

	@Override
	public int hashCode() {
		// A null port name hashes to 0, which matches the null case of equals.
		return java.util.Objects.hashCode(getName());
	}

	@Override
	public String toString() {
		return getName();
	}
}
