package ui.data.device;

import engine.Engine;

/**
 * Delay value of an XPHY I/O (the DELAY_VALUE_XPHY attribute of an I/O port), in picoseconds.
 * The engine hands the value back as the handle of a number or of its text.
 */
public final class DelayValue
{
  private DelayValue()
  {
  }

  /** The number behind an engine handle; null for 0 or a value that is not a whole number. */
  public static Integer fromNative(long ptr)
  {
    return new Handle(ptr).resolve();
  }

  public static class Handle
  {
    private final long ptr;

    public Handle(long ptr)
    {
      this.ptr = ptr;
    }

    public Integer resolve()
    {
      Object value = ptr != 0 ? Engine.get(ptr) : null;
      if (value instanceof Number) return ((Number) value).intValue();
      if (value == null) return null;
      String text = value.toString().trim();
      return text.matches("-?\\d+") ? Integer.valueOf(text) : null;
    }
  }
}
