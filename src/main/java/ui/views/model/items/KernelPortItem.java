package ui.views.model.items;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.VitisObject;

/**
 * A port of a kernel named in guidance or a profile summary, as a selectable item. Its name is "kernel.name", or "compute-unit/name" when the compute
 * unit is known.
 */
public class KernelPortItem implements SelectableObject {
	private final String name;
	private final VitisObject.Kernel kernel;
	private final VitisObject.ComputeUnit computeUnit;

	/** @param computeUnit the compute unit, or null when not known */
	public KernelPortItem(String name, VitisObject.Kernel kernel, VitisObject.ComputeUnit computeUnit) {
		this.name = name;
		this.kernel = kernel;
		this.computeUnit = computeUnit;
	}

	public String getPortName() {
		return name;
	}

	public VitisObject.Kernel getKernel() {
		return kernel;
	}

	public VitisObject.ComputeUnit getComputeUnit() {
		return computeUnit;
	}

	@Override
	public String getName() {
		if (computeUnit != null && !computeUnit.getName().isEmpty())
			return computeUnit.getName() + "/" + name;
		return (kernel != null && !kernel.getName().isEmpty()) ? kernel.getName() + "." + name : name;
	}

	@Override
	public String getSelectableName(Object on) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_KERNEL_PORT;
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
		return o != null && o.getClass() == getClass() && java.util.Objects.equals(getName(), ((KernelPortItem) o).getName());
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
