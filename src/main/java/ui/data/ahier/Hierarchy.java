package ui.data.ahier;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import engine.Engine;
import engine.EngineObject;
import ui.data.SelectableObject;
import ui.data.netlist.NetlistCell;

/**
 * The netlist hierarchy of an open design as the engine holds it: the design object (its handle)
 * with instances (engine kind "cell") inside instances, nets ("net") inside the instance they are
 * in, pins ("pin") on instances and ports ("port") on the design. Names are hierarchical, joined
 * with '/'. Engine properties of the design: IS_READ_ONLY, NETLIST_COMPACT.
 */
public class Hierarchy {

  /** How deep a walk down the hierarchy goes at most (the router asks). */
  private static volatile int maxDepth = 256;

  private final long handle;

  public Hierarchy(long handle) {
    this.handle = handle;
  }

  /** The hierarchy of an engine object (a design). */
  public Hierarchy(EngineObject design) {
    this(design.handle());
  }

  public long getHandle() {
    return handle;
  }

  public static int getMaxDepth() {
    return maxDepth;
  }

  public static void setMaxDepth(int depth) {
    if (depth < 1) {
      throw new IllegalArgumentException("depth " + depth);
    }
    maxDepth = depth;
  }

  private EngineObject root() {
    return Engine.get(handle, EngineObject.class);
  }

  private boolean flag(String key) {
    EngineObject r = root();
    return r != null && Boolean.parseBoolean(r.getString(key, "false"));
  }

  /** A read-only netlist cannot be edited (a design opened read-only, a checkpoint being viewed). */
  public boolean isReadOnly() {
    return flag("IS_READ_ONLY");
  }

  /** A compact netlist keeps no debug information about its nets (their marks cannot be edited). */
  public boolean isCompact() {
    return flag("NETLIST_COMPACT");
  }

  /** The instances at the top of the design. */
  public List<HierInstance> getTopInstances() {
    List<HierInstance> out = new ArrayList<>();
    EngineObject r = root();
    if (r != null) {
      for (EngineObject c : r.children(HierNode2.CELL)) {
        out.add(new HierInstance(c.handle()));
      }
    }
    return out;
  }

  /** Whether a node belongs to this hierarchy. */
  public boolean contains(Object node) {
    EngineObject o = Engine.get(HierNode2.handleOf(node), EngineObject.class);
    for (; o != null; o = o.parent) {
      if (o.handle() == handle) {
        return true;
      }
    }
    return false;
  }

  public String getInstanceName(HierInstance inst) {
    return inst == null ? "" : inst.getHierarchicalName();
  }

  public String getNetName(HierNet net) {
    return net == null ? "" : net.getHierarchicalName();
  }

  /** The number of leaf cells under an instance (1 for a leaf). */
  public int getLeafCellCount(HierInstance inst) {
    if (inst == null) {
      return 0;
    }
    if (inst.isLeaf()) {
      return 1;
    }
    int n = 0;
    for (HierInstance c : inst.getChildren()) {
      n += getLeafCellCount(c);
    }
    return n;
  }

  /** The number of leaf pins and ports on the flat net of a segment. */
  public int getFlatPinCount(HierNet net) {
    return net == null ? 0 : net.getFlatTerminals().size();
  }

  /**
   * The instance a node is in: an instance's parent, a net's or bus's instance, a pin's instance's
   * parent; null at the top.
   */
  public HierInstance getParentInstance(Object node) {
    EngineObject o = Engine.get(HierNode2.handleOf(node), EngineObject.class);
    if (o == null) {
      return null;
    }
    EngineObject p = o.parent;
    if (HierNode2.PIN.equals(o.kind) && p != null) {
      p = p.parent;
    }
    return p != null && HierNode2.CELL.equals(p.kind) ? new HierInstance(p.handle()) : null;
  }

  /** Whether a node is hidden (IS_HIDDEN on it, or on an instance above it). */
  public boolean isHidden(Object node) {
    for (EngineObject o = Engine.get(HierNode2.handleOf(node), EngineObject.class); o != null && o.handle() != handle; o = o.parent) {
      if (Boolean.parseBoolean(o.getString("IS_HIDDEN", "false"))) {
        return true;
      }
    }
    return false;
  }

