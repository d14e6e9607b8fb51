package ui.data.power;

import java.util.LinkedHashMap;
import java.util.Map;

import engine.Engine;

/**
 * The resource counts of a netlist or an instance (LUTs, registers, block RAMs... by name), filled
 * in by the power analysis through the handle.
 */
public class ResourceCount {

    private final Map<String, Integer> counts = new LinkedHashMap<>();
    private final long handle = Engine.register(counts);

    public long getHandle() {
        return handle;
    }
}
