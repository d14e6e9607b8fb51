package ui.views;

import java.util.Locale;

/**
 * The target part of a design as the design windows ask about it: its name, and what the device
 * offers (a network on chip, a platform setup, IP status). Devices of the NoC families (xcvc, xcvm,
 * xcvp, xcve, xcvh, xqvc...) have a NoC and a platform setup.
 */
public class DesignPart {

  private final String m_name;

  public DesignPart(String name) {
    m_name = name == null ? "" : name;
  }

  public String getName() {
    return m_name;
  }

  /** The device of the part (the part itself answers the device questions). */
  public DesignPart getDevice() {
    return this;
  }

  private boolean isNocFamily() {
    String n = m_name.toLowerCase(Locale.ROOT);
    for (String prefix : new String[] {"xcvc", "xcvm", "xcvp", "xcve", "xcvh", "xqvc", "xqvm", "xqvp", "xave"}) {
      if (n.startsWith(prefix)) {
        return true;
      }
    }
    return false;
  }

  /** The device has a network on chip (NoC views are offered). */
  public boolean hasNoc() {
    return isNocFamily();
  }

  /** The device's platform (CIPS, NoC, memory controllers) is set up in the block design. */
  public boolean hasPlatformSetup() {
    return isNocFamily();
  }

  /** The IP status of designs for the part can be reported (a part is known). */
  public boolean hasIpStatus() {
    return !m_name.isEmpty();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DesignPart && ((DesignPart) o).m_name.equals(m_name);
  }

  @Override
  public int hashCode() {
    return m_name.hashCode();
  }

  @Override
  public String toString() {
    return m_name;
  }
}
