/*
 * Stand-in for the design engine: the IP definitions that the block design engine can instantiate
 * (create_bd_cell -type ip -vlnv ...). The real engine reads them from its IP repositories; this
 * stand-in knows a small fixed set of generic IPs, each with its pins, interface pins, address
 * blocks (slave side) and address spaces (master side).
 */
package ui.frmwork;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BdIpCatalog {

  /** A memory-mapped bus interface definition. */
  public static final String AXIMM = "example.org:interface:aximm_rtl:1.0";
  public static final String AXIS = "example.org:interface:axis_rtl:1.0";
  public static final String GPIO = "example.org:interface:gpio_rtl:1.0";
  public static final String UART = "example.org:interface:uart_rtl:1.0";
  public static final String CLOCK = "example.org:signal:clock:1.0";
  public static final String RESET = "example.org:signal:reset:1.0";

  /** One pin of an IP. */
  public static final class Pin {
    public final String name;
    /** I, O or IO */
    public final String dir;
    /** clk, rst, intr, data */
    public final String type;
    public final int left;
    public final int right;
    public final String freqHz;

    Pin(String name, String dir, String type, int left, int right, String freqHz) {
      this.name = name;
      this.dir = dir;
      this.type = type;
      this.left = left;
      this.right = right;
      this.freqHz = freqHz;
    }
  }

  /** One interface pin of an IP, with its address block (slave) or address space (master). */
  public static final class IntfPin {
    public final String name;
    /** Master, Slave, System, MirroredMaster, MirroredSlave, MirroredSystem, Monitor */
    public final String mode;
    public final String vlnv;
    /** Slave: the name of its address block ("" when none); master: the name of its space. */
    public final String addrName;
    /** Slave: the block's range in bytes; master: the space's range in bytes (0 when none). */
    public final long range;
    public final int width;
    /** The clock pin that clocks this interface ("" when none). */
    public final String clock;

    IntfPin(String name, String mode, String vlnv, String addrName, long range, int width, String clock) {
      this.name = name;
      this.mode = mode;
      this.vlnv = vlnv;
      this.addrName = addrName;
      this.range = range;
      this.width = width;
      this.clock = clock;
    }
  }

  /** One IP definition. */
  public static final class Ip {
    public final String vlnv;
    public final String displayName;
    public final List<Pin> pins = new ArrayList<>();
    public final List<IntfPin> intfPins = new ArrayList<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Interconnect: every slave-side interface reaches every master-side one. */
    public boolean routes;
    /** Block automation is available for a cell of this IP (a processor). */
    public boolean blockAutomation;
    public String upgradeVersion = "";
    /** Estimated LUT, FF and BRAM use of one instance. */
    public int[] estimate = {0, 0, 0};

    Ip(String vlnv, String displayName) {
      this.vlnv = vlnv;
      this.displayName = displayName;
    }

    Ip pin(String name, String dir, String type) {
      pins.add(new Pin(name, dir, type, -1, -1, type.equals("clk") ? "100000000" : ""));
      return this;
    }

    Ip bus(String name, String dir, int left, int right) {
      pins.add(new Pin(name, dir, "data", left, right, ""));
      return this;
    }

    Ip intf(String name, String mode, String vlnv, String addrName, long range, int width, String clock) {
      intfPins.add(new IntfPin(name, mode, vlnv, addrName, range, width, clock));
      return this;
    }

    Ip param(String name, String value) {
      params.put(name, value);
      return this;
    }

    Ip est(int lut, int ff, int bram) {
      estimate = new int[] {lut, ff, bram};
      return this;
    }

    /** vendor:library:name:version -> name */
    public String getName() {
      String[] p = vlnv.split(":");
      return p.length > 2 ? p[2] : vlnv;
    }
  }

  private static final Map<String, Ip> IPS = new LinkedHashMap<>();

  static {
    add(new Ip("example.org:ip:cpu:1.0", "Soft Processor").pin("clk", "I", "clk").pin("reset", "I", "rst")
        .pin("interrupt", "I", "intr").intf("M_DATA", "Master", AXIMM, "Data", 1L << 32, 32, "clk")
        .intf("M_INSTR", "Master", AXIMM, "Instruction", 1L << 32, 32, "clk").param("C_USE_FPU", "0")
        .param("C_DEBUG_ENABLED", "1").est(1850, 1530, 4)).blockAutomation = true;
    add(new Ip("example.org:ip:interconnect:2.1", "Bus Interconnect").pin("aclk", "I", "clk").pin("aresetn", "I", "rst")
        .intf("S00", "Slave", AXIMM, "", 0, 32, "aclk").intf("M00", "Master", AXIMM, "", 0, 32, "aclk")
        .intf("M01", "Master", AXIMM, "", 0, 32, "aclk").param("NUM_SI", "1").param("NUM_MI", "2").est(180, 250, 0)).routes = true;
    add(new Ip("example.org:ip:gpio:2.0", "GPIO").pin("s_aclk", "I", "clk").pin("s_aresetn", "I", "rst")
        .pin("ip2intc_irpt", "O", "intr").intf("S_BUS", "Slave", AXIMM, "Reg", 64 * 1024, 32, "s_aclk")
        .intf("GPIO", "Master", GPIO, "", 0, 0, "").param("C_GPIO_WIDTH", "32").param("C_ALL_INPUTS", "0").est(90, 120, 0));
    add(new Ip("example.org:ip:uart:2.0", "UART").pin("s_aclk", "I", "clk").pin("s_aresetn", "I", "rst")
        .pin("interrupt", "O", "intr").intf("S_BUS", "Slave", AXIMM, "Reg", 64 * 1024, 32, "s_aclk")
        .intf("UART", "Master", UART, "", 0, 0, "").param("C_BAUDRATE", "9600").est(110, 140, 0));
    add(new Ip("example.org:ip:timer:2.0", "Timer").pin("s_aclk", "I", "clk").pin("s_aresetn", "I", "rst")
        .pin("interrupt", "O", "intr").bus("capturetrig", "I", 1, 0)
        .intf("S_BUS", "Slave", AXIMM, "Reg", 64 * 1024, 32, "s_aclk").est(290, 220, 0));
    add(new Ip("example.org:ip:bram_ctrl:4.1", "Memory Controller").pin("s_aclk", "I", "clk")
        .pin("s_aresetn", "I", "rst").intf("S_BUS", "Slave", AXIMM, "Mem0", 8 * 1024, 32, "s_aclk")
        .param("DATA_WIDTH", "32").est(170, 260, 2));
    add(new Ip("example.org:ip:clock_gen:6.0", "Clock Generator").pin("clk_in1", "I", "clk")
        .pin("reset", "I", "rst").pin("clk_out1", "O", "clk").pin("locked", "O", "data")
        .param("CLKOUT1_FREQ", "100.000").est(0, 40, 0));
    add(new Ip("example.org:ip:reset_gen:5.0", "Processor Reset").pin("slowest_sync_clk", "I", "clk")
        .pin("ext_reset_in", "I", "rst").pin("peripheral_aresetn", "O", "rst").pin("mb_reset", "O", "rst").est(20, 40, 0));
    add(new Ip("example.org:ip:concat:2.1", "Concat").bus("In0", "I", 0, 0).bus("In1", "I", 0, 0)
        .bus("dout", "O", 1, 0).param("NUM_PORTS", "2"));
    add(new Ip("example.org:ip:stream_fifo:2.0", "Stream FIFO").pin("s_aclk", "I", "clk").pin("s_aresetn", "I", "rst")
        .intf("S_STREAM", "Slave", AXIS, "", 0, 0, "s_aclk").intf("M_STREAM", "Master", AXIS, "", 0, 0, "s_aclk")
        .est(160, 300, 1));
    // network on chip: managers enter at S00/S01, subordinates leave at M00/M01; the QoS each entry needs is
    // set on its pin (BdNocCompiler), MI_BANDWIDTH is what each exit carries per direction (MB/s)
    add(new Ip("example.org:ip:noc:1.0", "NoC").pin("aclk0", "I", "clk").intf("S00", "Slave", AXIMM, "", 0, 128, "aclk0")
        .intf("S01", "Slave", AXIMM, "", 0, 128, "aclk0").intf("M00", "Master", AXIMM, "", 0, 128, "aclk0")
        .intf("M01", "Master", AXIMM, "", 0, 128, "aclk0").param("MI_BANDWIDTH", "1600").est(0, 0, 0)).routes = true;
    // processing-system cores: Customize Block opens their configuration pages (PS_PMC_CONFIG / PSX_PMCX_CONFIG)
    add(new Ip("example.org:ip:ps_wizard:1.0", "PS Wizard").pin("pl0_ref_clk", "O", "clk").param("PS_PMC_CONFIG", ""));
    add(new Ip("example.org:ip:psx_wizard:1.0", "PSX Wizard").pin("pl0_ref_clk", "O", "clk").param("PSX_PMCX_CONFIG", ""));
  }

  private BdIpCatalog() {
  }

  private static Ip add(Ip ip) {
    IPS.put(ip.vlnv, ip);
    return ip;
  }

  /**
   * The IP of a VLNV; a VLNV may leave out its version ("example.org:ip:gpio") or give only the name
   * ("gpio"). Null when unknown.
   */
  public static Ip find(String vlnv) {
    if (vlnv == null) {
      return null;
    }
    Ip ip = IPS.get(vlnv);
    if (ip != null) {
      return ip;
    }
    for (Ip i : IPS.values()) {
      if (i.vlnv.startsWith(vlnv + ":") || i.getName().equals(vlnv)) {
        return i;
      }
    }
    return null;
  }

  /**
   * Gives the project the bus definitions of the catalog's interfaces (engine objects of kind
   * "bus_definition" with VLNV, DESCRIPTION and CATEGORY), once. The interface "v:l:n_rtl:ver" an IP
   * uses is the abstraction of the bus definition "v:l:n:ver".
   */
  public static void installBusDefinitions(engine.EngineObject project) {
    if (!project.children("bus_definition").isEmpty()) {
      return;
    }
    String[][] defs = {{AXIMM, "Memory-mapped bus: addressed reads and writes"}, {AXIS, "Streaming data bus"},
        {GPIO, "General purpose input/output"}, {UART, "Serial port (receive and transmit)"}};
    for (String[] d : defs) {
      String vlnv = d[0].replace("_rtl:", ":");
      engine.Engine.create("bus_definition", vlnv, project).set("VLNV", vlnv).set("DESCRIPTION", d[1])
          .set("CATEGORY", "interface");
    }
  }

  public static List<Ip> all() {
    return new ArrayList<>(IPS.values());
  }
}
