/*
 * Models a stall shared by a set of tile events and works out which stream port and which upstream
 * connection cause it. Candidate edges arrive through resolvePorts, addStreamKey, setPort or
 * onEdgeRemoved, and each of these paths ends in resolveStall with a ConnectionEntry. The first
 * non-null connection becomes stallRoot, and later calls leave it alone. That call narrows
 * stallTiles, filters the per-edge start and end time maps to the root's route half-edges, and
 * picks resolvedStall from the unmatched sources found in the SolutionGraph. The get...Objects
 * methods then turn stallRoot, resolvedStall and the still-blocking connection into selectable
 * objects for display.
 */
package ui.aie.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.core.sysdiagram.ColumnValue;
import ui.data.SelectableObject;
import ui.utils.collections.tuples.Triple;

public class CascadeStall extends CounterEvent {
    /**
     * Both this flag and stallCount are set only through setStall, and always together.
     */
    private boolean stalled;
    private int stallCount;
    /**
     * The first non-null connection given to resolveStall. Once set it is never replaced, and
     * every later resolveStall(ConnectionEntry, ...) call returns at once.
     */
    private ConnectionEntry stallRoot;
    /**
     * Candidate edges for the stall port. It stays null until setPendingEdges gets two or more
     * edges or addStreamKey adds one, and it shrinks as onEdgeRemoved drops edges.
     */
    ArrayList<EdgeItem> pendingEdges = null;


    /**
     * Starts as a copy of the constructor's events; resolveStall swaps in a new list narrowed to
     * the root's cells.
     */
    private ArrayList<CounterEvent> stallTiles = new ArrayList<CounterEvent>();
    /**
     * Keyed by half-edges, with one end null and that side's port -1. resolveStall replaces it
     * with a map that holds only the root's route half-edges.
     */
    private HashMap<EdgeItem, Long> startTimes = new HashMap<>();
    /**
     * The first element of each triple is the end time that resolveStall compares with the start
     * time; the two flags are not read in this class.
     */
    private HashMap<EdgeItem, Triple<Long, Boolean, Boolean>> endTimes = new HashMap<>();
    /**
     * The upstream connection blamed for the stall. It is assigned only inside resolveStall, so it
     * stays null until a root is set and may still be null afterwards.
     */
    private ConnectionEntry resolvedStall = null;

    /**
     * The id, start time, cell and count go to CounterEvent. The three collections are copied into
     * this object's own containers, so later changes to the caller's list and maps do not reach
     * them.
     */
    public CascadeStall(int id, CellItem c, long startTime, Collection<CounterEvent> stallTiles,
                        HashMap<EdgeItem, Long> srcStart, HashMap<EdgeItem, Triple<Long, Boolean, Boolean>> endTime, int count) {
        super(id, startTime, c, count);
        this.stallTiles.addAll(stallTiles);
        startTimes.putAll(srcStart);
        endTimes.putAll(endTime);
    }

    /**
     * Frees both time maps. resolveStall(ConnectionEntry, ...) reads them unless stallRoot is
     * already set, so this belongs after the stall has its root.
     */
    public void clearTimes(){
        startTimes = null;
        endTimes = null;
    }

    public boolean isStalled() {return stalled;}

    @Override
    public ArrayList<CounterEvent> getChildEvents() {return stallTiles;}

    public void setStall(boolean state, int count) {
        stallCount = count;
        stalled = state;
    }

    public ConnectionEntry getStallRoot() {return stallRoot;}

    /** The port the core stalls on (the stall root), or null while unresolved. */
    @Override
    public ColumnValue resolve(SolutionGraph g) {return stallRoot;}

    /**
     * Narrows the candidates when a FIFO edge leaves the graph, and resolves the stall once a
     * single candidate is left. Example: with candidates [A, B, C], removing B leaves [A, C] and
     * nothing else happens. Removing A then leaves [C], whose connection becomes the root if the
     * graph finds one.
     */
    public void onEdgeRemoved(SolutionGraph graph, EdgeItem fifo) {
        // Nothing to narrow when there are no candidates or only one is left. A list that already
        // holds a single candidate is never resolved here.
        if(pendingEdges == null || pendingEdges.size() <= 1){ return;}

        for(EdgeItem e : pendingEdges){
            // Only the first equal edge is removed. The break leaves the loop right after the
            // removal, which keeps the for-each iterator from failing on the changed list.
            if(fifo.equals(e)){
                pendingEdges.remove(e);
                break;
            }
        }

        if(pendingEdges.size() == 1){
            ConnectionEntry ce = graph.findConnection(pendingEdges.get(0));
            if(ce != null){
                resolveStall(ce, graph);
            }
        }
    }

