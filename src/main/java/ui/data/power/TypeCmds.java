package ui.data.power;

import java.util.LinkedHashMap;
import java.util.Map;

import engine.Engine;

/**
 * The Tcl commands of the power analysis by component type name (how the objects of each type are
 * selected), filled in by the analysis through the handle.
 */
public class TypeCmds {

    private final Map<String, String> commands = new LinkedHashMap<>();
    private final long handle = Engine.register(commands);

    public static long toNative(TypeCmds cmds) {
        return cmds == null ? 0 : cmds.handle;
    }
}
