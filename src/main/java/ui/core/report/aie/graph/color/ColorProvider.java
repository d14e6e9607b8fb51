package ui.core.report.aie.graph.color;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * The highlight colour of an object of the AI Engine graph views, by its type: tiles, kernels and their
 * ports, buffers, nets and stream sites each have their own colour; another type gets a colour of a
 * small palette chosen by its name, so that one type is always drawn the same.
 */
public class ColorProvider {

	/** The colour of objects without a type. */
	public static final Color DEFAULT_COLOR = new Color(0x3C78D8);

	private static final Map<ObjectTypes, Color> BY_TYPE = new EnumMap<>(ObjectTypes.class);
	private static final Color[] PALETTE = { new Color(0x6AA84F), new Color(0xE69138), new Color(0x8E7CC3),
			new Color(0x45818E), new Color(0xC27BA0), new Color(0xBF9000) };

	static {
		BY_TYPE.put(ObjectTypes.FRANK_AIE_ARRAY_TILE, new Color(0xE69138));
		BY_TYPE.put(ObjectTypes.FRANK_AIE_SHIM_TILE, new Color(0xB45F06));
		BY_TYPE.put(ObjectTypes.FRANK_AIE_BLOCK_INSTANCE, new Color(0x3C78D8));
		BY_TYPE.put(ObjectTypes.FRANK_AIE_BLOCK_INSTANCE_PORT, new Color(0x6D9EEB));
		BY_TYPE.put(ObjectTypes.FRANK_AIE_BUFFER_INSTANCE, new Color(0x6AA84F));
		BY_TYPE.put(ObjectTypes.FRANK_AIE_CASCADE_STALL, new Color(0xCC0000));
		BY_TYPE.put(ObjectTypes.FRANK_AIE_FIFO_SITE, new Color(0x8E7CC3));
		BY_TYPE.put(ObjectTypes.FRANK_AIE_NET, new Color(0x45818E));
		BY_TYPE.put(ObjectTypes.FRANK_AIE_SHIM_TRACE_SITE, new Color(0xBF9000));
		BY_TYPE.put(ObjectTypes.FRANK_AIE_SITE_CONNECTION, new Color(0x76A5AF));
		BY_TYPE.put(ObjectTypes.FRANK_AIE_STREAM_SWITCH_SITE, new Color(0xC27BA0));
	}

	private ColorProvider() {
	}

	public static Color getColor(SelectableObject object) {
		ResourceBackedObject type = object == null ? null : object.getObjectType();
		if (type == null) {
			return DEFAULT_COLOR;
		}
		Color c = type instanceof ObjectTypes ? BY_TYPE.get(type) : null;
		if (c != null) {
			return c;
		}
		String name = type instanceof Enum ? ((Enum<?>) type).name() : String.valueOf(type);
		return PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)];
	}
}
