package ui.data.power;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * The colours of the power views: one colour per colour index (each component type names the
 * index it is drawn with). Indexes are spread around the hue circle, so neighbouring indexes get
 * clearly different colours; the same index always gets the same colour.
 */
public final class PowerRegistry {

    private static final PowerRegistry INSTANCE = new PowerRegistry();

    private final Map<Integer, Color> colors = new HashMap<>();

    private PowerRegistry() {
    }

    public static PowerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized Color getColorForValue(int value) {
        return colors.computeIfAbsent(value, v -> {
            float hue = (v * 0.618034f) % 1f;
            float saturation = 0.45f + 0.1f * (v % 3);
            float brightness = 0.95f - 0.1f * ((v / 3) % 3);
            return Color.getHSBColor(hue, saturation, brightness);
        });
    }
}
