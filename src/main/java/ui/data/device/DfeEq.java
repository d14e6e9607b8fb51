package ui.data.device;

import engine.Engine;

/**
 * Decision-feedback equalization of a receiver (the DFE_EQ attribute). The constant's name is the attribute value.
 */
public enum DfeEq
{
  DFE_NONE,
  DFE_LEVEL1,
  DFE_LEVEL2;

  /** The value with the given attribute value (case-insensitive), or null. */
  static DfeEq fromName(String value)
  {
    if (value == null) return null;
    for (DfeEq v : values())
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

    public DfeEq resolve()
    {
      Object value = ptr != 0 ? Engine.get(ptr) : null;
      if (value instanceof DfeEq) return (DfeEq) value;
      return value != null ? fromName(value.toString()) : null;
    }
  }
}
