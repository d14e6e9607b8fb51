package ui.views.flow.simulation.naming;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The names of the simulators: the tool name the engine and the IP files use ("xsim") and the name
 * shown to the user. Names of unknown simulators stay as they are.
 */
public final class Names {

    private static final Map<String, String> DISPLAY = new LinkedHashMap<String, String>();

    static {
        DISPLAY.put("xsim", "Integrated Simulator");
        DISPLAY.put("modelsim", "ModelSim Simulator");
        DISPLAY.put("questa", "Questa Advanced Simulator");
        DISPLAY.put("ies", "Incisive Enterprise Simulator");
        DISPLAY.put("xcelium", "Xcelium Parallel Simulator");
        DISPLAY.put("vcs", "Verilog Compiler Simulator (VCS)");
        DISPLAY.put("riviera", "Riviera-PRO Simulator");
        DISPLAY.put("activehdl", "Active-HDL Simulator");
    }

    private Names() {
    }

    /** The shown name of a simulator tool name. */
    public static String displayName(String rawName) {
        if (rawName == null) {
            return "";
        }
        String shown = DISPLAY.get(rawName.trim().toLowerCase());
        return shown != null ? shown : rawName;
    }

    /** The tool name of a shown name (the inverse of {@link #displayName(String)}). */
    public static String rawName(String displayName) {
        if (displayName == null) {
            return "";
        }
        for (Map.Entry<String, String> e : DISPLAY.entrySet()) {
            if (e.getValue().equals(displayName)) {
                return e.getKey();
            }
        }
        return displayName;
    }
}
