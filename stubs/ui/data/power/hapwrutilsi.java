/*
 * Stand-in for the power analysis engine's native interface (JNI class hapwrutilsi). The constant
 * getters number each family (component types PT_, settings PS_, environment PE_, confidence PC_,
 * object kinds PX_, heat sinks HS_, value sources SRC_, reset constraints) from 0 in the order the
 * GUI declares them. One analysis per design: its results (the current one and the list), the
 * refresh state, and the values it reads from the design: power constraints kept on the design as
 * POWER.<name> properties (set through DesignLocks), and per-object power POWER.<type id>, SIGNAL_RATE,
 * STATIC_PROBABILITY and their *_SRC on the engine objects of cells, nets and ports. Totals, junction
 * temperature, thermal margin and supply currents are computed from those.
 */
package ui.data.power;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import engine.Engine;
import engine.EngineObject;

public final class hapwrutilsi {

  private hapwrutilsi() {
  }

  public static int get_HAPWRAnalysisAPI_PT_CLOCK() { return 0; }
  public static int get_HAPWRAnalysisAPI_PT_IO() { return 1; }
  public static int get_HAPWRAnalysisAPI_PT_SIGNAL() { return 2; }
  public static int get_HAPWRAnalysisAPI_PT_SIGNAL_DATA() { return 3; }
  public static int get_HAPWRAnalysisAPI_PT_SIGNAL_CE() { return 4; }
  public static int get_HAPWRAnalysisAPI_PT_SIGNAL_SR() { return 5; }
  public static int get_HAPWRAnalysisAPI_PT_LOGIC() { return 6; }
  public static int get_HAPWRAnalysisAPI_PT_BRAMS() { return 7; }
  public static int get_HAPWRAnalysisAPI_PT_URAM() { return 8; }
  public static int get_HAPWRAnalysisAPI_PT_DSPS() { return 9; }
  public static int get_HAPWRAnalysisAPI_PT_CLKMGR() { return 10; }
  public static int get_HAPWRAnalysisAPI_PT_HARD_IP() { return 11; }
  public static int get_HAPWRAnalysisAPI_PT_ILKN() { return 12; }
  public static int get_HAPWRAnalysisAPI_PT_CMAC() { return 13; }
  public static int get_HAPWRAnalysisAPI_PT_VCU() { return 14; }
  public static int get_HAPWRAnalysisAPI_PT_VDU() { return 15; }
  public static int get_HAPWRAnalysisAPI_PT_CPM() { return 16; }
  public static int get_HAPWRAnalysisAPI_PT_CPM5() { return 17; }
  public static int get_HAPWRAnalysisAPI_PT_MRMAC() { return 18; }
  public static int get_HAPWRAnalysisAPI_PT_XPIPE() { return 19; }
  public static int get_HAPWRAnalysisAPI_PT_FE() { return 20; }
  public static int get_HAPWRAnalysisAPI_PT_HSAMS() { return 21; }
  public static int get_HAPWRAnalysisAPI_PT_HSADC() { return 22; }
  public static int get_HAPWRAnalysisAPI_PT_HSDAC() { return 23; }
  public static int get_HAPWRAnalysisAPI_PT_RFAMS() { return 24; }
  public static int get_HAPWRAnalysisAPI_PT_RFADC() { return 25; }
  public static int get_HAPWRAnalysisAPI_PT_RFDAC() { return 26; }
  public static int get_HAPWRAnalysisAPI_PT_HBM() { return 27; }
  public static int get_HAPWRAnalysisAPI_PT_NOC() { return 28; }
  public static int get_HAPWRAnalysisAPI_PT_AIE() { return 29; }
  public static int get_HAPWRAnalysisAPI_PT_AIE2() { return 30; }
  public static int get_HAPWRAnalysisAPI_PT_DDRMC() { return 31; }
  public static int get_HAPWRAnalysisAPI_PT_NOC_DDRMC() { return 32; }
  public static int get_HAPWRAnalysisAPI_PT_XRAM() { return 33; }
  public static int get_HAPWRAnalysisAPI_PT_SYSMON() { return 34; }
  public static int get_HAPWRAnalysisAPI_PT_GTXE2_PCIE() { return 35; }
  public static int get_HAPWRAnalysisAPI_PT_GTPE2_PCIE() { return 36; }
  public static int get_HAPWRAnalysisAPI_PT_GTHE2_PCIE() { return 37; }
  public static int get_HAPWRAnalysisAPI_PT_GTZE2_PCIE() { return 38; }
  public static int get_HAPWRAnalysisAPI_PT_GTHE3_PCIE() { return 39; }
  public static int get_HAPWRAnalysisAPI_PT_GTYE3_PCIE() { return 40; }
  public static int get_HAPWRAnalysisAPI_PT_GTHE4_PCIE() { return 41; }
  public static int get_HAPWRAnalysisAPI_PT_GTYE4_PCIE() { return 42; }
  public static int get_HAPWRAnalysisAPI_PT_GTXE2() { return 43; }
  public static int get_HAPWRAnalysisAPI_PT_GTPE2() { return 44; }
  public static int get_HAPWRAnalysisAPI_PT_GTHE2() { return 45; }
  public static int get_HAPWRAnalysisAPI_PT_GTZE2() { return 46; }
  public static int get_HAPWRAnalysisAPI_PT_GTHE3() { return 47; }
  public static int get_HAPWRAnalysisAPI_PT_GTYE3() { return 48; }
  public static int get_HAPWRAnalysisAPI_PT_GTHE4() { return 49; }
  public static int get_HAPWRAnalysisAPI_PT_GTYE4() { return 50; }
  public static int get_HAPWRAnalysisAPI_PT_GTYE5() { return 51; }
  public static int get_HAPWRAnalysisAPI_PT_GTYP() { return 52; }
  public static int get_HAPWRAnalysisAPI_PT_GTF() { return 53; }
  public static int get_HAPWRAnalysisAPI_PT_GTM() { return 54; }
  public static int get_HAPWRAnalysisAPI_PT_MMCM() { return 55; }
  public static int get_HAPWRAnalysisAPI_PT_PLL() { return 56; }
  public static int get_HAPWRAnalysisAPI_PT_XPLL() { return 57; }
  public static int get_HAPWRAnalysisAPI_PT_DPLL() { return 58; }
  public static int get_HAPWRAnalysisAPI_PT_PHASER() { return 59; }
  public static int get_HAPWRAnalysisAPI_PT_PHASERREF() { return 60; }
  public static int get_HAPWRAnalysisAPI_PT_PHASERCTRL() { return 61; }
  public static int get_HAPWRAnalysisAPI_PT_INFIFO() { return 62; }
  public static int get_HAPWRAnalysisAPI_PT_OUTFIFO() { return 63; }
  public static int get_HAPWRAnalysisAPI_PT_PHASERIN() { return 64; }
  public static int get_HAPWRAnalysisAPI_PT_PHASEROUT() { return 65; }
  public static int get_HAPWRAnalysisAPI_PT_MCB_IP() { return 66; }
  public static int get_HAPWRAnalysisAPI_PT_PPC_IP() { return 67; }
  public static int get_HAPWRAnalysisAPI_PT_TEMAC_IP() { return 68; }
  public static int get_HAPWRAnalysisAPI_PT_PCIE_IP() { return 69; }
  public static int get_HAPWRAnalysisAPI_PT_XADC() { return 70; }
  public static int get_HAPWRAnalysisAPI_PT_PS7() { return 71; }
  public static int get_HAPWRAnalysisAPI_PT_PS7_PROCESSOR() { return 72; }
  public static int get_HAPWRAnalysisAPI_PT_PS7_MEMORY() { return 73; }
  public static int get_HAPWRAnalysisAPI_PT_PS7_IO() { return 74; }
  public static int get_HAPWRAnalysisAPI_PT_PS7_PLL() { return 75; }
  public static int get_HAPWRAnalysisAPI_PT_PS7_AXI() { return 76; }
  public static int get_HAPWRAnalysisAPI_PT_PS8() { return 77; }
  public static int get_HAPWRAnalysisAPI_PT_PS9() { return 78; }
  public static int get_HAPWRAnalysisAPI_PT_DCMAC() { return 79; }
  public static int get_HAPWRAnalysisAPI_PT_HSC() { return 80; }
  public static int get_HAPWRAnalysisAPI_PT_DFE() { return 81; }
  public static int get_HAPWRAnalysisAPI_PT_DFE_FIR() { return 82; }
  public static int get_HAPWRAnalysisAPI_PT_DFE_CFR() { return 83; }
  public static int get_HAPWRAnalysisAPI_PT_DFE_DUC_DDC() { return 84; }
  public static int get_HAPWRAnalysisAPI_PT_DFE_FFT() { return 85; }
  public static int get_HAPWRAnalysisAPI_PT_DFE_MATRIX_FIR() { return 86; }
  public static int get_HAPWRAnalysisAPI_PT_DFE_NLF() { return 87; }
  public static int get_HAPWRAnalysisAPI_PT_DFE_PQ_DECIM() { return 88; }
  public static int get_HAPWRAnalysisAPI_PT_DFE_PQ_INTERP() { return 89; }
  public static int get_HAPWRAnalysisAPI_PT_DFE_PRACH() { return 90; }
  public static int get_HAPWRAnalysisAPI_PT_TOTAL() { return 91; }
  public static int get_HAPWRAnalysisAPI_PT_QUIESCENT_PL() { return 92; }
  public static int get_HAPWRAnalysisAPI_PT_QUIESCENT_PS() { return 93; }
  public static int get_HAPWRAnalysisAPI_PT_QUIESCENT_HBM() { return 94; }
  public static int get_HAPWRAnalysisAPI_PT_QUIESCENT() { return 95; }
  public static int get_HAPWRAnalysisAPI_PT_MAX() { return 96; }
  public static int get_HAPWRAnalysisAPI_PX_BUS_TERMINAL() { return 0; }
  public static int get_HAPWRAnalysisAPI_PX_TERMINAL() { return 1; }
  public static int get_HAPWRAnalysisAPI_PX_NET() { return 2; }
  public static int get_HAPWRAnalysisAPI_PX_INSTANCE() { return 3; }
  public static int get_HAPWRAnalysisAPI_PX_NOC_DATAPATH() { return 4; }
  public static int get_HAPWRAnalysisAPI_PC_OVERALL() { return 0; }
  public static int get_HAPWRAnalysisAPI_PC_STATE() { return 1; }
  public static int get_HAPWRAnalysisAPI_PC_CLOCK() { return 2; }
  public static int get_HAPWRAnalysisAPI_PC_IO() { return 3; }
  public static int get_HAPWRAnalysisAPI_PC_INTERNAL() { return 4; }
  public static int get_HAPWRAnalysisAPI_PC_MODEL() { return 5; }
  public static int get_HAPWRAnalysisAPI_PC_MAX() { return 6; }
  public static int get_HAPWRAnalysisAPI_PS_LOAD() { return 0; }
  public static int get_HAPWRAnalysisAPI_PS_IO_SIGNAL_RATE() { return 1; }
  public static int get_HAPWRAnalysisAPI_PS_IO_ENABLE_RATE() { return 2; }
  public static int get_HAPWRAnalysisAPI_PS_FF_SIGNAL_RATE() { return 3; }
  public static int get_HAPWRAnalysisAPI_PS_DSP_SIGNAL_RATE() { return 4; }
  public static int get_HAPWRAnalysisAPI_PS_BRAM_WRITE_RATE() { return 5; }
  public static int get_HAPWRAnalysisAPI_PS_BRAM_ENABLE_RATE() { return 6; }
  public static int get_HAPWRAnalysisAPI_PS_SET_PROB() { return 7; }
  public static int get_HAPWRAnalysisAPI_PS_RESET_PROB() { return 8; }
  public static int get_HAPWRAnalysisAPI_PS_ENABLE_PROB() { return 9; }
  public static int get_HAPWRAnalysisAPI_PS_CLK_FREQ() { return 10; }
  public static int get_HAPWRAnalysisAPI_PS_MAX() { return 11; }
  public static int get_HAPWRAnalysisAPI_PE_AMBIENT_TEMP() { return 0; }
  public static int get_HAPWRAnalysisAPI_PE_THETA_JA() { return 1; }
  public static int get_HAPWRAnalysisAPI_PE_JUNCTION_TEMP() { return 2; }
  public static int get_HAPWRAnalysisAPI_PE_THETA_SA() { return 3; }
  public static int get_HAPWRAnalysisAPI_PE_THETA_JB() { return 4; }
  public static int get_HAPWRAnalysisAPI_PE_BOARD_TEMP() { return 5; }
  public static int get_HAPWRAnalysisAPI_PE_PCIE_USER_CLK_FREQ() { return 6; }
  public static int get_HAPWRAnalysisAPI_PE_PROCESS_TYPE() { return 7; }
  public static int get_HAPWRAnalysisAPI_PE_DEVICE_GRADE() { return 8; }
  public static int get_HAPWRAnalysisAPI_PE_AIRFLOW() { return 9; }
  public static int get_HAPWRAnalysisAPI_PE_BOARD_LAYERS() { return 10; }
  public static int get_HAPWRAnalysisAPI_PE_BOARD_TYPE() { return 11; }
  public static int get_HAPWRAnalysisAPI_PE_HEAT_SINK() { return 12; }
  public static int get_HAPWRAnalysisAPI_PE_MAX() { return 13; }
  public static int get_SRC_ENGINE() { return 0; }
  public static int get_SRC_USER() { return 1; }
  public static int get_SRC_SIMULATION() { return 2; }
  public static int get_SRC_CONSTRAINT() { return 3; }
  public static int get_SRC_ATTRIBUTE() { return 4; }
  public static int get_SRC_ESTIMATED() { return 5; }
  public static int get_SRC_USER_GROUP() { return 6; }
  public static int get_SRC_USER_DEFAULT() { return 7; }
  public static int get_SRC_ENGINE_DEFAULT() { return 8; }
  public static int get_SRC_CALCULATED() { return 9; }
  public static int get_HAPWRConstrData_NONE() { return 0; }
  public static int get_HAPWRConstrData_Deassert() { return 1; }
  public static int get_HAPWRConstrData_DoNotDeassert() { return 2; }
  public static int get_HAPWRAnalysisAPI_HS_NONE() { return 0; }
  public static int get_HAPWRAnalysisAPI_HS_LOW() { return 1; }
  public static int get_HAPWRAnalysisAPI_HS_MEDIUM() { return 2; }
  public static int get_HAPWRAnalysisAPI_HS_HIGH() { return 3; }
  public static int get_HAPWRAnalysisAPI_HS_CUSTOM() { return 4; }

