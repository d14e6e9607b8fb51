package ui.data.device.lane;

import engine.Engine;
import engine.EngineObject;

/**
 * One bit lane of a byte group, reached through its engine handle (a child object of kind
 * "bitlane"). A lane that a controller instance reserves names it in its CONTROLLER property (the
 * controller's handle).
 */
public class BitLane
{
  private final long handle;

  public BitLane(long handle)
  {
    this.handle = handle;
  }

  public long getHandle()
  {
    return handle;
  }

  public String getName()
  {
    EngineObject o = Engine.get(handle, EngineObject.class);
    return o == null ? "" : o.name;
  }

  /** The handle of the controller that reserves the lane, 0 when none does. */
  public long getController()
  {
    EngineObject o = Engine.get(handle, EngineObject.class);
    Object c = o == null ? null : o.get("CONTROLLER");
    return c instanceof Number ? ((Number) c).longValue() : 0;
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof BitLane && ((BitLane) o).handle == handle;
  }

  @Override
  public int hashCode()
  {
    return Long.hashCode(handle);
  }

  @Override
  public String toString()
  {
    return getName();
  }
}
