package ui.data.device;

import engine.Engine;
import engine.EngineObject;

/**
 * An off-chip termination an I/O port can be given (the OFFCHIP_TERM attribute), reached through its
 * engine handle; its name is the attribute value ("NONE" when the engine no longer holds it).
 */
public class OffchipTermType
{
  private final long handle;

  public OffchipTermType(long handle)
  {
    this.handle = handle;
  }

  public long getHandle()
  {
    return handle;
  }

  public String getName()
  {
    Object o = Engine.get(handle);
    if (o instanceof EngineObject) return ((EngineObject) o).name;
    return o != null ? o.toString() : "NONE";
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof OffchipTermType && ((OffchipTermType) o).getName().equals(getName());
  }

  @Override
  public int hashCode()
  {
    return getName().hashCode();
  }

  @Override
  public String toString()
  {
    return getName();
  }
}
