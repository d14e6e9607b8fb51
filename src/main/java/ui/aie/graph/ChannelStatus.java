package ui.aie.graph;

import java.util.ArrayList;
import java.util.List;

import ui.aie.graph.model.PortDefinition;
import ui.aie.graph.model.json.GraphModel;

/**
 * A block type of the AIE graph: its name, kind of node, domain and declared ports. The short
 * name is the last part of a hierarchical or templated name ("ns::conv<int>" gives "conv"); the
 * function name of a kernel is the name without template arguments.
 */
public class ChannelStatus {

    /**
     * The kind of node, under its second name: the code compares kinds as ChannelStatus.Kind.X and
     * as NodeKind.X; both are the same NodeKind constants.
     */
    public interface Kind {
        NodeKind FUNCTION = NodeKind.FUNCTION;
        NodeKind DMA = NodeKind.DMA;
        NodeKind GMIO = NodeKind.GMIO;
        NodeKind PLIO = NodeKind.PLIO;
        NodeKind EXTERNALBUFFER = NodeKind.EXTERNALBUFFER;
        NodeKind SHAREDBUFFER = NodeKind.SHAREDBUFFER;
        NodeKind PKTSPLIT = NodeKind.PKTSPLIT;
        NodeKind PKTMERGE = NodeKind.PKTMERGE;
        NodeKind PKTCONTROL = NodeKind.PKTCONTROL;
        NodeKind OTHER = NodeKind.OTHER;
    }

    /** The kind of node a block type makes. */
    public enum NodeKind implements Kind {
        FUNCTION, DMA, GMIO, PLIO, EXTERNALBUFFER, SHAREDBUFFER, PKTSPLIT, PKTMERGE, PKTCONTROL, OTHER;

        static NodeKind fromText(String text) {
            if (text != null) {
                for (NodeKind k : values()) {
                    if (k.name().equalsIgnoreCase(text.trim()))
                        return k;
                }
            }
            return OTHER;
        }
    }

    /** Where nodes of the type run. */
    public enum Domain {
        AIE, PL, NOC, OTHER;

        static Domain fromText(String text) {
            if (text != null) {
                for (Domain d : values()) {
                    if (d.name().equalsIgnoreCase(text.trim()))
                        return d;
                }
            }
            return OTHER;
        }
    }

    private final String name;
    private final NodeKind kind;
    private final Domain domain;
    private final ArrayList<PortDefinition> ports = new ArrayList<>();

    public ChannelStatus(String name, GraphModel.BlockType block) {
        this.name = name;
        this.kind = NodeKind.fromText(block.getKind());
        this.domain = Domain.fromText(block.getDomain());
        for (GraphModel.PortSpec p : block.getPorts()) {
            String dir = p.getDirection() == null ? "" : p.getDirection().toLowerCase();
            ports.add(new PortDefinition(p.getName(), PortDefinition.PortType.fromText(p.getType()),
                    dir.startsWith("in"), null));
        }
    }

    public String getName() { return name; }
    public NodeKind getKind() { return kind; }
    public Domain getDomain() { return domain; }
    public List<PortDefinition> getPorts() { return ports; }

    /** The declared port of that name, or null. */
    public PortDefinition findPort(String portName) {
        for (PortDefinition p : ports) {
            if (p.getPortName().equals(portName))
                return p;
        }
        return null;
    }

    /** The name without template arguments, e.g. "ns::conv<int, 4>" gives "ns::conv". */
    public String getFunctionName() {
        int lt = name.indexOf('<');
        return lt >= 0 ? name.substring(0, lt) : name;
    }

    /** The last part of the function name, e.g. "ns::conv<int>" gives "conv". */
    public String getShortName() {
        String f = getFunctionName();
        int start = Math.max(f.lastIndexOf("::") >= 0 ? f.lastIndexOf("::") + 2 : 0, f.lastIndexOf('/') + 1);
        return f.substring(start);
    }

    @Override
    public String toString() { return name; }
}
