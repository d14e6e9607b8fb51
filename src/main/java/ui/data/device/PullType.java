package ui.data.device;

import engine.Engine;

/**
 * The pull of an I/O port with no driver (the PULLTYPE attribute). The constant's name is the attribute value.
 */
public enum PullType
{
  NONE,
  PULLUP,
  PULLDOWN,
  KEEPER;

  /** The attribute value. */
  public String getName()
  {
    return name();
  }

  /** The value with the given attribute value (case-insensitive), or null. */
  public static PullType fromName(String value)
  {
    if (value == null) return null;
    for (PullType v : values())
    {
      if (v.name().equalsIgnoreCase(value.trim())) return v;
    }
    return null;
  }

  /** The value the engine returns: the handle of a value object or of its attribute text; null for 0 or unknown. */
  public static PullType fromNative(long ptr)
  {
    Object value = ptr != 0 ? Engine.get(ptr) : null;
    if (value instanceof PullType) return (PullType) value;
    return value != null ? fromName(value.toString()) : null;
  }

  public static PullType fromNative(String value)
  {
    return fromName(value);
  }
}
