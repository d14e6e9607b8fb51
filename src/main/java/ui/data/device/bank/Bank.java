package ui.data.device.bank;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.device.io.ByteGroup;
import ui.data.device.lane.BitLane;

/**
 * An I/O bank of the device, reached through its engine handle (the device port a controller
 * instance is placed on). Its byte groups are its child objects of kind "byte_group"; its I/O
 * voltage class is its VOLTAGE property (for example HIGH or LOW).
 */
public class Bank implements SelectableObject
{
  private final long handle;

  public Bank(long handle)
  {
    this.handle = handle;
  }

  public long getHandle()
  {
    return handle;
  }

  private EngineObject object()
  {
    return Engine.get(handle, EngineObject.class);
  }

  @Override
  public String getName()
  {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The voltage class, "" when the bank has none. */
  public String getVoltage()
  {
    EngineObject o = object();
    return o == null ? "" : o.getString("VOLTAGE", "");
  }

  /** The byte groups of the bank, in the device's order. */
  public List<ByteGroup> getByteGroups()
  {
    List<ByteGroup> groups = new ArrayList<>();
    EngineObject o = object();
    if (o != null)
    {
      for (EngineObject g : o.children("byte_group")) groups.add(new ByteGroup(g.handle()));
    }
    return groups;
  }

  /** The bit lanes of all byte groups of the bank, group by group. */
  public List<BitLane> getBitLanes()
  {
    List<BitLane> lanes = new ArrayList<>();
    EngineObject o = object();
    if (o != null)
    {
      for (EngineObject g : o.children("byte_group"))
      {
        for (EngineObject lane : g.children("bitlane")) lanes.add(new BitLane(lane.handle()));
      }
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
    return ObjectType.IO_BANK;
  }

  @Override
  public String getTypeName()
  {
    return ObjectType.IO_BANK.toString();
  }

  @Override
  public String getInfo(boolean word)
  {
    return word ? "I/O Bank " + getName() : "I/O Bank '" + getName() + "'";
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof Bank && ((Bank) o).handle == handle;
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