  private static final String[] PT_NAMES = {"CLOCK", "IO", "SIGNAL", "SIGNAL_DATA", "SIGNAL_CE", "SIGNAL_SR", "LOGIC", "BRAMS", "URAM", "DSPS", "CLKMGR", "HARD_IP", "ILKN", "CMAC", "VCU", "VDU", "CPM", "CPM5", "MRMAC", "XPIPE", "FE", "HSAMS", "HSADC", "HSDAC", "RFAMS", "RFADC", "RFDAC", "HBM", "NOC", "AIE", "AIE2", "DDRMC", "NOC_DDRMC", "XRAM", "SYSMON", "GTXE2_PCIE", "GTPE2_PCIE", "GTHE2_PCIE", "GTZE2_PCIE", "GTHE3_PCIE", "GTYE3_PCIE", "GTHE4_PCIE", "GTYE4_PCIE", "GTXE2", "GTPE2", "GTHE2", "GTZE2", "GTHE3", "GTYE3", "GTHE4", "GTYE4", "GTYE5", "GTYP", "GTF", "GTM", "MMCM", "PLL", "XPLL", "DPLL", "PHASER", "PHASERREF", "PHASERCTRL", "INFIFO", "OUTFIFO", "PHASERIN", "PHASEROUT", "MCB_IP", "PPC_IP", "TEMAC_IP", "PCIE_IP", "XADC", "PS7", "PS7_PROCESSOR", "PS7_MEMORY", "PS7_IO", "PS7_PLL", "PS7_AXI", "PS8", "PS9", "DCMAC", "HSC", "DFE", "DFE_FIR", "DFE_CFR", "DFE_DUC_DDC", "DFE_FFT", "DFE_MATRIX_FIR", "DFE_NLF", "DFE_PQ_DECIM", "DFE_PQ_INTERP", "DFE_PRACH", "TOTAL", "QUIESCENT_PL", "QUIESCENT_PS", "QUIESCENT_HBM", "QUIESCENT", "MAX"};
  private static final String[] PS_NAMES = {"LOAD", "IO_SIGNAL_RATE", "IO_ENABLE_RATE", "FF_SIGNAL_RATE", "DSP_SIGNAL_RATE", "BRAM_WRITE_RATE", "BRAM_ENABLE_RATE", "SET_PROB", "RESET_PROB", "ENABLE_PROB", "CLK_FREQ", "MAX"};
  private static final String[] SETTING_UNITS = {"pF", "%", "%", "%", "%", "%", "%", "", "", "", "MHz"};
  private static final float[] SETTING_MIN = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
  private static final float[] SETTING_MAX = {1000, 200, 100, 200, 200, 100, 100, 1, 1, 1, 5000};
  private static final float[] SETTING_DEFAULT = {0, 12.5f, 100, 12.5f, 12.5f, 50, 50, 0, 0, 0.99f, 100};
  private static final String[] SUPPLIES = {"Vccint", "Vccaux", "Vccbram", "Vcco33", "Vcco18", "Vccadc"};
  private static final float[] SUPPLY_VOLTS = {0.85f, 1.8f, 0.85f, 3.3f, 1.8f, 1.8f};
  private static final String[] CONFIDENCE_ROWS = {"Overall confidence level", "Design implementation state",
      "Clock nodes activity", "I/O nodes activity", "Internal nodes activity", "Device models"};

