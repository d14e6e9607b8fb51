/*
 * Jackson target for the AIE graph file, read section by section into name-keyed Tables in file
 * order. Node entries name their block type, and Port entries name a node and a port, so lookups
 * run from connections to nodes to block types. The solution section appears only once the graph
 * is mapped; it holds tile placements under the node and connection names plus the kernels' stack
 * buffers. Sections that have a default are kept non-null; locks, lock groups and the solution
 * stay null when absent.
 */
package ui.aie.graph.model.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ui.core.model.flexml.def.ConnectionDef;

/**
 * The AIE graph file (AIE_GRAPH, mapped or partition): block types, nodes, locks and lock groups,
 * connections (ports of nodes), nets, node attributes and, once mapped, the solution (tiles of
 * nodes and connections, stack buffers). Each section is an object of name to entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GraphModel {

    /** A port declared by a block type: name, kind of port (stream, mem, cascade...) and direction. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PortSpec {
        /**
         * All three default to empty strings, so a port entry with missing keys still has non-null
         * text.
         */
        private String name = "";
        private String type = "";
        private String direction = "";

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getDirection() { return direction; }
        public void setDirection(String direction) { this.direction = direction; }
    }

    /** A block type: its kind (function, dma, pktsplit...), domain (aie, pl...) and ports. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BlockType {
        /**
         * Defaults to empty when absent, so an empty kind means the file gave none rather than a
         * null.
         */
        private String kind = "";
        private String domain = "";
        /**
         * Never null: the default is empty, and the setter replaces a JSON null with an empty
         * list.
         */
        private List<PortSpec> ports = new ArrayList<>();

        public String getKind() { return kind; }
        public void setKind(String kind) { this.kind = kind; }
        public String getDomain() { return domain; }
        public void setDomain(String domain) { this.domain = domain; }
        public List<PortSpec> getPorts() { return ports; }
        public void setPorts(List<PortSpec> ports) { this.ports = ports != null ? ports : new ArrayList<>(); }
    }

    /** A node (kernel, DMA, PL block...): its block type, label and full (hierarchical) name. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Node {
        /**
         * Read from "blockType", "block_type" or "type"; the value names a block type by name.
         */
        @JsonAlias({"block_type", "type"})
        private String blockType = "";
        /**
         * Defaults to empty; the graph view draws the full name instead when the label has no
         * text.
         */
        private String label = "";
        @JsonAlias({"full_name", "fullname"})
        private String fullName;

        public String getBlockType() { return blockType; }
        public void setBlockType(String blockType) { this.blockType = blockType; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public String getFullName() { return fullName; }
        public void setFullName(String fullName) { this.fullName = fullName; }
    }

    /** A lock: its id and tile. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Lock {
        /**
         * Boxed, so a lock missing its id or tile reads as null rather than 0.
         */
        private Integer id;
        private Integer column;
        private Integer row;

        public Integer getId() { return id; }
        public void setId(Integer id) { this.id = id; }
        public Integer getColumn() { return column; }
        public void setColumn(Integer column) { this.column = column; }
        public Integer getRow() { return row; }
        public void setRow(Integer row) { this.row = row; }
    }

    /** A lock group: the locks (by name) and the nodes (by name) that share them. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LockGroupSpec {
        /**
         * Both lists hold names, not objects, and are never null: their setters turn a JSON null
         * into an empty list.
         */
        private List<String> locks = new ArrayList<>();
        private List<String> nodes = new ArrayList<>();

        public List<String> getLocks() { return locks; }
        public void setLocks(List<String> locks) { this.locks = locks != null ? locks : new ArrayList<>(); }
        public List<String> getNodes() { return nodes; }
        public void setNodes(List<String> nodes) { this.nodes = nodes != null ? nodes : new ArrayList<>(); }
    }

    /** A connection: a port (by name) of a node (by name). */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Port {
        /**
         * Read from "nodeName", "node" or "node_name"; the port is likewise read from "portName",
         * "port" or "port_name". Both default to empty.
         */
        @JsonAlias({"node", "node_name"})
        private String nodeName = "";
        @JsonAlias({"port", "port_name"})
        private String portName = "";

        public String getNodeName() { return nodeName; }
        public void setNodeName(String nodeName) { this.nodeName = nodeName; }
        public String getPortName() { return portName; }
        public void setPortName(String portName) { this.portName = portName; }
    }

    /** The tile a node or connection was mapped to (column -1: unplaced); shim column for PL ends. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Placed {
        /**
         * The graph view counts an entry as placed only when the column is non-null and at least 0
         * and the row is non-null. Otherwise it draws the node at the shim column (or column 0
         * without one), one row below row 0; for example, column -1 with shim column 4 is drawn in
         * column 4.
         */
        private Integer column;
        private Integer row;
        @JsonAlias({"shim_column"})
        private Integer shimColumn;
        /**
         * Boxed; null when the entry has no channel.
         */
        private Integer channel;

        public Integer getColumn() { return column; }
        public void setColumn(Integer column) { this.column = column; }
        public Integer getRow() { return row; }
        public void setRow(Integer row) { this.row = row; }
        public Integer getShimColumn() { return shimColumn; }
        public void setShimColumn(Integer shimColumn) { this.shimColumn = shimColumn; }
        public Integer getChannel() { return channel; }
        public void setChannel(Integer channel) { this.channel = channel; }
    }

    /** The mapping solution: placed nodes and connections, and the kernels' stack buffers. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Solution {
        /**
         * Keyed like the top-level node and connection tables, and kept non-null by their setters.
         */
        private Table<Placed> nodes = new Table<>();
        private Table<Placed> connections = new Table<>();
        /**
         * Left null when the solution lists no stack buffers, so readers must check it before
         * iterating.
         */
        @JsonAlias({"stack_buffers"})
        private List<StackBuffer> stackBuffers;

        public Table<Placed> getNodes() { return nodes; }
        public void setNodes(Table<Placed> nodes) { this.nodes = nodes != null ? nodes : new Table<>(); }
        public Table<Placed> getConnections() { return connections; }
        public void setConnections(Table<Placed> connections) { this.connections = connections != null ? connections : new Table<>(); }
        public List<StackBuffer> getStackBuffers() { return stackBuffers; }
        public void setStackBuffers(List<StackBuffer> stackBuffers) { this.stackBuffers = stackBuffers; }
    }

    /**
     * Read from "blockTypes" or "block_types"; Node.blockType entries are looked up by these
     * names.
     */
    @JsonAlias({"block_types"})
    private Table<BlockType> blockTypes = new Table<>();
    private Table<Node> nodes = new Table<>();
    /**
     * No default and a plain setter, so this is null when the file has no locks section; the same
     * holds for lock groups.
     */
    private Table<Lock> locks;
    @JsonAlias({"lock_groups"})
    private Table<LockGroupSpec> lockGroups;
    private Table<Port> connections = new Table<>();
    /**
     * Nets are kept as ConnectionDef entries, with their route ends left as text.
     */
    private Table<ConnectionDef> nets = new Table<>();
    @JsonAlias({"node_attributes"})
    private Table<Map<String, Object>> nodeAttributes = new Table<>();
    /**
     * Null in a graph file that has not been mapped yet.
     */
    private Solution solution;

    public Table<BlockType> getBlockTypes() { return blockTypes; }
    public void setBlockTypes(Table<BlockType> blockTypes) { this.blockTypes = blockTypes != null ? blockTypes : new Table<>(); }
    public Table<Node> getNodes() { return nodes; }
    public void setNodes(Table<Node> nodes) { this.nodes = nodes != null ? nodes : new Table<>(); }
    public Table<Lock> getLocks() { return locks; }
    public void setLocks(Table<Lock> locks) { this.locks = locks; }
    public Table<LockGroupSpec> getLockGroups() { return lockGroups; }
    public void setLockGroups(Table<LockGroupSpec> lockGroups) { this.lockGroups = lockGroups; }
    public Table<Port> getConnections() { return connections; }
    public void setConnections(Table<Port> connections) { this.connections = connections != null ? connections : new Table<>(); }
    public Table<ConnectionDef> getNets() { return nets; }
    public void setNets(Table<ConnectionDef> nets) { this.nets = nets != null ? nets : new Table<>(); }
    public Table<Map<String, Object>> getNodeAttributes() { return nodeAttributes; }
    public void setNodeAttributes(Table<Map<String, Object>> nodeAttributes) { this.nodeAttributes = nodeAttributes != null ? nodeAttributes : new Table<>(); }
    public Solution getSolution() { return solution; }
    public void setSolution(Solution solution) { this.solution = solution; }

}
