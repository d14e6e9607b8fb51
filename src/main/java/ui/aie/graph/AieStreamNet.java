/*
 * Models one connection between two endpoint entries of a graph: the route edges loaded for it,
 * the buffers bound to it and the tile rows and columns those touch, from which it derives path
 * order, latency, FIFO depth and switch counts. The constructor looks up both ends in a map and
 * registers the net on each, and loadRoutes then turns pairs of site names into edges. Each edge
 * widens the bounds and is bound to endpoints, buffers or holding registers; when several nets
 * share the source end, their edges are stitched into one chain. A net may hold a parent whose
 * merged chain it uses in place of its own routes for counting sites and binding buffers.
 * buildChain and buildPathNodes walk edges by alternating between lookups keyed on target sites
 * and on source sites.
 */
package ui.aie.graph;

import java.awt.Rectangle;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.stream.Collectors;

import ui.core.sysdiagram.ColumnValue;
import ui.core.model.ObjectTypes;
import ui.core.aie.graph.model.BufferDef;
import ui.core.aie.graph.model.BufferRef;
import ui.core.model.flexml.def.ConnectionDef;
import ui.core.aie.graph.model.RoutingDef;
import ui.aie.graph.model.PortDefinition;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.utils.StringUtils4;
import ui.utils.collections.pairs.Pair2;
import ui.utils.collections.tuples.Triple;

/**
 * Implements ColumnValue so a net can appear as a table value; its display name and hash both come
 * from m_name.
 */
public class AieStreamNet implements ColumnValue {

    /**
     * Name given at construction; it drives hashCode, toString and every naming method, so it must
     * not be null.
     */
    private String m_name;
    /**
     * Both ends stay null for a stub net, which is why getEndpoints tests isStub before using
     * them.
     */
    private ConnectionEntry srcEnd;
    private ConnectionEntry dstEnd;
    /**
     * Left null when the connection carries no port type, or one the constructor's switch does not
     * list; getNetType then falls back to the source port's type.
     */
    private PortDefinition.PortType netType;
    private String sourcePrefix;
    private String sourceLabel;
    private Boolean aligned;
    private Integer latencyHint;
    private Integer fifoDepth;
    /**
     * Lazily filled by getFifos and then kept, so FIFOs on routes added later are not counted.
     */
    private ArrayList<FifoSize> fifos;
    /**
     * Cache for getSwitchCount; null until the first call.
     */
    private Integer switchCount;
    private Integer cachedRowCount;
    private Integer cachedColCount;
    private Integer cachedSiteCount;

    /**
     * Edges in load order; loadRoutes may replace the list with a merged chain, and other methods
     * may append edges that belong to this net.
     */
    private ArrayList<EdgeItem> routes = new ArrayList<>();
    /**
     * Last edge accepted by tryBindSource or tryBindSink.
     */
    private EdgeItem boundRoute;
    /**
     * When set, site counting and buffer attachment use parent.buildChain(this) in place of this
     * net's own routes.
     */
    private AieStreamNet parent;

    /**
     * The bounds start inverted, so the first extendBounds call sets both min and max, and maxCol
     * still at Integer.MIN_VALUE means no tile has been recorded yet.
     */
    private int minRow = Integer.MAX_VALUE;
    private int maxRow = Integer.MIN_VALUE;
    private int minCol = Integer.MAX_VALUE;
    private int maxCol = Integer.MIN_VALUE;
    /**
     * Null unless the connection supplied name parts; getNamePath joins them.
     */
    private ArrayList<String> nameParts;
    private ArrayList<String> labels;
    /**
     * Each buffer attached to this net, mapped to the edge from the buffer's source site to its
     * target site.
     */
    private HashMap<BufferNode, EdgeItem> bufferBindings = new HashMap<>();
    private boolean stub = false;

    public boolean isStub() {
        return stub;
    }

    /**
     * True when one end is multiplexed with other than exactly one endpoint and the other end is a
     * memory port, in either direction; for example, a multiplexed source with 3 endpoints feeding
     * a memory-port destination gives true. A net missing either end gives false.
     */
    public boolean needsBufferSplit() {

        if (dstEnd != null && srcEnd != null) {

            return (srcEnd.getChannel().isMultiplexed() && srcEnd.getChannel().getEndpoints().size() != 1 && dstEnd.getChannel().isMemoryPort()
                    || ((srcEnd.getChannel().isMemoryPort() && (dstEnd.getChannel().isMultiplexed() && dstEnd.getChannel().getEndpoints().size() != 1))));
        }
        return false;
    }

    /**
     * Joins the name parts with dots, skipping empty parts except that an empty part seen before
     * any text becomes "<unnamed>". For example, ["", "g", "k"] gives "<unnamed>.g.k", and ["a",
     * "", "b"] gives "a.b".
     */
    public String getNamePath() {

        String panel = "";
        if (this.nameParts != null) {
            StringBuilder s = new StringBuilder();
            for (String p : nameParts) {
                if (!StringUtils4.isEmpty(p)) {
                    if (s.length() > 0) {
                        s.append(".");
                    }
                    s.append(p);
                } else {
                    // An empty part after text has been written is dropped, so it adds no double
                    // dot.
                    if (s.length() == 0) {
                        s.append("<unnamed>");
                    }
                }
            }
            panel = s.toString();

        }

        // With no usable name parts but a label present, a placeholder still gives the net a
        // non-empty path; with neither, the result is the empty string.
        if (panel.isEmpty() && !getFirstLabel().isEmpty()) {
            panel = "<unnamed>";
        }

        return panel;

    }

    /**
     * Returns the empty string, never null, when there are no labels, so callers can test isEmpty
     * directly.
     */
    public String getFirstLabel() {
        if (labels != null && labels.size() > 0) {
            return labels.get(0);
        }
        return "";
    }

    public String getLastLabel() {
        if (labels != null && labels.size() > 0) {
            return labels.get(labels.size() - 1);
        }
        return "";
    }

    /**
     * Replaces only the lists the connection provides; a null list leaves the current names in
     * place.
     */
    public void updateNames(ConnectionDef conn) {
        if (conn.getNameParts() != null) {
            nameParts = new ArrayList<>(conn.getNameParts());
        }
        if (conn.getLabels() != null) {
            labels = new ArrayList<>(conn.getLabels());
        }
    }

