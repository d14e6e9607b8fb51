package ui.data.device.iostd;

import java.util.Objects;

import engine.EngineObject;

/**
 * The I/O attribute group of a package pin or an I/O port: the bank, the I/O standard, the supply
 * voltages and the termination mode that the pins of one group share. Read from the engine
 * object's properties IOBANK, IOSTANDARD, VCCO, VREF and IO_ATTR_MODE. Two groups with the same
 * values are equal.
 */
public class IoAttrs {

  /** The termination mode of the group (as the engine numbers it: code). */
  public enum AttrMode {
    NONE(0), DCI(1), VREF(2), DCI_VREF(3);

    public final int code;

    AttrMode(int code) {
      this.code = code;
    }

    /** The mode named by a text (any case) or numbered by it; NONE for anything else. */
    public static AttrMode parse(String value) {
      if (value != null) {
        String v = value.trim();
        for (AttrMode m : values()) {
          if (m.name().equalsIgnoreCase(v) || String.valueOf(m.code).equals(v)) {
            return m;
          }
        }
      }
      return NONE;
    }
  }

  private final String m_bank;
  private final String m_ioStandard;
  private final String m_vcco;
  private final String m_vref;
  private final AttrMode m_mode;

  public IoAttrs(String bank, String ioStandard, String vcco, String vref, AttrMode mode) {
    m_bank = bank == null ? "" : bank;
    m_ioStandard = ioStandard == null ? "" : ioStandard;
    m_vcco = vcco == null ? "" : vcco;
    m_vref = vref == null ? "" : vref;
    m_mode = mode == null ? AttrMode.NONE : mode;
  }

  /** The attributes of an engine object (a package pin or a port), or null for no object. */
  public static IoAttrs of(EngineObject o) {
    if (o == null) {
      return null;
    }
    return new IoAttrs(o.getString("IOBANK", ""), o.getString("IOSTANDARD", ""), o.getString("VCCO", ""),
        o.getString("VREF", ""), AttrMode.parse(o.getString("IO_ATTR_MODE", "")));
  }

  public AttrMode getMode() {
    return m_mode;
  }

  public String getBank() {
    return m_bank;
  }

  public String getIoStandardName() {
    return m_ioStandard;
  }

  public String getVcco() {
    return m_vcco;
  }

  public String getVref() {
    return m_vref;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof IoAttrs)) {
      return false;
    }
    IoAttrs a = (IoAttrs) o;
    return m_bank.equals(a.m_bank) && m_ioStandard.equals(a.m_ioStandard) && m_vcco.equals(a.m_vcco)
        && m_vref.equals(a.m_vref) && m_mode == a.m_mode;
  }

  @Override
  public int hashCode() {
    return Objects.hash(m_bank, m_ioStandard, m_vcco, m_vref, m_mode);
  }

  @Override
  public String toString() {
    return "bank " + m_bank + " " + m_ioStandard + " VCCO=" + m_vcco + " VREF=" + m_vref + " " + m_mode;
  }
}