  /** One power analysis of a design. */
  static final class Analysis {
    final long design;
    String result = "";
    final List<String> results = new ArrayList<>();
    int refresh = 1;
    boolean includeInfoSupplies;

    Analysis(long design) {
      this.design = design;
    }
  }

  private static Analysis a(long handle) {
    Analysis a = Engine.get(handle, Analysis.class);
    return a == null ? new Analysis(0) : a;
  }

  private static EngineObject obj(long handle) {
    return handle == 0 ? null : Engine.get(handle, EngineObject.class);
  }

  /** A power constraint of the analysis' design, or null when not set. */
  private static String constraint(Analysis a, String name) {
    EngineObject d = obj(a.design);
    Object v = d == null ? null : d.get("POWER." + name.toUpperCase());
    return v == null || v.toString().isEmpty() ? null : v.toString();
  }

  private static float num(String text, float dflt) {
    try {
      return text == null ? dflt : Float.parseFloat(text.trim().split("\\s+")[0]);
    } catch (NumberFormatException e) {
      return dflt;
    }
  }

  private static float constraint(Analysis a, String name, float dflt) {
    return num(constraint(a, name), dflt);
  }

  private static String constraint(Analysis a, String name, String dflt) {
    String v = constraint(a, name);
    return v == null ? dflt : v.toLowerCase();
  }

  // ---- power ------------------------------------------------------------------------------------

  /** The power of an object and the objects below it, of one component type (all types for MAX). */
  private static float power(EngineObject o, int type) {
    if (o == null) return 0;
    float sum = 0;
    for (Map.Entry<String, Object> e : o.properties.entrySet()) {
      String k = e.getKey();
      if (k.startsWith("POWER.") && k.substring(6).matches("\\d+")
          && (type == get_HAPWRAnalysisAPI_PT_MAX() || Integer.parseInt(k.substring(6)) == type)) {
        sum += num(String.valueOf(e.getValue()), 0);
      }
    }
    for (EngineObject c : new ArrayList<>(o.children)) sum += power(c, type);
    return sum;
  }

  private static float onChip(Analysis a) {
    return power(obj(a.design), get_HAPWRAnalysisAPI_PT_MAX()) + constraint(a, "STATIC", 0f);
  }

  private static EngineObject findByName(EngineObject o, String name) {
    if (o == null) return null;
    if (name.equals(o.name) || name.equals(o.path())) return o;
    for (EngineObject c : o.children) {
      EngineObject f = findByName(c, name);
      if (f != null) return f;
    }
    return null;
  }

  private static int count(EngineObject o, String key, String value) {
    if (o == null) return 0;
    int n = value == null ? (o.getString(key, "").isEmpty() ? 0 : 1) : (value.equals(o.getString(key, "")) ? 1 : 0);
    for (EngineObject c : o.children) n += count(c, key, value);
    return n;
  }

