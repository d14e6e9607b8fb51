package ui.data.device;

import engine.Engine;

/**
 * Receiver equalization of an input (the EQUALIZATION attribute). The constant's name is the attribute value.
 */
public enum Equalization
{
  EQ_NONE,
  EQ_LEVEL0,
  EQ_LEVEL1,
  EQ_LEVEL2,
  EQ_LEVEL3,
  EQ_LEVEL4;

  /** The value with the given attribute value (case-insensitive), or null. */
  static Equalization fromName(String value)
  {
    if (value == null) return null;
    for (Equalization v : values())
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

    public Equalization resolve()
    {
      Object value = ptr != 0 ? Engine.get(ptr) : null;
      if (value instanceof Equalization) return (Equalization) value;
      return value != null ? fromName(value.toString()) : null;
    }
  }
}