    /**
     * Both ids of the connection must be keys of nodeMap: the ends are dereferenced straight away
     * to register this net on them.
     */
    public AieStreamNet(String name, HashMap<String, ConnectionEntry> nodeMap, ConnectionDef conn) {
        this.m_name = name;

        this.srcEnd = nodeMap.get(conn.getSourceId());
        this.dstEnd = nodeMap.get(conn.getTargetId());

        // Registering on both ends is what lets createBuffer and loadRoutes later find sibling
        // nets through getSrcEnd().getNets().
        this.srcEnd.addNet(this);
        this.dstEnd.addNet(this);

        this.sourceLabel = conn.getSourceLabel();
        this.aligned = conn.getAligned();
        this.latencyHint = conn.getLatencyHint();
        this.fifoDepth = conn.getMinDepth();
        this.sourcePrefix = conn.getSourcePrefix();
        this.lockName = conn.getLockName();
        if (conn.getNameParts() != null) {
            nameParts = new ArrayList<>(conn.getNameParts());
        }
        if (conn.getLabels() != null) {
            labels = new ArrayList<>(conn.getLabels());
        }
        // Maps the connection's port kind onto the PortDefinition constant of the same name.
        if (conn.getPortType() != null) {
            switch (conn.getPortType()) {
                case MEM:
                    netType = PortDefinition.PortType.MEM;
                    break;
                case MEMREF:
                    netType = PortDefinition.PortType.MEMREF;
                    break;
                case STREAM:
                    netType = PortDefinition.PortType.STREAM;
                    break;
                case PKTSTREAM:
                    netType = PortDefinition.PortType.PKTSTREAM;
                    break;
                case CASCADE:
                    netType = PortDefinition.PortType.CASCADE;
                    break;
                case LUT:
                    netType = PortDefinition.PortType.LUT;
                    break;
                case RTP:
                    netType = PortDefinition.PortType.RTP;
                    break;
                case GMEM:
                    netType = PortDefinition.PortType.GMEM;
                    break;
            }
        }

        // An end's tile widens the bounds only when that end has buffers and its channel has a
        // tile row; the column is read together with the row.
        if (this.srcEnd.getBuffers() != null) {
            if (this.srcEnd.getChannel().getTileRow() != null) {
                extendBounds(this.srcEnd.getChannel().getTileRow(), this.srcEnd.getChannel().getTileColumn());
            }
        }
        if (this.dstEnd.getBuffers() != null) {
            if (this.dstEnd.getChannel().getTileRow() != null) {
                extendBounds(this.dstEnd.getChannel().getTileRow(), this.dstEnd.getChannel().getTileColumn());
            }
        }

        // Buffers reachable from the ends whose net is already this one also widen the bounds;
        // bufferBindings is still empty at this point, so only end buffers count.
        for (BufferNode b : getAllBuffers()) {
            if (b.getTileRow() != null & b.getTileColumn() != null)
                extendBounds(b.getTileRow(), b.getTileColumn());
        }

    }

    /**
     * Stub nets have no ends and no routes; their type is fixed to STREAM so getNetType never
     * touches the missing source end.
     */
    public AieStreamNet(String name) {
        this.m_name = name;
        this.netType = PortDefinition.PortType.STREAM;
        this.stub = true;
    }

    /**
     * Creates the buffer node and a binding edge between its two sites, then offers both to every
     * net on this net's source end. Each net keeps the buffer only when its chain has an edge with
     * the same target key, so a buffer may bind to several nets or to none; the node is returned
     * either way.
     */
    public BufferNode createBuffer(BufferDef buffer, SolutionGraph g) {
        BufferNode b = new BufferNode(buffer, this, g);
        EdgeItem binding = new EdgeItem(buffer.getSourceSite(), buffer.getTargetSite());
        // Link up associated nets
        for (AieStreamNet n : getSrcEnd().getNets()) {
            // When more than one net accepts, the last one to call setNet becomes the buffer's
            // net.
            n.attachBuffer(b, binding);
        }
        return b;
    }

    /**
     * Same as the BufferDef overload, for a buffer given by reference.
     */
    public BufferNode createBuffer(BufferRef buffer, SolutionGraph g) {
        BufferNode b = new BufferNode(buffer, this, g);
        EdgeItem binding = new EdgeItem(buffer.getSourceSite(), buffer.getTargetSite());
        // Link up associated nets
        for (AieStreamNet n : getSrcEnd().getNets()) {
            n.attachBuffer(b, binding);
        }
        return b;
    }

    /**
     * Chooses the edges to match against: the parent's merged chain for a child net, or this net's
     * own chain for a STREAM net, falling back to the raw routes when no chain can be built.
     */
    private void attachBuffer(BufferNode b, EdgeItem binding) {
        ArrayList<EdgeItem> chain = this.routes;
        if (this.parent != null) {
            chain = this.parent.buildChain(this); // use merged route
        } else {
            if (this.getNetType().equals(PortDefinition.PortType.STREAM)) {
                chain = this.buildChain(this);
                if (chain.size() == 0) {
                    chain = this.routes;
                }
            }
        }

        // The match is on the binding's target key, so only an edge ending at the buffer's target
        // site attaches it.
        Triple src = binding.getTargetKey();
        for (EdgeItem r : chain) {
            // If this buffer matches this routing entry, then attach it
            if (src.equals(r.getTargetKey())) {
                // On a match the binding is recorded here, bound on the buffer, the buffer is
                // added to the destination end and its net is set; the break keeps this to once
                // per net.
                this.bufferBindings.put(b, binding);
                b.bindRoute(binding);
                getDstEnd().addBuffer(b);
                b.setNet(this);
                break;
            }
        }
    }

    /**
     * Returns the key-set view of the binding map, so it reflects buffers attached later.
     */
    public Collection<BufferNode> getBuffers() {
        return bufferBindings.keySet();
    }

    public EdgeItem getBinding(BufferNode b) {
        return bufferBindings.get(b);
    }

    /**
     * Inclusive on all four sides; with no tile recorded, the min values exceed the max values and
     * every point is outside.
     */
    public boolean inBounds(int col, int row) {
        return col >= minCol && col <= maxCol && row >= minRow && row <= maxRow;
    }

    /**
     * Tests whether the net's bounding box meets the box spanned by the two given corners, with x
     * as column and y as row.
     */
    public boolean intersectsRect(int x0, int y0, int x1, int y1) {
        // A net with no recorded tile is treated as intersecting everything, so it is never culled
        // from a view.
        if (maxCol == Integer.MIN_VALUE) {
            return true;
        }
        // Width and height are the column and row spans, so a net on one column gets width 0.
        Rectangle r = new Rectangle(minCol, minRow, maxCol - minCol, maxRow - minRow);
        // A zero span is grown by 1 on each side so the box keeps area; for example, columns 3..3
        // and rows 1..4 give Rectangle(3,1,0,3), which grows to (2,1,2,3).
        r.grow(r.width == 0 ? 1 : 0, r.height == 0 ? 1 : 0);
        if (r.contains(x0, y0) || r.contains(x1, y1)) {
            return true;
        }

        // The rows are ordered so the outer box has a non-negative height whichever corner is
        // given first.
        int outYMin = Math.min(y0, y1);
        int outYMax = Math.max(y0, y1);
        Rectangle outer = new Rectangle(x0, outYMin, x1 - x0, outYMax - outYMin);
        outer.grow(outer.width == 0 ? 1 : 0, outer.height == 0 ? 1 : 0);
        return r.intersects(outer);
    }

    /**
     * True when the smallest recorded row is -1, the row that route ends outside the tile array
     * carry in applyRouteWithPlacement.
     */
    public boolean hasNoRow() {
        return minRow == -1;
    }

    /**
     * An explicit port type wins; otherwise the type of the source end's port is used, which needs
     * a source end.
     */
    public PortDefinition.PortType getNetType() {
        if (netType == null) {
            return srcEnd.getPort().getType();
        } else {
            return netType;
        }
    }

    /**
     * Returns the source then the destination end in a fresh list, or an empty list for a stub.
     */
    public ArrayList<ConnectionEntry> getEndpoints() {
        ArrayList<ConnectionEntry> ret = new ArrayList<ConnectionEntry>();
        if (!isStub()) {
            ret.add(this.srcEnd);
            ret.add(this.dstEnd);
        }
        return ret;
    }

