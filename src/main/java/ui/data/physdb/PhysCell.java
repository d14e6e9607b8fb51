package ui.data.physdb;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierInstance;

/** A leaf cell of the physical database: a cell placed on a site (its LOC) and BEL. */
public class PhysCell extends HierInstance {

	public PhysCell(long handle) {
		super(handle);
	}

	private String property(String key) {
		EngineObject o = Engine.get(getHandle(), EngineObject.class);
		return o == null ? "" : o.getString(key, "").trim();
	}

	/** The site the cell is placed on (its LOC), "" when it is not placed. */
	public String getLoc() {
		return property("LOC");
	}

	public String getBel() {
		return property("BEL");
	}
}