    /**
     * Keeps the caller's list object itself, not a copy, so the removals made in onEdgeRemoved
     * also change that list.
     */
    public void setPendingEdges(
            ArrayList<EdgeItem> src,
            HashMap<EdgeItem, Long> sinks,
            HashMap<EdgeItem, Triple<Long, Boolean, Boolean>> srcTimes,
            HashMap<EdgeItem, Long> sinkTimes,
            HashMap<EdgeItem, Long> pairTimes, SolutionGraph graph){

        // A list of one edge or none leaves pendingEdges as it was.
        if(src.size() <= 1) {return;}

        this.pendingEdges = src;
    }

    /**
     * Sets the stall root and derives resolvedStall from it. A null connection, or a root that is
     * already set, makes the call do nothing, so the first root wins.
     */
    public void resolveStall(ConnectionEntry rFifo, SolutionGraph graph) {
        if(rFifo == null || stallRoot != null) {return;}
        stallRoot = rFifo;
        // Collects the cells, as column and row pairs, that hold a tile on one of the root's
        // connections.
        HashSet<CellItem> srcCells = new HashSet<>();
        for (ConnectionEntry e : rFifo.getConnections()) {
            if (e.getNode().getTile() != null) {
                srcCells.add(new CellItem(e.getNode().getColumnIndex(), e.getNode().getRowIndex()));
            }
        }
        ArrayList<CounterEvent> cells = new ArrayList<>();
        // Keeps only the stall events located in those cells; if none match, the list becomes
        // empty.
        for (CounterEvent e : stallTiles) {
            if (srcCells.contains(e.getCell())) {
                cells.add(e);
            }
        }
        stallTiles = cells;

        // Each route is split into a source half (sink null, sink port -1) and a sink half (source
        // null, source port -1). These half-edges are the keys used below to filter startTimes and
        // endTimes.
        HashSet<EdgeItem> edges = new HashSet<>();
        HashSet<EdgeItem> srcUnsanitized = new HashSet<>();

        // Only the first child of rFifo is read, so rFifo needs at least one child or next()
        // throws NoSuchElementException.
        for (AieStreamNet n : rFifo.getChildren().iterator().next().getSrcEnd().getChildren()) {
            srcUnsanitized.addAll(n.getUnmatchedSources());
            for (EdgeItem eItem : n.getRoutes()) {
                EdgeItem edge = new EdgeItem(eItem.getSource(), null);
                edge.setSourcePort(eItem.getSourcePort());
                edge.setSourceDirection(eItem.getSourceDirection());
                edge.setSinkPort(-1);
                edges.add(edge);
                edge = new EdgeItem(null, eItem.getSink());
                edge.setSinkPort(eItem.getSinkPort());
                edge.setSinkDirection(eItem.getSinkDirection());
                edge.setSourcePort(-1);
                edges.add(edge);
            }
        }
        HashMap<EdgeItem, ConnectionEntry> foundSrcAddresses = new HashMap<>();

        // Each unmatched source is looked up in the graph. When mirrorEdge can reduce it to a
        // half-edge, that half-edge is mapped to the source connection found, and a later match
        // for the same half-edge overwrites an earlier one.
        for (EdgeItem next : srcUnsanitized) {
            // Row -1 is the interface row (see InterfaceTile.getRow). There a source is matched by
            // port across every channel in its column instead of by exact cell.
            if (next.getSource().getRow() == -1) {
                //Look in vertical columns if there is a match
                ArrayList<Channel> vList = graph.getNodesInColumn(next.getSource().getColumn());
                if (vList != null) {
                   for (Channel vNext : vList) {
                       if (vNext.getSourceConnections().size() > 0 && vNext.getPort() == next.getSourcePort()) {
                           EdgeItem mEdge = mirrorEdge(next);
                           if(mEdge != null) {
                               foundSrcAddresses.put(mEdge, vNext.getSourceConnections().iterator().next());
                           }
                       }
                   }
                }
            }


            // This exact-cell search also runs for interface-row sources, so its match can
            // overwrite the column match above.
            ArrayList<Channel> nList = graph.getNodesAt(next.getSource().getColumn(), next.getSource().getRow());
            if (nList != null) {
                for (Channel c : nList) {
                    for (ConnectionEntry ce : c.getSourceConnections()) {
                        if (ce.getEdge() != null && ce.getEdge().equals(next)) {
                            EdgeItem mEdge = mirrorEdge(next);
                            if(mEdge != null) {
                                foundSrcAddresses.put(mEdge, ce);
                            }
                        }
                    }
                }
            }
        }
        //Single match found
        if(rFifo.isDirect() && foundSrcAddresses.size() == 1){
            // A direct root with exactly one candidate takes that candidate as resolvedStall and
            // skips the time comparison.
            resolvedStall = foundSrcAddresses.values().iterator().next();
            return;
        }
        //Weed out paths from events that do not have start time
        HashMap<EdgeItem, Long> filteredStartTimes = new HashMap<>();
        for (EdgeItem trackItem : edges) {
            Long srcTime = startTimes.get(trackItem);
            if (srcTime != null) {
                filteredStartTimes.put(trackItem, srcTime);
            }
        }
        startTimes = filteredStartTimes;

        // End times are narrowed to the same route half-edges, so both maps now share one key set.
        HashMap<EdgeItem, Triple<Long, Boolean, Boolean>> filteredEndTimes = new HashMap<>();
        for (EdgeItem trackItem : edges) {
            Triple<Long, Boolean, Boolean> srcTime = endTimes.get(trackItem);
            if (srcTime != null) {
                filteredEndTimes.put(trackItem, srcTime);
            }
        }
        endTimes = filteredEndTimes;
        EdgeItem minimum = null;
        Long minimumTime = 0L;

        ArrayList<EdgeItem> srcList = new ArrayList<EdgeItem>();
        srcList.addAll(foundSrcAddresses.keySet());
        // The blocker is the root's first unmatched sink, reduced to a half-edge. It competes with
        // the found sources but can never itself become resolvedStall.
        EdgeItem blocker = mirrorEdge(findSinkEdge(graph));
        if(blocker != null) {
            srcList.add(blocker);
        }

        // A candidate counts only when it has both times and starts no later than it ends. The
        // earliest end time wins, and a tie keeps the candidate met first. Example: A starts at 5
        // and ends at 20, B starts at 8 and ends at 12, C starts at 30 and ends at 25. C is
        // dropped and B wins with 12.
        for(EdgeItem matchItem : srcList) {
            if (startTimes.containsKey(matchItem) && endTimes.containsKey(matchItem) && startTimes.get(matchItem) <= endTimes.get(matchItem).getFirst()) {
                if (minimum == null || endTimes.get(matchItem).getFirst() < minimumTime) {
                    minimum = matchItem;
                    minimumTime = endTimes.get(matchItem).getFirst();
                }
            }
        }

        // resolvedStall is set only when there is a blocker, the winner is not the blocker, and
        // the winner's connection is not the root itself. With no winner, get(null) yields null
        // and resolvedStall stays null.
        if(blocker != null && !blocker.equals(minimum) && !rFifo.equals(foundSrcAddresses.get(minimum))) {
            resolvedStall = foundSrcAddresses.get(minimum);
        }
    }

