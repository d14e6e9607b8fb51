package ui.data.device;

import engine.Engine;

/**
 * On-die termination of an input (the ODT attribute of an I/O port). The constant's name is the attribute value.
 */
public enum Odt
{
  RTT_NONE,
  RTT_40,
  RTT_48,
  RTT_60,
  RTT_120,
  RTT_240;

  /** The value with the given attribute value (case-insensitive), or null. */
  public static Odt fromName(String value)
  {
    if (value == null) return null;
    for (Odt v : values())
    {
      if (v.name().equalsIgnoreCase(value.trim())) return v;
    }
    return null;
  }

  /**
   * A value the engine returns as a handle: the handle of a value object, or of its attribute
   * text. A zero or unknown handle resolves to null.
   */
  public static class Handle
  {
    private final long ptr;

    public Handle(long ptr)
    {
      this.ptr = ptr;
    }

    public Odt resolve()
    {
      Object value = ptr != 0 ? Engine.get(ptr) : null;
      if (value instanceof Odt) return (Odt) value;
      return value != null ? fromName(value.toString()) : null;
    }
  }
}
