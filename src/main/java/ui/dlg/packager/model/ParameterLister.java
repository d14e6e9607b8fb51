package ui.dlg.packager.model;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.UserParameter;

/** Lists the parameters of a packaged component. */
public final class ParameterLister {

    private ParameterLister() {
    }

    /** The component's user parameters, in their order (none without a component). */
    public static List<UserParameter> getUserParameters(CoreGenParams params) {
        List<UserParameter> out = new ArrayList<>();
        EngineObject c = params == null ? null : Engine.get(params.getHandle(), EngineObject.class);
        if (c != null) {
            for (EngineObject p : c.children(UserParameter.KIND)) {
                out.add(new UserParameter(p.handle()));
            }
        }
        return out;
    }
}
