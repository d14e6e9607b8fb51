package ui.data.device;

import engine.Engine;

/**
 * DC bias of an input (the DC_BIAS attribute of an I/O port). The constant's name is the attribute value.
 */
public enum DcBiasType
{
  DC_BIAS_0,
  DC_BIAS_1,
  DC_BIAS_2;

  /** The value with the given attribute value (case-insensitive), or null. */
  public static DcBiasType fromName(String value)
  {
    if (value == null) return null;
    for (DcBiasType v : values())
    {
      if (v.name().equalsIgnoreCase(value.trim())) return v;
    }
    return null;
  }

  /** The value behind an engine handle (a value object or its attribute text); null for 0 or unknown. */
  public static DcBiasType fromNative(long ptr)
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

    public DcBiasType resolve()
    {
      Object value = ptr != 0 ? Engine.get(ptr) : null;
      if (value instanceof DcBiasType) return (DcBiasType) value;
      return value != null ? fromName(value.toString()) : null;
    }
  }
}
