/*
 * Wraps a native routing engine handle for a design and turns Java queries into native calls that
 * fill output vectors or byte buffers, which are then unpacked into Java lists or protobuf
 * messages. Construction starts a worker that loads one or more XGD files; while the native
 * init-route-storage flag is set, most queries return empty, null or false instead of calling in,
 * and isRouteDataBusy widens that gate with a fast update check. Route-data requests are built in
 * the single shared routeRequestBuilder and serialized, then compared byte for byte with the last
 * request so the cached RouteInfo can be reused; otherwise the reply is fetched as a size call
 * followed by a byte copy. Delay data is prepared by a chain of workers: the delay mediator
 * thread, then a polling timer, then the timing data thread, then a delay warm-up thread. cleanup
 * interrupts loading, joins these workers and deletes the native object, after which the instance
 * must not be used.
 */
package ui.data.fed;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.Design;
import ui.data.HierNode;
import ui.data.ObjectType;
import ui.data.PblockMapper;
import ui.data.SelectableObject;
import ui.data.ahier.HierNet;
import ui.data.ahier.Hierarchy;
import ui.data.common.NativeInterface;
import ui.data.common.NativeUtils;
import ui.data.common.artifact.ArtifactRef;
import ui.data.common.vector.BooleanVector;
import ui.data.common.vector.LongVector;
import ui.data.common.vector.ValueBuffer;
import ui.data.device.arc.ArcInstance;
import ui.data.device.model.xgd.XgdLocator;
import ui.data.device.placement.PlacementSite;
import ui.data.device.nodes.Node;
import ui.data.device.routing.WireInstance;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.bel.Device;
import ui.data.device.type.DevicePin;
import ui.data.device.vector.ArcInstanceVector;
import ui.data.device.vector.NodeVector;
import ui.data.device.vector.RouteSolderVector;
import ui.data.device.vector.RouteSolderVectorArray;
import ui.data.device.vector.TileVector;
import ui.data.device.vector.WireInstanceVector;
import ui.data.fed.proto.messages.RouteInfo;
import ui.data.fed.proto.messages.RouteNodeInfo;
import ui.data.fed.proto.messages.RouteSegment;
import ui.data.fed.proto.messages.RouteSolderInfo;
import ui.data.fed.proto.messages.SelectOptions;
import ui.data.fed.proto.messages.TileRange;
import ui.data.fed.view.RouteViewState;
import ui.data.netlist.NetRef;
import ui.data.netlist.NetlistNode;
import ui.data.netlist.NetlistPin;
import ui.data.netlist.vector.HierNetVector;
import ui.data.netlist.vector.HierNodeVector;
import ui.data.netlist.vector.NetProxyVector;
import ui.data.netlist.vector.PinVector;
import ui.data.physdb.NetProxy;
import ui.data.physdb.PhysicalDatabase;
import ui.data.physdb.RouteRecord;
import ui.data.physdb.RouteSolder;
import ui.data.services.core.DataLog;
import ui.data.services.core.XgdPaths;
import ui.data.timing.TimingPath;
import ui.frmwork.AppSettings;
import ui.frmwork.Worker2;
import ui.frmwork.busy.BusyState;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.collections.pairs.Pair2;
import ui.utils.collections.tuples.Triple;
import ui.utils.files.FileNames;
import ui.utils.perf.timing.ActivityTracker;
import ui.utils.perf.timing.SlowLog;
import ui.utils.swing.Dialogs;
import ui.utils.swing.table.tree.proto.data.TreeTableData;
import ui.utils.timer.ActionTimer;
import ui.utils.time.Clock;
import ui.views.device.state.DeviceViewState;
import ui.views.floorplan.RouteItem;

/**
 * Extends NativeInterface, whose nativePointer holds the handle created in the constructor; most
 * fedi calls below pass it as their first argument, and cleanup sets it to 0 after deleting the
 * native object. Most queries follow one pattern: check the busy or init gate, allocate an empty
 * output vector, let the native call fill it through its pointer, then copy its contents into a
 * Java list.
 */
public final class RouteApi extends NativeInterface {
    /**
     * Needed for the read-only check before delay mediator work, for device info while loading XGD
     * files, for name lookups in slow-call logs and for the project's RouteApi pointer used by the
     * tree-table size calls; cleanup sets it to null only after the workers are joined.
     */
    private Design project;
  
    /**
     * Shared by every route-data request: each request method first clears it through
     * applyViewState, applyRouteRequest, applyRouteOptions or resetRouteRequest and then adds its
     * own fields, so nothing from a previous request is carried into the next serialized request.
     * cleanup clears it and sets it to null.
     */
    private RouteInfo.Builder routeRequestBuilder = RouteInfo.newBuilder();
    /**
     * Holds the last TreeTableData parsed by getTreeTableData; each successful parse replaces it,
     * and this class only writes it, returning the parsed message directly.
     */
    private TreeTableData treeTableData;
    /**
     * Cached reply of the last successful buildRouteData call, returned again while the serialized
     * request stays the same. Any request method, including the solder and node-info lookups,
     * replaces it, so getRouteInfo reports whichever request ran last.
     */
    private RouteInfo routeInfo;
    /**
     * Serialized bytes of the request that produced routeInfo. A null value means there is no
     * usable cache; clearCachedRouteInfo resets it together with routeInfo, and buildRouteData
     * sets it only after a reply parses.
     */
    private byte[] lastRouteRequest = null;

    /**
     * Set at the start of cleanup and never reset. Request methods return empty or null once it is
     * set, and each worker's doInBackground checks it before starting native work.
     */
    private boolean disposed;
    /**
     * Becomes true once initDelayMediatorInternal has finished on its worker, and false again
     * after unInitDelayMediator or a forced recalculation. Delay queries, the timing timer and the
     * warm-up worker all require it; public readers go through isDelayMediatorReady.
     */
    private boolean delayMediatorReady;
    /**
     * Registered with AppEnvironment in the constructor and removed first in cleanup; it reports
     * true while loadEngineXgdThread is non-null, letting the application count XGD loading as
     * activity.
     */
    private final Predicate loadEnginePredicate;
    /**
     * Non-null from the constructor until the worker's logFinished runs; isLoadEngineXgdActive,
     * waitForLoadEngineXgdToInitialize and joinBackgroundThreads key off this field.
     */
    private Worker2 loadEngineXgdThread;
    /**
     * Non-null while the delay mediator worker is pending; its logFinished clears it only when the
     * mediator became ready and the object is not disposed, and delay queries return empty while
     * it is set.
     */
    private Worker2 initDelayMediatorThread;
    /**
     * Non-null while the timing data worker runs; set in startInitTimingThread and cleared in its
     * logFinished, which then schedules the delay warm-up.
     */
    private Worker2 initTimingDataThread;
    /**
     * Polling timer created when the delay mediator finishes; it starts the timing data worker
     * once the application is idle and is stopped by cleanup or by a forced reinitialization.
     */
    private ActionTimer initTimingTimer;
    /**
     * Non-null while the delay warm-up worker runs; startInitGetNetDelaysThread refuses to start a
     * second one, and getLoadDelays only triggers a warm-up when it is null.
     */
    private Worker2 initNetDelaysThread;

    /**
     * Creates the native object from the physical database handle, then registers the activity
     * predicate and starts loading the XGD data at once, so the object begins with route storage
     * initializing and most queries answer empty until that worker finishes.
     */
    public RouteApi(PhysicalDatabase pPhysicalDatabase, Design project) {
        super(fedi.new_RouteApi(pPhysicalDatabase.getPointer(), ""), true);
        this.project = project;
        DataLog.info("RouteApi Instantiated");
        loadEnginePredicate = new Predicate() {
            @Override
            public boolean test(Object o) {
                return isLoadEngineXgdActive();
            }
        };
        AppEnvironment.addActivePredicate(loadEnginePredicate);
        // startLoadEngineXgdThread raises the native init-running flag before the worker starts,
        // so a query made right after construction already sees storage as busy.
        startLoadEngineXgdThread();
    }

    /**
     * Wraps neighborSolders into a fresh RouteSolderVector for the native call and returns the
     * solders the call writes into r; iconType is passed through unchanged.
     */
    public ArrayList<RouteSolder> addRouteSolderPath(RouteSolderVector solderPath, int iconType, ArrayList<RouteSolder> neighborSolders) {
        RouteSolderVector r = new RouteSolderVector();
        fedi.RouteApi_addRouteSolderPath(nativePointer, solderPath.getPointer(), iconType, (new RouteSolderVector(neighborSolders)).getPointer(), r.getPointer());
        return r.getSolders();
    }

    /**
     * Returns the native call's string result paired with the solders it writes into
     * routeSolderList; the gap is chosen by pTag, and disablePrnRCostUie and userData are passed
     * through unchanged.
     */
    public Pair2<String, ArrayList<RouteSolder>> autorouteGap(int pTag, boolean disablePrnRCostUie, String userData, ArrayList<RouteSolder> neighborSolders) {
        RouteSolderVector routeSolderList = new RouteSolderVector();
        String r = fedi.RouteApi_autorouteGap(nativePointer, pTag, disablePrnRCostUie, userData, (new RouteSolderVector(neighborSolders)).getPointer(), routeSolderList.getPointer());
        return new Pair2<String, ArrayList<RouteSolder>>(r, routeSolderList.getSolders());
    }
    /**
     * Asks the native side whether the gap named by pTag can be autorouted given neighborSolders;
     * no busy gate is applied here.
     */
    public boolean canAutorouteGap(int pTag, ArrayList<RouteSolder> neighborSolders) {
        return fedi.RouteApi_canAutorouteGap(nativePointer, pTag, (new RouteSolderVector(neighborSolders)).getPointer());
    }

    /**
     * Returns false without a native call while route data is busy, because the && short-circuits.
     */
    public boolean canManualRoute(HierNet pNet) {
        return !isRouteDataBusy() && fedi.RouteApi_canManualRoute(nativePointer, pNet.getPointer());           
    }

    /**
     * Uses the same neighbor wrapping as removeRouteSolders; no busy gate is applied.
     */
    public boolean canRemoveRouteSolders(int iconType, int solderPathId, ArrayList<RouteSolder> neighborSolders) {
        return fedi.RouteApi_canRemoveRouteSolders(nativePointer, iconType, solderPathId, (new RouteSolderVector(neighborSolders)).getPointer());
    }
    /**
     * Converts the path to its native form first; loadEngineXgdAndInit treats a non-empty result
     * as an error message to show to the user.
     */
    public String checkFileAccess(String pFullPathName) {
        return fedi.RouteApi_checkFileAccess(nativePointer, FileNames.toNativePath(pFullPathName));
    }

    /**
     * Teardown order matters: the predicate is removed and disposed set first so workers bail out,
     * the native load is interrupted so the XGD worker can return, the delay mediator is
     * uninitialized while project is still set (unInitDelayMediator reads it), and all workers are
     * joined before any fields are dropped. The native object is deleted last because the workers
     * and timer callbacks still pass nativePointer.
     */
    public void cleanup() {
        AppEnvironment.removeActivePredicate(loadEnginePredicate);
        disposed = true;
        interruptLoadXgdAndInit();
        unInitDelayMediator();
        joinBackgroundThreads();
        
        // Stopping the timer keeps it from launching a timing data worker against a disposed
        // object.
        if( initTimingTimer != null ) {
            initTimingTimer.stop();
            initTimingTimer = null;            
        }
        if (routeRequestBuilder != null) {
            routeRequestBuilder.clear();
        }
        routeRequestBuilder = null;
        project = null;
        loadEngineXgdThread = null;
        initDelayMediatorThread = null;
        // Drops the cached reply before the native object goes away; nativePointer is then zeroed
        // so the deleted handle is not passed again.
        clearCachedRouteInfo();
        fedi.delete_RouteApi(nativePointer);
        nativePointer = 0;
        DataLog.info("RouteApi Disposed");
    }
    
    /**
     * Skipped while route storage is initializing, leaving the native cache untouched.
     */
    public void clearRoutedSiteCache() {
        if (isInitRouteStorageRunning()) {
            return;
        }
        fedi.RouteApi_clearRoutedSiteCache(nativePointer);
    }
    
    /**
     * With lastRouteRequest null, the next buildRouteData call cannot match the cache and fetches
     * a fresh reply.
     */
    public void clearCachedRouteInfo() {
        lastRouteRequest = null;
        routeInfo = null;
    }

    public void clearIONets() {
        fedi.RouteApi_clearIONets(nativePointer);
    }

    /**
     * Returns null while storage initializes or when no feedthru data exists. The rectangle is
     * passed as x-min, x-max, y-max, y-min: Rectangle(10, 20, 5, 3) becomes 10, 15, 23, 20. A zero
     * handle from the native call means no wire was found.
     */
    public WireInstance findFeedthruWire(Rectangle pRect) {
        if (isInitRouteStorageRunning()) {
            return null;
        }
        if (!fedi.RouteApi_hasFeedthruData(nativePointer)) {
            return null;
        }

        long k = fedi.RouteApi_findFeedthruWire(nativePointer, pRect.x, pRect.x + pRect.width, pRect.y + pRect.height, pRect.y);
        return k != 0 ? new WireInstance(k) : null;
    }

    /**
     * Uses the same x-min, x-max, y-max, y-min argument order as findFeedthruWire but does not
     * check for feedthru data first.
     */
    public WireInstance findInterChipJumper(Rectangle pRect) {
        if (isInitRouteStorageRunning()) {
            return null;
        }
		long k = fedi.RouteApi_findInterChipJumper(nativePointer, pRect.x,pRect.x + pRect.width, pRect.y + pRect.height, pRect.y);
        return k != 0 ? new WireInstance(k) : null;
	}

