/*
 * Wraps a NoC port name so it can appear as a selectable column value of the FRANK_NOC_PORT object
 * type. Equality and hash use only the name, null included, so two wrappers of the same port name
 * are interchangeable as map keys.
 */
package ui.core.model.selection;


import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.core.sysdiagram.ColumnValue;

/**
 * A NoC port named in a generic profile table, as a selectable item.
 */
public class SelectableNocPort implements ColumnValue {
	private final String portName;

	public SelectableNocPort(String portName) {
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

	/**
	 * Only SelectableNocPort instances can match; a memory or counter item with the same name is
	 * not equal.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof SelectableNocPort && java.util.Objects.equals(getName(), ((SelectableNocPort) o).getName());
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
