/*
 * Builds display nodes from a Network model once, when the object is constructed. Each layer
 * becomes a LeafNode, each block a ClusterNode, and each data transfer a ModuleNode. Every slot of
 * a layer or block becomes a ParameterNode child of its owner and is also appended to one flat
 * list. A second pass nests block clusters by the child names each block lists. Key lookups and
 * the connection list are read straight from the model, and cleanup releases the layer map and the
 * slot list.
 */
package ui.flexml.layout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ui.flexml.graph.Block;
import ui.flexml.graph.Connection;
import ui.flexml.graph.DataTransfer;
import ui.flexml.graph.Layer;
import ui.flexml.graph.MethodInfo;
import ui.flexml.graph.Network;
import ui.flexml.graph.ParameterInfo;
import ui.flexml.graph.nodes.ClusterNode;
import ui.flexml.graph.nodes.LeafNode;
import ui.flexml.graph.nodes.ModuleNode;
import ui.flexml.graph.nodes.ParameterNode;

/**
 * Wraps the network model in node objects so the graph view can display it.
 */
public class GraphReportData {

    /**
     * The model.
     */
    private final Network graph;

    /**
     * Keyed by the layers returned from graph.getLayers(); a layer seen twice keeps only its last
     * node here, while the slot nodes of both stay in edgeData.
     */
    private HashMap<Layer, LeafNode> nodeData;

    private HashMap<Block, ClusterNode> groupData;
    
    /**
     * Keyed by the values of the model's data-transfer map; transfers get no child nodes.
     */
    private HashMap<DataTransfer, ModuleNode> portData;

    /**
     * Holds every slot node from layers and blocks, in creation order: all layer slots first, then
     * block slots.
     */
    private ArrayList<ParameterNode> edgeData;

    /**
     * Constructs graph report data based on a network model.
     * 
     * @param graph the model.
     */
    public GraphReportData(Network graph) {
        this.graph = graph;
        this.nodeData = new HashMap<Layer,LeafNode>();
        this.groupData = new HashMap<Block,ClusterNode>();
        this.portData = new HashMap<DataTransfer,ModuleNode>();
        this.edgeData = new ArrayList<ParameterNode>();

        // init runs while the constructor is still executing, so an override in a subclass sees
        // that subclass's own fields still unset.
        init();
    }

    /**
     * Creates the node data for layers, blocks and data transfers.
     */
    protected void init() {
        // The order fixes the layout of edgeData, because collectNodeData appends layer slots
        // before collectGroupData appends block slots.
        collectNodeData();
        collectGroupData();
        collectPortData();
    }

    private void collectNodeData() {
        for (Layer layer : this.graph.getLayers()) {
            LeafNode no = new LeafNode(layer);
            this.nodeData.put(layer, no);
            for (MethodInfo mi : layer.getSlots()) {
                ParameterNode ip = new ParameterNode(mi);
                no.addChild(ip);
                this.edgeData.add(ip);
            }
        }
    }

    private void collectGroupData() {
        // Keys of this map are block names, which lets getChildNames entries be resolved to Block
        // objects in the second pass.
        Map<String,Block> allBlockData = graph.getBlocksMap();

        // Create a cluster node with its slot nodes for every block
        for (Block block : allBlockData.values()) {
            ClusterNode bn = new ClusterNode(block);
            this.groupData.put(block, bn);
            for (MethodInfo mi : block.getSlots()) {
                ParameterNode ip = new ParameterNode(mi);
                bn.addChild(ip);
                this.edgeData.add(ip);
            }
        }

        // Add child blocks to block.
        for (Block block : allBlockData.values()) {
            // Nesting is a separate pass so that every cluster node already exists, even for a
            // child visited after its parent in map order.
            ClusterNode cNode = this.groupData.get(block);

            if (Objects.nonNull(cNode)) {
                block.getChildNames().stream().forEach(c -> {
                    // Child names with no matching block, or blocks with no cluster node, are
                    // skipped without error.
                    Block other = allBlockData.get(c);
                    if (other != null) {
                        ClusterNode childNode = this.groupData.get(other);
                        if (childNode != null) {
                            cNode.addChild(childNode);
                        }
                    }
                });
            }
        }
    }

    private void collectPortData() {
        Collection<DataTransfer> ports = this.graph.getDataTransfersMap().values();
        for (DataTransfer port : ports) {
            ModuleNode no = new ModuleNode(port);
            this.portData.put(port, no);
        }
    }

    public Collection<LeafNode> getNodeData() {
        return this.nodeData.values();
    }

    public Collection<ClusterNode> getGroupData() {
        return this.groupData.values();
    }
    
    public Collection<ModuleNode> getPortData() {
        return this.portData.values();
    }

    /**
     * Looks up a port by key.
     * 
     * @param key the key to lookup.
     * @return the port or null.
     */
    public ParameterInfo findNode(String key) {
        // Resolves the key against the model's port table and returns model data, not a display
        // node; the panel uses it for connection source and target keys.
        return this.graph.getPort(key);
    }

    public DataTransfer findPort(String key) {
        return this.graph.getDataTransfer(key);
    }
    
    /**
     * Returns the stored list itself, not a copy; after cleanup this returns null.
     */
    public ArrayList<ParameterNode> getEdgeData() {
        return this.edgeData;
    }

    /**
     * Returns the model's connection list as it stands.
     */
    public ArrayList<Connection> getRootNodes() {
        return graph.getConnections();
    }

    /**
     * Always true; the panel combines it into the enable state of the expand-all and collapse-all
     * buttons.
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * Cleans up resources and the stored graph data.
     */
    public void cleanup() {
        // The null checks let cleanup be called more than once without failing.
        if (this.nodeData != null) {
            this.nodeData.clear();
        }
        this.nodeData = null;
        if (this.edgeData != null) {
            this.edgeData.clear();
        }
        this.edgeData = null;
    }
}