    /**
     * Delegates to getConnboxNodes with the site's tile; the init check is repeated there.
     */
    public ArrayList<Node> getConnboxNodesOfSite(PlacementSite pSite) {
        if (isInitRouteStorageRunning()) {
            return new ArrayList<Node>();
        }
        return getConnboxNodes(pSite.getTile());
    }
    /**
     * Returns an empty list while storage initializes; the native call is logged through
     * DataLog.logIfSlow with a 0.2 threshold measured from t1.
     */
    public ArrayList<Node> getConnboxNodes(Tile pTile) {
        if (isInitRouteStorageRunning()) {
            return new ArrayList<Node>();
        }
        long t1 = Clock.now();
        NodeVector r = new NodeVector();
        fedi.RouteApi_getConnboxNodes(nativePointer, pTile.getPointer(), r.getPointer());
        DataLog.logIfSlow("RouteApi::getConnboxNodes: ", t1, 0.2F);
        return r.getNodes();
    }

    /**
     * Delegates to getConnboxWires with the site's tile.
     */
    public ArrayList<WireInstance> getConnboxWiresOfSite(PlacementSite pSite) {
        if (isInitRouteStorageRunning()) {
            return new ArrayList<WireInstance>();
        }
        return getConnboxWires(pSite.getTile());
    }
    /**
     * Same pattern as getConnboxNodes without slow-call logging.
     */
    public ArrayList<WireInstance> getConnboxWires(Tile pTile) {
        if (isInitRouteStorageRunning()) {
            return new ArrayList<WireInstance>();
        }
        WireInstanceVector r = new WireInstanceVector();
        fedi.RouteApi_getConnboxWires(nativePointer, pTile.getPointer(), r.getPointer());
        return r.getWires();
    }
    /**
     * No busy or init gate; the native call fills r with the net's flat pins.
     */
    public ArrayList<NetlistPin> getFlatPins(HierNet pCell) {
        PinVector  r = new PinVector();
        fedi.RouteApi_getFlatPins(nativePointer, pCell.getPointer(), r.getPointer());
        return r.getPins();
    }

    /**
     * Maps each load pin to a display name through the given PblockMapper, keeping the order
     * returned by getLoadInstTerms; an empty list comes back while route data is busy or when the
     * net has no loads.
     */
    public ArrayList<String> getLoadPinNames(HierNet pNet, PblockMapper mapper) {
        if (isRouteDataBusy()) {
            return new ArrayList<String>();
        }

        ArrayList<NetlistPin> loadPins = getLoadInstTerms(pNet);
        if (loadPins.isEmpty()) {
            return new ArrayList<String>();
        }
        ArrayList<String> r = new ArrayList<String>(loadPins.size());
        for (NetlistPin term : loadPins) {
            r.add(mapper.getPinName(term));
        }
        return r;
    }

    /**
     * NetProxy counterpart of getLoadPinNames, with the same empty cases.
     */
    public ArrayList<String> getLoadPinNamesOfNetProxy(NetProxy pNetProxy,PblockMapper mapper) {
        if (isRouteDataBusy()) {
            return new ArrayList<String>();
        }

        ArrayList<NetlistPin> loadPins = getLoadInstTermsOfNetProxy(pNetProxy);
        if (loadPins.isEmpty()) {
            return new ArrayList<String>();
        }
        ArrayList<String> r = new ArrayList<String>(loadPins.size());
        for (NetlistPin loadPin : loadPins) {
            r.add(mapper.getPinName(loadPin));
        }
        return r;
    }

    /**
     * Empty while route data is busy; getLoadCount and getLoadPinNames build on this, so they also
     * report no loads in that state.
     */
    public ArrayList<NetlistPin> getLoadInstTerms(HierNet pNet) {
        if (isRouteDataBusy()) {
            return new ArrayList<NetlistPin>();
        }
        PinVector  r = new PinVector();
        fedi.RouteApi_getLoadInstTermsForNet(nativePointer, pNet.getPointer(), r.getPointer());
        return r.getPins();
    }
    /**
     * NetProxy counterpart of getLoadInstTerms.
     */
    public ArrayList<NetlistPin> getLoadInstTermsOfNetProxy(NetProxy pNetProxy) {
        if (isRouteDataBusy()) {
            return new ArrayList<NetlistPin>();
        }
        PinVector  r = new PinVector();
        fedi.RouteApi_getLoadInstTermsForNetProxy(nativePointer, pNetProxy.getPointer(), r.getPointer());
        return r.getPins();
    }

    /**
     * Returns null for a null current solder, and a null sink pin is passed as handle 0. The
     * solder arrays land in a RouteSolderVectorArray tied to this object, which
     * deleteRouteSolderVectors can later release; the boolean is the native call's return value.
     */
    public Pair2<RouteSolderVectorArray, Boolean> getNeighborRouteSolders(RouteSolder pCurrentSolder, int pPreviousRouteNodeType, int pRouteNodeType, boolean pRouteWiresOnly, NetlistPin pSinkPin, String userData, ArrayList<RouteSolder> neighborSolders) {
        if (pCurrentSolder == null) {
            return null;
        }
        RouteSolderVectorArray solders = new RouteSolderVectorArray(this);
        boolean r = fedi.RouteApi_getNeighborRouteSolders(nativePointer, pCurrentSolder.getPointer(), pPreviousRouteNodeType, pRouteNodeType, pRouteWiresOnly, pSinkPin != null ? pSinkPin.getPointer() : 0, userData, (new RouteSolderVector(neighborSolders)).getPointer(), solders.getPointer());
        return new Pair2<RouteSolderVectorArray, Boolean>(solders, r);
    }
    /**
     * Descends Hierarchy.getMaxDepth() levels when pDescend is set and passes depth 0 otherwise.
     */
    public ArrayList<HierNet> getAllNets(List<HierNode> pCells, boolean pDescend) {
        HierNodeVector pStartNodes = new HierNodeVector(pCells);
        HierNetVector r = new HierNetVector();
        fedi.RouteApi_getAllNets(nativePointer, pStartNodes.getPointer(), r.getPointer(), pDescend ? Hierarchy.getMaxDepth() : 0);
        return r.getNets();
    }

    /**
     * Empty while route data is busy; otherwise lists the net proxies the native side reports for
     * the node.
     */
    public ArrayList<NetProxy> getRoutesFromNode(Node pNode) {
        if (isRouteDataBusy()) {
            return new ArrayList<NetProxy>();
        }
        NetProxyVector r = new NetProxyVector();
        fedi.RouteApi_getRoutesFromNode(nativePointer, pNode.getPointer(), r.getPointer());
        return r.getNetProxies();
    }

    /**
     * Takes an already built NodeVector, so callers wrap their nodes themselves; empty while busy.
     */
    public ArrayList<NetProxy> getFirstNetOfNodes(NodeVector pNodes) {
        if (isRouteDataBusy()) {
            return new ArrayList<NetProxy>();
        }
        NetProxyVector r = new NetProxyVector();
        fedi.RouteApi_getFirstNetOfNodes(nativePointer, pNodes.getPointer(), r.getPointer());
        return r.getNetProxies();
    }

    /**
     * Returns null rather than empty lists when disposed or busy, so callers must check before
     * unpacking the pair.
     */
    public Pair2<ArrayList<Node>, ArrayList<ArcInstance>> getNodesAndArcInstancesOfNet(HierNet pCell) {
        if (disposed || isRouteDataBusy()) {
            return null;
        }
        NodeVector rNodeArray = new NodeVector();
        ArcInstanceVector rArcInstanceArray = new ArcInstanceVector();
        fedi.RouteApi_getNodesAndArcInstancesOfNet(nativePointer, pCell.getPointer(), rNodeArray.getPointer(), rArcInstanceArray.getPointer());
        return new Pair2<ArrayList<Node>, ArrayList<ArcInstance>>(rNodeArray.getNodes(), rArcInstanceArray.getArcInstances());
    }
    /**
     * A null net gives an empty list; a null pin or sink solder is passed as handle 0.
     */
    public List<RouteSolder> getRouteSolderList(HierNet pNet, NetlistPin pPinInst, RouteSolder pSinkSolder) {
        if (pNet == null) {
            return new ArrayList<RouteSolder>();
        }
        RouteSolderVector r = new RouteSolderVector();
        fedi.RouteApi_getRouteSolderList(nativePointer, pNet.getPointer(), pPinInst != null ? pPinInst.getPointer() : 0, pSinkSolder != null ? pSinkSolder.getPointer() : 0, r.getPointer());
        return r.getSolders();
    }

    /**
     * Returns null while busy. The native call fills all three vectors; pMaxTiles of -1 turns the
     * cap off, and when the tile count exceeds the cap only the tiles are returned, with empty
     * node and arc lists. With pMaxTiles 500 and 800 tiles, the result is the 800 tiles plus two
     * empty lists.
     */
    public Triple<ArrayList<Tile>, ArrayList<Node>, ArrayList<ArcInstance>> getTilesAndNodesAndArcInstancesOfNet(HierNet pNet, boolean pAllTiles, int pMaxTiles) {
        if (isRouteDataBusy()) {
            return null;
        }
        long t1 = Clock.now();
        TileVector rTileArray = new TileVector();
        NodeVector rNodeArray = new NodeVector();
        ArcInstanceVector rArcInstanceArray = new ArcInstanceVector();
        fedi.RouteApi_getTilesAndNodesAndArcInstancesOfNet(nativePointer, pNet.getPointer(), rTileArray.getPointer(), rNodeArray.getPointer(), rArcInstanceArray.getPointer(), pAllTiles);
        SlowLog.logIfSlow("RouteApi::getAllTilesAndNodesAndArcInstancesOfNet", t1, 0.2F);
        ArrayList<Tile> tileArray = rTileArray.getTiles();
        if (pMaxTiles != -1 && tileArray.size() > pMaxTiles) {
            return new Triple<ArrayList<Tile>, ArrayList<Node>, ArrayList<ArcInstance>>(tileArray, new ArrayList<Node>(), new ArrayList<ArcInstance>());
        }
        return new Triple<ArrayList<Tile>, ArrayList<Node>, ArrayList<ArcInstance>>(tileArray, rNodeArray.getNodes(), rArcInstanceArray.getArcInstances());
    }
    
    /**
     * Same tile query as above without nodes or arcs; empty while busy.
     */
    public ArrayList<Tile> getTilesOfNet(HierNet pNet, boolean pAllTiles) {
        if (isRouteDataBusy()) {
            return new ArrayList<Tile>();
        }
        long t1 = Clock.now();
        TileVector rTileArray = new TileVector();
        fedi.RouteApi_getTilesOfNet(nativePointer, pNet.getPointer(), rTileArray.getPointer(), pAllTiles);
        SlowLog.logIfSlow("RouteApi::getAllTilesOfNet", t1, 0.2F);        
        return rTileArray.getTiles();
    }

    /**
     * The request holds only show-pip-delays and show-global-resources, so repeated calls
     * serialize the same bytes and reuse the cached reply unless another request ran in between.
     * Replies with more than 100000 net entries yield an empty list; each entry handle is resolved
     * through RouteRecord and its NetProxy, and entries whose net is null are skipped.
     */
    public final ArrayList<HierNet> getRouteNets(RouteViewState pViewState) {
        if( disposed ) {
            return new ArrayList<HierNet>();    
        }
        resetRouteRequest(true);
        RouteInfo routeInfo = fetchRouteData(pViewState);
        if (routeInfo == null) {
            return new ArrayList<HierNet>();
        }
        int netCount = routeInfo.getNetData().getEntryCount();
        if (netCount > 100000) {
            return new ArrayList<HierNet>();
        }
        ArrayList<HierNet> r = new ArrayList<HierNet>(netCount);
        for (int i = 0; i < netCount; ++i) {
            NetRef netRef = new RouteRecord(routeInfo.getNetData().getEntry(i).getHandle()).getNetProxy().getNet();
            if (netRef != null) {
                r.add(netRef);
            }
        }
        return r;
    }

    /**
     * May be null before any request, after clearCachedRouteInfo, or after a failed fetch.
     */
    public final RouteInfo getRouteInfo() {
        return routeInfo;
    }

    /**
     * A null previous sink pin is passed as handle 0; no busy gate is applied.
     */
    public ArrayList<RouteSolder> getCandidateBranchStarts(HierNet pNet, NetlistPin pPreviousSinkPin) {
        RouteSolderVector r = new RouteSolderVector();
        fedi.RouteApi_getCandidateBranchStarts(nativePointer, pNet.getPointer(), pPreviousSinkPin != null ? pPreviousSinkPin.getPointer() : 0, r.getPointer());
        return r.getSolders();
    }

    /**
     * Clears the builder through applyViewState, then adds select options, cell handles and
     * optional tag colours. pAppendToExistingData is written to the hierarchicalSelect field of
     * the request.
     */
    public final RouteInfo getRouteDataForCells(Collection<HierNode> pCells, SelectOptions pSelectOptions, boolean pAppendToExistingData, Collection<Integer> pCellColors, RouteViewState pViewState) {
        if( disposed ) {
            return null;    
        }
        applyViewState(pViewState, true);
        routeRequestBuilder.setSelectOptions(pSelectOptions);
        routeRequestBuilder.setHierarchicalSelect(pAppendToExistingData);
        routeRequestBuilder.addAllCells(NativeUtils.toPointers(pCells));
        if( pCellColors != null ) {
            routeRequestBuilder.addAllTags(pCellColors);
        }
        return fetchRouteData(pViewState);
    }