  private static float powerOf(EngineObject o, String key, String value) {
    if (o == null) return 0;
    boolean match = value == null ? !o.getString(key, "").isEmpty() : value.equals(o.getString(key, ""));
    if (match) return power(o, get_HAPWRAnalysisAPI_PT_MAX());
    float sum = 0;
    for (EngineObject c : o.children) sum += powerOf(c, key, value);
    return sum;
  }

  public static long new_HAPWRAnalysisAPI(long design) {
    return Engine.register(new Analysis(design));
  }

  public static void delete_HAPWRAnalysisAPI(long handle) {
    Engine.release(handle);
  }

  public static int HAPWRAnalysisAPI_getNeedRefreshDesign(long h) { return a(h).refresh; }
  public static void HAPWRAnalysisAPI_refreshDesign(long h) { a(h).refresh = 0; }
  public static void HAPWRAnalysisAPI_calculateHierarchyPower(long h) { a(h).refresh = 0; }

  public static void HAPWRAnalysisAPI_setResult(long h, String name) {
    Analysis a = a(h);
    a.result = name == null ? "" : name;
    if (!a.result.isEmpty() && !a.results.contains(a.result)) a.results.add(a.result);
  }

  public static void HAPWRAnalysisAPI_deleteResult(long h, String name) {
    Analysis a = a(h);
    a.results.remove(name);
    if (a.result.equals(name)) a.result = "";
  }

  @SuppressWarnings("unchecked")
  private static void fill(long list, List<String> values) {
    List<String> l = Engine.get(list, List.class);
    if (l != null) l.addAll(values);
  }

  public static void HAPWRAnalysisAPI_getResultsList(long h, long list) { fill(list, a(h).results); }

  public static void HAPWRAnalysisAPI_saveResult(long h, String database) {
    HAPWRAnalysisAPI_setResult(h, database);
  }

  /** The report_power command of the current result (-name), refreshing first when asked. */
  public static String HAPWRAnalysisAPI_getTclCmdLine(long h, String refresh, boolean needImpl) {
    Analysis a = a(h);
    StringBuilder b = new StringBuilder("report_power");
    if (refresh != null && !refresh.isEmpty()) b.append(' ').append(refresh);
    if (!a.result.isEmpty()) b.append(" -name ").append(Engine.quote(a.result));
    return b.toString();
  }

  public static boolean HAPWRAnalysisAPI_isProtobuf(long h) { return true; }

  public static String HAPWRAnalysisAPI_getTopCellViewName(long h) {
    EngineObject d = obj(a(h).design);
    return d == null ? "" : d.getString("TOP", d.name);
  }

  /** The hierarchical names of the design's cells, depth first. */
  public static void HAPWRAnalysisAPI_getHierList(long h, long list) {
    List<String> names = new ArrayList<>();
    EngineObject d = obj(a(h).design);
    if (d != null) hier(d, names);
    fill(list, names);
  }

  private static void hier(EngineObject o, List<String> out) {
    for (EngineObject c : o.children) {
      if (c.kind.equals("cell")) {
        out.add(c.path());
        hier(c, out);
      }
    }
  }

  public static float HAPWRAnalysisAPI_getInstPower(long h, long node, int type) { return power(obj(node), type); }
  public static float HAPWRAnalysisAPI_getHierNamePower(long h, String name, int type) {
    return power(findByName(obj(a(h).design), name), type);
  }
  public static float HAPWRAnalysisAPI_getNetlistPower(long h, long netlist, int type) {
    return power(obj(netlist != 0 ? netlist : a(h).design), type);
  }
  public static float HAPWRAnalysisAPI_getTotalOnChipPower(long h) { return onChip(a(h)); }
  public static float HAPWRAnalysisAPI_getTotalHbmChipPower(long h) {
    return power(obj(a(h).design), get_HAPWRAnalysisAPI_PT_HBM());
  }
  public static float HAPWRAnalysisAPI_getTotalFpgaChipPower(long h) {
    return onChip(a(h)) - HAPWRAnalysisAPI_getTotalHbmChipPower(h);
  }
  public static float HAPWRAnalysisAPI_getTotalOffChipPower(long h) { return constraint(a(h), "OFF_CHIP", 0f); }
  public static float HAPWRAnalysisAPI_getTotalPowerBudget(long h) { return constraint(a(h), "BUDGET", 0f); }

  public static String HAPWRAnalysisAPI_getPowerName(long h, int type) {
    if (type < 0 || type >= PT_NAMES.length) return "";
    StringBuilder b = new StringBuilder();
    for (String w : PT_NAMES[type].split("_")) {
      if (b.length() > 0) b.append(' ');
      b.append(w.charAt(0)).append(w.substring(1).toLowerCase());
    }
    return b.toString();
  }

  public static void HAPWRAnalysisAPI_getNetlistResourceCount(long h, long netlist, long counts) {
    resources(obj(netlist != 0 ? netlist : a(h).design), counts);
  }
  public static void HAPWRAnalysisAPI_getInstResourceCount(long h, long node, long counts) { resources(obj(node), counts); }

  /** The leaf cells below an object by their REF_NAME. */
  @SuppressWarnings("unchecked")
  private static void resources(EngineObject o, long counts) {
    Map<String, Integer> m = Engine.get(counts, Map.class);
    if (o == null || m == null) return;
    for (EngineObject c : o.children) {
      String ref = c.getString("REF_NAME", "");
      if (c.kind.equals("cell") && c.children.isEmpty() && !ref.isEmpty()) m.merge(ref, 1, Integer::sum);
      resources(c, counts);
    }
  }

  public static boolean HAPWRAnalysisAPI_isSupportedPart(long h, long part) {
    EngineObject p = obj(part);
    return p != null && !"false".equalsIgnoreCase(p.getString("POWER_SUPPORTED", "true"));
  }

  public static String HAPWRAnalysisAPI_getEnableRateName(long h, int type) { return "enable_rate_" + type; }
  public static String HAPWRAnalysisAPI_getToggleRateName(long h, int type) { return "toggle_rate_" + type; }

  public static int HAPWRAnalysisAPI_getNumIdelayCtrl(long h) { return count(obj(a(h).design), "REF_NAME", "IDELAYCTRL"); }
  public static float HAPWRAnalysisAPI_getIdelayCtrlPower(long h) { return powerOf(obj(a(h).design), "REF_NAME", "IDELAYCTRL"); }
  public static int HAPWRAnalysisAPI_getNumInternalVref(long h) { return count(obj(a(h).design), "INTERNAL_VREF", null); }
  public static float HAPWRAnalysisAPI_getInternalVrefPower(long h) { return powerOf(obj(a(h).design), "INTERNAL_VREF", null); }

  // ---- thermal and environment ------------------------------------------------------------------

