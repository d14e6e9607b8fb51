package ui.data.device.io;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A byte group of an I/O bank (the pins that share a byte clock), reached through its engine handle.
 * Its bit lanes are its child objects of kind "bitlane".
 */
public class ByteGroup implements SelectableObject
{
  private final long handle;

  public ByteGroup(long handle)
  {
    this.handle = handle;
  }

  public long getHandle()
  {
    return handle;
  }

  public long getCPtr()
  {
    return handle;
  }

  public String getName()
  {
    EngineObject o = Engine.get(handle, EngineObject.class);
    return o == null ? "" : o.name;
  }

  /** The names of the group's bit lanes. */
  public List<String> getBitLanes()
  {
    List<String> lanes = new ArrayList<>();
    EngineObject o = Engine.get(handle, EngineObject.class);
    if (o != null)
    {
      for (EngineObject lane : o.children("bitlane")) lanes.add(lane.name);
    }
    return lanes;
  }

  @Override
  public String getSelectableName(Object on)
  {
    return getName();
  }

  @Override
  public ResourceBackedObject getObjectType()
  {
    return ObjectType.BYTE_GROUP;
  }

  @Override
  public String getTypeName()
  {
    return ObjectType.BYTE_GROUP.toString();
  }

  @Override
  public String getInfo(boolean word)
  {
    return word ? "Byte Group " + getName() : "Byte Group '" + getName() + "'";
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof ByteGroup && ((ByteGroup) o).handle == handle;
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
