package ui.data.signal;

import java.util.ArrayList;
import java.util.List;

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

	/**
	 * The nets of this group in order: the "net" or "port" objects below it, directly or inside
	 * its sub-groups.
	 */
	public List<Net> getNets() {
		List<Net> nets = new ArrayList<>();
		collectNets(Engine.get(nativeHandle, EngineObject.class), nets);
		return nets;
	}

	/**
	 * The signal groups of a controller instance: the I/O placement manager's signal groups (the
	 * controller's siblings of kind "signal_group") whose CONTROLLER property is this controller's
	 * handle.
	 */
	public List<Net> getSignals() {
		List<Net> groups = new ArrayList<>();
		EngineObject o = Engine.get(nativeHandle, EngineObject.class);
		if (o != null && o.parent != null) {
			for (EngineObject g : o.parent.children("signal_group")) {
				if (Long.valueOf(nativeHandle).equals(g.get("CONTROLLER"))) {
					groups.add(new Net(g.handle()));
				}
			}
		}
		return groups;
	}

	private static void collectNets(EngineObject o, List<Net> out) {
		if (o == null) {
			return;
		}
		for (EngineObject c : o.children) {
			if (c.kind.equals("net") || c.kind.equals("port")) {
				out.add(new Net(c.handle()));
			} else {
				collectNets(c, out);
			}
		}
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