  public static int HAPWRAnalysisAPI_getAirflow(long h, boolean nop) { return (int) constraint(a(h), "AIRFLOW", 250f); }
  public static float HAPWRAnalysisAPI_getLoad(long h, boolean nop) { return constraint(a(h), "LOAD", 0f); }
  public static float HAPWRAnalysisAPI_getAmbientTemp(long h, boolean nop) { return constraint(a(h), "AMBIENT_TEMP", 25f); }
  public static float HAPWRAnalysisAPI_getThetaJA(long h, boolean nop) { return constraint(a(h), "THETA_JA", 1.9f); }
  public static float HAPWRAnalysisAPI_getThetaSA(long h, boolean nop) { return constraint(a(h), "THETA_SA", 0f); }
  public static float HAPWRAnalysisAPI_getThetaJB(long h, boolean nop) { return constraint(a(h), "THETA_JB", 3.4f); }
  public static float HAPWRAnalysisAPI_getBoardTemp(long h, boolean nop) {
    return constraint(a(h), "BOARD_TEMP", HAPWRAnalysisAPI_getAmbientTemp(h, nop));
  }
  public static String HAPWRAnalysisAPI_getHeatSink(long h, boolean nop) { return constraint(a(h), "HEATSINK", "medium"); }
  public static String HAPWRAnalysisAPI_getBoardType(long h, boolean nop) { return constraint(a(h), "BOARD_TYPE", "medium"); }
  public static String HAPWRAnalysisAPI_getBoardLayers(long h, boolean nop) { return constraint(a(h), "BOARD_LAYERS", "12to15"); }
  public static String HAPWRAnalysisAPI_getDeviceGrade(long h, boolean nop) { return constraint(a(h), "DEVICE_GRADE", "commercial"); }
  public static String HAPWRAnalysisAPI_getProcessType(long h, boolean nop) { return constraint(a(h), "PROCESS", "typical"); }

  /** The user's junction temperature, else ambient plus theta JA times the on-chip power. */
  public static float HAPWRAnalysisAPI_getJunctionTemp(long h, boolean nop) {
    Analysis a = a(h);
    String user = constraint(a, "JUNCTION_TEMP");
    return user != null ? num(user, 25f) : HAPWRAnalysisAPI_getAmbientTemp(h, nop) + HAPWRAnalysisAPI_getThetaJA(h, nop) * onChip(a);
  }

  /** The highest junction temperature of the device grade. */
  public static float HAPWRAnalysisAPI_getThermalMarginMax(long h) {
    String grade = HAPWRAnalysisAPI_getDeviceGrade(h, false);
    return grade.startsWith("q") ? 125f : grade.startsWith("commercial") ? 85f : 100f;
  }
  public static float HAPWRAnalysisAPI_getThermalMargin(long h) {
    return HAPWRAnalysisAPI_getThermalMarginMax(h) - HAPWRAnalysisAPI_getJunctionTemp(h, false);
  }
  public static float HAPWRAnalysisAPI_getThermalMarginInWatts(long h) {
    float ja = HAPWRAnalysisAPI_getThetaJA(h, false);
    return ja <= 0 ? 0 : HAPWRAnalysisAPI_getThermalMargin(h) / ja;
  }
  public static boolean HAPWRAnalysisAPI_getJunctionTempOutRange(long h, boolean nop) {
    return HAPWRAnalysisAPI_getJunctionTemp(h, nop) > HAPWRAnalysisAPI_getThermalMarginMax(h);
  }

  public static String HAPWRAnalysisAPI_getPowerUnit(long h, boolean nop) { return constraint(a(h), "POWER_UNIT", "W"); }
  public static String HAPWRAnalysisAPI_getCurrentUnit(long h, boolean nop) { return constraint(a(h), "CURRENT_UNIT", "A"); }
  public static String HAPWRAnalysisAPI_getVoltageUnit(long h, boolean nop) { return constraint(a(h), "VOLTAGE_UNIT", "V"); }

  private static String partValue(long h, String key, String dflt) {
    EngineObject d = obj(a(h).design);
    String part = d == null ? "" : d.getString("PART", "");
    EngineObject p = part.isEmpty() ? null : Engine.find("part", part);
    return p == null ? dflt : p.getString(key, dflt);
  }
  public static String HAPWRAnalysisAPI_getCharacterizationStatus(long h) { return partValue(h, "CHARACTERIZATION_STATUS", "Production"); }
  public static String HAPWRAnalysisAPI_getCharacterizationVersion(long h) { return partValue(h, "CHARACTERIZATION_VERSION", ""); }
  public static String HAPWRAnalysisAPI_getCharacterizationDate(long h) { return partValue(h, "CHARACTERIZATION_DATE", ""); }
  public static boolean HAPWRAnalysisAPI_isVoltageIdSupportedForPart(long h) { return "true".equalsIgnoreCase(partValue(h, "VOLTAGE_ID", "false")); }
  public static boolean HAPWRAnalysisAPI_isVoltageIdSupported(long h) { return HAPWRAnalysisAPI_isVoltageIdSupportedForPart(h); }
  public static boolean HAPWRAnalysisAPI_isVoltageIdUsed(long h) {
    return HAPWRAnalysisAPI_isVoltageIdSupported(h) && "true".equals(constraint(a(h), "VOLTAGE_ID", "false"));
  }