    /**
     * The conflict queries below return empty while route data is busy and otherwise copy the
     * native output vector.
     */
    public ArrayList<Node> getConflictNodesOfNet(HierNet pNet) {
        if (isRouteDataBusy()) {
            return new ArrayList<Node>();
        }
        NodeVector r = new NodeVector();
        fedi.RouteApi_getConflictNodesOfNet(nativePointer, pNet.getPointer(), r.getPointer());
        return r.getNodes();
    }
    public ArrayList<Node> getConflictNodesOfNetProxy(NetProxy pNetProxy) {
        if (isRouteDataBusy()) {
            return new ArrayList<Node>();
        }
        NodeVector r = new NodeVector();
        fedi.RouteApi_getConflictNodesOfNetProxy(nativePointer, pNetProxy.getPointer(), r.getPointer());
        return r.getNodes();
    }
    public ArrayList<WireInstance> getConflictWiresOfNode(Node pNode) {
        if (isRouteDataBusy()) {
            return new ArrayList<WireInstance>();
        }
        WireInstanceVector r = new WireInstanceVector();
        fedi.RouteApi_getConflictWiresOfNode(nativePointer, pNode.getPointer(), r.getPointer());
        return r.getWires();
    }
    /**
     * Returns the tag values as longs rather than wire objects.
     */
    public ArrayList<Long> getConflictWireTagsOfNode(Node pNode) {
        if (isRouteDataBusy()) {
            return new ArrayList<Long>();
        }
        LongVector r = new LongVector();
        fedi.RouteApi_getConflictWireTagsOfNode(nativePointer, pNode.getPointer(), r.getPointer());
        return r.getLongValues();
    }

    /**
     * Single-node form of getRouteSolderListOfNodes.
     */
    public List<RouteSolderInfo> getRouteSolderListOfNode(Node pNode, RouteViewState pViewState) {
        return getRouteSolderListOfNodes(Arrays.asList(pNode), pViewState);
    }
    /**
     * Returns empty when disposed, when no nodes are given, or while storage initializes.
     * Otherwise requests route solders for the node handles; the reply also replaces the cached
     * routeInfo, and an empty list is returned when the fetch fails or the reply has no solders.
     */
    public List<RouteSolderInfo> getRouteSolderListOfNodes(List<Node> pNodes, RouteViewState pViewState) {
        if( disposed || ListUtils.isNullOrEmpty(pNodes) || isInitRouteStorageRunning()) {
            return new ArrayList<RouteSolderInfo>();            
        }
        applyViewState(pViewState, true);
        routeRequestBuilder.setRequestRouteSolders(true);
        for (Node node : pNodes) {
            routeRequestBuilder.addNode(node.getPointer());
        }
        RouteInfo pRouteInfo = fetchRouteData(pViewState);
        if (pRouteInfo == null || pRouteInfo.getRouteSolderCount() == 0) {
            return new ArrayList<RouteSolderInfo>();
        }
        return pRouteInfo.getRouteSolderList();
    }

    /**
     * Boxes the tag into a one-element list.
     */
    public List<RouteSolderInfo> getRouteSolderListOfTag(int pTag, RouteViewState pViewState) {
        return getRouteSolderListOfTags(Arrays.asList(pTag), pViewState);        
    }

    /**
     * Tag-based counterpart of getRouteSolderListOfNodes with the same gates and the same effect
     * on the cache.
     */
    public List<RouteSolderInfo> getRouteSolderListOfTags(List<Integer> pTags, RouteViewState pViewState) {
        if( disposed || ListUtils.isNullOrEmpty(pTags) || isInitRouteStorageRunning()) {
            return new ArrayList<RouteSolderInfo>();            
        }
        applyViewState(pViewState, true);
        routeRequestBuilder.setRequestRouteSolders(true);
        routeRequestBuilder.addAllTags(pTags);
        RouteInfo pRouteInfo = fetchRouteData(pViewState);
        if (pRouteInfo == null || pRouteInfo.getRouteSolderCount() == 0) {
            return new ArrayList<RouteSolderInfo>();
        }
        return pRouteInfo.getRouteSolderList();
    }
    
    /**
     * Returns null when the native call finds no arc (handle 0) and also when the found arc is
     * internal or hidden, so only visible arcs reach the caller.
     */
    public ArcInstance getConnectedArc(RouteSolder startSolder, RouteSolder endSolder) {
        long r = fedi.RouteApi_getConnectedArc(nativePointer, startSolder.getPointer(), endSolder.getPointer());
        if (r == 0) {
            return null;
        }
        ArcInstance pArcInst = new ArcInstance(r);
        if( pArcInst.isInternal() || pArcInst.isHidden()) {
            return null;
        }
        return pArcInst; 
    }

    /**
     * Single-node form of getRouteNodeInfoOfNodes.
     */
    public List<RouteNodeInfo> getRouteNodeInfoOfNode(Node pNode, RouteViewState pViewState) {
        return getRouteNodeInfoOfNodes(Arrays.asList(pNode), pViewState);
    }
    /**
     * Same gates and cache effect as the solder lookup; sets requestRouteNodes and returns the
     * reply's node list, or empty when there are none.
     */
    public List<RouteNodeInfo> getRouteNodeInfoOfNodes(List<Node> pNodes, RouteViewState pViewState) {
        if( disposed || ListUtils.isNullOrEmpty(pNodes) || isInitRouteStorageRunning() ) {
            return new ArrayList<RouteNodeInfo>();            
        }
        applyViewState(pViewState, true);
        routeRequestBuilder.setRequestRouteNodes(true);
        for (Node node : pNodes) {
            routeRequestBuilder.addNode(node.getPointer());
        }
        RouteInfo pRouteInfo = fetchRouteData(pViewState);
        if (pRouteInfo == null || pRouteInfo.getRouteNodeCount() == 0) {
            return new ArrayList<RouteNodeInfo>();
        }
        return pRouteInfo.getRouteNodeList();
    }

    public List<RouteNodeInfo> getRouteNodeInfoOfTag(int pTag, RouteViewState pViewState) {
        return getRouteNodeInfoOfTags(Arrays.asList(pTag), pViewState);        
    }
    
    /**
     * Checks the same conditions as getRouteNodeInfoOfNodes with disposed tested last; the result
     * is the same empty list either way.
     */
    public List<RouteNodeInfo> getRouteNodeInfoOfTags(List<Integer> pTags, RouteViewState pViewState) {
        if( ListUtils.isNullOrEmpty(pTags) || isInitRouteStorageRunning() ) {
            return new ArrayList<RouteNodeInfo>();            
        }
        if( disposed ) {
            return new ArrayList<RouteNodeInfo>();
        }
        applyViewState(pViewState, true);
        routeRequestBuilder.setRequestRouteNodes(true);
        routeRequestBuilder.addAllTags(pTags);
        RouteInfo pRouteInfo = fetchRouteData(pViewState);
        if (pRouteInfo == null || pRouteInfo.getRouteNodeCount() == 0) {
            return new ArrayList<RouteNodeInfo>();
        }
        return pRouteInfo.getRouteNodeList();
    }

    /**
     * Null while busy or when the native call returns handle 0.
     */
    public NetProxy getFirstNetOfNode(Node pNode) {
        if (isRouteDataBusy()) {
            return null;
        }
        long k = fedi.RouteApi_getFirstNetOfNode(nativePointer, pNode.getPointer());
        return k == 0 ? null : new NetProxy(k);
    }

    /**
     * Same null cases as getFirstNetOfNode; initGetNetDelaysFromSelection reaches this through
     * getFirstLogicalNetlist.
     */
    public NetProxy getFirstLogicalNet() {
        if (isRouteDataBusy()) {
            return null;
        }
        long k = fedi.RouteApi_getFirstLogicalNet(nativePointer);
        return k == 0 ? null : new NetProxy(k);
    }
    /**
     * Null when there is no first logical net or its proxy has no net.
     */
    public NetRef getFirstLogicalNetlist() {
        NetProxy net = getFirstLogicalNet();
        return net != null ? net.getNet() : null;
    }

    /**
     * No busy gate; initGetNetDelaysFromSelection uses it to pick a pin for the delay warm-up.
     */
    public NetlistPin getFirstLoadInstTerm() {
        long k = fedi.RouteApi_getFirstLoadInstTerm(nativePointer);
        return k == 0 ? null : new NetlistPin(k);
    }

    /**
     * Always selects hierarchically; tag colours are optional.
     */
    public final RouteInfo getRouteDataForNets(Collection<HierNet> pNets, Collection<Integer> pNetColors, RouteViewState pViewState) {
        if( disposed) {
            return null;            
        }
        applyViewState(pViewState, true);
        routeRequestBuilder.setHierarchicalSelect(true);
        routeRequestBuilder.addAllNets(NativeUtils.toPointers(pNets));
        if( pNetColors != null ) {
            routeRequestBuilder.addAllTags(pNetColors);
        }
        return fetchRouteData(pViewState);
    }

    /**
     * Sets the refresh flag and the maximum hierarchy depth; an empty or null tag list still sends
     * a request, just without tags.
     */
    public final RouteInfo getRouteDataForTags(List<Integer> pTags, RouteViewState pViewState, boolean pRefresh) {
        if (disposed) {
            return null;            
        }
        applyViewState(pViewState, true);
        routeRequestBuilder.setRefresh(pRefresh);
        routeRequestBuilder.setHierarchicalSelect(true);
        routeRequestBuilder.setMaxHierarchyDepth(Hierarchy.getMaxDepth());
        if( !ListUtils.isNullOrEmpty(pTags) ) {
            routeRequestBuilder.addAllTags(pTags);
        }
        return fetchRouteData(pViewState);
    }

	/**
	 * The native call fills the two buffers and returns a tile handle. A zero handle with a
	 * non-empty tile buffer still yields a Triple with a null tile, and zero with an empty buffer
	 * yields null, so callers must handle both a null result and a null first element.
	 */
	public Triple<Tile, List<Integer>, List<Integer>> getHBMParams() {
        ValueBuffer rBMTiles = new ValueBuffer();
        ValueBuffer rBMTileYLoc = new ValueBuffer();
        
        long k = fedi.RouteApi_getHBMParams(nativePointer, rBMTiles.getPointer(), rBMTileYLoc.getPointer());
        if( k == 0) {
        	if( rBMTiles.size() > 0 ) {
                return new Triple<Tile, List<Integer>, List<Integer>> (null, rBMTiles.getIntValues(), rBMTileYLoc.getIntValues()); 
        	}
            return null;
        }
        return new Triple<Tile, List<Integer>,  List<Integer>>(new Tile(k), rBMTiles.getIntValues(), rBMTileYLoc.getIntValues());
	}
	/**
	 * Same result rules as getHBMParams, through the bottom variant of the native call.
	 */
	public Triple<Tile, List<Integer>, List<Integer>> getBottomHBMParams() {
        ValueBuffer rBMTiles = new ValueBuffer();
        ValueBuffer rBMTileYLoc = new ValueBuffer();
        
        long k = fedi.RouteApi_getBottomHBMParams(nativePointer, rBMTiles.getPointer(), rBMTileYLoc.getPointer());
        if( k == 0) {
        	if(rBMTiles.size() > 0 ) {
                return new Triple<Tile, List<Integer>, List<Integer>> (null, rBMTiles.getIntValues(), rBMTileYLoc.getIntValues()); 
        	}
            return null;    
        }
        return new Triple<Tile, List<Integer>,  List<Integer>>(new Tile(k), rBMTiles.getIntValues(), rBMTileYLoc.getIntValues());
	}
	
	/**
	 * Passes the block id straight through; no gate is applied.
	 */
	public boolean isActiveHBMBlock(int pBlockId) {
        return fedi.RouteApi_isActiveHBMBlock(nativePointer, pBlockId);
    }
	
	/**
	 * Null while busy. Negative delays are shown with a leading tilde and their absolute value, so
	 * -120 becomes "~120". When no delays are available getNetLoadDelay returns 0, which shows as
	 * "0".
	 */
	public String getLoadDelayString(HierNet pNet, NetlistPin pPinInst) {
        if (isRouteDataBusy()) {
            return null;
        }
        long delay = getNetLoadDelay(pNet, pPinInst);
        if( delay < 0 ) {
            return "~" + Math.abs(delay);
        }
        return Long.toString(delay);
    }
    /**
     * With a null net, delays are looked up per pin through each pin's own net; otherwise all pins
     * share pNet. A value of -1 becomes an empty string and other negatives get a tilde: delays
     * -1, -35, 40 give "", "~35", "40". The list is empty whenever the delay source is not ready.
     */
    public ArrayList<String> getLoadDelayStrings(HierNet pNet, Collection<NetlistPin> pPinInsts) {
        if (isRouteDataBusy()) {
            return new ArrayList<String>();
        }
        ArrayList<Long> delays;
        if (pNet == null) {
            delays = getLoadDelayValues(pPinInsts);
        } else {
            delays = getLoadDelays(pNet, pPinInsts);
        }
        if (delays.isEmpty()) {
            return new ArrayList<String>();
        }
        ArrayList<String> r = new ArrayList<String>(delays.size());
        for (long delay : delays) {
            if( delay == -1 ) {
                r.add("");
                continue;
            }
            if( delay < 0 ) {
                r.add("~" + Math.abs(delay));
                continue;
            }
            r.add(Long.toString(delay));
        }
        return r;
    }
    