    public HashSet<BufferNode> getAllBuffers() {
        return collectBuffers(false);
    }

    /**
     * Union of the buffers bound directly to this net and the buffers on either end whose net is
     * this one. The end listing receives excludeShadow, and the final filter also removes shadow
     * buffers that came from bufferBindings.
     */
    public HashSet<BufferNode> collectBuffers(boolean excludeShadow) {

        HashSet<BufferNode> r = new HashSet<>();
        r.addAll(bufferBindings.keySet());
        for (ConnectionEntry e : this.getEndpoints()) {
            ArrayList<BufferNode> als = e.listBuffers(excludeShadow);
            for (BufferNode b : als) {
                if (b.getNet() != null && b.getNet() == this) {
                    r.add(b);
                }
            }
        }
        if (excludeShadow) {
            return new HashSet<>(r.stream().filter(b -> !b.isShadow()).collect(Collectors.toSet()));
        }
        return r;
    }

    /**
     * The minimum depth read from the connection; it may be null.
     */
    public Integer getMinDepth() {
        return fifoDepth;
    }

    /**
     * Estimates depth in words as 4 per chain site, 16 per FIFO and a quarter of each bound
     * buffer's size. For example, a 3-edge chain (length 4), 2 FIFOs and one 1024-sized buffer
     * give 16 + 32 + 256 = 304.
     */
    public int getFifoDepth() {

        int depth = getChainLength() * 4 + getFifoCount() * 16;

        for (BufferNode b : bufferBindings.keySet()) {
            // Shifting right by 2 divides a non-negative size by 4, rounding down.
            depth += b.getSize() >> 2;
        }

        return depth;

    }

    /**
     * First index of the destination end's range in the graph's FIFO layout, or -1 when there is
     * no layout or the end has no range.
     */
    public int getDstStart(SolutionGraph g) {
        if (this.dstEnd != null && g.getFifoLayout().isPresent()) {
            Pair2<Integer, Integer> fifo = g.getFifoLayout().get().getRanges().get(this.dstEnd);
            if (fifo != null) {
                return fifo.getFirst();
            }
        }
        return -1;
    }

    /**
     * Second index of the same range, with the same -1 cases as getDstStart.
     */
    public int getDstEndIndex(SolutionGraph g) {
        if (this.dstEnd != null && g.getFifoLayout().isPresent()) {
            Pair2<Integer, Integer> fifo = g.getFifoLayout().get().getRanges().get(this.dstEnd);
            if (fifo != null) {
                return fifo.getSecond();
            }
        }
        return -1;
    }

    /**
     * Counted once from the route sites and then cached; later route changes do not update it.
     */
    public int getSwitchCount() {
        if (this.switchCount != null) {
            return this.switchCount;
        }
        this.switchCount = countSites(ObjectTypes.FRANK_AIE_STREAM_SWITCH_SITE);
        return switchCount;
    }

    public int getFifoCount() {
        return getFifos().size();
    }

    /**
     * Built from the FIFO sites on the chosen chain and then cached; only sites that are FifoSize
     * objects are kept, and their order follows the hash set that collectSites returns.
     */
    public ArrayList<FifoSize> getFifos() {
        if (fifos != null) {
            return fifos;
        }

        fifos = new ArrayList<>();
        for (Location l : collectSites(ObjectTypes.FRANK_AIE_FIFO_SITE)) {
            if (l instanceof FifoSize) {
                fifos.add((FifoSize) l);
            }
        }

        return fifos;

    }

    /**
     * Each distinct site location is counted once, since collectSites gathers into a set.
     */
    private int countSites(ObjectTypes type) {
        return collectSites(type).size();
    }

    /**
     * Gathers the distinct route locations of the given object type from either end of every edge.
     */
    private Collection<Location> collectSites(ObjectTypes type) {

        ArrayList<EdgeItem> chain = this.routes;
        if (this.parent != null) {
            chain = this.parent.buildChain(this); // use merged route
        } else {
            // Unlike attachBuffer, this net's own chain is tried only when it has more than one
            // unmatched source, whatever its type.
            if (this.getUnmatchedSources().size() > 1) {
                chain = this.buildChain(this);
                if (chain.size() == 0) {
                    chain = this.routes;
                }
            }
        }

        HashSet<Location> ret = new HashSet<>();
        for (EdgeItem r : chain) {
            // Every route location must also be a SelectableObject for this cast to succeed.
            if (((SelectableObject) r.getSource()).getObjectType().equals(type)) {
                ret.add(r.getSource());
            }
            if (((SelectableObject) r.getTarget()).getObjectType().equals(type)) {
                ret.add(r.getTarget());
            }
        }
        return ret;
    }

    /**
     * Number of sites along the chosen chain: an n-edge chain visits n + 1 sites, so 3 edges give
     * 4, and no edges give 0.
     */
    private int getChainLength() {

        ArrayList<EdgeItem> chain = this.routes;
        if (this.parent != null) {
            chain = this.parent.buildChain(this); // use merged route
        } else {
            if (this.getUnmatchedSources().size() > 1) {
                chain = this.buildChain(this);
                if (chain.size() == 0) {
                    chain = this.routes;
                }
            }
        }

        if (chain.size() == 0) {
            return 0;
        } else {
            return chain.size() + 1;
        }
    }

    /**
     * Cascade nets have a fixed latency of 1; every other net sums 2 per chain site, 2 per FIFO
     * and 2 per bound buffer.
     */
    public int getLatency() {

        if (this.getNetType().equals(PortDefinition.PortType.CASCADE)) {
            return 1; // 1 is the latency for a cascade net
        }

        // 2 for each chained route hop, 2 for each fifo, 2 for each buffer node
        int latency = this.getChainLength() * 2 + getFifoCount() * 2 + bufferBindings.size() * 2;

        // A net with nothing to count but bound buffers on either end gets a latency of 4. For
        // example, no routes and a buffer on the source end give 0, then 4.
        if (latency == 0 && (srcEnd.getBoundBuffers().size() > 0 || dstEnd.getBoundBuffers().size() > 0)) {
            latency = 4;
        }

        return latency;
    }

    /**
     * Takes the row first and the column second, so callers pass (row, column).
     */
    private void extendBounds(int row, int col) {
        if (row < minRow)
            minRow = row;
        if (row > maxRow)
            maxRow = row;

        if (col < minCol)
            minCol = col;
        if (col > maxCol)
            maxCol = col;
    }

    /**
     * Links the first net feeding a packet split or merge to this one as its child. The direction
     * flag selects the source side (false, a split) or the destination side (true, a merge); each
     * "first" element follows the iteration order of the channel's collections.
     */
    private void propagateThroughSplit(boolean srcOrSink, int laneI) {
        if (stub) {
            return; // splits/merges don't propagate to stub nets
        }
        // For a split, steps from the split's first input to its peer entry and, if that peer is
        // multiplexed and has inputs, makes this net the parent of the first net on its first
        // input.
        if (!srcOrSink && srcEnd.getChannel().getKind().equals(ChannelStatus.Kind.PKTSPLIT)) {
            ConnectionEntry feedNode = srcEnd.getChannel().getInputs().iterator().next().getPeer();
            if (feedNode.getChannel().isMultiplexed() && feedNode.getChannel().getInputCount() > 0) {
                AieStreamNet parentLink = feedNode.getChannel().getInputs().iterator().next().getNets().iterator().next();
                parentLink.setParent(this);
            }

        } else if (srcOrSink && dstEnd.getChannel().getKind().equals(ChannelStatus.Kind.PKTMERGE)) {
            // For a merge, steps from the merge's first output through its first net to that net's
            // destination entry, then applies the same multiplexed-with-inputs test.
            ConnectionEntry feedNode = dstEnd.getChannel().getOutputs().iterator().next().getNets().iterator().next()
                    .getDstEnd();
            if (feedNode.getChannel().isMultiplexed() && feedNode.getChannel().getInputCount() > 0) {
                AieStreamNet parentLink = feedNode.getChannel().getInputs().iterator().next().getNets().iterator().next();
                parentLink.setParent(this);
            }
        }
    }

