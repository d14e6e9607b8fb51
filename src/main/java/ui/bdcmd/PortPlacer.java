package ui.bdcmd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import ui.AppController;
import ui.data.Design;
import ui.data.DesignModel;
import ui.data.SelectableObject;
import ui.data.ahier.HierAttr;
import ui.data.common.artifact.ArtifactRef;
import ui.data.design.DesignLanguage;
import ui.data.device.InTermType;
import ui.data.device.OffchipTermType;
import ui.data.device.PullType;
import ui.data.device.SlewRate;
import ui.data.device.diff.DiffPairType;
import ui.data.device.io.ByteGroup;
import ui.data.device.database.DeviceUtils;
import ui.data.device.io.OutTermType;
import ui.data.device.iostandard.IoStandard;
import ui.data.device.placelocs.SiteCollection;
import ui.data.device.placelocs.SiteIterator;
import ui.data.device.sets.SiteSet;
import ui.data.device.bel.Device;
import ui.data.device.site.Site;
import ui.data.grip.grip;
import ui.data.netlist.refs.NetlistIterator;
import ui.data.netlist.refs.NetlistRef;
import ui.data.signal.Bus;
import ui.data.signal.Bus2;
import ui.data.signal.BusCollection;
import ui.data.signal.BusPortSet;
import ui.data.signal.DrcResult;
import ui.data.signal.Interface;
import ui.data.signal.Net;
import ui.data.signal.PortInterfaceList;
import ui.data.signal.Signal;
import ui.data.signal.SignalBundle;
import ui.data.signal.SignalCollection;
import ui.data.signal.SignalIterator;
import ui.data.signal.SignalList;
import ui.data.signal.SignalTree;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.loccmdi;
import ui.frmwork.portcmdi;
import ui.frmwork.writecmdi;
import ui.sdcobjects.DesignLocks;
import ui.project.DesignNode;
import ui.project.Project;
import ui.project.projecti;
import ui.resource.utils.HResourceUtils;
import ui.frmwork.AppContext;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.collections.pairs.Pair2;
import ui.utils.debug.ErrorReporter;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;

/**
 * PortPlacer provides the ability to place ports on sites and to edit port properties.
 */
public class PortPlacer {

    /**
     * Each format pairs a numeric code with its DesignLanguage: CSV holds code 0 and the others
     * hold 1 to 4. Declaration order decides which format fromFile picks when extensions overlap.
     */
    public enum FileFormat {
        VHDL(1, DesignLanguage.vhdl()),
        VERILOG(2, DesignLanguage.verilog()),
        XDC(3, DesignLanguage.xdc()),
        UCF(4, DesignLanguage.ucf()),
        CSV(0, DesignLanguage.csv());

        public int code;
        public DesignLanguage design;

        /**
         * The name must match a constant exactly. An unknown name throws IllegalArgumentException,
         * and null throws NullPointerException.
         */
        public static FileFormat fromName(String name) {
            return Enum.valueOf(FileFormat.class, name);
        }
        private FileFormat(int code, DesignLanguage design) {
            this.code = code;
            this.design = design;
        }

        public List<String> getExtensions() {
            // A format without a language has no extensions, so fromFile never selects it.
            return (design != null)? this.design.getExtensions(): Collections.<String>emptyList();
        }

        public String getLabel() {
            return (design != null)? design.getLabel(): null;
        }

        public DesignLanguage getDesign() {
            return design;
        }

        public String getDescription() {
            return (design != null)? design.name(): null;
        }

        // Get the file format for a specific code number
        public static FileFormat fromCode(int code) {
            // Returns null for a code that no format uses, such as 5 or -1.
            for (FileFormat io : FileFormat.values()) {
                if (io.code == code)
                    return io;
            }
            return null;
        }

        // Get the file format for an input file
        public static FileFormat fromFile(File file) {
            // Picks the first format, in declaration order, whose extensions contain this one,
            // matched with String.equals. Returns null when none matches.
            String extension = FileNames.getExtension(file);
            for (FileFormat io : FileFormat.values()) {
                List<String> extensions = io.getExtensions();
                if (extensions.contains(extension))
                    return io;
            }
            return null;
        }
    }

    private void prepareProject(Project project) {
        ProjectGuard.prepare(project);
    }

    /**
     * Collect the set of sites contained in list.
     *
     * @param lst the list to process.
     * @return the set of sites in list.
     */
    static List<ByteGroup> collectSites(Object lst) {
        // Null and objects of other types yield an empty list. Inside a collection, non-ByteGroup
        // elements are skipped.
        List<ByteGroup> ret = new ArrayList<ByteGroup>();
        if (lst instanceof ByteGroup) {
            ret.add((ByteGroup)lst);
        } else if (lst instanceof Collection<?>) {
            for (Object o : ((Collection<?>)lst)) {
                if (o instanceof ByteGroup)
                    ret.add((ByteGroup)o);
            }
        }
        return ret;
    }

    /**
     * Collect the set of signals contained in lst.
     *
     * @param lst the list to process.
     * @return the set of signals in list.
     */
    private static List<Net> collectSignals(Object lst) {
        // Buses are expanded to their nets in bus order. Null or unsupported types give an empty
        // list, and duplicates are kept.
        List<Net> ret = new ArrayList<Net>();
        if (lst instanceof SignalList) {
            SignalList signals = (SignalList) lst;
            ret.addAll(signals.getNets());
        } else if (lst instanceof BusCollection) {
            BusCollection buses = (BusCollection) lst;
            for (Bus2 b : buses) {
                for (Net signal : b.getNets())
                    ret.add(signal);
            }
        } else if (lst instanceof Net) {
            ret.add((Net)lst);
        } else if (lst instanceof Bus2) {
            Bus2 b = (Bus2) lst;
            for (Net signal : b.getNets())
                ret.add(signal);
        } else if (lst instanceof Net[]) {
            Net[] signals = (Net[])lst;
            for (Net signal: signals)
                ret.add(signal);
        } else if (lst instanceof Bus2[]) {
            Bus2[] buses = (Bus2[])lst;
            for (Bus2 b: buses) {
                for (Net signal : b.getNets())
                    ret.add(signal);
            }
        } else if (lst instanceof Collection<?>) {
            for (Object o : ((Collection<?>)lst)) {
                if (o instanceof Net) {
                    ret.add((Net)o);
                } else if (o instanceof Bus2) {
                    Bus2 b = (Bus2)o;
                    for (Net signal : b.getNets())
                        ret.add(signal);
                }
            }
        }

        return ret;
    }

    /**
     * Convert the given site list to its corresponding signal collection.
     *
     * @param design the current design.
     * @param pl the placed sites.
     * @return the set of signals collected from the input project and sites.
     */
    private static SignalCollection signalsForSiteList(Design design, SiteCollection pl) {
        SignalCollection ret = new SignalCollection();
        SignalTree signals = design.getActiveNode().getSignalTree();

        // Every signal at each location is added, so one site can contribute several signals.
        for (SiteIterator it = pl.siteIterator(); it.hasNext();) {
            for (Signal s : signals.getSignalsAt(design, it.nextLoc())) {
                ret.add(s);
            }
        }

        return ret;
    }

    /**
     * Collect the set of signals that are located at each site contained in
     * list.
     *
     * @param design the current design.
     * @param sites a list of sites.
     * @return the set of signals located at the sites in list.
     */
    private static List<Net> signalsForSites(Design design, List<ByteGroup> sites) {
        SignalTree signals = design.getActiveNode().getSignalTree();
        List<Net> ret = new ArrayList<Net>();

        // Sites with no net are skipped, so the result can be shorter than sites and no longer
        // lines up with it index by index.
        for (ByteGroup site : sites) {
            Net ps = signals.getNetAt(design, site);
            if (ps != null)
                ret.add(ps);
        }

        return ret;
    }

