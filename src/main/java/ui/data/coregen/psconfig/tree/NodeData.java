/*
 * Holds a fixed name and kind for a heading row: getName, getSelectableName and toString give the
 * name, getTypeName the kind, and getInfo joins them, so kind "SLAVE" and name "DDR" give "SLAVE
 * DDR".
 */
package ui.data.coregen.psconfig.tree;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * The object of a heading row of the isolation tree: its name and its kind ("SUBSYSTEM",
 * "Masters", "SLAVE"...).
 */
public class NodeData implements SelectableObject {

  private final String name;
  private final String type;

  public NodeData(String name, String type) {
    // Nulls become "", so getType can be compared without a null check.
    this.name = name == null ? "" : name;
    this.type = type == null ? "" : type;
  }

  @Override
  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  @Override
  public String getSelectableName(Object on) {
    return name;
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.NODE;
  }

  @Override
  public String getTypeName() {
    return type;
  }

  @Override
  public String getInfo(boolean word) {
    return type + " " + name;
  }

  @Override
  public String toString() {
    return name;
  }
}
