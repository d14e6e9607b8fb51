package ui.data.device.iostandard;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.cursor.ValueCursor;
import ui.data.device.PullType;
import ui.data.device.SlewRate;
import ui.data.device.database.DeviceDatabase;

/**
 * An I/O standard of the part library (an engine object of kind "iostandard", by handle).
 * Properties: DIFFERENTIAL (true for a differential standard), VCC (the supply voltage, if it has
 * one), DRIVE_STRENGTHS (the allowed drive strengths in mA, separated by spaces), DEFAULT_DRIVE,
 * IS_DEFINED (false for a name the part does not know), SLEWS (the allowed slew rates, separated by
 * spaces), DEFAULT_SLEW, DEFAULT_PULLTYPE.
 */
public class IoStandard {

  private final long m_handle;

  public IoStandard(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  private String property(String key) {
    EngineObject o = object();
    return o == null ? "" : o.getString(key, "");
  }

  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The part knows the standard. */
  public boolean isDefined() {
    return object() != null && !property("IS_DEFINED").equalsIgnoreCase("false");
  }

  public boolean isDifferential() {
    String d = property("DIFFERENTIAL");
    return d.equalsIgnoreCase("true") || d.equals("1") || getName().startsWith("DIFF_") || getName().startsWith("LVDS");
  }

  public boolean hasVcc() {
    return getVcc() != null;
  }

  /** The supply voltage of the standard, or null when it has none. */
  public Float getVcc() {
    try {
      String v = property("VCC");
      return v.isEmpty() ? null : Float.valueOf(v);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** The drive strengths the standard allows (mA), smallest first; empty when drive is not set. */
  public List<Integer> getDriveStrengthList() {
    List<Integer> out = new ArrayList<>();
    for (String s : property("DRIVE_STRENGTHS").trim().split("[\\s,]+")) {
      if (s.matches("\\d+")) {
        out.add(Integer.valueOf(s));
      }
    }
    out.sort(null);
    return out;
  }

  public boolean hasDriveStrength() {
    return !getDriveStrengthList().isEmpty();
  }

  /** The standard's drive strength: DEFAULT_DRIVE, else the largest allowed, else null. */
  public Integer getDefaultDriveStrength() {
    String d = property("DEFAULT_DRIVE");
    if (d.matches("\\d+")) {
      return Integer.valueOf(d);
    }
    List<Integer> all = getDriveStrengthList();
    return all.isEmpty() ? null : all.get(all.size() - 1);
  }

  public Integer getDriveStrength() {
    return getDefaultDriveStrength();
  }

  public boolean isDriveStrengthAllowed(Integer drive) {
    return drive != null && getDriveStrengthList().contains(drive);
  }

  /** Walks the drive strengths the standard allows on that part (smallest first). */
  public ValueCursor getDriveStrengths(DeviceDatabase partLibrary) {
    return new ValueCursor(Engine.register(getDriveStrengthList()));
  }

  /** The slew rates the standard allows (SLEWS), in SLOW, MEDIUM, FAST order; none when it has no SLEWS. */
  public List<SlewRate> getSlewList() {
    List<SlewRate> out = new ArrayList<>();
    for (String s : property("SLEWS").trim().split("[\\s,]+")) {
      SlewRate rate = SlewRate.fromName(s);
      if (rate != null && !out.contains(rate)) {
        out.add(rate);
      }
    }
    out.sort(null);
    return out;
  }

  public SlewRate.Cursor slewOptions() {
    return new SlewRate.Cursor(getSlewList());
  }

  public boolean isSlewAllowed(SlewRate slew) {
    return slew != null && getSlewList().contains(slew);
  }

  /** The standard's default slew: DEFAULT_SLEW, else null. */
  public SlewRate getSlew() {
    return SlewRate.fromName(property("DEFAULT_SLEW"));
  }

  /** The standard's default pull: DEFAULT_PULLTYPE, else null. */
  public PullType getPullType() {
    return PullType.fromName(property("DEFAULT_PULLTYPE"));
  }

  /** The slew rates the standard allows, as the slew combo reads them. */
  public SlewRate.SlewRateIterator getSlewRates() {
    return new SlewRate.SlewRateIterator(getSlewList());
  }

  /** The standard's default slew (see {@link #getSlew()}). */
  public SlewRate getDefaultSlewRate() {
    return getSlew();
  }

  /** The standard's default pull (see {@link #getPullType()}). */
  public PullType getDefaultPullType() {
    return getPullType();
  }

  /** The input (IN_TERM) or output (OUT_TERM) termination names the standard lists, in order. */
  public List<String> getTerminations(boolean input) {
    List<String> out = new ArrayList<>();
    for (String s : property(input ? "IN_TERM" : "OUT_TERM").trim().split("[\\s,]+")) {
      if (!s.isEmpty() && !out.contains(s)) {
        out.add(s);
      }
    }
    return out;
  }

  /** The input (IN_TERM) or output (OUT_TERM) termination values the standard lists; empty when none. */
  public boolean hasTermination(boolean input) {
    return !property(input ? "IN_TERM" : "OUT_TERM").trim().isEmpty();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof IoStandard && ((IoStandard) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }
}
