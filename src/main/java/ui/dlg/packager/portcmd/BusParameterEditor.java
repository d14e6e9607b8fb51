package ui.dlg.packager.portcmd;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.data.coregen.BusParameter;

/** The packager's edits of a bus interface's parameter: renaming it and giving it a description. */
public final class BusParameterEditor {

    private BusParameterEditor() {
    }

    private static void changed(EngineObject o) {
        Engine.fire(EngineEvent.post("PACKAGER_OBJECT_CHANGE", o.handle()));
    }

    /** Renames a parameter (a name another parameter of the interface has is refused: false). */
    public static boolean rename(BusParameter parameter, String name) {
        EngineObject o = parameter == null ? null : Engine.get(parameter.getHandle(), EngineObject.class);
        if (o == null) {
            return false;
        }
        if (o.parent != null) {
            for (EngineObject other : o.parent.children(BusParameter.KIND)) {
                if (other != o && other.name.equalsIgnoreCase(name)) {
                    return false;
                }
            }
        }
        o.name = name;
        changed(o);
        return true;
    }

    public static void applyDescription(BusParameter parameter, String description) {
        EngineObject o = parameter == null ? null : Engine.get(parameter.getHandle(), EngineObject.class);
        if (o != null) {
            o.set("DESCRIPTION", description == null ? "" : description);
            changed(o);
        }
    }
}
