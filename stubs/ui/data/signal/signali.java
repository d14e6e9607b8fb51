// Stand-in for the native signal-tree interface (JNI) of the design engine: the I/O ports of a design
// as engine objects. The tree handle is the design's root engine object; ports are its objects of kind
// "port" (a bus bit is a port under a "bus"), package pins objects of kind "package_pin". Attribute
// values live as properties of the port (IN_TERM, ODT, PULLTYPE, ...); a value is handed back as the
// handle of its registered text (0 when unset), which the value classes' Handle/fromNative resolve.
package ui.data.signal;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import engine.Engine;
import engine.EngineObject;

/**
 * Answers signal-tree queries from the engine's object tree: lookups walk the root's children
 * depth first and return the first object of the wanted kind and name. Attributes are string
 * properties of the port; getters register non-empty text and return its handle, 0 when the text
 * is empty, and the OrDefault getters fall back to the design's DEFAULT_<key>. Input-side
 * attributes need a DIRECTION starting with IN, output-side ones a DIRECTION containing OUT, so
 * INOUT takes both. Optional floats and bus reports are arrays registered with the engine and
 * released by their delete methods; HASGUtils_analyzeBus reads the tree handle stored in a
 * report's fourth slot.
 */
public class signali
{
  // ---- helpers ---------------------------------------------------------------------------------

  private static EngineObject obj(long handle)
  {
    return handle == 0 ? null : Engine.get(handle, EngineObject.class);
  }

  private static void collect(EngineObject o, String kind, List<EngineObject> out)
  {
    if (o == null) return;
    for (EngineObject c : o.children)
    {
      if (c.kind.equals(kind)) out.add(c);
      collect(c, kind, out);
    }
  }

  private static List<EngineObject> all(long tree, String kind)
  {
    List<EngineObject> out = new ArrayList<>();
    collect(obj(tree), kind, out);
    return out;
  }

  private static EngineObject find(long tree, String kind, String name)
  {
    for (EngineObject o : all(tree, kind))
    {
      if (o.name.equals(name)) return o;
    }
    return null;
  }

  private static String prop(long handle, String key)
  {
    EngineObject o = obj(handle);
    return o == null ? "" : o.getString(key, "");
  }

  private static boolean has(long sig, String key)
  {
    return !prop(sig, key).isEmpty();
  }

  private static boolean flag(long handle, String key)
  {
    String v = prop(handle, key);
    return v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes");
  }

  /** The handle of a value's text, 0 when there is none. */
  private static long value(String text)
  {
    return text == null || text.isEmpty() ? 0 : Engine.register(text);
  }

  private static long get(long sig, String key)
  {
    return value(prop(sig, key));
  }

  /** The port's value, else the design's default for it (property DEFAULT_<key>). */
  private static long orDefault(long design, long sig, String key)
  {
    String v = prop(sig, key);
    return value(v.isEmpty() ? prop(design, "DEFAULT_" + key) : v);
  }

  private static boolean isPort(long sig)
  {
    EngineObject o = obj(sig);
    return o != null && o.kind.equals("port");
  }

  private static boolean isInput(long sig)
  {
    return isPort(sig) && prop(sig, "DIRECTION").toUpperCase().startsWith("IN");
  }

  private static boolean isOutput(long sig)
  {
    return isPort(sig) && prop(sig, "DIRECTION").toUpperCase().contains("OUT");
  }

  private static EngineObject pinOf(long sig)
  {
    String pin = prop(sig, "PACKAGE_PIN");
    return pin.isEmpty() ? null : Engine.find("package_pin", pin);
  }

  // ---- lookup ----------------------------------------------------------------------------------

  public static long SigTree_getSignal__SWIG_0(long tree, String name)
  {
    EngineObject o = find(tree, "port", name);
    return o == null ? 0 : o.handle();
  }

  public static long SigTree_getSignal__SWIG_1(long tree, long hier)
  {
    EngineObject o = obj(hier);
    if (o == null) return 0;
    if (o.kind.equals("port")) return o.handle();
    return SigTree_getSignal__SWIG_0(tree, o.name);
  }

  public static long SigTree_getSigBus(long tree, String name)
  {
    EngineObject o = find(tree, Bus.KIND, name);
    return o == null ? 0 : o.handle();
  }

