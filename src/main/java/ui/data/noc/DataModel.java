package ui.data.noc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The traffic view of a design's NoC (NocDesign): a traffic path per connection, a read and a write net
 * per path, and per net its channels (read request + read, write + write response) with the requirement
 * of that direction. Locking a path keeps its route in the next NoC compile (QosModel locks).
 */
public class DataModel {

    private final NocDesign design;

    public DataModel(NocDesign design) {
        this.design = design;
    }

    public NocDesign getNocDesign() {
        return design;
    }

    private List<NocConnection> connections() {
        return design.hasNocModel() ? design.getNocModel().getConnections() : new ArrayList<>();
    }

    /** The traffic paths, one per connection. */
    public List<Traffic> getTraffic() {
        List<Traffic> out = new ArrayList<>();
        for (NocConnection c : connections()) {
            out.add(new Traffic(c));
        }
        return out;
    }

    /** The read and write nets of a path. */
    public List<Net> getNets(Traffic traffic) {
        List<Net> out = new ArrayList<>();
        out.add(new Net(traffic, PathDirection.READ));
        out.add(new Net(traffic, PathDirection.WRITE));
        return out;
    }

    /** The channels of every net of the design. */
    public Map<Net, ArrayList<Channel>> getNetChannels() {
        Map<Net, ArrayList<Channel>> out = new LinkedHashMap<>();
        for (Traffic t : getTraffic()) {
            for (Net n : getNets(t)) {
                ArrayList<Channel> channels = new ArrayList<>();
                NocConnection c = t.getConnection();
                if (n.getDirection().isRead()) {
                    channels.add(new Channel(n, TransactionType.READ_REQ, c.getReadRequirement()));
                    channels.add(new Channel(n, TransactionType.READ, c.getReadRequirement()));
                } else {
                    channels.add(new Channel(n, TransactionType.WRITE, c.getWriteRequirement()));
                    channels.add(new Channel(n, TransactionType.WRITE_RESP, c.getWriteRequirement()));
                }
                out.put(n, channels);
            }
        }
        return out;
    }

    public boolean isLocked(Traffic traffic) {
        return design.getQosModel().isLocked(traffic.getConnection());
    }

    /** Locks the path between the endpoints; false when the project may not change, there is no such path or it is locked. */
    public Boolean lockPath(Project project, NocEndpoint source, NocEndpoint destination) {
        return setLocked(project, source, destination, true);
    }

    /** Unlocks the path between the endpoints; false when the project may not change, there is no such path or it is not locked. */
    public Boolean unlockPath(Project project, NocEndpoint source, NocEndpoint destination) {
        return setLocked(project, source, destination, false);
    }

    private Boolean setLocked(Project project, NocEndpoint source, NocEndpoint destination, boolean lock) {
        if (project == null || !project.isEditable()) {
            return false;
        }
        for (NocConnection c : connections()) {
            if (c.getMaster().equals(source) && c.getSlave().equals(destination)) {
                if (design.getQosModel().isLocked(c) == lock) {
                    return false;
                }
                design.getQosModel().setLocked(c, lock);
                return true;
            }
        }
        return false;
    }
}
