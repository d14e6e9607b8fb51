/*
 * Wraps a VitisObject.Kernel as a ColumnValue item that holds ComputeUnitItem wrappers for the
 * compute units that run it. The constructor alone fills that list, taking elements that are
 * already wrapped or wrapping raw compute units, and getComputeUnits hands it out read-only. The
 * name, type and info texts all come from the kernel's name and the FRANK_KERNEL object type.
 * Equality and hashing also depend on the kernel name alone.
 */
package ui.app.model.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.core.sysdiagram.ColumnValue;
import ui.data.vitis.protobuf.VitisObject;
import ui.profile.model.items.ComputeUnitItem;

/**
 * A kernel of a profile summary, as a selectable item, with the compute units that run it (selecting
 * the kernel selects them too).
 */
public class KernelItem implements ColumnValue {
	private final VitisObject.Kernel kernel;
	private final List<ComputeUnitItem> computeUnits = new ArrayList<>();

	public KernelItem(VitisObject.Kernel kernel) {
		// With no compute units given, the list stays empty.
		this(kernel, null);
	}

	/**
	 * @param computeUnits the kernel's compute units, as VitisObject.ComputeUnit or ComputeUnitItem
	 *                     (other elements are ignored)
	 */
	public KernelItem(VitisObject.Kernel kernel, List<?> computeUnits) {
		this.kernel = kernel;
		if (computeUnits != null) {
			for (Object o : computeUnits) {
				if (o instanceof ComputeUnitItem) {
					// Items that are already wrapped are kept as they are. Each raw compute unit
					// gets a new ComputeUnitItem.
					this.computeUnits.add((ComputeUnitItem) o);
				} else if (o instanceof VitisObject.ComputeUnit) {
					this.computeUnits.add(new ComputeUnitItem((VitisObject.ComputeUnit) o));
				}
			}
		}
	}

	public VitisObject.Kernel getKernel() {
		return kernel;
	}

	public List<ComputeUnitItem> getComputeUnits() {
		return Collections.unmodifiableList(computeUnits);
	}

	@Override
	public String getName() {
		return kernel.getName();
	}

	@Override
	public String getSelectableName(Object on) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_KERNEL;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean word) {
		// The singular is used only for exactly one unit. For example, a kernel named k with 2
		// units gives its type name, then "k (2 compute units)".
		return getTypeName() + " " + getName() + " (" + computeUnits.size() + " compute unit" + (computeUnits.size() == 1 ? ")" : "s)");
	}

	@Override
	public boolean equals(Object o) {
		// Items for different kernel objects with the same name are equal, which matches hashCode.
		return o instanceof KernelItem && Objects.equals(getName(), ((KernelItem) o).getName());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(getName());
	}

	@Override
	public String toString() {
		return getName();
	}
}
