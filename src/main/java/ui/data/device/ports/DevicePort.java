package ui.data.device.ports;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.NativeInterface;

/**
 * A port of a hard block of the device (for example an I/O controller's pin), as the engine gives
 * it for placement. The wrapper does not own the engine object.
 */
public class DevicePort extends NativeInterface {

	public DevicePort(long handle) {
		super(handle, false);
	}

	public String getName() {
		EngineObject o = Engine.get(nativeHandle, EngineObject.class);
		return o == null ? "" : o.name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DevicePort && ((DevicePort) obj).nativeHandle == nativeHandle;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(nativeHandle);
	}

	@Override
	public String toString() {
		return getName();
	}
}