    /**
     * Null while busy; the raw native name is returned unformatted.
     */
    public String getNetRawRoutingStateName(HierNet pNet) {
        if (isRouteDataBusy()) {
            return null;
        }        
        return fedi.RouteApi_getNetRawRoutingStateName(nativePointer, pNet.getPointer());
    }
    /**
     * Null while busy; returns the native text without formatRoutingState.
     */
    public String getNetProxyRoutingStateText(NetProxy pNetProxy) {
        if (isRouteDataBusy()) {
            return null;
        }
        return fedi.RouteApi_getNetProxyRoutingStateText(nativePointer, pNetProxy.getPointer());
    }
    /**
     * Null while busy; otherwise the native text is passed through formatRoutingState.
     */
    public String getNetRoutingStateLabel(HierNet pNet) {
        if (isRouteDataBusy()) {
            return null;
        }        
        return formatRoutingState(fedi.RouteApi_getNetRoutingStateText(nativePointer, pNet.getPointer()));        
    }
    /**
     * NetProxy counterpart of getNetRoutingStateLabel.
     */
    public String getNetProxyRoutingStateLabel(NetProxy pNetProxy) {
        if (isRouteDataBusy()) {
            return null;
        }
        return formatRoutingState(fedi.RouteApi_getNetProxyRoutingStateText(nativePointer, pNetProxy.getPointer()));
    }
    
    /**
     * Joins names with ", " and no trailing separator; an empty list yields an empty string. No
     * native call is made.
     */
    public String joinNodeNames(ArrayList<Node> pNodeArray) {
        StringBuilder r = new StringBuilder(50);
        for (int i = 0; i < pNodeArray.size(); ++i) {
            r.append(pNodeArray.get(i).getName());
            if (i + 1 < pNodeArray.size()) {
                r.append(", ");
            }
        }
        return r.toString();
    }
    /**
     * The counters below each read one native total with no busy gate; the combined totals and
     * has* helpers further down build on them.
     */
    public long getNumAbstractPartialFlylines() {
        return fedi.RouteApi_getNumAbstractPartialFlylines(nativePointer);
    }
    public long getNumAbstractUnroutedFlylines() {
        return fedi.RouteApi_getNumAbstractUnroutedFlylines(nativePointer);
    }
    public long getNumAnyInternalNets() {
        return fedi.RouteApi_getNumAnyInternalNets(nativePointer);
    }
    public long getNumAnyPartialNets() {
        return fedi.RouteApi_getNumAnyPartialNets(nativePointer);
    }
    public long getNumFullyRoutedLayerNets() {
        return fedi.RouteApi_getNumFullyRoutedLayerNets(nativePointer);
    }
    public long getNumFullyRoutedNets() {
        return fedi.RouteApi_getNumFullyRoutedNets(nativePointer);
    }
    /**
     * Counts load pins through getLoadInstTerms, so it reports 0 while route data is busy.
     */
    public int getLoadCount(HierNet pNet) {
        return getLoadInstTerms(pNet).size();
    }
    public int getLoadCountOfNetProxy(NetProxy pNetProxy) {
        return getLoadInstTermsOfNetProxy(pNetProxy).size();
    }
    public long getNumNets() {
        return fedi.RouteApi_getNumNets(nativePointer);
    }
    public long getNumPartialConflictsNets() {
        return fedi.RouteApi_getNumPartialConflictsNets(nativePointer);
    }
    public long getNumPartialFlylines() {
        return fedi.RouteApi_getNumPartialFlylines(nativePointer);
    }
    public long getNumPartiallyRoutedLayerNets() {
        return fedi.RouteApi_getNumPartiallyRoutedLayerNets(nativePointer);
    }
    /**
     * Sums any-partial nets and nets with unplaced pins from two separate native calls.
     */
    public long getNumPartialAndUnplacedNets() {
        return getNumAnyPartialNets() + getNumUnplacedPinNets();
    }
    /**
     * Sums fully routed nets and routed port nets.
     */
    public long getNumRoutedNetsTotal() {
        return getNumFullyRoutedNets() + getNumRoutedPortNets();
    }
    public long getNumRoutedPortNets() {
        return fedi.RouteApi_getNumRoutedPortNets(nativePointer);
    }
    public long getNumSpecialNets() {
        return fedi.RouteApi_getNumSpecialNets(nativePointer);
    }
    /**
     * Returns 0 while busy.
     */
    public int getNumTilesOfNet(HierNet pNet, boolean pAllTiles) {
        if (isRouteDataBusy()) {
            return 0;
        }
        return fedi.RouteApi_getNumTilesOfNet(nativePointer, pNet.getPointer(), pAllTiles);
    }
    public long getNumUnplacedPinNets() {
        return fedi.RouteApi_getNumUnplacedPinNets(nativePointer);
    }
    public long getNumUnroutedFlylines() {
        return fedi.RouteApi_getNumUnroutedFlylines(nativePointer);
    }
    public long getNumUnroutedLayerNets() {
        return fedi.RouteApi_getNumUnroutedLayerNets(nativePointer);
    }
    public long getNumUnroutedNets() {
        return fedi.RouteApi_getNumUnroutedNets(nativePointer);
    }
    /**
     * The native call named hasPhysicalCell returns text; hasPhysicalCell below treats any
     * non-empty text as true.
     */
    public String getPhysicalCellText(Device pDevice) {
        return fedi.RouteApi_hasPhysicalCell(nativePointer, pDevice.getPointer());
    }
    /**
     * Reads the first two integers the native call writes into the buffer. Null comes back for an
     * empty buffer, a first value of 0 or a second value of -1; otherwise the two values are
     * paired in order.
     */
    public Pair2<Integer, Integer> getPullTypes(NetlistNode pNetlistNode) {
        ValueBuffer r = new ValueBuffer();
        fedi.RouteApi_getPullType(nativePointer, pNetlistNode.getPointer(), r.getPointer());
        List<Integer> pullTypes = r.getIntValues();
        if( ListUtils.isNullOrEmpty(pullTypes) || pullTypes.get(0) == 0 || pullTypes.get(1) == -1) {
           return null; 
        }
        return new Pair2<Integer, Integer>(pullTypes.get(0), pullTypes.get(1));
    }

    /**
     * Rebuilds the request from the view state through applyRouteRequest, where pRefresh is used
     * as the show-pip-delays flag, then fetches.
     */
    public final RouteInfo getRouteDataRefreshed(RouteViewState pViewState, boolean pRefresh) {
        if( disposed ) {
            return null;
        }
        applyRouteRequest(pViewState, pRefresh);
        return fetchRouteData(pViewState);
    }

    /**
     * Uses fixed options: global resources, connboxes with their wires, and feedthru wires on, pip
     * delays off. No view bounds are added; buildRouteData still sets the layer index from the
     * view state.
     */
    public final RouteInfo getRouteDataForProxies(Collection<NetProxy> pNetProxies, boolean pAppendToExistingData, RouteViewState pViewState) {
        if( disposed ) {
            return null;
        }
        applyRouteOptionsDefault(true, true, true, false, pViewState.pixelsPerTreeNode, pViewState.maxTreeNodes);
        routeRequestBuilder.setAppendToExistingData(pAppendToExistingData);
        routeRequestBuilder.addAllNetProxies(NativeUtils.toPointers(pNetProxies));
        return fetchRouteData(pViewState);
    }

    /**
     * Same fixed options as getRouteDataForProxies; adds proxies and tags with no append flag.
     */
    public final RouteInfo getRouteDataForProxiesAndTags(Collection<NetProxy> pNets, Collection<Integer> pCellColors, RouteViewState pViewState) {
        if (disposed) {
            return null;
        }
        applyRouteOptionsDefault(true, true, true, false, pViewState.pixelsPerTreeNode, pViewState.maxTreeNodes);
        routeRequestBuilder.addAllNetProxies(NativeUtils.toPointers(pNets));
        routeRequestBuilder.addAllTags(pCellColors);
        return fetchRouteData(pViewState);        
    }

    /**
     * Net counterpart of getRouteDataForProxies.
     */
    public final RouteInfo getRouteDataForNetsFlag(Collection<HierNet> pNets, boolean pAppendToExistingData, RouteViewState pViewState) {
        if( disposed ) {
            return null;
        }
        applyRouteOptionsDefault(true, true, true, false, pViewState.pixelsPerTreeNode, pViewState.maxTreeNodes);
        routeRequestBuilder.setAppendToExistingData(pAppendToExistingData);
        routeRequestBuilder.addAllNets(NativeUtils.toPointers(pNets));
        return fetchRouteData(pViewState);
    }

    /**
     * Net counterpart of getRouteDataForProxiesAndTags.
     */
    public final RouteInfo getRouteDataForNetsAndTags(Collection<HierNet> pNets, Collection<Integer> pCellColors, RouteViewState pViewState) {
        if( disposed ) {
            return null;
        }
        applyRouteOptionsDefault(true, true, true, false, pViewState.pixelsPerTreeNode, pViewState.maxTreeNodes);
        routeRequestBuilder.addAllNets(NativeUtils.toPointers(pNets));
        routeRequestBuilder.addAllTags(pCellColors);
        return fetchRouteData(pViewState);
    }

    /**
     * Converts each RouteItem to a RouteSegment holding its segment handle and a handle list of
     * source, optional net and sink, so the list has three entries when a net is set and two
     * otherwise.
     */
    public final RouteInfo getRouteDataForSegments(Collection<RouteItem> pRouteItems, boolean pAppendToExistingData, RouteViewState pViewState) {
        if( disposed ) {
            return null;
        }
        applyRouteOptionsDefault(true, true, true, false, pViewState.pixelsPerTreeNode, pViewState.maxTreeNodes);
        routeRequestBuilder.setAppendToExistingData(pAppendToExistingData);

        ArrayList<RouteSegment> pRouteSegmentArray = new ArrayList<RouteSegment>(pRouteItems.size());
        for (RouteItem routeItem : pRouteItems) {
            RouteSegment.Builder builder = RouteSegment.newBuilder();
            builder.setSegmentHandle(routeItem.getSegment().getPointer());
            builder.addHandle(routeItem.getSource().getPointer());
            if (routeItem.getNet() != null) {
                builder.addHandle(routeItem.getNet().getPointer());
            }
            builder.addHandle(routeItem.getSink().getPointer());
            pRouteSegmentArray.add(builder.build());
        }
        routeRequestBuilder.addAllRouteSegments(pRouteSegmentArray);
        return fetchRouteData(pViewState);
    }

    /**
     * Same segment conversion as getRouteDataForSegments, plus tag colours.
     */
    public final RouteInfo getRouteDataForSegmentsAndTags(Collection<RouteItem> pRouteItems, Collection<Integer> pCellColors, RouteViewState pViewState) {
        if (disposed) {
            return null;
        }
        applyRouteOptionsDefault(true, true, true, false, pViewState.pixelsPerTreeNode, pViewState.maxTreeNodes);

        ArrayList<RouteSegment> pRouteSegmentArray = new ArrayList<RouteSegment>(pRouteItems.size());
        for (RouteItem routeItem : pRouteItems) {
            RouteSegment.Builder builder = RouteSegment.newBuilder();
            builder.setSegmentHandle(routeItem.getSegment().getPointer());
            builder.addHandle(routeItem.getSource().getPointer());
            if (routeItem.getNet() != null) {
                builder.addHandle(routeItem.getNet().getPointer());
            }
            builder.addHandle(routeItem.getSink().getPointer());
            pRouteSegmentArray.add(builder.build());
        }
        routeRequestBuilder.addAllRouteSegments(pRouteSegmentArray);
        routeRequestBuilder.addAllTags(pCellColors);
        return fetchRouteData(pViewState);
    }

    /**
     * The marked-paths flag follows only the first path in iteration order; an empty collection
     * leaves it unset.
     */
    public final RouteInfo getRouteDataForTimingCells(Collection<TimingPath> pCriticalPaths, boolean pAppendToExistingData, RouteViewState pViewState) {
        if (disposed) {
            return null;
        }
        applyRouteOptionsDefault(true, true, true, false, pViewState.pixelsPerTreeNode, pViewState.maxTreeNodes);
        routeRequestBuilder.setAppendToExistingData(pAppendToExistingData);
        routeRequestBuilder.addAllTimingPaths(NativeUtils.toPointers(pCriticalPaths));
        if (pCriticalPaths.size() > 0 && pCriticalPaths.iterator().next().isMarked()) {
            routeRequestBuilder.setMarkedPaths(true);
        }
        return fetchRouteData(pViewState);
    }

    /**
     * Same as getRouteDataForTimingCells with tag colours and no append flag.
     */
    public final RouteInfo getRouteDataForTimingCellsAndTags(Collection<TimingPath> pCriticalPaths, Collection<Integer> pCellColors, RouteViewState pViewState) {
        if( disposed ) {
            return null;
        }
        applyRouteOptionsDefault(true, true, true, false, pViewState.pixelsPerTreeNode, pViewState.maxTreeNodes);
        routeRequestBuilder.addAllTimingPaths(NativeUtils.toPointers(pCriticalPaths));
        routeRequestBuilder.addAllTags(pCellColors);
        if (pCriticalPaths.size() > 0 && pCriticalPaths.iterator().next().isMarked()) {
            routeRequestBuilder.setMarkedPaths(true);
        }
        return fetchRouteData(pViewState);
    }

    
    /**
     * Requests data for one site; pRefresh is used as the show-pip-delays flag in
     * applyRouteRequest.
     */
    public final RouteInfo getRouteDataForResourceSite(Site pSite, RouteViewState pViewState, boolean pRefresh) {        
        if (disposed) {
            return null;
        }
        applyRouteRequest(pViewState, pRefresh);
        routeRequestBuilder.addAllSites(Arrays.asList(pSite.getPointer()));
        return fetchRouteData(pViewState);
    }

