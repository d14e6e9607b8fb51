package ui.data.ahier;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/**
 * The segments of a hierarchical net taken together, named after the segment at the highest
 * level (its handle is that segment's).
 */
public class HierGroup extends HierNode2 {

  public HierGroup(long topSegment) {
    super(topSegment);
  }

  @Override
  public Kind getKind() {
    return Kind.GROUP;
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.NETS;
  }

  /** The top segment of the group. */
  public HierNet getNet() {
    return new HierNet(handle);
  }

  /** The label of the group: the top segment's hierarchical name and the number of segments. */
  public String getLabel() {
    HierNet top = getNet();
    return top.getHierarchicalName() + ", " + top.getSegments().size() + " segments";
  }
}
