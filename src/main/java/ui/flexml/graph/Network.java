/*
 * Holds the whole network model and fills it either from a JSON document or from a built-in
 * default network. Loading reads the document with Jackson, then creates layers, blocks, top-level
 * data transfers, designs and connections in that order, resolving slot types by name and
 * registering every port in portsById. Any failure empties every collection and falls back to the
 * default network. The default build makes three designs, nine layers with numbered ports,
 * connections between those ports, and placements and links repeated over four steps. Placements
 * and links are produced only by the default build, and each placement can raise the shared grid
 * spacing.
 */
package ui.flexml.graph;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import ui.core.model.flexml.def.BlockDef;
import ui.core.model.flexml.def.ConnectionDef;
import ui.core.model.flexml.def.DataTransferDef;
import ui.core.model.flexml.def.DesignDef;
import ui.core.model.flexml.def.Document;
import ui.core.model.flexml.def.DocumentHolder;
import ui.core.model.flexml.def.LayerDef;
import ui.core.model.flexml.def.TypeDef;
import ui.core.view.chart.timeline.model.Link;
import ui.core.view.chart.timeline.model.Placement;

/**
 * Network
 * <p>
 * A class to represent a network of designs, layers, blocks, data transfers and their connections.
 */
public class Network {
    /**
     * Starts at 30.0 and is only ever raised, by addPlacement.
     */
    private double gridSpacing = 30.0;

    private final HashMap<String, Design> designs = new HashMap<>();
    private final HashMap<String, Block> blocks = new HashMap<>();
    /**
     * Holds both block-owned and top-level transfers by name, while dataTransferList holds only
     * top-level ones.
     */
    private final HashMap<String, DataTransfer> dataTransfersByName = new HashMap<>();

    private final HashMap<String, Layer> layers = new HashMap<>();
    private final ArrayList<Placement> placements = new ArrayList<>();
    private final ArrayList<Link> links = new ArrayList<>();
    private final ArrayList<Connection> connections = new ArrayList<>();

    // lookup table for connection port
    private final HashMap<String, ParameterInfo> portsById = new HashMap<>();

    /**
     * Filled only from the document's top-level transfers, so it stays empty for the default
     * network.
     */
    private ArrayList<DataTransfer> dataTransferList = new ArrayList<>();

    public Network() {
        // This constructor never reads a file and always builds the default network.
        buildDefaultNetwork();
    }
    public Network(File irJsonFile) {
        load(irJsonFile);
    }

    private void load(File irJsonFile) {
        // A null file or one that cannot be read goes straight to the default network.
        if(irJsonFile == null || !Files.isReadable(irJsonFile.toPath())) {
            buildDefaultNetwork();

        } else {
            // Any exception is printed and loading stops. Whatever was already put into the maps
            // is dropped, and the default network is built as for an unreadable file.
            try {
                BufferedInputStream inStream = new BufferedInputStream(
                        new FileInputStream(irJsonFile));

                ObjectMapper objectMapper = new ObjectMapper();
                // Any Jackson parse or mapping failure throws here and is handled by the catch
                // below.
                DocumentHolder n = objectMapper.readValue(inStream, DocumentHolder.class);
                Document doc = n.getDocument();

                // build types dictionary
                HashMap<String, TypeDef> types = new HashMap<>();
                for(TypeDef t : doc.getTypes()) {
                    // A type name that repeats an earlier one replaces it, so the last definition
                    // wins.
                    types.put(t.getName(), t);
                }

                // Load the layers
                loadLayers(doc, types);

                // Load the Blocks
                loadBlocks(doc, types);

                // Load the data transfers
                for(DataTransferDef dtd :  doc.getDataTransfers()) {
                    // Top-level transfers are never given a parent.
                    DataTransfer dt = new DataTransfer(dtd);
                    // Blocks are loaded before this loop, so a top-level transfer with the same
                    // name as a block-owned one replaces it in the map.
                    dataTransfersByName.put(dtd.getName(), dt); // add dt to dictionary
                    dataTransferList.add(dt);
                    // load dt ports
                    for(ParameterInfo p : dt.getPorts()) {
                        // Ports from layers, then blocks, then top-level transfers share one ID
                        // map, and a later port with an existing ID replaces the earlier one.
                        portsById.put(p.getID(), p);
                    }

                }

                // Load the designs
                for(DesignDef dd : doc.getDesigns()) {
                    designs.put(dd.getName(), new Design(dd));
                }

                // Load connections
                for(ConnectionDef cd : doc.getConnections()) {
                    // The connection keeps only keys and names from the def. It is not checked
                    // against portsById here.
                    Connection c = new Connection(cd);
                    connections.add(c);
                }


            } catch (Exception ex) {
                ex.printStackTrace();
                // cleanup empties designs, layers, placements and links. The five clears that
                // follow cover blocks, both transfer collections, connections and ports, so every
                // collection is empty before the default build.
                cleanup();
                blocks.clear();
                dataTransfersByName.clear();
                dataTransferList.clear();
                connections.clear();
                portsById.clear();
                buildDefaultNetwork();
            }
        }
    }

