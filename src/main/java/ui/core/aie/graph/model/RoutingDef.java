package ui.core.aie.graph.model;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The routing of one net in the router solution: a list of routes, each a two-element list
 * [source end, target end] of route ends as text (see EdgeItem). Other shapes are ignored by the
 * reader.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoutingDef {
    private List<Object> routes = new ArrayList<>();

    public List<Object> getRoutes() { return routes; }
    public void setRoutes(List<Object> routes) { this.routes = routes != null ? routes : new ArrayList<>(); }
}
