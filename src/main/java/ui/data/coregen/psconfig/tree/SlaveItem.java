package ui.data.coregen.psconfig.tree;

import java.util.HashMap;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * One address segment of a slave entry of a subsystem: the segment's attributes (MasterEntry.KEY,
 * START, END), the subsystem and the segment's position in its entry.
 */
public class SlaveItem implements SelectableObject {

  private final HashMap<String, String> segment;
  private final String subsystem;
  private final int index;

  public SlaveItem(HashMap<String, String> segment, String subsystem, int index) {
    this.segment = segment;
    this.subsystem = subsystem;
    this.index = index;
  }

  /** The key MasterEntry.removeSlave takes. */
  public String getKey() {
    return segment.get(MasterEntry.KEY);
  }

  public String getStart() {
    return segment.get(MasterEntry.START);
  }

  public String getEnd() {
    return segment.get(MasterEntry.END);
  }

  public String getSubsystem() {
    return subsystem;
  }

  @Override
  public String getName() {
    return "Segment " + (index + 1);
  }

  @Override
  public String getSelectableName(Object on) {
    return getName();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.IP_SEGMENT;
  }

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean word) {
    return getName() + " " + getStart() + " - " + getEnd();
  }
}
