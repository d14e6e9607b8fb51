package ui.data.signal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import engine.Engine;
import engine.EngineObject;
import ui.assign.AssignRules;
import ui.data.Design;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierAttr.Direction;
import ui.data.device.CtleEq;
import ui.data.device.DataRate;
import ui.data.device.DcBiasType;
import ui.data.device.DfeEq;
import ui.data.device.Equalization;
import ui.data.device.InTermType;
import ui.data.device.LvdsPreEmphasis;
import ui.data.device.Odt;
import ui.data.device.OffchipTermType;
import ui.data.device.OffsetCntrl;
import ui.data.device.OutputImpedance;
import ui.data.device.PreEmphasis;
import ui.data.device.PullType;
import ui.data.device.SlewRate;
import ui.data.device.database.DeviceDatabase;
import ui.data.device.diff.DiffTermAdv;
import ui.data.device.io.ByteGroup;
import ui.data.device.io.OutTermType;
import ui.data.device.iostandard.IoSignalType;
import ui.data.device.iostandard.IoStandard;
import ui.data.device.iostd.IoAttrs;
import ui.data.device.pin.PackagePin;

/**
 * The rules behind the I/O ports table: which attribute applies to which object (a port, a bus,
 * an interface or a collection of them), its values over the object's ports, the values it may
 * take and the valid pin / port / byte-group pairings. Port attributes are the properties named by
 * {@link Signal.SignalAttribute#getKey()}.
 */
public class SignalFilter
{
    /** The value shown when the ports of an object disagree. */
    public static final String MULTIPLE = "(Multiple)";

    private static final Set<Signal.SignalAttribute> INPUT_ATTRS = EnumSet.of(
        Signal.SignalAttribute.IN_TERM, Signal.SignalAttribute.ODT, Signal.SignalAttribute.DIFF_TERM_ADV,
        Signal.SignalAttribute.DC_BIAS, Signal.SignalAttribute.EQUALIZATION, Signal.SignalAttribute.CTLE_EQ,
        Signal.SignalAttribute.DFE_EQ, Signal.SignalAttribute.OFFSET_CNTRL);

    private static final Set<Signal.SignalAttribute> OUTPUT_ATTRS = EnumSet.of(
        Signal.SignalAttribute.DRIVE, Signal.SignalAttribute.SLEW, Signal.SignalAttribute.OUT_TERM,
        Signal.SignalAttribute.PRE_EMPHASIS, Signal.SignalAttribute.LVDS_PRE_EMPHASIS,
        Signal.SignalAttribute.OUTPUT_IMPEDANCE, Signal.SignalAttribute.VOH);

    /** Shown but never edited in the table: they follow from the netlist and the pin. */
    private static final Set<Signal.SignalAttribute> DERIVED_ATTRS = EnumSet.of(
        Signal.SignalAttribute.DIRECTION, Signal.SignalAttribute.IOBank, Signal.SignalAttribute.IOSignalType);

    /** The ports an object stands for. */
    static List<Signal> signalsOf(Object obj)
    {
        List<Signal> out = new ArrayList<Signal>();
        if (obj instanceof Signal) {
            out.add((Signal) obj);
        } else if (obj instanceof Bus) {
            out.addAll(((Bus) obj).getSignals());
        } else if (obj instanceof Interface) {
            out.addAll(((Interface) obj).getAllSignals());
        } else if (obj instanceof SignalGroup) {
            out.addAll(((SignalGroup) obj).getSignals());
        } else if (obj instanceof Collection) {
            for (Object o : (Collection<?>) obj) out.addAll(signalsOf(o));
        }
        return out;
    }

    private static EngineObject object(Signal signal)
    {
        return Engine.get(signal.getHandle(), EngineObject.class);
    }

    private static boolean applies(Signal signal, Signal.SignalAttribute attr)
    {
        EngineObject o = object(signal);
        if (o == null) return false;
        if (attr.getKey().isEmpty()) return false;
        Direction dir = signal.getDirection();
        if (INPUT_ATTRS.contains(attr)) return dir == Direction.IN || dir == Direction.INOUT;
        if (OUTPUT_ATTRS.contains(attr)) return dir == Direction.OUT || dir == Direction.INOUT;
        return true;
    }

    /** The attribute applies to at least one port of the object. */
    public boolean isVisible(Design design, Object obj, Signal.SignalAttribute attr)
    {
        for (Signal s : signalsOf(obj)) {
            if (applies(s, attr)) return true;
        }
        return false;
    }

    public boolean isHidden(Design design, Object obj, Signal.SignalAttribute attr)
    {
        return !isVisible(design, obj, attr);
    }

    /** It applies to every port of the object and none of them is wired to a transceiver. */
    public boolean isEnabled(Design design, Object obj, Signal.SignalAttribute attr)
    {
        List<Signal> signals = signalsOf(obj);
        if (signals.isEmpty()) return false;
        for (Signal s : signals) {
            if (!applies(s, attr) || !AssignRules.isAssignable(design, s)) return false;
        }
        return true;
    }

