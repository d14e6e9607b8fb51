/*
 * Collects the ipx_bus_param children of an engine object once, at construction, and hands out
 * iterators over that fixed set.
 */
package ui.data.coregen;

import java.util.ArrayList;
import java.util.List;

import engine.EngineObject;

/** The parameters of a bus interface, in creation order. */
public class BusParameterList {

    private final List<BusParameter> m_params = new ArrayList<>();

    BusParameterList(EngineObject owner) {
        // A null owner leaves the list empty, so size returns 0.
        if (owner != null) {
            for (EngineObject p : owner.children(BusParameter.KIND)) {
                m_params.add(new BusParameter(p.handle()));
            }
        }
    }

    public int size() {
        return m_params.size();
    }

    public BusParameterIterator parameterIterator() {
        // Each call returns a new iterator that starts again at the first parameter.
        return new BusParameterIterator(m_params);
    }
}