    /**
     * Builds from the view state with pip delays off; tags are optional.
     */
    public final RouteInfo getRouteDataForTagsOnly(Collection<Integer> pCellColors, RouteViewState pViewState) {
        if( disposed ) {
            return null;
        }
        applyRouteRequest(pViewState, false);
        if( !ListUtils.isNullOrEmpty(pCellColors)) {
            routeRequestBuilder.addAllTags(pCellColors);
        }
        return fetchRouteData(pViewState);
    }

    /**
     * Without refresh the request is marked as a partial update. BusyState is raised around the
     * fetch, and fetches longer than 5000 ms are logged with the tag count, 0 when the collection
     * is null.
     */
    public final RouteInfo getRouteDataForTagsTimed(Collection<Integer> pCellColors, RouteViewState pViewState, boolean pRefresh) {
        if( disposed ) {
            return null;
        }
        applyRouteRequest(pViewState, pRefresh);
        if (!ListUtils.isNullOrEmpty(pCellColors)) {
            routeRequestBuilder.addAllTags(pCellColors);
        }
        if (!pRefresh) {
            routeRequestBuilder.setPartialUpdate(true);
        }
        long startTime = Clock.now();
        BusyState.setBusy(true);
        RouteInfo r = fetchRouteData(pViewState);
        long duration = Clock.now() - startTime;
        if (duration > 5000) {
            AppEnvironment.log("RouteData for " + (pCellColors == null ? 0 : pCellColors.size()) + " tiles takes " + duration + " ms");
        }
        BusyState.setBusy(false);
        return r;
    
    }

    /**
     * The pair holds x then y ranges as ((xMin, xMax), (yMin, yMax)); with ((0, 10), (5, 20)) the
     * request covers tile x 0 to 10 and y 5 to 20.
     */
    public final RouteInfo getRouteDataForResourceRange(Pair2<Pair2<Integer, Integer>, Pair2<Integer, Integer>> pTileRanges, RouteViewState pViewState, boolean pRefresh) {
        if( disposed ) {
            return null;
        }
        applyRouteRequest(pViewState, pRefresh);
        TileRange.Builder builder = TileRange.newBuilder();
        builder.setTileXMin(pTileRanges.getFirst().getFirst());
        builder.setTileXMax(pTileRanges.getFirst().getSecond());
        builder.setTileYMin(pTileRanges.getSecond().getFirst());
        builder.setTileYMax(pTileRanges.getSecond().getSecond());
        routeRequestBuilder.setTileRange(builder);
        return fetchRouteData(pViewState);
    }

    /**
     * Returns null when AppEnvironment.isRodinRunning() is true. The size call goes through the
     * project's RouteApi pointer; getTreeTableData then copies and parses that many bytes.
     */
    public TreeTableData getRoutedSiteData(Site pSite) {
        if( AppEnvironment.isRodinRunning()) {
            return null;
        }
        int byteArraySize = (int) fedi.RouteApi_getRoutedSiteDataSizeForSite(project.getRouteApi().getPointer(), pSite.getPointer());
        return getTreeTableData(byteArraySize, "RouteApi::getRoutedSiteDataByteArray length(bytes): ");
    }
    /**
     * Checks run in a fixed order and the first match wins, so a net that is both unrouted and has
     * unplaced pins reports NOT_ROUTED. Each check is a separate native call that also answers
     * false while busy; nets matching none fall through to UNKNOWN_ROUTING.
     */
    public HierNet.RoutingState getNetRoutingState(HierNet pNet) {
        if (isRouteDataBusy()) {
            return HierNet.RoutingState.UNKNOWN_ROUTING;
        }
        if (isUnroutedNet(pNet)) {
            return HierNet.RoutingState.NOT_ROUTED;
        }
        if (isFullyRoutedNet(pNet)) {
            return HierNet.RoutingState.FULLY_ROUTED;
        }
        if (isRoutedPortNet(pNet)) {
            return HierNet.RoutingState.ROUTED_HIERPORT;
        }
        if (isPartiallyRoutedNet(pNet)) {
            return HierNet.RoutingState.PARTIALLY_ROUTED;
        }
        if (isPartialAntennasNet(pNet)) {
            return HierNet.RoutingState.PARTIAL_ANTENNAS;
        }
        if (isPartialConflictsNet(pNet)) {
            return HierNet.RoutingState.PARTIAL_CONFLICTS;
        }
        if (isInternallyRoutedNet(pNet)) {
            return HierNet.RoutingState.INTERNALLY_ROUTED;
        }
        if (isInternalNoDriverNet(pNet)) {
            return HierNet.RoutingState.INTERNAL_NODRIVER;
        }
        if (isInternalNoLoadsNet(pNet)) {
            return HierNet.RoutingState.INTERNAL_NOLOADS;
        }
        if (netHasUnplacedPins(pNet)) {
            return HierNet.RoutingState.NOT_ROUTABLE;
        }
        return HierNet.RoutingState.UNKNOWN_ROUTING;
    }
    /**
     * Empty while busy; logged when slower than the 0.15 threshold.
     */
    public ArrayList<Boolean> getRouteStatus(ArrayList<NetlistPin> pNetlist) {
        if( isRouteDataBusy()) {
            return new ArrayList<Boolean>(); 
        }
        long t1 = Clock.now();
        BooleanVector r = new BooleanVector();
        fedi.RouteApi_getRouteStatus(nativePointer, new PinVector(pNetlist).getPointer(), r.getPointer());
        SlowLog.logIfSlow("RouteApi::getRouteStatus", t1, 0.15F);
        return r.getBooleanValues();
    }  
    /**
     * Same size-then-bytes protocol as getRoutedSiteData for a net's route tree.
     */
    public TreeTableData getRouteTreeData(HierNet pNet) {
        if( AppEnvironment.isRodinRunning()) {
            return null;
        }
        int byteArraySize = (int) fedi.RouteApi_getRouteTreeDataSizeForNet(project.getRouteApi().getPointer(), pNet.getPointer());
        return getTreeTableData(byteArraySize, "RouteApi::getRouteTreeDataByteArray length(bytes): ");
    }
    /**
     * Returns null for a null pin or net before any native call.
     */
    public TreeTableData getSpeedModelDataForLoadPin(NetlistPin pLoadPinInst, HierNet pNet) {
        if( AppEnvironment.isRodinRunning() || pLoadPinInst == null || pNet == null ) {
            return null;
        }
        int byteArraySize = (int) fedi.RouteApi_getSpeedModelDataSizeForLoadCellPin(project.getRouteApi().getPointer(), pLoadPinInst.getPointer(), pNet.getPointer());
        return getTreeTableData(byteArraySize, "RouteApi::getSpeedModelDataByteArray length(bytes): ");
    }
    public TreeTableData getSpeedModelDataForNet(HierNet pNet) {
        if( AppEnvironment.isRodinRunning()) {
            return null;
        }
        int byteArraySize = (int) fedi.RouteApi_getSpeedModelDataSizeForNet(project.getRouteApi().getPointer(), pNet.getPointer());
        return getTreeTableData(byteArraySize, "RouteApi::getSpeedModelDataByteArray length(bytes): ");
    }
    /**
     * A segment without a net passes handle 0.
     */
    public TreeTableData getSpeedModelDataForSegment(RouteItem pRouteItem) {
        if( AppEnvironment.isRodinRunning()) {
            return null;
        }
        int byteArraySize = (int) fedi.RouteApi_getSpeedModelDataSizeForNetSegment(project.getRouteApi().getPointer(), pRouteItem.getStartNode().getPointer(), pRouteItem.getEndNode().getPointer(), pRouteItem.getNet() != null ? pRouteItem.getNet().getPointer() : 0);
        return getTreeTableData(byteArraySize, "RouteApi::getSpeedModelDataByteArray length(bytes): ");        
    }
    
    /**
     * Returns null for a null node before the isRodinRunning check.
     */
    public TreeTableData getSpeedModelDataForNode(Node pNode) {
        if (pNode == null) {
            return null;
        }
        if( AppEnvironment.isRodinRunning()) {
            return null;
        }
        int byteArraySize = (int) fedi.RouteApi_getSpeedModelDataSizeForNode(project.getRouteApi().getPointer(), pNode.getPointer());
        return getTreeTableData(byteArraySize, "RouteApi::getSpeedModelDataByteArray length(bytes): ");
    }
    
    /**
     * Same protocol for a single arc instance.
     */
    public TreeTableData getSpeedModelDataForPip(ArcInstance pPip) {
        if( AppEnvironment.isRodinRunning()) {
            return null;
        }
        int byteArraySize = (int) fedi.RouteApi_getSpeedModelDataSizeForPip(project.getRouteApi().getPointer(), pPip.getPointer());
        return getTreeTableData(byteArraySize, "RouteApi::getSpeedModelDataByteArray length(bytes): ");        
    }
    
    /**
     * A zero handle maps to null.
     */
    public Tile getTileFromTag(int pTag) {
        long k = fedi.RouteApi_getTileFromTag(nativePointer, pTag);
        return k != 0 ? new Tile(k) : null;
    }
    /**
     * Rejects a cell that is not a leaf and has children; a non-leaf with no children is still
     * queried.
     */
    public TreeTableData getTimingArcData(HierNode pLeafCell) {
        if( AppEnvironment.isRodinRunning()) {
            return null;
        }
        if( !pLeafCell.isLeaf() && pLeafCell.getChildCount() > 0) {
            return null;
        }
        int byteArraySize = (int) fedi.RouteApi_getTimingArcDataSizeForCell(project.getRouteApi().getPointer(), pLeafCell.getPointer());
        return getTreeTableData(byteArraySize, "RouteApi::getTreeTableDataByteArray length(bytes): ");
    }
    public TreeTableData getTimingArcDataForCellPin(NetlistPin pCellPinInst) {
        if( AppEnvironment.isRodinRunning()) {
            return null;
        }
        int byteArraySize = (int) fedi.RouteApi_getTimingArcDataSizeForCellPin(project.getRouteApi().getPointer(), pCellPinInst.getPointer());
        return getTreeTableData(byteArraySize, "RouteApi::getTreeTableDataByteArray length(bytes): ");
    }
    /**
     * The timing-arc queries below share the size-then-bytes protocol and the isRodinRunning gate.
     */
    public TreeTableData getTimingArcDataForPlaceLoc(Device pSiteType) {
        if( AppEnvironment.isRodinRunning()) {
            return null;
        }
        int byteArraySize = (int) fedi.RouteApi_getTimingArcDataSizeForPlaceLoc(project.getRouteApi().getPointer(), pSiteType.getPointer());
        return getTreeTableData(byteArraySize, "RouteApi::getTreeTableDataByteArray length(bytes): ");
    }
    public TreeTableData getTimingArcDataForPlaceLocPin(DevicePin pSitePinType) {
        if( AppEnvironment.isRodinRunning()) {
            return null;
        }
        int byteArraySize = (int) fedi.RouteApi_getTimingArcDataSizeForPlaceLocPin(project.getRouteApi().getPointer(), pSitePinType.getPointer());
        return getTreeTableData(byteArraySize, "RouteApi::getTreeTableDataByteArray length(bytes): ");
    }
    /**
     * Returns 0 while busy; bounds go to the native call in x-min, x-max, y-min, y-max order.
     */
    public long getTotalRouteResourceCount(int pTileXMin, int pTileXMax, int pTileYMin, int pTileYMax) {
        if (isRouteDataBusy()) {
            return 0;
        }
        return fedi.RouteApi_getTotalRouteResourceCount(nativePointer, pTileXMin, pTileXMax, pTileYMin, pTileYMax);
    }
    /**
     * Unpacks ((xMin, xMax), (yMin, yMax)) into the four bounds.
     */
    public long getTotalRouteResourceCountInRange(Pair2<Pair2<Integer, Integer>, Pair2<Integer, Integer>> pTileRange) {
        return getTotalRouteResourceCount(pTileRange.getFirst().getFirst(), pTileRange.getFirst().getSecond(), pTileRange.getSecond().getFirst(), pTileRange.getSecond().getSecond());
    }
    /**
     * These has* helpers compare a native counter with zero and carry no busy gate of their own.
     */
    public boolean hasPartialNets() {
        return getNumAnyPartialNets() > 0;
    }
    public boolean hasPartialConflicts() {
        return getNumPartialConflictsNets() > 0;
    }
    /**
     * False while busy.
     */
    public boolean hasConflicts(Node pNode) {
        return (!isRouteDataBusy()) && fedi.RouteApi_hasConflicts(nativePointer, pNode.getPointer());
    }
    /**
     * False while storage initializes.
     */
    public boolean hasConnboxOfNode(Node pNode) {
        return (!isInitRouteStorageRunning()) && fedi.RouteApi_hasConnboxOfNode(nativePointer, pNode.getPointer());
    }
    public boolean hasConnboxOfTile(Tile pTile) {
        return (!isInitRouteStorageRunning()) && fedi.RouteApi_hasConnboxOfTile(nativePointer, pTile.getPointer());
    }
    /**
     * Same gate and data check as the first steps of findFeedthruWire.
     */
    public boolean hasFeedthruData() {
        return (!isInitRouteStorageRunning() && fedi.RouteApi_hasFeedthruData(nativePointer));
        
    }
    public boolean hasFeedthruWiresOfNode(Node pNode) {
        return (!isInitRouteStorageRunning()) && pNode != null && fedi.RouteApi_hasFeedthruWiresOfNode(nativePointer, pNode.getPointer());
    }
    /**
     * The rectangle is passed as x-min, x-max, y-max, y-min, as in findFeedthruWire.
     */
    public boolean hasFeedthruWiresOfTile(Rectangle pRect) {
        return (!isInitRouteStorageRunning()) && fedi.RouteApi_hasFeedthruWiresOfTile(nativePointer, pRect.x, pRect.x + pRect.width, pRect.y + pRect.height, pRect.y);
    }
    public boolean hasFullyRoutedLayerNets() {
        return getNumFullyRoutedLayerNets() > 0;
    }
    public boolean hasFullyRoutedNets() {
        return getNumFullyRoutedNets() > 0;
    }

