package ui.data.device;

import engine.Engine;

/**
 * Offset control of an input receiver (the OFFSET_CNTRL attribute of an I/O port), as the signal tree reads it. The constant's name is the attribute value.
 */
public enum OffsetCntrl
{
  CNTRL_NONE,
  FABRIC;

  /** The value with the given attribute value (case-insensitive), or null. */
  public static OffsetCntrl fromName(String value)
  {
    if (value == null) return null;
    for (OffsetCntrl v : values())
    {
      if (v.name().equalsIgnoreCase(value.trim())) return v;
    }
    return null;
  }

  /** The value behind an engine handle (a value object or its attribute text); null for 0 or unknown. */
  public static OffsetCntrl fromNative(long ptr)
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

    public OffsetCntrl resolve()
    {
      Object value = ptr != 0 ? Engine.get(ptr) : null;
      if (value instanceof OffsetCntrl) return (OffsetCntrl) value;
      return value != null ? fromName(value.toString()) : null;
    }
  }
}
