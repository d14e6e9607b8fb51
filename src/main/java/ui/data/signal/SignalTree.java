/*
 * Gives the UI a Java view of a native tree of ports, buses and interfaces. The tree is reached
 * through the long handle kept by ProjectHolder, which is passed with the design's handle to
 * signali, grip, projecti and pkg calls. Returned pointers are wrapped, with zero read as no
 * object, and fromHandle makes bus bits into BusBit so that toBus can climb back to their bus.
 * Table questions such as editability, options and current values all go to one SignalFilter,
 * while bus getters fold the answers of each bit into one value, null or the text "(Multiple)".
 * Diff-pair checks build a new native BusReport for each call through analyzeBus and read its
 * diagnosis, side and partner.
 */
package ui.data.signal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.assign.AssignRules;
import ui.data.Design;
import ui.data.NodeType;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierAttr.Direction;
import ui.data.ahier.HierIterator;
import ui.data.HierNode;
import ui.data.common.NativeInterface;
import ui.data.common.ProjectHolder;
import ui.data.common.util.ListCursor;
import ui.data.common.cursor.ValueCursor;
import ui.data.device.CtleEq;
import ui.data.device.DataRate;
import ui.data.device.DcBiasType;
import ui.data.device.DelayValue;
import ui.data.device.DfeEq;
import ui.data.device.Equalization;
import ui.data.device.InTermType;
import ui.data.device.LvdsPreEmphasis;
import ui.data.device.OcTermRules;
import ui.data.device.Odt;
import ui.data.device.OffchipTermType;
import ui.data.device.OffsetCntrl;
import ui.data.device.OutputImpedance;
import ui.data.device.PreEmphasis;
import ui.data.device.PullType;
import ui.data.device.SlewRate;
import ui.data.device.Voh;
import ui.data.device.pkg;
import ui.data.device.diff.DiffPairType;
import ui.data.device.diff.DiffTermAdv;
import ui.data.device.iostd.IoAttrs;
import ui.data.device.iostd.IoAttrs.AttrMode;
import ui.data.device.iostandard.IoSignalType;
import ui.data.device.iostandard.IoStandard;
import ui.data.device.iostd.IoStandardRules;
import ui.data.device.io.ByteGroup;
import ui.data.device.io.OutTermType;
import ui.data.device.pin.PackagePin;
import ui.data.grip.grip;
import ui.data.netlist.NetlistNode;
import ui.project.projecti;
import ui.utils.StringUtils3;
import ui.utils.debug.ErrorReporter;

public class SignalTree extends ProjectHolder
{
    /**
     * Text shown for a port without its own phase name; normalizePhase also maps any
     * case-insensitive "default" to this text, so "Default" and "(default)" compare equal after
     * normalizing.
     */
    private static final String DEFAULT_PHASE = "(default)";
    private static final String DEFAULT_PHASE_LOWER = "default";
    /**
     * One filter instance serves every table-like call below; each call passes design, object and
     * attribute straight through, so any state the filter keeps is shared across those calls.
     */
    private SignalFilter signalFilter = new SignalFilter();

    /**
     * Wraps an existing native tree; the handle goes unchanged to ProjectHolder and is later
     * passed as the first argument of most native calls here.
     */
    public SignalTree(long handle)
    {
        super(handle);
    }

    public Signal getSignal(String name)
    {
        // Goes through fromHandle, so a zero pointer from the name lookup gives null and a bus bit
        // comes back as a BusBit.
        return fromHandle(signali.SigTree_getSignal__SWIG_0(handle, name));
    }

    public Bus getSigBus(String name)
    {
        // A zero pointer means no bus of that name; generatePortName relies on the resulting null
        // when it searches for a free name.
        long ptr = signali.SigTree_getSigBus(this.handle, name);
        return (ptr == 0) ? null : new Bus(ptr);
    }

    public Interface getSigIfc(String name)
    {
        // Null when no interface has the name; generateInterfaceName counts upward until this
        // lookup returns null.
        long ptr = signali.SigTree_getSigIfc(this.handle, name);
        return (ptr == 0) ? null : new Interface(ptr);
    }

    public Bus toBus(Signal signal)
    {
        // Only bus bits have an owning bus; any other signal gives null. The assertion expects
        // such signals to be BusBit objects, as fromHandle builds them, and with assertions off a
        // plain Signal would fail at the cast instead.
        if (signal.isBusBit()) {
            assert(signal instanceof BusBit);
            BusBit bit = (BusBit)signal;
            return bit.getBus();
        }
        return null;
    }

    /**
     * Maps each attribute under the node to its signal, then asks the design which objects that
     * set resolves to; a bus is returned only when exactly one object comes back and it is a Bus.
     * A null node, a set resolving to two objects, or one resolving to a HierNode all give null.
     */
    public Bus findBusByHier(Design design, HierNode node)
    {
        Bus bus = null;
        if (node != null) {
            // A set, so several attributes that map to the same signal are counted once before
            // resolving.
            Set signals = new HashSet();
            HierIterator hiter = node.iterator();
            while (hiter.hasNext()) {
                HierAttr hattr = hiter.getAttr();
                Signal signal = getSignalOf(hattr);
                if (signal != null) signals.add(signal);
            }
            List candidates = design.resolveObjects(signals);
            if (candidates.size() == 1 && candidates.get(0) instanceof Bus) {
                bus = (Bus) candidates.get(0);
            }
        }
        return bus;
    }

    /**
     * Mirror of findBusByHier: the bits' selectable objects are resolved and the result is kept
     * only when the design returns exactly one object and it is a HierNode.
     */
    public HierNode findHierByBus(Design design, Bus bus)
    {
        HierNode hier = null;
        if (bus != null) {
            Set signals = new HashSet();
            Iterator<Signal> iter = bus.getSignals().iterator();
            while (iter.hasNext()) {
                Signal sig = iter.next();
                signals.add(sig.getSelectable());
            }
            List candidates = design.resolveObjects(signals);
            if (candidates.size() == 1 && candidates.get(0) instanceof HierNode) {
                hier = (HierNode) candidates.get(0);
            }
        }
        return hier;
    }

    public SignalRoot getRoot()
    {
        // Null when the native tree has no root; getAllSignals, getSignalCount and getPhaseNames
        // call methods on the result without checking for that.
        long ptr = signali.SigTree_getRoot(this.handle);
        return (ptr == 0) ? null : new SignalRoot(ptr);
    }

    /*
    ** table-like calls
    */

    public boolean isEditable(Design design, Object obj, Signal.SignalAttribute attr)
    {
        // The five predicates and getOptions below only forward to the shared filter; isSelectable
        // combines two of them with an IOBank exception.
        return signalFilter.isEditable(design, obj, attr);
    }

    public boolean isVisible(Design design, Object obj, Signal.SignalAttribute attr)
    {
        return signalFilter.isVisible(design, obj, attr);
    }

    public boolean isEnabled(Design design, Object obj, Signal.SignalAttribute attr)
    {
        return signalFilter.isEnabled(design, obj, attr);
    }

    public boolean isReadOnly(Design design, Object obj, Signal.SignalAttribute attr)
    {
        return signalFilter.isReadOnly(design, obj, attr);
    }

    public boolean isHidden(Design design, Object obj, Signal.SignalAttribute attr)
    {
        return signalFilter.isHidden(design, obj, attr);
    }

    public Collection getOptions(Design design, Object obj, Signal.SignalAttribute attr)
    {
        return signalFilter.getOptions(design, obj, attr);
    }

