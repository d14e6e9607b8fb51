/*
 * Jackson target for the packet switching report, which is a list of packet-switched nets with
 * their packet ids.
 */
package ui.aie.graph.model.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The packet switching report: the packet-switched nets. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PacketSwitchingReport {
    /**
     * Read from "switches", "nets" or "packet_switches"; never null, because the setter replaces a
     * JSON null with an empty list.
     */
    @JsonAlias({"nets", "packet_switches"})
    private List<PacketSwitchEntry> switches = new ArrayList<>();

    public List<PacketSwitchEntry> getSwitches() { return switches; }
    public void setSwitches(List<PacketSwitchEntry> switches) { this.switches = switches != null ? switches : new ArrayList<>(); }
}
