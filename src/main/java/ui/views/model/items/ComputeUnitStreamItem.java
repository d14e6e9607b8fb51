/*
 * Wraps a compute unit stream as a selectable object named after its two end ports; that name
 * drives display, selection, equality and hashing, and the type name comes from
 * ObjectTypes.FRANK_COMPUTE_UNIT_STREAM.
 */
package ui.views.model.items;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.VitisObject;

/**
 * A stream between two compute unit ports ("cu1/out-cu2/in"), as a selectable item.
 */
public class ComputeUnitStreamItem implements SelectableObject {
	private final VitisObject.ComputeUnitStream stream;

	public ComputeUnitStreamItem(VitisObject.ComputeUnitStream stream) {
		this.stream = stream;
	}

	public VitisObject.ComputeUnitStream getStream() {
		return stream;
	}

	@Override
	public String getName() {
		// Master first, then slave, each as compute-unit/port and joined by a dash: master cu1/out
		// and slave cu2/in give "cu1/out-cu2/in". The name is rebuilt from the stream on every
		// call.
		return portName(stream.getMaster()) + "-" + portName(stream.getSlave());
	}

	private static String portName(VitisObject.ComputeUnitPort port) {
		return port.getComputeUnit().getName() + "/" + port.getName();
	}

	@Override
	public String getSelectableName(Object on) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_COMPUTE_UNIT_STREAM;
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
		// Streams compare by their built names alone, so two distinct stream objects with the same
		// master and slave port names count as the same item.
		return o instanceof ComputeUnitStreamItem && java.util.Objects.equals(getName(), ((ComputeUnitStreamItem) o).getName());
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
