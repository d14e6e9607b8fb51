package ui.debug.model;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

/**
 * The graph set of a runtime status detail: the graphs of the loaded design and their state, kept
 * as read (name to value) since the callers only test that it is present.
 */
public class GraphSet {

    private final Map<String, Object> graphs = new LinkedHashMap<>();

    @JsonAnySetter
    public void put(String name, Object value) {
        graphs.put(name, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getGraphs() {
        return graphs;
    }
}
