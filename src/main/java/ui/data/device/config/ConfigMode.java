package ui.data.device.config;

import java.util.Objects;

/**
 * A configuration mode of a device (how the bitstream is loaded: "Master SPI x4", "JTAG"...), and
 * whether a design has it enabled (its CONFIG_MODE list).
 */
public class ConfigMode {

  private final String m_name;
  private final boolean m_enabled;

  public ConfigMode(String name, boolean enabled) {
    m_name = name;
    m_enabled = enabled;
  }

  public String getName() {
    return m_name;
  }

  public boolean isEnabled() {
    return m_enabled;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ConfigMode && ((ConfigMode) o).m_name.equals(m_name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(m_name);
  }

  @Override
  public String toString() {
    return m_name;
  }
}