    private void loadBlocks(Document doc, HashMap<String, TypeDef> types) {
        for(BlockDef bd : doc.getBlocks()) {
            // The Block constructor has already read the block's attributes, matrix size and child
            // names.
            Block b1 = new Block(bd);
            blocks.put(bd.getName(), b1);

            // load block slots
            for(MethodInfo m : b1.getSlots()) {

                // find the references type - if any
                TypeDef typeDef = types.get(m.getTypeName());
                // A slot whose type name matches no TypeDef keeps its type unset.
                if(typeDef != null) {
                    m.setType(typeDef);
                }

                // add ports to map
                for (ParameterInfo p : m.getPorts()) {
                    portsById.put(p.getID(), p);
                }
            }

            // load block data transfers
            for(DataTransfer dt : b1.getDataTransfers()) {
                // Block-owned transfers get their parent here and go into the name map, but not
                // into dataTransferList.
                dt.setParent(b1);
                dataTransfersByName.put(dt.getName(), dt);

                // add ports to map
                for (ParameterInfo p : dt.getPorts()) {
                    portsById.put(p.getID(), p);
                }
            }
        }

        // Now, run through the blocks with children
        // update the children blocks with their parent
        for(Block b : blocks.values()) {
            // Parents are linked only after all blocks exist, so a child listed before its parent
            // in the document is still found. Unknown child names are skipped. If a block is named
            // by two parents, the one visited last in HashMap order wins.
            for(String s : b.getChildNames()) {
                Block c = blocks.get(s);
                if(c != null) {
                    c.setParent(b);
                }
            }
        }
    }

    private void loadLayers(Document doc, HashMap<String, TypeDef> types) {
        for(LayerDef ld : doc.getLayers()) {
            Layer lyr1 = new Layer(ld);
            // A repeated layer name replaces the earlier layer.
            layers.put(ld.getName(), lyr1);

            // This first getSlots call builds and caches the slots, so the types set here stay on
            // the layer's slots.
            for(MethodInfo m : lyr1.getSlots()) {

                // find the references type - if any
                TypeDef typeDef = types.get(m.getTypeName());
                if(typeDef != null) {
                    m.setType(typeDef);
                }

                // add ports to map
                for (ParameterInfo p : m.getPorts()) {
                    portsById.put(p.getID(), p);
                }
            }
        }
    }

