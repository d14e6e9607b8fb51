/*
 * Builds an in-memory model of a compiled AIE graph for drawing and lookup: the constructor turns
 * a parsed GraphModel into maps of block types, nodes, connections, nets, locks and a dotted group
 * tree, and indexes placed nodes and buffers by tile, bank, packet endpoint and DMA position. The
 * static load methods parse the JSON reports with Jackson and then, in a fixed order, apply route
 * constraints, compiler placement, buffer blocks, router routes, net-buffer linking, slot grouping
 * and lock states; loadFromTarget then adds lock allocation, packet switching and the debug grid
 * size. Route loading fills 32-bit masks per location, the low 16 bits for one direction and the
 * high 16 for the other, which the count methods read back as port ranks. Placements, routes,
 * constraints and the debug config grow maxColumn and maxRow through updateMaxima, and grid size,
 * neighbours and slot spreading derive from them. Most remaining methods are lookups and view-name
 * translations over these shared maps.
 */
package ui.aie.graph;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.BuildTarget;
import com.xilinx.frank.frameworks.Report;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import ui.core.sysdiagram.ColumnValue;
import ui.aie.graph.ChannelStatus.NodeKind;
import ui.aie.graph.EdgeItem.Direction;
import ui.aie.graph.model.PortDefinition.PortType;
import ui.aie.graph.model.json.BankPlacement;
import ui.aie.graph.model.json.BufferBlock;
import ui.aie.graph.model.json.BufferBlockList;
import ui.aie.graph.model.json.BufferBlockRecord;
import ui.aie.graph.model.json.BufferBlockTable;
import ui.aie.graph.model.json.BufferPlacement;
import ui.aie.graph.model.json.CompilerPlacement;
import ui.aie.graph.model.json.CompilerReport;
import ui.aie.graph.model.json.ConnectionPlacement;
import ui.aie.graph.model.json.GraphModel;
import ui.aie.graph.model.json.LockAllocationReport;
import ui.aie.graph.model.json.LockCore;
import ui.aie.graph.model.json.LockEntry;
import ui.aie.graph.model.json.LockPartition;
import ui.aie.graph.model.json.LockStateEntry;
import ui.aie.graph.model.json.NetRoute;
import ui.aie.graph.model.json.PacketSwitchEntry;
import ui.aie.graph.model.json.PacketSwitchInfo;
import ui.aie.graph.model.json.PacketSwitchingReport;
import ui.aie.graph.model.json.RouteOptions;
import ui.aie.graph.model.json.RouterSolution;
import ui.aie.graph.model.json.StackBuffer;
import ui.data.SelectableObject;
import ui.utils.StringChecks;
import ui.utils.TextUtils;
import ui.utils.data.tuple.Pair;
import ui.utils.collections.tuples.Triple;
import ui.utils.io.FileUtils;
import ui.utils.io.StreamUtils;

/**
 * Contain all information to be rendered
 *
 */
public class SolutionGraph {
    /**
     * Set only by loadFromTarget after a successful load; it stays null for graphs built by the
     * other load methods, and isPartitioned compares against it.
     */
    private SolutionType solutionType;

    /**
     * Which compiler output the graph was built from, as loadFromTarget decides it: a mapped
     * solution when a mapped graph report exists, else a partition solution.
     */
    public enum SolutionType {
        PARTITION_SOLUTION,
        MAPPED_SOLUTION;
        /**
         * Enum.valueOf needs the exact constant name, so a differently cased or unknown name
         * throws IllegalArgumentException and a null name throws NullPointerException.
         */
        public static SolutionType fromName(String name) { return Enum.valueOf(SolutionType.class, name); }
    }

    /**
     * Filled first in the constructor, because every Channel is built with the ChannelStatus
     * looked up here by its block-type name.
     */
    private HashMap<String, ChannelStatus> blockTypesByName;

    /**
     * Holds only nodes whose type has ports or whose domain is AIE; connections, nets, the group
     * tree and slot indexing all start from this map, so a node left out here takes no part in any
     * of them.
     */
    private HashMap<String, Channel> nodesByName;
    /**
     * Used by the constructor and by the placement steps of load, then cleared at the end of load,
     * so getConnections returns an empty map on a loaded graph and later name lookups of
     * connections find nothing.
     */
    private HashMap<String, ConnectionEntry> connectionsByName;
    private HashMap<String, AieStreamNet> netsByName;

    /**
     * Maps each dotted group path prefix, such as "a" and "a.b" for a node in "a.b", to its
     * GroupNode under rootGroup.
     */
    private HashMap<String, GroupNode> groupsByPath;
    /**
     * Keyed by label for every node with a non-empty label, including nodes left out of
     * nodesByName, so findNodeByName can still resolve them; a later node with the same label
     * replaces the earlier one.
     */
    private HashMap<String, Channel> nodesByLabel = new HashMap<>();
    private GroupNode rootGroup;
    /**
     * areaColumn and areaRow come only from a root area group in the route constraints. maxColumn
     * and maxRow start at -1, meaning nothing placed, and only grow; getGridColumns and
     * getGridRows fall back to 50 and 8 while they are not positive.
     */
    private Integer areaColumn, areaRow, maxColumn = -1, maxRow = -1;
    /**
     * Stays -1 until a route edge touches a memory-tile port while hasInterfaceTiles is set; then
     * it is the highest such row plus one, and getMemRows uses 2 while it is not positive.
     */
    private int routerRows = -1;

    /**
     * BD position to mask: bit n is set when a route leaves the position on source port n, bit 16
     * + n when one arrives on target port n; repeated routes are OR-ed in.
     */
    private HashMap<BdPosition, Integer> bdMasks;
    /**
     * Same 16/16 split per core stream endpoint, filled from the source or target port of each
     * routed edge that touches the endpoint.
     */
    private HashMap<StreamEndpoint, Integer> endpointMasks;
    /**
     * Packet endpoint masks only use bit 0, set when the endpoint is an edge source, and bit 16,
     * set when it is an edge target.
     */
    private HashMap<PacketEndpoint, Integer> tileEndpointMasks;
    /**
     * Route edge targets of the three special kinds are recorded in these sets so
     * isSpecialEndpoint can tell them apart from plain locations.
     */
    private HashSet<ShimEndpoint> shimEndpoints;
    private HashSet<MemEndpoint> memEndpoints;
    private HashSet<InterfaceTileTrace> interfaceTraces;
    /**
     * Keyed by (south-or-west port, other port) for routes between switch ports, with low bits for
     * routes leaving the key port and high bits for routes arriving at it, both indexed by the
     * edge's source port; stubs leaving row -1 southward use (null, port) as key.
     */
    private HashMap<Pair<StreamPort, StreamPort>, Integer> edgeMasks;
    /**
     * Tiles of nodes whose cascade-port output carries a net with a lock; filled while the nets
     * are built.
     */
    private HashSet<StreamEndpoint> cascadeTargets;

    /**
     * Placed nodes with a non-negative index, grouped by tile and sorted by index once the
     * constructor has filled them.
     */
    private HashMap<StreamEndpoint, ArrayList<Channel>> endpointGroups;
    /**
     * Nodes with a shim column, grouped per interface tile; getNodesForTile, countChannels and
     * getPlInterfaces read it.
     */
    private HashMap<InterfaceTile, ArrayList<Channel>> tileGroups;
    /**
     * Packet-control nodes placed in the graph solution, plus nodes with packet switch info in the
     * compiler placement, grouped per packet endpoint.
     */
    private HashMap<PacketEndpoint, ArrayList<Channel>> packetGroups;
    /**
     * Owners of DMA-kind connections, grouped by the owner's placed column and row.
     */
    private HashMap<BdPosition, ArrayList<Channel>> dmaGroups;
    /**
     * FIFO locations met as edge ends while routes are applied; hasFifoSize and findNetsByFifo
     * read them.
     */
    private HashSet<FifoSize> fifoSizes;

    /**
     * Every add to these lists checks contains first, so a buffer reached through several nodes or
     * connections is listed once in its bank.
     */
    private HashMap<Bank, ArrayList<BufferNode>> bufferNodesByBank;
    /**
     * Slot number to the nodes indexSlotGroups assigned to it; pickSlot reads the list sizes here
     * to balance further assignments.
     */
    private HashMap<Integer, ArrayList<Channel>> slotGroups;
    /**
     * One stack buffer per tile; a later stack buffer for the same tile replaces the earlier one.
     */
    private HashMap<StreamEndpoint, BufferNode> endpointBuffers;
    private HashMap<String, LockGroup> lockGroupsByName;

    /**
     * Stub route edges to the stub nets that use them; cleanup sets this field to null.
     */
    private HashMap<EdgeItem, List<AieStreamNet>> stubRoutes;
    /**
     * Compiler lock states keyed by LockState.getKey(); a later state with the same key replaces
     * the earlier one.
     */
    private HashMap<Pair<InterfaceTile, Integer>, LockState> lockStates;
    /**
     * Set by the first applyRoutes call, even when the net name is then ignored.
     */
    private boolean routesLoaded;
    private SubGraph subGraph;
    /**
     * Set only in applyRoutes, when an edge joins two stream ports and one of them is a
     * memory-tile port; it switches tile memory size, memory bank count, memory rows, neighbour
     * rules and required rows, and it makes loadLockAllocation skip its input.
     */
    private boolean hasInterfaceTiles;

    /**
     * getLocksAt and findBufferNode probe banks 0 to bankCount - 1 of a core tile.
     */
    private int bankCount = 4;
    /**
     * Returned by getDefaultRowCount; nothing in this class changes it.
     */
    private int defaultRowCount = 2;

    /**
     * Set by applyRouteOptions as soon as it is called.
     */
    private boolean routeOptionsLoaded = false;
    /**
     * Node to its route constraint record here and connection to its port constraint record below,
     * both filled by applyRouteOptions.
     */
    private HashMap<Channel, RouteRecord> routeRecords;
    private HashMap<ConnectionEntry, ShimRecord> shimRecords;
    /**
     * Area and isomorphic groups from the constraints, keyed by the group item's name rather than
     * by the entry key.
     */
    private HashMap<String, AreaGroup> areaGroups;
    private HashMap<String, IsomorphicGroup> isomorphicGroups;

    private AieCounterModel counterModel;
    private AieStatusFile statusFile;
    private TraceLog traceLog = null;
    private DesignSummary designSummary = null;
    private MemoryViolationGuidance memoryGuidance = null;
    private BuildSummary summary;
    private File summaryFile;
    /**
     * Connection to logical port name, filled by loadPortNames.
     */
    private HashMap<ConnectionEntry, String> portNames;
    /**
     * Directory of the port-name file, set only when that file yielded at least one port mapping.
     */
    private Path reportDir = null;
    /**
     * Set only through their setters; getReportPaths lists the ones that are not null.
     */
    private Path partitionPath, mappedPath, constraintsPath;

    /**
     * Default used until setSummary finds a positive frequency on the kernel looked up by the
     * empty name.
     */
    private double frequency = 1000.0;

    /**
     * Releases the loaded data: the sub graph is cleaned up first, references to the trace,
     * status, summary and guidance objects are dropped, and the maps are emptied in place rather
     * than replaced, so a caller still holding a map from a getter sees it empty. After this call
     * getStubRoutes returns null.
     */
    public void cleanup() {
        if (subGraph != null) {
            subGraph.cleanup();
        }
        subGraph = null;
        rootGroup = null;
        counterModel = null;
        statusFile = null;
        traceLog = null;
        designSummary = null;
        memoryGuidance = null;
        nodesByName.clear();
        netsByName.clear();
        blockTypesByName.clear();
        groupsByPath.clear();
        bdMasks.clear();
        endpointMasks.clear();
        tileEndpointMasks.clear();
        edgeMasks.clear();
        cascadeTargets.clear();
        endpointGroups.clear();
        tileGroups.clear();
        packetGroups.clear();
        dmaGroups.clear();
        fifoSizes.clear();
        bufferNodesByBank.clear();
        slotGroups.clear();
        endpointBuffers.clear();
        lockGroupsByName.clear();
        stubRoutes.clear();

        routeRecords.clear();
        shimRecords.clear();
        areaGroups.clear();
        isomorphicGroups.clear();
        nodesByLabel.clear();
        connectionsByName.clear();

        summary = null;
        portNames.clear();
        summaryFile = null;
        stubRoutes = null;
    }

    /**
     * Builds every index from the graph model in dependency order: block types, nodes, locks and
     * lock groups, connections, node placement with tile, packet and bank grouping, index sorting,
     * connection placement with DMA grouping and stack buffers, nets with lock links, node
     * attributes, and last the group tree. Each step looks up objects an earlier step created, so
     * the order cannot be rearranged freely.
     */
    public SolutionGraph(GraphModel model) {
        blockTypesByName = new HashMap();
        bdMasks = new HashMap();
        endpointMasks = new HashMap();
        tileEndpointMasks = new HashMap();
        shimEndpoints = new HashSet();
        memEndpoints = new HashSet();
        interfaceTraces = new HashSet();
        edgeMasks = new HashMap();
        cascadeTargets = new HashSet();

        endpointGroups = new HashMap();
        tileGroups = new HashMap();
        packetGroups = new HashMap();
        dmaGroups = new HashMap();
        fifoSizes = new HashSet();
        bufferNodesByBank = new HashMap();
        slotGroups = new HashMap();
        endpointBuffers = new HashMap();
        lockGroupsByName = new HashMap();
        stubRoutes = new HashMap();

        lockStates = new HashMap();

        routeRecords = new HashMap();
        shimRecords = new HashMap();
        areaGroups = new HashMap();
        isomorphicGroups = new HashMap();

        portNames = new HashMap();

        // Each block type becomes a ChannelStatus keyed by its name so the node loop below can
        // hand every Channel its type.
        model.getBlockTypes().getEntries().forEach((blockName, block) -> {
            blockTypesByName.put(blockName, new ChannelStatus(blockName, block));
            });

        nodesByName = new HashMap();
        model.getNodes().getEntries().forEach((nodeName, item) -> {
            Channel owner = new Channel(nodeName, blockTypesByName.get(item.getBlockType()), item);
            // The label is registered even when the node is not kept, which is what lets
            // findNodeByName fall back to nodesByLabel.
            if (owner.getType().getPorts().size() > 0 || owner.getDomain() == ChannelStatus.Domain.AIE) {
                nodesByName.put(nodeName, owner);
            }
            if (StringChecks.isNotEmpty(owner.getLabel())) {
                nodesByLabel.put(owner.getLabel(), owner);
            }
        });

        // Lock templates by name; lock groups resolve their members from this map, and nets later
        // attach the template named by their lock name to both of their ends.
        HashMap<String, BufferNode> lockMap = new HashMap();
        if (model.getLocks() != null) {
            model.getLocks().getEntries().forEach((name, item) -> {
                BufferNode lock = new BufferNode(name, item);
                lockMap.put(name, lock);
                });
        }
        if (model.getLockGroups() != null) {
            model.getLockGroups().getEntries().forEach((name, item) -> {
                LockGroup group = new LockGroup(name, item, lockMap, nodesByName);
                lockGroupsByName.put(name, group);
                });
        }

        connectionsByName = new HashMap();
        // A connection whose node was not kept is skipped entirely, so it never reaches
        // connectionsByName or a net; its port is resolved by name on the node's block type.
        model.getConnections().getEntries().forEach((name, item) -> {
            String portName = item.getPortName();
            Channel node = nodesByName.get(item.getNodeName());
            if (node != null) {
                ConnectionEntry entry = new ConnectionEntry(node, node.getType().findPort(portName), item);
                connectionsByName.put(name, entry);
                node.addConnection(entry);
            }
            });
        // The same map is passed to every node placement and every connection placement below, so
        // all placements record into one shared map.
        HashMap tilesMap = new HashMap();
        if (model.getSolution() != null) {
            // Every node named in the solution is expected to be in nodesByName, since the channel
            // is used without a null check; its placed column and row grow the grid maxima even
            // when the node is not grouped below.
            model.getSolution().getNodes().getEntries().forEach((name, item) -> {
                Channel channel = nodesByName.get(name);
                channel.applyPlacement(item, tilesMap);
                updateMaxima(channel.getPlacedColumn(), channel.getPlacedRow());
                // Only nodes with a placed row and a column other than -1 are grouped: a
                // non-negative index puts the node in its tile's stream group, otherwise a
                // packet-control node goes into its packet endpoint group.
                if (channel.getPlacedRow() != null && channel.getPlacedColumn() != null && channel.getPlacedColumn() != -1) {
                    ArrayList<Channel> group = null;
                    if (channel.getIndex() >= 0) {
                        // putIfAbsent stores a new one-element list when the key is new and
                        // returns null; when the key exists it returns the stored list, and the
                        // channel is appended to it, so the channel is added once either way.
                        group = endpointGroups.putIfAbsent(new StreamEndpoint(channel.getPlacedColumn(), channel.getPlacedRow()), new ArrayList<Channel>(Collections.singletonList(channel)));
                    } else if (channel.getType().getKind().equals(NodeKind.PKTCONTROL)) {
                        group = packetGroups.putIfAbsent(channel.getPacketEndpoint(), new ArrayList<Channel>(Collections.singletonList(channel)));
                    }
                    if (group != null) {
                        group.add(channel);
                    }
                }
                // Nodes with a shim column are also grouped per interface tile, independent of the
                // tile grouping above.
                if (channel.getShimColumn() != null) {
                    InterfaceTile iTile = new InterfaceTile(channel.getShimColumn());
                    ArrayList<Channel> group = tileGroups.putIfAbsent(iTile, new ArrayList<Channel>(Collections.singletonList(channel)));
                    if (group != null) {
                        group.add(channel);
                    }
                }
                // A node's buffers that have a bank grow the maxima and join that bank's list; the
                // contains check keeps a buffer shared with another node from being listed twice.
                if (channel.getBuffers() != null) {
                    for (BufferNode buffer : channel.getBuffers()) {
                        Bank bank = buffer.getBank();
                        if (bank != null) {
                            updateMaxima(bank.getColumn(), bank.getRow());
                            ArrayList<BufferNode> group = bufferNodesByBank.putIfAbsent(bank, new ArrayList<BufferNode>(Collections.singletonList(buffer)));
                            if (group != null && !group.contains(buffer)) {
                                group.add(buffer);
                            }
                        }
                    }
                }
                });
        }
        // sort all list based on index
        Iterator it = this.endpointGroups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<StreamEndpoint, ArrayList<Channel>> pairs = (Map.Entry)it.next();
            // The comparator subtracts indices, so a group with indices 2, 0, 1 becomes 0, 1, 2;
            // only nodes with a non-negative index entered these groups, and getNodesAt and
            // findNode see this order.
            Collections.sort((List<Channel>)pairs.getValue(), new Comparator<Channel>() {
                int compareIndex(final Channel f1, final Channel f2) {
                    return f1.getIndex().intValue() - f2.getIndex().intValue();
                }
                @Override
                public int compare(final Channel f1, final Channel f2) {
                    return this.compareIndex(f1, f2);
                }
            });
        }

