package ui.data.signal;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.NativeInterface;

/**
 * A group of I/O signals that the engine treats as one unit, such as the ports of a memory or
 * I/O controller instance. The wrapper does not own the engine object.
 */
public class Bus2 extends NativeInterface {

	public Bus2(long handle) {
		super(handle, false);
	}

	public long getCPtr() {
		return nativeHandle;
	}

	/** The instance or bus name, or "" when the engine object is gone. */
	public String getName() {
		EngineObject o = Engine.get(nativeHandle, EngineObject.class);
		return o == null ? "" : o.name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Bus2 && ((Bus2) obj).nativeHandle == nativeHandle;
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