    private void buildDefaultNetwork() {
        // Each addPort call uses r_id and then increments it, so the ports get IDs 0 to 23 in call
        // order. For example, Conv2d_0 "out" is 0, and LReLU_0 gets 1 for "in" and 2 for "out".
        int r_id = 0;

        // designs
        Design d1 = addDesign(1, "Design 1");
        Design d2 = addDesign(2, "Design 2");
        Design d3 = addDesign(3, "Design 3");

        // layers
        Layer l1 = addLayer(d1, "Layer 1");
        MethodInfo c2d1 = new MethodInfo("Conv2d_0");
        addPort("out", r_id ++, c2d1, ParameterInfo.Direction.OUTPUT);
        l1.addSlot(c2d1);
        MethodInfo lrl1 = new MethodInfo("LReLU_0");
        addPort("in", r_id ++, lrl1, ParameterInfo.Direction.INPUT);
        addPort("out", r_id ++, lrl1, ParameterInfo.Direction.OUTPUT);
        l1.addSlot(lrl1);
        MethodInfo mpl1 = new MethodInfo("MaxPool_0");
        addPort("in", r_id ++, mpl1, ParameterInfo.Direction.INPUT);
        addPort("out", r_id ++, mpl1, ParameterInfo.Direction.OUTPUT);
        l1.addSlot(mpl1);
        MethodInfo c2d2 = new MethodInfo("Conv2d_1");
        addPort("in_0", r_id ++, c2d2, ParameterInfo.Direction.INPUT);
        addPort("in_1", r_id ++, c2d2, ParameterInfo.Direction.INPUT);
        addPort("out", r_id ++, c2d2, ParameterInfo.Direction.OUTPUT);
        l1.addSlot(c2d2);
        Layer l2 = addLayer(d1, "Layer 2");
        MethodInfo lrl2 = new MethodInfo("LReLU_1");
        addPort("in", r_id ++, lrl2, ParameterInfo.Direction.INPUT);
        addPort("out", r_id ++, lrl2, ParameterInfo.Direction.OUTPUT);
        l2.addSlot(lrl2);
        Layer l3 = addLayer(d1, "Layer 3");
        MethodInfo mpl2 = new MethodInfo("MaxPool_1");
        addPort("in", r_id ++, mpl2, ParameterInfo.Direction.INPUT);
        addPort("out", r_id ++, mpl2, ParameterInfo.Direction.OUTPUT);
        l3.addSlot(mpl2);

        Layer l4 = addLayer(d2, "Layer 4");
        MethodInfo c2d3 = new MethodInfo("Conv2d_2");
        addPort("in", r_id ++, c2d3, ParameterInfo.Direction.INPUT);
        addPort("out", r_id ++, c2d3, ParameterInfo.Direction.OUTPUT);
        l4.addSlot(c2d3);
        Layer l5 = addLayer(d2, "Layer 5");
        MethodInfo lrl3 = new MethodInfo("LReLU_2");
        addPort("in", r_id ++, lrl3, ParameterInfo.Direction.INPUT);
        addPort("out", r_id ++, lrl3, ParameterInfo.Direction.OUTPUT);
        l5.addSlot(lrl3);
        Layer l6 = addLayer(d2, "Layer 6");
        MethodInfo mpl3 = new MethodInfo("MaxPool_2");
        addPort("in", r_id ++, mpl3, ParameterInfo.Direction.INPUT);
        addPort("out", r_id ++, mpl3, ParameterInfo.Direction.OUTPUT);
        l6.addSlot(mpl3);

        Layer l7 = addLayer(d3, "Layer 7");
        MethodInfo c2d4 = new MethodInfo("Conv2d_3");
        addPort("in", r_id ++, c2d4, ParameterInfo.Direction.INPUT);
        addPort("out", r_id ++, c2d4, ParameterInfo.Direction.OUTPUT);
        l7.addSlot(c2d4);
        Layer l8 = addLayer(d3, "Layer 8");
        MethodInfo lrl4 = new MethodInfo("LReLU_3");
        addPort("in", r_id ++, lrl4, ParameterInfo.Direction.INPUT);
        addPort("out", r_id ++, lrl4, ParameterInfo.Direction.OUTPUT);
        l8.addSlot(lrl4);
        Layer l9 = addLayer(d3, "Layer 9");
        MethodInfo mpl4 = new MethodInfo("MaxPool_3");
        addPort("in", r_id ++, mpl4, ParameterInfo.Direction.INPUT);
        addPort("out", r_id ++, mpl4, ParameterInfo.Direction.OUTPUT);
        l9.addSlot(mpl4);


        // connections
        addConnection(portsById.get("0"), portsById.get("1")); // c2d1 -> lrl1
        addConnection(portsById.get("0"), portsById.get("3")); // c2d1 -> mpl1

        addConnection(portsById.get("2"), portsById.get("5")); // lrl1 -> c2d2
        addConnection(portsById.get("4"), portsById.get("6")); // mpl1 -> c2d2

        addConnection(portsById.get("7"), portsById.get("8")); // c2d2 -> lrl2
        addConnection(portsById.get("9"), portsById.get("10")); // lrl2 -> mpl2

        addConnection(portsById.get("11"), portsById.get("12")); // mpl2 -> c2d3
        addConnection(portsById.get("13"), portsById.get("14")); // c2d3 -> lrl3

        addConnection(portsById.get("15"), portsById.get("16")); // lrl3 -> mpl3
        addConnection(portsById.get("17"), portsById.get("18")); // mpl3 -> c2d4
        addConnection(portsById.get("19"), portsById.get("20")); // c2d4 -> lrl4
        addConnection(portsById.get("21"), portsById.get("22")); // lrl4 -> mpl4


        // placements
        Placement last_p1 = null;
        Placement last_p2 = null;
        Placement last_p3 = null;

        // Each step is shifted by sz, which is 5.5, while one step spans 0.0 to 11.6, so
        // consecutive steps overlap. For example, Layer 4 runs from 4.6 to 5.9 in step 0 and from
        // 10.1 to 11.4 in step 1.
        double o = 0.0;
        double sz = 5.5;

        // Four steps, each adding nine placements and eight chain links, give 36 placements in
        // total.
        for(int i = 0; i < getInstanceCount(); i++) {
            Step s = new Step(i);

            Placement lp1 = addPlacement(layers.get("Layer 1"), s, o + 0.0, o + 1.8);
            Placement lp2 = addPlacement(layers.get("Layer 2"), s, o + 1.8, o + 2.8);
            Placement lp3 = addPlacement(layers.get("Layer 3"), s, o + 2.8, o + 4.6);

            Placement lp4 = addPlacement(layers.get("Layer 4"), s, o + 4.6, o + 5.9);
            Placement lp5 = addPlacement(layers.get("Layer 5"), s, o + 5.9, o + 7.0);
            Placement lp6 = addPlacement(layers.get("Layer 6"), s, o + 7.0, o + 8.2);

            Placement lp7 = addPlacement(layers.get("Layer 7"), s, o + 8.2, o + 9.0);
            Placement lp8 = addPlacement(layers.get("Layer 8"), s, o + 9.0, o + 10.2);
            Placement lp9 = addPlacement(layers.get("Layer 9"), s, o + 10.2, o + 11.6);

            // within placements
            addLink(lp1, lp2);
            addLink(lp2, lp3);
            addLink(lp3, lp4);
            addLink(lp4, lp5);
            addLink(lp5, lp6);
            addLink(lp6, lp7);
            addLink(lp7, lp8);
            addLink(lp8, lp9);

            // link to the placements of the previous step
            if(last_p1 != null && last_p2 != null && last_p3 != null) {
                addLink(last_p1, lp1);
                addLink(last_p2, lp4);
                addLink(last_p3, lp7);
            }

            // These hold the chain ends of this step so the next iteration can link to them.
            last_p1 = lp3;
            last_p2 = lp6;
            last_p3 = lp9;

            o += sz;
        }
    }

