package ui.data.rtl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * The RTL settings of a design-source file set: the top module and its library, the Verilog
 * include folders, generics and defines, the Verilog version and upper-case option, the loop
 * count, the IP language, and the elaboration options. A config is read from the file set's
 * engine properties (TOP, TOP_LIB, INCLUDE_DIRS, GENERIC, VERILOG_DEFINE, VERILOG_VERSION,
 * VERILOG_UPPERCASE, LOOP_COUNT, LINK_DCPS, LOAD_TIMING, and the project's TARGET_LANGUAGE), or
 * made by a settings page and compared with the current one by DesignCommands.applyRtlSettings.
 */
public class RtlConfig {

  /** The Verilog language version; nativeValue is the engine's VERILOG_VERSION. */
  public enum VerilogVersion {
    VERILOG_2001(0), SYSTEM_VERILOG(1);

    private final int m_native;

    VerilogVersion(int nativeValue) {
      m_native = nativeValue;
    }

    public int nativeValue() {
      return m_native;
    }

    static VerilogVersion of(String value) {
      for (VerilogVersion v : values()) {
        if (Integer.toString(v.m_native).equals(value) || v.name().equalsIgnoreCase(value)) {
          return v;
        }
      }
      return VERILOG_2001;
    }
  }

  /** The language in which IP output products are made. */
  public enum IpHdl {
    VERILOG("Verilog"), VHDL("VHDL");

    private final String m_name;

    IpHdl(String name) {
      m_name = name;
    }

    public String getName() {
      return m_name;
    }

    static IpHdl of(String value) {
      return value != null && value.equalsIgnoreCase("VHDL") ? VHDL : VERILOG;
    }
  }

  private String m_topName = "";
  private String m_topLibName = "";
  private List<String> m_verilogDirs = new ArrayList<>();
  private List<RtlParam> m_generics = new ArrayList<>();
  private List<RtlParam> m_defines = new ArrayList<>();
  private VerilogVersion m_verilogVersion = VerilogVersion.VERILOG_2001;
  private boolean m_upperCase;
  private int m_loopCount = 1000;
  private IpHdl m_ipHdl = IpHdl.VERILOG;
  private boolean m_linkDcps = true;
  private boolean m_loadTiming;

  public RtlConfig() {
  }

  /** The settings of a file set (by handle), as the engine holds them; defaults when it has none. */
  public static RtlConfig of(long fileSetHandle) {
    RtlConfig c = new RtlConfig();
    EngineObject fs = Engine.get(fileSetHandle, EngineObject.class);
    if (fs == null) {
      return c;
    }
    c.m_topName = fs.getString("TOP", "");
    c.m_topLibName = fs.getString("TOP_LIB", "");
    c.m_verilogDirs = words(fs.getString("INCLUDE_DIRS", ""));
    for (String s : words(fs.getString("GENERIC", ""))) {
      c.m_generics.add(RtlParam.parse(s));
    }
    for (String s : words(fs.getString("VERILOG_DEFINE", ""))) {
      c.m_defines.add(RtlParam.parse(s));
    }
    c.m_verilogVersion = VerilogVersion.of(fs.getString("VERILOG_VERSION", ""));
    c.m_upperCase = isTrue(fs.getString("VERILOG_UPPERCASE", "0"));
    try {
      c.m_loopCount = Integer.parseInt(fs.getString("LOOP_COUNT", "1000"));
    } catch (NumberFormatException e) {
      c.m_loopCount = 1000;
    }
    c.m_linkDcps = isTrue(fs.getString("LINK_DCPS", "1"));
    c.m_loadTiming = isTrue(fs.getString("LOAD_TIMING", "0"));
    c.m_ipHdl = IpHdl.of(fs.parent == null ? "" : fs.parent.getString("TARGET_LANGUAGE", "Verilog"));
    return c;
  }

  private static List<String> words(String text) {
    List<String> out = new ArrayList<>();
    for (String w : Engine.split(text)) {
      if (!w.isEmpty()) {
        out.add(w);
      }
    }
    return out;
  }

  private static boolean isTrue(String v) {
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  public String getTopName() {
    return m_topName;
  }

  public void setTopName(String name) {
    m_topName = name == null ? "" : name;
  }

  public String getTopLibName() {
    return m_topLibName;
  }

  public void setTopLibName(String name) {
    m_topLibName = name == null ? "" : name;
  }

  public List<String> getVerilogDirs() {
    return Collections.unmodifiableList(m_verilogDirs);
  }

  public void setVerilogDirs(List<String> dirs) {
    m_verilogDirs = new ArrayList<>(dirs);
  }

  public RtlParamIterator getGenerics() {
    return new RtlParamIterator(m_generics);
  }

  public void setGenerics(List<RtlParam> generics) {
    m_generics = new ArrayList<>(generics);
  }

  public RtlParamIterator getDefines() {
    return new RtlParamIterator(m_defines);
  }

  public void setDefines(List<RtlParam> defines) {
    m_defines = new ArrayList<>(defines);
  }

  public VerilogVersion getVerilogVersion() {
    return m_verilogVersion;
  }

  public void setVerilogVersion(VerilogVersion v) {
    m_verilogVersion = v;
  }

  public boolean isUpperCase() {
    return m_upperCase;
  }

  public void setUpperCase(boolean upper) {
    m_upperCase = upper;
  }

  public int getLoopCount() {
    return m_loopCount;
  }

  public void setLoopCount(int count) {
    m_loopCount = count;
  }

  public IpHdl getIpHdl() {
    return m_ipHdl;
  }

  public void setIpHdl(IpHdl hdl) {
    m_ipHdl = hdl;
  }

  public boolean getLinkDcps() {
    return m_linkDcps;
  }

  public boolean getLoadTiming() {
    return m_loadTiming;
  }
}
