package ui.data.coregen;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * The parameters that a bus definition recommends: the definition in the catalog (an engine object
 * of kind "bus_definition" named by its VLNV key) holds them as children of kind "recommended_param"
 * (DESCRIPTION); the common clock, reset and memory-mapped ones are known without a catalog.
 */
public class RecommendedParameterSet {

    private final List<RecommendedParameter> m_params = new ArrayList<>();

    public RecommendedParameterSet(List<RecommendedParameter> params) {
        m_params.addAll(params);
    }

    /** The recommended parameters of a bus type. */
    public static RecommendedParameterSet forBus(Vlnv bus) {
        List<RecommendedParameter> out = new ArrayList<>();
        EngineObject def = Engine.find("bus_definition", bus.getKey());
        if (def != null) {
            for (EngineObject p : def.children("recommended_param")) {
                out.add(new RecommendedParameter(p.name, p.getString("DESCRIPTION", "")));
            }
        } else {
            String n = bus.getName().toLowerCase();
            if (n.equals("clock")) {
                out.add(new RecommendedParameter("FREQ_HZ", "Frequency of the clock in Hz"));
                out.add(new RecommendedParameter("PHASE", "Phase of the clock"));
                out.add(new RecommendedParameter("ASSOCIATED_BUSIF", "Interfaces that this clock drives"));
                out.add(new RecommendedParameter("ASSOCIATED_RESET", "Reset associated with this clock"));
            } else if (n.equals("reset")) {
                out.add(new RecommendedParameter("POLARITY", "ACTIVE_LOW or ACTIVE_HIGH"));
            } else if (n.startsWith("aximm") || n.startsWith("axis")) {
                out.add(new RecommendedParameter("DATA_WIDTH", "Width of the data bus"));
                out.add(new RecommendedParameter("PROTOCOL", "AXI4, AXI4LITE or AXI3"));
                out.add(new RecommendedParameter("FREQ_HZ", "Frequency of the interface clock in Hz"));
            }
        }
        return new RecommendedParameterSet(out);
    }

    public List<RecommendedParameter> getRecommendedParameters() {
        return new ArrayList<>(m_params);
    }
}