    private void addPort(String name, int id, MethodInfo m, ParameterInfo.Direction type) {
        // The port's ID is the string form of the int, matching how the connections look ports up.
        ParameterInfo p = new ParameterInfo(name, String.valueOf(id), m.getName(), type);
        // A port with an existing ID replaces the earlier entry in the map.
        portsById.put(String.valueOf(id), p);
        m.addPort(p);
    }

    private Design addDesign(int id, String name) {
        Design d = new Design(id, name);
        // Designs are keyed by name, so a repeated name replaces the earlier design.
        designs.put(name, d);
        return d;
    }

    private Layer addLayer(Design d, String name) {
        Layer lyr = new Layer(d, name);
        layers.put(name, lyr);
        return lyr;
    }

    private Placement addPlacement(Layer lyr, Step s, double rs, double re) {
        Placement p = new Placement(lyr, s, rs, re);
        placements.add(p);

        // grow the grid spacing to fit the placement
        if(getGridSpacing() < p.getRequiredGridSpacing())  {
            setGridSpacing(p.getRequiredGridSpacing());
        }

        return p;
    }

    private void addConnection(ParameterInfo f, ParameterInfo t) {
        // A missing port makes the connection silently skipped rather than stored with a null end.
        if(f == null || t == null) {
            return;
        }

        Connection c = new Connection(f, t);
        connections.add(c);
    }