    /**
     * Returns the first unmatched sink among the nets under the stall root's first child, or null
     * if there is none. stallRoot must already be set.
     */
    private EdgeItem findSinkEdge(SolutionGraph graph) {
        HashMap<ConnectionEntry, ArrayList<EdgeItem>> sinks = new HashMap<>();


        for (AieStreamNet n : stallRoot.getChildren().iterator().next().getSrcEnd().getChildren()) {
            ArrayList<EdgeItem> sinkItemList = n.getUnmatchedSinks();
            if (sinkItemList.size() > 0) {
                return sinkItemList.get(0);
            }
        }
        return null;
    }

    /**
     * Cuts an edge down to one side, in the same half-edge shape as the route keys built in
     * resolveStall, so the two can be compared. The checks run in order and the first match
     * decides; for example, an edge whose source is a StreamEndpoint and whose sink is a
     * BdPosition keeps its sink side. An edge that fits no case gives null, and callers skip it.
     */
    private EdgeItem mirrorEdge(EdgeItem edge) {
        if(edge == null) { return null;}
        if (edge.getSource() instanceof StreamEndpoint || (edge.getSourceDirection() == EdgeItem.Direction.SOUTH && edge.getSource().getRow() == -1)) {
            EdgeItem e = new EdgeItem(null, edge.getSink());
            e.setSinkPort(edge.getSinkPort());
            e.setSinkDirection(edge.getSinkDirection());
            e.setSourcePort(-1);
            return e;
        } else if(edge.getSink() instanceof StreamEndpoint) {
            EdgeItem e = new EdgeItem(edge.getSource(), null);
            e.setSourcePort(edge.getSourcePort());
            e.setSourceDirection(edge.getSourceDirection());
            e.setSinkPort(-1);
            return e;
         } else if(edge.getSource() instanceof BdPosition) {
             EdgeItem e = new EdgeItem(edge.getSource(), null);
             e.setSourcePort(edge.getSourcePort());
             e.setSourceDirection(edge.getSourceDirection());
             e.setSinkPort(-1);
             return e;
         } else if(edge.getSink() instanceof BdPosition || (edge.getSinkDirection() == EdgeItem.Direction.SOUTH && edge.getSink().getRow() == -1)) {
            EdgeItem e = new EdgeItem(null, edge.getSink());
            e.setSinkPort(edge.getSinkPort());
            e.setSinkDirection(edge.getSinkDirection());
            e.setSourcePort(-1);
            return e;
        }
        return null;
    }

