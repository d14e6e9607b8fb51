package ui.data.device.io;

import engine.Engine;

/**
 * The output termination of an I/O port (the OUT_TERM attribute). The constant's name is the attribute value.
 */
public enum OutTermType
{
  NONE,
  UNTUNED_25,
  UNTUNED_50,
  UNTUNED_75;

  /** The attribute value. */
  public String getName()
  {
    return name();
  }

  /** The value with the given attribute value (case-insensitive), or null. */
  public static OutTermType fromName(String value)
  {
    if (value == null) return null;
    for (OutTermType v : values())
    {
      if (v.name().equalsIgnoreCase(value.trim())) return v;
    }
    return null;
  }

  /** The value the engine returns: the handle of a value object or of its attribute text; null for 0 or unknown. */
  public static OutTermType fromNative(long ptr)
  {
    Object value = ptr != 0 ? Engine.get(ptr) : null;
    if (value instanceof OutTermType) return (OutTermType) value;
    return value != null ? fromName(value.toString()) : null;
  }

  public static OutTermType fromNative(String value)
  {
    return fromName(value);
  }
}
