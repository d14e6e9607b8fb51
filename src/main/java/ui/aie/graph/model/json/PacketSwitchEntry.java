package ui.aie.graph.model.json;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** One packet-switched net of the packet switching report: the net and its packet id. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PacketSwitchEntry {
    @JsonAlias({"net", "net_name"})
    private String netName = "";
    @JsonAlias({"packet_id", "pktId"})
    private int packetId;

    public String getNetName() { return netName; }
    public void setNetName(String netName) { this.netName = netName; }
    public int getPacketId() { return packetId; }
    public void setPacketId(int packetId) { this.packetId = packetId; }
}
