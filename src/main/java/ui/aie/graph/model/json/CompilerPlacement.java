/*
 * Jackson target for the placement section of the compiler report. It holds three name-keyed
 * tables: node placements, connection placements (bank and buffers), and lock states. Each table
 * defaults to empty and is kept non-null, so readers can iterate without null checks even when a
 * section is missing or null in the file.
 */
package ui.aie.graph.model.json;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The placement section of the compiler report: nodes, connections and lock states by name. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CompilerPlacement {

    /** Placement of one node: its tile and, for packet nodes, the packet switch. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NodePlacement {
        /**
         * Boxed, so a node without a tile reads as null rather than tile (0, 0).
         */
        private Integer column;
        private Integer row;
        /**
         * Left null when the entry has no packet switch, which is the case for nodes that are not
         * packet nodes.
         */
        @JsonAlias({"packet_switch"})
        private PacketSwitchInfo packetSwitch;

        public Integer getColumn() { return column; }
        public void setColumn(Integer column) { this.column = column; }
        public Integer getRow() { return row; }
        public void setRow(Integer row) { this.row = row; }
        public PacketSwitchInfo getPacketSwitch() { return packetSwitch; }
        public void setPacketSwitch(PacketSwitchInfo packetSwitch) { this.packetSwitch = packetSwitch; }
    }

    /**
     * Defaults to an empty table, and the setter turns a JSON null into an empty table, so this
     * getter never returns null; the same holds for the connection and lock-state tables.
     */
    private Table<NodePlacement> nodes = new Table<>();
    private Table<ConnectionPlacement> connections = new Table<>();
    /**
     * Filled from "lockStates", "lock_states" or "locks", whichever key the report uses.
     */
    @JsonAlias({"lock_states", "locks"})
    private Table<LockStateEntry> lockStates = new Table<>();

    public Table<NodePlacement> getNodes() { return nodes; }
    public void setNodes(Table<NodePlacement> nodes) { this.nodes = nodes != null ? nodes : new Table<>(); }
    public Table<ConnectionPlacement> getConnections() { return connections; }
    public void setConnections(Table<ConnectionPlacement> connections) { this.connections = connections != null ? connections : new Table<>(); }
    public Table<LockStateEntry> getLockStates() { return lockStates; }
    public void setLockStates(Table<LockStateEntry> lockStates) { this.lockStates = lockStates != null ? lockStates : new Table<>(); }
}
