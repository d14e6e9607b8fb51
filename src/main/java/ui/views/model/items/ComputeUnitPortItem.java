/*
 * Wraps a compute unit and one of its port names as a selectable object named "compute-unit/port";
 * that joined name drives display, selection, equality and hashing, and the type name comes from
 * ObjectTypes.FRANK_COMPUTE_UNIT_PORT.
 */
package ui.views.model.items;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.VitisObject;

/**
 * A port of a compute unit ("compute-unit/port"), as a selectable item.
 */
public class ComputeUnitPortItem implements SelectableObject {
	private final VitisObject.ComputeUnit computeUnit;
	private final String portName;

	public ComputeUnitPortItem(VitisObject.ComputeUnit computeUnit, String portName) {
		this.computeUnit = computeUnit;
		this.portName = portName;
	}

	public VitisObject.ComputeUnit getComputeUnit() {
		return computeUnit;
	}

	public String getPortName() {
		return portName;
	}

	@Override
	public String getName() {
		// Joined on every call: a unit named cu1 with port m_axi gives "cu1/m_axi". The compute
		// unit must not be null, since every naming method calls this one.
		return computeUnit.getName() + "/" + portName;
	}

	@Override
	public String getSelectableName(Object on) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_COMPUTE_UNIT_PORT;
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
	 * Only the joined names are compared, so a unit "a/b" with port "c" equals a unit "a" with
	 * port "b/c", both being "a/b/c".
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof ComputeUnitPortItem && java.util.Objects.equals(getName(), ((ComputeUnitPortItem) o).getName());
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
