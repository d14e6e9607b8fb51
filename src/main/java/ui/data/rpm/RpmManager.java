package ui.data.rpm;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

import ui.data.HierNode;

/**
 * The relatively placed macros of one design: the engine objects of kind "rpm" directly under the
 * design object.
 */
public class RpmManager {

    private final long designHandle;

    public RpmManager(long designHandle) {
        this.designHandle = designHandle;
    }

    public List<RpmNode> getRpms() {
        List<RpmNode> out = new ArrayList<RpmNode>();
        EngineObject d = Engine.get(designHandle, EngineObject.class);
        if (d != null) {
            for (EngineObject o : d.children("rpm")) {
                out.add(new RpmNode(o.handle()));
            }
        }
        return out;
    }

    /** The cells of a subgroup. */
    public List<HierNode> getCells(RpmSubgroup subgroup) {
        return subgroup == null ? new ArrayList<HierNode>() : subgroup.getMembers();
    }
}
