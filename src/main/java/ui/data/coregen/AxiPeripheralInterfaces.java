package ui.data.coregen;

import java.util.Collections;
import java.util.List;

import engine.Engine;

/**
 * The AXI bus interfaces of a peripheral being created: a list the engine holds of the handles of
 * the component's AXI interfaces.
 */
public class AxiPeripheralInterfaces {

    private final long handle;

    public AxiPeripheralInterfaces(long handle, boolean ownsMemory) {
        this.handle = handle;
    }

    @SuppressWarnings("unchecked")
    private List<Long> handles() {
        List<Long> l = Engine.get(handle, List.class);
        return l == null ? Collections.<Long>emptyList() : l;
    }

    public int size() {
        return handles().size();
    }

    public BusInterface get(int index) {
        return new BusInterface(handles().get(index), false);
    }
}