  private static boolean isRange(int type) {
    return type >= get_HAPWRAnalysisAPI_PE_AMBIENT_TEMP() && type <= get_HAPWRAnalysisAPI_PE_PCIE_USER_CLK_FREQ();
  }
  public static boolean HAPWRAnalysisAPI_isRangeType(long h, int type) { return isRange(type); }
  public static boolean HAPWRAnalysisAPI_isListType(long h, int type) {
    return type >= get_HAPWRAnalysisAPI_PE_PROCESS_TYPE() && type < get_HAPWRAnalysisAPI_PE_MAX();
  }
  public static float HAPWRAnalysisAPI_getEnvRangeMin(long h, int type) {
    return HAPWRAnalysisAPI_getEnvRangeMinByGrade(h, type, HAPWRAnalysisAPI_getDeviceGrade(h, false));
  }
  public static float HAPWRAnalysisAPI_getEnvRangeMax(long h, int type) {
    return HAPWRAnalysisAPI_getEnvRangeMaxByGrade(h, type, HAPWRAnalysisAPI_getDeviceGrade(h, false));
  }
  /** Temperatures: 0 (-40 industrial and above) to the grade's maximum; thetas 0 to 50; clock up to 500 MHz. */
  public static float HAPWRAnalysisAPI_getEnvRangeMinByGrade(long h, int type, String grade) {
    boolean temp = type == get_HAPWRAnalysisAPI_PE_AMBIENT_TEMP() || type == get_HAPWRAnalysisAPI_PE_JUNCTION_TEMP()
        || type == get_HAPWRAnalysisAPI_PE_BOARD_TEMP();
    return temp && grade != null && !grade.toLowerCase().startsWith("commercial") ? -40f : 0f;
  }
  public static float HAPWRAnalysisAPI_getEnvRangeMaxByGrade(long h, int type, String grade) {
    if (type == get_HAPWRAnalysisAPI_PE_PCIE_USER_CLK_FREQ()) return 500f;
    if (type == get_HAPWRAnalysisAPI_PE_THETA_JA() || type == get_HAPWRAnalysisAPI_PE_THETA_SA()
        || type == get_HAPWRAnalysisAPI_PE_THETA_JB()) return 50f;
    String g = grade == null ? "" : grade.toLowerCase();
    return g.startsWith("q") ? 125f : g.startsWith("commercial") ? 85f : 100f;
  }
  public static void HAPWRAnalysisAPI_getAirflowList(long h, long list, int nop) { fill(list, Arrays.asList("0", "250", "500")); }
  public static void HAPWRAnalysisAPI_getEnvList(long h, long list, int type) {
    if (type == get_HAPWRAnalysisAPI_PE_PROCESS_TYPE()) fill(list, Arrays.asList("typical", "maximum"));
    else if (type == get_HAPWRAnalysisAPI_PE_DEVICE_GRADE()) fill(list, Arrays.asList("commercial", "extended", "industrial", "q-grade"));
    else if (type == get_HAPWRAnalysisAPI_PE_AIRFLOW()) fill(list, Arrays.asList("0", "250", "500"));
    else if (type == get_HAPWRAnalysisAPI_PE_BOARD_LAYERS()) fill(list, Arrays.asList("1to4", "5to7", "8to11", "12to15", "16+"));
    else if (type == get_HAPWRAnalysisAPI_PE_BOARD_TYPE()) fill(list, Arrays.asList("jedec", "small", "medium", "large", "custom"));
    else if (type == get_HAPWRAnalysisAPI_PE_HEAT_SINK()) fill(list, Arrays.asList("none", "low", "medium", "high", "custom"));
  }
  private static final String[] ENV_KEYS = {"AMBIENT_TEMP", "THETA_JA", "JUNCTION_TEMP", "THETA_SA", "THETA_JB", "BOARD_TEMP",
      "PCIE_USER_CLK_FREQ", "PROCESS", "DEVICE_GRADE", "AIRFLOW", "BOARD_LAYERS", "BOARD_TYPE", "HEATSINK"};
  /** User for a value the design sets, else the engine's default (the junction temperature is calculated). */
  public static int HAPWRAnalysisAPI_getEnvironSrc(long h, int type, boolean nop) {
    if (type >= 0 && type < ENV_KEYS.length && constraint(a(h), ENV_KEYS[type]) != null) return get_SRC_USER();
    return type == get_HAPWRAnalysisAPI_PE_JUNCTION_TEMP() ? get_SRC_CALCULATED() : get_SRC_ENGINE_DEFAULT();
  }

  // ---- supplies ---------------------------------------------------------------------------------

  private static List<Integer> supplies(Analysis a) {
    List<Integer> out = new ArrayList<>();
    for (int i = 0; i < SUPPLIES.length; i++) {
      if (i < SUPPLIES.length - 1 || a.includeInfoSupplies) out.add(i);
    }
    return out;
  }
  private static int supply(long h, int index) {
    List<Integer> s = supplies(a(h));
    return index >= 0 && index < s.size() ? s.get(index) : -1;
  }
  public static void HAPWRAnalysisAPI_setIncludeInfoSupplies(long h, boolean include) { a(h).includeInfoSupplies = include; }
  public static String HAPWRAnalysisAPI_getSupplyTableInfoFootnote(long h) {
    return a(h).includeInfoSupplies ? "Vccadc is shown for information; its current is not in the total." : "";
  }
  public static int HAPWRAnalysisAPI_getNumSupplies(long h) { return supplies(a(h)).size(); }
  public static String HAPWRAnalysisAPI_getSupplyName(long h, int index) { int s = supply(h, index); return s < 0 ? "" : SUPPLIES[s]; }
  public static float HAPWRAnalysisAPI_getSupplyVoltage(long h, int index, boolean nop) {
    int s = supply(h, index);
    return s < 0 ? 0 : constraint(a(h), "VOLTAGE." + SUPPLIES[s], SUPPLY_VOLTS[s]);
  }
  public static float HAPWRAnalysisAPI_getSupplyVoltageMin(long h, int index) { return HAPWRAnalysisAPI_getSupplyVoltage(h, index, false) * 0.97f; }
  public static float HAPWRAnalysisAPI_getSupplyVoltageMax(long h, int index) { return HAPWRAnalysisAPI_getSupplyVoltage(h, index, false) * 1.03f; }
  public static int HAPWRAnalysisAPI_getSupplyVoltageSrc(long h, int index, boolean nop) {
    int s = supply(h, index);
    return s >= 0 && constraint(a(h), "VOLTAGE." + SUPPLIES[s]) != null ? get_SRC_USER() : get_SRC_ENGINE_DEFAULT();
  }
  public static boolean HAPWRAnalysisAPI_isPowerUpCurrent(long h, int index) { return false; }
  /** Dynamic power is drawn from Vccint (block RAM's from Vccbram, I/O's from Vcco33). */
  public static float HAPWRAnalysisAPI_getSupplyDynamicCurrent(long h, int index) {
    int s = supply(h, index);
    EngineObject d = obj(a(h).design);
    float p;
    if (s == 2) p = power(d, get_HAPWRAnalysisAPI_PT_BRAMS());
    else if (s == 3) p = power(d, get_HAPWRAnalysisAPI_PT_IO());
    else if (s == 0) p = power(d, get_HAPWRAnalysisAPI_PT_MAX()) - power(d, get_HAPWRAnalysisAPI_PT_BRAMS()) - power(d, get_HAPWRAnalysisAPI_PT_IO());
    else p = 0;
    float v = HAPWRAnalysisAPI_getSupplyVoltage(h, index, false);
    return v <= 0 ? 0 : p / v;
  }
  /** The static power is shared by the supplies in proportion to their voltage. */
  public static float HAPWRAnalysisAPI_getSupplyStaticCurrent(long h, int index) {
    int s = supply(h, index);
    if (s < 0 || s == SUPPLIES.length - 1) return 0;
    float volts = 0;
    for (int i = 0; i < SUPPLIES.length - 1; i++) volts += SUPPLY_VOLTS[i];
    return constraint(a(h), "STATIC", 0f) / volts;
  }
  public static float HAPWRAnalysisAPI_getSupplyCurrentBudget(long h, int index) {
    int s = supply(h, index);
    return s < 0 ? 0 : constraint(a(h), "BUDGET." + SUPPLIES[s], 0f);
  }
  public static boolean HAPWRAnalysisAPI_isMaxCurrentExceeded(long h) {
    for (int i = 0; i < HAPWRAnalysisAPI_getNumSupplies(h); i++) {
      float budget = HAPWRAnalysisAPI_getSupplyCurrentBudget(h, i);
      if (budget > 0 && HAPWRAnalysisAPI_getSupplyDynamicCurrent(h, i) + HAPWRAnalysisAPI_getSupplyStaticCurrent(h, i) > budget) return true;
    }
    return false;
  }