    public boolean isReadOnly(Design design, Object obj, Signal.SignalAttribute attr)
    {
        return DERIVED_ATTRS.contains(attr) || !isEnabled(design, obj, attr);
    }

    public boolean isEditable(Design design, Object obj, Signal.SignalAttribute attr)
    {
        return !isReadOnly(design, obj, attr);
    }

    /** A read-only cell can still be selected while it shows a value. */
    public boolean isSelectable(Design design, Object obj, Signal.SignalAttribute attr)
    {
        return isVisible(design, obj, attr) && !getValues(design, obj, attr).isEmpty();
    }

    /** The text of an attribute on a port; the I/O standard and bank fall back to the pin's. */
    private static String text(Design design, Signal signal, Signal.SignalAttribute attr)
    {
        EngineObject o = object(signal);
        String v = o == null ? "" : o.getString(attr.getKey(), "");
        if (v.isEmpty() && (attr == Signal.SignalAttribute.IOSTANDARD || attr == Signal.SignalAttribute.IOBank)) {
            IoAttrs attrs = signal.getIoAttrs(design);
            if (attrs != null) {
                v = attr == Signal.SignalAttribute.IOSTANDARD ? attrs.getIoStandardName() : attrs.getBank();
            }
        }
        return v == null ? "" : v.trim();
    }

    private static Integer number(String text)
    {
        return text.matches("-?\\d+") ? Integer.valueOf(text) : null;
    }

    /** An attribute's text as the value class the table shows, or null. */
    static Object toValue(Design design, Signal.SignalAttribute attr, String text)
    {
        if (text == null || text.isEmpty()) return null;
        switch (attr) {
            case IOSTANDARD: {
                DeviceDatabase db = design == null ? null : design.getDeviceDatabase();
                IoStandard ios = db == null ? null : db.findIoStandard(text);
                if (ios != null) return ios;
                for (EngineObject o : Engine.all("iostandard")) {
                    if (o.name.equalsIgnoreCase(text)) return new IoStandard(o.handle());
                }
                return null;
            }
            case DIRECTION: return HierAttr.parseDirection(text);
            case IOSignalType: return IoSignalType.fromNative(text);
            case DRIVE:
            case VOH:
            case DELAY_VALUE_XPHY: return number(text);
            case SLEW: return SlewRate.fromNative(text);
            case PULLTYPE: return PullType.fromNative(text);
            case IN_TERM: return InTermType.fromNative(text);
            case OUT_TERM: return OutTermType.fromNative(text);
            case OFFCHIP_TERM: return new OffchipTermType(Engine.register(text));
            case ODT: return Odt.fromName(text);
            case DIFF_TERM_ADV: return DiffTermAdv.fromName(text);
            case DC_BIAS: return DcBiasType.fromName(text);
            case PRE_EMPHASIS: return PreEmphasis.fromName(text);
            case EQUALIZATION: return option(Equalization.values(), text);
            case CTLE_EQ: return option(CtleEq.values(), text);
            case DFE_EQ: return option(DfeEq.values(), text);
            case LVDS_PRE_EMPHASIS: return option(LvdsPreEmphasis.values(), text);
            case OUTPUT_IMPEDANCE: return option(OutputImpedance.values(), text);
            case OFFSET_CNTRL: return OffsetCntrl.fromName(text);
            default: return text;
        }
    }

    /** The option whose name or text matches, else the text itself. */
    private static Object option(Enum<?>[] options, String text)
    {
        for (Enum<?> o : options) {
            if (o.name().equalsIgnoreCase(text) || o.toString().equalsIgnoreCase(text)) return o;
        }
        return text;
    }

    /** The distinct values of the attribute over the object's ports, unset ones left out. */
    public Collection getValues(Design design, Object obj, Signal.SignalAttribute attr)
    {
        Set<Object> values = new LinkedHashSet<Object>();
        for (Signal s : signalsOf(obj)) {
            if (!applies(s, attr)) continue;
            Object v = toValue(design, attr, text(design, s, attr));
            if (v != null) values.add(v);
        }
        return values;
    }

    /** The one value the ports share, null when none is set, MULTIPLE when they differ. */
    public Object getCurrent(Design design, Object obj, Signal.SignalAttribute attr)
    {
        Collection values = getValues(design, obj, attr);
        if (values.isEmpty()) return null;
        return values.size() == 1 ? values.iterator().next() : MULTIPLE;
    }