  /**
   * The node of an object in the hierarchy's tree, with the path from the top above it (so its
   * level is its depth) and its subtree below it: an instance with its hierarchical child instances
   * (recursively) and one NetlistCell node for its leaf cells; the whole design for the
   * hierarchy's own object. An object of another design gets a node of its own.
   */
  public DefaultMutableTreeNode getTreeNode(SelectableObject object) {
    if (object instanceof NetlistCell) {
      NetlistCell cell = (NetlistCell) object;
      DefaultMutableTreeNode owner = cell.getOwner() != null ? getTreeNode(cell.getOwner()) : topNode();
      for (int i = 0; i < owner.getChildCount(); i++) {
        DefaultMutableTreeNode c = (DefaultMutableTreeNode) owner.getChildAt(i);
        if (c.getUserObject() instanceof NetlistCell) {
          c.setUserObject(cell);
          return c;
        }
      }
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(cell, false);
      owner.add(node);
      return node;
    }
    long h = HierNode2.handleOf(object);
    if (h == handle) {
      DefaultMutableTreeNode top = new DefaultMutableTreeNode(object);
      addChildren(top, null, getTopInstances(), 0);
      return top;
    }
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(object);
    if (object instanceof HierInstance && !((HierInstance) object).isLeaf()) {
      HierInstance inst = (HierInstance) object;
      addChildren(node, inst, inst.getChildren(), 0);
    }
    if (!contains(object)) {
      return node;
    }
    List<EngineObject> above = new ArrayList<>();
    EngineObject o = Engine.get(h, EngineObject.class);
    for (EngineObject p = o == null ? null : o.parent; p != null && p.handle() != handle; p = p.parent) {
      if (HierNode2.CELL.equals(p.kind)) {
        above.add(0, p);
      }
    }
    DefaultMutableTreeNode parent = topNode();
    for (EngineObject p : above) {
      DefaultMutableTreeNode next = new DefaultMutableTreeNode(new HierInstance(p.handle()));
      parent.add(next);
      parent = next;
    }
    parent.add(node);
    return node;
  }

  /** The top of the tree: this hierarchy stands for its design. */
  private DefaultMutableTreeNode topNode() {
    return new DefaultMutableTreeNode(this);
  }

  @Override
  public String toString() {
    EngineObject r = root();
    return r == null ? "" : r.name;
  }

  private void addChildren(DefaultMutableTreeNode node, HierInstance owner, List<HierInstance> children, int depth) {
    if (depth >= maxDepth) {
      return;
    }
    List<HierInstance> leaves = new ArrayList<>();
    for (HierInstance c : children) {
      if (c.isLeaf()) {
        leaves.add(c);
      } else {
        DefaultMutableTreeNode child = new DefaultMutableTreeNode(c);
        node.add(child);
        addChildren(child, c, c.getChildren(), depth + 1);
      }
    }
    if (!leaves.isEmpty()) {
      node.add(new DefaultMutableTreeNode(new NetlistCell(owner, leaves), false));
    }
  }

  /** Collects the segments of the flat net of a net (given as any netlist object) and the pins joining them. */
  public void traverse(Object net, HierTraversal traversal) {
    long h = HierNode2.handleOf(net);
    HierNode2 n = h == 0 ? null : HierNode2.of(h);
    if (!(n instanceof HierNet)) {
      return;
    }
    for (HierNet seg : ((HierNet) n).getSegments()) {
      traversal.add(seg);
      for (HierAttr t : seg.getTerminals()) {
        HierInstance inst = t.getInstance();
        if (inst != null && !inst.isLeaf()) {
          traversal.add(t);
        }
      }
    }
  }

  /** The name the hierarchy shows for an object: a hierarchy object's display name in it, else its name. */
  public String getName(Object node) {
    if (node instanceof ui.data.HierNameProvider) {
      return ((ui.data.HierNameProvider) node).getDisplayName(this);
    }
    if (node instanceof SelectableObject) {
      return ((SelectableObject) node).getName();
    }
    return node == null ? "" : node.toString();
  }
}
