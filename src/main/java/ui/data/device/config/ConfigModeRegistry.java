package ui.data.device.config;

import engine.EngineObject;
import ui.data.Design;

/**
 * The configuration modes known for designs: the mode a design has set (its CONFIG_MODE property),
 * else the default mode of every device, JTAG.
 */
public final class ConfigModeRegistry {

  public static final String DEFAULT_MODE = "JTAG";

  private static final ConfigModeRegistry INSTANCE = new ConfigModeRegistry();

  private ConfigModeRegistry() {
  }

  public static ConfigModeRegistry getInstance() {
    return INSTANCE;
  }

  /** The mode of a design (enabled): its first CONFIG_MODE, or JTAG when it has none. */
  public ConfigMode forDesign(Design design) {
    EngineObject o = design == null ? null : design.getEngineObject();
    String modes = o == null ? "" : o.getString("CONFIG_MODE", "").trim();
    String first = modes.isEmpty() ? DEFAULT_MODE : engine.Engine.split(modes).get(0);
    return new ConfigMode(first, true);
  }
}