  // ---- confidence -------------------------------------------------------------------------------

  /** High or Low by what the design gives the analysis; the overall level is the lowest of the rows. */
  public static String HAPWRAnalysisAPI_getPowerConfidenceLevel(long h, int index) {
    Analysis a = a(h);
    EngineObject d = obj(a.design);
    if (index == get_HAPWRAnalysisAPI_PC_OVERALL()) {
      for (int i = 1; i < get_HAPWRAnalysisAPI_PC_MAX(); i++) if (HAPWRAnalysisAPI_getPowerConfidenceLevel(h, i).equals("Low")) return "Low";
      return "High";
    }
    if (index == get_HAPWRAnalysisAPI_PC_STATE()) return d != null && !d.getString("ROUTE_STATUS", "").isEmpty() ? "High" : "Low";
    if (index == get_HAPWRAnalysisAPI_PC_CLOCK()) return Engine.all("clock").isEmpty() ? "Low" : "High";
    if (index == get_HAPWRAnalysisAPI_PC_IO() || index == get_HAPWRAnalysisAPI_PC_INTERNAL()) {
      return constraint(a, index == get_HAPWRAnalysisAPI_PC_IO() ? "IO_SIGNAL_RATE" : "FF_SIGNAL_RATE") != null ? "High" : "Low";
    }
    if (index == get_HAPWRAnalysisAPI_PC_MODEL()) return "Production".equalsIgnoreCase(HAPWRAnalysisAPI_getCharacterizationStatus(h)) ? "High" : "Low";
    return "";
  }
  public static String HAPWRAnalysisAPI_getPowerConfidenceName(long h, int index) {
    return index >= 0 && index < CONFIDENCE_ROWS.length ? CONFIDENCE_ROWS[index] : "";
  }
  public static String HAPWRAnalysisAPI_getPowerConfidenceDetail(long h, int index) {
    String level = HAPWRAnalysisAPI_getPowerConfidenceLevel(h, index);
    if (level.equals("High") || level.isEmpty()) return "";
    if (index == get_HAPWRAnalysisAPI_PC_STATE()) return "Design is not routed; power is estimated from placement or synthesis.";
    if (index == get_HAPWRAnalysisAPI_PC_CLOCK()) return "No clock is defined; clock activity is estimated.";
    if (index == get_HAPWRAnalysisAPI_PC_IO() || index == get_HAPWRAnalysisAPI_PC_INTERNAL()) return "Activity is the default rate, not set by the user or simulation.";
    if (index == get_HAPWRAnalysisAPI_PC_MODEL()) return "Device models are not production.";
    return "One or more rows have low confidence.";
  }

  // ---- settings ---------------------------------------------------------------------------------

  private static boolean setting(int type) { return type >= 0 && type < SETTING_UNITS.length; }
  public static String HAPWRAnalysisAPI_getPowerSettingName(int type) { return setting(type) ? PS_NAMES[type].toLowerCase() : ""; }
  public static String HAPWRAnalysisAPI_getPowerSettingType(int type) { return setting(type) ? PS_NAMES[type].toLowerCase() : ""; }
  public static String HAPWRAnalysisAPI_getPowerSettingUnits(long h, int type) { return setting(type) ? SETTING_UNITS[type] : ""; }
  public static float HAPWRAnalysisAPI_getPowerSettingMin(int type) { return setting(type) ? SETTING_MIN[type] : 0; }
  public static float HAPWRAnalysisAPI_getPowerSettingMax(int type) { return setting(type) ? SETTING_MAX[type] : 0; }
  public static float HAPWRAnalysisAPI_getPowerSettingDefault(long h, int type) {
    return setting(type) ? constraint(a(h), PS_NAMES[type], SETTING_DEFAULT[type]) : 0;
  }
  public static int HAPWRAnalysisAPI_getPowerSettingDefaultSrc(long h, int type) {
    return setting(type) && constraint(a(h), PS_NAMES[type]) != null ? get_SRC_USER() : get_SRC_ENGINE_DEFAULT();
  }

  public static float HAPWRAnalysisAPI_getDefaultToggleRate(long h) { return constraint(a(h), "DEFAULT_TOGGLE_RATE", 12.5f); }
  public static float HAPWRAnalysisAPI_getDefaultStaticProbability(long h) { return constraint(a(h), "DEFAULT_STATIC_PROBABILITY", 0.5f); }

