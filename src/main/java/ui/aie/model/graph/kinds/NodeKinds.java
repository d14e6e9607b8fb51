package ui.aie.model.graph.kinds;

import ui.aie.graph.ChannelStatus.NodeKind;

/** The node kinds the AIE views single out, as named in the views (kernels are FUNCTION nodes). */
public final class NodeKinds {

    /** A kernel (function) node of the graph. */
    public static final NodeKind FUNCTION = NodeKind.FUNCTION;

    private NodeKinds() {
    }
}
