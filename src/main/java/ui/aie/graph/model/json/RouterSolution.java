package ui.aie.graph.model.json;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAnySetter;

/** The router solution: net name to its routes, in file order. */
public class RouterSolution {
    private final Map<String, NetRoute> entries = new LinkedHashMap<>();

    @JsonAnySetter
    public void put(String net, NetRoute route) {
        entries.put(net, route);
    }

    public Map<String, NetRoute> getEntries() { return entries; }
}
