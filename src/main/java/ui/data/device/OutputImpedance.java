package ui.data.device;

import engine.Engine;

/**
 * Output drive impedance of an I/O port (the OUTPUT_IMPEDANCE attribute). The constant's name is the attribute value.
 */
public enum OutputImpedance
{
  RDRV_NONE_NONE,
  RDRV_40_40,
  RDRV_48_48,
  RDRV_60_60;

  /** The value with the given attribute value (case-insensitive), or null. */
  static OutputImpedance fromName(String value)
  {
    if (value == null) return null;
    for (OutputImpedance v : values())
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

    public OutputImpedance resolve()
    {
      Object value = ptr != 0 ? Engine.get(ptr) : null;
      if (value instanceof OutputImpedance) return (OutputImpedance) value;
      return value != null ? fromName(value.toString()) : null;
    }
  }
}