    /**
     * Reads the route list, adds each accepted edge to this net, then merges chains across the
     * nets that share the source end. The returned list is the routes list as loaded; the field
     * may then be replaced by a merged chain.
     */
    public ArrayList<EdgeItem> loadRoutes(RoutingDef json, SolutionGraph memMap) {

        // Load routing information if any exists
        for (Object route : json.getRoutes()) {
            // Only entries that are two-element lists of site names are used; any other shape is
            // skipped without error.
            if (route instanceof ArrayList) {
                ArrayList<?> r = (ArrayList<?>) route;
                if (r.size() == 2) {
                    EdgeItem ra = new EdgeItem((String) r.get(0), (String) r.get(1));
                    // Edges whose names do not resolve to a location at both ends are dropped.
                    if (ra.getSource() != null && ra.getTarget() != null) {
                        // Each edge is applied with the graph available, so source-side lane
                        // matching in applyRouteWithPlacement can search channels at the site.
                        applyRouteWithPlacement(ra, memMap);
                        routes.add(ra);
                    }
                }
            }
        }

        ArrayList<EdgeItem> result = this.routes;

        // Sibling nets are taken from the source end, which the constructor registered this net
        // on.
        ArrayList<AieStreamNet> nets = new ArrayList<>();
        if (srcEnd != null)
            nets.addAll(srcEnd.getNets());

        if (nets.size() > 1) { // several nets share the source end
            ArrayList<EdgeItem> mergedRoutes = null; // null means no merged route for us
            for (AieStreamNet n : nets) {
                if (n == this) {
                    // This net's own chain is built and swapped in only after the loop, once every
                    // sibling has been processed.
                    mergedRoutes = this.buildChain(this);
                } else {
                    // A sibling's chain is built from this net's edges, walked toward the
                    // sibling's destination end.
                    ArrayList<EdgeItem> chain = this.buildChain(n); // merge the routes
                    if (chain.size() > 0) {
                        // A non-empty chain replaces the sibling's routes and detaches it from any
                        // parent, so it counts its own sites from then on.
                        n.routes.clear();
                        n.routes.addAll(chain); // post merge, n route gets replaced with chain
                        n.parent = null;
                    }

                    // Every sibling edge is re-applied, which rebinds endpoints and widens bounds;
                    // without the graph, no lane search is done here.
                    for (EdgeItem b : n.routes) {
                        n.applyRoute(b);
                    }
                }
            }

            // An empty chain leaves this net's loaded routes in place.
            if (mergedRoutes != null && mergedRoutes.size() > 0) {
                this.routes = mergedRoutes;
            }
        }
        return result;
    }

    /**
     * Walks up a daisy chain of packet splits, always through the first input and that input's
     * first net, until it reaches a net whose source is not a split, and returns that net's source
     * end. Returns null when the given net's source is not a split.
     */
    private ConnectionEntry findSplitSource(AieStreamNet chainer) {
        // Follow the source of the split up until it's not a split
        if (chainer.srcEnd.getChannel().getKind().equals(ChannelStatus.Kind.PKTSPLIT)) {
            ConnectionEntry vECLSource = chainer.getSrcEnd().getChannel().getInputs().iterator().next();

            // Follow a daisy chain
            while (vECLSource.getNets().iterator().next().srcEnd.getChannel().getKind().equals(ChannelStatus.Kind.PKTSPLIT)) {
                vECLSource = vECLSource.getNets().iterator().next().srcEnd.getChannel().getInputs().iterator().next();
            }
            return vECLSource.getNets().iterator().next().srcEnd;
        }

        return null;
    }

    /**
     * Applies an edge without the graph, which skips the lane search across channels at the source
     * site.
     */
    private void applyRoute(EdgeItem b) {
        applyRouteWithPlacement(b, null);
    }