    /** The values the attribute may take on the object. */
    public Collection getOptions(Design design, Object obj, Signal.SignalAttribute attr)
    {
        List<Object> options = new ArrayList<Object>();
        switch (attr) {
            case IOSTANDARD: {
                DeviceDatabase db = design == null ? null : design.getDeviceDatabase();
                if (db != null) options.addAll(db.getIoStandards());
                break;
            }
            case DRIVE: {
                Object ios = getCurrent(design, obj, Signal.SignalAttribute.IOSTANDARD);
                if (ios instanceof IoStandard) options.addAll(((IoStandard) ios).getDriveStrengthList());
                break;
            }
            case SLEW: Collections.addAll(options, SlewRate.values()); break;
            case PULLTYPE: Collections.addAll(options, PullType.values()); break;
            case IN_TERM: Collections.addAll(options, InTermType.values()); break;
            case OUT_TERM: Collections.addAll(options, OutTermType.values()); break;
            case ODT: Collections.addAll(options, Odt.values()); break;
            case DIFF_TERM_ADV: Collections.addAll(options, DiffTermAdv.values()); break;
            case DC_BIAS: Collections.addAll(options, DcBiasType.values()); break;
            case EQUALIZATION: Collections.addAll(options, Equalization.values()); break;
            case CTLE_EQ: Collections.addAll(options, CtleEq.values()); break;
            case DFE_EQ: Collections.addAll(options, DfeEq.values()); break;
            case PRE_EMPHASIS: Collections.addAll(options, PreEmphasis.values()); break;
            case LVDS_PRE_EMPHASIS: Collections.addAll(options, LvdsPreEmphasis.values()); break;
            case OUTPUT_IMPEDANCE: Collections.addAll(options, OutputImpedance.values()); break;
            case OFFSET_CNTRL: Collections.addAll(options, OffsetCntrl.values()); break;
            default: break;
        }
        return options;
    }

    /** The options, followed by any current value the options do not hold (so an editor can show it). */
    public Collection getChoices(Design design, Object obj, Signal.SignalAttribute attr)
    {
        Set<Object> choices = new LinkedHashSet<Object>(getOptions(design, obj, attr));
        choices.addAll(getValues(design, obj, attr));
        return new ArrayList<Object>(choices);
    }

    /** The port itself carries the attribute (set by the user), not only a default or the pin's. */
    public boolean isAssigned(Design design, Signal signal, Signal.SignalAttribute attr)
    {
        EngineObject o = object(signal);
        return o != null && !o.getString(attr.getKey(), "").trim().isEmpty();
    }

    /** Some port is placed on the pin. */
    public boolean isAssigned(Design design, PackagePin pin)
    {
        return !portsOn(pin.getName()).isEmpty();
    }

    private static List<EngineObject> portsOn(String pinName)
    {
        List<EngineObject> out = new ArrayList<EngineObject>();
        for (EngineObject p : Engine.all("port")) {
            if (!pinName.isEmpty() && pinName.equals(p.getString("PACKAGE_PIN", ""))) out.add(p);
        }
        return out;
    }

    /**
     * The valid partners of an object for a range attribute: the free assignable pins for a port,
     * the unplaced assignable ports for a pin, the free signal groups for a byte group and the free
     * bank bytes for a signal group. What the object already holds counts as valid.
     */
    public List getRange(Design design, Object obj, Signal.SignalAttribute attr)
    {
        List<Object> out = new ArrayList<Object>();
        switch (attr) {
            case ValidPackagePinRangeForSignal: {
                if (!(obj instanceof Signal)) break;
                Signal signal = (Signal) obj;
                for (EngineObject p : Engine.all("package_pin")) {
                    PackagePin pin = new PackagePin(p.handle());
                    if (!AssignRules.isAssignable(design, pin)) continue;
                    List<EngineObject> on = portsOn(p.name);
                    if (on.isEmpty() || (on.size() == 1 && on.get(0).handle() == signal.getHandle())) out.add(pin);
                }
                break;
            }
            case ValidSignalRangeForPackagePin: {
                if (!(obj instanceof PackagePin)) break;
                String pin = ((PackagePin) obj).getName();
                for (EngineObject p : Engine.all("port")) {
                    String placed = p.getString("PACKAGE_PIN", "");
                    Signal s = p.parent != null && p.parent.kind.equals(Bus.KIND) ? new BusBit(p.handle()) : new Signal(p.handle());
                    if ((placed.isEmpty() || placed.equals(pin)) && AssignRules.isAssignable(design, s)) out.add(s);
                }
                break;
            }
            case ValidSignalGroupRangeForByteGroup: {
                if (!(obj instanceof ByteGroup)) break;
                String name = ((ByteGroup) obj).getName();
                for (EngineObject g : Engine.all("signal_group")) {
                    String b = g.getString("BYTE", "");
                    if (b.isEmpty() || b.equals(name)) out.add(new SignalGroup(g.handle()));
                }
                break;
            }
            case ValidByteGroupRangeForSignalGroup: {
                if (!(obj instanceof SignalGroup)) break;
                long self = ((SignalGroup) obj).getHandle();
                for (EngineObject b : Engine.all("bank_byte")) {
                    boolean taken = false;
                    for (EngineObject g : Engine.all("signal_group")) {
                        if (g.handle() != self && b.name.equals(g.getString("BYTE", ""))) taken = true;
                    }
                    if (!taken) out.add(new ByteGroup(b.handle()));
                }
                break;
            }
            default: break;
        }
        return out;
    }
}