    public synchronized boolean isDelayMediatorReady() {
        return delayMediatorReady;
    }    
    /**
     * Idle means ready with neither the mediator worker nor the timing data worker pending; the
     * delay warm-up worker is not considered.
     */
    public synchronized boolean isDelayMediatorIdle() {
        return isDelayMediatorReady() && (initDelayMediatorThread == null) && (initTimingDataThread == null);
    }
    /**
     * False for a null node or while storage initializes.
     */
    public boolean hasInterChipJumpersOfNode(Node pNode) {
        return (!isInitRouteStorageRunning()) && pNode != null && fedi.RouteApi_hasInterChipJumpersOfNode(nativePointer, pNode.getPointer());
    }
    public boolean hasInterChipJumpersOfTile(Tile pTile) {
        return (!isInitRouteStorageRunning()) && pTile != null && fedi.RouteApi_hasInterChipJumpersOfTile(nativePointer, pTile.getPointer());
    }
    public boolean hasInterChipJumpersOfWireInstance(WireInstance pWireInst) {
        return (!isInitRouteStorageRunning()) && pWireInst != null && fedi.RouteApi_hasInterChipJumpersOfWireInstance(nativePointer, pWireInst.getPointer());
    }
    public boolean hasInverter(Device pDevice) {
        return fedi.RouteApi_hasInverter(nativePointer, pDevice.getPointer());
    }
    /**
     * Reads counts from the design's physical database rather than the native route object, so it
     * has no init gate.
     */
    public boolean hasNets() {
        PhysicalDatabase netlist = project.getPhysicalDatabase();
        return netlist.getNetCount() > 0 || netlist.getNetProxyCount() > 0;
    }
    public boolean hasPartiallyRoutedLayerNets() {
        return getNumPartiallyRoutedLayerNets() > 0;
    }
    /**
     * False while busy.
     */
    public boolean hasPlacedDriverAndLoad(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_hasPlacedDriverAndLoad(nativePointer, pNet.getPointer());
    }
    /**
     * No gate; asks the native side directly.
     */
    public boolean hasRoutedNets() {
        return fedi.RouteApi_hasRoutedNets(nativePointer);
    }
    public boolean hasRoutedPortNets() {
        return getNumRoutedPortNets() > 0;
    }
    public boolean hasUnplacedPinNets() {
        return getNumUnplacedPinNets() > 0;
    }
    public boolean hasUnroutedLayerNets() {
        return getNumUnroutedLayerNets() > 0;
    }
    public boolean hasUnroutedNets() {
        return getNumUnroutedNets() > 0;
    }    
    /**
     * No gate; asks the native side directly.
     */
    public boolean hasValidRoutedSite(Site pSite) {
        return fedi.RouteApi_hasValidRoutedSite(nativePointer, pSite.getPointer());
    }
    /**
     * Skips read-only or disposed designs. Without pForceRecalc it does nothing if a mediator
     * worker is pending or the mediator is ready. A forced call stops the timer, waits for the
     * timing worker, uninitializes the mediator and waits for any pending mediator worker, then
     * gives up if route storage is initializing.
     */
    public void initDelayMediator(boolean pForceRecalc) {
        if( disposed || project.isReadOnly() ) {
            return;
        }
        if( !pForceRecalc && (initDelayMediatorThread != null || isDelayMediatorReady())) {
            //already running
            return;
        }
        if( pForceRecalc ) {
            DataLog.info("RouteApi::initDelayMeditor reinitialize");            
            if( initTimingTimer != null ) {
                initTimingTimer.stop();    
                initTimingTimer = null;
            }
            // Waited for first so unInitDelayMediator below does not run alongside it.
            if( initTimingDataThread != null) {
                initTimingDataThread.waitForThread();    
                initTimingDataThread = null;
            }
            unInitDelayMediator();
            // The field is not reset after waiting; if it is still set, the check below returns
            // without starting a new worker.
            if( initDelayMediatorThread != null ) {
                initDelayMediatorThread.waitForThread();
            }
            if (isInitRouteStorageRunning()) {
                return;
            }
            // Cleared here as well so the readiness check below lets a new worker start.
            delayMediatorReady = false;
        }
        // Single-start guard shared by the forced and normal paths.
        if( isDelayMediatorReady() || initDelayMediatorThread != null) {
            //already running
            return;
        }
        // doInBackground skips work after disposal. logFinished ignores a stale worker that is no
        // longer the current field, and only when the mediator is ready and the object not
        // disposed does it start the timing timer and clear the field; otherwise the field stays
        // set.
        initDelayMediatorThread =  new Worker2("RouteApi Init Delay Mediator Thread") {
            @Override
            public Object doInBackground() {
                if( disposed ) {
                    return null;
                }
                initDelayMediatorInternal();
                return null;
            }

            @Override
            public void logFinished() {
                if( initDelayMediatorThread == null) {
                    return;
                }
                if( initDelayMediatorThread != this ) {
                    return;
                }
                if( !delayMediatorReady || disposed ) { 
                    return;                    
                }
                startInitTimingTimer();
                initDelayMediatorThread = null;
                AppEnvironment.log("RouteApi: Init Delay Mediator Swing Worker Finished");
            }
        };
        // Started at minimum thread priority.
        initDelayMediatorThread.startWithPriority(Thread.MIN_PRIORITY);
    }

    /**
     * Resolves each selected object through the design and keeps only routable NET objects; the
     * native call is made only when at least one remains.
     */
    public void initSelectedNetInstTerms(Collection<SelectableObject> selection) {
        HierNetVector pNets = new HierNetVector();
        for (SelectableObject selectableObject : selection) {
            SelectableObject resolvedObject = project.resolve(selectableObject);
            if (resolvedObject == null || resolvedObject.getObjectType() != ObjectType.NET) {
                continue;
            }
            HierNet n = (HierNet) resolvedObject;
            if (!n.isRoutable()) {
                continue;
            }
            pNets.add(n);
        }
        if (!pNets.isEmpty()) {
            fedi.RouteApi_initSelectedNetInstTerms(nativePointer, pNets.getPointer());
        }
    }
    
    /**
     * Passes the view state's pixels-per-tree-node with the segment value; false while storage
     * initializes.
     */
    public boolean isAbstractRouteData(RouteViewState pViewState, int pRouteSegment) {
        return (!isInitRouteStorageRunning()) && fedi.RouteApi_isAbstractRouteData(nativePointer, pViewState.pixelsPerTreeNode, pRouteSegment);
    }
    /**
     * The is*Net and is*NetProxy predicates below answer false while busy, so false can also mean
     * the answer is not yet known.
     */
    public boolean isAnyPartialNet(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isAnyPartialNet(nativePointer, pNet.getPointer());
    }
    public boolean isAnyPartialNetProxy(NetProxy pNetProxy) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isAnyPartialNetProxy(nativePointer, pNetProxy.getPointer());
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * False while storage initializes.
     */
    public boolean isDelayMediatorBuilt() {
        return (!isInitRouteStorageRunning()) && fedi.RouteApi_isDelayMediatorBuilt(nativePointer);
    }
    