    /**
     * Applies one edge: it widens the bounds, carries parent links through splits and merges,
     * binds stream endpoints to the matching end, and binds BD positions to buffers, holding
     * registers or buffers further up a chain of DMA channels.
     */
    private void applyRouteWithPlacement(EdgeItem b, SolutionGraph memMap) {

        // Both ends widen the bounds, so a row of -1 on an edge makes hasNoRow true.
        extendBounds(b.getSource().getRow(), b.getSource().getColumn());
        extendBounds(b.getTarget().getRow(), b.getTarget().getColumn());

        // Propagate start of stream endpoint row values up through the split
        if (b.getSource().getRow() == -1 && EdgeItem.Side.SOUTH.equals(b.getSourceSide())) {
            // A south-side end at row -1 is where a packet split or merge links its feeding net to
            // this one.
            propagateThroughSplit(true, b.getSource().getColumn());
        }
        if (b.getTarget().getRow() == -1 && EdgeItem.Side.SOUTH.equals(b.getTargetSide())) {
            propagateThroughSplit(false, b.getTarget().getColumn());
        }

        // bind stream endpoints to the matching feed node
        if (b.getSource() instanceof StreamEndpoint) {
            // A stream-endpoint source is matched against the destination end's tile; an end with
            // no lane matches any lane.
            ConnectionEntry feedNode = getDstEnd();
            if (feedNode != null && feedNode.getChannel().getSite() != null) {
                StreamEndpoint edp = new StreamEndpoint(feedNode.getChannel().getTileColumn(), feedNode.getChannel().getTileRow());
                if (edp.equals(b.getSource()) && (feedNode.getLane() == null
                        || feedNode.getLane().intValue() == b.getSourceLane())) { // match on expected lane
                    feedNode.bindRoute(b); // set terminal route binding
                } else if (memMap != null) {
                    // Without a direct match, every channel at the source site is searched for an
                    // input on the same lane; the first match per channel is bound, its first net
                    // gets this one as parent, and the edge is added to that net's routes.
                    HashSet<Channel> ol = new HashSet<>(memMap.getNodesAt(b.getSource().getColumn(), b.getSource().getRow()));
                    for (Channel ent : ol) {
                        if (ent.getInputCount() > 0) {
                            for (ConnectionEntry e : ent.getInputs()) {
                                if (e.getLane() != null && e.getLane().equals(b.getSourceLane())) {
                                    e.bindRoute(b);
                                    e.getNets().iterator().next().setParent(this);
                                    e.getNets().iterator().next().routes.add(b);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (b.getTarget() instanceof StreamEndpoint) {
            // A stream-endpoint target is matched only against the source end's tile and lane;
            // there is no channel search on this side.
            ConnectionEntry feedNode = getSrcEnd();
            if (feedNode != null && feedNode.getChannel().getSite() != null) {
                StreamEndpoint edp = new StreamEndpoint(feedNode.getChannel().getTileColumn(), feedNode.getChannel().getTileRow());
                if (edp.equals(b.getTarget()) && (feedNode.getLane() == null
                        || feedNode.getLane().intValue() == b.getTargetLane())) { // match on expected lane
                    feedNode.bindRoute(b);
                }
            }
        }

        // routes with a bd position on exactly one end
        if ((b.getSource() instanceof BdPosition && !(b.getTarget() instanceof BdPosition))
                || !(b.getSource() instanceof BdPosition) && b.getTarget() instanceof BdPosition) {
            // Exactly one end is a BD position, and that end is taken as the port to match.
            BdPosition port = b.getSource() instanceof BdPosition ?
                    (BdPosition) b.getSource() : (BdPosition) b.getTarget();

            boolean bound = false;
            // See if we wrote to a place with a register bit
            if (port.hasRegisterBit()) {
                if (b.getSource() instanceof BdPosition) {
                    // A BD source binds to a holding-register destination and adds the edge to the
                    // first net there; for a packet-merge destination, the edge is applied to the
                    // first net of the merge's first output.
                    if (getDstEnd().getChannel().isHoldingRegister()) {
                        getDstEnd().bindRoute(b); // this is a holding register
                        getDstEnd().getNets().iterator().next().routes.add(b);
                    } else if (getDstEnd().getChannel().getKind().equals(ChannelStatus.Kind.PKTMERGE)) {
                        ConnectionEntry mergeSource = getDstEnd().getChannel().getOutputs().iterator().next();
                        mergeSource.getNets().iterator().next().applyRoute(b);
                    }
                } else {
                    // A BD target binds to this net's source end.
                    getSrcEnd().bindRoute(b);
                }

            }

            // Bind matching buffers of this net
            HashSet<BufferNode> allBuffs = collectBuffers(true);
            // A buffer binds when its register-bit flag and its tile column and row all equal the
            // port's; several buffers may bind to one edge.
            for (BufferNode n : allBuffs) {
                if (port.hasRegisterBit() == n.hasRegisterBit() && n.getTileColumn() == port.getColumn() &&
                        n.getTileRow() == port.getRow()) {
                    n.bindRoute(b);
                    bound = true;
                }
            }

            // Trace back up the source of the DMA to see if they were reading from a buffer that
            // was previously written if the buffer isn't in this net
            if (!bound && getSrcEnd() != null && getSrcEnd().getChannel().getKind().equals(ChannelStatus.Kind.DMA)) {
                // Starting at a DMA source, the search walks depth-first through DMA channels
                // using the deque as a stack: it checks the nets on each channel's first output
                // until one of them holds a matching buffer.
                ArrayDeque<Channel> toCheck = new ArrayDeque<>();
                toCheck.push(getSrcEnd().getChannel());
                while (toCheck.size() > 0 && !bound) {
                    // Only the first output of each channel is followed.
                    for (AieStreamNet driver : toCheck.pop().getOutputs().get(0).getNets()) {

                        if (driver != this) {
                            HashSet<BufferNode> driverBuffs = driver.collectBuffers(true);
                            for (BufferNode n : driverBuffs) {
                                if (port.hasRegisterBit() == n.hasRegisterBit() && n.getTileColumn() == port.getColumn() &&
                                        n.getTileRow() == port.getRow()) {
                                    n.bindRoute(b);
                                    // A driver with no routes of its own takes this edge, so the
                                    // buffer it bound appears on a route of that driver.
                                    if (driver.getRoutes().size() == 0) {
                                        driver.routes.add(b);
                                    }
                                    bound = true;
                                }
                            }
                        }

                        if (!bound) {
                            // Only destination channels of kind DMA are pushed, so the walk stops
                            // at any other kind.
                            if (driver.getDstEnd().getChannel().getKind().equals(ChannelStatus.Kind.DMA)) {
                                toCheck.push(driver.getDstEnd().getChannel());
                            }
                        } else {
                            break;
                        }
                    }

                }
            }
        }

    }

    /**
     * Binds an edge whose source lands on this net's destination channel; the edge is recorded and
     * applied only on success.
     */
    public boolean tryBindSource(EdgeItem route) {

        Location loc = route.getSource();
        if (loc == null)
            return false;
        // The destination end must exist, since its channel is read before any test.
        Channel feedNode = getDstEnd().getChannel();

        if (loc instanceof StreamPort) {

            // A stream-port source matches on column alone: either the port column of a
            // multiplexed destination or the destination's tile column.
            if ((feedNode.isMultiplexed() && feedNode.getPortColumn() != null
                            && loc.getColumn() == feedNode.getPortColumn())
                    || feedNode.getTileColumn() != null && loc.getColumn() == getDstEnd().getChannel()
                    .getTileColumn()) {
                boundRoute = route;
                applyRoute(route);
                return true;
            }
        } else {

            // Any other location must sit on the destination tile's row and column and be the kind
            // the destination expects: a BD position when it has buffers, a stream endpoint when
            // it has none, or a control endpoint for a packet-control channel.
            if (feedNode.getTileColumn() != null && loc.getRow() == feedNode.getTileRow()
                    && loc.getColumn() == getDstEnd().getChannel().getTileColumn()) {
                if ((loc instanceof BdPosition && getDstEnd().getBuffers() != null)
                        || (loc instanceof StreamEndpoint && getDstEnd().getBuffers() == null)
                        || (loc instanceof ControlEndpoint && getDstEnd().getChannel().getStatus().getKind().equals(ChannelStatus.Kind.PKTCONTROL))) {
                    boundRoute = route;
                    applyRoute(route);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Binds an edge whose target sits on the source channel's tile, or any edge whose target is a
     * stream port, whatever its position.
     */
    public boolean tryBindSink(EdgeItem route) {

        Location loc = route.getTarget();
        if (loc != null && getSrcEnd().getChannel().getTileColumn() != null &&
                loc.getRow() == getSrcEnd().getChannel().getTileRow() &&
                loc.getColumn() == getSrcEnd().getChannel().getTileColumn()) {
            boundRoute = route;
            applyRoute(route);
            return true;
        } else if (loc instanceof StreamPort) {
            boundRoute = route;
            applyRoute(route);
            return true;
        }

        return false;
    }

    public EdgeItem getBoundRoute() {
        return boundRoute;
    }

    public AieStreamNet getParent() {
        return parent;
    }

    /**
     * Edges that start a route, less those whose source site also starts a buffer edge; such
     * sources are fed by a buffer. The result is a hash set, so it does not keep route order.
     */
    public Collection<EdgeItem> getUnmatchedSources() {

        HashSet<EdgeItem> srcs = new HashSet<>();
        ArrayList<EdgeItem> matches = new ArrayList<>();
        ArrayList<Triple> bufferedNets = new ArrayList<>();
        // A route can add to both the source set and the buffered list in the same pass.
        for (EdgeItem r : routes) {
            if (r.isSourceEnd()) {
                srcs.add(r);
            }

            if (hasBuffer(r)) {
                bufferedNets.add(r.getSourceKey());
            }
        }

        for (EdgeItem r : srcs) {
            if (bufferedNets.contains(r.getSourceKey())) {
                matches.add(r);
            }
        }

        // Removing by value drops every route-starting edge whose source key matched a buffer
        // edge.
        srcs.removeAll(matches);

        return srcs;
    }

    /**
     * A self-edge at a BD position stands for a buffer, as does any edge equal to a bound buffer's
     * binding.
     */
    private boolean hasBuffer(EdgeItem r) {
        if (r.getSource().equals(r.getTarget()) && r.getSource() instanceof BdPosition) {
            return true; // this is a buffer
        }

        for (Map.Entry<BufferNode, EdgeItem> entry : bufferBindings.entrySet()) {
            if (entry.getValue().equals(r)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Edges that end a route, keeping only the first per target key and in route order, less those
     * whose target site is also the target of a buffer edge.
     */
    public ArrayList<EdgeItem> getUnmatchedSinks() {

        ArrayList<EdgeItem> rootSnk = new ArrayList<>();
        ArrayList<Triple> sinkSet = new ArrayList<>();
        ArrayList<EdgeItem> buffered = new ArrayList<>();
        ArrayList<Triple> bufferedNets = new ArrayList<>();
        for (EdgeItem r : routes) {

            if (r.isTargetEnd()) {
                Triple t = r.getTargetKey();
                // A list stands in for a set here, which keeps route order and leaves one sink per
                // target key.
                if (!sinkSet.contains(t)) {
                    rootSnk.add(r);
                    sinkSet.add(t);
                }
            }

            if (hasBuffer(r)) {
                bufferedNets.add(r.getTargetKey());
            }
        }

        for (EdgeItem r : rootSnk) {
            if (bufferedNets.contains(r.getTargetKey())) {
                buffered.add(r);
            }
        }

        rootSnk.removeAll(buffered);

        return rootSnk;
    }

    /**
     * Lane of the first edge with a BD position at column x and row y on the requested end, or -1
     * when none matches.
     */
    public int findPortIndex(int x, int y, boolean isSrc) {
        for (EdgeItem i : routes) {
            if ((isSrc && i.getSource() instanceof BdPosition &&
                    i.getSource().getColumn() == x && i.getSource().getRow() == y) ||
                    !isSrc && i.getTarget() instanceof BdPosition &&
                            i.getTarget().getColumn() == x && i.getTarget().getRow() == y) {
                return isSrc ? i.getSourceLane() : i.getTargetLane();
            }
        }
        return -1;
    }

    /**
     * For a cascade net with no routes, this synthesizes one direct edge between the two tiles,
     * then applies and stores it, so later calls return it and the bounds widen as a side effect.
     */
    public Collection<EdgeItem> getRoutes() {

        // Create a direct route for cascade nets without routes
        if (routes.size() == 0) {
            // The test uses the source port's type, not getNetType, so an explicit net type does
            // not trigger or block this.
            if (getSrcEnd().getPort().getType().equals(PortDefinition.PortType.CASCADE)) {
                Channel srcChannel, dstChannel;
                srcChannel = getSrcEnd().getChannel();
                dstChannel = getDstEnd().getChannel();

                // Both tiles need a non-null, non-negative row; otherwise the net stays without
                // routes.
                if (srcChannel.getTileRow() != null && dstChannel.getTileRow() != null && srcChannel.getTileRow() >= 0
                        && dstChannel.getTileRow() >= 0) // Ignore null rows all together
                {
                    EdgeItem r = new EdgeItem(
                            new StreamEndpoint(srcChannel.getTileColumn(), srcChannel.getTileRow()),
                            new StreamEndpoint(dstChannel.getTileColumn(), dstChannel.getTileRow()));
                    applyRoute(r);
                    routes.add(r);
                }
            }

        }
        return routes;
    }

    /**
     * Builds the summary lines for display; the switch lines appear only when the net passes
     * through at least one switch site, and the depth line only when the estimate is positive.
     */
    public ArrayList<String> describe() {

        ArrayList<String> result = new ArrayList<>();
        result.add("Net: " + getName());
        result.add("Type: " + getNetType());

        if (getLatency() != -1) {
            result.add("Latency: " + getLatency());
        }

        if (getSwitchCount() > 0) {
            result.add("Switches: " + getSwitchCount());
            result.add("Switch FIFO Channels: " + getFifoCount());
        }

        result.add("Buffers: " + getAllBuffers().size());
        if (getFifoDepth() > 0) {
            result.add("FIFO Depth(Words): " + getFifoDepth());
        }

        return result;

    }

    // Append the other net's routes to this one's
    public void mergeRoutes(AieStreamNet net) {
        // Duplicates are kept, and the same EdgeItem objects become shared by both nets.
        routes.addAll(net.routes);
    }

    public void setParent(AieStreamNet net) {
        this.parent = net;
    }

    /**
     * Orders this net's edges into one path that starts at the unmatched source at the given net's
     * destination position and lane. It returns an empty list unless this net has at least two
     * unmatched sources and exactly one unmatched sink.
     */
    public ArrayList<EdgeItem> buildChain(AieStreamNet parent) {
        Collection<EdgeItem> srcs = getUnmatchedSources();
        Collection<EdgeItem> snks = getUnmatchedSinks();
        ArrayList<EdgeItem> chainRoute = new ArrayList<>();

        if (srcs.size() < 2 || snks.size() != 1) {
            return chainRoute;
        }

        // Reaching an edge that ends at this key finishes the chain.
        Triple snkSig = snks.iterator().next().getTargetKey();

        // Computed from one arbitrary unmatched source.
        boolean isBufferDriver = srcs.iterator().next().getSource() instanceof BdPosition;

        // Create a lookup map for the next site(s) if they exist
        HashMap<Triple, ArrayList<EdgeItem>> netLookup = new HashMap<>();
        // netLookup groups edges by source site and destLookup by target site, so the walk can
        // find the edges that leave or enter a site.
        HashMap<Triple, ArrayList<EdgeItem>> destLookup = new HashMap<>();

        for (EdgeItem o : routes) {
            // putIfAbsent returns null when it stored the new single-edge list, and otherwise
            // returns the existing list, to which the edge is added once.
            ArrayList<EdgeItem> n = netLookup.putIfAbsent(o.getSourceKey(), new ArrayList<>(
                    Collections.singletonList(o)));

            if (n != null && !n.contains(o)) {
                n.add(o);
            }

            ArrayList<EdgeItem> d = destLookup.putIfAbsent(o.getTargetKey(), new ArrayList<>(Collections.singletonList(o)));

            if (d != null && !d.contains(o)) {
                d.add(o);
            }
        }

        // The feed position prefers the tile of the first bound buffer on the given net's
        // destination end, then the channel's port column or tile column, then its tile row, and
        // finally row -1.
        Integer feedX = null, feedY = null;
        if (parent.dstEnd.hasBoundBuffers()) {
            for (BufferNode ie : parent.dstEnd.getBoundBuffers()) {
                feedX = ie.getTileColumn();
                feedY = ie.getTileRow();
                break;
            }
        }

        if (feedX == null) {
            feedX = parent.dstEnd.getChannel().getPortColumn();
        }

        if (feedX == null) {
            feedX = parent.dstEnd.getChannel().getTileColumn();
        }

        if (feedY == null) {
            feedY = parent.dstEnd.getChannel().getTileRow();
        }

        if (feedY == null) {
            feedY = -1;
        }

        // A null lane after both lookups matches any source lane.
        Integer feedLane = parent.dstEnd.getLane();
        if (feedLane == null) {
            feedLane = parent.dstEnd.getChannel().getDefaultLane();
        }

        EdgeItem next = null;
        if (feedX != null) {
            for (EdgeItem r : srcs) {
                Location loc = r.getSource();
                // The start must be an unmatched source at exactly the feed column and row; with
                // no such edge the result is empty.
                if (loc.getColumn() == feedX && feedY.equals(loc.getRow())) {
                    if (feedLane == null || feedLane.intValue() == r.getSourceLane()) { // matched
                        // lane
                        next = r;
                        break;
                    }
                }
            }
        }

        if (next == null) {
            return chainRoute;
        } else {
            chainRoute.add(next);
        }

        EdgeItem last = null;
        // The walk alternates: from an edge's target it takes another edge ending at the same
        // site, then from that edge's source it takes another edge leaving that site. For example,
        // with A→B, C→B and C→D, it goes A→B, then C→B, then C→D.
        boolean trialRun = true;
        srcs = getUnmatchedSinks();
        // The loop also ends when a step finds no new edge and next stays equal to last.
        while (last == null || !last.equals(next)) {
            last = next;
            if (last.getTargetKey().equals(snkSig)) {
                break;
            }
            ArrayList<EdgeItem> nl = null;

            Triple sig = trialRun ? last.getTargetKey() : last.getSourceKey();

            if (!trialRun) {
                nl = netLookup.get(sig);
            } else {
                nl = destLookup.get(sig);
            }

            // With exactly two edges at the site, the next edge is the one that is not the current
            // edge.
            if (nl.size() == 2) {
                next = nl.get(0).equals(last) ? nl.get(1) : nl.get(0);
            } else {
                // With more than two, it skips the current edge and takes an edge with the same
                // target on a converging step, or else the first edge whose far end is off the
                // tile that the current edge targets.
                for (EdgeItem r : nl) {
                    if (r.equals(last)) {
                        continue;
                    }

                    if (trialRun && r.getTargetKey().equals(sig)) {
                        next = r;
                        break;
                    }

                    Location srcLoc = trialRun ? r.getSource() : r.getTarget();
                    if (srcLoc.getRow() != next.getTarget().getRow() || srcLoc.getColumn() !=
                            next.getTarget().getColumn()) {
                        next = r;
                        break;
                    }
                }

            }

            // Revisiting an edge ends the walk, so a cycle in the edges cannot loop forever.
            if (chainRoute.contains(next)) {
                break; // loop termination
            }
            chainRoute.add(next);
            trialRun = !trialRun;
        }

        return chainRoute;
    }

    /**
     * Lists the FIFOs and buffers along this net's path, walking back from the sink to the source,
     * so the sink end comes first. When there are several sources, the start and the edges are
     * taken from buildChain.
     */
    public ArrayList<SelectableObject> buildPathNodes() {

        Collection<EdgeItem> srcs = getUnmatchedSources();
        EdgeItem startPath = srcs.stream().findFirst().orElse(null);

        ArrayList<EdgeItem> chainRoute = routes;

        if (srcs.size() > 1) {
            // tx holds the row and ty the column of the destination tile.
            int tx = -1, ty = -1;
            if (this.dstEnd.getChannel().getTileRow() != null) {
                tx = this.dstEnd.getChannel().getTileRow();
                ty = this.dstEnd.getChannel().getTileColumn();
            }

            // A MEM destination uses its first buffer's tile in place of the channel tile.
            if (this.dstEnd.getPort().getType().equals(PortDefinition.PortType.MEM)) {
                BufferNode buff = this.dstEnd.getBuffers().stream().findFirst().orElse(null);
                if (buff != null) {
                    tx = buff.getTileRow();
                    ty = buff.getTileColumn();
                }
            }

            // The chain is built only when a source sits on that tile; otherwise all routes and
            // the first unmatched source are used.
            if (tx >= 0) {
                for (EdgeItem r : srcs) {
                    if (r.getSource().getRow() == tx && r.getSource().getColumn() == ty) {
                        startPath = r;
                        chainRoute = buildChain(this);
                        break;
                    }
                }
            }
        }

        EdgeItem endPath = getUnmatchedSinks().stream().findFirst().orElse(null);
        ArrayList<SelectableObject> pathNodes = new ArrayList<>();

        // With no start or end edge there is no path to walk, so every FIFO and every bound buffer
        // is returned unordered.
        if (startPath == null || endPath == null) {
            pathNodes.addAll(getFifos());
            pathNodes.addAll(bufferBindings.keySet());
            return pathNodes;
        }

        // Create a lookup map for the next site(s) if they exist
        HashMap<Triple, ArrayList<EdgeItem>> netLookup = new HashMap<>();
        HashMap<Triple, ArrayList<EdgeItem>> destLookup = new HashMap<>();
        for (EdgeItem o : chainRoute) {
            ArrayList<EdgeItem> n = netLookup.putIfAbsent(o.getSourceKey(), new ArrayList<>(
                    Collections.singletonList(o)));

            if (n != null) {
                n.add(o);

            }
            ArrayList<EdgeItem> d = destLookup.putIfAbsent(o.getTargetKey(), new ArrayList<>(
                    Collections.singletonList(o)));

            if (d != null) {
                d.add(o);

            }
        }

        // The walk runs from the sink's target key back toward the start's source key.
        Triple nextSig = endPath.getTargetKey();
        Triple srcSig = startPath.getSourceKey();
        Triple prev = null, next = null;
        boolean trialRun = true;
        while (!nextSig.equals(srcSig)) {

            // keep paired fifos of a site in order
            if (nextSig.getFirst() instanceof FifoSize && !pathNodes.contains(nextSig.getFirst())) {
                // Paired FIFOs at one site are kept in order: an id-0 FIFO on an even row goes
                // before the id-1 FIFO already listed there, and an id-1 FIFO on an odd row goes
                // before the id-0. For example, on row 2, meeting id 1 first and then id 0 still
                // lists id 0 then id 1.
                FifoSize fifo = (FifoSize) nextSig.getFirst();
                if (fifo.getId() == 0 && fifo.getRow() % 2 == 0) {
                    int lIndex = pathNodes.indexOf(new FifoSize(fifo.getColumn(), fifo.getRow(), 1));
                    if (lIndex >= 0) {
                        pathNodes.add(lIndex, fifo); // insert before right fifo
                    } else {
                        pathNodes.add(fifo);
                    }
                } else if (fifo.getId() == 1 && fifo.getRow() % 2 == 1) {
                    int lIndex = pathNodes.indexOf(new FifoSize(fifo.getColumn(), fifo.getRow(), 0));
                    if (lIndex >= 0) {
                        pathNodes.add(lIndex, fifo); // insert before left fifo
                    } else {
                        pathNodes.add(fifo);
                    }
                } else {
                    // A FIFO outside those row and id pairings is simply appended.
                    pathNodes.add((SelectableObject) nextSig.getFirst());
                }
            }

            // Advance to the next route to evaluate
            ArrayList<EdgeItem> nl;
            Triple sig = nextSig;
            prev = next;

            // Leaving a site steps through the edge that leaves it to that edge's other target;
            // the step stops unless exactly two edges leave the site.
            if (!trialRun) {
                nl = netLookup.get(sig);
                if (nl == null || nl.size() != 2) {
                    break;
                }
                // The edge whose target is the previous site is the one just walked, so the other
                // edge's target is taken.
                nextSig = prev.equals(nl.get(0).getTargetKey()) ? nl.get(1).getTargetKey() : nl.get(0).getTargetKey();
            } else {
                nl = destLookup.get(sig);
                // The first step takes the first edge into the sink key; later converging steps
                // need exactly two edges into the site.
                if (prev == null && nl != null) {
                    nextSig = nl.get(0).getSourceKey();
                } else if (nl == null || nl.size() != 2) {
                    break;
                } else {
                    nextSig = prev.equals(nl.get(0).getSourceKey()) ? nl.get(1).getSourceKey() : nl.get(0).getSourceKey();
                }
            }

            next = sig;

            // Track buffer nodes as we go
            if (next != null && next.getFirst() instanceof BdPosition
                    && nextSig.getFirst() instanceof BdPosition) {
                // When the walk passes from one BD position to another, the first bound buffer
                // whose binding starts at the position just left is listed, once.
                for (Map.Entry<BufferNode, EdgeItem> entry : bufferBindings.entrySet()) {
                    if (entry.getValue().getSourceKey().equals(next) && !pathNodes.contains(entry.getKey())) {
                        pathNodes.add(entry.getKey());
                        break;
                    }
                }
            }

            trialRun = !trialRun;
        }

        return pathNodes;
    }

    /**
     * Gathers the nets attached to this net's ends and, through any packet split or merge end, to
     * the ends of the other nets there. Split and merge entries queue those ends instead of adding
     * their own nets.
     */
    public HashSet<AieStreamNet> findConnectedNets() {
        HashSet<AieStreamNet> result = new HashSet<>();

        // pop takes from the front and addAll appends at the back, so the ends are visited
        // breadth-first.
        ArrayDeque<ConnectionEntry> ends = new ArrayDeque<>(getEndpoints());
        HashSet<ConnectionEntry> endNodes = new HashSet<>();
        while (ends.size() > 0) {
            ConnectionEntry e = ends.pop();
            endNodes.add(e);
            Channel ch = e.getChannel();
            ChannelStatus.Kind type = ch.getStatus().getKind();
            // The other nets of a split or merge are not added here; they enter the result only
            // through their own non-split ends.
            if (type.equals(ChannelStatus.Kind.PKTSPLIT) || type.equals(ChannelStatus.Kind.PKTMERGE)) {
                ArrayList<AieStreamNet> extraNets = new ArrayList<>(ch.getNets());
                extraNets.remove(this);

                // Follow the other nets of the split/merge to their ends.
                for (AieStreamNet n : extraNets) {
                    if (!result.contains(n)) {
                        ends.addAll(n.getEndpoints());
                        // Ends already visited are removed so they are not queued again.
                        ends.removeAll(endNodes);
                    }
                }
            } else if (e.getNets() != null) {
                result.addAll(e.getNets());
            }
        }

        return result;
    }

    /**
     * Path nodes framed by the source end's non-shadow buffers as a group in front and the
     * destination end's behind, added only when the net has stored routes. Cascade edges that
     * getRoutes synthesizes count here only after that method has run.
     */
    public ArrayList<SelectableObject> getRouteItems() {
        ArrayList<SelectableObject> result = buildPathNodes();
        if (routes.size() > 0) {
            if (srcEnd.hasBoundBuffers()) {
                ArrayList<BufferNode> buffNodes = srcEnd.listBuffers(true);
                if (buffNodes.size() > 0) {
                    result.add(0, new BufferGroup(buffNodes));
                }
            }

            if (dstEnd.hasBoundBuffers()) {
                ArrayList<BufferNode> buffNodes = dstEnd.listBuffers(true);
                if (buffNodes.size() > 0) {
                    result.add(new BufferGroup(buffNodes));
                }
            }
        }

        return result;
    }

    /**
     * Same as getRouteItems, but the buffer groups are added whether or not the net has routes.
     */
    public ArrayList<SelectableObject> getAllRouteItems() {
        ArrayList<SelectableObject> result = buildPathNodes();

        if (srcEnd.hasBoundBuffers()) {
            ArrayList<BufferNode> buffNodes = srcEnd.listBuffers(true);
            if (buffNodes.size() > 0) {
                result.add(0, new BufferGroup(buffNodes));
            }
        }

        if (dstEnd.hasBoundBuffers()) {
            ArrayList<BufferNode> buffNodes = dstEnd.listBuffers(true);
            if (buffNodes.size() > 0) {
                result.add(new BufferGroup(buffNodes));
            }
        }
        return result;
    }

    public String getSourcePrefix() {
        return sourcePrefix;
    }

    /**
     * Copied from the connection in the constructor.
     */
    private String lockName;

    /** The lock the net synchronises on (a name of the graph's lock table), or null. */
    public String getLockName() {
        return lockName;
    }

    /** True when the net has both ends and at least one route edge (it was routed). */
    public boolean isConnected() {
        // getRoutes may synthesize a cascade edge, so this check can add a route and widen the
        // bounds.
        return srcEnd != null && dstEnd != null && !getRoutes().isEmpty();
    }

    /** The route edges of the net over the array. */
    public Collection<EdgeItem> getEdges() {
        return getRoutes();
    }

    /** The two ends of the net (none for a stub). */
    public ArrayList<ConnectionEntry> getPorts() {
        // Null-checks each end instead of testing isStub, and returns the ends in
        // source-then-destination order.
        ArrayList<ConnectionEntry> ports = new ArrayList<>();
        if (srcEnd != null) {
            ports.add(srcEnd);
        }
        if (dstEnd != null) {
            ports.add(dstEnd);
        }
        return ports;
    }

    public ConnectionEntry getSrcEnd() {
        return srcEnd;
    }

    public ConnectionEntry getDstEnd() {
        return dstEnd;
    }

    @Override
    public String getSelectableName(Object mgr) {
        return m_name;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_AIE_NET;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean verbose) {
        return "Net: " + getName();
    }

    /**
     * equals is not overridden in this class, so this is object identity: two nets with the same
     * name are different objects.
     */
    @Override
    public boolean isSameNamedObject(SelectableObject obj) {
        return this.equals(obj);
    }

    /**
     * Hashes by name, so nets with equal names share a hash code but, compared by identity, stay
     * separate set members.
     */
    @Override
    public int hashCode() {
        return m_name.hashCode();
    }

    @Override
    public String toString() {
        return m_name;
    }

    @Override
    public String getName() {
        return m_name;
    }

    /**
     * Wraps one end's non-shadow buffers as a single selectable entry in route item lists; every
     * naming method returns null.
     */
    public static class BufferGroup implements SelectableObject {

        private ArrayList<BufferNode> buffers = new ArrayList<>();

        /**
         * Private, so groups are created only by this net, and the given nodes are copied into the
         * group's own list.
         */
        private BufferGroup(ArrayList<BufferNode> nodes) {
            buffers.addAll(nodes);
        }

        public ArrayList<BufferNode> getBuffers() {
            return buffers;
        }

        @Override
        public String getSelectableName(Object context) {
            return null;
        }

        @Override
        public ResourceBackedObject getObjectType() {
            return null;
        }

        @Override
        public String getTypeName() {
            return null;
        }

        @Override
        public String getInfo(boolean verbose) {
            return null;
        }

        @Override
        public String getName() {
            return null;
        }
    }
}
