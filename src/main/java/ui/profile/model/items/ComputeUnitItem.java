/*
 * Wraps a profile compute unit so it can appear as a selectable column value. Its name, type name
 * and info text come from the wrapped unit and a fixed object type.
 */
package ui.profile.model.items;

import ui.data.vitis.protobuf.VitisObject;
import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.core.sysdiagram.ColumnValue;

/**
 * A compute unit of a profile summary, as a selectable item (selecting it selects the unit in other views).
 */
public class ComputeUnitItem implements ColumnValue {
	private final VitisObject.ComputeUnit computeUnit;

	public ComputeUnitItem(VitisObject.ComputeUnit computeUnit) {
		this.computeUnit = computeUnit;
	}

	public VitisObject.ComputeUnit getComputeUnit() {
		return computeUnit;
	}

	@Override
	public String getName() {
		return computeUnit.getName();
	}

	@Override
	public String getSelectableName(Object on) {
		// The argument is ignored; the selectable name is always the unit's name.
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_COMPUTE_UNIT;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean word) {
		// For example, a unit named "k1" gives the type name, a space, then "k1".
		return getTypeName() + " " + getName();
	}

	@Override
	public boolean equals(Object o) {
		// Equality and hash use the name only, so two items wrapping different units with the same
		// name are equal and collapse in hash sets.
		return o instanceof ComputeUnitItem && java.util.Objects.equals(getName(), ((ComputeUnitItem) o).getName());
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
