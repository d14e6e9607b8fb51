package ui.data.device.diff;

import engine.Engine;

/**
 * Advanced differential termination of an input (the DIFF_TERM_ADV attribute of an I/O port). The constant's name is the attribute value.
 */
public enum DiffTermAdv
{
  TERM_NONE,
  TERM_100;

  /** The value with the given attribute value (case-insensitive), or null. */
  public static DiffTermAdv fromName(String value)
  {
    if (value == null) return null;
    for (DiffTermAdv v : values())
    {
      if (v.name().equalsIgnoreCase(value.trim())) return v;
    }
    return null;
  }

  /** The value behind an engine handle (a value object or its attribute text); null for 0 or unknown. */
  public static DiffTermAdv fromNative(long ptr)
  {
    return new Handle(ptr).resolve();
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

    public DiffTermAdv resolve()
    {
      Object value = ptr != 0 ? Engine.get(ptr) : null;
      if (value instanceof DiffTermAdv) return (DiffTermAdv) value;
      return value != null ? fromName(value.toString()) : null;
    }
  }
}