        // Connections are placed in a second pass so that their owners already carry a placed
        // column and row, which the DMA grouping below reads.
        if (model.getSolution() != null) {
            model.getSolution().getConnections().getEntries().forEach((name, item) -> {
                // Every connection named in the solution is expected to be in connectionsByName,
                // since the entry is used without a null check.
                ConnectionEntry entry = connectionsByName.get(name);
                entry.applyPlacement(item, tilesMap);

                // Connection buffers join the bank lists the same way as node buffers, with the
                // same duplicate check.
                if (entry.getBufferSpec() != null) {
                    for (BufferNode buffer : entry.getBuffers()) {
                        Bank bank = buffer.getBank();
                        if (bank != null) {
                            updateMaxima(bank.getColumn(), bank.getRow());
                            ArrayList<BufferNode> group = bufferNodesByBank.putIfAbsent(bank, new ArrayList<BufferNode>(Collections.singletonList(buffer)));
                            if (group != null && !group.contains(buffer)) {
                                group.add(buffer);
                            }
                        }
                    }
                }
                ArrayList<Channel> group = null;
                Channel owner = entry.getOwner();
                // A DMA-kind owner goes into the group at its own placed position; the key is
                // built from the owner, not from the connection.
                if (entry.getOwner().getType().getKind().equals(NodeKind.DMA)) {
                    group = dmaGroups.putIfAbsent(new BdPosition(owner.getPlacedColumn(), owner.getPlacedRow()), new ArrayList<Channel>(Collections.singletonList(owner)));
                }
                if (group != null) {
                    group.add(owner);
                }
                });

            // Stack buffers sit in a separate per-tile map, read by getEndpointBuffer and by the
            // "Stack" case of findBufferNode, and they also join the bank lists when they have a
            // bank.
            if (model.getSolution().getStackBuffers() != null) {
                for (StackBuffer item : model.getSolution().getStackBuffers()) {
                    BufferNode buffer = new BufferNode(item);
                    endpointBuffers.put(new StreamEndpoint(item.getColumn(), item.getRow()), buffer);
                    Bank bank = buffer.getBank();
                    if (bank != null) {
                        updateMaxima(bank.getColumn(), bank.getRow());
                        ArrayList<BufferNode> group = bufferNodesByBank.putIfAbsent(bank, new ArrayList<BufferNode>(Collections.singletonList(buffer)));
                        if (group != null && !group.contains(buffer)) {
                            group.add(buffer);
                        }
                    }
                }
            }
        }

        netsByName = new HashMap();
        model.getNets().getEntries().forEach((name, item) -> {
            // Nets resolve their two ends through connectionsByName, which is why this runs after
            // the connection loop and before load clears that map.
            AieStreamNet net = new AieStreamNet(name, connectionsByName, item);

            // link locks if specified
            BufferNode template = lockMap.get(net.getLockName());
            // A net naming a lock template shares that BufferNode between its source and
            // destination ends; when the source is a cascade port, the tile of the source's owner
            // is recorded in cascadeTargets.
            if (template != null) {
                net.getSrcEnd().setLockBuffer(template);
                if (net.getSrcEnd().getPort().getPortType().equals(PortType.CASCADE)) {
                    StreamEndpoint location = net.getSrcEnd().getOwner().getEndpoint();
                    if (location != null) {
                        cascadeTargets.add(location);
                    }
                }
                net.getDstEnd().setLockBuffer(template);
            }
            netsByName.put(net.getName(), net);
            });

        // Attributes are applied after all placement and net data, and only to nodes kept in
        // nodesByName; other names are skipped.
        model.getNodeAttributes().getEntries().forEach((name, item) -> {
            Channel channel = nodesByName.get(name);
            if (channel != null) {
                channel.applyAttributes(item);
            }
            });

