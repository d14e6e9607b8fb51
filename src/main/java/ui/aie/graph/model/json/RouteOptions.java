/*
 * Jackson target for the constraints file. Node and port options are kept as raw key-to-value maps
 * in name-keyed Tables, with node entries keyed by full node name and port entries by "node/port".
 * Groups are read into Group entries that name their parent, so a hierarchy is rebuilt by
 * following parent names up to a group whose parent is null. All three sections stay null when the
 * file lacks them.
 */
package ui.aie.graph.model.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The constraints file (AIE_CONTRAINTS): per-node and per-port options (kept as read, keyed by
 * full node name and "node/port") and the groups (area groups, isomorphic graph groups).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteOptions {

    /** A group: name, parent group (null at the top), ranges such as "(0,0):(49,7)" and members. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Group {
        /**
         * Defaults to empty when the group entry has no name.
         */
        private String name = "";
        /**
         * Null marks a top-level group; otherwise it holds another group's name.
         */
        private String parent;
        @JsonAlias({"range"})
        private List<Object> ranges = new ArrayList<>();
        @JsonAlias({"nodes", "members"})
        private List<String> nodeGroup = new ArrayList<>();

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getParent() { return parent; }
        public void setParent(String parent) { this.parent = parent; }
        public List<Object> getRanges() { return ranges; }
        public void setRanges(List<Object> ranges) { this.ranges = ranges != null ? ranges : new ArrayList<>(); }
        public List<String> getNodeGroup() { return nodeGroup; }
        public void setNodeGroup(List<String> nodeGroup) { this.nodeGroup = nodeGroup != null ? nodeGroup : new ArrayList<>(); }
    }

    @JsonAlias({"NodeConstraints", "node_options", "nodes"})
    private Table<Map<String, Object>> nodeOptions;
    @JsonAlias({"PortConstraints", "port_options", "ports"})
    private Table<Map<String, Object>> portOptions;
    @JsonAlias({"GlobalConstraints", "groups_options"})
    private Table<Group> groups;

    public Table<Map<String, Object>> getNodeOptions() { return nodeOptions; }
    public void setNodeOptions(Table<Map<String, Object>> nodeOptions) { this.nodeOptions = nodeOptions; }
    public Table<Map<String, Object>> getPortOptions() { return portOptions; }
    public void setPortOptions(Table<Map<String, Object>> portOptions) { this.portOptions = portOptions; }
    public Table<Group> getGroups() { return groups; }
    public void setGroups(Table<Group> groups) { this.groups = groups; }
}