    /**
     * Places the signals given by lhsObj at the sites given by rhsObj. Without sites the signals are unplaced;
     * without signals the signals located at the sites are used.
     */
    @SneakyThrows
    public static void placeObjects(Design design, Object lhsObj, Object rhsObj) {
        // Null or unmatched inputs give empty lists here. An empty site list selects the else
        // branch, which resolves sites through design.getIoSites and the loc helper instead of the
        // grip manager.
        List<ByteGroup> sites = collectSites(rhsObj);
        List<Net> signals = collectSignals(lhsObj);

        if (!sites.isEmpty()) {
            // With sites but no signals, the nets at those sites are taken and the sites are
            // cleared. The call below then takes the nets-only branch for them instead of placing
            // them at sites.
            if (signals.size() == 0) {
                signals = signalsForSites(design, sites);
                sites.clear();
            }

            DesignLocks.checkDesign(design);
            try {
                if (!sites.isEmpty()) {
                    SignalBundle sb = new SignalBundle();
                    sb.assign(signals, sites);
                    grip.placeVec(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()), sb.getCPtr());
                } else if (!signals.isEmpty()) {
                    SignalBundle sb = new SignalBundle();
                    sb.addNets(signals);
                    grip.placeVec(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()), sb.getCPtr());
                }
            } catch (Exception e) {
                // Any failure in the native call is rethrown as CommandFailedException carrying
                // only the localized message. @SneakyThrows lets checked exceptions leave this
                // method without a throws clause.
                String msg = e.getLocalizedMessage();
                throw new CommandFailedException(msg);
            }
        } else {
            SignalCollection ps = new SignalCollection(design.getSignals(lhsObj));
            SiteCollection pl = new SiteCollection();

            for (DeviceUtils site : design.getIoSites(rhsObj))
                pl.add(new Device(site.getSite(), site.getLoc()));

            // With no signals given, the ports at the listed sites are taken and the site list is
            // replaced by an empty one, so they are unplaced below rather than placed.
            if (ps.size() == 0) {
                ps = signalsForSiteList(design, pl);
                pl = new SiteCollection();
            }

            DesignLocks.checkDesign(design);
            try {
                // When both collections are empty, nothing is changed.
                if (pl.size() > 0)
                    loccmdi.HTCLocPlaceHelper_placePortsAtPlaceLocs(ps.getCPtr(), pl.getCPtr());
                else if (ps.size() > 0)
                    loccmdi.HTCLocPlaceHelper_unplacePorts(ps.getCPtr());
            } catch (Exception e) {
                String msg = e.getLocalizedMessage();
                throw new CommandFailedException(msg);
            }
        }
    }

    /**
     * Place a signal onto a site in this project. This method will signal
     * errors to the caller via a return value of false.
     *
     * @param design the design that is being modified.
     * @param s the signal being placed.
     * @param site the site to place the signal on.
     * @return true if the signal was placed, false if not.
     */
    public static boolean placePort(Design design, Signal s, Site site) {
        return placePorts(design, Collections.singletonList(s),
                Collections.singletonList(site));
    }

    /**
     * Place the given ports onto the given sites using a bulk place operation.
     *
     * @param design the design that is being modified.
     * @param ports the ports to place.
     * @param sites the sites to place the signals at.
     * @return true if the signals were placed.
     */
    public static boolean placePorts(
            Design design, Collection<Signal> ports, Collection<Site> sites) {
        // The lock check runs outside the try, so anything it throws is not caught by the handler
        // below.
        DesignLocks.checkDesign(design);
        SignalCollection ps = new SignalCollection(ports);
        SiteSet pls = new SiteSet(sites);
        boolean rc = true;

        try {
            placePortsAtSites(ps, pls);
        } catch (CommandFailedException e) {
            // Close any open transaction and undo the failed command.
            if (AppController.getInstance().isInTransaction())
                AppController.getInstance().endTransaction();
            AppController.getInstance().runCommand("undo");
            // Errors are shown here and reported as false; CommandFailedException does not reach
            // the caller.
            Dialogs.showException(AppContext.getMainFrame(), e, "Place Ports", 0);
            rc = false;
        }

        return rc;
    }

    /**
     * Place a collection of ports onto a collection of sites in a single bulk place operation.
     *
     * @param signals the ports to place.
     * @param sites the sites to place the signals at.
     */
    private static void placePortsAtSites(SignalCollection signals, SiteSet sites) throws CommandFailedException {
        long start = System.nanoTime();
        long tElapsed;

        loccmdi.HTCLocPlaceHelper_placePortsAtSites(signals.getCPtr(), sites.getCPtr());
        // Converts nanoseconds to whole milliseconds by truncation, so 2,999,999 ns logs as 2.
        tElapsed = (System.nanoTime() - start) / 1000000;
        AppEnvironment.logIfInternal("elapsed time to place " + signals.size() + " port(s): " + tElapsed);
    }

    /**
     * Place the given ports in the given netlist at the given sites in the given project.
     *
     * @param design the current design.
     * @param nlr the netlist reference being processed.
     * @param sites the collection of sites to process.
     * @return true if the mapped ports are placed.
     */
    public static  boolean placePortsFromNetlist(Design design, NetlistRef nlr, SiteCollection sites) {
        // No design lock check is made here, unlike the other placement methods.
        SignalCollection signals = new SignalCollection();
        for (NetlistIterator it = nlr.portIterator(); it.hasNext();) {
            signals.add(it.nextPort().toSignal(design.getActiveNode()));
        }

        try {
            loccmdi.HTCLocPlaceHelper_placePortsAtPlaceLocs(signals.getCPtr(), sites.getCPtr());
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Unplace the given ports.
     *
     * @param design the design that is being modified.
     * @param ports the ports to unplace.
     */
    public void unplacePorts(Design design, Collection<Signal> ports) {
        DesignLocks.checkDesign(design);
        SignalCollection signals = new SignalCollection();
        for (SelectableObject obj : ports) {
            if (obj instanceof Signal)
                signals.add((Signal)obj);
        }
        loccmdi.HTCLocPlaceHelper_unplacePorts(signals.getCPtr());
    }

    /**
     * Automatically place the given I/O ports, or all ports if none are given.
     *
     * @param viz true if placement should be visible.
     * @param overwrite true if previous placements should be overwritten.
     */
    public void autoPlacePorts(Design design, List<Signal> signals, boolean viz, boolean overwrite) {
        DesignLocks.checkDesign(design);
        // A null or empty list places all ports, not none.
        if(signals != null && signals.size() > 0){
            SignalCollection portColl = new SignalCollection(signals);
            loccmdi.HTCLocPlaceHelper_autoPlacePorts(portColl.getCPtr(), viz, overwrite, false);
        } else {
            loccmdi.HTCLocPlaceHelper_autoPlaceAllPorts(viz, overwrite);
        }
    }

    /**
     * Invoke the placer to place a single grip at the given site.
     *
     * @param net the grip (signal) to place.
     * @param site the site to place the signal at.
     * @return the placer's message.
     */
    public String placeGripWithSite(Design design, Net net, ByteGroup site) {
        DesignLocks.checkDesign(design);
        long mgr = projecti.Design_getGripMgr(design.getCoreDesign().getCPtr());
        // The placement handle is native. It is deleted right after place and must not be used
        // afterwards.
        long placement = grip.new_GripPlacement(net.getCPtr(), site.getCPtr());

        String msg = grip.place(mgr, placement);
        grip.delete_GripPlacement(placement);

        return msg;
    }


    /**
     * Invoke the placer to place a single grip without a given site.
     *
     * @param net the grip (signal) to place.
     */
    public void placeGrip(Design design, Net net) {
        DesignLocks.checkDesign(design);
        long mgr = projecti.Design_getGripMgr(design.getCoreDesign().getCPtr());
        // 0L passes no site, and the message returned by place is discarded.
        long placement = grip.new_GripPlacement(net.getCPtr(), 0L);
        grip.place(mgr, placement);
        grip.delete_GripPlacement(placement);
    }

    /** 
     * Place a signal on the nibble planner using user's placement
     *
     * @param signal the signal to place
     * @param pos the position it was dropped at
     */
    public String userPlaceInNibblePlanner(Design design, Bus2 signal, ArtifactRef pos) {
        DesignLocks.checkDesign(design);
        long mgr = projecti.Design_getGripMgr(design.getCoreDesign().getCPtr());
        
        return grip.GripMgr_userPlaceinNibblePlanner(mgr, signal.getName(), pos.getCPtr());
    }

    /**
     * Do an automatic placement on the given signals
     *
     * @param signals signals to place
     * @return status message
     */
    public String autoPlaceInNibblePlanner(Design design, ArrayList<Bus2> signals) {
        
        DesignLocks.checkDesign(design);
        long mgr = projecti.Design_getGripMgr(design.getCoreDesign().getCPtr());
        
        // Signals are identified by their toString text, and the second argument is an empty
        // ArtifactRef.
        List<String> signalNames = signals.stream().map(Object::toString).collect(Collectors.toList());
        ArtifactRef names = new ArtifactRef(signalNames);
        
        return grip.GripMgr_autoPlaceinNibblePlanner(mgr, names.getCPtr(), (new ArtifactRef()).getCPtr());
    }

    /**
     * Unplace all the specified signals
     *
     * @param signals signals to unplace
     */
    public void unPlaceInNibblePlanner(Design design, ArrayList<Bus2> signals) {
        DesignLocks.checkDesign(design);
        long mgr = projecti.Design_getGripMgr(design.getCoreDesign().getCPtr());

        // Signals are identified by their toString text, as in autoPlaceInNibblePlanner.
        List<String> signalNames = signals.stream().map(Object::toString).collect(Collectors.toList());
        ArtifactRef names = new ArtifactRef(signalNames);

        grip.GripMgr_unPlaceinNibblePlanner(mgr, names.getCPtr());
    }

    /**
     * Run DRC check on the given net
     *
     * @return result of drc check
     */
    public DrcResult runDrcCheck(Design design, Net net) {
        DesignLocks.checkDesign(design);
        long mgr = projecti.Design_getGripMgr(design.getCoreDesign().getCPtr());
        return new DrcResult(grip.drc(mgr, net.getCPtr()), false);
    }

    /**
     * Run the grip DRC for the whole design.
     */
    public static void runGripDrc(Design design) {
        DesignLocks.checkDesign(design);
        grip.GripMgr_drc__SWIG_1(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()));
    }

    /**
     * Fix or unfix the given ports.
     *
     * @param ports the ports to modify.
     * @param fixed if true then fix the given ports; if false then unfix them.
     */
    public static void fixPorts(Design design, Collection<Signal> ports, boolean fixed) {
        DesignLocks.checkDesign(design);
        SignalCollection signals = new SignalCollection(ports);
        loccmdi.HTCLocPlaceHelper_fixPorts(signals.getCPtr(), fixed);
    }

    /**
     * Check and return whether a controller is placed 
     *
     * @param design
     * @return true if the given controller is placed
     */
    public static boolean isControllerPlaced(Design design, Bus2 controller) {
        DesignLocks.checkDesign(design);
        return grip.GripMgr_isControllerPlaced(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()),
                controller.getCPtr());
    }

    /**
     * Fetch the port byte status of the given signal
     *
     * @param design
     * @return ArtifactRef string
     */
    public static ArtifactRef getBytePlannerPortStatus(Design design, Bus2 signal) {
        DesignLocks.checkDesign(design);
        long x = grip.GripMgr_bytePlannerPortStatus(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()),
                signal.getCPtr());
        return new ArtifactRef(x);
    }

    /**
     * refresh the grip
     * 
     * @param design
     */
    public static void refreshGrip(Design design) {
        DesignLocks.checkDesign(design);
        grip.GripMgr_refresh(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()));
    }

    /**
     * handle changes on unplace
     * 
     * @param design
     * @param name - name of the bytegroup update unplace
     */
    public static void handleUnPlace(Design design, String name) {
        DesignLocks.checkDesign(design);
        grip.GripMgr_onUnPlace(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()), name);
    }

    /**
     * Validate the given signal group.
     *
     * @param design the current design project.
     * @param signal the signal group to validate.
     * @return true if the signal group is valid.
     */
    public static boolean isValidSignalGroup(Design design, Net signal) {
        DesignLocks.checkDesign(design);
        return grip.GripMgr_isValidSignalGroup(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()),
                signal.getCPtr());
    }

    /**
     * Determine if the given net is complete.
     *
     * @param design the current design project.
     * @param signal the signal to check for completeness.
     * @return true if the signal is complete.
     */
    public static boolean isCompleteSignalGroup(Design design, Net signal) {
        DesignLocks.checkDesign(design);
        return grip.GripMgr_isCompleteSignalGroup(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()),
                signal.getCPtr());
    }

    /**
     * Returns null if range can be edited, else error message.
     */
    public String canEditBusRange(Project proj, Bus bus, int newLeft, int newRight) {
        // No lock check is made, since this only asks whether the range may change.
        return portcmdi.CanEditBusRange(proj.getCPtr(), bus.getCPtr(), newLeft, newRight, false);
    }

    /**
     * Set bus port with new left and right.
     */
    public boolean editBusRange(Design design, Bus bus, int newLeft, int newRight) {
        DesignLocks.checkDesign(design);
        portcmdi.EditBusRange(design.getCoreProject().getCPtr(), bus.getCPtr(), newLeft, newRight, false);
        // Returns true whenever EditBusRange returns normally.
        return true;
    }

    /**
     * Create port for the given signal in the given design node with given port direction.
     */
    public Signal createPort(Project proj, DesignNode dnode, String portName, HierAttr.Direction pd, boolean commit) {
        DesignLocks.checkNode(dnode);
        portcmdi.CreatePort(proj.getCPtr(), portName, pd.code, commit, "");
        // Returns whatever port the signal tree holds under portName after the call.
        return dnode.getSignalTree().findPort(portName);
    }

    /**
     * Deletes the port for the given signal in the project.
     */
    public void deletePort(Project proj, Signal portSignal) {
        prepareProject(proj);
        SignalCollection signalCollection = new SignalCollection();
        signalCollection.add(portSignal);
        portcmdi.PortDelete(proj.getCPtr(), signalCollection.getCPtr());
    }

    /**
     * Deletes given port signals from project.
     */
    public void deletePorts(Project proj, DesignNode dNode, Collection<Signal> portSignals) {
        DesignLocks.checkNode(dNode);
        SignalCollection sColl = new SignalCollection();
        for (Signal s : portSignals) {
            sColl.add(s);
        }
        portcmdi.PortDelete(proj.getCPtr(), sColl.getCPtr());
    }

    // Return true if the signal has an in-term.
    private boolean hasInTerm(DesignNode dnode, Signal signal) {
        return dnode.getSignalTree().getInTerm(dnode.getDesign(), signal) != InTermType.NONE;
    }

    // Return true if the signal has an out-term.
    private boolean hasOutTerm(DesignNode dnode, Signal signal) {
        return dnode.getSignalTree().getOutTerm(dnode.getDesign(), signal) != OutTermType.NONE;
    }

    // Return true if the iostandard supports an in-term for the direction.
    private boolean supportsDirection(DesignNode dnode, HierAttr.Direction direction, IoStandard ios) {
        return dnode.getSignalTree().isInTermSupported(dnode.getDesign(), ios, direction);
    }

    // Return true if the iostandard supports an out-term for the direction.
    private boolean supportsValue(DesignNode dnode, HierAttr.Direction direction, IoStandard ios) {
        return dnode.getSignalTree().isOutTermSupported(dnode.getDesign(), ios, direction);
    }

    /**
     * Set the direction of the ports.
     *
     * @param proj the current project.
     * @param dNode the design node.
     * @param value the new value.
     * @param ports the port to set the direction on.
     */
    public boolean setDirection(Project proj, DesignNode dNode, String value, List<Signal> ports) {
        HierAttr.Direction direction = HierAttr.parseDirection(value);
        // An unparseable direction or an empty or null port list changes nothing and returns
        // false.
        if (direction == HierAttr.Direction.UNKNOWN ||  ports == null || ports.isEmpty())
            return false;

        ApplicationHost appHost = (ApplicationHost) AppController.getInstance();
        // Only multi-port edits are grouped into one transaction; a single-port edit runs without
        // one.
        boolean addUndo = ports.size() > 1;
        if (addUndo)
            appHost.beginTransaction(proj, dNode);

        for (Signal port : ports) {
            // A null name leaves the port name unchanged, so only the direction is set.
            renamePort(proj, dNode, port, null, direction);
            // Reset the term type if the iostandard no longer supports it.
            IoStandard ios = dNode.getSignalTree().getIoStandard(dNode.getDesign(), port);
            // This runs after the direction change, so the iostandard is judged against the new
            // direction. The in-term takes precedence: the out-term is checked only when the port
            // has no in-term or its in-term is still supported, so at most one term is reset per
            // port.
            if (this.hasInTerm(dNode, port) && !this.supportsDirection(dNode, direction, ios)) {
                this.setTermType(proj, dNode, InTermType.class, InTermType.NONE, Arrays.asList(port));
            } else if (this.hasOutTerm(dNode, port) && !this.supportsValue(dNode, direction, ios)) {
                this.setTermType(proj, dNode, OutTermType.class, OutTermType.NONE, Arrays.asList(port));
            }
        }
        if (addUndo)
            AppController.getInstance().endTransaction();

        return true;
    }

    /**
     * Set the drive strength for the ports.
     *
     * @param proj the current project.
     * @param dNode the design node.
     * @param value the new value.
     * @param ports the port to set the drive strength on.
     */
    public boolean setDrive(Project proj, DesignNode dNode, int value, List<Signal> ports) {
        if (ports == null || ports.isEmpty())
            return false;

        ArrayList<Signal> portList = new ArrayList<Signal>(ports);
        // When value equals the common drive of the ports, DRIVE is cleared through driveDefault
        // instead of being set. Example: with all ports at 12, a value of 12 clears the property
        // and a value of 8 sets 8.
        boolean makeDefault = (value == dNode.getDesign().getCommonDrive(ports));

        configurePorts(dNode.getDesign(), portList, null, false, value,
                makeDefault, null, false, null, null, null, null, false, null, false);

        return true;
    }

    /**
     * Set the slew rate for the ports.
     *
     * @param proj the current project.
     * @param dNode the design node.
     * @param value the new value.
     * @param ports the port to set the slew rate strength on.
     */
    public boolean setSlew(Project proj, DesignNode dNode, SlewRate value, List<Signal> ports) {
        if (value == null || ports == null || ports.isEmpty())
            return false;

        ArrayList<Signal> portList = new ArrayList<Signal>(ports);
        // A slew equal to the ports' common slew is sent as a default, which clears SLEW instead
        // of setting it.
        boolean makeDefault = (value == dNode.getDesign().getCommonSlew(ports));

        configurePorts(dNode.getDesign(), portList, null, false, null,
                false, value, makeDefault, null, null, null, null, false, null, false);

        return true;
    }

    /**
     * Set the pull type for the ports.
     *
     * @param proj the current project.
     * @param dNode the design node.
     * @param value the new value.
     * @param ports the port to set the pull type on.
     */
    public boolean setPullType(Project proj, DesignNode dNode, PullType value, List<Signal> ports) {
        if (value == null || ports == null || ports.isEmpty())
            return false;

        ArrayList<Signal> portList = new ArrayList<Signal>(ports);

        // Pull type has no default flag, so the given value is always applied.
        configurePorts(dNode.getDesign(), portList, null, false, null, false, null, false, value, null,
                null, null, false, null, false);

        return true;
    }

    /**
     * Sets the off-chip termination for the ports.
     *
     * @param proj the current project.
     * @param dNode the design node.
     * @param value the new value.
     * @param ports the port to set the offchip term on.
     */
    public boolean setOffchipTerm(Project proj, DesignNode dNode, OffchipTermType value, List<Signal> ports) {
        if (value == null || ports == null || ports.isEmpty())
            return false;

        ArrayList<Signal> portList = new ArrayList<Signal>(ports);
        // An off-chip term equal to the ports' common value is sent as a default, which clears
        // OFFCHIP_TERM instead of setting it.
        boolean makeDefault = value.equals(dNode.getDesign().getCommonOffchipTerm(ports));

        configurePorts(dNode.getDesign(), portList, null, false, null, false, null, false, null, null,
                null, null, false, value, makeDefault);

        return true;
    }

    /**
     * Set the in-term or out-term for the ports.
     *
     * @param proj the current project.
     * @param dNode the design node.
     * @param type the in-term/out-term type.
     * @param value the new value.
     * @param ports the port to set the term type value on.
     */
    public boolean setTermType(Project proj, DesignNode dNode, Class type, Object value, List<Signal> ports) {
        // An unsupported type is reported but does not stop the method; the isInstance check below
        // still decides whether anything is applied.
        if (type != InTermType.class && type != OutTermType.class) {
            final String msg = "TermTypeEditor requires an input of InTermType.class or OutTermType.class";
            ErrorReporter.report(msg, true);
        }
        if (!type.isInstance(value) || ports == null || ports.isEmpty())
            return false;

        // Only the term matching type is passed on. The other stays null and is left untouched.
        InTermType inTermValue = type == InTermType.class? (InTermType) value: null;
        OutTermType outTermValue = type == OutTermType.class? (OutTermType) value: null;
        ArrayList<Signal> portList = new ArrayList<Signal>(ports);

        configurePorts(dNode.getDesign(), portList, null, false, null, false, null, false, null, inTermValue,
                outTermValue, null, false, null, false);

        return true;
    }

    /**
     * Sets the iostandard for the port signals.
     *
     * @param proj the current project.
     * @param dNode the design node.
     * @param value the new value.
     * @param ports the port to set the iostandard on.
     */
    public boolean setIoStandard(Project proj, DesignNode dNode, String value, List<Signal> ports) {
        if (ports == null || ports.isEmpty())
            return false;

        ArrayList<Signal> portList = new ArrayList<Signal>(ports);

        configurePorts(dNode.getDesign(), portList, dNode.getDesign().getDeviceDatabase().findIoStandard(value), false,
                null, false, null, false, null, null, null, null, false, null, false);

        return true;
    }

    // Return true if the name is empty or a valid bus name.
    private static boolean isBusPortName(String name) {
        // True for a null, empty or blank name as well as for a valid bus name.
        return !StringUtils3.hasText(name) || SignalTree.isBusName(name);
    }

    /**
     * Renames IO port for the current signal with the specified name.
     *
     * @param proj the current project.
     * @param dNode the design node.
     * @param name the new name of the port.
     * @param ports a list of ports to be renamed.
     */
    public boolean renameIoPort(Project proj, DesignNode dNode, String name, List<Signal> ports) {
        String title = "Rename I/O Port";
        // Exactly one port is required; a null list or several ports show an error.
        if (ports == null || ports.size() != 1) {
            PortPlacer.showError("Please change one signal at a time", title);
            return false;
        }
        if (!StringUtils3.hasText(name)) {
            PortPlacer.showError("Please specify a name for the port", title);
            return false;
        }
        if (dNode.getSignalTree().findPort(name) != null) {
            PortPlacer.showError("An I/O port name '" + name + "' already exists. Please choose another name", title);
            return false;
        }

        this.renamePort(proj, dNode, ports.get(0), name, null);

        return true;
    }

    /**
     * Assigns port signal to new IO site.
     *
     * @param proj the current project.
     * @param dNode the design node.
     * @param siteName the site name to assign.
     * @param ports a list of port signals to be assigned.
     */
    public boolean assignPortBySiteName(Project proj,
            DesignNode dNode, String siteName, List<Signal> ports) {
        Site site = dNode.getDesign().getDevice().findSite(siteName);
        // Only sites the IO device maps to an IO site are accepted. An unknown name and a non-IO
        // site give the same error.
        DeviceUtils iosite = (site != null)? dNode.getDesign().getIoDevice().getIoSite(site): null;
        if (iosite == null) {
            // The shared tip caption is set before the error dialog is shown.
            HResourceUtils.ms_tipUseCaption = "Not a valid I/O site.";
            PortPlacer.showError(siteName + " is not a valid I/O site.", "Assign I/O Port");
            return false;
        }

        return this.assignPortToSite(proj, dNode, iosite, ports);
    }

    /**
     * Assigns port signal to new IO site, or unplaces it if no site is given.
     *
     * @param proj the current project.
     * @param dNode the design node.
     * @param iosite the site for port assignment.
     * @param ports a list of port signals to be assigned.
     */
    public boolean assignPortToSite(Project proj,
            DesignNode dNode, DeviceUtils iosite, List<Signal> ports) {
        if (ports == null || ports.isEmpty())
            return false;

        Site site = (iosite != null)? iosite.getSite(): null;
        StringBuilder reason = new StringBuilder();
        // Checks run in this order and the first failure wins: exactly one port, canPlace (which
        // fills reason), reserved site, then place or unplace. A null site therefore unplaces only
        // when exactly one port is given.
        if (ports.size() != 1) {
            PortPlacer.showError("Place one signal at a time", "Assign I/O Port");
        } else if (!dNode.getDesign().canPlace(ports.get(0), site, reason)) {
            PortPlacer.showError(reason.toString(), "Assign I/O Port");
        } else if (iosite != null && iosite.isReserved()) {
            String format = " is reserved for Zynq I/O. Please try another site.";
            PortPlacer.showError(iosite.toString() + format, "Assign I/O Port");
        } else if (site != null) {
            // Returns true once placement is attempted. A failed placement is shown by placePorts
            // and is not reflected in this result.
            this.placePort(dNode.getDesign(), ports.get(0), site);
            return true;
        } else {
            this.unplacePorts((Design) dNode.getDesign(), new ArrayList<Signal>(ports));
            return true;
        }

        return false;
    }

    /**
     * Assigns port signal to new IO pin. Without a port, the signals at the pin are unplaced.
     *
     * @param proj the current project.
     * @param dNode the design node.
     * @param port the port signal to be assigned.
     * @param pins the pins to assign to.
     */
    public boolean assignPortToPin(
            Project proj, DesignNode dNode, Signal port, List<DeviceUtils> pins) {
        if (pins == null || pins.isEmpty())
            return false;

        if (pins.size() != 1) {
            String title = "Place a port for one pin at a time";
            HResourceUtils.ms_tipUseCaption = title;
            PortPlacer.showError(title, "Assign I/O Port");
            return false;
        }

        // With no port, the signals at the pin are unplaced through assignPortToSite with a null
        // site. A pin with no signals returns false, and a pin with several signals is rejected by
        // that method's one-port rule.
        if (port == null) {
            ArrayList<Signal> pinSignals = new ArrayList<Signal>();
            SignalTree st = dNode.getSignalTree();
            DeviceUtils pin = pins.get(0);
            for (SignalIterator it = st.getPinSignals(dNode.getDesign(), pin).signalIterator(); it.hasNext(); ) {
                pinSignals.add(it.nextSignal());
            }
            return assignPortToSite(proj, dNode, (DeviceUtils) null, pinSignals);
        } else {
            return this.assignPortToSite(proj, dNode, pins.get(0), Arrays.asList(port));
        }
    }

    /**
     * Assigns a named port to a site, creating an input port if none has that name.
     *
     * @param prj the current project.
     * @param dNode the design node.
     * @param name the port signal by name.
     * @param pins the list of pins.
     */
    public boolean assignNamedPort(
            Project prj, DesignNode dNode, String name, List<DeviceUtils> pins) {
        if (pins == null || pins.isEmpty())
            return false;

        SignalTree sig = dNode.getSignalTree();
        Signal s = sig.findPort(name);

        // An unknown non-blank name creates an input port, but only when the first pin is free. A
        // blank name leaves s null, so the signals at the pin are unplaced instead.
        if ((s == null) && (StringUtils3.hasText(name))) {
            if (null != sig.getPortAt(dNode.getDesign(), pins.get(0))) {
                PortPlacer.showError("This site is already occupied by another port", "Occupied Site");
                return false;
            } else {
                try {
                    s = this.createInputPort(prj, dNode, name);
                } catch (Exception ex) {
                    PortPlacer.showError("I/O port "+ name +" was not found and can not be assigned.", "I/O Port Not Found");
                    return false;
                }
            }
        }
        return this.assignPortToPin(prj, dNode, s, pins);
    }

    /**
     * Create a input port with given name.
     * @param design the current project to add port.
     * @param portName name of the port
     */
    public Signal createInputPort(Project design, DesignNode dNode, String portName) {
        PortPlacer pp = new PortPlacer();
        // commit is passed as false.
        return pp.createPort(design, dNode, portName, HierAttr.Direction.IN, false);
    }

    private static void showError(String message, String title) {
        Dialogs.showMessage(null, message, title, 2);
    }

    /**
     * Update port information based on parameters.
     *
     * @param dnode the design.
     * @param signal the signal to modify.
     * @param name the new name.
     * @param dir the new direction.
     */
    public void renamePort(Project proj, DesignNode dnode, Signal signal, String name, HierAttr.Direction dir) {
        DesignLocks.checkNode(dnode);

        // A null name keeps the current name, and a null dir keeps the current direction.
        if (name != null)
            portcmdi.RenamePort(signal.getCPtr(), name);

        this.setPortDirection(dnode, signal, dir);
    }

    /**
     * Sets direction of a port.
     *
     * @param dnode the design node.
     * @param signal the signal to modify.
     * @param dir the new direction.
     */
    public void setPortDirection(DesignNode dnode, Signal signal, HierAttr.Direction dir) {
        if (dir != null) {
            DesignLocks.checkNode(dnode);
            portcmdi.SetPortDirection(signal.getCPtr(), dir.code);
        }
    }

    /**
     * Create a Port bus using the parameters given.
     * @param proj the current project to add port bus.
     * @param busName name of the bus
     */
    public Bus createPortBus(Project proj,DesignNode dnode, String busName, HierAttr.Direction dir, int left, int right, boolean commit) {
        DesignLocks.checkNode(dnode);
        portcmdi.CreatePortBus(proj.getCPtr(), busName, dir.code, commit, left, right, "");
        // Returns whatever bus the signal tree holds under busName after the call.
        return dnode.getSignalTree().findBus(busName);
    }

    /**
     * Delete a Port Bus.
     *
     * @param proj the project to update
     * @param bus the bus to be deleted
     */
    public void deletePortBus(Project proj, Bus bus) {
        this.prepareProject(proj);
        BusPortSet set = new BusPortSet();
        set.add(bus);
        portcmdi.DeleteBusPort(proj.getCPtr(), set.getCPtr());
    }

    /**
     * Deletes Port Bus(es)
     */
    public void deletePortBuses(Project proj, DesignNode dNode, ArrayList<Bus> ps) {
        DesignLocks.checkNode(dNode);
        BusPortSet busPortSet = new BusPortSet();
        for (Bus bp : ps) {
            busPortSet.add(bp);
        }
        portcmdi.DeleteBusPort(proj.getCPtr(), busPortSet.getCPtr());
    }

    /**
     * Renames the bus.
     *
     * @param  proj
     * @param  dNode
     * @param bus to rename
     * @param id new name
     */
    public void renamePortBus(Project proj, DesignNode dNode, Bus bus, String id) {
        DesignLocks.checkNode(dNode);
        portcmdi.RenamePort(bus.getBusPort().getPortSignal().getCPtr(), id);
    }

    /**
     * Create a new interface
     *
     * @param proj the project to add the interface to
     * @param ifName name of the interface
     * @param startValue the parent interface, or null
     */

    public Interface createPortInterface(Project proj, DesignNode dnode, String ifName, Interface startValue) {
        DesignLocks.checkNode(dnode);

        // 0 passes no parent interface.
        portcmdi.CreatePortInterface(proj.getCPtr(), ifName, (startValue != null) ? startValue.getCPtr() : 0);
        return dnode.getSignalTree().findInterface(ifName);
    }

    /**
     * Delete a Port Interface - 
     *
     * @param proj the project to update
     * @param interfaceObj the interface to be deleted
     * @param deleteSignals to determine if the signals should be deleted also
    **/
    public void deletePortInterface(Project proj, DesignNode dnode, Interface interfaceObj, boolean deleteSignals) {
        DesignLocks.checkNode(dnode);

        PortInterfaceList refSet = new PortInterfaceList();
        refSet.add(interfaceObj);
        portcmdi.PortInterfaceDelete(proj.getCPtr(), deleteSignals, refSet.getCPtr());
    }

    /**
     * Rename a interface.
     *
     * @param  proj
     * @param  dnode
     * @param interfaceObj to rename
     * @param newName new name
     */
    public void renameInterface(Project proj, DesignNode dnode, Interface interfaceObj, String newName) {
        DesignLocks.checkNode(dnode);

        portcmdi.RenameInterface(interfaceObj.getCPtr(), newName);
    }

    /**
     * Make the list of signals part of the given interface
     *
     * @param proj the current project
     * @param ref the interface
     * @param elems list of signals
     */
    public void setParentForPorts(Project proj, DesignNode dnode, Interface ref, ArrayList<Signal> elems) {
        DesignLocks.checkNode(dnode);

        SignalCollection sColl = new SignalCollection(elems);
        portcmdi.SetParentForPorts(sColl.getCPtr(), ref.getCPtr());
    }

    public void setParentForBusPorts(Project proj, DesignNode dnode, Interface ref, ArrayList<Bus> elems) {
        DesignLocks.checkNode(dnode);

        SignalCollection sColl = new SignalCollection();
        // Buses are flattened to their signals, and the interface is set on each signal.
        for (Bus bp : elems)
            for (Signal sig : bp.getSignals())
                sColl.add(sig);

        portcmdi.SetParentForPorts(sColl.getCPtr(), ref.getCPtr());
    }

    public void setParentForInterfaces(Project proj, DesignNode dnode, Interface parent, ArrayList<Interface> elems) {
        DesignLocks.checkNode(dnode);

        PortInterfaceList ifColl = new PortInterfaceList(elems);
        portcmdi.SetParentForInterfaces(ifColl.getCPtr(), parent.getCPtr());
    }

    public void clearParentForPorts(Project proj, DesignNode dnode, ArrayList<Signal> elems) {
        DesignLocks.checkNode(dnode);

        SignalCollection sColl = new SignalCollection(elems);
        // 0L detaches the ports from any interface.
        portcmdi.SetParentForPorts(sColl.getCPtr(), 0L);
    }

    public void clearParentForBusPorts(Project proj, DesignNode dnode, ArrayList<Bus> elems) {
        DesignLocks.checkNode(dnode);

        SignalCollection sColl = new SignalCollection();
        for (Bus bp : elems)
            for (Signal sig : bp.getSignals())
                sColl.add(sig);

        // 0L detaches the bus signals from any interface.
        portcmdi.SetParentForPorts(sColl.getCPtr(), 0L);
    }

    public void clearParentForInterfaces(Project proj, DesignNode dnode, ArrayList<Interface> elems) {
        DesignLocks.checkNode(dnode);

        PortInterfaceList ifColl = new PortInterfaceList(elems);
        // 0L detaches the interfaces from any parent.
        portcmdi.SetParentForInterfaces(ifColl.getCPtr(), 0L);
    }

    /**
     * Return a subset of the given signals that have the attribute indicated by prop.
     *
     * @param design the current design
     * @param prop the name of the property to check.
     * @param signals the signals to test.
     * @return a subset of the given signals that have the attribute indicated by prop.
     */
    public Collection<Signal> filterPortsByProperty(Design design, String prop, Collection<Signal> signals) {
        // The result is a set, so input order is lost and duplicates collapse.
        Set<Signal> ret = new HashSet<Signal>(signals.size());

        // Use the signal property to get the attribute to look for
        Signal.SignalAttribute attr = null;
        if (prop != null) {
            // Only iostandard is matched case-insensitively; the other names must match exactly in
            // lowercase. A null or unknown prop gives an empty result.
            if (prop.toLowerCase().equals("iostandard")) {
                attr = Signal.SignalAttribute.IOSTANDARD;
            } else if (prop.equals("drive")) {
                attr = Signal.SignalAttribute.DRIVE;
            } else if (prop.equals("slew")) {
                attr = Signal.SignalAttribute.SLEW;
            } else if (prop.equals("pulltype")) {
                attr = Signal.SignalAttribute.PULLTYPE;
            } else if (prop.equals("dc_bias")) {
                attr = Signal.SignalAttribute.DC_BIAS;
            } else if (prop.equals("in_term")) {
                attr = Signal.SignalAttribute.IN_TERM;
            } else if (prop.equals("out_term")) {
                attr = Signal.SignalAttribute.OUT_TERM;
            } else if (prop.equals("offchip_term")) {
                attr = Signal.SignalAttribute.OFFCHIP_TERM;
            }
        }

        if (attr != null) {
            SignalTree signalTree = design.getActiveNode().getSignalTree();
            for (Signal signal : signals) {
                boolean matches = signalTree.hasAttribute(design, signal, attr);
                if (matches)
                    ret.add(signal);
            }
        }
        return ret;
    }

    /**
     * Set a property on the given list of ports.
     *
     * @param design the current design
     * @param prop the property name.
     * @param value the property value.
     * @param ports the ports that will have the property applied.
     * @return the error count for the operation, or -1 if it failed to complete.
     */
    public int setPortProperty(
            Design design, String prop, String value, Collection<Signal> ports) {
        int errorCount;
        try {
            DesignLocks.checkDesign(design);

            // A slew of "none" is applied as an empty value.
            if ((prop != null) && (value != null) && "slew".equals(prop.toLowerCase()) &&
                    "none".equals(value.toLowerCase())) {
                value = null;
            }

            // A null value, including the slew "none" case above, is sent as the empty string.
            String propValue = (value != null) ? value : "";
            errorCount = applyPortProperty(prop, propValue, new SignalCollection(ports));
        } catch (CommandFailedException e) {
            String title = "Set Port Property";
            Dialogs.showMessage(AppContext.getMainFrame(), e.getMessage(), title, 0);
            errorCount = -1;
        }

        return errorCount;
    }

    /**
     * Sets a property on the given ports.
     *
     * @param prop the property name.
     * @param value the property value.
     * @param ports the ports that will have the property applied.
     * @return the number of errors encountered.
     */
    public int applyPortProperty(String prop, String value, SignalCollection ports) throws CommandFailedException {
        return portcmdi.PortSetProperty(prop, value, ports.getCPtr());
    }

    // Clears the SLEW property of the given ports.
    public void setSlewRate(DesignNode dNode, SignalCollection ports) {
        DesignLocks.checkNode(dNode);

        String prop = "SLEW";
        String value = "";

        portcmdi.PortSetProperty(prop, value, ports.getCPtr());
    }

    // Clears the DRIVE property of the given ports.
    public void setDriveStrength(DesignNode dNode, SignalCollection ports) {
        DesignLocks.checkNode(dNode);

        String prop = "DRIVE";
        String value = "";

        portcmdi.PortSetProperty(prop, value, ports.getCPtr());
    }

    /**
     * Configure the given ports with the given properties.
     */
    public boolean configurePorts(DesignModel design, ArrayList<Signal> ports,
            IoStandard ios, boolean iosDefault, Integer driveStrength, boolean driveDefault,
            SlewRate slew, boolean slewIsDefault, PullType pulltype, InTermType inTerm,
            OutTermType outTerm, String newPortOrBusName, boolean isBusName,
            OffchipTermType offChipTerm, boolean offChipTermIsDefault) {
        DesignLocks.checkDesign(design);

        return applyPortConfig(design, ports, ios, iosDefault, driveStrength,
            driveDefault, slew, slewIsDefault, pulltype, inTerm, outTerm, newPortOrBusName,
            isBusName, offChipTerm, offChipTermIsDefault, true /* addUndoEntry */);
    }

    public boolean applyPortConfig(DesignModel design, ArrayList<Signal> ports,
            IoStandard ios, boolean iosDefault, Integer driveStrength, boolean driveDefault,
            SlewRate slew, boolean slewIsDefault, PullType pulltype, InTermType inTerm,
            OutTermType outTerm, String newPortOrBusName, boolean isBusName,
            OffchipTermType offChipTerm, boolean offChipTermIsDefault, boolean addUndoEntry) {
        DesignLocks.checkDesign(design);

        // Include the negative complement of positive diff pair signals.
        final SignalTree sTree = design.getActiveNode().getSignalTree();
        // Each positive diff-pair member pulls in its negative complement so both halves get the
        // same properties. The complement goes in just before its positive signal, and only if it
        // is a port of the IO model and not already in the list, so it is not added a second time
        // from its own entry. Example: ports [A_P, B], where A_N is the complement of A_P, give
        // allPorts [A_N, A_P, B].
        SignalCollection allPorts = new SignalCollection();
        for (Signal signal : ports) {
            if (sTree.getDiffPairType(signal) == DiffPairType.POS) {
                Signal complement = sTree.getComplement(signal);
                boolean isNegInPortList = complement != null && design.getIoModel().getPorts().contains(complement);
                if (isNegInPortList && !ports.contains(complement))
                    allPorts.add(complement);
            }
            allPorts.add(signal);
        }

        // On a device without in-term or out-term support, a NONE request is dropped. No IN_TERM
        // or OUT_TERM property is then sent, and it does not count as a change above.
        if (!design.getIoDevice().supportsInTerm() && inTerm == InTermType.NONE)
            inTerm = null;
        if (!design.getIoDevice().supportsOutTerm() && outTerm == OutTermType.NONE)
            outTerm = null;

        // If the number of changes > 1 and no transaction is open, start a transaction so that the changes can be
        // rolled back should one of the property changes fail.
        int numChanges = 0;
        // Each requested setting counts once, and a value and its default flag for the same
        // property count separately. Example: a new drive plus a new slew gives 2, so a
        // transaction is opened. A single pull type gives 1 and runs without one.
        if (ios != null) ++numChanges;
        if (iosDefault) ++numChanges;
        if (driveStrength != null) ++numChanges;
        if (driveDefault) ++numChanges;
        if (slew != null) ++numChanges;
        if (slewIsDefault) ++numChanges;
        if (pulltype != null) ++numChanges;
        if (inTerm != null) ++numChanges;
        if (outTerm != null) ++numChanges;
        if (offChipTerm != null) ++numChanges;
        if (offChipTermIsDefault) ++numChanges;

        boolean isUndoActive = false;
        // An already open transaction, such as the one setDirection begins, is left as it is, so
        // these changes fall into the caller's transaction instead of opening a second one.
        if (!AppController.getInstance().isInTransaction() && numChanges > 1) {
            isUndoActive = true;
        }

        ApplicationHost appHost = (ApplicationHost) AppController.getInstance();
        if (isUndoActive) {
            appHost.beginTransaction(design.getProject(), design.getDesignNode());
        }
        try {
            // IOSTANDARD is applied only when a standard or its default is requested. With the
            // default and no standard, the empty value is sent for every port.
            if (ios != null || iosDefault) {
                String str = ios != null ? ios.getName() : "";
                applyPortProperty("IOSTANDARD", str, allPorts);
            }
            // The default flag takes precedence over an explicit value: DRIVE is cleared with an
            // empty value rather than set.
            if (driveDefault) {
                applyPortProperty("DRIVE", "", allPorts);
            } else if (driveStrength != null) {
                applyPortProperty("DRIVE", driveStrength.toString(), allPorts);
            }
            // As with drive, the default flag clears SLEW even when a slew value is also given.
            if (slewIsDefault) {
                applyPortProperty("SLEW", "", allPorts);
            } else if (slew != null) {
                applyPortProperty("SLEW", slew.getName(), allPorts);
            }
            // PULLUP, PULLDOWN and KEEPER are each set as their own property with value 1. Any
            // other pull type goes through the generic pulltype property by name.
            if (pulltype == PullType.PULLUP) {
                applyPortProperty("PULLUP", "1", allPorts);
            } else if (pulltype == PullType.PULLDOWN) {
                applyPortProperty("PULLDOWN", "1", allPorts);
            } else if (pulltype == PullType.KEEPER) {
                applyPortProperty("KEEPER", "1", allPorts);
            } else if (pulltype != null) {
                applyPortProperty("pulltype", pulltype.getName(), allPorts);
            }
            if (inTerm != null)
                applyPortProperty("IN_TERM", inTerm.getName(), allPorts);
            if (outTerm != null)
                applyPortProperty("OUT_TERM", outTerm.getName(), allPorts);
            // The default flag clears OFFCHIP_TERM even when a value is also given.
            if (offChipTermIsDefault) {
                applyPortProperty("OFFCHIP_TERM", "", allPorts);
            } else if (offChipTerm != null) {
                applyPortProperty("OFFCHIP_TERM", offChipTerm.getName(), allPorts);
            }
            if (isUndoActive) {
                AppController.getInstance().endTransaction();
            }
        } catch (CommandFailedException e) {
            // Close the transaction and undo the failed changes.
            if (isUndoActive) {
                // This method's own transaction is closed before the undo command runs. The undo
                // runs only when this method opened a transaction.
                AppController.getInstance().endTransaction();
                AppController.getInstance().runCommand("undo");
            }
            String title = "Configure Ports";
            Dialogs.showMessage(AppContext.getMainFrame(), e.getMessage(), title, 0);
            return false;
        }

        return true;
    }

    public boolean makeDiffPairsChecked(Project prj, Bus lp, Bus rp, ArtifactRef busNames) {
        // Check each pair of corresponding signals; messages are collected in busNames.
        int minsize = Math.min(lp.getWidth(), rp.getWidth());
        // Signals pair by index up to the narrower bus. Widths 8 and 6 check indices 0 to 5 only.
        for (int index = 0; index < minsize; index++) {
            shouldMakeDiffPair(prj, lp.getSignal(index), rp.getSignal(index), busNames);
        }
        // True only when no message was collected. If busNames already holds entries on entry, the
        // result is false.
        return (busNames.size() == 0);
    }

    public boolean shouldMakeDiffPair(Project prj, Signal ps, Signal ns, ArtifactRef outBusNames) {
        return portcmdi.ShouldMakeDiffPair(prj.getCPtr(), ps.getCPtr(), ns.getCPtr(), outBusNames.getCPtr());
    }

    /**
     * Make diff pairs from the two given buses by combining the corresponding signals of each bus. The first bus
     * holds the positive signals and the second the negative ones.
     *
     * @param prj the current project
     * @param lp the positive bus.
     * @param rp the negative bus.
     */
    public void makeDiffPairs(Project prj, DesignNode dnode, Bus lp, Bus rp) {
        DesignLocks.checkNode(dnode);

        ArtifactRef busNames = new ArtifactRef();
        if (!makeDiffPairsChecked(prj, lp, rp, busNames)) {
            // The check result is not acted upon.
        }

        // Combine each pair of signals.
        int lSize = lp.getWidth();
        int rSize = rp.getWidth();

        // Uses the same index pairing as the check, so the extra signals of the wider bus stay
        // unpaired.
        for (int index = 0; (index < lSize) && (index < rSize); index++) {
            Signal positive = lp.getSignal(index);
            Signal negative = rp.getSignal(index);
            portcmdi.MakeDiffPair(prj.getCPtr(), positive.getCPtr(), negative.getCPtr());
        }
    }

    public void makeDiffPair(Project prj, DesignNode dnode, Signal positive, Signal negative) {
        DesignLocks.checkNode(dnode);

        ArtifactRef outBusNames = new ArtifactRef();
        if (!shouldMakeDiffPair(prj, positive, negative, outBusNames)) {
            // The check result is not acted upon.
        }

        portcmdi.MakeDiffPair(prj.getCPtr(), positive.getCPtr(), negative.getCPtr());
    }

    private void printMessages(ArtifactRef messages) {
        for (String message : messages) {
            AppEnvironment.out(message);
        }
    }

    /**
     * Split the diff pairs of the signals in the given bus.
     *
     * @param prj the current project
     * @param bus the bus to split.
     */
    public void splitDiffPairs(Project prj, DesignNode dnode, Bus bus) {
        DesignLocks.checkNode(dnode);

        SignalTree signalTree = dnode.getActiveNode().getSignalTree();

        for (Signal signal : bus.getSignals()) {
            if (signalTree.isDiffPair(signal)) {
                Signal complement = signalTree.getComplement(signal);
                // Orders the pair so SplitDiffPair always gets the positive member first,
                // whichever member the bus holds.
                Signal positive = signalTree.isPositive(signal) ? signal : complement;
                Signal negative = positive.equals(signal) ? complement : signal;

                portcmdi.SplitDiffPair(prj.getCPtr(), positive.getCPtr(), negative.getCPtr());
            }
        }
    }

    public void splitDiffPair(Project prj, DesignNode dnode, Signal signal) {
        DesignLocks.checkNode(dnode);

        SignalTree signalTree = dnode.getActiveNode().getSignalTree();
        if (signalTree.isDiffPair(signal)) {
            Signal complement = signalTree.getComplement(signal);
            // Orders the pair so SplitDiffPair always gets the positive member first, whichever
            // member was given.
            Signal positive = signalTree.isPositive(signal) ? signal : complement;
            Signal negative = positive.equals(signal) ? complement : signal;

            portcmdi.SplitDiffPair(prj.getCPtr(), positive.getCPtr(), negative.getCPtr());
        }
    }

    public void splitPair(Project prj, DesignNode dnode, Signal positive, Signal negative) {
        DesignLocks.checkNode(dnode);

        // The caller supplies the order, and no diff-pair check is made here.
        portcmdi.SplitDiffPair(prj.getCPtr(), positive.getCPtr(), negative.getCPtr());
    }

    /**
     * Exports the ports to a file in the given format.
     *
     * @param proj the current project
     * @param design the current design
     * @param newValue path of the file to write.
     * @param format the file format for the export operation.
     */
    public void exportPorts(Project proj, Design design, String newValue, FileFormat format) {
        DesignLocks.checkDesign(design);

        // A null format writes nothing.
        if (format == FileFormat.VHDL) {
            writecmdi.WriteHelper_exportPortsToVhdl(newValue);
        } else if (format == FileFormat.VERILOG) {
            writecmdi.WriteHelper_exportPortsToVerilog(newValue);
        } else if (format == FileFormat.CSV) {
            writecmdi.WriteHelper_exportPortsToCsv(newValue);
        } else if (format == FileFormat.UCF) {
            writecmdi.WriteHelper_exportPortsToUcf(newValue);
        } else if (format == FileFormat.XDC) {
            writecmdi.WriteHelper_exportPortsToXdc(newValue);
        }
    }

    public void importPortsFromCsv(Design design, String path) {
        DesignLocks.checkDesign(design);

        writecmdi.ReadHelper_importPortsFromCSV(path);
    }

    /**
     * Collect the messages for inferring diff pairs from a file.
     *
     * @param design the current design.
     * @param fileName the file name
     * @return the messages, or null if there are none
     */
    public String inferDiffPairsMessages(Design design, String fileName, FileFormat format) {
        DesignLocks.checkDesign(design);

        DesignLanguage chl = format.getDesign();
        ArtifactRef msg = new ArtifactRef();
        writecmdi.ReadHelper_getInferDiffPairsMessages(fileName, chl.getCPtr(), msg.getCPtr());
        // An empty message list is returned as null, not as an empty string.
        return msg.isEmpty()? null: msg.toString();
    }

    /**
     * Infer diff pairs based on a file.
     *
     * @param design the current design.
     * @param fileName the file name
     */
    /** As below, for the design of a design node. */
    public void inferDiffPairs(DesignNode node, String fileName, FileFormat format) {
        inferDiffPairs(node.getDesign(), fileName, format);
    }

    public void inferDiffPairs(Design design, String fileName, FileFormat format) {
        DesignLocks.checkDesign(design);
        DesignLanguage chl = format.getDesign();

        writecmdi.ReadHelper_inferDiffPairs(fileName, chl.getCPtr());
    }

    /**
     * Creates ports from the given HDL port name pairs.
     *
     * @param proj the current project
     * @param dNode the design node
     * @param importSignals candidate port signals.
     * @param removeSignals ports to be removed.
     */
    public void importPortsFromHdl(Project proj, DesignNode dNode, ArrayList<Pair2<String, String>> importSignals, ArrayList<Pair2<String, String>> removeSignals) {
        DesignLocks.checkNode(dNode);

        ArtifactRef selPortNames = new ArtifactRef();
        if (importSignals != null && importSignals.size() > 0) {
            // Each pair becomes two consecutive names, first then second: [(a,b),(c,d)] gives a,
            // b, c, d. A null or empty list passes an empty ArtifactRef.
            for (Pair2<String, String> pair : importSignals) {
                selPortNames.add(pair.getFirst());
                selPortNames.add(pair.getSecond());
            }
        }

        ArtifactRef addPortNamesToRemove = new ArtifactRef();
        if (removeSignals != null && removeSignals.size() > 0) {
            // Pairs are flattened the same way as the import names.
            for (Pair2<String, String> pair : removeSignals) {
                addPortNamesToRemove.add(pair.getFirst());
                addPortNamesToRemove.add(pair.getSecond());
            }
        }

        writecmdi.ReadHelper_importPortsFromHDL(selPortNames.getCPtr(), addPortNamesToRemove.getCPtr());
    }

    /**
     * Loads the mig manager. Callers should call unloadMigManager once done.
     *
     * @param design the design to use
     */
    public static void loadMigManager(Design design) {
        grip.GripMgr_loadMigManager(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()));
    }
    /**
     * Unloads the mig manager.
     *
     * @param design the design to use
     */
    public static void unloadMigManager(Design design) {
        grip.GripMgr_unloadMigManager(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()));
    }

    /**
     * Checks if a design has migs.
     * This loads and unloads the mig manager itself.
     *
     * @return true if mig exists , false if it doesn't
     */
    public static boolean isMigDesign(Design design) {
        // The mig manager is loaded for the query and unloaded again before returning.
        loadMigManager(design);
        boolean status = grip.GripMgr_isMigDesign(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()));
        unloadMigManager(design);
        return status;
    }

    /**
     * Fetches the byte list in all banks
     *
     * @param design the design to use
     * @return ArtifactRef string list of all bytes in all banks
     */
    public static ArtifactRef getBankBytes(Design design) {
        // Unlike isMigDesign, this does not load the mig manager itself.
        long x = grip.GripMgr_getBankBytes(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()));
        return new ArtifactRef(x);
    }
    
    /** The bank bytes of an open design, for the byte planner. */
    public static ui.data.common.bytes.BankBytes getBankBytes(ui.data.DesignModel design) {
        return new ui.data.common.bytes.BankBytes(getBankBytes((Design) design));
    }

    /**
     * Fetches the list of non-mig signals for a bank and byte
     *
     * @param design the design to use
     * @param bankName 
     * @param byteName
     * @return the signal names as ArtifactRef string list
     */
    public static ArtifactRef getNonMigSignalForBankByte(Design design, String bankName, String byteName) {
        // Unlike isMigDesign, this does not load the mig manager itself.
        long x = grip.GripMgr_getNonMigSignalForBankByte(projecti.Design_getGripMgr(design.getCoreDesign().getCPtr()),
                bankName, byteName);
        return new ArtifactRef(x);
    }

    /**
     * Builds a message listing up to ten controller signals that are not connected to the top level.
     *
     * @return the message, or an empty string if all signals are connected
     */
    public static String buildUnconnectedSignalsMessage(Design design) {
        // "instance" is used only when both the part and the environment use instance flow;
        // otherwise the label is "memory".
        String designLabel = (design.getDeviceInfo().getPart().hasInstanceFlow() && AppEnvironment.isInstanceFlow())? "instance" : "memory";
        StringBuilder sb = new StringBuilder("Following " + designLabel + " signals are not connected to the top level - \n");
        boolean isConnNotIntoTop = false;
        // The limit counts names across all controllers, not per controller. Example: controllers
        // with 3 and 12 unconnected names list 3 and then 7, and the message is cut off with "and
        // more...".
        int limit = 10;
        int counter = 0;
        long mgr = projecti.Design_getGripMgr(design.getCoreDesign().getCPtr());

        // The mig manager is loaded for getControllers and the per-controller queries, and
        // unloaded before the message is finished.
        grip.GripMgr_loadMigManager(mgr);
        long buses = grip.getControllers(mgr);
        BusCollection busCollection = new BusCollection(buses, false);
        for (Bus2 signal : busCollection) {
            long y = grip.getMigSigWithoutTopForInstance(mgr, signal.getCPtr());
            ArtifactRef migSigs = new ArtifactRef(y);

            if(!migSigs.isEmpty()) {
                sb.append(isConnNotIntoTop ? ") " : "").append(signal.getName()).append("(");
                isConnNotIntoTop = true;
                for(String migSig: migSigs) {
                    if(sb.charAt(sb.length() - 1) == '(')
                        sb.append(migSig);
                    else
                        sb.append(",").append(migSig);

                    // At the tenth name the closing text is appended and the inner loop stops. The
                    // check below then stops the outer loop, and the message is returned as it
                    // stands.
                    if(++counter == limit) {
                        sb.append(") ").append("and more...Please check your design.\n").append("Do you want to continue?");
                        break;
                    }
                }
            }

            if(counter == limit) {
                break;
            }
        }

        grip.GripMgr_unloadMigManager(mgr);

        // Returns the empty string when no controller has an unconnected signal.
        if(isConnNotIntoTop) {
            if(counter == limit) {
                return sb.toString();
            } 
            return sb.append(").").append("Please check your design.\n").append("Do you want to continue?").toString();
        } else {
            return "";
        }
    }
}
