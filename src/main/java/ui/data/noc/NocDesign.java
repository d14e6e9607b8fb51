package ui.data.noc;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ui.data.model.Block;
import ui.data.model.BlockInstance;
import ui.data.model.BlockNode;
import ui.data.model.InterfaceConnection;
import ui.data.model.InterfaceMode;
import ui.data.model.SystemModel;

/**
 * The NoC side of a block design: its connections (NocModel) and the NoC compiler's QoS estimates
 * (QosModel). One object per block design. The connections are read from the design's NoC cells
 * (blocks whose IP is a NoC) after each change of the design: every manager connected to an entry
 * (slave interface pin) of a NoC reaches every subordinate connected to one of its exits (master
 * interface pins), with the QoS the entry pin requires (CONFIG.READ_/WRITE_BANDWIDTH in MB/s,
 * _LATENCY in cycles, _TRAFFIC_CLASS) and the estimates the NoC compiler left on it
 * (ESTIMATE.&lt;exit&gt;: read bandwidth, read latency, write bandwidth, write latency). A design
 * without a NoC cell has no NoC model.
 */
public class NocDesign {
    private final SystemModel rsbSystem;
    private NocModel nocModel;
    private QosModel qosModel = new QosModel();

    private boolean changed = true;
    private final Map<String, NocEndpoint> endpoints = new HashMap<>();

    public NocDesign(SystemModel rsbSystem) {
        this.rsbSystem = rsbSystem;
        if (rsbSystem != null) {
            rsbSystem.addChangeListener((SystemModel.ChangeListener) removed -> changed = true);
        }
    }

    /** Reads the connections and estimates again when the design changed since the last read. */
    private void readDesign() {
        if (rsbSystem == null || !changed) {
            return;
        }
        changed = false;
        NocModel model = new NocModel();
        QosModel qos = new QosModel();
        boolean hasNoc = false;
        for (BlockNode cell : rsbSystem.getAllBlocks()) {
            if (!cell.getIpName().toLowerCase().contains("noc")) {
                continue;
            }
            hasNoc = true;
            for (Block entry : cell.getInterfacePins()) {
                for (Block exit : cell.getInterfacePins()) {
                    if (entry.getMode() != InterfaceMode.SLAVE || exit.getMode() != InterfaceMode.MASTER) {
                        continue;
                    }
                    for (BlockInstance manager : peers(entry)) {
                        for (BlockInstance subordinate : peers(exit)) {
                            NocConnection c = known(new NocConnection(endpoint(manager, "NMU"), endpoint(subordinate, "NSU"),
                                    requirement(entry, "READ"), requirement(entry, "WRITE")));
                            model.addConnection(c);
                            String[] e = entry.getProperty("ESTIMATE." + exit.getName()).trim().split("\\s+");
                            if (e.length == 4) {
                                qos.setEstimates(c, number(e[0]), number(e[1]), number(e[2]), number(e[3]));
                            }
                            qos.setLocked(c, qosModel.isLocked(c));
                        }
                    }
                }
            }
        }
        setModels(hasNoc ? model : null, qos);
    }

    /** One endpoint object per interface (connections are grouped by their manager). */
    private NocEndpoint endpoint(BlockInstance pin, String kind) {
        return endpoints.computeIfAbsent(pin.getFullName() + " " + kind, k -> new NocEndpoint(pin.getFullName(), kind));
    }

    /** The connection read before when it is the same (its estimates and lock stay with it), else c. */
    private NocConnection known(NocConnection c) {
        for (NocConnection old : nocModel == null ? new ArrayList<NocConnection>() : nocModel.getConnections()) {
            if (old.getMaster() == c.getMaster() && old.getSlave() == c.getSlave()
                    && same(old.getReadRequirement(), c.getReadRequirement()) && same(old.getWriteRequirement(), c.getWriteRequirement())) {
                return old;
            }
        }
        return c;
    }

    private static boolean same(NocRequirement a, NocRequirement b) {
        return a.getTrafficClass().equals(b.getTrafficClass()) && a.getBandwidth() == b.getBandwidth() && a.getLatency() == b.getLatency();
    }

    /** The other ends of an interface pin's connection. */
    private static List<BlockInstance> peers(Block pin) {
        List<BlockInstance> out = new ArrayList<>();
        InterfaceConnection net = pin.getIntfConnection();
        if (net != null) {
            for (BlockInstance end : net.getEndpoints()) {
                if (!end.equals(pin)) {
                    out.add(end);
                }
            }
        }
        return out;
    }

    private static NocRequirement requirement(Block entry, String direction) {
        String tc = entry.getProperty("CONFIG." + direction + "_TRAFFIC_CLASS");
        return new NocRequirement(tc.isEmpty() ? "BEST_EFFORT" : tc, number(entry.getProperty("CONFIG." + direction + "_BANDWIDTH")),
                number(entry.getProperty("CONFIG." + direction + "_LATENCY")));
    }

    /** A whole number of a property; 0 when it is empty or no number. */
    private static int number(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final Map<Object, NocDesign> DESIGNS = new WeakHashMap<>();
    private static final Map<SystemModel, WeakReference<NocDesign>> SYSTEM_DESIGNS = new WeakHashMap<>();

    /**
     * The NoC design of a block design, one per design; a context that shows no block design (system
     * null) has one of its own.
     */
    public static synchronized NocDesign forContext(Object context, SystemModel system) {
        if (system != null) {
            WeakReference<NocDesign> ref = SYSTEM_DESIGNS.get(system);
            NocDesign design = ref == null ? null : ref.get();
            if (design == null) {
                design = new NocDesign(system);
                SYSTEM_DESIGNS.put(system, new WeakReference<>(design));
            }
            return design;
        }
        return DESIGNS.computeIfAbsent(context, k -> new NocDesign(null));
    }

    /** The block design the NoC belongs to (null when it belongs to none). */
    public SystemModel getRsbSystem() {
        return rsbSystem;
    }

    /** Whether the design has a NoC; its connections are read again when the design changed. */
    public boolean hasNocModel() {
        readDesign();
        return nocModel != null;
    }

    /** The connections read by the last hasNocModel (the rows a view shows). */
    public NocModel getNocModel() {
        return nocModel;
    }

    public QosModel getQosModel() {
        return qosModel;
    }

    /** Sets the NoC connections and their QoS estimates (until the design changes). */
    public void setModels(NocModel nocModel, QosModel qosModel) {
        changed = false;
        this.nocModel = nocModel;
        this.qosModel = qosModel == null ? new QosModel() : qosModel;
    }
}
