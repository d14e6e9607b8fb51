package ui.data.hd;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierNode2;

/**
 * The partition pins of a design: the pins and ports of reconfigurable partitions, which carry
 * the locations of their partition pin (HD.PARTPIN_LOCS). The set is enabled when the design has
 * a reconfigurable partition (a cell with HD.RECONFIGURABLE).
 */
public class PartitionPinSet {

	public static final String PARTPIN_LOCS = "HD.PARTPIN_LOCS";

	public boolean isEnabled() {
		for (EngineObject c : Engine.all(HierNode2.CELL)) {
			if (Boolean.parseBoolean(c.getString("HD.RECONFIGURABLE", "false").trim())) {
				return true;
			}
		}
		return false;
	}

	/** Whether the pin or port of a handle is a partition pin. */
	public boolean contains(long handle) {
		EngineObject o = handle == 0 ? null : Engine.get(handle, EngineObject.class);
		return o != null && !o.getString(PARTPIN_LOCS, "").trim().isEmpty();
	}
}
