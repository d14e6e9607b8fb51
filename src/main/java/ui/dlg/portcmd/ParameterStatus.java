package ui.dlg.portcmd;

import engine.Engine;
import engine.EngineObject;
import ui.data.coregen.ParameterBase;

/** The packager's bookkeeping of a parameter: the bus category it belongs to (CATEGORY). */
public final class ParameterStatus {

    private ParameterStatus() {
    }

    public static void setCategory(ParameterBase parameter, String category) {
        EngineObject o = parameter == null ? null : Engine.get(parameter.getHandle(), EngineObject.class);
        if (o != null) {
            o.set("CATEGORY", category);
        }
    }
}
