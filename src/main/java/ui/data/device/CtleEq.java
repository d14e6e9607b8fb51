package ui.data.device;

import engine.Engine;

/**
 * Continuous-time linear equalization of a receiver (the CTLE_EQ attribute). The constant's name is the attribute value.
 */
public enum CtleEq
{
  CTLE_NONE,
  CTLE_LEVEL1,
  CTLE_LEVEL2,
  CTLE_LEVEL3;

  /** The value with the given attribute value (case-insensitive), or null. */
  static CtleEq fromName(String value)
  {
    if (value == null) return null;
    for (CtleEq v : values())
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

    public CtleEq resolve()
    {
      Object value = ptr != 0 ? Engine.get(ptr) : null;
      if (value instanceof CtleEq) return (CtleEq) value;
      return value != null ? fromName(value.toString()) : null;
    }
  }
}
