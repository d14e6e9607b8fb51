/*
 * Represents an edge between two ports, built either from a ConnectionDef read from a document or
 * directly from two ParameterInfo endpoints. Every endpoint accessor checks for the def: when
 * there is one it reads the def's key or name, and otherwise it returns the ID of the stored from
 * or to port. Only a def-built connection loads params, which is where the undirected flag is set
 * from the "hidden.undirected" param.
 */
package ui.flexml.graph;

import java.util.List;

import ui.core.model.ObjectTypes;
import ui.core.model.flexml.def.ConnectionDef;
import ui.core.model.flexml.def.ParamDef;
import ui.data.ResourceBackedObject;
import ui.utils.StringUtils;

/**
 * Connection
 * <p>
 * A class to represent a connection between Parameters in the network data model.
 */
public class Connection extends GraphElement {

    private ParameterInfo fromNode;
    private ParameterInfo toNode;

    private ConnectionDef def;

    /**
     * Stays false for port-built connections because they never load params.
     */
    private boolean undirected = false;

    public Connection(ParameterInfo fromNode, ParameterInfo toNode) {
        // The empty name is never exposed, because getName is overridden to return the type name.
        super("");
        this.fromNode = fromNode;
        this.toNode = toNode;
    }

    public Connection(ConnectionDef def) {
        super(def.getId());
        this.def = def;
        // Only this constructor loads attributes. A port-built connection has no attributes and is
        // never undirected.
        loadAttributes();
    }

    @Override
    protected List<ParamDef> getParams() {
        return def != null ? def.getParams() : null;
    }

    @Override
    protected void loadAttributes() {
        super.loadAttributes();

        List p = getParams();
        if(p != null) {
            for(ParamDef pd : (List<ParamDef>) p) {
                if(pd.getName().equals("hidden.undirected")) {
                    // Only the exact, case-sensitive string "true" sets the flag. Other values
                    // leave it false, and a later param cannot clear it again.
                    if (pd.getValue().equals("true"))
                        undirected = true;
                }
            }
        }
    }

    public String getSourceId() {
        if(def != null) {
            // The key is preferred when it is non-empty. For example, key "" and name "conv" give
            // "conv".
            return StringUtils.isNotEmpty(def.getSourceKey()) ? def.getSourceKey() : def.getSourceName();
        } else {
            return fromNode.getID();
        }
    }

    public String getTargetId() {
        if(def != null) {
            return StringUtils.isNotEmpty(def.getTargetKey()) ? def.getTargetKey() : def.getTargetName();
        } else {
            return toNode.getID();
        }
    }

    public String getSourceKey() {
        // Unlike getSourceId, these four accessors return the def's raw field with no fallback.
        // For a port-built connection, the key and the name are both the port ID.
        return def != null ? def.getSourceKey() : fromNode.getID();
    }

    public String getSourceName() {
        return def != null ? def.getSourceName() : fromNode.getID();
    }

    public String getTargetKey() {
        return def != null ? def.getTargetKey() : toNode.getID();
    }

    public String getTargetName() {
        return def != null ? def.getTargetName() : toNode.getID();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_FLEXML_CONNECTION;
    }

    @Override
    public String getName() {
        // The ID passed to the superclass is ignored, so every connection reports the same name.
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean md) {
        return "Connection";
    }

    public boolean isUndirected() {
        return undirected;
    }
}
