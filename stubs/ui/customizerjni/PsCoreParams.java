// Stand-in for the engine's parameter definitions of its processing-system cores (the IP definition
// the real engine reads from its IP repository): each parameter's default and its choices or range.
package ui.customizerjni;

import java.util.regex.Pattern;

/**
 * The parameters of a processing-system core, by the kind of their key (the key without its family
 * prefix PS_, PMC_, PSX_ or PMCX_): a key of a listed kind is a parameter of the core, with the
 * kind's default and its choices ("a|b|c") or number range ("low..high"). The first kind that
 * matches counts; a key of no kind is no parameter of the core, but for a supply measurement that
 * a SMON_MEAS<i>_NAME parameter names (its "slr id" is 0).
 */
final class PsCoreParams {
  private static final String IO = "None|PMC_MIO 0 .. 25|PMC_MIO 26 .. 51|PS_MIO 0 .. 25|EMIO";

  private static final String[][] KINDS = {
    {"POWER_.*_BANK\\d_IO", "LVCMOS1.8", "LVCMOS1.8|LVCMOS2.5|LVCMOS3.3"},
    {".*IO_TYPE|.*MDIO_TYPE", "MIO", "MIO|EMIO"},
    {".*_IO|EMMCIO|.*_MDIO|.*_EXTIO|.*WWDT\\d_CLOCK", "None", IO},
    {"QSPI_MODE", "Single", "Single|Dual Parallel|Dual Stacked"},
    {"OSPI_MODE", "Single", "Single|Dual Stacked"},
    {"QSPI_DATA_MODE", "x4", "x1|x2|x4"},
    {".*_DATA_TRANSFER_(WIDTH|MODE)", "4Bit", "4Bit|8Bit"},
    {".*_BAUD_RATE", "115200", "9600|19200|38400|57600|115200"},
    {"ENET\\d_MODE", "RGMII", "RGMII|GMII"},
    {"I3C_I2C\\d_TYPE", "I2C", "I2C|I3C"},
    {"PCIE_ROOT_RESET\\d_DIR", "output", "input|output"},
    {".*GPIO_EMIO_WIDTH", "32", "8|16|24|32"},
    {"HSDP_INGRESS_TRAFFIC", "NONE", "NONE|AURORA|PCIE"},
    {"HSDP_MODE", "HSDP0", "HSDP0|HSDP1"},
    {"GLITCH_TYPE(_\\d+)?", "EFUSE", "EFUSE|CUSTOM|DISABLE"},
    {"CMN_CONFIG_MODE", "DEFAULT", "DEFAULT|CUSTOM"},
    {"CMN_MESH_SIZE", "2x2", "2x2|3x3|4x4"},
    {"CMN_SLC_SIZE", "4MB", "4MB|8MB|16MB"},
    {".*_DATA_WIDTH", "128", "32|64|128"},
    {"PS_FABRIC_RESETS", "1", "0..4"},
    {"SMON_MEAS\\d+_MODE", "Unipolar", "Unipolar|Bipolar"},
    {"SMON_MEAS\\d+_ALARM_LOWER", "0", "0..4"},
    {"SMON_MEAS\\d+_ALARM_UPPER", "4", "0..4"},
    {".*_[IO]TAP", "0", "0..31"},
    {".*_ENABLE|.*_EN|.*_COHERENCY|.*_ROUTE_THROUGH_FPD|ENET\\d_(PTP|FIFO)|ACE_LITE\\d|NO_C_.*|.*_TO_NO_C.*"
        + "|S_PL_CHI_FPD|[MS]_AXI_[A-Z]+\\d?|PL_AXI_FPD\\d", "0", "0..1"},
  };
  private static final Pattern[] PATTERNS = new Pattern[KINDS.length];

  static {
    for (int k = 0; k < KINDS.length; k++) {
      PATTERNS[k] = Pattern.compile(KINDS[k][0]);
    }
  }

  private PsCoreParams() {
  }

  /** Lets a core's DRC model define the parameters of a processing-system core when asked. */
  static void install(HACGCCustomDRCModel drc) {
    drc.setDefinitions(name -> define(drc, name));
  }

  /** Defines a parameter of the core in drc; false when the core has no such parameter. */
  static boolean define(HACGCCustomDRCModel drc, String key) {
    // a supply measurement the sysmon settings name (SMON_MEAS<i>_NAME) is a parameter of the core,
    // on the SLR of the stand-in's one-SLR device
    for (String n : drc.getParamNames()) {
      if (n.matches("SMON_MEAS\\d+_NAME") && !key.isEmpty() && drc.getValue(n).equals(key)) {
        drc.defineParam(key, "");
        drc.info(key).properties.put("slr id", "0");
        return true;
      }
    }
    String kind = key.replaceFirst("^(PMCX|PSX|PMC|PS)_", "");
    for (int k = 0; k < KINDS.length; k++) {
      if (PATTERNS[k].matcher(kind).matches()) {
        String spec = KINDS[k][2];
        int dots = spec.matches("\\d+\\.\\.\\d+") ? spec.indexOf("..") : -1;
        if (dots > 0) {
          drc.defineNumber(key, KINDS[k][1], spec.substring(0, dots), spec.substring(dots + 2));
        } else {
          String[] choices = spec.split("\\|");
          String[] pairs = new String[choices.length * 2];
          for (int c = 0; c < choices.length; c++) {
            pairs[2 * c] = choices[c];
            pairs[2 * c + 1] = choices[c];
          }
          drc.defineParam(key, KINDS[k][1], pairs);
        }
        return true;
      }
    }
    return false;
  }
}