    private void addLink(Placement pf, Placement pt) {
        Link l = new Link(pf, pt);
        links.add(l);
    }

    public double getOrigin() {
        // The origin is a fixed 0.0 and does not depend on any placement.
        return 0.0;
    }

    public double getGridSpacing() {
        return gridSpacing;
    }

    private void setGridSpacing(double min) {
        this.gridSpacing = min;
    }

    public Collection<Design> getDesigns() {
        // Returns the map's live values view, so it reflects later changes to the map.
        return designs.values();
    }

    public Design getDesign(String selectedDesignName) {
        return designs.get(selectedDesignName);
    }

    public ArrayList<Layer> getLayers() {
        ArrayList<Layer> arr = new ArrayList<>(layers.values());
        // Sorting uses String.compareTo, which is lexicographic, so a name like "Layer 10" sorts
        // before "Layer 2".
        arr.sort(new Comparator<Layer>() {
            @Override
            public int compare(Layer o1, Layer o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        return arr;
    }

    public HashMap<String, Block> getBlocksMap() {
        // Returns the internal map itself, not a copy.
        return blocks;
    }

    public ArrayList<Block> getBlocks() {
        ArrayList<Block> arr = new ArrayList<>(blocks.values());
        arr.sort(new Comparator<Block>() {
            @Override
            public int compare(Block o1, Block o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        return arr;
    }

    public List<Block> getBlocksByNames(ArrayList<String> childNames) {
         // The result follows the order of the given names. A name with no block gives a null
         // entry, because HashMap.get returns null.
         return childNames.stream()
                .map(n1 -> this.blocks.get(n1))
                .collect(Collectors.toList());
    }

    public HashMap<String, DataTransfer> getDataTransfersMap() {
        return dataTransfersByName;
    }

    public ArrayList<DataTransfer> getDataTransferList() {
        return dataTransferList;
    }

    public ArrayList<Placement> getPlacements() {
        return placements;
    }

    public ArrayList<Link> getLinks() {
        return links;
    }

    public ArrayList<Connection>  getConnections() {
        return connections;
    }

    public ParameterInfo getPort(String id) {
        return portsById.get(id);
    }

    public DataTransfer getDataTransfer(String id) {
        // The key is the transfer's name, the same key the transfers map uses.
        return dataTransfersByName.get(id);
    }

    // fixed number of steps in the default network
    private int getInstanceCount() {
        // Fixes the number of steps the default build iterates over.
        return 4;
    }

    /**
     * Clears only designs, layers, placements and links. Blocks, data transfers, connections and
     * ports stay.
     */
    public void cleanup() {
        designs.clear();
        layers.clear();
        placements.clear();
        links.clear();
    }
}