    /**
     * Finds the connection that still blocks the stall, starting from the root's first unmatched
     * sink. A StreamEndpoint sink is matched by exact edge in its cell, an interface-row sink by
     * port in its column, and a BdPosition sink gives the root's source end. The StreamEndpoint
     * check comes first, so an interface-row StreamEndpoint is searched only by cell. Returns null
     * when nothing matches; stallRoot must already be set.
     */
    public ConnectionEntry findStallConnection(SolutionGraph g) {
        EdgeItem stallEdge = findSinkEdge(g);
        if(stallEdge == null) {return null;}

        if (stallEdge.getSink() instanceof StreamEndpoint)  {
            ArrayList<Channel> nList = g.getNodesAt(stallEdge.getSink().getColumn(), stallEdge.getSink().getRow());

            if (nList != null) {
                for (Channel c : nList) {
                    for (ConnectionEntry ce : c.getSinkConnections()) {
                        if(ce.getEdge() != null && ce.getEdge().equals(stallEdge)) {
                            return ce;
                        }
                    }
                }
            }
        } else if(stallEdge.getSink().getRow() == -1) {
            //Search in every channel for the same column
            ArrayList<Channel> vList = g.getNodesInColumn(stallEdge.getSink().getColumn());
            if (vList != null) {
                for (Channel vNext : vList) {
                    // The first channel in the column that has a sink connection on the same port
                    // wins, and only its first sink connection is returned.
                    if(vNext.getSinkConnections().size() > 0 && vNext.getPort() == stallEdge.getSinkPort()) {
                        return vNext.getSinkConnections().iterator().next();
                    }
                }
            }
        } else if(stallEdge.getSink() instanceof BdPosition) {
            return stallRoot.getChildren().iterator().next().getSrcEnd();
        }

        return null;
    }

    /**
     * Gathers the unmatched sources of all nets under the root's first child; the set drops
     * duplicates.
     */
    private Collection<EdgeItem> collectStallAddresses(){
        HashSet<EdgeItem> srcs = new HashSet<>();
        for (AieStreamNet n : stallRoot.getChildren().iterator().next().getSrcEnd().getChildren()) {
            srcs.addAll(n.getUnmatchedSources());
        }
        return srcs;
    }

    /**
     * Only a merged root with no resolvedStall has an unresolved connection; every other case
     * gives null.
     */
    public ConnectionEntry findUnresolvedConnection(SolutionGraph g){
        if(stallRoot == null|| !stallRoot.isMerged()) {return null;}
        if(resolvedStall != null) {return null;}
        return findStallConnection(g);
    }

    public ConnectionEntry getResolvedStall() {return resolvedStall;}

