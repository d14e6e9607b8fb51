package ui.views.model.items;

import ui.data.vitis.protobuf.VitisObject;

/**
 * An argument of a kernel (a kernel port that carries a function argument), as a selectable item. Its name is "kernel.name", or "compute-unit/name" when the compute
 * unit is known.
 */
public class ArgumentItem extends KernelPortItem {

	/** @param computeUnit the compute unit, or null when not known */
	public ArgumentItem(String name, VitisObject.Kernel kernel, VitisObject.ComputeUnit computeUnit) {
		super(name, kernel, computeUnit);
	}
}
