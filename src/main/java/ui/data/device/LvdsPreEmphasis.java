package ui.data.device;

import engine.Engine;

/**
 * Pre-emphasis of an LVDS output (the LVDS_PRE_EMPHASIS attribute). The constant's name is the attribute value.
 */
public enum LvdsPreEmphasis
{
  FALSE,
  TRUE;

  /** The value with the given attribute value (case-insensitive), or null. */
  static LvdsPreEmphasis fromName(String value)
  {
    if (value == null) return null;
    for (LvdsPreEmphasis v : values())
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

    public LvdsPreEmphasis resolve()
    {
      Object value = ptr != 0 ? Engine.get(ptr) : null;
      if (value instanceof LvdsPreEmphasis) return (LvdsPreEmphasis) value;
      return value != null ? fromName(value.toString()) : null;
    }
  }
}
