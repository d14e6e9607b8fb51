/*
 * Wraps one device of a profile summary as a selectable column value named by the device's own
 * name. Type name and info text come from ObjectTypes.FRANK_DEVICE. Equality and hashing both go
 * through getName, so they agree.
 */
package ui.profile.model.items;

import ui.data.vitis.protobuf.VitisObject;
import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.core.sysdiagram.ColumnValue;

/**
 * A device of a profile summary, as a selectable item.
 */
public class DeviceItem implements ColumnValue {
	/**
	 * Must be non-null: getName and everything built on it dereference it.
	 */
	private final VitisObject.Device device;

	public DeviceItem(VitisObject.Device device) {
		this.device = device;
	}

	public VitisObject.Device getDevice() {
		return device;
	}

	@Override
	public String getName() {
		return device.getName();
	}

	@Override
	public String getSelectableName(Object on) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectTypes.FRANK_DEVICE;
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
		// Two items over different device messages that share a name are equal, so a set keeps
		// only one of them.
		return o instanceof DeviceItem && java.util.Objects.equals(getName(), ((DeviceItem) o).getName());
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