        // The tree has an unnamed root; nodes without a group path hang directly under it.
        rootGroup = new GroupNode("", null);
        groupsByPath = new HashMap();
        for (Channel channel : nodesByName.values()) {
            String path = channel.getGroupPath();
            if (path == null) {
                rootGroup.addNode(channel);
            } else {
                // A node whose full path already has a group is added straight to it; otherwise
                // every dotted prefix is walked and created when absent.
                GroupNode group = groupsByPath.get(path);
                if (group != null) {
                    group.addNode(channel);
                } else {
                    GroupNode parent = rootGroup;
                    String fullPath = "";
                    // Example: path "a.b.c" looks up "a", "a.b" and "a.b.c" in turn, creating each
                    // missing GroupNode under the previous one and registering it under the full
                    // prefix, then adds the node to the "a.b.c" group; a later node with path
                    // "a.b" finds that group directly.
                    for (String name : TextUtils.split(path, ".")) {
                        if (!fullPath.isEmpty()) {
                            fullPath = fullPath + ".";
                        }
                        fullPath = fullPath + name;
                        GroupNode subgroup = groupsByPath.get(fullPath);
                        if (subgroup == null) {
                            GroupNode child = new GroupNode(name, parent);
                            groupsByPath.put(fullPath, child);
                            parent.addChild(child);
                            parent = child;
                        } else {
                            parent = subgroup;
                        }
                    }
                    parent.addNode(channel);
                }
            }
        }
    }

    /**
     * The summary must not be null, since its kernel is read right after it is stored.
     */
    public void setSummary(BuildSummary summary) {
        this.summary = summary;
        if (subGraph != null) {
            // Also hands the summary to the graph that the sub graph reports as its parent, so
            // both graphs share it.
            subGraph.getParentGraph().setSummary(summary);
        }

        // The kernel looked up by the empty name supplies the frequency only when that frequency
        // is positive; otherwise the earlier value, 1000.0 by default, remains.
        if (this.summary.getKernel("") != null) {
            if (this.summary.getKernel("").getFrequency() > 0) {
                this.frequency = this.summary.getKernel("").getFrequency();
            }
        }
        refresh();
    }

    public BuildSummary getSummary() { return summary; }
    public void setSummaryFile(File file) { summaryFile = file; }
    public void setDesignSummary(BuildSummary summary) { designSummary = new DesignSummary(summary, this); }
    public void setMemoryGuidance(BuildSummary summary, File file) { memoryGuidance = new MemoryViolationGuidance(summary, this, file); }

    public File getSummaryFile() { return summaryFile; }

    public void refresh() {
        if (hasInterfaceTiles()) {
            return;
        }
    }

    public boolean hasInterfaceTiles() {
        return this.hasInterfaceTiles;
    }

    public double getFrequency() {
        return this.frequency;
    }

    @lombok.SneakyThrows(IOException.class) // an unreadable -config file is not ignored: its IOException reaches the caller
    public File resolveFile(String name) {
        // Finds a source file: an absolute name that exists is returned as is; otherwise the name
        // is appended to each search path in turn, the build directory of the first build step
        // first, then every include directory from that step's arguments, and the first existing
        // file wins. Returns null without a summary or when nothing matches.
        if (getSummary() == null) {
            return null;
        }

        // collect include search paths from the build step args
        Path path = this.getSummary().getBuildTarget().getBuildSteps().get(0).getBuildDir();
        File file = new File(name);
        if (name.startsWith("/") && file.exists()) {
            return file;
        }
        // Each argument starting with "-" is compared with all four spellings, either as a
        // separate flag whose value is the next argument or in the flag=value form.
        final String[] INCLUDES = { "--include", "-include", "--I", "-I" };
        ArrayList<String> searchPaths = new ArrayList();
        searchPaths.add(path.toString());
        boolean includeNext = false;
        boolean isConfig = false;
        List<String> args = this.getSummary().getBuildTarget().getBuildSteps().get(0).getArgs();
        // When a --config or -config flag is followed by a file name, the whole argument list is
        // replaced by the arguments read from that file, so include flags given beside the config
        // flag are no longer seen; only the first config file is read.
        for (String arg : args) {
            if (arg.equals("--config") || arg.equals("-config")) {
                isConfig = true;
            } else if (isConfig) {
                args = TextUtils.splitArguments(FileUtils.readText(new File(arg)));
                break;
            }
        }
        // Example: with build directory /b and arguments -I inc --include=/opt/h, the search paths
        // become /b, /b/inc and /opt/h; relative include values are joined to the build directory.
        for (String arg : args) {
            if (includeNext) {
                includeNext = false;
                String src = arg;
                if (!src.startsWith("/")) {
                    src = path + "/" + src;
                }
                searchPaths.add(src);
            } else if (arg.startsWith("-")) {
                for (String step : INCLUDES) {
                    if (arg.equals(step)) {
                        includeNext = true;
                    } else if(arg.startsWith(step+"=")) {
                        String src = arg.substring(step.length()+1);
                        if (!src.startsWith("/")) {
                            src = path + "/" + src;
                        }
                        searchPaths.add(src);
                    }
                }
            }
        }

        // Joining is plain string concatenation with "/", so with the paths above the name "x.h"
        // is tried as /b/x.h, then /b/inc/x.h, then /opt/h/x.h.
        for (String startingPath : searchPaths) {
            String fullPath = startingPath + "/" + name;
            file = new File(fullPath);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Finds a simulator output: first through resolveFile, then beside the summary file or else
     * under the build directory's aiesimulator_output, then in each -output_dir directory of the
     * first build step's arguments; returns null when none of these exists.
     */
    public File findOutputFile(String name) {
        File file = resolveFile(name);
        if (file == null) {
            // With neither a summary nor a summary file there is nowhere left to look.
            if (getSummary() == null && summaryFile == null) {
                return null;
            }

            // look next to the summary file or in the simulator output directories
            Path path = (getSummary() != null) ? this.getSummary().getBuildTarget().getBuildSteps().get(0).getBuildDir() : null;
            // When a summary file is set only its directory is tried here and the
            // aiesimulator_output directory is skipped; without a summary the build directory is
            // null at this point.
            file = (summaryFile != null) ? new File(summaryFile.getParentFile().getAbsolutePath() + "/" + name) : new File(path + "/aiesimulator_output/" + name);
            if (file.exists()) {
                return file;
            }
            // The -output_dir search needs the build step arguments, so it stops here without a
            // summary.
            if (getSummary() == null) {
                return null;
            }
            List<String>args = this.getSummary().getBuildTarget().getBuildSteps().get(0).getArgs();
            // Only single arguments of the form "-output_dir " plus a directory match; a value
            // starting with "." is joined to the build directory, so "-output_dir ./sim" with
            // build directory /b tries /b/./sim/ followed by the name.
            for (String arg : args) {
                String field = "-output_dir ";
                if (arg.startsWith(field) ) {
                    String src = arg.substring(field.length());
                    if (src.startsWith(".")) {
                        src = path + "/" + src;
                    }
                    String fullPath = src + "/" + name;
                    file = new File(fullPath);
                    if (file.exists()) {
                        return file;
                    }
                }
            }
        } else if (file.exists()) {
            // Reached when resolveFile found a file, and resolveFile returns only files that
            // exist.
            return file;
        }
        return null;
    }

    /**
     * From a graph representation of compiled design, generate solution model
     *
     * @param graphStream
     * @param routeGraphStream
     * @param constraintsStream
     * @param compilerReportStream
     * @param routerSolutionStream
     * @return SolutionGraph
     */
    static public SolutionGraph load(InputStream graphStream, InputStream routeGraphStream, InputStream constraintsStream, InputStream compilerReportStream, InputStream routerSolutionStream) {
        // Builds the graph from the chosen graph stream and applies the optional reports in a
        // fixed order; the result is null when the graph stream is null or when reading the graph
        // fails before construction.
        SolutionGraph graph = null;
        if (graphStream == null ) {
            return graph;
        }
        CompilerReport supplement = null;
        try {
            // Jackson parses the graph into GraphModel, and the constructor builds all indexes
            // before any report is applied.
            GraphModel model = new ObjectMapper().readValue(graphStream, GraphModel.class);
            graphStream.close();
            graph = new SolutionGraph(model);
            // Constraints are applied before placement and routes; without a constraints stream
            // the maxima are raised to column 49 and row 7, so getGridColumns and getGridRows give
            // 50 and 8.
            if (constraintsStream != null) {
                RouteOptions routeOptions = new ObjectMapper().readValue(constraintsStream, RouteOptions.class);
                constraintsStream.close();
                graph.applyRouteOptions(routeOptions);
            } else {
                graph.updateMaxima(49, 7);
            }

            // The compiler report is parsed only when a router solution stream is also given;
            // without a router solution, compiler placement, buffer blocks, the sub graph and lock
            // states are all skipped.
            if (routerSolutionStream != null) {
                supplement = readSupplement(compilerReportStream);
            }

            // apply compiler solution if available
            if (supplement != null) {
                // Placement and buffer blocks look up connectionsByName and netsByName, which
                // still hold their constructor content at this point.
                graph.applyPlacement(supplement);

                graph.applyBufferBlocks(supplement.getBufferBlocks());
                // The route graph stream is parsed as a second full graph only when the report
                // carries sub graph information, and that graph becomes the full side of the
                // SubGraph.
                if (supplement.getSubGraphInfo() != null) {
                    model = new ObjectMapper().readValue(routeGraphStream, GraphModel.class);
                    graph.initSubGraph(new SolutionGraph(model), supplement);
                }
            }
            if (compilerReportStream != null) {
                compilerReportStream.close();
            }

            if (routerSolutionStream != null) {
                // Every net's routes are applied by name before linkNetBuffers, which matches
                // unmatched sources and sinks across nets and so needs all routed edges first.
                RouterSolution allocations = new ObjectMapper().readValue(routerSolutionStream, RouterSolution.class);
                routerSolutionStream.close();

                for (Map.Entry<String, NetRoute> alloc : allocations.getEntries().entrySet()) {
                    graph.applyRoutes(alloc.getKey(), alloc.getValue());
                }

                graph.linkNetBuffers();
                routerSolutionStream.close();
            }
            // Slot grouping runs even without routes, reading the node and net data the
            // constructor built.
            graph.indexSlotGroups();

            if (supplement != null) {
                // Lock states come from the compiler placement section and are indexed last.
                graph.applyCounters(supplement.getPlacement());
            }

            // The archive branch of loadFromTarget can pass one stream as both graph and route
            // graph, so it is closed here only when the two differ.
            if (routeGraphStream != null && graphStream != routeGraphStream ) {
                routeGraphStream.close();
            }
        } catch(IOException e) {
        } finally {
            // Reached after success or after an IOException, which is swallowed; when the
            // exception comes after construction, the partly filled graph is still returned. Every
            // stream is closed quietly here.
            StreamUtils.closeQuietly(graphStream);
            StreamUtils.closeQuietly(constraintsStream);
            StreamUtils.closeQuietly(compilerReportStream);
            StreamUtils.closeQuietly(routerSolutionStream);
            StreamUtils.closeQuietly(routeGraphStream);
        }

        // connectionsByName is emptied once loading is done, so getConnections is empty
        // afterwards; nets and nodes keep their own references to their connections.
        if (graph != null) {
            graph.connectionsByName.clear();
        }
        return graph;
    }

    /**
     * Finds the graph reports of a build and loads them: from the summary's archive when the
     * summary is archived, otherwise from report files on disk. The mapped graph is preferred over
     * the partition graph, which is preferred over the plain graph, and the chosen kind sets
     * solutionType. After a successful load the lock allocation, packet switching and debug config
     * are applied and the summary is set, which also updates the frequency. Returns null when no
     * graph could be loaded.
     */
    static public SolutionGraph loadFromTarget(BuildTarget target, BuildSummary summary) {
        SolutionGraph newGraph = null;
        if (summary.isArchivedSummary()) {
            InputStream partitionPathStream = null;
            InputStream mappedPathStream    = null;
            InputStream graphPathStream   = null;
            InputStream constraintsPathStream = null;
            InputStream routerPathStream    = null;
            InputStream compilePathStream    = null;
            InputStream locksPathStream    = null;
            InputStream trafficPathStream    = null;
            InputStream debugPathStream    = null;

            for (Report report : target.getReports()) {
                // In the archive case the reports come from the target and the first report of
                // each type wins; router, lock, packet and debug reports count only in JSON form.
                if (graphPathStream == null && report.getReportType().equals(Report.ReportType.AIE_GRAPH)) {
                    graphPathStream = summary.getArchiveStream(report.getReportFile());
                } else if (mappedPathStream == null && report.getReportType().equals(Report.ReportType.AIE_GRAPH_MAPPED)) {
                    mappedPathStream = summary.getArchiveStream(report.getReportFile());
                } else if (partitionPathStream == null && report.getReportType().equals(Report.ReportType.AIE_GRAPH_PARTITION)) {
                    partitionPathStream = summary.getArchiveStream(report.getReportFile());
                } else if (compilePathStream == null && report.getReportType().equals(Report.ReportType.AIE_COMPILER_REPORT)) {
                    compilePathStream = summary.getArchiveStream(report.getReportFile());
                } else if (constraintsPathStream == null && report.getReportType().equals(Report.ReportType.AIE_CONTRAINTS)) {
                    constraintsPathStream = summary.getArchiveStream(report.getReportFile());
                } else if (routerPathStream == null && report.getReportType().equals(Report.ReportType.AIE_ROUTER_SOLUTION) && report.getFileType().equals(Report.FileType.JSON)) {
                    routerPathStream = summary.getArchiveStream(report.getReportFile());
                } else if (locksPathStream == null && report.getReportType().equals(Report.ReportType.AIE_LOCK_ALLOCATION) && report.getFileType().equals(Report.FileType.JSON)) {
                    locksPathStream = summary.getArchiveStream(report.getReportFile());
                } else if (trafficPathStream == null && report.getReportType().equals(Report.ReportType.AIE_PACKET_SWITCHING) && report.getFileType().equals(Report.FileType.JSON)) {
                    trafficPathStream = summary.getArchiveStream(report.getReportFile());
                } else if (debugPathStream == null && report.getReportType().equals(Report.ReportType.AIE_DEBUG_CONFIG) && report.getFileType().equals(Report.FileType.JSON)) {
                    debugPathStream = summary.getArchiveStream(report.getReportFile());
                }
            }

            // A partition stream is closed right away when a mapped stream exists, since only one
            // of the two is loaded.
            if (mappedPathStream != null && partitionPathStream != null ) {
                StreamUtils.closeQuietly(partitionPathStream);
            }
            // Example: a target with mapped and partition reports gives MAPPED_SOLUTION, one with
            // only a partition report gives PARTITION_SOLUTION, and one with only the plain graph
            // gives null while that graph is still loaded.
            SolutionType solutionType = mappedPathStream != null ? SolutionType.MAPPED_SOLUTION : partitionPathStream != null ? SolutionType.PARTITION_SOLUTION : null;
            if (mappedPathStream == null) {
                mappedPathStream = partitionPathStream;
            }
            if (mappedPathStream == null) {
                mappedPathStream = graphPathStream;
            }
            // load closes the five streams passed to it and the remaining three are handed to the
            // loaders; when load returns null, the streams it never received are closed below.
            newGraph = SolutionGraph.load(mappedPathStream, graphPathStream, constraintsPathStream, compilePathStream, routerPathStream);
            if (newGraph != null) {
                newGraph.solutionType = solutionType;
                newGraph.loadLockAllocation(locksPathStream);
                newGraph.loadPacketSwitching(trafficPathStream);
                newGraph.loadDebugConfig(debugPathStream);
                newGraph.setSummary(summary);
            } else {
                StreamUtils.closeQuietly(constraintsPathStream);
                StreamUtils.closeQuietly(compilePathStream);
                StreamUtils.closeQuietly(routerPathStream);
                StreamUtils.closeQuietly(locksPathStream);
                StreamUtils.closeQuietly(trafficPathStream);
                StreamUtils.closeQuietly(debugPathStream);
            }
        } else {
            Path partitionPath = null;
            Path mappedPath = null;
            Path graphPath = null;
            Path constraintsPath = null;
            Path routerPath = null;
            Path compilerPath = null;
            Path lockPath = null;
            Path trafficPath = null;
            Path debugPath = null;

            // On disk the reports come from the summary, each kept only when its file exists, and
            // a later existing report of a type replaces an earlier one; the packet switching
            // report must also have a file name containing "PacketSwitching_report.json".
            for (Report report : summary.getReports()) {
                if (report.getReportType().equals(Report.ReportType.AIE_GRAPH)) {
                    if (report.getReportFile().toFile().exists()) {
                        graphPath = report.getReportFile();
                    }
                } else if (report.getReportType().equals(Report.ReportType.AIE_GRAPH_MAPPED)) {
                    if (report.getReportFile().toFile().exists()) {
                        mappedPath = report.getReportFile();
                    }
                } else if (report.getReportType().equals(Report.ReportType.AIE_COMPILER_REPORT)) {
                    if (report.getReportFile().toFile().exists()) {
                        compilerPath = report.getReportFile();
                    }
                } else if (report.getReportType().equals(Report.ReportType.AIE_GRAPH_PARTITION)) {
                    if (report.getReportFile().toFile().exists()) {
                        partitionPath = report.getReportFile();
                    }
                } else if (report.getReportType().equals(Report.ReportType.AIE_CONTRAINTS)) {
                    if (report.getReportFile().toFile().exists()) {
                        constraintsPath = report.getReportFile();
                    }
                } else if (report.getReportType().equals(Report.ReportType.AIE_ROUTER_SOLUTION) && report.getFileType().equals(Report.FileType.JSON)) {
                    if (report.getReportFile().toFile().exists()) {
                        routerPath = report.getReportFile();
                    }
                } else if (report.getReportType().equals(Report.ReportType.AIE_LOCK_ALLOCATION) && report.getFileType().equals(Report.FileType.JSON)) {
                    if (report.getReportFile().toFile().exists()) {
                        lockPath = report.getReportFile();
                    }
                } else if (report.getReportType().equals(Report.ReportType.AIE_PACKET_SWITCHING) && report.getFileType().equals(Report.FileType.JSON)) {
                    if( report.getReportFile().getFileName().toString().contains("PacketSwitching_report.json") && report.getReportFile().toFile().exists()) {
                        trafficPath = report.getReportFile();
                    }
                } else if (report.getReportType().equals(Report.ReportType.AIE_DEBUG_CONFIG) && report.getFileType().equals(Report.FileType.JSON)) {
                    if (report.getReportFile().toFile().exists()) {
                        debugPath = report.getReportFile();
                    }
                }
            }
            // Without a mapped graph the router and compiler reports are dropped, so routes and
            // compiler placement are applied only to a mapped solution read from disk.
            if (mappedPath == null) {
                routerPath = null;
                compilerPath = null;
            }
            SolutionType solutionType = mappedPath != null ? SolutionType.MAPPED_SOLUTION : partitionPath != null ? SolutionType.PARTITION_SOLUTION : null;
            if (mappedPath == null) {
                mappedPath = partitionPath;
            }
            if (mappedPath == null) {
                mappedPath = graphPath;
            }
            // The chosen path is checked for existence again before loading.
            if (mappedPath != null && ( new File(mappedPath.toString()).exists() ) ) {
                try {
                    newGraph = SolutionGraph.load(mappedPath, graphPath, constraintsPath, compilerPath, routerPath);
                    if (newGraph != null) {
                        newGraph.solutionType = solutionType;
                        BufferedInputStream locksPathStream = null;
                        // The optional reports are opened only after the graph has loaded; a file
                        // that fails to open raises IOException and the graph is discarded.
                        if (lockPath != null) {
                            locksPathStream = new BufferedInputStream(new FileInputStream(lockPath.toFile()));
                        }
                        BufferedInputStream trafficPathStream = null;
                        if (trafficPath != null) {
                            trafficPathStream = new BufferedInputStream(new FileInputStream(trafficPath.toFile()));
                        }
                        BufferedInputStream debugPathStream = null;
                        if (debugPath != null) {
                            debugPathStream = new BufferedInputStream(new FileInputStream(debugPath.toFile()));
                        }

                        // dma lock allocation
                        newGraph.loadLockAllocation(locksPathStream);
                        newGraph.loadPacketSwitching(trafficPathStream);
                        newGraph.loadDebugConfig(debugPathStream);

                        newGraph.setSummary(summary);
                    }
                } catch (IOException e) {
                    newGraph = null;
                }
            } else if (mappedPath != null && !(new File(mappedPath.toString()).exists())) {
                String msg = "Graph and Array views are not available due to missing file '" + mappedPath.toString() + "'";
            }
        }
        return newGraph;
    }

    /**
     * Opens a buffered stream for each non-null path and delegates to the stream version, which
     * closes them; a null mapped path gives null, and a file that cannot be opened also gives
     * null.
     */
    static public SolutionGraph load(Path mappedPath, Path graphPath, Path constraintsPath, Path compilerreportPath, Path routerPath) {
        SolutionGraph newGraph = null;
        if (mappedPath == null) {
            return newGraph;
        }
        try {
            BufferedInputStream graphPathStream = null;
            if (graphPath != null) {
                graphPathStream = new BufferedInputStream(new FileInputStream(graphPath.toFile()));
            }
            BufferedInputStream mappedPathStream = new BufferedInputStream(new FileInputStream(mappedPath.toFile()));
            BufferedInputStream constraintsPathStream = null;
            if (constraintsPath != null) {
                constraintsPathStream = new BufferedInputStream(new FileInputStream(constraintsPath.toFile()));
            }
            BufferedInputStream compilerPathStream = null;
            if (compilerreportPath != null) {
                compilerPathStream = new BufferedInputStream(new FileInputStream(compilerreportPath.toFile()));
            }
            BufferedInputStream routerPathStream = null;
            if (routerPath != null) {
                routerPathStream = new BufferedInputStream(new FileInputStream(routerPath.toFile()));
            }
            newGraph = SolutionGraph.load(mappedPathStream, graphPathStream, constraintsPathStream, compilerPathStream, routerPathStream);
        } catch (IOException e) {

        }
        return newGraph;
    }

    /**
     * Any exception while parsing yields null, which load treats the same as having no compiler
     * report.
     */
    static private CompilerReport readSupplement(InputStream compilerReportFile) {
        CompilerReport supplement = null;
        try {
            supplement = new ObjectMapper().readValue(compilerReportFile, CompilerReport.class);
        } catch (Exception e ) {
        }
        return supplement;
    }

    /**
     * The sub graph is built from this graph and the full graph read from the route graph report.
     */
    private void initSubGraph(SolutionGraph fullGraph, CompilerReport supplement ) {
        subGraph = new SubGraph(this, fullGraph, supplement.getSubGraphInfo());
    }

    /**
     * Null unless a sub graph was attached during load.
     */
    public SolutionGraph getParentGraph() {
        return (subGraph!=null) ? subGraph.getParentGraph() : null;
    }

    public SubGraph getSubGraph() { return subGraph; }

    // update node position from compiler solution if any
    private void applyPlacement(CompilerReport supplement) {
        // Applies the compiler's placement on top of the graph solution: nodes get their compiler
        // placement, nodes with packet switch info join their packet endpoint group, and
        // connections receive their bank id and placed buffers. Names not found in this graph are
        // skipped. It runs during load, before connectionsByName is cleared, since the connection
        // part depends on that map.
        supplement.getPlacement().getNodes().getEntries().forEach((name, item) -> {
            Channel channel = getNodes().get(name);
            if (channel != null) {
                channel.applyCompilerPlacement(item);
            }
            PacketSwitchInfo obj = item.getPacketSwitch();
            if (channel != null && obj != null) {
                ArrayList<Channel> group = packetGroups.putIfAbsent(channel.getPacketEndpoint(), new ArrayList<Channel>(Collections.singletonList(channel)));
                if (group != null) {
                    group.add(channel);
                }
            }
            });

        for (Map.Entry<String, ConnectionPlacement> entry : supplement.getPlacement().getConnections().getEntries().entrySet()) {
            ConnectionEntry connection = connectionsByName.get(entry.getKey());
            BankPlacement bank = entry.getValue().getBank();
            if (connection != null && bank != null) {
                connection.setBankId(bank.getId());
            }
            if (connection != null) {
                // Buffer placements are appended to the connection even when it has no bank
                // placement.
                for (BufferPlacement buffer : entry.getValue().getBuffers()) {
                    connection.addBuffer(buffer);
                }
            }
        }
    }

    /**
     * Index lock states of the compiler solution by key
     *
     */
    private void applyCounters(CompilerPlacement counters) {
        // A null placement section leaves lockStates unchanged.
        if (counters == null) {
            return;
        }
        for (Map.Entry<String, LockStateEntry> entry : counters.getLockStates().getEntries().entrySet()) {
            LockState lockState = new LockState(entry.getKey(), entry.getValue());
            lockStates.put(lockState.getKey(), lockState);
        }
    }

    /**
     * Load lock allocation from .json file
     *
     */
    public void loadLockAllocation(InputStream locksPathStream) {
        // Skipped when hasInterfaceTiles is set; the stream is closed either way, and a parse
        // error is ignored, leaving the buffers without allocation data.
        if (locksPathStream != null && !hasInterfaceTiles()) {
            try {
                LockAllocationReport graph = new ObjectMapper().readValue(locksPathStream, LockAllocationReport.class);
                locksPathStream.close();
                applyLockAllocation(graph);
            } catch (IOException e) {
            }
        }
        StreamUtils.closeQuietly(locksPathStream);
    }

    /**
     * Same pattern without the interface tile condition: parse, close, apply, then close quietly
     * whatever happened.
     */
    public void loadPacketSwitching(InputStream trafficPathStream) {
        // load packet allocation from .json file
        if (trafficPathStream != null) {
            try {
                PacketSwitchingReport traffic = new ObjectMapper().readValue(trafficPathStream, PacketSwitchingReport.class);
                trafficPathStream.close();
                applyPacketSwitching(traffic);
            } catch (IOException e) {
            }
        }
        StreamUtils.closeQuietly(trafficPathStream);
    }

    /**
     * Reads the grid size from the debug config line by line rather than as JSON: each line is
     * split on commas, tabs, quotes, colons and spaces, and only lines giving exactly two tokens
     * are used, a "rows" or "cols" key with its number. Example: rows 8 and cols 50 raise the
     * maxima to column 49 and row 7. Both values must be positive and unparsable numbers are
     * ignored; since maxima only grow, a smaller config never shrinks the grid.
     */
    public void loadDebugConfig(InputStream debugConfigFile) {
        if (debugConfigFile != null) {
            BufferedReader buffer = null;
            int rowCount = -1;
            int columnCount = -1;
            try {
                buffer = new BufferedReader(new InputStreamReader(debugConfigFile));
                while (buffer.ready()) {
                    ArrayList<String> pairs = TextUtils.split(buffer.readLine(), ",\t\": ");
                    if (pairs.size() != 2)
                        continue;
                    try {
                        if (pairs.get(0).equals("rows")) {
                            rowCount = Integer.parseInt(pairs.get(1));
                        } else if (pairs.get(0).equals("cols")) {
                            columnCount = Integer.parseInt(pairs.get(1));
                        }
                    } catch (NumberFormatException e) { }
                }
                // Nulling the reader after closing it keeps the second close attempt below from
                // running on the normal path.
                buffer.close();
                buffer = null;
                debugConfigFile.close();
            } catch (IOException e) { }
            try {
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException e) { }
            if (columnCount > 0 && rowCount > 0) {
                updateMaxima(columnCount-1, rowCount-1);
            }
        }
    }

    /**
     * Maps connections to logical port names from a file scanned line by line with the same token
     * splitting as loadDebugConfig: a "name" line sets the current logical name and every
     * following "port" line maps its port key to that name. Each connection then looks up its
     * owner's full name, a dot and its port name; a port key "g.k.in" after name "top" names port
     * "in" of the node whose full name is "g.k" as "top". A port key seen twice keeps the later
     * name.
     */
    public void loadPortNames(Path portNamePath) {
        if ( portNamePath != null ) {
            BufferedReader buffer = null;
            FileInputStream portNameFile = null;
            String logicName = null, portName = null;
            HashMap<String, String> logicalPortMap = new HashMap();
            try {
                portNameFile = new FileInputStream(portNamePath.toFile());
                buffer = new BufferedReader(new InputStreamReader(portNameFile));
                Path portNameDir = portNamePath.getParent();
                while (buffer.ready()) {
                    ArrayList<String> pairs = TextUtils.split(buffer.readLine(), ",\t\": ");
                    if (pairs.size() != 2)
                        continue;
                    try {
                        if (pairs.get(0).equals("name")) {
                            logicName = pairs.get(1);
                        } else if (pairs.get(0).equals("port")) {
                            logicalPortMap.put(pairs.get(1), logicName);
                          }
                      } catch (NumberFormatException e) { }
                  }
                buffer.close();
                buffer = null;
                portNameFile = null;
              } catch (IOException e) { }
            try {
                if ( buffer != null) {
                    buffer.close();
                }
              } catch ( IOException e ) {

                }
            // Only nodes in nodesByName are matched, through their port connections, and nothing
            // is recorded when the file gave no pairs.
            if ( logicalPortMap.size() > 0 ) {
                reportDir = portNamePath.getParent();
                for ( Channel node : nodesByName.values() ) {
                    for ( ConnectionEntry connection : node.getPorts() ) {
                        String name = logicalPortMap.get(node.getFullName() + "." + connection.getPort().getPortName());
                        if ( name != null ) {
                            portNames.put(connection, name);
                          }
                      }
                  }
              }
          }
      }

    /**
     * Return all locks at position
     *
     * @param column
     * @param row
     * @return ArrayList<BufferNode>
     */
    public ArrayList<BufferNode> getLocksAt(int column, int row) {
        // Collects the buffer lists of core-tile banks 0 to bankCount - 1 in bank order into a new
        // list, which is empty rather than null when the tile holds none.
        ArrayList<BufferNode> locks = new ArrayList();
        for (int b=0; b<getBankCount(); b++) {
            ArrayList<BufferNode> buffers = bufferNodesByBank.get(new Bank(column, row, b));
            if (buffers != null) {
                locks.addAll(buffers);
            }
        }
        return locks;
    }

    /**
     * Return all locks of the mem tile at position
     *
     * @param column
     * @param row
     * @return ArrayList<BufferNode>
     */
    public ArrayList<BufferNode> getLocksAtRow(int column, int row) {
        // Same for memory-tile banks; getMemBankCount is 0 without interface tiles, so the result
        // is then always empty.
        ArrayList<BufferNode> locks = new ArrayList();
        for (int b=0; b < getMemBankCount(); b++) {
            ArrayList<BufferNode> buffers = bufferNodesByBank.get(new Bank(column, row, b, true));
            if (buffers != null) {
                locks.addAll(buffers);
            }
        }
        return locks;
    }

    /**
     * Linear search over all bank lists; HashMap iteration order decides which buffer is found
     * when names repeat.
     */
    private BufferNode findLockByName(String name) {
        for (Map.Entry<Bank, ArrayList<BufferNode>> entry : getBufferNodesByBank().entrySet()) {
            for (BufferNode item : entry.getValue()) {
                if (item.getName().equals(name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * *** Hardware counter ****
     */
    public void setCounterModel(AieCounterModel model) {
        this.counterModel = model;
    }

    public AieCounterModel getCounterModel() {
        return this.counterModel;
    }

    public Optional<DesignSummary> getDesignSummary() { return Optional.ofNullable(designSummary); }
    public Optional<MemoryViolationGuidance> getMemoryGuidance() { return Optional.ofNullable(memoryGuidance); }

    /**
     * *** aiesimulator_output/system.status ****
     */
    public void setStatusFile(AieStatusFile status) {
        this.statusFile = status;
    }

    public AieStatusFile getStatusFile() {
        return this.statusFile;
    }

    public String getPortName(ConnectionEntry item) { return portNames.get(item); }
    public boolean hasPortNames() { return portNames.size() > 0; }
    public Path getReportDir() { return reportDir; }

    /**
     * *** aiesimulator_output/aiesim_profile.csv ****
     */
    public void loadTrace(File traceFile) {
        // A new counter model bound to the trace replaces any model set earlier through
        // setCounterModel.
        traceLog = new TraceLog(traceFile, this);
        counterModel = new AieCounterModel();
        counterModel.setTraceLog(traceLog);
    }

    public TraceLog getTraceLog() {
        return this.traceLog;
    }

    /**
     * *** graph content ****
     */
    public int getBankCount() {
        return this.bankCount;
    }

    /**
     * 16 KB with interface tiles, 8 KB otherwise; getBankSize divides this by the bank count.
     */
    public int getTileMemSize() { return (hasInterfaceTiles()) ? 16*1024 : 8 * 1024; }

    public int getDefaultRowCount() { return this.defaultRowCount; }

    public GroupNode getRootGroup() {
        return this.rootGroup;
    }

    public AieStreamNet findNet(String name) {
        return this.netsByName.get(name);
    }

    public HashMap<String, AieStreamNet> getNets() {
        return this.netsByName;
    }

    public HashMap<EdgeItem, List<AieStreamNet>> getStubRoutes() {
        return this.stubRoutes;
    }

    public HashMap<Pair<InterfaceTile, Integer>, LockState> getLockStates() {
        return this.lockStates;
    }

    public HashMap<String, Channel> getNodes() {
        return this.nodesByName;
    }

    public HashMap<String, ConnectionEntry> getConnections() {
        return this.connectionsByName;
    }

    public HashMap<String, GroupNode> getGroupsByPath() {
        return this.groupsByPath;
    }

    public HashMap<StreamEndpoint, ArrayList<Channel>> getEndpointGroups() {
        return this.endpointGroups;
    }

    public int getEndpointGroupCount() {
        return (this.endpointGroups != null) ? this.endpointGroups.keySet().size() : 0;
    }

    /**
     * Uses the raw maxima, not the grid fallbacks: maxima 49 and 7 give 8 * 50 = 400 tiles, and an
     * empty graph with both at -1 gives 0.
     */
    public int getGridSize() { return (getMaxRow()+1) * (getMaxColumn()+1); }

    public HashMap<PacketEndpoint, ArrayList<Channel>> getPacketGroups() {
        return this.packetGroups;
    }

    public HashMap<BdPosition, ArrayList<Channel>> getDmaGroups() {
        return this.dmaGroups;
    }

    public HashMap<Bank, ArrayList<BufferNode>> getBufferNodesByBank() {
        return this.bufferNodesByBank;
    }

    /**
     * Counts the distinct core tiles and memory tiles that hold at least one buffer, returned as
     * (core tiles, memory tiles).
     */
    public Pair<Integer, Integer> countTiles() {
        HashSet<CellItem> cells = new HashSet();
        HashSet<MemTileLocation> memTiles = new HashSet();
        for (Map.Entry<Bank, ArrayList<BufferNode>> entry : bufferNodesByBank.entrySet()) {
            Location location = entry.getKey().getTile();
            if (location instanceof CellItem) {
                cells.add((CellItem) location);
            } else if (location instanceof MemTileLocation) {
                memTiles.add((MemTileLocation) location);
            }
        }
        return new Pair<>(cells.size(), memTiles.size());
    }

    public int getRequiredRows() {
        // Example: with a 50 by 8 grid and no interface tiles the result is 50 * 9 = 450; with
        // interface tiles and 2 memory rows it is 2 * 50 + (50 * 8 + 1) = 501.
        return (hasInterfaceTiles()) ? getMemRows() * getGridColumns() + (getGridColumns() * getGridRows() + 1) :  getGridColumns() * (getGridRows()+1);
    }

    /**
     * Counts the distinct tiles touched by any recorded edge; the null side of a stub entry is
     * skipped.
     */
    public int countEdgePorts() {
        HashSet<Location> cells = new HashSet();
        for (Map.Entry<Pair<StreamPort, StreamPort>, Integer> entry : edgeMasks.entrySet()) {
            if ((entry.getKey()).getFirst() != null) {
                cells.add((entry.getKey()).getFirst().getTile());
            }
            if ((entry.getKey()).getSecond() != null) {
                cells.add((entry.getKey()).getSecond().getTile());
            }
        }
        return cells.size();
    }
    /**
     * Counts DMA buffers over all bank lists.
     */
    public int countFlaggedBufferNodes() {
        int count = 0;
        for (Map.Entry<Bank, ArrayList<BufferNode>> entry : bufferNodesByBank.entrySet()) {
            for ( BufferNode peer : entry.getValue() ) {
                if ( peer.isDma() ) {
                    ++count;
                  }
              }
          }
        return count;
      }

    /**
     * The pair is (unlocked, locked), in that order.
     */
    public Pair<Integer, Integer> countLockStateKinds() {
        int locked = 0, unlocked = 0;
        for (Map.Entry<Pair<InterfaceTile, Integer>, LockState> entry : lockStates.entrySet()) {
            if (entry.getValue().isLocked()) {
                ++locked;
            } else {
                ++unlocked;
            }
        }
        return new Pair<>(unlocked, locked);
    }

    /**
     * In a sub graph, returns the distinct function names of the nodes mapped to this node,
     * comma-separated in first-seen order, so mapped nodes running f, g, f give "f, g"; otherwise
     * the node's own function name.
     */
    public String describeNode(Channel node) {
        if (getParentGraph()!=null) {
            String descriptor = "";
            ArrayList<String> funcNames = new ArrayList();
            for (Channel channel : getSubGraph().getMappedNodes(node)) {
                String name = channel.getType().getFunctionName();
                if (!funcNames.contains(name)) {
                    funcNames.add(name);
                    if (descriptor.length() > 0) {
                        descriptor += ", ";
                    }
                    descriptor += name;
                }
            }
            return descriptor;
        } else {
            return node.getType().getFunctionName();
        }
    }

    /**
     * Returns (non-GMIO interface nodes, GMIO interface nodes, total ports of external buffer
     * nodes); interface nodes are counted from the per-tile groups.
     */
    public Triple<Integer, Integer, Integer> countChannels() {
        HashSet<Pair<Integer, Integer>> memTiles = new HashSet();
        int c = 0, m = 0, b = 0;
        for (Map.Entry<InterfaceTile, ArrayList<Channel>> entry : tileGroups.entrySet()) {
            for ( Channel peer : entry.getValue() ) {
                if ( peer.getKind().equals(NodeKind.GMIO) ) {
                    ++c;
                } else {
                    ++m;
                }
            }
        }
        for (Map.Entry<String, Channel> entry : nodesByName.entrySet()) {
            if ( entry.getValue().getKind().equals(NodeKind.EXTERNALBUFFER)) {
                b += entry.getValue().getPortCount();
            }
        }
        return new Triple<>(m, c, b);
    }

    /**
     * Return all buffernodes by bank
     *
     * @param column
     * @param row
     * @param bankId
     * @param inCell
     * @return ArrayList<BufferNode>
     */
    public ArrayList<BufferNode> getBufferNodes(int column, int row, int bankId, boolean inCell) {
        // Null, not an empty list, when the bank holds no buffers.
        return bufferNodesByBank.get(new Bank(column, row, bankId, inCell));
    }

    /**
     * Return all function nodes at position
     *
     * @param column
     * @param row
     * @return ArrayList<Channel>
     */
    public ArrayList<Channel> getNodesAt(int column, int row) {
        // Null when no indexed node is placed there; otherwise the list is in index order.
        return endpointGroups.get(new StreamEndpoint(column, row));
    }

    public ArrayList<Channel> getNodesInColumn(int column) {
        return getNodesForTile(new InterfaceTile(column));
    }

    /**
     * Return all function nodes at column for interface tiler
     *
     * @param tile
     * @return ArrayList<Channel>
     */
    public ArrayList<Channel> getNodesForTile(InterfaceTile tile) {
        return tileGroups.get(tile);
    }

    /**
     * Builds a new map on every call, grouping nodes by their memory tile and skipping nodes
     * without one.
     */
    public HashMap<MemTileLocation, ArrayList<Channel>> getNodesByMemTile() {
        HashMap<MemTileLocation, ArrayList<Channel>> map = new HashMap();
        for(Map.Entry<String, Channel> entry : nodesByName.entrySet()) {
            MemTileLocation location = entry.getValue().getMemTile();
            if(location != null ) {
                ArrayList<Channel> list = map.putIfAbsent(location, new ArrayList(Collections.singletonList(entry.getValue())));
                if(list != null) {
                    list.add(entry.getValue());
                }
            }
        }
        return map;
    }

    /**
     * Looks a node up by name at a location. For row -1 the interface tile of the column is
     * searched first by exact name; when that fails the tile rule below still runs. A name whose
     * first dot is followed by one digit and another dot selects by index, so "k.1.in" selects
     * index 1, while a tile holding a single node returns that node whatever its index. Returns
     * null otherwise.
     */
    public Channel findNode(int column, int row, String name) {
        if(row == -1 ) {
            ArrayList<Channel> list = getNodesInColumn(column);
            if(list != null ) {
                for(Channel channel : list) {
                    if(channel.getName().equals(name)) {
                        return channel;
                    }
                }
            }
        }
        int index = name.indexOf(".");
        if( (index > 0) && ( name.length() > index+2) ) {
            if (name.charAt(index+2) == '.' && Character.isDigit(name.charAt(index+1))) {
                int group = Integer.parseInt(name.substring(index+1, index+2));
                ArrayList<Channel> list = getNodesAt(column, row);
                if(list != null ) {
                    if(list.size() == 1) {
                        return list.get(0);
                    } else {
                        for(Channel channel : list) {
                            if(channel.getIndex() != null &&  (channel.getIndex() == group)) {
                                return channel;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Return all packet switching nodes at position
     *
     * @param column
     * @param row
     * @return ArrayList<Channel>
     */
    public ArrayList<Channel> getPacketNodesAt(int column, int row) {
        return packetGroups.get(new PacketEndpoint(column, row));
    }

    public ArrayList<Channel> getPacketNodes(PacketEndpoint location) {
        return packetGroups.get(location);
    }

    /**
     * Return all dma nodes at position
     *
     * @param column
     * @param row
     * @return ArrayList<Channel>
     */
    public ArrayList<Channel> getDmaNodesAt(int column, int row) {
        return dmaGroups.get(new BdPosition(column, row));
    }

    public HashMap<BdPosition, ArrayList<Channel>> getDmaGroupsMap() { return dmaGroups; }

    public HashMap<String, LockGroup> getLockGroups() {
        return lockGroupsByName;
    }

    /**
     * True once any bank holds buffers or any indexed node is placed on a tile.
     */
    public boolean hasNodes() {
        return (this.bufferNodesByBank.size() > 0) || (this.endpointGroups.size() > 0);
    }

    public LockGroup findLockGroup(String name) {
        return lockGroupsByName.get(name);
    }

    public boolean hasLockGroups() {
        return lockGroupsByName.size() > 0;
    }

    public HashMap<StreamEndpoint, BufferNode> getEndpointBuffers() {
        return endpointBuffers;
    }

    public BufferNode getEndpointBuffer(int column, int row) {
        return endpointBuffers.get(new StreamEndpoint(column, row));
    }

    public boolean isRoutesLoaded() {
        return routesLoaded;
    }

    /**
     * Combines the tile's stream, packet and DMA nodes into a new list in that order; the list is
     * empty rather than null when there are none.
     */
    public ArrayList<Channel> getAllNodesAt(int column, int row) {
        ArrayList<Channel> list = new ArrayList();
        ArrayList<Channel> nodes = getNodesAt(column, row);
        if (nodes != null) {
            list.addAll(nodes);
        }
        nodes = getPacketNodesAt(column, row);
        if (nodes != null) {
            list.addAll(nodes);
        }
        nodes = getDmaNodesAt(column, row);
        if (nodes != null) {
            list.addAll(nodes);
        }
        return list;
    }

    /**
     * Inside a sub graph the parent graph's nodes are counted instead of this graph's. putIfAbsent
     * stores 1 for a type's first node, and each later node replaces the count with count + 1.
     */
    public HashMap<ChannelStatus, Integer> countCountableNodesByType() {
        HashMap<ChannelStatus, Integer> result = new HashMap();
        Set<Map.Entry<String, Channel>> elements = null;
        if (getParentGraph() != null) {
            elements = getParentGraph().getNodes().entrySet();
        } else {
            elements = nodesByName.entrySet();
        }
        for (Map.Entry<String, Channel> entry : elements) {
            if (entry.getValue().isCountable()) {
                Integer count = result.putIfAbsent(entry.getValue().getType(), 1);
                if (count != null) {
                    result.put(entry.getValue().getType(), count + 1);
                }
            }
        }
        return result;
    }

    /**
     * Same counting over this graph's mappable nodes.
     */
    public HashMap<ChannelStatus, Integer> countMappableNodesByType() {
        HashMap<ChannelStatus, Integer> result = new HashMap();
        for (Map.Entry<String, Channel> entry : nodesByName.entrySet()) {
            if (entry.getValue().isMappable()) {
                Integer count = result.putIfAbsent(entry.getValue().getType(), 1);
                if (count != null) {
                    result.put(entry.getValue().getType(), count + 1);
                }
            }
        }
        return result;
    }

    /**
     * Only AIE nodes are matched, by a linear scan over nodesByName; nodesByLabel is not consulted
     * here.
     */
    public Channel findLabeledNode(String name) {
        for(Map.Entry<String, Channel> entry : nodesByName.entrySet()) {
            Channel node = entry.getValue();
            if(node.isAie() && name.equals(node.getLabel())) {
                return node;
            }
        }
        return null;
    }

    public LockState findLockStateByName(String name) {
        for(Map.Entry<Pair<InterfaceTile, Integer>, LockState> entry : lockStates.entrySet()) {
            if(entry.getValue().getName().equals(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * A labelled AIE node's nets are returned directly. Otherwise the node is found by name, its
     * first port whose channel name matches is taken, and the nets of the node at the other end of
     * that port's first net are returned; a matching port is expected to carry a net. An empty
     * list means nothing matched.
     */
    public Collection<AieStreamNet> findEndpoints(String name, String nodeName, String channel) {
        Channel node = findLabeledNode(name);
        if (node!=null) {
            return node.getNets();
        } else {
            node = nodesByName.get(nodeName);
            if (node!=null) {
                for (ConnectionEntry entry : node.getPorts()) {
                    if (channel.equals(entry.getPort().getChannelName())) {
                        for (ConnectionEntry peer : entry.getNets().iterator().next().getPorts()) {
                            if (peer != entry) {
                                return peer.getOwner().getNets();
                            }
                        }
                    }
                }
            }
        }
        return new ArrayList();
    }

    public HashMap<Channel, RouteRecord> getRouteRecords() { return routeRecords; }
    public HashMap<ConnectionEntry, ShimRecord> getShimRecords() { return shimRecords; }

    public HashMap<String, AreaGroup> getAreaGroups() {
        return areaGroups;
    }

    public HashMap<String, IsomorphicGroup> getIsomorphicGroups() {
        return isomorphicGroups;
    }

    /**
     * Decides by identity whether an object belongs to this graph's current data: a node or net
     * must be the instance stored under its id or name, a connection follows its owner, a buffer
     * follows its net, a counter event must be in the loaded trace, and a selection key follows
     * the object it wraps. Other object types and buffers without a net count as active.
     */
    public boolean isActive(SelectableObject object) {
        boolean active = true;
        if (object instanceof ConnectionEntry) {
            active = (isActive(((ConnectionEntry) object).getOwner()));
        } else if (object instanceof Channel) {
            active = nodesByName.get(((Channel) object).getNodeId()) == (Channel) object;
        } else if (object instanceof AieStreamNet) {
            active = (object == netsByName.get(((AieStreamNet) object).getName()));
        } else if (object instanceof BufferNode) {
            AieStreamNet net = ((BufferNode) object).getNet();
            if (net != null) {
                active = isActive(net);
            }
        } else if (object instanceof CounterEvent) {
            active = (traceLog != null && traceLog.contains((CounterEvent) object));
        } else if (object instanceof SelectionKey) {
            active = isActive(((SelectionKey) object).getObject());
        }
        return active;
    }

    public HashMap<Integer, ArrayList<Channel>> getSlotGroups() {
        return this.slotGroups;
    }

    public ArrayList<Channel> getSlotGroup(int index) {
        return this.slotGroups.get(index);
    }

    /**
     * The set drops buffers that occur in more than one bank list; its iteration order is not
     * defined.
     */
    public Collection<BufferNode> getAllBufferNodes() {
        HashMap<Bank, ArrayList<BufferNode>> nodesByBanks = getBufferNodesByBank();
        HashSet<BufferNode> nodes = new HashSet();
        for (Map.Entry<Bank, ArrayList<BufferNode>> entry : nodesByBanks.entrySet()) {
            nodes.addAll(entry.getValue());
        }
        return nodes;
    }

    /**
     * Only active memory-tile buffers are searched; the first node with a buffer spec whose
     * buffers contain the buffer is returned, else null.
     */
    public Channel findOwnerNode(BufferNode buffer) {
        Channel owner = null;
        if (buffer.isMemTile() && isActive(buffer)) {
            for (Channel node : nodesByName.values()) {
                if (node.getBufferSpec() != null) {
                    if (node.getBuffers().contains(buffer)) {
                        return node;
                    }
                }
            }
        }
        return owner;
    }

    /**
     * Find buffer node by name
     *
     * @param location
     * @param name
     *
     * @return BufferNode
     */
    public BufferNode findBufferNode(Location location, String name) {
        // Search order: the tile's stack buffer when the name starts with "Stack", then the
        // core-tile banks by name, then the buffers of nodes placed on the tile; the first name
        // match wins, and an empty name gives null.
        if (name.isEmpty()) {
            return null;
        }
        if (name.startsWith("Stack")) {
            BufferNode buffer = getEndpointBuffer(location.getColumn(), location.getRow());
            if (buffer != null) {
                return buffer;
            }
        }
        for (int b=0; b<bankCount; b++) {
            ArrayList<BufferNode> buffers = bufferNodesByBank.get(new Bank(location.getColumn(), location.getRow(), b));
            if (buffers != null) {
                for (BufferNode buffer : buffers) {
                    if (buffer.getName().equals(name)) {
                        return buffer;
                    }
                }
            }
        }
        ArrayList<Channel> nodes = getNodesAt(location.getColumn(), location.getRow());
        if (nodes != null) {
            for (Channel node : nodes) {
                for (BufferNode buffer : node.getBuffers()) {
                    if (buffer.getName().equals(name)) {
                        return buffer;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first slot, in HashMap order, whose list contains the channel, or -1.
     */
    public int indexOfSlot(Channel channel) {

        for (Map.Entry<Integer, ArrayList<Channel>> entry : slotGroups.entrySet()) {
            if (entry.getValue().indexOf(channel) >= 0) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public int getMaxRow() {
        return maxRow;
    }

    public int getMaxColumn() {
        return maxColumn;
    }

    /**
     * A maximum above 0 gives the maximum plus one; 0 and -1 both give the default, so a graph
     * reaching only row 0 still reports 8 rows.
     */
    public int getGridRows()  {
        return (getMaxRow() > 0) ? getMaxRow() + 1 : 8;
    }

    public int getGridColumns() {
        return (getMaxColumn() > 0) ? getMaxColumn() + 1 : 50;
    }

    /**
     * Memory rows exist only with interface tiles: routerRows when known, else 2.
     */
    public int getMemRows() {
        return hasInterfaceTiles() ? ((routerRows > 0) ? routerRows : 2) : 0;
    }

    /**
     * 16 memory-tile banks with interface tiles, none otherwise.
     */
    public int getMemBankCount() {
        return hasInterfaceTiles()  ? 16 : 0;
    }

    public int getMaxBufferBytes() { return 32 * 1024; }

    /**
     * Lists the tile itself first, then its north and south neighbours inside the grid, then one
     * horizontal neighbour: west with interface tiles or on even rows, east on odd rows. North
     * needs a row below getGridRows() - 2 and east a column below getGridColumns() - 2. Example
     * without interface tiles on a 50 by 8 grid: (10, 3) gives (10, 3), (10, 4), (10, 2), (11, 3).
     */
    public Collection<CellItem> getNeighbors(int column, int row) {
        ArrayList<CellItem> list = new ArrayList();
        // force to add same cell
        list.add(new CellItem(column, row));

        if (row < (getGridRows() - 2)) {
            list.add(new CellItem(column, row + 1));
        }
        if (row > 0) {
            list.add(new CellItem(column, row - 1));
        }
        if (hasInterfaceTiles() || row % 2 == 0) {
            if (column > 0) {
                list.add(new CellItem(column - 1, row));
            }
        } else {
            if (column < (getGridColumns() - 2)) {
                list.add(new CellItem(column + 1, row));
            }
        }
        return list;
    }

    /**
     * Same rules and order as getNeighbors.
     */
    public Collection<CellItem> getNeighborsCopy(int column, int row) {
        ArrayList<CellItem> list = new ArrayList();
        // force to add same cell
        list.add(new CellItem(column, row));

        if (row < (getGridRows() - 2)) {
            list.add(new CellItem(column, row + 1));
        }
        if (row > 0) {
            list.add(new CellItem(column, row - 1));
        }
        if (hasInterfaceTiles() || row % 2 == 0) {
            if (column > 0) {
                list.add(new CellItem(column - 1, row));
            }
        } else {
            if (column < (getGridColumns() - 2)) {
                list.add(new CellItem(column + 1, row));
            }
        }
        return list;
    }

    /**
     * Builds an edge with the BD position as source on port id and lets findNetByEdge return the
     * net of that DMA channel.
     */
    public AieStreamNet findBdNet(BdPosition location, int id) {
        EdgeItem edge = new EdgeItem(location, null);
        edge.setSourcePort(id);
        edge.setTargetPort(-1);
        return findNetByEdge(edge);
    }

    /**
     * Only core tiles are searched: the first buffer at the tile whose source channel, when the BD
     * is the edge source, or target channel, when it is the target, equals the edge's port on that
     * side.
     */
    public BufferNode findBufferNodeByEdge(EdgeItem edge) {
        BufferNode buffer = null;
        if (edge.getSource() instanceof BdPosition || edge.getTarget() instanceof BdPosition) {
            boolean left = edge.getSource() instanceof BdPosition;
            Location location = (left) ? edge.getSource() : edge.getTarget();
            // only do the check in the cell
            if (!location.isMemTile()) {
                int index = (left) ? edge.getSourcePort() : edge.getTargetPort();
                for (BufferNode item : getLocksAt(location.getColumn(), location.getRow())) {
                    if (((left) ? item.getSourceChannel() : item.getTargetChannel()) == index) {
                        return item;
                    }
                }
            }
        }
        return buffer;
    }

    /**
     * For a core tile, the net of the first buffer whose channel matches the edge port; for a
     * memory tile, the first net of the DMA connection that findConnectionByEdge matches. Null
     * when neither end is a BD position or nothing matches.
     */
    public AieStreamNet findNetByEdge(EdgeItem edge) {
        AieStreamNet net = null;
        if (edge.getSource() instanceof BdPosition || edge.getTarget() instanceof BdPosition) {
            boolean left = edge.getSource() instanceof BdPosition;
            Location location = (left) ? edge.getSource() : edge.getTarget();
            int index = (left) ? edge.getSourcePort() : edge.getTargetPort();
            if (!location.isMemTile()) {
                for (BufferNode buffer : getLocksAt(location.getColumn(), location.getRow())) {
                    if (((left) ? buffer.getSourceChannel() : buffer.getTargetChannel()) == index) {
                        return buffer.getNet();
                    }
                }
            } else {
                ConnectionEntry item = findConnectionByEdge(edge);
                if (item != null && item.getNets().size() > 0) {
                    return item.getNets().iterator().next();
                }
            }
        }
        return net;
    }

    /**
     * Scans every node with DMA ports: with the BD position as source it checks the node's inputs,
     * otherwise its outputs, and returns the first connection whose own edge has the same location
     * and port on that side. Connections without an edge are skipped.
     */
    public ConnectionEntry findConnectionByEdge(EdgeItem edge) {
        boolean left = edge.getSource() instanceof BdPosition;
        Location location = (left) ? edge.getSource() : edge.getTarget();
        int index = (left) ? edge.getSourcePort() : edge.getTargetPort();
        for (Map.Entry<String, Channel> entry : nodesByName.entrySet()) {
            if (entry.getValue().hasDmaPorts() ) {
                for (ConnectionEntry peer : (left) ? entry.getValue().getInputs() : entry.getValue().getOutputs()) {
                    if (peer.getEdge() == null) {
                        continue;
                    }
                    Location checked = (left) ? peer.getEdge().getSource() : peer.getEdge().getTarget();
                    int _index = (left) ? peer.getEdge().getSourcePort() : peer.getEdge().getTargetPort();
                    if (checked.equals(location) && _index == index) {
                        return peer;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Find buffer nodes by edge
     *
     * @param edge
     *
     * @return ArrayList<BufferNode> nodes
     */
    public ArrayList<BufferNode> listBufferNodesByEdge(EdgeItem edge) {
        // Like findBufferNodeByEdge but collects every matching buffer in bank order.
        ArrayList<BufferNode> buffers = new ArrayList();
        if (edge.getSource() instanceof BdPosition || edge.getTarget() instanceof BdPosition) {
            boolean left = edge.getSource() instanceof BdPosition;
            Location location = (left) ? edge.getSource() : edge.getTarget();
            // only do the check in the cell
            if (!location.isMemTile()) {
                int index = (left) ? edge.getSourcePort() : edge.getTargetPort();
                for (BufferNode items : getLocksAt(location.getColumn(), location.getRow())) {
                    if (((left) ? items.getSourceChannel() : items.getTargetChannel()) == index) {
                        buffers.add(items);
                    }
                }
            }
        }
        return buffers;
    }

    /**
     * The source is tried first when it is a stream endpoint, matched against node inputs by port
     * id; otherwise a target endpoint is matched against node outputs.
     */
    public ConnectionEntry findConnectionForEdge(EdgeItem edge) {
        ConnectionEntry item = null;
        if (edge.getSource() != null && edge.getSource() instanceof StreamEndpoint) {
            item = findConnectionAt(true, edge.getSource(), edge.getSourcePort());
        } else if (edge.getTarget() != null && edge.getTarget() instanceof StreamEndpoint) {
            item = findConnectionAt(false, edge.getTarget(), edge.getTargetPort());
        }
        return item;
    }

    /**
     * Nodes without an index are skipped, and the first connection with the port id wins.
     */
    public ConnectionEntry findConnectionAt(boolean left, Location location, int portId) {
        ArrayList<Channel> nodes = getNodesAt(location.getColumn(), location.getRow());
        if (nodes != null) {
            for (Channel node : nodes) {
                if (node.getIndex() == null) {
                    continue;
                }
                for (ConnectionEntry connection : (left) ? node.getInputs() : node.getOutputs()) {
                    if (connection.getPortId() == portId) {
                        return connection;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Null coordinates are ignored and the maxima only grow.
     */
    private void updateMaxima(Integer column, Integer row) {
        if (column != null) {
            this.maxColumn = Math.max(this.maxColumn, column);
        }
        if (row != null) {
            this.maxRow = Math.max(this.maxRow, row);
        }
    }

    /**
     * Counts memory-tile rows only while hasInterfaceTiles is true; a memory-tile port at row 1
     * raises routerRows to at least 2.
     */
    private void updateRouterRows(EdgeItem edge) {
        if (hasInterfaceTiles()) {
            if (edge.getSource().isMemTile() && edge.getSource() instanceof StreamPort ) {
                routerRows = Math.max(edge.getSource().getRow()+1, routerRows);
            }
            if (edge.getTarget().isMemTile() && edge.getTarget() instanceof StreamPort) {
                routerRows = Math.max(edge.getTarget().getRow()+1, routerRows);
            }
        }
    }

    public boolean hasTileEndpointMask(PacketEndpoint location) {
        return tileEndpointMasks.containsKey(location);
    }

    /**
     * True only for memory, shim and trace endpoints that applyRoutes recorded as edge targets.
     */
    public boolean isSpecialEndpoint(Location location) {
        return ((location instanceof MemEndpoint) && (memEndpoints.contains(location)))
                || ((location instanceof ShimEndpoint) && (shimEndpoints.contains(location)))
                || ((location instanceof InterfaceTileTrace) && (interfaceTraces.contains(location)));
    }

    public boolean hasBdMask(BdPosition location) {
        return bdMasks.containsKey(location);
    }

    public boolean hasEndpointGroup(StreamEndpoint location) {
        return endpointGroups.containsKey(location);
    }

    public boolean hasFifoSize(FifoSize location) {
        return fifoSizes.contains(location);
    }

    public boolean hasBufferNodes(Bank bank) {
        return bufferNodesByBank.containsKey(bank);
    }

    /**
     * Looks for routed bits towards the north, west, east and south neighbours; the west check
     * needs a column above 1 and the south check a non-negative row.
     */
    public boolean hasAdjacentEdge(StreamPort location) {
        if (countEdgeBits(location, new StreamPort(location.getColumn(), location.getRow() + 1)) > 0) {
            return true;
        }
        if (location.getColumn() > 1 && countEdgeBits(location, new StreamPort(location.getColumn() - 1, location.getRow())) > 0) {
            return true;
        }
        if (countEdgeBits(location, new StreamPort(location.getColumn() + 1, location.getRow())) > 0) {
            return true;
        }
        if (location.getRow() >= 0 && countEdgeBits(location, new StreamPort(location.getColumn(), location.getRow() - 1)) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Orders the pair so it matches the key applyRoutes builds, south or west port first, and
     * counts the bits of both halves. Example: (3, 2) and (3, 3) give key ((3, 2), (3, 3))
     * whichever order they come in, and a mask with bits 0, 2 and 17 counts 3. With one side null
     * the key is (null, port), the form used for stub entries.
     */
    public int countEdgeBits(StreamPort neighbor1, StreamPort neighbor2) {
        StreamPort downstream = null;
        StreamPort upstream = null;
        if (neighbor1 != null && neighbor2 != null) {
            // south port has higher priority and then east one
            if (neighbor1.isMemTile() == neighbor2.isMemTile()) {
                // by row first and then column
                downstream = (neighbor1.getRow() >= neighbor2.getRow() && neighbor1.getColumn() >= neighbor2.getColumn()) ? neighbor2 : neighbor1;
                upstream = (downstream.equals(neighbor1)) ? neighbor2 : neighbor1;
            } else {
                // south node has higher priority
                if (neighbor1.isMemTile()) {
                    // Between a memory-tile port and a core-tile port, the shim-row port when
                    // there is one, else the memory-tile port, becomes the key side.
                    downstream = (neighbor2.isShimRow()) ? neighbor2 : neighbor1;
                } else {
                    downstream = (neighbor1.isShimRow()) ? neighbor1 : neighbor2;
                }
                upstream = (downstream.equals(neighbor1)) ? neighbor2 : neighbor1;
            }
        } else {
            // south port, and not external port
            upstream = (neighbor1 != null) ? neighbor1 : neighbor2;
        }
        Pair<StreamPort, StreamPort> edge = new Pair<StreamPort, StreamPort>(downstream, upstream);
        int result = 0;
        Integer mask = edgeMasks.get(edge);
        if (mask != null) {
            result = mask;
        }
        return Integer.bitCount(result);
    }

    public int countEdgeBitsTowards(StreamPort location, Direction direction) {
        return countEdgeBits(location, neighborOf(location, direction));
    }

    /**
     * Returns the adjacent switch port in a direction, or null outside the grid. With interface
     * tiles the vertical chain runs from the shim row through the memory rows from 0 up to core
     * row 0: with 2 memory rows, memory row 1 goes north to core row 0, core row 0 goes south to
     * memory row 1, and memory row 0 goes south to a row -1 port. Without interface tiles, south
     * of row 0 is row -1 and south of row -1 is null.
     */
    public StreamPort neighborOf(StreamPort neighbor1, Direction direction) {
        StreamPort neighbor2 = null;
        if (direction.equals(Direction.EAST)) {
            if (neighbor1.getColumn() < (getGridColumns() - 1)) {
                neighbor2 = new StreamPort(neighbor1.getColumn() + 1, neighbor1.getRow(), neighbor1.isMemTile());
            }
        } else if (direction.equals(Direction.WEST)) {
            if (neighbor1.getColumn() > 0) {
                neighbor2 = new StreamPort(neighbor1.getColumn() - 1, neighbor1.getRow(), neighbor1.isMemTile());
            }
        } else if (direction.equals(Direction.NORTH)) {
            if (hasInterfaceTiles()) {
                if (neighbor1.isShimRow()) {
                    return new StreamPort(neighbor1.getColumn(), 0, true);
                } else if (neighbor1.isMemTile()) {
                    if (neighbor1.getRow() == getMemRows()-1) {
                        // top mem tile row connects to the first core row
                        return new StreamPort(neighbor1.getColumn(), 0);
                    } else {
                        return new StreamPort(neighbor1.getColumn(), neighbor1.getRow()+1, true);
                    }
                }
            }
            if (neighbor1.getRow() < getGridRows() - 1) {
                neighbor2 = new StreamPort(neighbor1.getColumn(), neighbor1.getRow() + 1);
            }
        } else {
            if (neighbor1.getRow() > -1) {
                if (hasInterfaceTiles()) {
                    if (neighbor1.isMemTile()) {
                        if (neighbor1.getRow() > 0) {
                            return new StreamPort(neighbor1.getColumn(), neighbor1.getRow()-1, true);
                        } else {
                            return new StreamPort(neighbor1.getColumn(), neighbor1.getRow()-1);
                        }
                    } else if (neighbor1.getRow() == 0) {
                        return new StreamPort(neighbor1.getColumn(), getMemRows()-1, true);
                    }
                }
                neighbor2 = new StreamPort(neighbor1.getColumn(), neighbor1.getRow() - 1);
            }
        }
        return neighbor2;
    }

    /**
     * Ranks a port inside the mask of the edge between node and its neighbour. The key side is
     * node for east and north and the neighbour for west and south, as in applyRoutes; dst is
     * flipped when node is not the key, so dst selects the low half of routes leaving the key. The
     * rank counts set bits below index in the low half, or all low bits plus high bits below
     * index. Example: low bits 0 and 3 set, node as key, dst true, index 3 gives 1; no mask gives
     * 0.
     */
    public int countEdgeBitsAt(StreamPort node, Direction direction, int index, boolean dst) {
        StreamPort neighbor = neighborOf(node, direction);
        StreamPort parent = null;
        StreamPort child = null;
        if (!direction.equals(Direction.NORTH) && !direction.equals(Direction.SOUTH)) {
            parent = (direction.equals(Direction.EAST)) ? node : neighbor;
        } else {
            parent = (direction.equals(Direction.NORTH)) ? node : neighbor;
        }
        if (parent != null) {
            child = (parent.equals(node)) ? neighbor : node;
        } else {
            child = node;
        }
        Pair<StreamPort, StreamPort> edge = new Pair<StreamPort, StreamPort>(parent, child);
        int result = 0;
        Integer mask = edgeMasks.get(edge);
        if (mask != null) {
            dst = (parent != null && parent.equals(node)) ? dst : !dst;
            if (index == 0 && dst) {
                return 0;
            }
            return Integer.bitCount(mask & ((1 << (dst ? index : 16 + index)) - 1));
        }
        return result;
    }

    /**
     * Total routed BD channels at the position in both directions.
     */
    public int countBdBits(BdPosition location) {
        Integer mask = bdMasks.get(location);
        if (mask != null) {
            return Integer.bitCount(mask);
        } else {
            return 0;
        }
    }

    /**
     * Ranks a BD channel: with dst the set low bits below index, otherwise all low bits plus the
     * high bits below index. Example: bits 0, 2 and 17 set, dst false, index 2 gives 3. Returns -1
     * when the position has no mask, so callers can tell no routes apart from rank 0.
     */
    public int countBdBitsAt(BdPosition location, boolean dst, int index) {
        Integer mask = bdMasks.get(location);
        if (mask != null) {
            if (index == 0 && dst) {
                return 0;
            }
            return Integer.bitCount(mask & ((1 << (dst ? index : 16 + index)) - 1));
        } else {
            return -1;
        }
    }

    /**
     * dst reads bit index of the low half, otherwise bit 16 + index.
     */
    public boolean hasBdBit(BdPosition location, boolean dst, int index) {
        Integer mask = bdMasks.get(location);
        if (mask != null) {
            int bit = (dst) ? (mask >> index) & 1 : (mask >> (index + 16)) & 1;
            return bit == 1;
        } else {
            return false;
        }
    }

    /**
     * Total routed stream ports of the endpoint in both directions, 0 without a mask.
     */
    public int countEndpointBits(StreamEndpoint location) {
        Integer mask = endpointMasks.get(location);
        if (mask != null) {
            return Integer.bitCount(mask);
        } else {
            return 0;
        }
    }

    /**
     * Same ranking as countBdBitsAt over the stream endpoint masks, with -1 when the endpoint has
     * no mask.
     */
    public int countEndpointBitsAt(StreamEndpoint location, boolean dst, int index) {

        Integer mask = endpointMasks.get(location);
        if (mask != null) {
            if (index == 0 && dst) {
                return 0;
            }
            return Integer.bitCount(mask & ((1 << (dst ? index : 16 + index)) - 1));
        } else {
            return -1;
        }
    }

    public int countPacketBits(PacketEndpoint location) {
        Integer mask = tileEndpointMasks.get(location);
        if (mask != null) {
            return Integer.bitCount(mask);
        } else {
            return 0;
        }
    }

    /**
     * Packet masks only use bits 0 and 16, so index 0 with dst gives 0 and index 0 without dst
     * counts bit 0 alone.
     */
    public int countPacketBitsAt(PacketEndpoint location, boolean dst, int index) {
        Integer mask = tileEndpointMasks.get(location);
        if (mask != null) {
            if (index == 0 && dst) {
                return 0;
            }
            return Integer.bitCount(mask & ((1 << (dst ? index : 16 + index)) - 1));
        } else {
            return -1;
        }
    }

    public void indexSlotGroups() {
        // Assigns every AIE or PL node to a slot. Each port contributes a slot index; ports of
        // function and external buffer nodes that carry a net take their peer's first non-negative
        // slot index instead, keeping a node with what it connects to. The non-negative index used
        // by most ports wins, with tied indices kept as candidates, and without any the shim
        // column is used. Example: ports on slots 2, 2 and 5 pick slot 2, while a tie between 3
        // and 5 goes to pickSlot. Nodes with no candidate are spread over unused slots afterwards.
        ArrayList<Channel> notAttached = new ArrayList();
        HashSet<Integer> mapped = new HashSet();
        for (Map.Entry<String, Channel> entry : nodesByName.entrySet()) {
            // Non-function nodes whose only port is a lookup table are left out of slot grouping.
            Channel channel = entry.getValue();
            // don't include LUT
            if ((!channel.getKind().equals(NodeKind.FUNCTION)) && (channel.getPortCount() == 1) && (channel.getPorts().iterator().next().isLookupTable())) {
                continue;
            }
            NodeKind kind = channel.getType().getKind();
            if ((channel.isAie()) || (channel.getDomain() != null && channel.getDomain().equals(ChannelStatus.Domain.PL))) {
                HashMap<Integer, Integer> groupMap = new HashMap();
                int rank = -1;
                for (ConnectionEntry connection : channel.getPorts()) {
                    int index = connection.getSlotIndex();
                    if (connection.getNets() != null && !connection.getNets().isEmpty() && (kind.equals(NodeKind.FUNCTION) || kind.equals(NodeKind.EXTERNALBUFFER))) {
                        // be consistent with core connected
                        AieStreamNet net = connection.getNets().iterator().next();
                        Channel peer = (net.getSrcEnd().equals(connection)) ? net.getDstEnd().getOwner() : net.getSrcEnd().getOwner();
                        // When no peer port has a non-negative index, the last peer port's index
                        // remains and is counted like any other.
                        for (ConnectionEntry reference : peer.getPorts()) {
                            index = reference.getSlotIndex();
                            if (index >= 0) {
                                break;
                            }
                        }
                    }

                    Integer count = groupMap.putIfAbsent(index, 1);
                    if (count != null) {
                        groupMap.put(index, count + 1);
                    }
                    if (rank < groupMap.get(index) && (index >= 0)) {
                        rank = groupMap.get(index);
                    }
                }
                // Every index seen, negative ones included, counts as used when free slots are
                // chosen below.
                mapped.addAll(groupMap.keySet());
                ArrayList<Integer> selections = new ArrayList();
                for (Map.Entry<Integer, Integer> item : groupMap.entrySet()) {
                    if ((rank == item.getValue()) && (item.getKey() >= 0)) {
                        selections.add(item.getKey());
                    }
                }
                // extra selection based on location
                if (selections.size() == 0 && channel.getShimColumn() != null) {
                    selections.add(channel.getShimColumn());
                }
                Collections.sort(selections);
                Integer group = null;
                if (selections.size() == 0) {
                    notAttached.add(channel);
                } else {
                    ArrayList<Channel> existing = slotGroups.putIfAbsent(pickSlot(selections), new ArrayList<Channel>(Collections.singletonList(channel)));
                    if (existing != null) {
                        existing.add(channel);
                    }
                }
            }
        }
        // Candidates are slots 0 to maxColumn not used by any port, gathered only while fewer
        // indices were used than maxColumn, and gathering stops once there are more candidates
        // than unattached nodes. Example: maxColumn 4, used {-1, 0, 2} and two unattached nodes
        // give candidates 1, 3, 4; the first node takes 1 and the second 3, since pickSlot prefers
        // an empty slot. With no candidates every unattached node goes to slot 0.
        if (notAttached.size() > 0) {
            // spread unattached nodes over unused slots
            ArrayList<Integer> selections = new ArrayList();
            for (int slot = 0; slot <= this.maxColumn; slot++) {
                if (mapped.size() <= this.maxColumn && !mapped.contains(slot)) {
                    selections.add(slot);
                }
                if (selections.size() > notAttached.size()) {
                    break;
                }
            }
            for (Channel channel : notAttached) {
                ArrayList<Channel> existing = slotGroups.putIfAbsent(pickSlot(selections), new ArrayList<Channel>(Collections.singletonList(channel)));
                if (existing != null) {
                    existing.add(channel);
                }
            }
        }
    }

    /**
     * A single candidate is taken as is; otherwise the first candidate with no group yet wins,
     * else the one with the smallest group, the earlier one on ties. An empty list returns 0.
     */
    private int pickSlot(ArrayList<Integer> slots) {
        int selected = 0, count = 10000;
        if (slots.size() == 1) {
            return slots.get(0);
        } else {
            for (Integer index : slots) {
                if (slotGroups.get(index) == null) {
                    selected = index;
                    break;
                } else if (slotGroups.get(index).size() < count) {
                    count = slotGroups.get(index).size();
                    selected = index;
                }
            }
        }
        return selected;
    }

    /**
     * Load routing information
     *
     * @param name, net name
     * @param alloc, net routes
     */
    public void applyRoutes(String name, NetRoute alloc) {
        // Applies one net's routed edges. An unknown net name is kept only when it starts with
        // "tr_net", as a new net; any other unknown name is ignored. Every edge grows the maxima
        // from both ends and may raise routerRows, then updates the BD, endpoint, packet and
        // switch-edge masks, the special endpoint sets, the stub routes and the FIFO locations
        // that the count and lookup methods read.
        this.routesLoaded = true;
        AieStreamNet net = netsByName.get(name);
        if (net == null) {
            if (name.startsWith("tr_net")) {
                net = new AieStreamNet(name);
                netsByName.putIfAbsent(name, net);
            }
        }
        if (net != null) {
            for (EdgeItem edge : net.loadRoutes(alloc, this)) {
                Location left = edge.getSource(), right = edge.getTarget();
                updateMaxima(left.getColumn(), left.getRow());
                updateMaxima(right.getColumn(), right.getRow());
                this.updateRouterRows(edge);
                // An edge from a stream port to itself adds no mask bits but still reaches the
                // stub and FIFO checks below.
                if (left instanceof StreamPort && right instanceof StreamPort
                        && (left.equals(right))) {
                    // don't count edge port
                } else {
                    // nodes
                    if (left instanceof BdPosition) {
                        // The BD side uses bit source port when it is the edge source and bit 16 +
                        // target port when it is the target; repeated routes are OR-ed into the
                        // stored mask.
                        BdPosition location = (BdPosition) left;
                        int mask = 1 << edge.getSourcePort();
                        Integer existing = this.bdMasks.putIfAbsent(location, mask);
                        if (existing != null) {
                            this.bdMasks.put(location, existing | mask);
                        }
                    }
                    if (right instanceof BdPosition) {
                        BdPosition location = (BdPosition) right;
                        int mask = 1 << (16 + edge.getTargetPort());
                        Integer existing = this.bdMasks.putIfAbsent(location, mask);
                        if (existing != null) {
                            this.bdMasks.put(location, existing | mask);
                        }
                    }
                    if (right instanceof ShimEndpoint) {
                        this.shimEndpoints.add((ShimEndpoint) right);
                    }
                    if (right instanceof MemEndpoint) {
                        this.memEndpoints.add((MemEndpoint) right);
                    }
                    if (right instanceof InterfaceTileTrace) {
                        this.interfaceTraces.add((InterfaceTileTrace) right);
                    }
                    // Packet endpoints record only the direction, as bit 0 or bit 16, not a port
                    // index.
                    if ((left instanceof PacketEndpoint) || (right instanceof PacketEndpoint)) {
                        PacketEndpoint location = (left instanceof PacketEndpoint) ? (PacketEndpoint) left : (PacketEndpoint) right;
                        int mask = (left instanceof PacketEndpoint) ? 1 << 0 : 1 << (16 + 0);
                        Integer existing = this.tileEndpointMasks.putIfAbsent(location, mask);
                        if (existing != null) {
                            this.tileEndpointMasks.put(location, existing | mask);
                        }
                    }
                    if ((left instanceof StreamEndpoint) || (right instanceof StreamEndpoint)) {
                        StreamEndpoint location = (left instanceof StreamEndpoint) ? (StreamEndpoint) left : (StreamEndpoint) right;
                        int index = (left instanceof StreamEndpoint) ? edge.getSourcePort() : edge.getTargetPort();
                        int mask = (left instanceof StreamEndpoint) ? 1 << index : 1 << (16 + index);
                        Integer existing = endpointMasks.putIfAbsent(location, mask);
                        if (existing != null) {
                            endpointMasks.put(location, existing | mask);
                        }
                    }
                    // edges
                    if (left instanceof StreamPort && right instanceof StreamPort) {
                        // The first edge joining a memory-tile port sets hasInterfaceTiles, and
                        // nothing in this class resets it.
                        if (((StreamPort) left).isMemTile() || ((StreamPort) right).isMemTile()) {
                            this.hasInterfaceTiles = true;
                        }
                        StreamPort key = null;
                        Location value = null;
                        // south port has higher priority and then east one
                        if ((edge.getSourceDirection().equals(Direction.NORTH)) || (edge.getSourceDirection().equals(Direction.SOUTH)))  {
                            key = (edge.getSourceDirection().equals(Direction.NORTH)) ?  (StreamPort) left : (StreamPort) right;
                        } else {
                            key = (edge.getSourceDirection().equals(Direction.EAST)) ? (StreamPort) left : (StreamPort) right;
                        }
                        value = (left.equals(key) ? right : left);
                        Pair<StreamPort, StreamPort> edgeEntry = new Pair<StreamPort, StreamPort>(key, (StreamPort) value);
                        boolean head = (key.equals(left));
                        int index = edge.getSourcePort();
                        int mask = 0;
                        mask = (head) ? 1 << (index) : 1 << (16 + index);
                        Integer existing = this.edgeMasks.putIfAbsent(edgeEntry, mask);
                        if (existing != null) {
                            this.edgeMasks.put(edgeEntry, existing | mask);
                        }
                    }
                }

                // edges on stubs for south side egress
                if ((left instanceof StreamPort && Direction.SOUTH.equals(edge.getSourceDirection()) && ((StreamPort) left).getRow() == -1)
                        || (right instanceof StreamPort && ((StreamPort) right).getRow() == -1 && (Direction.SOUTH).equals(edge.getTargetDirection()))) {
                    // A stub through row -1 heading south is keyed (null, row -1 port); the low
                    // half is used unless the source side points south, and the port index is the
                    // source port when the source points south, else the target port.
                    Pair<StreamPort, StreamPort> edgeEntry = new Pair<StreamPort, StreamPort>(null, (StreamPort) ((left instanceof StreamPort) ? left : right));
                    boolean head = (!Direction.SOUTH.equals(edge.getSourceDirection()));
                    int index = (Direction.SOUTH.equals(edge.getSourceDirection())) ? edge.getSourcePort() : edge.getTargetPort();
                    int mask = (head) ? 1 << (index) : 1 << (16 + index);
                    Integer existing = this.edgeMasks.putIfAbsent(edgeEntry, mask);
                    if (existing != null) {
                        this.edgeMasks.put(edgeEntry, existing | mask);
                    }
                    // Stub nets are collected per edge so getStubRoutes can show which nets share
                    // a stub.
                    if (net.isStub()) {
                        List<AieStreamNet> group = stubRoutes.putIfAbsent(edge, new ArrayList<AieStreamNet>(Collections.singletonList(net)));
                        if (group != null) {
                            group.add(net);
                        }
                    }
                }
                // FIFO locations can appear at either end of an edge.
                if (left instanceof FifoSize) {
                    fifoSizes.add((FifoSize) left);
                }
                if (right instanceof FifoSize) {
                    fifoSizes.add((FifoSize) right);
                }
            }
        }
    }

    /**
     * Binds routed sources and sinks across nets once all routes are loaded. Nets are first
     * grouped by their source connection. A net with more than one unmatched source edge offers
     * each edge to the nets of its group, or of findConnectedNets when no other net shares its
     * source, binding the first that accepts it and removing that net so the next edge goes
     * elsewhere; group nets without routes get this net as parent. Packet merge and split nets
     * instead bind one unmatched source or sink taken from a peer net.
     */
    public void linkNetBuffers() {
        HashMap<ConnectionEntry, HashSet<AieStreamNet>> connectedNets = new HashMap();
        for (Map.Entry<String, AieStreamNet> entry : netsByName.entrySet()) {
            AieStreamNet net = entry.getValue();
            HashSet<AieStreamNet> existing = connectedNets.putIfAbsent(net.getSrcEnd(), new HashSet(Collections.singletonList(net)));
            if (existing != null) {
                existing.add(net);
            }
        }
        for (Map.Entry<String, AieStreamNet> entry : netsByName.entrySet()) {
            AieStreamNet net = entry.getValue();
            Collection<EdgeItem> sources = net.getUnmatchedSources();
            if (sources.size() > 1) {
                // src side connected to multiple locks
                HashSet<AieStreamNet> group = connectedNets.get(net.getSrcEnd());
                if (group == null || group.size() == 1) {
                    group = net.findConnectedNets();
                }
                if (sources.size() > 1 && group.size() > 1) {
                    for (EdgeItem source : sources) {
                        AieStreamNet parent = null;
                        for (AieStreamNet item : group) {
                            if (item != net && item.getRoutes().size() == 0) {
                                item.setParent(net);
                            }
                            if (item.tryBindSource(source)) {
                                parent = item;
                                break;
                            }
                        }
                        if (parent != null) {
                            group.remove(parent);
                        }
                    }
                    // Clearing empties the set still stored in connectedNets, so later nets with
                    // the same source connection find an empty group and skip the binding.
                    group.clear();
                }
            } else if (!net.isStub() && net.getSrcEnd().getOwner().getKind().equals(NodeKind.PKTMERGE) && net.getDstEnd().getOwner().getPlacedRow() != null) {
                // A merge net binds the first unmatched source found among the merge node's nets,
                // and only when its destination node has a placed row.
                if (net.getDstEnd().getOwner().getPlacedRow() != null) {
                    for (AieStreamNet peer : net.getSrcEnd().getOwner().getNets()) {
                        Collection<EdgeItem> unmatched = peer.getUnmatchedSources();
                        if (unmatched.size() > 0) {
                            net.tryBindSource(unmatched.iterator().next());
                            break;
                        }
                    }
                }
            } else if (!net.isStub() && net.getDstEnd().getOwner().getKind().equals(NodeKind.PKTSPLIT)) {
                // A split net binds the first unmatched sink found among the split node's nets.
                for (AieStreamNet peer : net.getDstEnd().getOwner().getNets()) {
                    Collection<EdgeItem> unmatched = peer.getUnmatchedSinks();
                    if (unmatched.size() > 0) {
                        net.tryBindSink(unmatched.iterator().next());
                        break;
                    }
                }
            }
        }
    }

    public boolean isRouteOptionsLoaded() {
        return routeOptionsLoaded;
    }

    /**
     * Load routing options file
     *
     * @param options, routing options defined with channel names
     */
    public void applyRouteOptions(RouteOptions options) {
        // Applies route constraints in three parts, keyed by the nodes' full names: node options
        // become route records and are applied to the node, port options are applied to the named
        // port and recorded as shim records, and groups set the area origin and grid size or
        // become area and isomorphic groups. Names with no matching node are skipped.
        routeOptionsLoaded = true;

        // Full name to node, looked up again by node id so the value is the instance nodesByName
        // holds; nodes without a full name are left out.
        HashMap<String, Channel> original = new HashMap();
        for (Channel channel : nodesByName.values()) {
            String name = channel.getFullName();
            if (name != null) {
                original.put(name, nodesByName.get(channel.getNodeId()));
            }
        }

        if (options.getNodeOptions() != null) {
            options.getNodeOptions().getEntries().forEach((name, item) -> {
                Channel channel = original.get(name);
                if ( channel != null ) {
                    this.routeRecords.put(channel, new RouteRecord(name, item));
                    channel.applyRouteOption(item, original);
                }
                });
        }

        if (options.getPortOptions() != null) {
            options.getPortOptions().getEntries().forEach((name, item) -> {
                // A port option name is split at its last '/', so "g.k/in" applies to port "in" of
                // node "g.k"; without a '/' the whole name serves as both the node key and the
                // port name.
                int pos = name.lastIndexOf('/');
                if (pos == -1) {
                    pos = name.length();
                }
                String key = name.substring(0, pos);
                Channel channel = original.get(key);
                if (channel != null) {
                    ConnectionEntry connection = channel.applyPortOption(item, original, name.substring(name.lastIndexOf('/')+1));
                    if (connection != null) {
                        this.shimRecords.put(connection, new ShimRecord(connection, item));
                    }
                }
                });
        }

        if (options.getGroups() != null) {
            if (options.getGroups().getEntries() != null) {
                options.getGroups().getEntries().forEach((name, item) -> {
                    // Only a root area group, with no parent, an entry name starting with
                    // "areaGroup" and an item name starting with "root_area_group", sets the area;
                    // its first range must split into four numbers c0, r0, c1, r1. Example: 2, 0,
                    // 9, 7 sets areaColumn 2 and areaRow 0 and grows the maxima to column 9 and
                    // row 7.
                    if (item.getParent() == null && name.startsWith("areaGroup") && item.getName().startsWith("root_area_group")) {
                        // parse area group location
                        if (item.getRanges().size() > 0) {
                            ArrayList<String> locationEntries = TextUtils.split(item.getRanges().get(0).toString(), "(,:)");
                            if (locationEntries.size() == 4) {
                                areaColumn = Integer.parseInt(locationEntries.get(0));
                                areaRow = Integer.parseInt(locationEntries.get(1));
                                updateMaxima(Integer.parseInt(locationEntries.get(2)), Integer.parseInt(locationEntries.get(3)));
                            }
                        }
                    } else if (name.startsWith("areaGroup")) {
                        // Other area groups and isomorphic groups are keyed by item name, so a
                        // repeated item name keeps the last group.
                        areaGroups.put(item.getName(), new AreaGroup(this, item));
                    } else if (name.startsWith("isomorphicGraphGroup")) {
                        isomorphicGroups.put(item.getName(), new IsomorphicGroup(this, item));
                    }

                    });
            }
        }
    }

    /**
     * Load lock allocation file for core side
     *
     * @param graph, lock allocation with buffer name as key
     */
    private void applyLockAllocation(LockAllocationReport graph) {
        // Indexes every banked buffer by name, a later buffer replacing an earlier one of the same
        // name; allocations naming no such buffer are ignored.
        HashMap<String, BufferNode> buffers = new HashMap();

        for (Map.Entry<Bank, ArrayList<BufferNode>> entry : bufferNodesByBank.entrySet()) {
            for (BufferNode item : entry.getValue()) {
                buffers.put(item.getName(), item);
            }
        }

        for (LockPartition partition : graph.getPartitions()) {
            for (LockCore core : partition.getCores()) {
                for (LockEntry alloc : core.getLocks()) {
                    BufferNode buffer = buffers.get(alloc.getBufferName());
                    if (buffer != null) {
                        buffer.applyLockAllocation(alloc);
                    }
                }
            }
        }
    }

    /**
     * Load buffer blocks
     *
     * @param blocks
     */
    private void applyBufferBlocks(BufferBlockList blocks) {
        // Each block becomes a buffer of its net and joins its bank list with the usual duplicate
        // check; blocks of unknown nets are skipped.
        for (BufferBlock block : blocks.getBlocks()) {
            AieStreamNet net = netsByName.get(block.getNetName());
            if (net != null) {
                BufferNode buffer = net.createBuffer(block, this);
                ArrayList<BufferNode> buffers = bufferNodesByBank.putIfAbsent(buffer.getBank(), new ArrayList<BufferNode>(Collections.singletonList(buffer)));
                if (buffers != null && !buffers.contains(buffer)) {
                    buffers.add(buffer);
                }
            }
        }
    }

    /**
     * Load buffer blocks
     *
     * @param blocks
     */
    private void applyBufferBlocks(BufferBlockTable blocks) {
        // Table form of the same step; a missing table leaves the banks unchanged.
        if (blocks.getBlocks() == null) {
            return;
        }
        for (BufferBlockRecord block : blocks.getBlocks().getEntries().values()) {
            AieStreamNet net = netsByName.get(block.getNetName());
            if (net != null) {
                BufferNode buffer = net.createBuffer(block, this);
                ArrayList<BufferNode> buffers = bufferNodesByBank.putIfAbsent(buffer.getBank(), new ArrayList<BufferNode>(Collections.singletonList(buffer)));
                if (buffers != null && !buffers.contains(buffer)) {
                    buffers.add(buffer);
                }
            }
        }
    }

    /**
     * Load packet switching configuration
     *
     * @param traffic
     */
    private void applyPacketSwitching(PacketSwitchingReport traffic) {
        // Sets packet ids from the packet switching report, skipping unknown and stub nets. A net
        // leaving a packet split node sets the id on its source port and copies it to the
        // same-named output of every other split node fed by the same source connection. A net
        // entering a packet merge node sets the id on its destination port, and any other net sets
        // it on its source port.
        for (PacketSwitchEntry switching : traffic.getSwitches()) {
            AieStreamNet net = netsByName.get(switching.getNetName());
            if (net != null && !net.isStub()) {
                if (net.getSrcEnd().getOwner().getKind().equals(NodeKind.PKTSPLIT) && net.getSrcEnd().getOwner().getInputs().get(0).getNets() != null) {
                    // packetsplit
                    String name = net.getSrcEnd().getName();
                    net.getSrcEnd().setPacketId(switching.getPacketId());
                    // trigger next split which connected to same source
                    AieStreamNet src = net.getSrcEnd().getOwner().getInputs().get(0).getNets().iterator().next();
                    if (src.getSrcEnd().getNets().size() > 1) {
                        for (ConnectionEntry connection : src.getSrcEnd().getPeers()) {
                            if (connection.getOwner() == net.getSrcEnd().getOwner() || !connection.getOwner().getKind().equals(NodeKind.PKTSPLIT)) {
                                continue;
                            }
                            for (ConnectionEntry peer : connection.getOwner().getOutputs()) {
                                if (peer.getName().equals(name)) {
                                    peer.setPacketId(switching.getPacketId());
                                    break;
                                }
                            }
                        }
                    }
                } else if (net.getDstEnd().getOwner().getKind().equals(NodeKind.PKTMERGE)) {
                    net.getDstEnd().setPacketId(switching.getPacketId());
                } else {
                    net.getSrcEnd().setPacketId(switching.getPacketId());
                }
            }
        }
    }

    /**
     * The graph path is kept in partitionPath; these paths are set only through the setters, not
     * by the load methods.
     */
    public Path getGraphPath() {
        return partitionPath;
    }
    public void setGraphPath(Path path) {
        partitionPath = path;
    }
    public Path getMappedPath() {
        return mappedPath;
    }
    public void setMappedPath(Path path) {
        mappedPath = path;
    }
    public Path getConstraintsPath() {
        return constraintsPath;
    }
    public void setConstraintsPath(Path path) {
        constraintsPath = path;
    }

    /**
     * Mapped path, graph path, constraints path and status file path, each only when present.
     */
    public List<Path> getReportPaths() {
        List<Path> list = new ArrayList();
        if (getMappedPath() != null) {
            list.add(getMappedPath());
        }
        if( getGraphPath() != null) {
            list.add(getGraphPath());
        }
        if( getConstraintsPath() != null) {
            list.add(getConstraintsPath());
         }
        if(this.statusFile != null) {
            list.add(this.statusFile.getPath());
        }
        return list;
    }

    /**
     * A dotted name is split at its last dot into group path and member name, so "a.b.k" asks
     * group "a.b" for "k"; an undotted name is searched in the root group. A failed lookup falls
     * back to the label map, which also covers nodes left out of nodesByName.
     */
    public Channel findNodeByName(String name) {
        Channel node = null;
        if(name.contains(".")) {
           String groupName = name.substring(0, name.lastIndexOf('.'));
           GroupNode group = this.groupsByPath.get(groupName);
           if(group != null) {
               node = group.findNodeByName(name.substring(name.lastIndexOf('.')+1));
           }
        } else {
            node = this.getRootGroup().findNodeByName(name);
        }
        if (node == null) {
            node = this.nodesByLabel.get(name);
        }
        return node;
    }

    public ArrayList<String> getViewPaths(ColumnValue object, boolean bdOnly) {
        ArrayList<String> result = new ArrayList();
        if (object instanceof AieStreamNet) {
            result.add( (bdOnly) ? "/DataView/" + object.getName() +  "/*_group" : "DataViewNet_" + object.getName() + "_group");
        } else if (object instanceof Channel || object instanceof ResolvedLink) {
            for (ViewPair pair : getViewPairs(object)) {
                String viewName = pair.viewName;
                // With bdOnly, view names not starting with "_" get "_render" appended before
                // sanitizing.
                if(bdOnly && !viewName.startsWith("_")) {
                    viewName += "_render";
                }
                viewName = sanitizeName(viewName);
                result.add("*" + pair.location + "*" + viewName);

            }
        } else if (object instanceof ConnectionEntry) {
            for (ViewEntry item : getViewEntries((ConnectionEntry) object)) {
                result.add("*" + item.location + "*" + item.viewName + "/" + item.path);
            }
        } else if (object instanceof BufferNode) {
            BufferNode buffer = (BufferNode) object;
            Bank bank = buffer.getBank();
            ArrayList<Integer> locks = buffer.getLockIds();
           if (bank != null && locks != null && locks.size() == 1) {
                result.add("*" + bank.getColumn() + "_" + bank.getRow() + "_lock_" + locks.get(0));
            }
            // DMA buffers with a target channel get a DMA_FIFO pattern from the net name cut
            // before "_bcast", followed by the buffer's source channel and placed tile.
            if (buffer.isDma() && buffer.getTargetChannel() >= 0) {
                // /DataView/_dma_buffermm_out_Copy1/*DMA_FIFO
                int pos = buffer.getNet().getName().indexOf("_bcast");
                String viewName = "/DataView/" + ((pos > 0) ? buffer.getNet().getName().substring(0, pos) : buffer.getNet().getName()) + "*DMA_FIFO";
                result.add(viewName + " _ch" + buffer.getSourceChannel() + "_C" + buffer.getPlacedColumn() + "_R" + buffer.getPlacedRow());
            }
        } else if (object instanceof FifoSize) {
            FifoSize fifo = (FifoSize) object;
            for (AieStreamNet net : findNetsByFifo(fifo)) {
                // /DataView/_dma_buffermm_out_Copy1/row_0_STREAM_SWITCH_FIFO
                int pos = net.getName().indexOf("_bcast");
                // One stream switch FIFO pattern is added per net that uses the FIFO.
                String viewName = "/DataView/" + ((pos > 0) ? net.getName().substring(0, pos) : net.getName()) + "/row_*_STREAM_SWITCH_FIFO";
                result.add(viewName + " _ch" + fifo.getId() + "_C" + fifo.getColumn() + "_R" + fifo.getRow());
            }
        } else if (object instanceof CellItem) {
            CellItem cell = (CellItem) object;
            result.add("Tile_" + cell.getColumn() + "_" + cell.getRow() + "_group");
        } else if (object instanceof MemTileLocation) {
            MemTileLocation cell = (MemTileLocation) object;
            result.add("Tile_" + cell.getColumn() + "_" + (cell.getRow() + 100) + "_group");
        }
        if (object instanceof CounterEvent) {
            CounterEvent item = (CounterEvent) object;
            ColumnValue host = item.resolve( this);
            if (host == null) {
                host = new ResolvedLink(item.getContainer(), item.getPath());
            }
            result.addAll(getViewPaths(host, bdOnly));
        }
        return result;
    }

    /**
     * Linear scan over all nets.
     */
    public ArrayList<AieStreamNet> findNetsByFifo(FifoSize fifo) {
        ArrayList<AieStreamNet> result = new ArrayList();
        for (Map.Entry<String, AieStreamNet> entry : netsByName.entrySet()) {
            if (entry.getValue().getFifos().contains(fifo)) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    public static class ViewEntry {
        public String location;
        public String viewName;
        public String path;
        public ViewEntry(String location, String viewName, String path) {
            this.location = location;
            this.viewName = viewName;
            this.path = path;
        }
    }

    /**
     * extract view name and path for creating link
     * @param item
     *
     * @return ViewEntry
     */
    public List<ViewEntry> getViewEntries(ConnectionEntry item) {
        // Only active function nodes placed on a tile and ports with a name yield entries.
        // Example: short type name "k", index 0 and instance "g.a" at tile (3, 2) give view names
        // "k_0_g_a" and "*_0_g_a" in container "3_2", each with the sanitized port name as path.
        ArrayList<ViewEntry> list = new ArrayList();
        Channel owner = item.getOwner();
        StreamEndpoint location = item.getOwner().getEndpoint();
        if(location != null && owner.getKind().equals(NodeKind.FUNCTION) && item.getPort().getPortName() != null) {
            if (isActive(owner)) {
                String container = location.getColumn() + "_" + location.getRow();

                // /Graph/cscalev_cb/kernels/d0/buffer
                String viewName = owner.getType().getShortName() + "_" + owner.getIndex() +  "_" + owner.getInstanceName();
                list.add(new ViewEntry(container, sanitizeName(viewName), sanitizeName(item.getPort().getPortName())));

                viewName = "*_" + owner.getIndex() +  "_" + owner.getInstanceName();
                list.add(new ViewEntry(container, sanitizeName(viewName), sanitizeName(item.getPort().getPortName())));
            }
        }
        return list;
    }

    public static class ViewPair {
        public String location;
        public String viewName;
        public ViewPair(String location, String viewName) {
            this.location = location;
            this.viewName = viewName;
        }
    }

    /**
     * extract view name and container for creating link
     * @param object
     *
     * @return ViewPair
     */
    public List<ViewPair> getViewPairs(ColumnValue object) {
        // For a function node the same two names as getViewEntries plus the bare short type name;
        // for a ResolvedLink the text before the first '/' is the container and the rest the view,
        // so "3_2/k" gives ("3_2", "k"). A node without an endpoint gives an empty list.
        ArrayList<ViewPair> list = new ArrayList();
        if (object instanceof Channel) {
            Channel owner = (Channel) object;
            StreamEndpoint location = owner.getEndpoint();
            if(location == null) {
                return list;
            }
            if (owner.getKind().equals(NodeKind.FUNCTION) && isActive(owner)) {
                String container = location.getColumn() + "_" + location.getRow();

                // /Graph/cscalev_cb/kernels/d0/buffer
                String viewName = owner.getType().getShortName() + "_" + owner.getIndex() +  "_" + owner.getInstanceName();
                list.add(new ViewPair(container, sanitizeName(viewName)));

                viewName = "*_" + owner.getIndex() +  "_" + owner.getInstanceName();
                list.add(new ViewPair(container, sanitizeName(viewName)));

                if(owner.getType().getShortName() != null ) {
                    String shortName = sanitizeName(owner.getType().getShortName());
                    list.add(new ViewPair(container, shortName));
                }
            }
        } else if (object instanceof ResolvedLink) {
            ResolvedLink owner = (ResolvedLink) object;
            String container = owner.getName().substring(0, owner.getName().indexOf('/'));
            String viewName = owner.getName().substring(owner.getName().indexOf('/')+1);
            list.add(new ViewPair(container, viewName));
        }
        return list;
    }

    /**
     * Every dot, bracket, parenthesis, space, angle bracket, colon and comma becomes an
     * underscore, so "a.b[0](x)" becomes "a_b_0__x_"; names built here and names compared in
     * findObjectsByPath go through the same mapping.
     */
    static public String sanitizeName(String name) {
        return name.replace('.', '_').replace('[', '_').replace(']', '_').replace('(', '_').replace(')', '_').replace(' ', '_').replace('>', '_').replace('<', '_').replace(':', '_').replace(',', '_');
    }

    /** The names of the waveform rows that show an object (see getViewPaths); both views show the same rows. */
    public ArrayList<String> getEndpointNames(ColumnValue object, boolean secondary) {
        return getViewPaths(object, false);
    }

    /** The objects a waveform row shows, by its name and its path in the waveform. */
    public List<SelectableObject> findObjects(String name, String path) {
        return findObjectsByPath(name, path);
    }

    public List<SelectableObject> findObjects(String name) {
        return findObjectsByPath(name, "");
    }

    /**
     * Reverses the names built by getViewPaths. A "DataViewNet_" name gives its net; a name with
     * three or four path parts is read as a data view, where DMA FIFO and stream switch FIFO rows
     * need the binding and other rows are parsed as tile, source and optional port; a
     * "Tile_c_r_group" name gives a core tile, a memory tile for rows 100 to 199 or an interface
     * tile for rows from 200. Anything unmatched gives an empty list.
     */
    public List<SelectableObject> findObjectsByPath(String name, String binding) {
        ArrayList<SelectableObject> result = new ArrayList();
        ArrayList<String> path = TextUtils.split(name, "/");

        String key = "DataViewNet_";
        if(name.startsWith(key) ) {
            // The net name runs from after the prefix to the last '_', so "DataViewNet_n_1_group"
            // looks up net "n_1".
            AieStreamNet net = this.findNet(name.substring(key.length(), name.lastIndexOf('_')));
            if(net != null) {
                return Collections.singletonList(net);
            }
        }
        if(path.size() == 3 || path.size() == 4) {
            // data view
            if (path.get(2).contains("_DMA_FIFO") && !binding.isEmpty()) {
                // The binding holds source and target of an edge separated by '|'; the DMA buffer
                // in the source tile whose source channel equals the source port is returned.
                ArrayList<String> tokens = TextUtils.split(binding, "|");
                if (tokens.size() == 2) {
                    EdgeItem edge = new EdgeItem(tokens.get(0), tokens.get(1));
                    if (edge.getSource() != null) {
                        ArrayList<BufferNode> buffers = getLocksAt(edge.getSource().getColumn(), edge.getSource().getRow());
                        if (buffers != null) {
                            for (BufferNode buffer : buffers) {
                                if (buffer.isDma() && buffer.getSourceChannel() == edge.getSourcePort()) {
                                    return Collections.singletonList(buffer);
                                }
                            }
                        }
                    }
                }
                return result;
            } else if (path.get(2).contains("_STREAM_SWITCH_FIFO") && !binding.isEmpty()) {
                // Example: binding "x _ch0_C3_R2|y" gives port 0, column 3 and row 2, hence
                // FifoSize(3, 2, 0); a binding without "ch0" gives port 1, and a column of 0 or
                // none gives an empty list.
                int port = (binding.contains("ch0")) ? 0 : 1;
                int column = -1, row = -1;
                int pos1 = binding.indexOf("_C");
                if (pos1 > 0) {
                    int pos2 = binding.indexOf('_', pos1 + 2);
                    if (pos2 > 0) {
                        column = Integer.parseInt(binding.substring(pos1 + 2, pos2));
                    }
                }
                pos1 = binding.indexOf("_R");
                if (pos1 > 0 && (column >= 0)) {
                    int pos2 = binding.indexOf('|', pos1 + 2);
                    if (pos2 > 0) {
                        row = Integer.parseInt(binding.substring(pos1 + 2, pos2));
                    }
                }
                if(column > 0) {
                    result.add(new FifoSize(column, row, port));
                }
                return result;
            } else {
                // assume design data view with either net or group
                //Graph/cscalev_cb/kernels/d0/buffer
                // reverse look up
                String source = path.get(2);
                String port = (path.size() == 4) ? path.get(3) : "";
                // The second path part must be "column_row"; nodes there match when the source
                // ends with their sanitized "_index_instance" suffix or equals their short type
                // name, and a port part selects the connection with that sanitized port name.
                ArrayList<String> coord = TextUtils.split(path.get(1), "_");
                if(coord.size() == 2 && StringChecks.isInteger(coord.get(0)) && StringChecks.isInteger(coord.get(1))) {
                    CellItem cell = new CellItem(Integer.parseInt(coord.get(0)), Integer.parseInt(coord.get(1)));
                    ArrayList<Channel> nodes = getNodesAt(cell.getColumn(), cell.getRow());
                    if(nodes != null) {
                        for(Channel channel : nodes) {
                            if(channel.getIndex() != null && (source.endsWith(SolutionGraph.sanitizeName("_"+ channel.getIndex() +  "_" + channel.getInstanceName()))
                                    || source.equals(channel.getType().getShortName()))) {
                                if (!port.isEmpty()) {
                                    for (ConnectionEntry connection : channel.getPorts()) {
                                        if (StringChecks.isNotEmpty(connection.getPort().getPortName())
                                                && sanitizeName(connection.getPort().getPortName()).equals(port)) {
                                            return Collections.singletonList(connection);
                                        }
                                    }
                                }
                                return Collections.singletonList(channel);
                            }
                        }
                    }
                    // Lock rows carry the id after the last '_', cut before a '[' when present.
                    // Rows from 100 address memory-tile banks at row - 100. A buffer holding the
                    // id that has two lock ids and a net returns the net's source end for the
                    // first id and its destination end for the second; any other matching buffer
                    // is returned itself.
                    if(source.startsWith(path.get(1) +"_core_lock_") || source.startsWith(path.get(1) +"_lock_")) {
                        int pos1 = source.lastIndexOf('_');
                        int id;
                        int pos2 = source.lastIndexOf('[');
                        if(pos2 >=0 && pos1 < pos2 ) {
                            id = Integer.parseInt(source.substring(pos1+1, pos2));
                            //core_lock_0[7]
                        } else {
                            id= Integer.parseInt(source.substring(pos1+1));
                        }
                        ArrayList<BufferNode> buffers = null;
                        if(cell.getRow() >= 100) {
                            buffers = getLocksAtRow(cell.getColumn(), cell.getRow()-100);
                        } else {
                            buffers = getLocksAt(cell.getColumn(), cell.getRow());
                        }
                        for(BufferNode buffer : buffers) {
                            if(buffer.getLockIds() != null && buffer.getLockIds().contains(id)) {
                                if(buffer.getLockIds().size() == 2 && buffer.getNet() != null) {
                                    if( buffer.getLockIds().get(0) == id ) {
                                        return Collections.singletonList(buffer.getNet().getSrcEnd());
                                    } else {
                                        return Collections.singletonList(buffer.getNet().getDstEnd());
                                    }
                                }
                                return Collections.singletonList(buffer);
                            }
                        }
                    }
                    // mm2s and s2mm rows read one digit of channel after the prefix and give an
                    // edge with the BD position as target or as source respectively.
                    String id =  cell.getColumn() + "_" + cell.getRow() + "_mm2s_ch";
                    if(path.get(2).startsWith(id)) {
                        int channel = Integer.parseInt(path.get(2).substring(id.length(), id.length()+1));
                        EdgeItem edge = new EdgeItem(null, new BdPosition(cell.getColumn(), cell.getRow()));
                        edge.setTargetPort(channel);
                        result.add(edge);
                    }
                    id =  cell.getColumn() + "_" + cell.getRow() + "_s2mm_ch";
                    if(path.get(2).startsWith(id)) {
                        int channel = Integer.parseInt(path.get(2).substring(id.length(), id.length()+1));
                        EdgeItem edge = new EdgeItem(new BdPosition(cell.getColumn(), cell.getRow()), null);
                        edge.setSourcePort(channel);
                        result.add(edge);
                    }
                    if( source.startsWith(path.get(1) +"_") && source.contains("_LOCK_")) {
                        // Tile_26_8/Tile_26_8_shim_ctrl_read_8_2_LOCK_0_0
                        int pos = source.indexOf("_LOCK_")+6;
                        int lockId = Integer.parseInt(source.substring(pos, source.indexOf("_", pos+1)) );
                        ArrayList<BufferNode> buffers = getLocksAt(cell.getColumn(), cell.getRow());
                        for(BufferNode buffer : buffers) {
                            if(buffer.getLockIds() != null  && buffer.getLockIds().contains(lockId)) {
                                result.add(buffer);
                                return result;
                            }
                        }
                    }
                }
            }
        }
        // Example: "Tile_3_101_group" gives memory tile (3, 1), and "Tile_3_205_group" gives the
        // interface tile of column 3.
        if(name.startsWith("Tile_") && name.endsWith("_group")) {
            ArrayList<String> tokens = TextUtils.split(name, "_");
            if (tokens.size() == 4 && StringChecks.isInteger(tokens.get(1)) && StringChecks.isInteger(tokens.get(2))) {
                int column = Integer.parseInt(tokens.get(1));
                int row = Integer.parseInt(tokens.get(2));
                if(row >=100 && row < 200) {
                    return Collections.singletonList(new MemTileLocation(column, row-100));
                } else if(row >= 200 ){
                    return Collections.singletonList(new InterfaceTile(column));
                } else {
                    return Collections.singletonList(new CellItem(column, row));
                }
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ lookups used by the
    // status, trace and view classes (names they call; most answer through the lookups above)

    /** The layout of the stream FIFOs: the word range [first, last] each destination port uses. */
    public static class FifoLayout {
        /**
         * Keyed by destination connection; each pair holds the first and last word of the range,
         * both inclusive.
         */
        private final HashMap<ConnectionEntry, ui.utils.collections.pairs.Pair2<Integer, Integer>> ranges = new HashMap<>();

        public HashMap<ConnectionEntry, ui.utils.collections.pairs.Pair2<Integer, Integer>> getRanges() { return ranges; }
    }

    /** The settings the readers take their files from. */
    public class Settings {
        /** The simulator's events file (trdata.aiesim/events.txt next to the outputs), or null. */
        public File getLogFile() {
            return findOutputFile("trdata.aiesim/events.txt");
        }
    }

    /**
     * Built once on the first getFifoLayout call and kept, so nets or depths changed afterwards
     * are not reflected.
     */
    private FifoLayout fifoLayout;

    public Settings getSettings() { return new Settings(); }

    /**
     * FIFO ranges per destination port: the nets that ask for a minimum depth get consecutive word
     * ranges in their destination tile, in net name order. Empty when no net asks for a depth.
     */
    public Optional<FifoLayout> getFifoLayout() {
        if (fifoLayout == null) {
            fifoLayout = new FifoLayout();
            HashMap<StreamEndpoint, Integer> used = new HashMap<>();
            ArrayList<String> names = new ArrayList<>(netsByName.keySet());
            Collections.sort(names);
            // Example: nets "a" with depth 4 and "b" with depth 2, both ending on tile (1, 2), get
            // ranges 0 to 3 and 4 to 5; a destination without a tile starts at 0 and advances no
            // counter. Sorting the names keeps the layout the same on every call.
            for (String name : names) {
                AieStreamNet net = netsByName.get(name);
                Integer depth = net.getMinDepth();
                if (net.getDstEnd() == null || depth == null || depth <= 0) {
                    continue;
                }
                StreamEndpoint tile = net.getDstEnd().getOwner().getEndpoint();
                int start = tile == null ? 0 : used.getOrDefault(tile, 0);
                fifoLayout.getRanges().put(net.getDstEnd(), new ui.utils.collections.pairs.Pair2<>(start, start + depth - 1));
                if (tile != null) {
                    used.put(tile, start + depth);
                }
            }
        }
        // The empty layout stays cached, so later calls also return empty.
        return fifoLayout.getRanges().isEmpty() ? Optional.empty() : Optional.of(fifoLayout);
    }

    /** The time scale of the loaded simulation trace (the trace itself), or null. */
    public TraceLog getTimeScale() { return traceLog; }

    /** Devices with memory tiles (AIE-ML) have memory rows. */
    public boolean hasMemTiles() { return getMemRows() > 0; }

    /** AIE-ML devices address neighbour memories the same on every row. */
    public boolean isAltAddressing() { return hasMemTiles(); }

    /** The bytes of one memory bank of a core tile. */
    public int getBankSize() { return getTileMemSize() / Math.max(1, getBankCount()); }

    /** The bytes of one memory bank of a memory tile (512 KB over its banks). */
    public int getMemTileBankSize() { return 512 * 1024 / Math.max(1, getMemBankCount()); }

    /**
     * These one-line methods are alternative names for the lookups above and return the same live
     * maps and lists.
     */
    public HashMap<StreamEndpoint, ArrayList<Channel>> getEndpointMap() { return getEndpointGroups(); }

    public HashMap<MemTileLocation, ArrayList<Channel>> getMemTileChannels() { return getNodesByMemTile(); }

    public ArrayList<Channel> getChannelsAt(int column, int row) { return getAllNodesAt(column, row); }

    public Channel findChannel(int column, int row, String name) { return findNode(column, row, name); }

    public ConnectionEntry findConnection(EdgeItem edge) { return findConnectionByEdge(edge); }

    public ConnectionEntry getPortForStream(EdgeItem edge) { return findConnectionByEdge(edge); }

    public AieStreamNet getNetFor(EdgeItem edge) { return findNetByEdge(edge); }

    public ArrayList<BufferNode> getBuffersFor(EdgeItem edge) { return listBufferNodesByEdge(edge); }
    public ArrayList<BufferNode> getBufferNodes(EdgeItem edge) { return listBufferNodesByEdge(edge); }

    public ArrayList<BufferNode> getBuffersInBank(int column, int row, int bankId, boolean inCell) {
        return getBufferNodes(column, row, bankId, inCell);
    }

    public BufferNode getDefaultBuffer(int column, int row) { return getEndpointBuffer(column, row); }

    /** The buffers placed in a tile's memory. */
    public ArrayList<BufferNode> getBuffersAt(int column, int row) {
        // Filters all banked buffers by tile; the int parameters make the comparisons numeric on
        // the boxed coordinates, and buffers without a tile are skipped.
        ArrayList<BufferNode> result = new ArrayList<>();
        for (BufferNode b : getAllBufferNodes()) {
            if (b.getTileColumn() != null && b.getTileRow() != null && b.getTileColumn() == column && b.getTileRow() == row) {
                result.add(b);
            }
        }
        return result;
    }

    /** Whether a route uses the DMA channel of a BD position (as destination or source). */
    public boolean isChannelUsed(BdPosition location, boolean dst, int index) { return hasBdBit(location, dst, index); }

    /**
     * Kernels declared with ADF types (a "adf::" name or template arguments) are compiled against
     * the tools' extra ADF include directory, so source lookups search it too.
     */
    public boolean needsExtraIncludes() {
        // The first function node whose type name contains "adf::" or '<' decides; nodes of other
        // kinds are not examined.
        for (Channel node : nodesByName.values()) {
            if (node.getKind() == NodeKind.FUNCTION) {
                String type = node.getType().getName();
                if (type.contains("adf::") || type.contains("<")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The memory-violation guidance of the simulation, when one was attached. */
    public Optional<MemoryViolationGuidance> getGuidance() { return getMemoryGuidance(); }

    /** The runtime status snapshot the status tables show, or null. */
    public AieStatusFile getSourceModel() { return statusFile; }

    /** The simulation trace whose stalls the stall tables list, or null without a trace. */
    public TraceLog getStalls() { return traceLog; }

    /** The index of the traced stalls (the trace), or null without a trace. */
    public TraceLog getStallIndex() { return traceLog; }

    /** True when nodes were placed on array tiles or the device has interface tiles. */
    public boolean hasTiles() { return !endpointGroups.isEmpty() || hasInterfaceTiles(); }

    /** True for the solution of a partitioned (not yet mapped) graph. */
    public boolean isPartitioned() { return solutionType == SolutionType.PARTITION_SOLUTION; }

    /** True when some streams are packet switched (packet nodes or packet masks). */
    public boolean hasPacketSwitching() { return !packetGroups.isEmpty() || !tileEndpointMasks.isEmpty(); }

    /** The nets of the design by name (the stream nets the tables list). */
    public HashMap<String, AieStreamNet> getStreamNets() { return getNets(); }

    /** The nodes of the interface tiles (PL and GMIO ends) by tile. */
    public HashMap<InterfaceTile, ArrayList<Channel>> getChannelMap() { return tileGroups; }

    /**
     * The PL and GMIO nodes placed on interface tile channels, by (interface tile, channel number).
     * Nodes without a channel number are left out.
     */
    public HashMap<ui.utils.collection.tuple.ValuePair<InterfaceTile, Integer>, ui.aie.graph.model.PlInterface> getPlInterfaces() {
        // Only PLIO and GMIO nodes with a channel id of 0 or more are kept; a later node on the
        // same tile and channel replaces the earlier one.
        HashMap<ui.utils.collection.tuple.ValuePair<InterfaceTile, Integer>, ui.aie.graph.model.PlInterface> map = new HashMap<>();
        for (Map.Entry<InterfaceTile, ArrayList<Channel>> entry : tileGroups.entrySet()) {
            for (Channel channel : entry.getValue()) {
                NodeKind kind = channel.getKind();
                if ((kind == NodeKind.PLIO || kind == NodeKind.GMIO) && channel.getChannelId() >= 0) {
                    int column = entry.getKey().getColumn();
                    map.put(new ui.utils.collection.tuple.ValuePair<>(entry.getKey(), channel.getChannelId()),
                            new ui.aie.graph.model.PlInterface(channel, column, channel.getChannelId()));
                }
            }
        }
        return map;
    }

    /** The time-scale options: the loaded trace's, else nanoseconds (the events table's default). Never null. */
    public Options getOptions() { return new Options(); }

    /**
     * An inner class, so it reads traceLog at call time and follows later loadTrace calls; without
     * a trace the scale counts as thousand.
     */
    public class Options {
        public boolean isThousandScale() { return traceLog == null || traceLog.isThousandScale(); }
    }

    /** Resolves waveform transactions to stall events (the trace), or null without a trace. */
    public TraceLog getTransactionResolver() { return traceLog; }

    /** True when the event is one of the loaded trace's stalls. */
    public boolean containsEvent(CounterEvent event) { return traceLog != null && traceLog.containsEvent(event); }

    /** True when the object belongs to this graph (see isActive). */
    public boolean contains(SelectableObject object) { return isActive(object); }

    public Channel findKernel(int column, int row, String name) { return findNode(column, row, name); }

    public AieStreamNet getStreamNet(EdgeItem edge) { return findNetByEdge(edge); }
}