    /**
     * Lists what to highlight for this stall. When findChannel finds no channel, a ResolvedLink
     * for the stall's cell and start time is added; otherwise the channel is added only when
     * stallsOnly is true. Once the stall has a root, the list adds the root, the nets under its
     * first child's source end, and resolvedStall and the unresolved connection when present.
     */
    @Override
    public ArrayList<SelectableObject> getLinkedObjects(SolutionGraph g, boolean stallsOnly) {

        ArrayList<SelectableObject> linkedObjects = new ArrayList<SelectableObject>();
        Channel stallChannel = findChannel(g);
        if (stallChannel == null) {
            linkedObjects.add(new ResolvedLink(getCell(), getStartTime()));
        } else if (stallsOnly) {
            linkedObjects.add(stallChannel);
        }
        if (getStallRoot() != null) {
            linkedObjects.add(getStallRoot());
            linkedObjects.addAll(getStallRoot().getChildren().iterator().next().getSrcEnd().getChildren());
            if(getResolvedStall() != null) {
                linkedObjects.add(getResolvedStall());
            }
            ConnectionEntry unsolved = findUnresolvedConnection(g);
            if (unsolved != null) {
                linkedObjects.add(unsolved);
            }
        }
        return linkedObjects;
    }

    /**
     * Builds the path to draw: the root and its node, or a StreamEndpoint at the stall's cell
     * while unresolved. Each resolved or unresolved connection found is then added together with a
     * net.
     */
    @Override
    public ArrayList<SelectableObject> getPathObjects(SolutionGraph g) {
        ArrayList<SelectableObject> linkedObjects = new ArrayList<>();
        ConnectionEntry root = getStallRoot();
        if (root != null) {
            linkedObjects.add(root);
            linkedObjects.add(root.getNode());
        } else {
            linkedObjects.add(new StreamEndpoint(getCell().getColumn(), getCell().getRow()));
        }
        if(getResolvedStall() != null) {
            linkedObjects.add(getResolvedStall());
            linkedObjects.add(getResolvedStall().getChildren().iterator().next());
        }
        ConnectionEntry unsolved = findUnresolvedConnection(g);
        if (unsolved != null) {
            linkedObjects.add(unsolved);
            // findUnresolvedConnection returns non-null only when a root exists, so getStallRoot()
            // cannot be null here.
            linkedObjects.add(getStallRoot().getChildren().iterator().next());
        }

        return linkedObjects;
    }

    /**
     * Applies only to a merged root whose first child's source end has more than one net. It
     * returns the root's other children, leaving out the root's first child and the resolved
     * connection's first child; any other case gives an empty list.
     */
    @Override
    public ArrayList<SelectableObject> getSecondaryObjects(SolutionGraph g) {
        ArrayList<SelectableObject> linkedObjects = new ArrayList<>();
        ConnectionEntry root = getStallRoot();
        ArrayList<AieStreamNet> underlyingNets = new ArrayList<AieStreamNet>();

        if ((root != null) && root.isMerged()) {
            if (root.getChildren().iterator().next().getSrcEnd().getChildren().size() > 1) {
                underlyingNets.add(root.getChildren().iterator().next());
                ConnectionEntry resolved = getResolvedStall();
                if (resolved != null) {
                    underlyingNets.add(resolved.getChildren().iterator().next());
                }
                linkedObjects.addAll(root.getChildren());
                // removeAll works by equals, so every occurrence of the two excluded nets is
                // dropped.
                linkedObjects.removeAll(underlyingNets);
            }
        }
        return linkedObjects;
    }

