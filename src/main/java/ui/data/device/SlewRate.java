package ui.data.device;

import engine.Engine;

/**
 * The output slew rate of an I/O port (the SLEW attribute). The constant's name is the attribute value.
 */
public enum SlewRate
{
  SLOW,
  MEDIUM,
  FAST;

  /** The attribute value. */
  public String getName()
  {
    return name();
  }

  /** The value with the given attribute value (case-insensitive), or null. */
  public static SlewRate fromName(String value)
  {
    if (value == null) return null;
    for (SlewRate v : values())
    {
      if (v.name().equalsIgnoreCase(value.trim())) return v;
    }
    return null;
  }

  /** The value the engine returns: the handle of a value object or of its attribute text; null for 0 or unknown. */
  public static SlewRate fromNative(long ptr)
  {
    Object value = ptr != 0 ? Engine.get(ptr) : null;
    if (value instanceof SlewRate) return (SlewRate) value;
    return value != null ? fromName(value.toString()) : null;
  }

  public static SlewRate fromNative(String value)
  {
    return fromName(value);
  }

  /** Walks the slew rates an I/O standard offers. */
  public static class Cursor
  {
    private final java.util.List<SlewRate> rates;
    private int next;

    public Cursor(java.util.Collection<SlewRate> rates)
    {
      this.rates = new java.util.ArrayList<>(rates);
    }

    public boolean hasNext()
    {
      return next < rates.size();
    }

    public SlewRate next()
    {
      return next < rates.size() ? rates.get(next++) : null;
    }
  }

  /** The same walk under the name the combo boxes use. */
  public static class SlewRateIterator extends Cursor
  {
    public SlewRateIterator(java.util.Collection<SlewRate> rates)
    {
      super(rates);
    }

    public SlewRate nextSlewRate()
    {
      return next();
    }
  }
}
