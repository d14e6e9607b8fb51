package ui.data.netlist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.ahier.HierInstance;
import ui.data.ahier.Hierarchy;

/**
 * The leaf cells (primitives) of one instance of the netlist, shown as one node of the netlist
 * tree ("Leaf Cells (n)"). A node for a single primitive stands for that primitive's instance.
 */
public class NetlistCell implements SelectableObject, NetlistLeaf {

  private final HierInstance owner;
  private final List<HierInstance> cells;

  public NetlistCell(HierInstance owner, List<HierInstance> cells) {
    this.owner = owner;
    this.cells = new ArrayList<>(cells);
  }

  /** The instance whose leaf cells these are (null: the top of the design). */
  public HierInstance getOwner() {
    return owner;
  }

  /** The primitive this node stands for when it holds exactly one, else null. */
  public HierInstance getInstance() {
    return cells.size() == 1 ? cells.get(0) : null;
  }

  public Iterator<HierInstance> cellIterator() {
    return new ArrayList<>(cells).iterator();
  }

  public int getCount() {
    return cells.size();
  }

  @Override
  public String getName() {
    return cells.size() == 1 ? cells.get(0).getName() : "Leaf Cells (" + cells.size() + ")";
  }

  /** The name in a hierarchy: a single primitive's hierarchical name, else the group's label. */
  public String getDisplayName(Hierarchy hierarchy) {
    HierInstance one = getInstance();
    if (one != null) {
      return hierarchy != null ? hierarchy.getInstanceName(one) : one.getHierarchicalName();
    }
    return getName();
  }

  /** The cell type of the primitives when they share one, else "Primitives". */
  @Override
  public String getTypeName() {
    String type = null;
    for (HierInstance c : cells) {
      if (type == null) {
        type = c.getCellName();
      } else if (!type.equals(c.getCellName())) {
        return "Primitives";
      }
    }
    return type == null ? "Primitives" : type;
  }

  @Override
  public String getSelectableName(Object on) {
    return owner == null ? getName() : owner.getHierarchicalName() + "/" + getName();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.PRIMITIVES;
  }

  @Override
  public String getInfo(boolean word) {
    return (word ? "Primitives " : "") + getSelectableName(null);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof NetlistCell && java.util.Objects.equals(((NetlistCell) o).owner, owner) && ((NetlistCell) o).cells.equals(cells);
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(owner, cells);
  }

  @Override
  public String toString() {
    return getName();
  }
}
