package ui.profile.model.items;

import java.util.Objects;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.core.sysdiagram.ColumnValue;
import ui.data.vitis.protobuf.VitisObject;

/**
 * A port of a compute unit named in a profile summary (e.g. the master port of a stream), as a
 * selectable item. Its selectable name is "cu/port".
 */
public class ComputeUnitPort implements ColumnValue {
	private final VitisObject.ComputeUnit computeUnit;
	private final String name;

	public ComputeUnitPort(VitisObject.ComputeUnit computeUnit, String name) {
		this.computeUnit = computeUnit;
		this.name = name;
	}

	public VitisObject.ComputeUnit getComputeUnit() {
		return computeUnit;
	}

	/** The port's name (without its compute unit). */
	@Override
	public String getName() {
		return name;
	}

	/** The port's path, "cu/port". */
	public String getPath() {
		return computeUnit != null ? computeUnit.getName() + "/" + name : name;
	}

	@Override
	public String getSelectableName(Object on) {
		return getPath();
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
		return getTypeName() + " " + getPath();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ComputeUnitPort && Objects.equals(getPath(), ((ComputeUnitPort) o).getPath());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(getPath());
	}

	@Override
	public String toString() {
		return getPath();
	}
}