  public static long SigTree_getSigIfc(long tree, String name)
  {
    EngineObject o = find(tree, Interface.KIND, name);
    return o == null ? 0 : o.handle();
  }

  public static long SigTree_getRoot(long tree)
  {
    return obj(tree) == null ? 0 : tree;
  }

  public static long SWIGBusBitFromSignal(long sig)
  {
    EngineObject o = obj(sig);
    return o != null && o.parent != null && o.parent.kind.equals(Bus.KIND) ? sig : 0;
  }

  public static void HASGUtils_dumpTree(long tree, int indent, boolean recursive)
  {
    dump(obj(tree), indent, recursive);
  }

  private static void dump(EngineObject o, int indent, boolean recursive)
  {
    if (o == null) return;
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < indent; i++) b.append("  ");
    Engine.output(b + o.kind + " " + o.name + "\n");
    if (recursive)
    {
      for (EngineObject c : o.children) dump(c, indent + 1, true);
    }
  }

  // ---- package pins ----------------------------------------------------------------------------

  public static long SigTree_getPkgPin(long tree, long design, long sig)
  {
    EngineObject p = pinOf(sig);
    return p == null ? 0 : p.handle();
  }

  /** Adds the ports placed on the pin to the collection (a List of handles under its handle). */
  @SuppressWarnings("unchecked")
  public static void SigTree_getSignals(long tree, long design, long pin, long collection)
  {
    EngineObject p = obj(pin);
    List<Long> out = Engine.get(collection, List.class);
    if (p == null || out == null) return;
    for (EngineObject port : all(tree, "port"))
    {
      if (p.name.equals(port.getString("PACKAGE_PIN", ""))) out.add(port.handle());
    }
  }

  public static boolean SigTree_isUserProhibit(long tree, long design, long pin)
  {
    String why = prop(pin, "PROHIBIT");
    return !why.isEmpty() && !why.equalsIgnoreCase("false") && !why.equals("0");
  }

  public static boolean SigTree_isImpliedProhibitFromPersist(long tree, long design, long pin)
  {
    return flag(pin, "PROHIBIT_PERSIST");
  }

  public static boolean SigTree_isImpliedProhibitFromPartCompat(long tree, long design, long pin)
  {
    return flag(pin, "PROHIBIT_PART_COMPAT");
  }

  public static boolean SigTree_isImpliedProhibit(long tree, long design, long pin)
  {
    return SigTree_isImpliedProhibitFromPersist(tree, design, pin)
        || SigTree_isImpliedProhibitFromPartCompat(tree, design, pin);
  }

  /** A pin can be prohibited while no port is placed on it. */
  public static boolean SigTree_canProhibit(long tree, long design, long pin)
  {
    EngineObject p = obj(pin);
    if (p == null) return false;
    for (EngineObject port : all(tree, "port"))
    {
      if (p.name.equals(port.getString("PACKAGE_PIN", ""))) return false;
    }
    return true;
  }

  // ---- kinds of port ---------------------------------------------------------------------------

  public static boolean SigTree_isMigSignal(long tree, long sig)
  {
    return flag(sig, "IS_MIG");
  }

  public static boolean SigTree_isSignalConnectedToXcvr(long tree, long design, long sig)
  {
    return has(sig, "XCVR");
  }

  public static boolean SigTree_signalConnectedToXcvrHasDiffPort(long tree, long design, long sig)
  {
    return has(sig, "XCVR") && SigTree_getDiffPairSignal(tree, sig) != 0;
  }

  public static boolean SigTree_canHaveIOStd(long tree, long design, long sig)
  {
    return isPort(sig) && !SigTree_isSignalConnectedToXcvr(tree, design, sig);
  }

  public static String SigTree_getIOSignalType(long tree, long sig)
  {
    return prop(sig, "IO_SIGNAL_TYPE");
  }

  public static int SigTree_getDiffPairType(long tree, long sig)
  {
    String v = prop(sig, "DIFF_PAIR_TYPE");
    if (v.matches("\\d+")) return Integer.parseInt(v);
    if (v.equalsIgnoreCase("POS") || v.equalsIgnoreCase("P")) return 1;
    if (v.equalsIgnoreCase("NEG") || v.equalsIgnoreCase("N")) return 2;
    return 0;
  }

  /**
   * The other port of the differential pair (property DIFF_PAIR_PORT: its name, as the port commands
   * set it; else DIFF_PAIR), or 0.
   */
  public static long SigTree_getDiffPairSignal(long tree, long sig)
  {
    String partner = prop(sig, "DIFF_PAIR_PORT").isEmpty() ? prop(sig, "DIFF_PAIR") : prop(sig, "DIFF_PAIR_PORT");
    return partner.isEmpty() ? 0 : SigTree_getSignal__SWIG_0(tree, partner);
  }

  public static String SigTree_getBoardPartPin(long tree, long sig, long design)
  {
    return prop(sig, "BOARD_PART_PIN");
  }

  public static String SigTree_getBoardPartIfc(long tree, long ifc, long design)
  {
    return prop(ifc, "BOARD_INTERFACE");
  }

  // ---- attributes ------------------------------------------------------------------------------

  public static boolean SigTree_hasPullType(long tree, long design, long sig) { return !pullType(sig).isEmpty(); }
  public static long SigTree_getPullType(long tree, long design, long sig) { return value(pullType(sig)); }

  /** PULLTYPE, else the one of PULLUP, PULLDOWN and KEEPER that is set to 1 (as the port commands set it). */
  private static String pullType(long sig)
  {
    for (String type : new String[] {"PULLUP", "PULLDOWN", "KEEPER"}) {
      if (prop(sig, "PULLTYPE").isEmpty() && flag(sig, type)) {
        return type;
      }
    }
    return prop(sig, "PULLTYPE");
  }

  public static boolean SigTree_canHaveDcBiasType(long tree, long design, long sig) { return isInput(sig); }
  public static boolean SigTree_hasDcBiasType(long tree, long design, long sig) { return has(sig, "DC_BIAS"); }
  /** Set on the port or defaulted by the design. */
  public static boolean SigTree_isDcBiasTypeDefined(long tree, long design, long sig)
  {
    return has(sig, "DC_BIAS") || has(design, "DEFAULT_DC_BIAS");
  }
  public static long SigTree_getDcBiasType(long tree, long design, long sig) { return orDefault(design, sig, "DC_BIAS"); }

  public static void SigTree_setOCTerm(long tree, long design, long sig, long type, boolean notify)
  {
    EngineObject o = obj(sig);
    if (o == null) return;
    Object v = type == 0 ? null : Engine.get(type);
    String text = v instanceof EngineObject ? ((EngineObject) v).name : v == null ? "" : v.toString();
    Engine.setProperty(o, "OFFCHIP_TERM", text);
  }
  public static long SigTree_getOrDefaultOCTerm(long tree, long design, long sig) { return orDefault(design, sig, "OFFCHIP_TERM"); }

  public static boolean SigTree_canHaveInTermType(long tree, long design, long sig) { return isInput(sig); }
  public static long SigTree_getInTermType(long tree, long design, long sig) { return get(sig, "IN_TERM"); }
  public static boolean SigTree_canHaveOutTermType(long tree, long design, long sig) { return isOutput(sig); }
  public static long SigTree_getOutTermType(long tree, long design, long sig) { return get(sig, "OUT_TERM"); }

  /** Whether the I/O standard (an engine object) lists in/out terminations (IN_TERM/OUT_TERM). */
  public static boolean SigTree_supportsInTerm(long design, long ioStandard) { return has(ioStandard, "IN_TERM"); }
  public static boolean SigTree_supportsOutTerm(long design, long ioStandard) { return has(ioStandard, "OUT_TERM"); }

  public static boolean SigTree_canHaveOutputImpedanceType(long tree, long design, long sig) { return isOutput(sig); }
  public static boolean SigTree_hasOutputImpedanceType(long tree, long design, long sig) { return has(sig, "OUTPUT_IMPEDANCE"); }
  public static long SigTree_getOrDefaultOutputImpedanceType(long tree, long design, long sig) { return orDefault(design, sig, "OUTPUT_IMPEDANCE"); }
  public static long SigTree_getOutputImpedanceType(long tree, long design, long sig) { return get(sig, "OUTPUT_IMPEDANCE"); }

  public static boolean SigTree_canHaveOdtType(long tree, long design, long sig) { return isInput(sig); }
  public static boolean SigTree_hasOdtType(long tree, long design, long sig) { return has(sig, "ODT"); }
  public static long SigTree_getOrDefaultOdtType(long tree, long design, long sig) { return orDefault(design, sig, "ODT"); }
  public static long SigTree_getOdtType(long tree, long design, long sig) { return get(sig, "ODT"); }

  public static boolean SigTree_canHaveOffsetCntrlType(long tree, long design, long sig) { return isInput(sig); }
  public static boolean SigTree_hasOffsetCntrlType(long tree, long design, long sig) { return has(sig, "OFFSET_CNTRL"); }
  public static long SigTree_getOrDefaultOffsetCntrlType(long tree, long design, long sig) { return orDefault(design, sig, "OFFSET_CNTRL"); }
  public static long SigTree_getOffsetCntrlType(long tree, long design, long sig) { return get(sig, "OFFSET_CNTRL"); }

  public static boolean SigTree_canHavePreEmphasisType(long tree, long design, long sig) { return isOutput(sig); }
  public static boolean SigTree_hasPreEmphasisType(long tree, long design, long sig) { return has(sig, "PRE_EMPHASIS"); }
  public static long SigTree_getOrDefaultPreEmphasisType(long tree, long design, long sig) { return orDefault(design, sig, "PRE_EMPHASIS"); }
  public static long SigTree_getPreEmphasisType(long tree, long design, long sig) { return get(sig, "PRE_EMPHASIS"); }

  public static boolean SigTree_canHaveEqualizationType(long tree, long design, long sig) { return isInput(sig); }
  public static boolean SigTree_hasEqualizationType(long tree, long design, long sig) { return has(sig, "EQUALIZATION"); }
  public static long SigTree_getOrDefaultEqualizationType(long tree, long design, long sig) { return orDefault(design, sig, "EQUALIZATION"); }
  public static long SigTree_getEqualizationType(long tree, long design, long sig) { return get(sig, "EQUALIZATION"); }
  /** Device features: the design's EQUALIZATION_SUPPORTED (CTLE_EQ_, DFE_EQ_) flag. */
  public static boolean SigTree_isEqualizationSupported(long tree, long design) { return flag(design, "EQUALIZATION_SUPPORTED"); }

  public static boolean SigTree_canHaveDfeEqType(long tree, long design, long sig) { return isInput(sig); }
  public static boolean SigTree_hasDfeEqType(long tree, long design, long sig) { return has(sig, "DFE_EQ"); }
  public static long SigTree_getOrDefaultDfeEqType(long tree, long design, long sig) { return orDefault(design, sig, "DFE_EQ"); }
  public static long SigTree_getDfeEqType(long tree, long design, long sig) { return get(sig, "DFE_EQ"); }
  public static boolean SigTree_isDfeEqSupported(long tree, long design) { return flag(design, "DFE_EQ_SUPPORTED"); }

  public static boolean SigTree_canHaveCtleEqType(long tree, long design, long sig) { return isInput(sig); }
  public static boolean SigTree_hasCtleEqType(long tree, long design, long sig) { return has(sig, "CTLE_EQ"); }
  public static long SigTree_getOrDefaultCtleEqType(long tree, long design, long sig) { return orDefault(design, sig, "CTLE_EQ"); }
  public static long SigTree_getCtleEqType(long tree, long design, long sig) { return get(sig, "CTLE_EQ"); }
  public static boolean SigTree_isCtleEqSupported(long tree, long design) { return flag(design, "CTLE_EQ_SUPPORTED"); }

  public static boolean SigTree_canHaveVoh(long tree, long design, long sig) { return isOutput(sig); }
  public static boolean SigTree_hasVoh(long tree, long design, long sig) { return has(sig, "VOH"); }
  public static long SigTree_getOrDefaultVoh(long tree, long design, long sig) { return orDefault(design, sig, "VOH"); }
  /** The port's VOH; for a bus the value its bits share (0 when they differ or none is set). */
  public static long SigTree_getVoh(long tree, long design, long sig)
  {
    EngineObject o = obj(sig);
    if (o != null && o.kind.equals(Bus.KIND))
    {
      Set<String> values = new LinkedHashSet<>();
      for (EngineObject bit : o.children("port")) values.add(bit.getString("VOH", ""));
      return values.size() == 1 ? value(values.iterator().next()) : 0;
    }
    return get(sig, "VOH");
  }

  public static boolean SigTree_canHaveDelayValue(long tree, long design, long sig) { return isPort(sig); }
  public static boolean SigTree_hasDelayValue(long tree, long design, long sig) { return has(sig, "DELAY_VALUE_XPHY"); }
  public static long SigTree_getOrDefaultDelayValue(long tree, long design, long sig) { return orDefault(design, sig, "DELAY_VALUE_XPHY"); }
  public static long SigTree_getDelayValue(long tree, long design, long sig) { return get(sig, "DELAY_VALUE_XPHY"); }
  /** The range the design gives (DELAY_VALUE_MIN/MAX), null when it gives none. */
  public static Integer SigTree_getDelayValueMin(long tree, long design) { return number(design, "DELAY_VALUE_MIN"); }
  public static Integer SigTree_getDelayValueMax(long tree, long design) { return number(design, "DELAY_VALUE_MAX"); }

  private static Integer number(long handle, String key)
  {
    String v = prop(handle, key).trim();
    return v.matches("-?\\d+") ? Integer.valueOf(v) : null;
  }

  public static boolean SigTree_canHaveDiffTermAdvType(long tree, long design, long sig) { return isInput(sig); }
  public static boolean SigTree_hasDiffTermAdvType(long tree, long design, long sig) { return has(sig, "DIFF_TERM_ADV"); }
  public static long SigTree_getOrDefaultDiffTermAdvType(long tree, long design, long sig) { return orDefault(design, sig, "DIFF_TERM_ADV"); }
  public static long SigTree_getDiffTermAdvType(long tree, long design, long sig) { return get(sig, "DIFF_TERM_ADV"); }

  public static boolean SigTree_canHaveLvdsPreEmphasisType(long tree, long design, long sig) { return isOutput(sig); }
  public static boolean SigTree_hasLvdsPreEmphasisType(long tree, long design, long sig) { return has(sig, "LVDS_PRE_EMPHASIS"); }
  public static long SigTree_getOrDefaultLvdsPreEmphasisType(long tree, long design, long sig) { return orDefault(design, sig, "LVDS_PRE_EMPHASIS"); }
  public static long SigTree_getLvdsPreEmphasisType(long tree, long design, long sig) { return get(sig, "LVDS_PRE_EMPHASIS"); }

  public static boolean SigTree_canHaveDataRateType(long tree, long design, long sig) { return isPort(sig); }
  public static boolean SigTree_hasDataRateType(long tree, long design, long sig) { return has(sig, "DATA_RATE"); }
  public static long SigTree_getOrDefaultDataRateType(long tree, long design, long sig) { return orDefault(design, sig, "DATA_RATE"); }
  public static long SigTree_getDataRateType(long tree, long design, long sig) { return get(sig, "DATA_RATE"); }

  /** The port's VCCO, else its package pin's, as an optional float (see OptionalFloat_*). */
  public static long SigTree_getVcc(long tree, long design, long sig)
  {
    String v = prop(sig, "VCCO");
    if (v.isEmpty())
    {
      EngineObject p = pinOf(sig);
      v = p == null ? "" : p.getString("VCCO", "");
    }
    Float f = null;
    try
    {
      f = v.isEmpty() ? null : Float.valueOf(v.trim());
    }
    catch (NumberFormatException e)
    {
      f = null;
    }
    return Engine.register(new Float[] { f });
  }

  public static long OptionalFloat_get_ptr(long ptr)
  {
    Float[] f = Engine.get(ptr, Float[].class);
    return f != null && f[0] != null ? ptr : 0;
  }

  public static float OptionalFloat_get(long ptr)
  {
    Float[] f = Engine.get(ptr, Float[].class);
    return f != null && f[0] != null ? f[0] : 0f;
  }

  public static void delete_OptionalFloat(long ptr)
  {
    Engine.release(ptr);
  }

  // ---- phases and user columns -----------------------------------------------------------------

  public static boolean SigTree_hasPhaseName(long tree, long design, long sig) { return has(sig, "PHASE"); }
  public static String SigTree_getPhaseName(long tree, long design, long sig) { return prop(sig, "PHASE"); }

  private static final String USER_COL = "USER_COL.";

  /** User columns are package-pin properties named USER_COL.<column>. */
  private static List<String> userCols()
  {
    Set<String> names = new LinkedHashSet<>();
    for (EngineObject p : Engine.all("package_pin"))
    {
      for (String key : p.properties.keySet())
      {
        if (key.startsWith(USER_COL)) names.add(key.substring(USER_COL.length()));
      }
    }
    return new ArrayList<>(names);
  }

  public static int SigTree_getUserColCount(long tree, long design) { return userCols().size(); }
  public static long SigTree_createUserColNameIter(long tree, long design) { return Engine.register(userCols()); }
  public static boolean SigTree_hasUserCol(long tree, long design, String name) { return userCols().contains(name); }
  public static String SigTree_getUserColValue(long tree, long design, String name, long pin) { return prop(pin, USER_COL + name); }

  // ---- differential-pair analysis of a bus -----------------------------------------------------

  public static int get_BusReport_BR_UNKNOWN() { return 0; }
  public static int get_BusReport_BR_NO_DP() { return 1; }
  public static int get_BusReport_BR_CRAZY_DP() { return 2; }
  public static int get_BusReport_BR_PERFECT_DP() { return 3; }

  /** A report: {diagnosis, partner bus handle, analysed diff-pair type code}. */
  public static long new_BusReport(long tree)
  {
    return Engine.register(new long[] { get_BusReport_BR_UNKNOWN(), 0, 0, tree });
  }

  public static void delete_BusReport(long report)
  {
    Engine.release(report);
  }

  public static int BusReport_getDiagnosis(long report)
  {
    long[] r = Engine.get(report, long[].class);
    return r == null ? get_BusReport_BR_UNKNOWN() : (int) r[0];
  }

  public static long BusReport_getPerfectPartner(long report)
  {
    long[] r = Engine.get(report, long[].class);
    return r == null ? 0 : r[1];
  }

  public static int BusReport_getAnalyzedDPT(long report)
  {
    long[] r = Engine.get(report, long[].class);
    return r == null ? 0 : (int) r[2];
  }

  /**
   * No bit has a partner: no diff pair. Every bit has a partner, all of one side, all in one other
   * bus, bit for bit: a perfect pair with that bus. Anything else is a miscreant pair.
   */
  public static void HASGUtils_analyzeBus(long bus, long report)
  {
    long[] r = Engine.get(report, long[].class);
    EngineObject b = obj(bus);
    if (r == null || b == null) return;
    List<EngineObject> bits = b.children("port");
    int withPartner = 0;
    EngineObject partnerBus = null;
    boolean consistent = true;
    int side = -1;
    for (int i = 0; i < bits.size(); i++)
    {
      long bit = bits.get(i).handle();
      long partner = SigTree_getDiffPairSignal(r[3], bit);
      if (partner == 0) continue;
      withPartner++;
      EngineObject p = obj(partner);
      EngineObject pb = p.parent != null && p.parent.kind.equals(Bus.KIND) ? p.parent : null;
      if (pb == null || (partnerBus != null && pb != partnerBus) || pb.children("port").indexOf(p) != i)
      {
        consistent = false;
      }
      partnerBus = pb;
      int t = SigTree_getDiffPairType(r[3], bit);
      if (side >= 0 && t != side) consistent = false;
      side = t;
    }
    if (withPartner == 0)
    {
      r[0] = get_BusReport_BR_NO_DP();
    }
    else if (consistent && withPartner == bits.size() && partnerBus != null
        && partnerBus.children("port").size() == bits.size())
    {
      r[0] = get_BusReport_BR_PERFECT_DP();
      r[1] = partnerBus.handle();
      r[2] = side;
    }
    else
    {
      r[0] = get_BusReport_BR_CRAZY_DP();
    }
  }
}
