package ui.data.device;

import engine.Engine;

/**
 * The input termination of an I/O port (the IN_TERM attribute). The constant's name is the attribute value.
 */
public enum InTermType
{
  NONE,
  UNTUNED_SPLIT_40,
  UNTUNED_SPLIT_50,
  UNTUNED_SPLIT_60;

  /** The attribute value. */
  public String getName()
  {
    return name();
  }

  /** The value with the given attribute value (case-insensitive), or null. */
  public static InTermType fromName(String value)
  {
    if (value == null) return null;
    for (InTermType v : values())
    {
      if (v.name().equalsIgnoreCase(value.trim())) return v;
    }
    return null;
  }

  /** The value the engine returns: the handle of a value object or of its attribute text; null for 0 or unknown. */
  public static InTermType fromNative(long ptr)
  {
    Object value = ptr != 0 ? Engine.get(ptr) : null;
    if (value instanceof InTermType) return (InTermType) value;
    return value != null ? fromName(value.toString()) : null;
  }

  public static InTermType fromNative(String value)
  {
    return fromName(value);
  }
}
