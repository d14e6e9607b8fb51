package ui.data;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierInstance;
import ui.data.ahier.Hierarchy;
import ui.data.ahier.HierIterator;
import ui.data.netlist.iter.MemberIterator;

/**
 * A node of a design's netlist hierarchy (an instance, a net, a pin, a port) that the engine holds
 * under a handle: an engine object of kind "cell", "net", "pin" or "port" whose children are its
 * cells and pins and whose properties say what it is (REF_NAME, PRIMITIVE_TYPE, IS_MACRO,
 * IS_BLACKBOX, IS_LOCKED, IS_INTERFACE, WIDTH...). The members read the engine object; the node
 * classes override them where they know better.
 */
public interface HierNode extends SelectableObject, HierNameProvider, ui.data.netlist.NetlistLeaf {

  long getHandle();

  private static EngineObject objectOf(HierNode n) {
    return Engine.get(n.getHandle(), EngineObject.class);
  }

  private static String prop(HierNode n, String key, String dflt) {
    EngineObject o = objectOf(n);
    return o == null ? dflt : o.getString(key, dflt);
  }

  private static boolean flagOf(HierNode n, String key) {
    return Boolean.parseBoolean(prop(n, key, "false"));
  }

  private static List<EngineObject> childrenOf(HierNode n, String kind) {
    EngineObject o = objectOf(n);
    return o == null ? new ArrayList<>() : o.children(kind);
  }

  default long getPointer() {
    return getHandle();
  }

  /** The engine's id of the node: its handle. */
  default long getId() {
    return getHandle();
  }

  /** The cell (module or primitive) the node is an instance of; its own name when it has none. */
  default String getCellName() {
    return prop(this, "REF_NAME", getName());
  }

  /** The primitive type of a leaf cell (e.g. "FDRE", "LUT6"); the cell name otherwise. */
  default String getCellType() {
    return prop(this, "PRIMITIVE_TYPE", getCellName());
  }

  /** The kind of object the node is. */
  default ResourceBackedObject getType() {
    return getObjectType();
  }

  /** The name shown for the node in a hierarchy: its name. */
  @Override
  default String getDisplayName(Hierarchy hierarchy) {
    return getName();
  }

  /** The instances directly under the node. */
  default int getChildCount() {
    return childrenOf(this, "cell").size();
  }

  default int getPinCount() {
    return childrenOf(this, "pin").size();
  }

  /** The width of a bus (its WIDTH, else its number of pins; 1 for a single bit). */
  default int getWidth() {
    try {
      return Integer.parseInt(prop(this, "WIDTH", "").trim());
    } catch (NumberFormatException e) {
      return Math.max(1, getPinCount());
    }
  }

  /** The terminals (pins) of the node. */
  default List<? extends HierAttr> getTerminals() {
    List<HierAttr> out = new ArrayList<>();
    for (EngineObject p : childrenOf(this, "pin")) {
      out.add(new HierAttr(p.handle()));
    }
    return out;
  }

  /** The instance the node is in, or null at the top. */
  default HierInstance getParent(Hierarchy hierarchy) {
    EngineObject o = objectOf(this);
    EngineObject p = o == null ? null : o.parent;
    return p != null && "cell".equals(p.kind) ? new HierInstance(p.handle()) : null;
  }

  /** The parent as a netlist view shows it. */
  default HierInstance getParentIn(Object mapper) {
    return getParent(null);
  }

  /** The ancestor of the node that is directly under a top node (null when the node is not under it). */
  default HierInstance findParent(Object top) {
    if (!(top instanceof HierNode)) {
      return null;
    }
    long topHandle = ((HierNode) top).getHandle();
    EngineObject o = objectOf(this);
    EngineObject p = o == null ? null : o.parent;
    while (p != null) {
      if (p.parent != null && p.parent.handle() == topHandle) {
        return new HierInstance(p.handle());
      }
      p = p.parent;
    }
    return null;
  }

  default boolean isLeaf() {
    return childrenOf(this, "cell").isEmpty();
  }

  default boolean isMacro() {
    return flagOf(this, "IS_MACRO");
  }

  default boolean isBlackBox() {
    return flagOf(this, "IS_BLACKBOX");
  }

  default boolean isLocked() {
    return flagOf(this, "IS_LOCKED");
  }

  default boolean isInterface() {
    return flagOf(this, "IS_INTERFACE");
  }

  /** An instance with neither cells nor pins. */
  default boolean isEmpty() {
    return childrenOf(this, "cell").isEmpty() && childrenOf(this, "pin").isEmpty();
  }

  /** Whether the same cell is instantiated more than once in the design. */
  default boolean hasMultipleOccurrences() {
    String ref = getCellName();
    int n = 0;
    for (EngineObject c : Engine.all("cell")) {
      if (ref.equals(c.getString("REF_NAME", c.name)) && ++n > 1) {
        return true;
      }
    }
    return false;
  }

  /** The node's terminals, one by one. */
  default HierIterator iterator() {
    List<HierAttr> attrs = new ArrayList<>();
    for (EngineObject p : childrenOf(this, "pin")) {
      attrs.add(new HierAttr(p.handle()));
    }
    return new HierIterator(attrs);
  }

  /** The instances directly under the node, one by one. */
  default MemberIterator memberIterator() {
    List<HierInstance> members = new ArrayList<>();
    for (EngineObject c : childrenOf(this, "cell")) {
      members.add(new HierInstance(c.handle()));
    }
    return new MemberIterator(members);
  }
}