  /** The defaults as values the engine holds (read by PowerDefaults). */
  public static long HAPWRAnalysisAPI_getDefaults(long h) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("DEFAULT_TOGGLE_RATE", HAPWRAnalysisAPI_getDefaultToggleRate(h));
    m.put("DEFAULT_STATIC_PROBABILITY", HAPWRAnalysisAPI_getDefaultStaticProbability(h));
    return Engine.register(m);
  }

  // ---- activity of objects ------------------------------------------------------------------------

  private static float rate(long h, long o, String key, float dflt) {
    EngineObject e = obj(o);
    return num(e == null ? null : e.getString(key, null), dflt);
  }
  private static int src(long h, long o, String key, String defaultName) {
    EngineObject e = obj(o);
    String s = e == null ? null : e.getString(key + "_SRC", null);
    if (s != null && s.matches("\\d+")) return Integer.parseInt(s);
    return constraint(a(h), defaultName) != null ? get_SRC_USER_DEFAULT() : get_SRC_ENGINE_DEFAULT();
  }
  private static float toggle(long h, long o) { return rate(h, o, "SIGNAL_RATE", HAPWRAnalysisAPI_getDefaultToggleRate(h)); }
  private static float probability(long h, long o) { return rate(h, o, "STATIC_PROBABILITY", HAPWRAnalysisAPI_getDefaultStaticProbability(h)); }

  public static float HAPWRAnalysisAPI_getSignalRateForNet(long h, long o) { return toggle(h, o); }
  public static float HAPWRAnalysisAPI_getSignalRateForInst(long h, long o) { return toggle(h, o); }
  public static float HAPWRAnalysisAPI_getSignalRateForIOBus(long h, long o) { return toggle(h, o); }
  public static float HAPWRAnalysisAPI_getSignalRateForIOBit(long h, long o) { return toggle(h, o); }
  public static float HAPWRAnalysisAPI_getToggleRateForNet(long h, long o) { return toggle(h, o); }
  public static float HAPWRAnalysisAPI_getToggleRateForIOBus(long h, long o) { return toggle(h, o); }
  public static float HAPWRAnalysisAPI_getToggleRateForIOBit(long h, long o) { return toggle(h, o); }
  /** The toggle rate of the instance, else the design's rate for the kind of cell (register, lut...). */
  public static float HAPWRAnalysisAPI_getToggleRateForInst(long h, long o, String kind) {
    return rate(h, o, "SIGNAL_RATE", constraint(a(h), "TOGGLE_RATE." + kind, HAPWRAnalysisAPI_getDefaultToggleRate(h)));
  }
  public static float HAPWRAnalysisAPI_getProbabilityForNet(long h, long o) { return probability(h, o); }
  public static float HAPWRAnalysisAPI_getProbabilityForIOBus(long h, long o) { return probability(h, o); }
  public static float HAPWRAnalysisAPI_getProbabilityForIOBit(long h, long o) { return probability(h, o); }
  public static float HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(long h, long o, String pin) { return probability(h, o); }
  public static int HAPWRAnalysisAPI_getSignalRateSrcForNet(long h, long o) { return src(h, o, "SIGNAL_RATE", "DEFAULT_TOGGLE_RATE"); }
  public static int HAPWRAnalysisAPI_getSignalRateSrcForInst(long h, long o) { return src(h, o, "SIGNAL_RATE", "DEFAULT_TOGGLE_RATE"); }
  public static int HAPWRAnalysisAPI_getSignalRateSrcForIOBus(long h, long o) { return src(h, o, "SIGNAL_RATE", "DEFAULT_TOGGLE_RATE"); }
  public static int HAPWRAnalysisAPI_getSignalRateSrcForIOBit(long h, long o) { return src(h, o, "SIGNAL_RATE", "DEFAULT_TOGGLE_RATE"); }
  public static int HAPWRAnalysisAPI_getProbabilitySrcForNet(long h, long o) { return src(h, o, "STATIC_PROBABILITY", "DEFAULT_STATIC_PROBABILITY"); }
  public static int HAPWRAnalysisAPI_getProbabilitySrcForInst(long h, long o) { return src(h, o, "STATIC_PROBABILITY", "DEFAULT_STATIC_PROBABILITY"); }
  public static int HAPWRAnalysisAPI_getProbabilitySrcForIOBus(long h, long o) { return src(h, o, "STATIC_PROBABILITY", "DEFAULT_STATIC_PROBABILITY"); }
  public static int HAPWRAnalysisAPI_getProbabilitySrcForIOBit(long h, long o) { return src(h, o, "STATIC_PROBABILITY", "DEFAULT_STATIC_PROBABILITY"); }
  /** The source of a cell's value of a kind (its <kind>_SRC), else the engine's. */
  public static int HAPWRAnalysisAPI_getTypeSrc(long h, long o, String type, boolean nop) {
    return src(h, o, type == null ? "" : type.toUpperCase(), "DEFAULT_" + (type == null ? "" : type.toUpperCase()));
  }
  /** A net or pin tied to a constant (its TYPE is POWER or GROUND) does not toggle. */
  public static boolean HAPWRAnalysisAPI_isConstantType(long h, long o, String type) {
    EngineObject e = obj(o);
    String t = e == null ? "" : e.getString("TYPE", "");
    return t.equalsIgnoreCase("POWER") || t.equalsIgnoreCase("GROUND");
  }
  public static boolean HAPWRAnalysisAPI_isClockNet(long h, long net) {
    EngineObject e = obj(net);
    return e != null && e.getString("TYPE", "").equalsIgnoreCase("CLOCK");
  }
  public static boolean HAPWRAnalysisAPI_isSupportedForPowerInst(long h, long o) { return obj(o) != null; }
  public static boolean HAPWRAnalysisAPI_isSupportedForPowerNet(long h, long o) { return obj(o) != null; }
  /** The reset constraint of the design (RESET_CONSTRAINT: none, deassert or do_not_deassert). */
  public static int HAPWRAnalysisAPI_getResetConstraint(long h) {
    String v = constraint(a(h), "RESET_CONSTRAINT", "none");
    return v.equals("deassert") ? get_HAPWRConstrData_Deassert() : v.equals("do_not_deassert") ? get_HAPWRConstrData_DoNotDeassert()
        : get_HAPWRConstrData_NONE();
  }

  // ---- views, advisories, details ---------------------------------------------------------------

  public static long HAPWRAnalysisAPI_createView(long h, int type) { return obj(a(h).design) == null ? 0 : Engine.register(new int[] {type}); }
  public static long HAPWRAnalysisAPI_createPwrAdvisory(long h) { return obj(a(h).design) == null ? 0 : Engine.register(new ArrayList<String>()); }
  public static long HAPWRAnalysisAPI_createPwrAdvisory2(long h, long context) { return HAPWRAnalysisAPI_createPwrAdvisory(h); }

  /** The (name, value) rows of an object's power details, as an engine list. */
  private static long details(EngineObject o) {
    List<String[]> rows = new ArrayList<>();
    if (o != null) {
      for (Map.Entry<String, Object> e : o.properties.entrySet()) {
        if (e.getKey().startsWith("POWER") || e.getKey().contains("RATE") || e.getKey().contains("PROBABILITY")) {
          rows.add(new String[] {e.getKey(), String.valueOf(e.getValue())});
        }
      }
    }
    return Engine.register(rows);
  }
  public static long HAPWRAnalysisAPI_getIOBitInfo(long h, long bit) { return obj(bit) == null ? 0 : details(obj(bit)); }
  public static long HAPWRAnalysisAPI_getBramInfo(long h, long node) { return obj(node) == null ? 0 : details(obj(node)); }
  @SuppressWarnings("unchecked")
  private static long iterator(long vector) {
    List<String[]> rows = Engine.get(vector, List.class);
    return rows == null ? 0 : Engine.register(rows.iterator());
  }
  public static long IOBitInfoVector_createIter(long vector) { return iterator(vector); }
  public static long BramInfoVector_createIter(long vector) { return iterator(vector); }

  /** The nets' driver and load cells (left: drivers, right: loads), by name. */
  public static long HAPWRAnalysisAPI_getNetInfoLeft(long h, long net) { return Engine.register(ends(obj(net), true)); }
  public static long HAPWRAnalysisAPI_getNetInfoRight(long h, long net) { return Engine.register(ends(obj(net), false)); }
  private static List<String> ends(EngineObject net, boolean drivers) {
    List<String> out = new ArrayList<>();
    if (net == null) return out;
    for (String t : net.getString(drivers ? "DRIVERS" : "LOADS", "").trim().split("\\s+")) if (!t.isEmpty()) out.add(t);
    return out;
  }

  /** The Tcl command that selects the objects of each component type. */
  @SuppressWarnings("unchecked")
  public static void HAPWRAnalysisAPI_getTypeCmds(long h, long cmds) {
    Map<String, String> m = Engine.get(cmds, Map.class);
    if (m == null) return;
    for (int i = 0; i < PT_NAMES.length - 1; i++) {
      m.put(HAPWRAnalysisAPI_getPowerName(h, i), "get_cells -hier -filter {POWER." + i + " > 0}");
    }
  }

  /**
   * The power summary of a result as message bytes, one character per byte, with a closing 0 byte.
   * The summary message has no fields the GUI reads, so its bytes are empty.
   */
  public static String HAPWRAnalysisAPI_getPowerSummaryProtobuf(String result, String options) {
    return new String(new byte[] {0}, StandardCharsets.ISO_8859_1);
  }
}
