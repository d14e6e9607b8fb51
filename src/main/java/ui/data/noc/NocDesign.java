package ui.data.noc;

import java.util.Map;
import java.util.WeakHashMap;

import ui.data.model.SystemModel;

/**
 * The NoC side of a block design: its connections (NocModel) and the NoC compiler's QoS estimates
 * (QosModel). One object per block design; the NoC models are set when the NoC compiler's results
 * are read, and a design that has none yet has no NoC model.
 */
public class NocDesign {
    private final SystemModel rsbSystem;
    private NocModel nocModel;
    private QosModel qosModel = new QosModel();

    public NocDesign(SystemModel rsbSystem) {
        this.rsbSystem = rsbSystem;
    }

    private static final Map<Object, NocDesign> DESIGNS = new WeakHashMap<>();

    /**
     * The NoC design of a block design, one per design; a context that shows no block design (system
     * null) has one of its own.
     */
    public static synchronized NocDesign forContext(Object context, SystemModel system) {
        Object key = system != null ? system : context;
        return DESIGNS.computeIfAbsent(key, k -> new NocDesign(system));
    }

    /** The block design the NoC belongs to (null when it belongs to none). */
    public SystemModel getRsbSystem() {
        return rsbSystem;
    }

    public boolean hasNocModel() {
        return nocModel != null;
    }

    public NocModel getNocModel() {
        return nocModel;
    }

    public QosModel getQosModel() {
        return qosModel;
    }

    /** Sets the NoC connections and their QoS estimates (the NoC compiler's results). */
    public void setModels(NocModel nocModel, QosModel qosModel) {
        this.nocModel = nocModel;
        this.qosModel = qosModel == null ? new QosModel() : qosModel;
    }
}
