package ui.views.packager;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.coregen.PowerUtils;
import ui.dlg.packager.model.NewInterfaceResult;
import ui.views.interfaces.FacetContext;

/**
 * The packager pages of a window: the facet contexts of the open pages and the active one, and the
 * packager edits that concern the IP catalog rather than one page (a new interface definition made
 * from selected ports).
 */
public class FacetManager {

    private final List<FacetContext> m_contexts = new ArrayList<>();
    private FacetContext m_active;

    public void addContext(FacetContext context) {
        if (context != null && !m_contexts.contains(context)) {
            m_contexts.add(context);
        }
    }

    public void removeContext(FacetContext context) {
        m_contexts.remove(context);
        if (m_active == context) {
            m_active = null;
        }
    }

    public List<FacetContext> getContexts() {
        return new ArrayList<>(m_contexts);
    }

    /** The context of the page shown last, or null. */
    public FacetContext getActiveContext() {
        return m_active;
    }

    /** Makes a context the active one (it joins the manager's contexts). */
    public void activateContext(FacetContext context) {
        addContext(context);
        m_active = context;
    }

    /**
     * Gives a new interface definition the logical ports of the selected ports: each port becomes a
     * logical port of the same name (upper case), with its direction and width.
     */
    public void createInterfaceDefinition(NewInterfaceResult result, List<PowerUtils> ports) {
        EngineObject bus = result == null ? null : Engine.get(result.getBusDefinition().getHandle(), EngineObject.class);
        if (bus == null || ports == null) {
            return;
        }
        for (PowerUtils port : ports) {
            String left = port.getProperty("SIZE_LEFT");
            String right = port.getProperty("SIZE_RIGHT");
            int width = 1;
            try {
                width = Math.abs(Integer.parseInt(left) - Integer.parseInt(right)) + 1;
            } catch (NumberFormatException e) {
                // a single bit
            }
            Engine.create("logical_port", port.getName().toUpperCase(), bus).set("DIRECTION", port.getProperty("DIRECTION"))
                .set("WIDTH", Integer.toString(width));
        }
    }
}