    @Override
    public String getSelectableName(Object source) { return null; }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_AIE_CASCADE_STALL;
    }

    @Override
    public String getTypeName() { return getObjectType().getName(); }

    @Override
    public String getInfo(boolean verbose) { return ""; }

    @Override
    public String getName() {
        // Example: id 7 gives "SS_7".
        return "SS_" + getId();
    }


    /**
     * Both stay -1 until setStreamId sets them, so getStreamId returns -1 for a side that was
     * never set.
     */
    private int instreamId = -1;
    private int outstreamId = -1;

    /** The stream port of the stalled core, as the trace names it (input or output stream). */
    public void setStreamId(boolean instream, int id) {
        if (instream) {
            instreamId = id;
        } else {
            outstreamId = id;
        }
    }

    public int getStreamId(boolean instream) { return instream ? instreamId : outstreamId; }

    /** The port the core stalls on, found from the trace line: it resolves the stall. */
    public void setPort(ConnectionEntry port, SolutionGraph g) {
        // A null port is ignored. A port that arrives after the root is set changes nothing,
        // because resolveStall keeps the first root.
        if (port != null) {
            resolveStall(port, g);
        }
    }

    /** A stream the stalled core uses: it joins the candidates, and resolves the stall when it is the first. */
    public void addStreamKey(SolutionGraph g, EdgeItem key) {
        // A null key changes nothing, and a repeated key is not added twice.
        if (key == null) {
            return;
        }
        if (pendingEdges == null) {
            pendingEdges = new ArrayList<>();
        }
        if (!pendingEdges.contains(key)) {
            pendingEdges.add(key);
        }
        // Resolution is tried only while there is no root and a graph is given. A key whose
        // connection the graph cannot find stays only a candidate. A single key leaves
        // pendingEdges with one entry, which onEdgeRemoved does not narrow further.
        if (stallRoot == null && g != null) {
            ConnectionEntry ce = g.findConnection(key);
            if (ce != null) {
                resolveStall(ce, g);
            }
        }
    }

    /**
     * Resolves the stall from the stream ports of the wait line: the port whose data moved last
     * before the stall began (by the in/out stream times) wins; without times, the first port with
     * a connection. Several candidates stay pending so later edge removals can narrow them.
     */
    public void resolvePorts(ArrayList<EdgeItem> ports, HashMap<EdgeItem, Long> dataStart,
            HashMap<EdgeItem, Triple<Long, Boolean, Boolean>> dataEnd, HashMap<EdgeItem, Long> instreamTimes,
            HashMap<EdgeItem, Long> outstreamTimes, SolutionGraph g) {
        if (ports == null || ports.isEmpty() || g == null) {
            return;
        }
        // For each port, the time comes from instreamTimes, then outstreamTimes, then dataStart,
        // whichever is first non-null. bestTime starts at Long.MIN_VALUE, and the strict > keeps
        // the earlier port on a tie. Example: with a stall start of 100, A has an in time of 90, B
        // an out time of 95 and C a data start of 120. C is after the start and is dropped, and B
        // wins with 95.
        EdgeItem best = null;
        long bestTime = Long.MIN_VALUE;
        for (EdgeItem e : ports) {
            Long t = instreamTimes != null ? instreamTimes.get(e) : null;
            if (t == null && outstreamTimes != null) {
                t = outstreamTimes.get(e);
            }
            if (t == null && dataStart != null) {
                t = dataStart.get(e);
            }
            if (t != null && t <= getStartTime() && t > bestTime && g.findConnection(e) != null) {
                best = e;
                bestTime = t;
            }
        }
        // When no timed port qualified, the first port that has a connection is taken.
        if (best == null) {
            for (EdgeItem e : ports) {
                if (g.findConnection(e) != null) {
                    best = e;
                    break;
                }
            }
        }
        // The ports list itself becomes pendingEdges, so later removals also change the caller's
        // list.
        if (ports.size() > 1) {
            setPendingEdges(ports, dataStart, dataEnd, instreamTimes, outstreamTimes, g);
        }
        if (best != null) {
            resolveStall(g.findConnection(best), g);
        }
    }

    /** The node the stall is about: the stall root's owner, else the first kernel in the stalled tile. */
    public Channel findChannel(SolutionGraph g) {
        if (stallRoot != null) {
            return stallRoot.getChannel();
        }
        if (g == null) {
            return null;
        }
        // Without a root, isCountable picks the channel in the stall's own cell; the result is
        // null when the graph or such a channel is missing.
        ArrayList<Channel> nodes = g.getNodesAt(getCell().getColumn(), getCell().getRow());
        if (nodes != null) {
            for (Channel c : nodes) {
                if (c.isCountable()) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The events of the tiles that stall together in this cascade/stream stall. */
    public ArrayList<CounterEvent> getCounterEvents() { return stallTiles; }

    /**
     * The port whose empty stream causes the stall, resolved against the graph on each call (the
     * blocking connection of findStallConnection); null before the stall has a root.
     */
    public ConnectionEntry resolveStall(SolutionGraph g) {
        // Unlike resolveStall(ConnectionEntry, ...), this overload sets nothing. It only looks up
        // the blocking connection, and it needs a root because findStallConnection reads
        // stallRoot.
        if (stallRoot == null || g == null) {
            return null;
        }
        return findStallConnection(g);
    }

    /** The count setStall gave (the stall table's "Stall Count"). */
    public int getStallCount() {return stallCount;}
}
