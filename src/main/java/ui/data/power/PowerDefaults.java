package ui.data.power;

import java.util.Map;

import engine.Engine;

/**
 * The default switching values of a power analysis: the toggle rate (percent) and static
 * probability that objects without their own value are given.
 */
public class PowerDefaults {

    private final long handle;

    public PowerDefaults(long handle, boolean ownsMemory) {
        this.handle = handle;
    }

    private float value(String key, float dflt) {
        @SuppressWarnings("unchecked")
        Map<String, Object> values = Engine.get(handle, Map.class);
        Object v = values == null ? null : values.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : dflt;
    }

    public float getDefaultToggleRate() {
        return value("DEFAULT_TOGGLE_RATE", 12.5f);
    }

    public float getDefaultStaticProbability() {
        return value("DEFAULT_STATIC_PROBABILITY", 0.5f);
    }
}