    public boolean isFullyRoutedNet(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isFullyRoutedNet(nativePointer, pNet.getPointer());
    }
    public boolean isFullyRoutedNetProxy(NetProxy pNetProxy) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isFullyRoutedNetProxy(nativePointer, pNetProxy.getPointer());
    }

    /**
     * Reads the native flag raised by startLoadEngineXgdThread and lowered in that worker's
     * logFinished; most query gates rest on it.
     */
    public boolean isInitRouteStorageRunning() {
        return fedi.RouteApi_initRouteStorageRunning(nativePointer);
    }    
    /**
     * Also true when RouteApi_requireUpdateFast reports true, so it is a wider gate than
     * isInitRouteStorageRunning.
     */
    public boolean isRouteDataBusy() {
        return isInitRouteStorageRunning() || fedi.RouteApi_requireUpdateFast(nativePointer);
    }
    public boolean isInternallyRoutedNet(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isInternallyRoutedNet(nativePointer, pNet.getPointer());
    }
    public boolean isInternallyRoutedNetProxy(NetProxy pNetProxy) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isInternallyRoutedNetProxy(nativePointer, pNetProxy.getPointer());
    }
    public boolean isInternalNoDriverNet(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isInternalNoDriverNet(nativePointer, pNet.getPointer());
    }
    public boolean isInternalNoDriverNetProxy(NetProxy pNetProxy) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isInternalNoDriverNetProxy(nativePointer, pNetProxy.getPointer());
    }
    public boolean isInternalNoLoadsNet(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isInternalNoLoadsNet(nativePointer, pNet.getPointer());
    }
    public boolean isInternalNoLoadsNetProxy(NetProxy pNetProxy) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isInternalNoLoadsNetProxy(nativePointer, pNetProxy.getPointer());
    }
    
    public boolean isIONet(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isIONet(nativePointer, pNet.getPointer());
    }
    public boolean netHasUnplacedPins(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_netHasUnplacedPins(nativePointer, pNet.getPointer());
    }
    public boolean netProxyHasUnplacedPins(NetProxy pNetProxy) {
        return (!isRouteDataBusy()) && fedi.RouteApi_netProxyHasUnplacedPins(nativePointer, pNetProxy.getPointer());
    }
    /**
     * No gate; the filter text is checked by the native side.
     */
    public boolean isNodeFilterValid(String pNodeFilter) {
        return fedi.RouteApi_isNodeFilterValid(nativePointer, pNodeFilter);
    }
    public boolean isPartialAntennasNet(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isPartialAntennasNet(nativePointer, pNet.getPointer());
    }
    public boolean isPartialAntennasNetProxy(NetProxy pNetProxy) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isPartialAntennasNetProxy(nativePointer, pNetProxy.getPointer());
    }
    public boolean isPartialConflictsNet(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isPartialConflictsNet(nativePointer, pNet.getPointer());
    }
    public boolean isPartialConflictsNetProxy(NetProxy pNetProxy) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isPartialConflictsNetProxy(nativePointer, pNetProxy.getPointer());
    }
    public boolean isPartiallyRoutedNet(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isPartiallyRoutedNet(nativePointer, pNet.getPointer());
    }
    public boolean isPartiallyRoutedNetProxy(NetProxy pNetProxy) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isPartiallyRoutedNetProxy(nativePointer, pNetProxy.getPointer());
    }    
    /**
     * True when getPhysicalCellText returns non-empty text.
     */
    public boolean hasPhysicalCell(Device pDevice) {
        return StringUtils3.isNotEmpty(getPhysicalCellText(pDevice));
    }    
    /**
     * Uses the full RouteApi_requireUpdate check rather than the fast one used by isRouteDataBusy;
     * false while storage initializes.
     */
    public boolean isUpdateRequired() {
        return (!isInitRouteStorageRunning()) && fedi.RouteApi_requireUpdate(nativePointer);
    }    
    /**
     * False while busy.
     */
    public boolean isRouted(NetlistPin pLeafPinInstance) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isRouted(nativePointer, pLeafPinInstance.getPointer());
    }    
    public boolean isRoutedPortNet(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isRoutedPortNet(nativePointer, pNet.getPointer());
    }     
    public boolean isRoutedPortNetProxy(NetProxy pNetProxy) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isRoutedPortNetProxy(nativePointer, pNetProxy.getPointer());
    }    
    /**
     * No gate; reads the native loading state directly.
     */
    public boolean isRoutingResourcesLoading() {
        return fedi.RouteApi_isRoutingResourcesLoading(nativePointer);
    }    
    /**
     * Same tile-range unpacking as getTotalRouteResourceCountInRange, with a resource type
     * selector; no busy gate.
     */
    public boolean isTotalRouteResourceCountGreaterThan(int pTotalRouteResourceType, Pair2<Pair2<Integer, Integer>, Pair2<Integer, Integer>> pTileRange) {
        return fedi.RouteApi_isTotalRouteResourceCountGreaterThan(nativePointer, pTotalRouteResourceType, pTileRange.getFirst().getFirst(), pTileRange.getFirst().getSecond(), pTileRange.getSecond().getFirst(), pTileRange.getSecond().getSecond());
    }    
    public boolean isUnroutedNet(HierNet pNet) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isUnroutedNet(nativePointer, pNet.getPointer());
    }
    public boolean isUnroutedNetProxy(NetProxy pNetProxy) {
        return (!isRouteDataBusy()) && fedi.RouteApi_isUnroutedNetProxy(nativePointer, pNetProxy.getPointer());
    }    
    /**
     * Empty handlers: mouse events and selected points cause no action here.
     */
    public void onMouseEvent(MouseEvent e) {
    }
    public void onPointSelected(Point pScreenPoint) {
    }    
    /**
     * Same neighbor wrapping as canRemoveRouteSolders; returns the solders the native call writes
     * into pSolderPath.
     */
    public ArrayList<RouteSolder> removeRouteSolders(int iconType, int solderPathId, ArrayList<RouteSolder> neighborSolders) {
        RouteSolderVector pSolderPath = new RouteSolderVector();
        fedi.RouteApi_removeRouteSolders(nativePointer, iconType, solderPathId, (new RouteSolderVector(neighborSolders)).getPointer(), pSolderPath.getPointer());
        return pSolderPath.getSolders();
    }

    /**
     * Called by applyViewState and buildRouteData so the native side uses the view's active layer.
     */
    public void setActiveLayerIndex(int pLayerIndex) {
        fedi.RouteApi_setActiveLayerIndex(nativePointer, pLayerIndex);
    }
    public void setShowNodeDelays(boolean pShowNodeDelays) {
        fedi.RouteApi_setShowNodeDelays(nativePointer, pShowNodeDelays);
    }

    /**
     * Only logs; the native object is deleted in cleanup through delete_RouteApi.
     */
    @Override
    public final void deleteCObject()
    {
        DataLog.info("RouteApi::deleteCObject");
    }   
    
    /**
     * Releases arrays returned by getNeighborRouteSolders.
     */
    public void deleteRouteSolderVectors(RouteSolderVectorArray pSolderPathArray) {
        fedi.RouteApi_deleteRouteSolderVectors(nativePointer, pSolderPathArray.getPointer());        
    }
    
    /**
     * Backs loadEnginePredicate.
     */
    public boolean isLoadEngineXgdActive() {
        return loadEngineXgdThread != null;
    }
    
    /**
     * Returns early for read-only designs and when nothing is initialized or pending. It reads
     * project, so cleanup calls it before project is set to null.
     */
    public void unInitDelayMediator() {
        if ((project.isReadOnly()) || ((initDelayMediatorThread == null) && (!isDelayMediatorReady()))) { // Already uninitialized
            return;
        }
        delayMediatorReady = false;
        fedi.RouteApi_unInitDelayMediator(nativePointer);
    }

    /**
     * Does nothing while storage initializes. After the native update, timing data is also
     * initialized on the calling thread unless the design node defers timing initialization; the
     * whole step is logged above a 2.0 threshold.
     */
    public void updateRouteStorage() {
        if( isInitRouteStorageRunning() ) {
            return;
        }
        long t1 = Clock.now();
        fedi.RouteApi_update(nativePointer);
        if (!project.getDesignNode().isTimingInitDeferred()) {
            fedi.RouteApi_initTimingData(nativePointer);    
        }
        SlowLog.logIfSlow("RouteApi::updateRouteStorage", t1, 2.0F);
    }
    
    /**
     * Blocks only when loading is still running, the worker exists and the application runs with a
     * GUI or robot; BusyState is raised for the wait.
     */
    public void waitForLoadEngineXgdToInitialize() {
        if (!isInitRouteStorageRunning() || loadEngineXgdThread == null) {
            return;
        }
        if (!AppEnvironment.isGuiOrRobotAny()) {
            return;
        }
        AppEnvironment.log("RouteApi::waitForLoadEngineXgdToInitialize: Start");
        BusyState.setBusy(true);
        loadEngineXgdThread.waitForThread();
        BusyState.setBusy(false);
        AppEnvironment.log("RouteApi::waitForLoadEngineXgdToInitialize: Finish");
    }
    
    /**
     * Off the event dispatch thread it polls until the worker's logFinished clears the field, and
     * interrupted sleeps do not count toward the limit; on the event dispatch thread it waits on
     * the worker directly and clears the field itself. The timing and warm-up workers are waited
     * for directly in both cases.
     */
    public void joinBackgroundThreads() {
        if (loadEngineXgdThread != null) {
            AppEnvironment.log("RouteApi: Load Engine Xgd Thread Join Forever");
            if (!SwingUtilities.isEventDispatchThread()) {
                // Poll once per second, up to 6000 completed sleeps
                for( int  tries =  0; (loadEngineXgdThread != null) && (tries <(60 * 100)); ) {
                    try {
                        Thread.sleep(1000);
                        ++tries;
                    } catch (InterruptedException ex) {
                        continue;
                    }
                }
            } else {
                loadEngineXgdThread.waitForThread();
                loadEngineXgdThread = null;
            }
        }
        if (initDelayMediatorThread != null) {
            AppEnvironment.log("RouteApi: Init Delay Mediator Swing Worker Join Forever");
            if (!SwingUtilities.isEventDispatchThread()) {
                // Same polling as for the XGD worker, ending when logFinished clears the field or
                // the limit is reached.
                for( int  tries =  0; (initDelayMediatorThread != null) && (tries <(60 * 100)); ) {
                    try {
                        Thread.sleep(1000);
                        ++tries;
                    } catch (InterruptedException ex) {
                        continue;
                    }
                }                
            } else {
                initDelayMediatorThread.waitForThread();
                initDelayMediatorThread = null;
            }            
        }
        
        if (initTimingDataThread != null) {
            initTimingDataThread.waitForThread();
            initTimingDataThread = null;
        }
        if (initNetDelaysThread != null) {
            initNetDelaysThread.waitForThread();
            initNetDelaysThread = null;
        }
    }
    
    /**
     * Looks up a single pin and logs with net and pin names when the lookup takes over 1000 ms.
     * Returns 0 when no delays come back, which happens while the delay source is not ready, so 0
     * does not tell a zero delay from an unavailable one.
     */
    private long getNetLoadDelay(HierNet pNet, NetlistPin pPinInst) {
        long startTime = Clock.now();
        ArrayList<Long> delays = getLoadDelays(pNet, Arrays.asList(pPinInst));
        long duration = Clock.now() - startTime;
        if( duration > 1000) {
            String txt = "getNetLoadDelay takes " + duration + " ms for  ";
            if( pNet != null ) {
                txt += " net " + project.getNameMapper().getNetName(pNet);
            }
            if( pPinInst != null ) {
                txt += " pin " + project.getNameMapper().getPinName(pPinInst);
            }                
            AppEnvironment.log(txt);
        }
        if( delays.isEmpty() ) {
            return 0;
        }
        return delays.get(0);
    }
    

    /**
     * Empty while the mediator is not ready or its init or timing workers are pending. If timing
     * data is not yet initialized and no warm-up runs, it starts one with these arguments and
     * returns empty, so a first request yields nothing and later ones get values. With timing
     * uninitialized but a warm-up already running, it calls the native lookup directly.
     */
    private ArrayList<Long> getLoadDelays(HierNet pNet, Collection<NetlistPin> pPinInsts) {
        if( !isDelayMediatorReady() || (initTimingDataThread != null) || (initDelayMediatorThread != null)) {
            return new ArrayList<Long>();
        }                  
        if( !isTimingDataInitialized() && (initNetDelaysThread == null)) {
            startInitGetNetDelaysThread(pNet, pPinInsts);
            return new ArrayList<Long>();
        }
        long t0 = DataLog.now();
        LongVector pDelays = new LongVector();
        fedi.RouteApi_getLoadDelays(nativePointer, pNet.getPointer(), new PinVector(pPinInsts).getPointer(), pDelays.getPointer());
        DataLog.logIfSlow("RouteApi::getLoadDelays: ", t0, 0.15F);
        return pDelays.getLongValues();
    }
    
    /**
     * One getNetLoadDelay call per pin, in order; pins with no net get -1, which
     * getLoadDelayStrings shows as an empty string.
     */
    private ArrayList<Long> getLoadDelayValues(Collection<NetlistPin> pPinInsts) {
        if( !isDelayMediatorReady() || (initTimingDataThread != null) || (initDelayMediatorThread != null)) {
            return new ArrayList<Long>();
        }
        ArrayList<Long> records = new ArrayList<Long>(pPinInsts.size());
        for (NetlistPin pinInst : pPinInsts) {
            NetRef net = pinInst.getNet();
            if( net == null ) {
                records.add(-1L);
                continue;
            }
            records.add(getNetLoadDelay(net, pinInst));
        }
        return records;        
    }
    
    /**
     * Null or empty input is returned unchanged. A leading "is " is removed before
     * StringUtils3.capitalize, so "is routed" is passed on as "routed".
     */
    private String formatRoutingState(String routingState) {
        if( StringUtils3.isNotEmpty(routingState)) {
            if( routingState.startsWith("is ") ) {
                routingState = routingState.substring(3);
            }
            routingState = StringUtils3.capitalize(routingState);
        }
        return routingState;
    }

    /**
     * Runs on the mediator worker; delayMediatorReady becomes true only after the native init
     * returns, so readiness checks cannot see a half-built mediator as ready.
     */
    private void initDelayMediatorInternal(){
        ActivityTracker.setActive(true);
        
        DataLog.info("RouteApi::initDelayMediator: Start");
        long t0 = Clock.now();
        fedi.RouteApi_initDelayMediator(nativePointer);
        SlowLog.logIfSlow("RouteApi::initDelayMediator", t0, 1.0F);
        ActivityTracker.setActive(true);
        delayMediatorReady = true;
    }
    
    /**
     * The worker loads either all layer XGD files or a single one, and any early return skips
     * validateXgd. logFinished lowers the native init-running flag and clears the field, which
     * ends the busy gate and the activity predicate.
     */
    private void startLoadEngineXgdThread() {
        loadEngineXgdThread = new Worker2("RouteApi Load Engine Xgd Thread") {
            @Override
            public Object doInBackground() {
                if( disposed || project == null || project.getPart() == null ){
                    return null;
                }
                // Layered devices resolve paths from the XGD device types; when none resolve,
                // nothing is loaded.
                if( project.getDeviceInfo().isLayered()) {
                    List<Integer> xgdDeviceTypes = project.getDeviceInfo().getXgdDeviceTypes();
                    List<File> xgdFiles = XgdLocator.findFiles(xgdDeviceTypes, true);
                    List<String> xgdFilePaths = XgdPaths.resolveAll(xgdDeviceTypes, xgdFiles, true);
                    if( !ListUtils.isNotEmpty(xgdFilePaths)) {
                        return null;
                    }
                    loadLayeredEngineXgds(project.getDeviceInfo().getLayerDeviceTypes(), xgdFilePaths);
                } else {
                    // A missing file, an unresolved path or a file access error stops loading; the
                    // access error is shown in a dialog by loadEngineXgdAndInit.
                    File xgdFile = project.getDeviceInfo().getXgdFile();
                    if (xgdFile == null) {
                        return null;
                    }
                    String xgdFilePath = XgdPaths.resolve(xgdFile, XgdLocator.findFile(xgdFile, true), true);
                    if (!StringUtils3.isNotEmpty(xgdFilePath)) {
                        return null;
                    }
                    if( !loadEngineXgdAndInit(xgdFilePath)) {
                        return null;
                    }
                }
                validateXgd();
                return null;
            }

            @Override
            public void logFinished() {
                setInitRouteStorageRunning(false);
                loadEngineXgdThread = null;
            }
        };
        // Raised before start so the gate is up before the worker can run.
        setInitRouteStorageRunning(true);
        loadEngineXgdThread.start();
    }
    /**
     * Clears the builder and sets tree sizing, the resource toggles, pip delays and the used stub
     * colour as an RGB int from AppSettings; no view bounds are set.
     */
    private void applyRouteOptions(boolean showGlobalResources, boolean showConnboxes, boolean showConnboxWires, boolean showFeedthruWires, boolean showPipDelays, float pixelsPerTreeNode, int maxTreeNodes) {
        routeRequestBuilder.clear();
        routeRequestBuilder.setPixelsPerTreeNode(pixelsPerTreeNode);
        routeRequestBuilder.setMaxTreeNodes(maxTreeNodes);
        
        routeRequestBuilder.setShowGlobalResources(showGlobalResources);            
        routeRequestBuilder.setShowConnboxes(showConnboxes);
        routeRequestBuilder.setShowConnboxWires(showConnboxWires);
        routeRequestBuilder.setShowFeedthruWires(showFeedthruWires);
        
        routeRequestBuilder.setShowPipDelays(showPipDelays);
        
        routeRequestBuilder.setUsedStubColor(AppSettings.getInstance().getColor(AppSettings.ColorKey.USED_STUB).getRGB());
    }
    /**
     * Connbox wires follow the connboxes flag.
     */
    private void applyRouteOptionsDefault(boolean showGlobalResources, boolean showConnboxes, boolean showFeedthruWires, boolean showPipDelays, float pixelsPerTreeNode, int maxTreeNodes) {
		applyRouteOptions(showGlobalResources, showConnboxes, showConnboxes, showFeedthruWires, showPipDelays, pixelsPerTreeNode, maxTreeNodes);
    }
    

    /**
     * Clears the builder and copies the view toggles, with connbox wires again following
     * connboxes. Stubs-only is requested when connboxes are hidden but both routes and stubs are
     * visible. applyViewState is called with reset false so these fields survive.
     */
    private void applyRouteRequest(RouteViewState viewState, boolean pShowPipDelays) {
        routeRequestBuilder.clear();
        
        routeRequestBuilder.setShowGlobalResources(viewState.showGlobalResources);
        routeRequestBuilder.setShowConnboxes(viewState.showConnboxes);
        routeRequestBuilder.setShowConnboxWires(viewState.showConnboxes);
        routeRequestBuilder.setShowFeedthruWires(viewState.showFeedthruWires);
        
        if( !viewState.showConnboxes && (viewState.routesVisible && viewState.stubsVisible) ) {
            routeRequestBuilder.setShowStubsOnly(true);
        }
        routeRequestBuilder.setShowPipDelays(pShowPipDelays);

        routeRequestBuilder.setUsedStubColor(AppSettings.getInstance().getColor(AppSettings.ColorKey.USED_STUB).getRGB());
                
        applyViewState(viewState, false);
        // One-shot flags: consumed by this request
        if (viewState.forceReload) {
            routeRequestBuilder.setForceReload(true);
            viewState.forceReload = false;
        }
        if (viewState.forceRefresh) {
            routeRequestBuilder.setForceRefresh(true);
            viewState.forceRefresh = false;
        }
    }

    private void resetRouteRequest(boolean pShowPipDelays) {
        routeRequestBuilder.clear();
        routeRequestBuilder.setShowPipDelays(pShowPipDelays);
        routeRequestBuilder.setShowGlobalResources(true);
    }

    /**
     * Casts the view state to DeviceViewState, so callers must pass that subtype. Bounds are
     * appended as x, y, width, height, view bounds then clip bounds; clipBounds is read only when
     * viewBounds is set and must then be non-null.
     */
    private void applyViewState(RouteViewState viewState, boolean reset) {
        if (reset) {
            routeRequestBuilder.clear();
        }
        setActiveLayerIndex(((DeviceViewState) viewState).getActiveLayerIndex());
        routeRequestBuilder.setPixelsPerTreeNode(viewState.pixelsPerTreeNode);
        routeRequestBuilder.setMaxTreeNodes(viewState.maxTreeNodes);
        
        if (viewState.viewBounds == null) {
            return;
        }
        routeRequestBuilder.addViewBounds(viewState.viewBounds.x);
        routeRequestBuilder.addViewBounds(viewState.viewBounds.y);
        routeRequestBuilder.addViewBounds(viewState.viewBounds.width);
        routeRequestBuilder.addViewBounds(viewState.viewBounds.height);
        routeRequestBuilder.addClipBounds(viewState.clipBounds.x);
        routeRequestBuilder.addClipBounds(viewState.clipBounds.y);
        routeRequestBuilder.addClipBounds(viewState.clipBounds.width);
        routeRequestBuilder.addClipBounds(viewState.clipBounds.height);
    }
    
    /**
     * Asks the native side to stop XGD loading and route storage init so the load worker can
     * finish during cleanup; ActivityTracker is marked active around the call.
     */
    private void interruptLoadXgdAndInit() {
        DataLog.info("RouteApi::interruptLoadXgdAndInitRouteStorage: Start");
        ActivityTracker.setActive(true);
        long t0 = Clock.now();
        fedi.RouteApi_interruptLoadXgdAndInitRouteStorage(nativePointer);
        SlowLog.logIfSlow("RouteApi::interruptLoadXgdAndInitRouteStorage", t0, 1.0F);
        ActivityTracker.setActive(true);        
    }
    
    /**
     * Runs on the load worker, so the error dialog is posted to the event dispatch thread. Returns
     * false on an access error, which makes the worker skip validateXgd.
     */
    private boolean loadEngineXgdAndInit(String xgdFilePath) {        
        String fileError = checkFileAccess(xgdFilePath);
        if( StringUtils3.isNotEmpty(fileError)) {
            SwingUtilities.invokeLater(() -> Dialogs.showMessage(AppEnvironment.getActiveWindow(), fileError, "Device View", JOptionPane.ERROR_MESSAGE));
            return false;
        }
        
        DataLog.info("RouteApi::loadEngineXgdAndInitRouteStorage: Start"); 
        ActivityTracker.setActive(true);
        long t0 = Clock.now();
        fedi.RouteApi_loadXgdAndInitRouteStorage(nativePointer, xgdFilePath);
        SlowLog.logIfSlow("RouteApi::loadEngineXgdAndInitRouteStorage", t0, 1.0F);
        ActivityTracker.setActive(true);
        return true;
    }
    
    /**
     * Device types go in a ValueBuffer and file paths in an ArtifactRef; the caller passes the
     * layer device types while the paths were resolved from the XGD device types.
     */
    private void loadLayeredEngineXgds(List<Integer> xgdDeviceTypes, List<String> xgdFilePaths) {
        DataLog.info("RouteApi::loadLayeredEngineXgdsAndInitRouteStorage: Start");
        ActivityTracker.setActive(true);
        long t0 = Clock.now();
        ValueBuffer siteRoutingDataBufDeviceTypes = new ValueBuffer(xgdDeviceTypes);
        ArtifactRef siteRoutingDataBufXgdFiles = new ArtifactRef(xgdFilePaths);
        fedi.RouteApi_loadLayeredXgdsAndInitRouteStorage(nativePointer, siteRoutingDataBufDeviceTypes.getPointer(), siteRoutingDataBufXgdFiles.getPointer());
        SlowLog.logIfSlow("RouteApi::loadLayeredEngineXgdsAndInitRouteStorage", t0, 1.0F);
        ActivityTracker.setActive(true);        
    }
    
    
    /**
     * Delegates to buildRouteData.
     */
    private RouteInfo fetchRouteData(RouteViewState viewState) {
        return buildRouteData(viewState);
    }

    /**
     * Returns null while storage initializes. The cache is cleared before fetching, so a failed
     * size call or parse leaves routeInfo null. The reply is fetched as a size call followed by a
     * byte copy into an array one byte longer than needed, of which only byteArraySize bytes are
     * parsed. Replies over 100000 bytes are logged. On success the reply and its request bytes
     * become the cache; exceptions are logged and give null.
     */
    private RouteInfo buildRouteData(RouteViewState viewState) {
        if (isInitRouteStorageRunning()) {
            return null;
        }
        
        byte[] pRouteRequestByteArray = routeRequestBuilder.build().toByteArray();
        // An unchanged request reuses the cached result
        if( lastRouteRequest != null && Arrays.equals(lastRouteRequest, pRouteRequestByteArray)) {
            return routeInfo;
        }
        // Set again here because several request methods skip applyViewState and would otherwise
        // leave the layer index unset.
        setActiveLayerIndex(((DeviceViewState) viewState).getActiveLayerIndex());
        long t0 = DataLog.now();
        clearCachedRouteInfo();
        long t1 = Clock.now();
        // The size call takes the serialized request; calls over 1000 ms are logged.
        int byteArraySize = (int) fedi.RouteApi_getRouteInfoSize(nativePointer, pRouteRequestByteArray, pRouteRequestByteArray.length);
        long d1 = Clock.now() - t1;
        if( d1 > 1000) {
            AppEnvironment.log("fedi.RouteApi_getRouteInfoSize takes " + d1 + " ms");    
        }
        // A size of zero or less means there is no reply to copy.
        if (byteArraySize <= 0) {
            return null;
        }
        byte[] byteArray = new byte[byteArraySize + 1];
        fedi.RouteApi_getRouteInfoByteArray(nativePointer, byteArray, byteArraySize);
        try {
            RouteInfo.Builder builder = RouteInfo.newBuilder();            
            if (byteArraySize > 100000) {
                AppEnvironment.logAndPrint("RouteApi::getRouteInfo length(bytes): " + byteArraySize, false, AppEnvironment.isLargeReplyLoggingEnabled());
                if( byteArray.length > (8000 * 1000) && routeInfo != null ) {
                    return routeInfo;
                }
            }
            routeInfo = builder.mergeFrom(byteArray, 0, byteArraySize).build();
            DataLog.logIfSlow("RouteApi::processRouteDataInfoByteArray", t0, 0.1F);
            lastRouteRequest = pRouteRequestByteArray;
            ActivityTracker.setActive(false);
            return routeInfo;
        } catch (Exception e) {
            AppEnvironment.debug(e);
        }
        return null;
    }    
    /**
     * Public so other code can raise or lower the flag that gates most queries.
     */
    public void setInitRouteStorageRunning(boolean initRouteStorageRunning) {
        fedi.RouteApi_setInitRouteStorageRunning(nativePointer, initRouteStorageRunning);
    }

    /**
     * Each tick is skipped while the debug flag is on, a background task is running or any Worker2
     * is running. The first idle tick stops the timer, clears the field and starts the timing data
     * worker, so one timer starts at most one worker.
     */
    private void startInitTimingTimer() {
        initTimingTimer =  new ActionTimer(500, true, true,"Init Timing Data") {        
            @Override
            public void timerActionPerformed() {
                if (AppEnvironment.isDebugFlag() || AppEnvironment.isBackgroundTask() || Worker2.hasRunningWorkers()) {
                    return;
                }
                stop();
                initTimingTimer = null;
                startInitTimingThread(); 
            }
        };
    }
    
    /**
     * Does nothing unless the mediator is ready and the object not disposed. doInBackground
     * rechecks disposal, interruption and readiness because they can change before it runs.
     * logFinished clears the field and posts the delay warm-up to the event dispatch thread;
     * isThrottled reports true.
     */
    private void startInitTimingThread() {
        if( !delayMediatorReady || isDisposed()) {
            return;
        }
        initTimingDataThread = new Worker2("Init Timing Data Thread") {
            @Override
            public Object doInBackground() {
                if( disposed ) {
                    return null;
                }
                if( Thread.currentThread().isInterrupted() ) {
                    return null;
                }
                if( !delayMediatorReady) {
                    return null;
                }
                fedi.RouteApi_initTimingData(nativePointer);
                return null;
            }

            @Override
            public void logFinished() {
                initTimingDataThread = null;
                SwingUtilities.invokeLater(() -> {
                    initGetNetDelaysFromSelection();
                });
            }
            @Override
            protected boolean isThrottled() {
                return true;
            }
        };
        initTimingDataThread.start();       
    }        
    
    /**
     * Takes the pin from getFirstLoadInstTerm and the net from getFirstLogicalNetlist, both native
     * answers; nothing happens without a load pin.
     */
    private void initGetNetDelaysFromSelection() {
        NetlistPin loadPin = getFirstLoadInstTerm();       
        if (loadPin == null) {
            return;
        }
        ArrayList<NetlistPin> loadPins = new ArrayList<NetlistPin>();
        loadPins.add(loadPin);
        startInitGetNetDelaysThread(getFirstLogicalNetlist(), loadPins);
    }
    
    /**
     * Starts at most one warm-up worker, and only when timing data is not initialized, the
     * mediator is ready with no init workers pending, and both a net and pins are given. The
     * worker performs the native delay lookup and discards the results.
     */
    private void startInitGetNetDelaysThread(HierNet pNet, Collection<NetlistPin> pPinInsts) {    
        if( initNetDelaysThread != null || isDisposed()) {
            return;
        }
        if( isTimingDataInitialized() ) {
            return;    
        }
        if( !isDelayMediatorReady() || (initTimingDataThread != null) || (initDelayMediatorThread != null)) {
            return;
        }
        if(pNet == null || !ListUtils.isNotEmpty(pPinInsts))
           return;    
        initNetDelaysThread = new Worker2("InitGetNetDelays Thread") {
          @Override
          public Object doInBackground() {
              if( disposed ) {
                  return null;
              }
              long t0 = Clock.now();
              LongVector pDelays = new LongVector();
              fedi.RouteApi_getLoadDelays(nativePointer, pNet.getPointer(), new PinVector(pPinInsts).getPointer(), pDelays.getPointer());
              SlowLog.logIfSlow("RouteApi::getLoadDelays (initGetNetDelaysThread)", t0, 2.0F);
              return null;
          }

          @Override
          public void logFinished() {
              initNetDelaysThread = null;
          }
        };
      initNetDelaysThread.start();
    }
    
    /**
     * Read by getLoadDelays and startInitGetNetDelaysThread to decide whether a warm-up is needed.
     */
    public boolean isTimingDataInitialized() {
        return fedi.RouteApi_timingDataInitialized(nativePointer);
    }
    
    /**
     * Called at the end of a completed load; a non-empty native message is shown in an error
     * dialog on the event dispatch thread.
     */
    private void validateXgd() {
        String validationError = fedi.RouteApi_validateXgd(nativePointer);
        if( !StringUtils3.isNotEmpty(validationError)) {
            return;
        }
        SwingUtilities.invokeLater(() -> Dialogs.showMessage(AppEnvironment.getActiveWindow(), validationError, "XGD Validation Failed", JOptionPane.ERROR_MESSAGE));
    }
    
    /**
     * Copies byteArraySize bytes from the native side into an array one byte longer and parses
     * them. Replies over 100000 bytes are logged; if the array length exceeds 8,000,000, null is
     * returned, so a size of 8,000,000 (length 8,000,001) is already rejected. Parse errors are
     * logged and give null.
     */
    private TreeTableData getTreeTableData(int byteArraySize, String message) {
        if (byteArraySize <= 0) {
            return null;
        }
        byte[] byteArray = new byte[byteArraySize + 1];
        fedi.RouteApi_getTreeTableDataByteArray(getPointer(), byteArray, byteArraySize);
        try {
            TreeTableData.Builder builder = TreeTableData.newBuilder();
            if (byteArraySize > 100000) {
                AppEnvironment.logAndPrint(message + byteArraySize, false, AppEnvironment.isLargeReplyLoggingEnabled());
                if( byteArray.length > (8000 * 1000) ) {
                    return null;
                }
            }
            treeTableData = builder.mergeFrom(byteArray, 0, byteArraySize).build();
            ActivityTracker.setActive(false);
            return treeTableData;
        } catch (Exception e) {
            AppEnvironment.debug(e);
        }
        return null;
    }
}