    /** Whether any of the ports (null: no port selected) has values to choose from for an attribute. */
    public boolean hasOptions(Design design, Collection<Signal> signals, Signal.SignalAttribute attr)
    {
        // Null asks the filter about no object at all, so the answer covers the attribute in
        // general rather than any one port.
        if (signals == null) {
            Collection options = getOptions(design, null, attr);
            return options != null && !options.isEmpty();
        }
        // Stops at the first port whose option list is non-empty; an empty collection gives false,
        // unlike null.
        for (Signal s : signals) {
            Collection options = getOptions(design, s, attr);
            if (options != null && !options.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bus whose bits are the differential partners of a bus's bits, bit by bit, or null when
     * a bit has no partner or the partners are not all bits of one bus.
     */
    public Bus getPartner(Bus bus)
    {
        Bus partner = null;
        // Buses are compared by native handle rather than equals, so two wrappers of one partner
        // bus count as the same bus.
        for (Signal s : bus.getSignals()) {
            Signal p = getDiffPairSignal(s);
            Bus pb = p == null ? null : toBus(p);
            // Any bit without a partner, a partner that is not a bus bit, or a partner in a
            // different bus than the earlier bits ends the search with null.
            if (pb == null || (partner != null && pb.getHandle() != partner.getHandle())) {
                return null;
            }
            partner = pb;
        }
        // An empty bus never enters the loop and so also gives null.
        return partner;
    }

    public Collection getValues(Design design, Object obj, Signal.SignalAttribute attr)
    {
        return signalFilter.getValues(design, obj, attr);
    }

    public Collection getChoices(Design design, Object obj, Signal.SignalAttribute attr)
    {
        return signalFilter.getChoices(design, obj, attr);
    }

    public Object getCurrent(Design design, Object obj, Signal.SignalAttribute attr)
    {
        // Current value as the filter reports it; getValue below makes the same call with the
        // object narrowed to Signal.
        return signalFilter.getCurrent(design, obj, attr);
    }

    /** The port's value of the attribute (its own, else the pin's I/O standard or bank). */
    public Object getValue(Design design, Signal signal, Signal.SignalAttribute attr)
    {
        return signalFilter.getCurrent(design, signal, attr);
    }

    public boolean isAssigned(Design design, Signal signal, Signal.SignalAttribute attr)
    {
        return signalFilter.isAssigned(design, signal, attr);
    }

    public boolean isSelectable(Design design, Object obj, Signal.SignalAttribute attr)
    {
        // Selectable when the cell is not read-only, when the attribute is IOBank regardless of
        // read-only state, or when the filter allows selecting it, so a read-only IOBank cell can
        // still be selected.
        return !isReadOnly(design, obj, attr)
            || attr == Signal.SignalAttribute.IOBank
            || signalFilter.isSelectable(design, obj, attr)
            ;
    }


    /*
    ** algorithmic calls
    */

    public Collection<IoStandard> getCompatibleIoStandards(Design design, Collection drivers)
    {
        // Keeps each library standard that IoStandardRules accepts for at least one given
        // direction; every element of drivers must be a Direction or the cast fails, and an empty
        // drivers collection gives an empty set.
        Set<IoStandard> compatible = new HashSet<IoStandard>();
    outer:
        for (Iterator iter = design.getPartLibrary().getIoStandards().iterator(); iter.hasNext(); ) {
            IoStandard ioStandard = (IoStandard)iter.next();
            for (Iterator iter2 = drivers.iterator(); iter2.hasNext(); ) {
                Direction driver = (Direction)iter2.next();
                if (IoStandardRules.isCompatible(driver, ioStandard, design)) {
                    compatible.add(ioStandard);
                    // Once one direction matches, the labelled continue skips the remaining
                    // directions and moves to the next standard.
                    continue outer;
                }
            }
        }
        return compatible;
    }

    public Collection<IoStandard> getDifferentialIoStandards(Design design, Collection displayValues)
    {
        // A standard is kept when some display value asks for its kind: a differential standard
        // matches the DIFFERENTIAL constant, a single-ended one matches any other value. With only
        // DIFFERENTIAL every differential standard is kept; with DIFFERENTIAL plus any other value
        // every standard is kept.
        Set<IoStandard> matches = new HashSet<IoStandard>();
    next:
        for (Iterator iter = design.getPartLibrary().getIoStandards().iterator(); iter.hasNext(); ) {
            IoStandard ioStandard = (IoStandard)iter.next();
            for (Object displayValue : displayValues) {
                // Compared by identity with ==, so a display value counts as DIFFERENTIAL only
                // when it is that very constant.
                if (ioStandard.isDifferential() == (IoSignalType.DIFFERENTIAL == displayValue)) {
                    matches.add(ioStandard);
                    continue next;
                }
            }
        }
        return matches;
    }

    public void dump()
    {
        signali.HASGUtils_dumpTree(handle, 0, true);
    }

    public PackagePin getPackagePin(Design design, Signal signal)
    {
        // Null when the native side finds no pin for the signal in this design;
        // getUnconnectedSignals and getBusPackageGroup take that null to mean the signal is
        // unplaced.
        long ptr = signali.SigTree_getPkgPin(this.handle, design.getHandle(), signal.getHandle());
        return (ptr == 0) ? null : new PackagePin(ptr);
    }

    public void collectSignals(Design design, PackagePin pin, SignalCollection signals)
    {
        // Fills the caller's collection in place through its native handle; getPinSignals and
        // getSignalNames create a fresh collection first so that results of different pins do not
        // mix.
        signali.SigTree_getSignals(handle, design.getHandle(), pin.getHandle(), signals.getHandle());
    }

    public SignalCollection getPinSignals(Design design, PackagePin pin)
    {
        SignalCollection signals = new SignalCollection();
        collectSignals(design, pin, signals);
        return signals;
    }

    public Signal getPinSignal(Design design, PackagePin pin)
    {
        SignalCollection signals = getPinSignals(design, pin);
        // When several signals sit on one pin, the collection's iteration order decides which one
        // is returned.
        return (signals.size() == 0) ? null : signals.iterator().next();
    }

    /** The memory controller instances of an open design, as buses. */
    public java.util.List<Bus2> getControllers(ui.data.DesignModel design)
    {
        java.util.List<Bus2> out = new java.util.ArrayList<Bus2>();
        // The cast requires the model to be a Design; each controller is rewrapped as Bus2 around
        // the same native handle.
        for (Controller c : getControllers((Design) design))
            out.add(new Bus2(c.getHandle()));
        return out;
    }

    public ControllerList getControllers(Design design)
    {
        // Controllers come from the project's grip manager, not from this tree's handle.
        long ptr = grip.getControllers(projecti.Design_getGripMgr(design.getProject().getHandle()));
        return new ControllerList(ptr, true);
    }

    public ByteGroup getByteGroup(Design design, SignalGroup signalGroup)
    {
        // Looked up in the project's grip manager; a zero pointer gives null. getSignalGroup below
        // is the lookup in the other direction.
        long ptr = grip.getPbyte(projecti.Design_getGripMgr(design.getProject().getHandle()), signalGroup.getHandle());
        return (ptr == 0) ? null : new ByteGroup(ptr);
    }

    public SignalGroup getSignalGroup(Design design, ByteGroup byteGroup)
    {
        long ptr = grip.getNbyte(projecti.Design_getGripMgr(design.getProject().getHandle()), byteGroup.getHandle());
        return (ptr != 0) ? new SignalGroup(ptr) : null;
    }

    /** The signal group placed in a byte group of an open design, as the net the placer moves; null when none. */
    public Net getSignalGroup(ui.data.DesignModel design, ByteGroup byteGroup)
    {
        // The cast requires a Design; the Net shares the signal group's native handle.
        SignalGroup group = getSignalGroup((Design) design, byteGroup);
        return group == null ? null : new Net(group.getHandle());
    }

    public List<SignalGroup> getSignalGroupsForByte(Design design, ByteGroup byteGroup)
    {
        // The filter's range for the byte group is cast unchecked to a list of signal groups and
        // then copied, so callers may change the returned list without changing the filter's.
        List<SignalGroup> signalGroups =
            (List<SignalGroup>)signalFilter.getRange(design, byteGroup, Signal.SignalAttribute.ValidSignalGroupRangeForByteGroup);
        return new ArrayList<SignalGroup>(signalGroups);
    }

    public List<Signal> getSignalsForPin(Design design, PackagePin pin)
    {
        // Same copy-of-range pattern as getSignalGroupsForByte, here for the signals valid on a
        // package pin.
        List<Signal> signals =
            (List<Signal>)signalFilter.getRange(design, pin, Signal.SignalAttribute.ValidSignalRangeForPackagePin);
        return new ArrayList<Signal>(signals);
    }

    public boolean isPinUnassigned(Design design, PackagePin pin)
    {
        // True when the filter's two-argument isAssigned reports no assignment for the pin.
        return !signalFilter.isAssigned(design, pin);
    }

    public List<ByteGroup> getByteGroupsForSignalGroup(Design design, SignalGroup signalGroup)
    {
        // Same copy-of-range pattern, here for the byte groups valid for a signal group.
        List<ByteGroup> byteGroups =
            (List<ByteGroup>)signalFilter.getRange(design, signalGroup, Signal.SignalAttribute.ValidByteGroupRangeForSignalGroup);
        return new ArrayList<ByteGroup>(byteGroups);
    }

    public List<PackagePin> getPinsForSignal(Design design, Signal signal)
    {
        // Same copy-of-range pattern, here for the package pins valid for a signal.
        List<PackagePin> pins =
            (List<PackagePin>)signalFilter.getRange(design, signal, Signal.SignalAttribute.ValidPackagePinRangeForSignal);
        return new ArrayList<PackagePin>(pins);
    }

    public boolean isMigSignal(Signal signal)
    {
        return signali.SigTree_isMigSignal(getHandle(), signal.getHandle());
    }

    public SignalCollection getMemorySignals(Design design)
    {
        // A zero pointer from the grip manager yields a new empty collection rather than null, so
        // callers can iterate the result directly.
        long ptr = grip.GripMgr_getMemorySignals(projecti.Design_getGripMgr(design.getProject().getHandle()));
        return (ptr != 0) ? new SignalCollection(ptr) : new SignalCollection();
    }

    public boolean isXcvrConnected(Design design, Signal signal)
    {
        return signali.SigTree_isSignalConnectedToXcvr(getHandle(), design.getHandle(), signal.getHandle());
    }

    public boolean hasXcvrDiffPort(Design design, Signal signal)
    {
        return signali.SigTree_signalConnectedToXcvrHasDiffPort(getHandle(), design.getHandle(), signal.getHandle());
    }

    public boolean hasXcvrDiffPort(Design design, Signal signal, Signal.SignalAttribute attr)
    {
        // Takes an attribute so it can be called the same way as the filter methods; the answer
        // depends only on the design and signal.
        return hasXcvrDiffPort(design, signal);
    }

    public List<Signal> getUnconnectedSignals(Design design, Controller controller)
    {
        List<Signal> results = new ArrayList<Signal>();
        // Keeps the controller's order; each signal costs one native pin lookup, and those with no
        // pin are the result.
        for (Signal signal : controller.getSignals()) {
            if (getPackagePin(design, signal) == null) {
                results.add(signal);
            }
        }
        return results;
    }

    public boolean isLegal(Design design, ProjectHolder obj)
    {
        // Only SignalGroup and Controller objects are expected; other kinds are reported through
        // ErrorReporter with true, and the grip check below is reached only if that report
        // returns.
        if (!(obj instanceof SignalGroup) && !(obj instanceof Controller)) {
            ErrorReporter.report("isLegal works with SignalGroup and Controller objects", true);
        }
        return grip.isLegal(projecti.Design_getGripMgr(design.getProject().getHandle()), obj.getHandle());
    }

    public Signal getSignalOf(HierAttr hier)
    {
        // Goes through fromHandle like getSignal; toSignals passes NetlistNode values here, which
        // compiles only because a NetlistNode is a HierAttr.
        return fromHandle(signali.SigTree_getSignal__SWIG_1(handle, hier.getHandle()));
    }

    public ArrayList<Signal> toSignals(ArrayList<NetlistNode> nodes)
    {
        // Capacity is sized to the input, but nodes with no signal are dropped, so the result can
        // be shorter; order is kept.
        ArrayList<Signal> signals = new ArrayList(nodes.size());
        Iterator<NetlistNode> iter2 = nodes.iterator();
        while (iter2.hasNext()) {
            NetlistNode netlistNode = iter2.next();
            Signal signal = getSignalOf(netlistNode);
            if (signal != null) {
                signals.add(signal);
            }
        }
        return signals;
    }

    // Bus bits are wrapped in their own subclass.
    public static Signal fromHandle(long ptr)
    {
        // Zero is no signal. Otherwise the native side is asked for a bus-bit view of the pointer,
        // and a non-zero answer becomes a BusBit built around that view's pointer, which need not
        // equal ptr.
        if (ptr == 0) return null;
        long busBitPtr = signali.SWIGBusBitFromSignal(ptr);
        return (busBitPtr != 0) ? new BusBit(busBitPtr) : new Signal(ptr);
    }

    public String getSignalNames(Design design, PackagePin pin)
    {
        SignalCollection signals = new SignalCollection();
        collectSignals(design, pin, signals);
        // Names are joined with ", " and no trailing separator: signals a and b give "a, b", and a
        // pin without signals gives the empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (SignalIterator iter = signals.iterator(); iter.hasNext(); ) {
            Signal signal = iter.next();
            stringBuilder.append(signal.getName());
            if (iter.hasNext()) {
                stringBuilder.append(", ");
            }
        }
        return stringBuilder.toString();
    }

    public boolean isAssignable(Design design, Object obj)
    {
        // Assignability is decided entirely by AssignRules; isPinAssignable is the same call for a
        // package pin.
        return AssignRules.isAssignable(design, obj);
    }

    public boolean isPinAssignable(Design design, PackagePin pin)
    {
        return isAssignable(design, (Object) pin);
    }

    public boolean isUserProhibit(Design design, PackagePin pin)
    {
        // This and the three prohibit queries after it each go straight to their own native check
        // for the pin in this design; canProhibit further below also requires the pin's prohibit
        // info.
        return signali.SigTree_isUserProhibit(handle, design.getHandle(), pin.getHandle());
    }

    public boolean isImpliedProhibit(Design design, PackagePin pin)
    {
        return signali.SigTree_isImpliedProhibit(handle, design.getHandle(), pin.getHandle());
    }

    public boolean isImpliedProhibitFromPersist(Design design, PackagePin pin)
    {
        return signali.SigTree_isImpliedProhibitFromPersist(handle, design.getHandle(), pin.getHandle());
    }

    public boolean isImpliedProhibitFromPartCompat(Design design, PackagePin pin)
    {
        return signali.SigTree_isImpliedProhibitFromPartCompat(handle, design.getHandle(), pin.getHandle());
    }


    /*
    ** algorithmic calls
    */

    public IoStandard getIoStandard(Design design, Signal signal)
    {
        // A standard only when the filter reports exactly one value; none or several give null, so
        // callers cannot tell an ambiguous answer from an unset one.
        Collection values = getValues(design, signal, Signal.SignalAttribute.IOSTANDARD);
        return (values == null || values.size() != 1) ? null : (IoStandard)values.iterator().next();
    }

    public IoStandard getBusIoStandard(Design design, Bus bus)
    {
        // Unlike the per-signal form, takes the first reported value even when there are several,
        // but only while the attribute is enabled for the bus; a disabled attribute gives null.
        IoStandard ioStandard = null;
        Collection values = getValues(design, bus, Signal.SignalAttribute.IOSTANDARD);
        if (values != null && !values.isEmpty()
        && isEnabled(design, bus, Signal.SignalAttribute.IOSTANDARD)) {
            ioStandard = (IoStandard)values.iterator().next();
        }
        return ioStandard;
    }

    public boolean canHaveIoStandard(Design design, Signal signal)
    {
        // The gate that isIoStandardSettable, isOcTermSupported and the option builders below all
        // rely on.
        return signali.SigTree_canHaveIOStd(handle, design.getHandle(), signal.getHandle());
    }

    public boolean allCanHaveIoStandard(Design design, Collection<Signal> signals)
    {
        // Stops at the first signal that cannot have a standard; an empty collection gives true.
        for (Signal signal : signals) {
            if (!canHaveIoStandard(design, signal)) return false;
        }
        return true;
    }

    public Integer getDriveStrength(Design design, Signal signal)
    {
        // Exactly one reported value becomes the Integer; anything else is null, and
        // groupByDriveStrength uses that null as its own map key.
        Collection values = getValues(design, signal, Signal.SignalAttribute.DRIVE);
        return (values != null && values.size() == 1) ? (Integer)values.iterator().next() : null;
    }

    public Integer getBusDriveStrength(Design design, Bus bus)
    {
        Collection values = getValues(design, bus, Signal.SignalAttribute.DRIVE);
        return (values != null && values.size() == 1) ? (Integer)values.iterator().next() : null;
    }

    public Integer getBusDelayValue(Design design, Bus bus)
    {
        // Reads the DELAY_VALUE_XPHY attribute, with the same rule: one value or null.
        Collection values = getValues(design, bus, Signal.SignalAttribute.DELAY_VALUE_XPHY);
        return (values != null && values.size() == 1) ? (Integer)values.iterator().next() : null;
    }

    public SlewRate getSlew(Design design, Signal signal)
    {
        // One reported slew or null; isSlewValid and isSlewMatching treat that null differently.
        Collection values = getValues(design, signal, Signal.SignalAttribute.SLEW);
        return (values != null && values.size() == 1) ? (SlewRate)values.iterator().next() : null;
    }

    public SlewRate getBusSlew(Design design, Bus bus)
    {
        Collection values = getValues(design, bus, Signal.SignalAttribute.SLEW);
        return (values != null && values.size() == 1) ? (SlewRate)values.iterator().next() : null;
    }

    public PullType getPullTypeOf(Design design, Signal signal)
    {
        // Same answer as getPullType; isPullTypeMatching calls it under this name.
        return getPullType(design, signal);
    }

    public PullType getBusPullType(Design design, Bus bus)
    {
        // The folded value from getBusPullValue can be a PullType, null or the text "(Multiple)";
        // only a PullType passes the instanceof test, so mixed bits also give null here.
        Object raw = getBusPullValue(design, bus);
        return (raw instanceof PullType) ? (PullType) raw : null;
    }

    public boolean hasPullType(Design design, Signal signal)
    {
        // Native check of whether a pull type is present; allHavePullType asks it of each signal
        // and stops at the first false.
        return signali.SigTree_hasPullType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean isIoStandardSettable(Design design, Signal signal)
    {
        // Same native question as canHaveIoStandard; pull type and off-chip termination reads are
        // gated on it.
        return canHaveIoStandard(design, signal);
    }

    public boolean allIoStandardSettable(Design design, Collection<Signal> signals)
    {
        for (Signal signal : signals) {
            // Stops at the first signal that fails; an empty collection gives true.
            if (!isIoStandardSettable(design, signal)) return false;
        }
        return true;
    }

    public boolean allHavePullType(Design design, Collection<Signal> signals)
    {
        for (Signal signal : signals) {
            if (!hasPullType(design, signal)) return false;
        }
        return true;
    }

    public Object getPullTypeIfAllowed(Design design, Signal signal)
    {
        // Both this and getPullType test the same gate, so the result equals getPullType's.
        return (isIoStandardSettable(design, signal)) ? getPullType(design, signal) : null;
    }

    public PullType getPullType(Design design, Signal signal)
    {
        // Null when the signal cannot carry a standard; otherwise the native pull code is
        // converted by PullType.fromNative, which decides what an unset code becomes.
        return (isIoStandardSettable(design, signal))
            ? PullType.fromNative(signali.SigTree_getPullType(handle, design.getHandle(), signal.getHandle()))
            : null;
    }

    public Object getBusPullValue(Design design, Bus bus)
    {
        // Folds the bits in order. The first non-null value is kept; a later bit with a different
        // value, or with a different null-ness of its pull type, turns the result into
        // "(Multiple)", and the loop condition then stops. Null values before the first non-null
        // one are skipped, while a null after it gives "(Multiple)". Two bits with one pull type
        // give that type, two different types give "(Multiple)", and an empty bus gives null.
        Object value = null;
        boolean hasStrength = false;
        for (Iterator<Signal> iter = bus.getSignals().iterator(); !"(Multiple)".equals(value) && iter.hasNext(); ) {
            Signal signal = iter.next();
            Object signalValue = getPullTypeIfAllowed(design, signal);
            boolean hasSignalStrength = (getPullType(design, signal) != null);
            if (value == null) {
                value = signalValue;
                hasStrength = hasSignalStrength;
            } else if (!value.equals(signalValue) || hasStrength != hasSignalStrength) {
                value = "(Multiple)";
            }
        }
        return value;
    }

    public boolean canHaveDcBias(Design design, Signal signal)
    {
        // Same native query as isDcBiasApplicable below.
        return signali.SigTree_canHaveDcBiasType(handle, design.getHandle(), signal.getHandle());
    }

    public DcBiasType getDcBias(Design design, Signal signal)
    {
        // Unlike the pull type, the DC bias value is read without the applicability gate.
        return getDcBiasValue(design, signal);
    }

    public DcBiasType getBusDcBias(Design design, Bus bus)
    {
        // Only a DcBiasType passes, so null and the "(Multiple)" text from getBusDcBiasRaw both
        // give null.
        Object value = getBusDcBiasRaw(design, bus);
        return (value instanceof DcBiasType) ? (DcBiasType) value : null;
    }

    public boolean hasDcBias(Design design, Signal signal)
    {
        return signali.SigTree_hasDcBiasType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean isDcBiasDefined(Design design, Signal signal)
    {
        return signali.SigTree_isDcBiasTypeDefined(handle, design.getHandle(), signal.getHandle());
    }

    public boolean isDcBiasApplicable(Design design, Signal signal)
    {
        return signali.SigTree_canHaveDcBiasType(handle, design.getHandle(), signal.getHandle());
    }

    public Object getDcBiasIfAllowed(Design design, Signal signal)
    {
        // Null when DC bias does not apply to the signal; getBusDcBiasRaw folds these per-bit
        // results.
        return (isDcBiasApplicable(design, signal)) ? getDcBiasValue(design, signal) : null;
    }

    public DcBiasType getDcBiasValue(Design design, Signal signal)
    {
        return DcBiasType.fromNative(signali.SigTree_getDcBiasType(handle, design.getHandle(), signal.getHandle()));
    }

    public Object getBusDcBiasRaw(Design design, Bus bus)
    {
        // Same fold as getBusPullValue: leading nulls are skipped, the first value is kept, and
        // any later disagreement in value or null-ness becomes "(Multiple)" and ends the loop.
        Object value = null;
        boolean hasStrength = false;
        for (Iterator<Signal> iter = bus.getSignals().iterator(); !"(Multiple)".equals(value) && iter.hasNext(); ) {
            Signal signal = iter.next();
            Object signalValue = getDcBiasIfAllowed(design, signal);
            boolean hasSignalStrength = (getDcBiasValue(design, signal) != null);
            if (value == null) {
                value = signalValue;
                hasStrength = hasSignalStrength;
            } else if (!value.equals(signalValue) || hasStrength != hasSignalStrength) {
                value = "(Multiple)";
            }
        }
        return value;
    }

    public OffchipTermType getOcTerm(Design design, Signal signal)
    {
        // Only an OffchipTermType passes, so the result is the set or defaulted term from
        // getOcTermOrDefault, or null when that gives nothing.
        Object value = getOcTermOrDefault(design, signal);
        return (value instanceof OffchipTermType) ? (OffchipTermType) value : null;
    }

    public void setOcTerm(Design design, Signal signal, OffchipTermType type)
    {
        // Writes through the native setter with false as the last argument; type must be non-null
        // because its handle is read.
        signali.SigTree_setOCTerm(handle, design.getHandle(), signal.getHandle(), type.getHandle(), false);
    }

    public boolean isOcTermValid(Design design, Signal signal)
    {
        // Checks that the current or defaulted term is among those OcTermRules allows for the
        // signal; a null term passes only if the allowed collection reports containing null.
        OcTermRules rules = OcTermRules.getInstance();
        Collection<OffchipTermType> allowed = rules.getAllowed(design, signal);
        return allowed.contains(getOcTerm(design, signal));
    }

    public boolean allOcTermValid(Design design, Bus bus)
    {
        // Stops at the first bit whose term is not allowed; an empty bus gives true.
        for (Signal signal : bus.getSignals()) {
            if (!isOcTermValid(design, signal)) return false;
        }
        return true;
    }

    public boolean isOcTermSupported(Design design, Signal signal)
    {
        // Supported exactly when the signal can have an I/O standard.
        return canHaveIoStandard(design, signal);
    }

    public boolean isOcTermMatching(Design design, Signal signal)
    {
        // Calls equals on the rules' expected value, so that value must be non-null; a null
        // current term then never matches.
        OcTermRules rules = OcTermRules.getInstance();
        Object expected = rules.getCurrent(design, signal);
        Object message = getOcTerm(design, signal);
        return expected.equals(message);
    }

    public boolean allOcTermMatching(Design design, Bus bus)
    {
        for (Signal signal : bus.getSignals()) {
            if (!isOcTermMatching(design, signal)) return false;
        }
        return true;
    }

    public Object getOcTermOrDefault(Design design, Signal signal)
    {
        // Signals that cannot have a standard give null without any native call; otherwise a zero
        // pointer from the native lookup also gives null.
        if (isOcTermSupported(design, signal)) {
            long ptr = signali.SigTree_getOrDefaultOCTerm(handle, design.getHandle(), signal.getHandle());
            return (ptr != 0) ? new OffchipTermType(ptr) : null;
        }
        return null;
    }

    public List<OffchipTermType> getCommonOcTerms(Design design, Collection<Signal> signals)
    {
        // Intersects the allowed terms of all signals, keeping the first signal's order through
        // LinkedHashSet. Allowed sets {A,B,C} and {B,C,D} give [B,C]; no signals give an empty
        // list.
        Collection<OffchipTermType> commonTerms = null;
        Collection<OffchipTermType> allowed;
        OcTermRules rules = OcTermRules.getInstance();
        for (Signal sig : signals) {
            allowed = rules.getAllowed(design, sig);
            if (commonTerms == null) {
                commonTerms = new LinkedHashSet<OffchipTermType>(allowed);
            } else if (commonTerms.retainAll(allowed) && commonTerms.isEmpty()) {
                return Collections.emptyList();
            }
        }
        return (commonTerms != null) ? new ArrayList<OffchipTermType>(commonTerms) : Collections.<OffchipTermType>emptyList();
    }

    public InTermType getInTermType(Design design, Signal signal)
    {
        // The native code is converted by InTermType.fromNative; getBusInTermType compares these
        // per-bit values.
        return InTermType.fromNative(signali.SigTree_getInTermType(handle, design.getHandle(), signal.getHandle()));
    }

    public InTermType getBusInTermType(Design design, Bus bus)
    {
        InTermType type = null;
        // Shared type of all bits, or null when two bits differ or the bus is empty. While no type
        // is held, a bit whose type is null is passed over and the next bit's type is taken.
        BusBitIterator iter = bus.iterator();
        while (iter.hasNext()) {
            BusBit busBit = iter.next();
            if (type == null) {
                type = getInTermType(design, busBit);
            } else if (!type.equals(getInTermType(design, busBit))) {
                return null;
            }
        }
        return type;
    }

    public OutTermType getOutTermType(Design design, Signal signal)
    {
        return OutTermType.fromNative(signali.SigTree_getOutTermType(handle, design.getHandle(), signal.getHandle()));
    }

    public OutTermType getBusOutTermType(Design design, Bus bus)
    {
        // Same fold as getBusInTermType, for the output termination type.
        BusBitIterator iter = bus.iterator();
        OutTermType type = null;
        while (iter.hasNext()) {
            BusBit busBit = iter.next();
            if (type == null) {
                type = getOutTermType(design, busBit);
            } else if (!type.equals(getOutTermType(design, busBit))) {
                return null;
            }
        }
        return type;
    }

    public boolean isUnassigned(Design design, Signal signal)
    {
        // The single signal is wrapped in a list so the design's collection-based assignment
        // search can be reused; null from that search means unassigned.
        return design.findAssignment(Arrays.asList(new Signal[]{signal})) == null;
    }

    public boolean isBusUnassigned(Design design, Bus bus)
    {
        return design.findAssignment(bus.getSignals()) == null;
    }

    public Float getVcc(Design design, Signal signal)
    {
        // The native call returns an optional holder; a non-zero inner pointer means a value is
        // present. The float is read before delete_OptionalFloat frees the holder, and the pointer
        // is not used after that.
        long ptr = signali.SigTree_getVcc(this.handle, design.getHandle(), signal.getHandle());
        boolean assigned = signali.OptionalFloat_get_ptr(ptr) != 0;
        Float result = assigned ? Float.valueOf(signali.OptionalFloat_get(ptr)) : null;
        signali.delete_OptionalFloat(ptr);
        return result;
    }



    public boolean canHaveOutputImpedance(Design design, Signal signal)
    {
        // This and each attribute family that follows share one pattern: canHave and has go to
        // their own native checks, and the getOrDefault and get forms differ only in the native
        // query whose pointer the type's Handle.resolve turns into a value.
        return signali.SigTree_canHaveOutputImpedanceType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasOutputImpedance(Design design, Signal signal)
    {
        return signali.SigTree_hasOutputImpedanceType(handle, design.getHandle(), signal.getHandle());
    }

    public OutputImpedance getOrDefaultOutputImpedance(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultOutputImpedanceType(this.handle, design.getHandle(), signal.getHandle());
        return new OutputImpedance.Handle(ptr).resolve();
    }

    public OutputImpedance getOutputImpedance(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOutputImpedanceType(this.handle, design.getHandle(), signal.getHandle());
        return new OutputImpedance.Handle(ptr).resolve();
    }

    public boolean canHaveOdt(Design design, Signal signal)
    {
        return signali.SigTree_canHaveOdtType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasOdt(Design design, Signal signal)
    {
        return signali.SigTree_hasOdtType(handle, design.getHandle(), signal.getHandle());
    }

    public Odt getOrDefaultOdt(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultOdtType(this.handle, design.getHandle(), signal.getHandle());
        return new Odt.Handle(ptr).resolve();
    }

    public Odt getOdt(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOdtType(this.handle, design.getHandle(), signal.getHandle());
        return new Odt.Handle(ptr).resolve();
    }

    public Odt resolveOdt(Design design, Signal signal)
    {
        // A null signal has no attributes and so no mode; getIoStandard is still called with it.
        IoAttrs attrs = (signal != null) ? signal.getIoAttrs(design) : null;
        AttrMode mode = (attrs != null) ? attrs.getMode() : null;
        IoStandard ioStandard = getIoStandard(design, signal);
        // No standard on the signal falls back to the library default for an UNKNOWN signal type,
        // and no standard at all gives RTT_NONE.
        if (ioStandard == null) {
            ioStandard = design.getPartLibrary().getDefaultIoStandard(IoSignalType.UNKNOWN);
        }
        if (ioStandard == null) return Odt.RTT_NONE;
        Direction dir = (signal != null) ? signal.getDirection() : Direction.UNKNOWN;
        return computeOdt(ioStandard, dir, mode);
    }

    public Odt computeOdt(IoStandard ioStandard, Direction dir, AttrMode mode)
    {
        // A null mode becomes NONE so that its code can be read; dir must be non-null for the same
        // reason, and a null standard gives RTT_NONE.
        if (mode == null) mode = AttrMode.NONE;
        if (ioStandard == null) return Odt.RTT_NONE;
        // Reads the standard's default for the "ODT" attribute for this direction and mode and
        // converts the name through Odt.fromName.
        return Odt.fromName(pkg.IOStandard_getAttrDefault(ioStandard.getHandle(), "ODT", dir.code, mode.code));
    }

    public boolean isOdtValid(Design design, Signal signal, IoStandard fallbackIos, Direction fallbackDir, AttrMode fallbackMode)
    {
        // With a signal, its own standard, direction and mode are used; without one, the fallbacks
        // are used, and a missing standard or direction makes the answer false.
        IoStandard ios = (signal != null) ? getIoStandard(design, signal) : fallbackIos;
        if (ios == null) return false;
        Direction dir = (signal != null) ? signal.getDirection() : fallbackDir;
        if (dir == null) return false;
        IoAttrs attrs = (signal != null) ? signal.getIoAttrs(design) : null;
        // A signal without attributes gets NONE, ignoring fallbackMode, which is used only when no
        // signal is given.
        AttrMode mode = (attrs != null) ? attrs.getMode() : (fallbackMode != null) ? fallbackMode : AttrMode.NONE;
        assert(mode != null);
        // Reads the same ODT default as computeOdt but tests it with StringUtils3.isTrue instead
        // of converting it to an Odt.
        return StringUtils3.isTrue(pkg.IOStandard_getAttrDefault(ios.getHandle(), "ODT", dir.code, mode.code));
    }

    public boolean canHaveOffsetCntrl(Design design, Signal signal)
    {
        return signali.SigTree_canHaveOffsetCntrlType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasOffsetCntrl(Design design, Signal signal)
    {
        return signali.SigTree_hasOffsetCntrlType(handle, design.getHandle(), signal.getHandle());
    }

    public OffsetCntrl getOrDefaultOffsetCntrl(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultOffsetCntrlType(this.handle, design.getHandle(), signal.getHandle());
        return new OffsetCntrl.Handle(ptr).resolve();
    }

    public OffsetCntrl getOffsetCntrl(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOffsetCntrlType(this.handle, design.getHandle(), signal.getHandle());
        return new OffsetCntrl.Handle(ptr).resolve();
    }

    public boolean canHavePreEmphasis(Design design, Signal signal)
    {
        return signali.SigTree_canHavePreEmphasisType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasPreEmphasis(Design design, Signal signal)
    {
        return signali.SigTree_hasPreEmphasisType(handle, design.getHandle(), signal.getHandle());
    }

    public PreEmphasis getOrDefaultPreEmphasis(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultPreEmphasisType(this.handle, design.getHandle(), signal.getHandle());
        return new PreEmphasis.Handle(ptr).resolve();
    }

    public PreEmphasis getPreEmphasis(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getPreEmphasisType(this.handle, design.getHandle(), signal.getHandle());
        return new PreEmphasis.Handle(ptr).resolve();
    }

    public boolean canHaveEqualization(Design design, Signal signal)
    {
        return signali.SigTree_canHaveEqualizationType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasEqualization(Design design, Signal signal)
    {
        return signali.SigTree_hasEqualizationType(handle, design.getHandle(), signal.getHandle());
    }

    public Equalization getOrDefaultEqualization(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultEqualizationType(this.handle, design.getHandle(), signal.getHandle());
        return new Equalization.Handle(ptr).resolve();
    }

    public Equalization getEqualization(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getEqualizationType(this.handle, design.getHandle(), signal.getHandle());
        return new Equalization.Handle(ptr).resolve();
    }

    public boolean isEqualizationSupported(Design design)
    {
        // Equalization, DFE and CTLE support are asked of the design as a whole, without a signal.
        return signali.SigTree_isEqualizationSupported(handle, design.getHandle());
    }

    public boolean canHaveDfeEq(Design design, Signal signal)
    {
        return signali.SigTree_canHaveDfeEqType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasDfeEq(Design design, Signal signal)
    {
        return signali.SigTree_hasDfeEqType(handle, design.getHandle(), signal.getHandle());
    }

    public DfeEq getOrDefaultDfeEq(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultDfeEqType(this.handle, design.getHandle(), signal.getHandle());
        return new DfeEq.Handle(ptr).resolve();
    }

    public DfeEq getDfeEq(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getDfeEqType(this.handle, design.getHandle(), signal.getHandle());
        return new DfeEq.Handle(ptr).resolve();
    }

    public boolean isDfeEqSupported(Design design)
    {
        return signali.SigTree_isDfeEqSupported(handle, design.getHandle());
    }

    public boolean canHaveCtleEq(Design design, Signal signal)
    {
        return signali.SigTree_canHaveCtleEqType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasCtleEq(Design design, Signal signal)
    {
        return signali.SigTree_hasCtleEqType(handle, design.getHandle(), signal.getHandle());
    }

    public CtleEq getOrDefaultCtleEq(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultCtleEqType(this.handle, design.getHandle(), signal.getHandle());
        return new CtleEq.Handle(ptr).resolve();
    }

    public CtleEq getCtleEq(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getCtleEqType(this.handle, design.getHandle(), signal.getHandle());
        return new CtleEq.Handle(ptr).resolve();
    }

    public boolean isCtleEqSupported(Design design)
    {
        return signali.SigTree_isCtleEqSupported(handle, design.getHandle());
    }

    public boolean canHaveVoh(Design design, Signal signal)
    {
        return signali.SigTree_canHaveVoh(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasVoh(Design design, Signal signal)
    {
        return signali.SigTree_hasVoh(handle, design.getHandle(), signal.getHandle());
    }

    public Integer getOrDefaultVoh(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultVoh(this.handle, design.getHandle(), signal.getHandle());
        return new Voh.Handle(ptr).resolve();
    }

    public Integer getVoh(Design design, Signal signal)
    {
        // Unlike the other get forms, the native VOH value is converted directly by Voh.fromNative
        // rather than through a Handle.
        return Voh.fromNative(signali.SigTree_getVoh(handle, design.getHandle(), signal.getHandle()));
    }

    public Integer getBusVoh(Design design, Bus bus)
    {
        return Voh.fromNative(signali.SigTree_getVoh(handle, design.getHandle(), bus.getHandle()));
    }

    public boolean canHaveDelayValue(Design design, Signal signal)
    {
        return signali.SigTree_canHaveDelayValue(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasDelayValue(Design design, Signal signal)
    {
        return signali.SigTree_hasDelayValue(handle, design.getHandle(), signal.getHandle());
    }

    public boolean anyHasDelayValue(Design design, Collection<Signal> signals)
    {
        // Stops at the first signal that has a delay value; an empty collection gives false.
        for (Signal signal : signals) {
            if (signali.SigTree_hasDelayValue(handle, design.getHandle(), signal.getHandle())) {
                return true;
            }
        }
        return false;
    }

    public Integer getOrDefaultDelayValue(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultDelayValue(this.handle, design.getHandle(), signal.getHandle());
        return new DelayValue.Handle(ptr).resolve();
    }

    public Integer getDelayValue(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getDelayValue(this.handle, design.getHandle(), signal.getHandle());
        return new DelayValue.Handle(ptr).resolve();
    }

    public Integer getDelayValueMin(Design design)
    {
        return signali.SigTree_getDelayValueMin(handle, design.getHandle());
    }

    public Integer getDelayValueMax(Design design)
    {
        return signali.SigTree_getDelayValueMax(handle, design.getHandle());
    }

    public boolean canHaveDiffTermAdvType(Design design, Signal signal)
    {
        return signali.SigTree_canHaveDiffTermAdvType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasDiffTermAdvType(Design design, Signal signal)
    {
        return signali.SigTree_hasDiffTermAdvType(handle, design.getHandle(), signal.getHandle());
    }

    public DiffTermAdv getOrDefaultDiffTermAdv(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultDiffTermAdvType(this.handle, design.getHandle(), signal.getHandle());
        return new DiffTermAdv.Handle(ptr).resolve();
    }

    public DiffTermAdv getDiffTermAdv(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getDiffTermAdvType(this.handle, design.getHandle(), signal.getHandle());
        return new DiffTermAdv.Handle(ptr).resolve();
    }

    public boolean canHaveLvdsPreEmphasis(Design design, Signal signal)
    {
        return signali.SigTree_canHaveLvdsPreEmphasisType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasLvdsPreEmphasis(Design design, Signal signal)
    {
        return signali.SigTree_hasLvdsPreEmphasisType(handle, design.getHandle(), signal.getHandle());
    }

    public LvdsPreEmphasis getOrDefaultLvdsPreEmphasis(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultLvdsPreEmphasisType(this.handle, design.getHandle(), signal.getHandle());
        return new LvdsPreEmphasis.Handle(ptr).resolve();
    }

    public LvdsPreEmphasis getLvdsPreEmphasis(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getLvdsPreEmphasisType(this.handle, design.getHandle(), signal.getHandle());
        return new LvdsPreEmphasis.Handle(ptr).resolve();
    }

    public boolean canHaveDataRate(Design design, Signal signal)
    {
        return signali.SigTree_canHaveDataRateType(handle, design.getHandle(), signal.getHandle());
    }

    public boolean hasDataRate(Design design, Signal signal)
    {
        return signali.SigTree_hasDataRateType(handle, design.getHandle(), signal.getHandle());
    }

    public DataRate getOrDefaultDataRate(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getOrDefaultDataRateType(this.handle, design.getHandle(), signal.getHandle());
        return new DataRate.Handle(ptr).resolve();
    }

    public DataRate getDataRate(Design design, Signal signal)
    {
        long ptr = signali.SigTree_getDataRateType(this.handle, design.getHandle(), signal.getHandle());
        return new DataRate.Handle(ptr).resolve();
    }

    public IoSignalType getIoSignalType(Signal signal)
    {
        return IoSignalType.fromNative(signali.SigTree_getIOSignalType(handle, signal.getHandle()));
    }

    public boolean isDiffPair(Signal signal)
    {
        return getDiffPairType(signal) != DiffPairType.NONE;
    }

    public boolean isPositiveDiffPair(Signal signal)
    {
        return getDiffPairType(signal) == DiffPairType.POS;
    }

    public DiffPairType getDiffPairType(Signal signal)
    {
        return DiffPairType.fromNative(signali.SigTree_getDiffPairType(handle, signal.getHandle()));
    }

    public Signal getDiffPairSignal(Signal signal)
    {
        return fromHandle(signali.SigTree_getDiffPairSignal(handle, signal.getHandle()));
    }

    public Map<Integer, Collection<Signal>> groupByDriveStrength(Design design, Collection<Signal> signals)
    {
        // Checked only when assertions are enabled; otherwise null arguments fail further on.
        assert (design != null && signals != null);
        // Buckets signals by getDriveStrength, so signals with no single strength share the null
        // key, which HashMap allows. Strengths 4, 8, 4 and one unset give {4: two signals, 8: one,
        // null: one}.
        Map<Integer, Collection<Signal>> groups = new HashMap<Integer, Collection<Signal>>();
        for (Signal signal : signals) {
            Integer driveStrength = getDriveStrength(design, signal);
            Collection<Signal> group = groups.get(driveStrength);
            if (group == null) {
                groups.put(driveStrength, group = new HashSet<Signal>());
            }
            group.add(signal);
        }
        return groups;
    }

    public boolean isDriveStrengthValid(Design design, Signal signal)
    {
        // An unset strength counts as valid, as does a signal with no standard; otherwise the
        // standard must have a drive strength equal to the set one.
        Integer driveStrength = SignalTree.this.getDriveStrength(design, signal);
        if (driveStrength == null) {
            return true;
        }
        IoStandard ioStandard = getIoStandard(design, signal);
        return ioStandard == null || (ioStandard.hasDriveStrength() && driveStrength.equals(ioStandard.getDriveStrength()));
    }

    public boolean isBusDriveStrengthValid(Design design, Bus bus)
    {
        // Unlike the per-signal check, hasDriveStrength is not consulted; the set strength is
        // compared directly with the bus standard's getDriveStrength.
        Integer driveStrength = SignalTree.this.getBusDriveStrength(design, bus);
        if (driveStrength == null) {
            return true;
        }
        IoStandard ioStandard = getBusIoStandard(design, bus);
        return ioStandard == null || driveStrength.equals(ioStandard.getDriveStrength());
    }

    public boolean isBusVohUnset(Design design, Bus bus)
    {
        // True when getBusVoh reports no value.
        Integer driveStrength = SignalTree.this.getBusVoh(design, bus);
        return (driveStrength == null);
    }

    public boolean isDriveValueAllowed(Design design, Signal signal)
    {
        // Unset strength or no standard counts as allowed; otherwise the standard's
        // isDriveStrengthAllowed decides.
        Integer driveStrength = SignalTree.this.getDriveStrength(design, signal);
        if (driveStrength == null) {
            return true;
        }
        IoStandard ioStandard = getIoStandard(design, signal);
        return ioStandard == null || ioStandard.isDriveStrengthAllowed(driveStrength);
    }

    public boolean isVohUnset(Design design, Signal signal)
    {
        // VOH counts as unset when getVoh gives null; getUnmatchedVoh reports every signal for
        // which this is false.
        Integer vohValue = SignalTree.this.getVoh(design, signal);
        return (vohValue == null);
    }

    public boolean isDelayUnset(Design design, Signal signal)
    {
        Integer delay = SignalTree.this.getDelayValue(design, signal);
        return (delay == null);
    }

    public boolean isBusDriveValueAllowed(Design design, Bus bus)
    {
        // Bus form of isDriveValueAllowed, built on the bus getters, where the bus standard is the
        // first reported value.
        Integer driveStrength = SignalTree.this.getBusDriveStrength(design, bus);
        if (driveStrength == null) {
            return true;
        }
        IoStandard ioStandard = getBusIoStandard(design, bus);
        return ioStandard == null || ioStandard.isDriveStrengthAllowed(driveStrength);
    }

    public List<Integer> getDriveStrengthOptions(Design design, Collection<Signal> signals)
    {
        Set<Integer> driveStrengths = new HashSet<Integer>();
        Set<IoStandard> uniqueIos = new HashSet<IoStandard>();
        // Per-signal questions go to the signal tree of the design's board part, which need not be
        // this instance.
        SignalTree signalTree = design.getBoardPart().getSignalTree();
        for (Signal signal : signals) {
            // One signal that cannot have a standard, or whose output termination is not NONE,
            // empties the whole result, so mixed selections offer no strengths.
            if (!(signalTree.canHaveIoStandard(design, signal)
                  && signalTree.getOutTermType(design, signal) == OutTermType.NONE)) {
                return new ArrayList<Integer>();
            }
            // A signal without a single standard adds nothing; the union of the others' drive
            // strengths is sorted ascending below.
            IoStandard ioStandard = signalTree.getIoStandard(design, signal);
            if (ioStandard != null && !uniqueIos.contains(ioStandard)) {
                ValueCursor iter = ioStandard.getDriveStrengths(design.getPartLibrary());
                while (iter.hasNext()) {
                    driveStrengths.add(iter.next());
                }
            }
        }
        ArrayList<Integer> orderedStrengths = new ArrayList<Integer>(driveStrengths);
        Collections.sort(orderedStrengths);
        return orderedStrengths;
    }

    public List<Integer> getVohOptions(Design design, Collection<Signal> signals)
    {
        Set<Integer> distinctVohOptions = new HashSet<Integer>();
        Set<IoStandard> uniqueIos = new HashSet<IoStandard>();
        SignalTree signalTree = design.getBoardPart().getSignalTree();
        for (Signal signal : signals) {
            // Same gate as the drive strength options: any signal failing it gives an empty list.
            if (!(signalTree.canHaveIoStandard(design, signal)
                  && signalTree.getOutTermType(design, signal) == OutTermType.NONE)) {
                return new ArrayList<Integer>();
            }
            if (!uniqueIos.contains(signalTree.getIoStandard(design, signal))) {
                // VOH values come from the part library as a whole, not from the signal's
                // standard.
                distinctVohOptions.addAll(design.getPartLibrary().getValuesFor("VOH"));
            }
        }
        ArrayList<Integer> orderedVohOptions = new ArrayList<Integer>(distinctVohOptions);
        Collections.sort(orderedVohOptions);
        return orderedVohOptions;
    }

    public List<Integer> getDelayValueOptions(Design design, Collection<Signal> signals)
    {
        Set<Integer> distinctDelayValueOptions = new HashSet<Integer>();
        // Library-wide DELAY_VALUE_XPHY values, deduplicated and sorted ascending; the signals
        // passed in do not narrow them.
        distinctDelayValueOptions.addAll(design.getPartLibrary().getValuesFor("DELAY_VALUE_XPHY"));
        ArrayList<Integer> orderedDelayValueOptions = new ArrayList<Integer>(distinctDelayValueOptions);
        Collections.sort(orderedDelayValueOptions);
        return orderedDelayValueOptions;
    }

    public boolean isPerfectDiffPairPositive(Design design, Bus bus)
    {
        // A bus without a standard counts as positive here but as not negative in
        // isPerfectDiffPairNegative; otherwise the two methods give opposite answers for
        // non-empty, non-miscreant buses.
        IoStandard ioStandard = getBusIoStandard(design, bus);
        if (ioStandard == null) return true;
        if (bus.getWidth() == 0) return false;
        if (isMiscreantDiffPair(bus)) return false;
        BusBit bit = bus.iterator().next();
        // Positive when the bus standard equals the library default for the first bit's I/O signal
        // type.
        return ioStandard.equals(design.getPartLibrary().getDefaultIoStandard(getIoSignalType(bit)));
    }

    public boolean isPerfectDiffPairNegative(Design design, Bus bus)
    {
        IoStandard ioStandard = getBusIoStandard(design, bus);
        if (ioStandard == null) return false;
        if (bus.getWidth() == 0) return false;
        if (isMiscreantDiffPair(bus)) return false;
        BusBit bit = bus.iterator().next();
        // Negative is the opposite comparison: the bus standard differs from that default.
        return !ioStandard.equals(design.getPartLibrary().getDefaultIoStandard(getIoSignalType(bit)));
    }

    public boolean isSlewValid(Design design, Signal signal)
    {
        // No standard means valid; otherwise the standard's isSlewAllowed decides, even when the
        // slew is null.
        SlewRate slew = getSlew(design, signal);
        IoStandard ioStandard = getIoStandard(design, signal);
        return ioStandard == null || ioStandard.isSlewAllowed(slew);
    }

    public boolean isBusSlewCompatible(Design design, Bus bus)
    {
        SlewRate busslew = getBusSlew(design, bus);
        IoStandard ioStandard = getBusIoStandard(design, bus);
        // Also valid when the bus has no single slew, unlike the per-signal form.
        return ioStandard == null ||
                 (busslew == null || ioStandard.isSlewAllowed(busslew));
    }

    public boolean isSlewMatching(Design design, Signal signal)
    {
        SlewRate slew = getSlew(design, signal);
        IoStandard ioStandard = getIoStandard(design, signal);
        // Matching means the slew equals the standard's own slew, with both null counting as a
        // match and no standard always matching.
        SlewRate expected = (ioStandard != null) ? ioStandard.getSlew() : null;
        return ioStandard == null
            || ((expected != null) ? expected.equals(slew) : (slew == null));
    }

    public boolean isBusSlewMatching(Design design, Bus bus)
    {
        SlewRate busslew = getBusSlew(design, bus);
        IoStandard ioStandard = getBusIoStandard(design, bus);
        SlewRate expected = (ioStandard != null) ? ioStandard.getSlew() : null;
        return ioStandard == null
            || ((expected != null) ? expected.equals(busslew) : (busslew == null));
    }

    public List<SlewRate> getSlewOptions(Design design, Collection<Signal> signals)
    {
        // A LinkedHashSet keeps the order in which standards offer their slews; unlike the drive
        // strength and VOH options, the list is not sorted.
        Set<SlewRate> slewOptions = new LinkedHashSet<SlewRate>();
        Set<IoStandard> uniqueIos = new HashSet<IoStandard>();
        SignalTree signalTree = design.getBoardPart().getSignalTree();
        for (Signal signal : signals) {
            // Same gate as the other option builders: one signal failing it gives an empty list.
            if (!(signalTree.canHaveIoStandard(design, signal)
                  && signalTree.getOutTermType(design, signal) == OutTermType.NONE)) {
                return new ArrayList<SlewRate>();
            }
            IoStandard ioStandard = signalTree.getIoStandard(design, signal);
            if (ioStandard != null && !uniqueIos.contains(ioStandard)) {
                SlewRate.Cursor iter = ioStandard.slewOptions();
                while (iter.hasNext()) {
                    slewOptions.add(iter.next());
                }
            }
        }
        return new ArrayList<SlewRate>(slewOptions);
    }

    public boolean isPullTypeMatching(Design design, Signal signal)
    {
        // Same pattern as isSlewMatching: no standard matches, and otherwise the pull type must
        // equal the standard's, with both null matching.
        PullType current = getPullTypeOf(design, signal);
        IoStandard ios = getIoStandard(design, signal);
        PullType expected = (ios != null) ? ios.getPullType() : null;
        return ios == null
            || ((expected != null) ? expected.equals(current) : current == null);
    }

    public boolean isBusPullTypeMatching(Design design, Bus bus)
    {
        // getBusPullType turns mixed bits into null, so a bus with mixed pulls matches only a
        // standard without a pull type.
        PullType busPullType = getBusPullType(design, bus);
        IoStandard ios = getBusIoStandard(design, bus);
        PullType expected = (ios != null) ? ios.getPullType() : null;
        return ios == null
            || ((expected != null) ? expected.equals(busPullType) : busPullType == null);
    }
    /*************************************************************************
     * Diffpair Functions
     */

    private static enum BusDiagnosis {
        /**
         * Each constant takes its code from the native side when the class loads, so fromCode
         * compares against whatever values the library defines.
         */
        UNKNOWN(signali.get_BusReport_BR_UNKNOWN()),
        NO_DIFFPAIR(signali.get_BusReport_BR_NO_DP()),
        MISCREANT_DIFFPAIR(signali.get_BusReport_BR_CRAZY_DP()),
        PERFECT_DIFFPAIR(signali.get_BusReport_BR_PERFECT_DP())
        ;

        private int code;

        public static BusDiagnosis byName(String name)
        {
            // Enum.valueOf throws IllegalArgumentException for a name no constant has.
            return Enum.valueOf(BusDiagnosis.class, name);
        }

        private BusDiagnosis(int code)
        {
            this.code = code;
        }

        public int getId()
        {
            return code;
        }

        public static BusDiagnosis fromCode(int code)
        {
            // Linear scan over the four constants; a code none of them carries maps to UNKNOWN
            // instead of failing.
            for (BusDiagnosis candidate : values()) {
                if (candidate.code == code) return candidate;
            }
            return UNKNOWN;
        }
    }

    private class BusReportHandle extends NativeInterface
    {
        public BusReportHandle()
        {
            // Built through the outer instance, so each report is created against this tree's
            // handle.
            super(signali.new_BusReport(SignalTree.this.getHandle()), true);
        }

        @Override
        public void delete()
        {
            // Releases the native report through delete_BusReport.
            signali.delete_BusReport(handle);
        }

        public BusDiagnosis getDiagnosis()
        {
            // The native diagnosis code is mapped through fromCode, so an unknown code reads as
            // UNKNOWN.
            return BusDiagnosis.fromCode(signali.BusReport_getDiagnosis(handle));
        }

        public Bus getPerfectPartner()
        {
            // The partner bus the analysis found, or null when its pointer is zero.
            long ptr = signali.BusReport_getPerfectPartner(this.handle);
            return (ptr == 0) ? null : new Bus(ptr);
        }

        public DiffPairType getAnalyzedDpt()
        {
            // Which side of the pair the analyzed bus was found to be.
            return DiffPairType.fromNative(signali.BusReport_getAnalyzedDPT(handle));
        }
    }

    public BusReportHandle analyzeBus(Bus bus)
    {
        // Each call creates a fresh report and has the native analyzer fill it for the bus, so
        // every diff-pair query below analyzes the bus again.
        BusReportHandle report = new BusReportHandle();
        signali.HASGUtils_analyzeBus(bus.getHandle(), report.getHandle());
        return report;
    }

    public boolean isNegativePerfectDiffPair(Bus bus)
    {
        BusReportHandle report = analyzeBus(bus);
        // Needs both a perfect diagnosis and the NEG side; isPositivePerfectDiffPair is the same
        // test with POS.
        return report.getDiagnosis() == BusDiagnosis.PERFECT_DIFFPAIR && report.getAnalyzedDpt() == DiffPairType.NEG;
    }

    public boolean isPositivePerfectDiffPair(Bus bus)
    {
        BusReportHandle report = analyzeBus(bus);
        return report.getDiagnosis() == BusDiagnosis.PERFECT_DIFFPAIR && report.getAnalyzedDpt() == DiffPairType.POS;
    }

    public boolean isPerfectDiffPair(Bus bus)
    {
        return analyzeBus(bus).getDiagnosis() == BusDiagnosis.PERFECT_DIFFPAIR;
    }

    public boolean isMiscreantDiffPair(Bus bus)
    {
        return analyzeBus(bus).getDiagnosis() == BusDiagnosis.MISCREANT_DIFFPAIR;
    }

    public boolean isNoDiffPair(Bus bus)
    {
        return analyzeBus(bus).getDiagnosis() == BusDiagnosis.NO_DIFFPAIR;
    }

    public Bus getDiffPairPartner(Bus bus)
    {
        // The perfect partner as the report gives it, which is null when its pointer is zero.
        return analyzeBus(bus).getPerfectPartner();
    }

    // Returns the positive bus of a perfect diff pair, or null if the bus is not part of one.
    public Bus getPositiveDiffPairBus(Bus bus)
    {
        BusReportHandle report = analyzeBus(bus);
        if (report.getDiagnosis() != BusDiagnosis.PERFECT_DIFFPAIR) {
            return null;
        }
        // When the analyzed side is not POS, the perfect partner is returned instead of the given
        // bus.
        if (report.getAnalyzedDpt() == DiffPairType.POS) {
            return bus;
        }
        return report.getPerfectPartner();
    }

    public ArrayList<Signal> getAllSignals()
    {
        ArrayList<Signal> signals = new ArrayList<Signal>();
        // Walks the whole tree from the root in iterator order.
        SignalIterator iter = getRoot().iterator();
        while (iter.hasNext()) {
            signals.add(iter.next());
        }
        return signals;
    }

    public List<Bus> getBuses()
    {
        // One entry per bus in first-seen order, since each bit is replaced by its bus; repeats
        // drop out only as far as Bus.equals treats two wrappers of one bus as equal.
        Set<Bus> buses = new LinkedHashSet<Bus>();
        for (Signal signal : getAllSignals()) {
            if (signal.isBusBit()) {
                buses.add(toBus(signal));
            }
        }
        return new ArrayList<Bus>(buses);
    }

    /*
    ** UserCol table interface
    */

    public int getUserColCount(Design design)
    {
        return signali.SigTree_getUserColCount(handle, design.getHandle());
    }

    public ListCursor getUserColNames(Design design)
    {
        // A native iterator is created for each call and handed to the ListCursor.
        long iter = signali.SigTree_createUserColNameIter(handle, design.getHandle());
        return new ListCursor(iter);
    }

    public boolean hasUserCol(Design design, String name)
    {
        return signali.SigTree_hasUserCol(handle, design.getHandle(), name);
    }

    public String getUserColValue(Design design, String colName, PackagePin pin)
    {
        // Value of one user column for a pin, straight from the native side.
        return signali.SigTree_getUserColValue(handle, design.getHandle(), colName, pin.getHandle());
    }

    /*
    ** PhaseName table interface
    */

    public boolean hasPhaseName(Design design, Signal signal)
    {
        return signali.SigTree_hasPhaseName(handle, design.getHandle(), signal.getHandle());
    }

    public String getPhaseName(Design design, Signal signal)
    {
        // Ports without a phase name read as DEFAULT_PHASE; a stored name goes through
        // normalizePhase, so "Default" also reads as "(default)".
        return (!hasPhaseName(design, signal))
            ? DEFAULT_PHASE
            : normalizePhase(signali.SigTree_getPhaseName(handle, design.getHandle(), signal.getHandle()));
    }

    public String getBusPhaseName(Design design, Bus bus)
    {
        // Shared phase of all bits, or null when two bits differ; an empty bus also gives null,
        // since normalizePhase passes null through.
        String phase = null;
        BusBitIterator iter = bus.iterator();
        while (iter.hasNext()) {
            BusBit busBit = iter.next();
            if (phase == null) {
                phase = getPhaseName(design, busBit);
            } else if (!phase.equals(getPhaseName(design, busBit))) {
                return null;
            }
        }
        return normalizePhase(phase);
    }

    public static boolean isDefaultPhase(String phaseName)
    {
        // phaseName must be non-null; "(default)" must match exactly, while "default" matches in
        // any case.
        return phaseName.equals(DEFAULT_PHASE) || phaseName.equalsIgnoreCase(DEFAULT_PHASE_LOWER);
    }

    public String normalizePhase(String phaseName)
    {
        return (phaseName != null && isDefaultPhase(phaseName)) ? DEFAULT_PHASE : phaseName;
    }


    /**
     * Same text as the "(Multiple)" literals returned by getBusPullValue, getBusDcBiasRaw and
     * getCommonVccValue, so callers can compare against it.
     */
    public static final String MULTIPLE_VALUE = "(Multiple)";

    public boolean isInTermSupported(Design design, IoStandard ioStandard, Direction dir)
    {
        // A direction other than IN or INOUT, or a library without input termination support,
        // rules it out; a null direction passes this test because && binds tighter than ||.
        if (dir != null && dir != Direction.IN && dir != Direction.INOUT
        ||  !design.getPartLibrary().supportsInTerm()) {
            return false;
        }
        // With no standard the answer is true; otherwise the native check for the standard
        // decides. OUT gives false, while a null direction with no standard gives true when the
        // library supports input termination.
        return (ioStandard == null)
            ? true
            : signali.SigTree_supportsInTerm(design.getHandle(), ioStandard.getHandle());
    }

    public boolean canHaveInTermType(Design design, Signal signal)
    {
        return signali.SigTree_canHaveInTermType(getHandle(), design.getHandle(), signal.getHandle());
    }

    public boolean isOutTermSupported(Design design, IoStandard ioStandard, Direction dir)
    {
        // Mirror of isInTermSupported for OUT and INOUT and the library's output termination
        // support.
        if (dir != null && dir != Direction.OUT && dir != Direction.INOUT
        || !design.getPartLibrary().supportsOutTerm()) {
            return false;
        }
        return ioStandard == null
            ? true
            : signali.SigTree_supportsOutTerm(design.getHandle(), ioStandard.getHandle());
    }

    public boolean canHaveOutTermType(Design design, Signal signal)
    {
        return signali.SigTree_canHaveOutTermType(getHandle(), design.getHandle(), signal.getHandle());
    }

    public boolean isNetlistSignal(Design design, Signal signal)
    {
        // A netlist signal is one whose selectable object is in the design's name filter.
        return design.getNameFilter().contains(signal.getSelectable());
    }

    public Collection<Signal> getNetlistSignals(Design design, Object obj)
    {
        // Signals of the object that are in the netlist, as a set.
        Set<Signal> netlistSignals = new HashSet<Signal>();
        for (Signal signal : getSignalList(design, obj)) {
            if (isNetlistSignal(design, signal)) {
                netlistSignals.add(signal);
            }
        }
        return netlistSignals;
    }

    /*
    ** convenience calls
    */

    public void collectIfcSignals(Design design, Interface ifc, ArrayList<Bus> busList, ArrayList<Signal> portList)
    {
        // Sub-interfaces are walked first, then buses, then loose signals, each appending to the
        // caller's lists, so the lists fill depth-first.
        InterfaceIterator ifcIter = ifc.getInterfaces();
        while (ifcIter.hasNext()) {
            Interface subIfc = ifcIter.next();
            collectIfcSignals(design, subIfc, busList, portList);
        }
        BusIterator busIter = ifc.getBuses();
        while (busIter.hasNext()) {
            Bus bus = busIter.next();
            // A bus goes to busList only when its slew neither matches nor is allowed by its
            // standard; otherwise each of its bits is checked on its own.
            if (!isBusSlewMatching(design, bus) && !isBusSlewCompatible(design, bus)) {
                busList.add(bus);
            } else {
                for (Signal signal : bus.getSignals()) {
                    // A bit is reported only when its slew both fails to match and is not allowed.
                    if (isSlewMatching(design, signal) || isSlewValid(design, signal)) continue;
                    portList.add(signal);
                }
            }
        }
        SignalIterator siter = ifc.getSignals();
        while (siter.hasNext()) {
            Signal signal = siter.next();
            if (isSlewMatching(design, signal) || isSlewValid(design, signal)) continue;
            portList.add(signal);
        }
    }

    public Collection<Signal> getUnmatchedIoStandard(Design design, Collection<Signal> signals)
    {
        Collection<Signal> unmatched = new ArrayList<Signal>();
        for (Signal signal : signals) {
            // Signals whose standard is unset or legal for them are skipped.
            if (isIoStandardSupported(design, signal)) continue;
            unmatched.add(signal);
        }
        // Returns null rather than an empty list when every signal passes; the other getUnmatched
        // methods do the same.
        return unmatched.isEmpty() ? null : unmatched;
    }

    public boolean isIoStandardSupported(Design design, Signal signal)
    {
        IoStandard ios = getIoStandard(design, signal);
        // No standard counts as supported; otherwise the design checks the standard for a
        // one-signal set.
        return ios == null || design.isLegalFor(Collections.singleton(signal), ios);
    }

    public boolean isBusIoStandardSupported(Design design, Bus bus)
    {
        boolean action = true;
        // Stops at the first unsupported bit; an empty bus gives true.
        for (BusBitIterator iter = bus.iterator(); action && iter.hasNext(); ) {
            BusBit bit = iter.next();
            action = isIoStandardSupported(design, bit);
        }
        return action;
    }

    public Collection<Signal> getUnmatchedDriveStrength(Design design, Collection<Signal> signals)
    {
        Collection<Signal> unmatched = new ArrayList<Signal>();
        for (Signal signal : signals) {
            // Reports signals whose set drive strength the standard does not allow.
            if (!isDriveValueAllowed(design, signal)) unmatched.add(signal);
        }
        return unmatched.isEmpty() ? null : unmatched;
    }

    public Collection<Signal> getUnmatchedVoh(Design design, Collection<Signal> signals)
    {
        Collection<Signal> unmatched = new ArrayList<Signal>();

        for (Signal signal : signals) {
            // Here unmatched means a VOH value is set at all, since isVohUnset is the test.
            if (!isVohUnset(design, signal)) unmatched.add(signal);
        }

        return unmatched.isEmpty() ? null : unmatched;
    }

    public Collection<Signal> getUnmatchedSlew(Design design, Collection<Signal> signals)
    {
        Collection<Signal> unmatched = new ArrayList<Signal>();

        for (Signal signal : signals) {
            // Reports signals whose slew the standard does not allow.
            if (!isSlewValid(design, signal)) unmatched.add(signal);
        }

        return unmatched.isEmpty() ? null : unmatched;
    }

    /**
     * A helper method like getUnmatched* above; but, collects the buses and
     * signals of the interface which are not in sync
     *
     * @param busList       - buses where not all signals are in sync
     * @param portList      - odd ports, or ports from busses where all
     *                        signals are in sync, but the bus as a whole
     *                        is not in sync
     */
    public void collectUnmatchedIfcSignals(
            Design design,
            Interface ifc,
            ArrayList<Bus> busList,
            ArrayList<Signal> portList)
    {
        // Depth-first like collectIfcSignals, but with drive strength: a bus goes to busList when
        // both its strength check and its allowed-value check fail, and otherwise each bit failing
        // both checks goes to portList.
        InterfaceIterator ifcIter = ifc.getInterfaces();
        while (ifcIter.hasNext()) {
            Interface subIfc = ifcIter.next();
            collectUnmatchedIfcSignals(design, subIfc, busList, portList);
        }
        BusIterator busIter = ifc.getBuses();
        while (busIter.hasNext()) {
            Bus bus = busIter.next();
            if (!isBusDriveStrengthValid(design, bus) && !isBusDriveValueAllowed(design, bus)) {
                busList.add(bus);
            } else {
                for (Signal signal : bus.getSignals()) {
                    if (isDriveStrengthValid(design, signal) || isDriveValueAllowed(design, signal)) continue;
                    portList.add(signal);
                }
            }
        }
        SignalIterator siter = ifc.getSignals();
        while (siter.hasNext()) {
            Signal signal = siter.next();
            if (isDriveStrengthValid(design, signal) || isDriveValueAllowed(design, signal)) continue;
            portList.add(signal);
        }
    }

    public Object getCommonVccValue(Design design, Collection<Signal> signals)
    {
        // Vcc shared by all signals' standards, null when none has one, or "(Multiple)" when they
        // differ. Leading signals without a Vcc are skipped, while a missing Vcc after a found one
        // gives "(Multiple)".
        Float vcc = null;
        for (Signal signal : signals) {
            IoStandard ioStandard = getIoStandard(design, signal);
            Float signalVcc = null;
            if (ioStandard != null && ioStandard.hasVcc()) {
                signalVcc = ioStandard.getVcc();
            }
            if (vcc == null) {
                vcc = signalVcc;
            } else if (!vcc.equals(signalVcc)) {
                return "(Multiple)";
            }
        }
        return vcc;
    }

    public Map<ObjectType, Collection<SelectableObject>> groupByPortKind(Map<Signal.SignalAttribute, Collection<Signal>> attrMap)
    {
        // Merges all attribute buckets, so a signal listed under several attributes appears once,
        // and each bus bit is replaced by its bus.
        Set<Signal> singles = new HashSet<Signal>();
        Set<Bus> buses = new HashSet<Bus>();

        // uniquefy and split by port type
        for (Collection<Signal> signals : attrMap.values()) {
            for (Signal signal : signals) {
                Bus bus = toBus(signal);
                if (bus != null) {
                    buses.add(bus);
                } else {
                    singles.add(signal);
                }
            }
        }

        // note no key will be added if there are no signals/buses of that type
        Map byNodeType = new HashMap();
        if (!singles.isEmpty()) {
            byNodeType.put(NodeType.PORT, singles);
        }
        if (!buses.isEmpty()) {
            byNodeType.put(NodeType.PORT_BUS, buses);
        }

        // The raw HashMap is returned under the generic type, with PORT holding loose signals and
        // PORT_BUS holding buses.
        return byNodeType;
    }

    public Map<Signal.SignalAttribute, Collection<Signal>> groupByAttribute(Design design, Collection<Signal> signals)
    {
        // Builds up to four buckets, IOSTANDARD, DRIVE, VOH and SLEW, each only when some signal
        // fails that check. A signal with a VOH set and a disallowed slew lands under both VOH and
        // SLEW.
        Map<Signal.SignalAttribute, Collection<Signal>> attrMap = new HashMap<Signal.SignalAttribute, Collection<Signal>>();
        Collection<Signal> unmatched = getUnmatchedIoStandard(design, signals);
        if (unmatched != null && !unmatched.isEmpty()) {
            Collection<Signal> ioStandards = attrMap.get(Signal.SignalAttribute.IOSTANDARD);
            if (ioStandards == null) {
                attrMap.put(Signal.SignalAttribute.IOSTANDARD, ioStandards = new HashSet<Signal>());
            }
            ioStandards.addAll(unmatched);
        }
        unmatched = getUnmatchedDriveStrength(design, signals);
        if (unmatched != null && !unmatched.isEmpty()) {
            Collection<Signal> driveStrengths = attrMap.get(Signal.SignalAttribute.DRIVE);
            if (driveStrengths == null) {
                attrMap.put(Signal.SignalAttribute.DRIVE, driveStrengths = new HashSet<Signal>());
            }
            driveStrengths.addAll(unmatched);
        }
        unmatched = getUnmatchedVoh(design, signals);
        if (unmatched != null && !unmatched.isEmpty()) {
            Collection<Signal> vohs = attrMap.get(Signal.SignalAttribute.VOH);
            if (vohs == null) {
                attrMap.put(Signal.SignalAttribute.VOH, vohs = new HashSet<Signal>());
            }
            vohs.addAll(unmatched);
        }
        unmatched = getUnmatchedSlew(design, signals);
        if (unmatched != null && !unmatched.isEmpty()) {
            Collection<Signal> slewRates = attrMap.get(Signal.SignalAttribute.SLEW);
            if (slewRates == null) {
                attrMap.put(Signal.SignalAttribute.SLEW, slewRates = new HashSet<Signal>());
            }
            slewRates.addAll(unmatched);
        }
        return attrMap;
    }

    public Collection<Signal> flattenToSignals(Collection<? extends SelectableObject> objects)
    {
        // Interfaces add every signal they hold, buses their bits, and signals themselves; other
        // objects are ignored. The result is a set, so overlaps count once.
        Set<Signal> signals = new HashSet<Signal>();
        for (SelectableObject obj : objects) {
            if (obj instanceof Interface) {
                signals.addAll(((Interface)obj).getAllSignals());
            } else if (obj instanceof Bus) {
                signals.addAll(((Bus)obj).getSignals());
            } else if (obj instanceof Signal) {
                signals.add((Signal)obj);
            }
        }
        return signals;
    }

    public List<Signal> getSignalList(Design design, Object value)
    {
        // Signal lists for any object come from the design; getNetlistSignals filters them.
        return design.getSignalsOf(value);
    }

    public int getSignalCount()
    {
        // Counts through the root, so isEmpty below is true when that count is zero.
        return getRoot().getSignalCount();
    }

    public boolean isEmpty()
    {
        return getSignalCount() == 0;
    }

    public String getBoardPartPin(Signal signal, Design design)
    {
        // An empty name from the native side becomes null; getBoardPartIfc does the same for
        // interface names.
        String pin = signali.SigTree_getBoardPartPin(handle, signal.getHandle(), design.getHandle());
        return pin.isEmpty() ? null : pin;
    }

    public String getBoardPartIfc(Interface ifc, Design design)
    {
        String ifcName = signali.SigTree_getBoardPartIfc(handle, ifc.getHandle(), design.getHandle());
        return ifcName.isEmpty() ? null : ifcName;
    }

    public boolean canProhibit(Design design, PackagePin pin)
    {
        // A pin without prohibit info cannot be prohibited; the native check runs only when that
        // info exists.
        return pin.getProhibitInfo() != null &&
                signali.SigTree_canProhibit(handle, design.getHandle(), pin.getHandle());
    }

    public Collection<IoAttrs> getPinGroups(Design design, Object obj)
    {
        // Distinct non-null I/O attribute groups of the design's pins for the object.
        Set<IoAttrs> pinGroups = new HashSet<IoAttrs>();
        for (PackagePin pin : design.getPinsOf(obj)) {
            IoAttrs group = pin.getIoAttrs();
            if (group != null) pinGroups.add(group);
        }
        return pinGroups;
    }

    public IoAttrs getBusPackageGroup(Bus bus, Design design)
    {
        IoAttrs finalGroup = null;
        // Bits without a pin are skipped; the result is null when placed bits disagree or when no
        // bit is placed, and groups are compared with equals.
        for (Signal signal : bus.getSignals()) {
            PackagePin pin = getPackagePin(design, signal);
            if (pin == null) continue;
            IoAttrs pinGroup = pin.getIoAttrs();
            if (finalGroup == null) {
                finalGroup = pinGroup;
            } else if (!finalGroup.equals(pinGroup)) {
                return null;
            }
        }
        return finalGroup;
    }

    public ArrayList<String> getPhaseNames(Design design)
    {
        // Distinct phase names of all signals, sorted; "(default)" sorts ahead of names starting
        // with a letter or digit because '(' comes first in character order.
        ArrayList<String> isUnique = new ArrayList();
        SignalIterator iter = getRoot().iterator();
        while (iter.hasNext()) {
            Signal signal = iter.next();
            String phase = getPhaseName(design, signal);
            if (!isUnique.contains(phase)) {
                isUnique.add(phase);
            }
        }
        Collections.sort(isUnique);
        return isUnique;
    }

    public String generateInterfaceName()
    {
        // Tries interface_1, interface_2 and so on until no interface has the name, so with
        // interface_1 and interface_2 taken the result is interface_3; a gap is filled first.
        int cntr = 1;
        String fuzzyName = "interface_";
        while (getSigIfc(fuzzyName+cntr) != null) {
            cntr++;
        }
        return (fuzzyName+cntr);
    }

    public String generatePortName()
    {
        int cntr = 1;
        String fuzzyName = "port_";
        // A candidate must be free as both a port name and a bus name, so port_1 is skipped when a
        // bus already uses it.
        while (getSignal(fuzzyName + cntr) != null ||
               getSigBus(fuzzyName + cntr) != null) {
            ++cntr;
        }
        return (fuzzyName + cntr);
    }

    /*
    ** lookups by name, as the port commands use them
    */

    public Signal findPort(String name)
    {
        // findPort, findBus and findInterface only forward to the matching name lookups.
        return getSignal(name);
    }

    public Bus findBus(String name)
    {
        return getSigBus(name);
    }

    public Interface findInterface(String name)
    {
        return getSigIfc(name);
    }

    /**
     * The signals on the package pin of a site (the site's own engine object when it is a package
     * pin, else the package pin of its LOC).
     */
    public SignalCollection getPinSignals(Design design, ui.data.device.database.DeviceUtils site)
    {
        // A site whose engine object is itself a package pin is used directly; otherwise the
        // package pin is looked up by the site's LOC.
        engine.EngineObject o = site == null ? null : engine.Engine.get(site.getHandle(), engine.EngineObject.class);
        if (o == null || !o.kind.equals("package_pin"))
        {
            o = site == null ? null : engine.Engine.find("package_pin", site.getLoc());
        }
        // No pin found gives an empty collection rather than null.
        return o == null ? new SignalCollection() : getPinSignals(design, new PackagePin(o.handle()));
    }

    /** The ports placed on the package pin of a BEL's site (the pin named like the site, else like the BEL). */
    public Collection<Signal> getSignalsAt(Design design, ui.data.device.bel.Device bel)
    {
        List<Signal> out = new ArrayList<Signal>();
        if (bel == null)
        {
            return out;
        }
        ui.data.device.site.Site site = bel.getSite();
        // The pin is looked up first by the site's name and then, if none is found, by the BEL's
        // name.
        engine.EngineObject pin = site == null ? null : engine.Engine.find("package_pin", site.getName());
        if (pin == null)
        {
            pin = engine.Engine.find("package_pin", bel.getName());
        }
        if (pin != null)
        {
            for (SignalIterator it = getPinSignals(design, new PackagePin(pin.handle())).iterator(); it.hasNext(); )
            {
                out.add(it.next());
            }
        }
        return out;
    }

    /** The port placed on one of a byte group's bit lanes (package pins), as a net; null when none is. */
    public Net getNetAt(Design design, ui.data.device.io.ByteGroup group)
    {
        if (group == null)
        {
            return null;
        }
        // Lanes are tried in order, and the first lane pin that carries any signal wins; that
        // signal's handle becomes the Net.
        for (String lane : group.getBitLanes())
        {
            engine.EngineObject pin = engine.Engine.find("package_pin", lane);
            if (pin != null)
            {
                SignalIterator it = getPinSignals(design, new PackagePin(pin.handle())).iterator();
                if (it.hasNext())
                {
                    return new Net(it.next().getHandle());
                }
            }
        }
        return null;
    }

    /** The first port placed on a site, null when none is. */
    public Signal getPortAt(Design design, ui.data.device.database.DeviceUtils site)
    {
        SignalCollection signals = getPinSignals(design, site);
        // Null when the site's pin holds no signal; otherwise the collection's first signal.
        return (signals.size() == 0) ? null : signals.iterator().next();
    }

    /** The other port of a differential pair, null for a single-ended port. */
    public Signal getComplement(Signal signal)
    {
        return getDiffPairSignal(signal);
    }

    /** The port is the positive (P) side of a differential pair. */
    public boolean isPositive(Signal signal)
    {
        return isPositiveDiffPair(signal);
    }

    /** The port has a value for the attribute (set on it or given by default). */
    public boolean hasAttribute(Design design, Signal signal, Signal.SignalAttribute attr)
    {
        Collection values = getValues(design, signal, attr);
        if (values == null)
        {
            return false;
        }
        // A collection holding only nulls counts as having no value, the same as a null
        // collection.
        for (Object v : values)
        {
            if (v != null)
            {
                return true;
            }
        }
        return false;
    }

    public InTermType getInTerm(Design design, Signal signal)
    {
        // getInTerm and getOutTerm only forward to the type getters.
        return getInTermType(design, signal);
    }

    public OutTermType getOutTerm(Design design, Signal signal)
    {
        return getOutTermType(design, signal);
    }

    /**
     * A name a bus can be given: an identifier (letters, digits, '_', '$', '.', '/' after a letter or
     * '_'), without a bit or range index.
     */
    public static boolean isBusName(String name)
    {
        // Leading and trailing spaces are trimmed before matching, so " a_b " passes, while "a[3]"
        // fails on the bracket and "3a" on its first character.
        return name != null && name.trim().matches("[A-Za-z_][A-Za-z0-9_$./]*");
    }
}
