package ui.data.xgd.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.data.xgd.model.layout.elements.XgdOption;

/**
 * The display options of the device layout layer, one instance of each for the session. Wires and
 * labels are on by default; pins, BEL outlines, PIP junctions and arcs are off.
 */
public final class XgdOptions {

	private static final Map<String, XgdOption> OPTIONS = new LinkedHashMap<>();

	static {
		add("XGD_PINWIRES", true);
		add("XGD_LOCALWIRES", true);
		add("XGD_LONGWIRES", true);
		add("XGD_TILE_LABELS", true);
		add("XGD_SITE_LABELS", true);
		add("XGD_SITE_PINS", false);
		add("XGD_SITE_PIN_LABELS", false);
		add("XGD_BEL_OUTLINE", false);
		add("XGD_BEL_PINS", false);
		add("XGD_BEL_PIN_LABELS", false);
		add("XGD_PIP_JUNCTIONS", false);
		add("XGD_ARCS", false);
	}

	private XgdOptions() {
	}

	private static void add(String name, boolean visible) {
		OPTIONS.put(name, new XgdOption(name, visible));
	}

	/** The option of a name, or null for an unknown name. */
	public static synchronized XgdOption getOption(String name) {
		return OPTIONS.get(name);
	}

	public static synchronized List<XgdOption> getOptions() {
		return new ArrayList<>(OPTIONS.values());
	}
}
