package ui.dlg.packager.model;

import ui.data.coregen.BusDefinition;
import ui.data.coregen.PortDefinition;

/** An interface definition of the catalog: its bus definition and its abstraction (port) definition. */
public class NewInterfaceResult {

    private final BusDefinition m_bus;
    private final PortDefinition m_ports;

    public NewInterfaceResult(BusDefinition bus, PortDefinition ports) {
        m_bus = bus;
        m_ports = ports;
    }

    public BusDefinition getBusDefinition() {
        return m_bus;
    }

    public PortDefinition getPortDefinition() {
        return m_ports;
    }
}
