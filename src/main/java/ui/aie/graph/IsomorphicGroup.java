package ui.aie.graph;

import java.util.ArrayList;

import ui.aie.graph.model.json.RouteOptions;

/** A group of isomorphic subgraphs of the constraints: its name and member nodes. */
public class IsomorphicGroup {

    private final String name;
    private final ArrayList<Channel> members = new ArrayList<>();

    public IsomorphicGroup(SolutionGraph graph, RouteOptions.Group group) {
        this.name = group.getName();
        for (String n : group.getNodeGroup()) {
            Channel c = graph.getNodes().get(n);
            if (c != null)
                members.add(c);
        }
    }

    public String getName() { return name; }
    public ArrayList<Channel> getMembers() { return members; }
}
