package ui.utils.graph.model;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.e;

import ui.utils.graph.nodes.ElementTagWithId;
import ui.utils.labeling.DataGraph;

/**
 * A port of a graph element (its owner): it has a direction and an index among the owner's ports
 * of the same side, and installs itself as a graph port on the owner's node, with an optional name
 * label.
 */
public class Port extends ElementTagWithId {

    /** The direction of a port. */
    public static class PortDirection {
        public static final PortDirection IN = new PortDirection("IN", true, false);
        public static final PortDirection OUT = new PortDirection("OUT", false, true);
        public static final PortDirection INOUT = new PortDirection("INOUT", true, true);

        private final String name;
        private final boolean in;
        private final boolean out;

        PortDirection(String name, boolean in, boolean out) {
            this.name = name;
            this.in = in;
            this.out = out;
        }

        public boolean isIn() {
            return in;
        }

        public boolean isOut() {
            return out;
        }

        /** Only IN is an input; INOUT ports are laid out with the outputs. */
        public boolean isInputOnly() {
            return in && !out;
        }

        public String name() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** The same directions under the name other callers use. */
    public static final class Direction extends PortDirection {
        public static final Direction IN = new Direction("IN", true, false);
        public static final Direction OUT = new Direction("OUT", false, true);
        public static final Direction INOUT = new Direction("INOUT", true, true);

        private Direction(String name, boolean in, boolean out) {
            super(name, in, out);
        }
    }

    private final ElementTagWithId owner;
    private final PortDirection direction;
    private int portIndex = -1;
    private IPort graphPort;

    public Port(ElementTagWithId owner, PortDirection direction) {
        this.owner = owner;
        this.direction = direction == null ? PortDirection.INOUT : direction;
        setParentTag(owner);
    }

    public ElementTagWithId getOwner() {
        return owner;
    }

    public PortDirection getDirection() {
        return direction;
    }

    /** True for an IN port (an INOUT port counts with the outputs). */
    public boolean isInput() {
        return direction.isInputOnly();
    }

    public boolean isInbound() {
        return isInput();
    }

    public int getPortIndex() {
        return portIndex;
    }

    public void setPortIndex(int index) {
        this.portIndex = index;
    }

    public void setIndex(int index) {
        setPortIndex(index);
    }

    /** True when the port's first model is a weighted dataflow element (a weight input). */
    public boolean isWeighted() {
        Object model = getModels().isEmpty() ? null : getModels().get(0);
        return model instanceof ui.flexml.graph.Element2 && ((ui.flexml.graph.Element2) model).isWeighted();
    }

    /** The graph port made by install, or null. */
    public IPort getGraphPort() {
        return graphPort;
    }

    /** Whether the port's name is drawn next to it. */
    protected boolean isPortNameShown() {
        return true;
    }

    /** Whether the name label sits before the port (left of it) rather than after it. */
    protected boolean isLabelLeading() {
        return isInput();
    }

    /** Whether the name label is drawn inside the owner's node. */
    protected boolean isLabelInside() {
        return false;
    }

    /**
     * Where the port sits on its owner's node when the owner has n ports on this side: inputs along
     * the left edge, outputs along the right, spread evenly with the corners left free.
     */
    protected e getLocationParameter(int n) {
        double x = isInput() ? 0.0 : 1.0;
        if (n > 1 && portIndex >= 0 && portIndex < n) {
            return new FreeNodePortLocationModel().createParameter(new PointD(x, ((double) portIndex + 1) / (n + 1)));
        }
        return isInput() ? FreeNodePortLocationModel.NODE_LEFT_ANCHORED : FreeNodePortLocationModel.NODE_RIGHT_ANCHORED;
    }

    /** The number of the owner's ports on this port's side (1 when the owner keeps no list). */
    protected int getSideCount() {
        if (owner instanceof PortContainer) {
            PortContainer container = (PortContainer) owner;
            return isInput() ? container.getInputCount() : container.getOutputCount();
        }
        return 1;
    }

    /**
     * Adds the port to the owner's node (nothing when the owner has no node yet), tagged with this
     * element, and its name label when shown.
     */
    public void install(DataGraph graph) {
        INode node = owner != null ? owner.getNode() : null;
        if (node == null) {
            return;
        }
        graphPort = graph.addPort(node, getLocationParameter(getSideCount()));
        graphPort.setTag(this);
        setGraphItem(graphPort);
        String text = getLabelText();
        if (isPortNameShown() && text != null && !text.isEmpty()) {
            graph.addLabel(graphPort, text, getLabelParameter());
        }
    }

    private n getLabelParameter() {
        if (isLabelInside()) {
            // Inside the node: away from the edge the port sits on.
            return isInput() ? ExteriorLabelModel.EAST : ExteriorLabelModel.WEST;
        }
        return isLabelLeading() ? ExteriorLabelModel.WEST : ExteriorLabelModel.EAST;
    }
}
