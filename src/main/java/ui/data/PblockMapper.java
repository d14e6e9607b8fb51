package ui.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierInstance;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;
import ui.data.ahier.Hierarchy;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;

/**
 * The netlist tree of an open design (the Netlist window, finders, popups): the design's
 * {@link Hierarchy} as a tree model that loads its nodes on demand. The root stands for the
 * design; below an instance (and below the root) come its hierarchical child instances, then its
 * nets, then its leaf cells. Children are fetched from the engine off the event thread
 * ({@link #expandNode}) and put into the tree on it ({@link #loadChildren}); a node whose children
 * are not in the tree yet cannot be expanded ({@link #canExpand}).
 */
public class PblockMapper extends Hierarchy {

  /** Event id sent to the listeners when the tree was rebuilt (the netlist changed). */
  public static final int NETLIST_RELOADED = 401;

  /** A node of the netlist tree: a netlist object, or the design (a {@link Design}) at the root. */
  public class NodeRef extends DefaultMutableTreeNode {

    private volatile List<Object> m_fetched;
    private boolean m_loaded;

    NodeRef(Object object) {
      super(object);
    }

    /** Whether the node's children are in the tree. */
    public boolean isLoaded() {
      return m_loaded;
    }

    /** An unloaded instance shows as expandable; a net or leaf cell has no children. */
    @Override
    public boolean isLeaf() {
      if (m_loaded) {
        return getChildCount() == 0;
      }
      return !hasChildren(getUserObject());
    }

    public PblockMapper getMapper() {
      return PblockMapper.this;
    }
  }

  private final DefaultTreeModel m_model;
  private final Design m_design;
  private final NodeRef m_root;
  private final Map<Long, NodeRef> m_nodes = new ConcurrentHashMap<>();
  private final List<EventListener2> m_listeners = new CopyOnWriteArrayList<>();
  private final Map<Object, Object> m_layoutCache = Collections.synchronizedMap(new HashMap<>());

  /** The top cell of the netlist: the design itself as a cell. */
  public ui.data.ahier.HierInstance getTopCell() {
    return new ui.data.ahier.HierInstance(getHandle());
  }

  public PblockMapper(long designHandle) {
    super(designHandle);
    m_design = new Design(designHandle);
    m_root = new NodeRef(m_design);
    m_model = new DefaultTreeModel(m_root);
    // the tree follows the engine's changes of the design's netlist (ECO > Create Cell...)
    ui.frmwork.EventManager.getInstance().register(ui.frmwork.event.TclEventType.NETLIST_UPDATE, designHandle, e -> {
      if (e.isPost()) {
        reload();
      }
    });
  }

  // ---- the tree ---------------------------------------------------------------------------------

  /** The netlist tree; its top level (the design's cells and nets) is read on the first call. */
  public DefaultTreeModel getTreeModel() {
    if (!m_root.isLoaded()) {
      loadChildren(m_root);
    }
    return m_model;
  }

  /** The object at the root: the design. */
  public Object getRootObject() {
    return m_design;
  }

  /** The top level is loaded (it is loaded on first use). */
  public boolean isLoaded() {
    return m_root.isLoaded();
  }

  /** A design without instances and nets. */
  public boolean isEmpty() {
    return fetch(m_design).isEmpty();
  }

  /** Whether the node at the end of the path has its children in the tree (else the view loads them first). */
  public boolean canExpand(TreePath path) {
    Object last = path == null ? null : path.getLastPathComponent();
    return !(last instanceof NodeRef) || ((NodeRef) last).isLoaded() || ((NodeRef) last).isLeaf();
  }

  /** Fetches the children of a node from the engine (may run off the event thread). */
  public void expandNode(DefaultMutableTreeNode node) {
    if (node instanceof NodeRef && !((NodeRef) node).isLoaded()) {
      ((NodeRef) node).m_fetched = fetch(node.getUserObject());
    }
  }

  /** Puts the children of a node into the tree (fetching them if expandNode did not). Event thread. */
  public void loadChildren(DefaultMutableTreeNode node) {
    if (!(node instanceof NodeRef)) {
      return;
    }
    NodeRef ref = (NodeRef) node;
    if (ref.isLoaded()) {
      return;
    }
    List<Object> children = ref.m_fetched != null ? ref.m_fetched : fetch(ref.getUserObject());
    ref.m_fetched = null;
    ref.removeAllChildren();
    for (Object c : children) {
      NodeRef child = new NodeRef(c);
      ref.add(child);
      long h = handleOfObject(c);
      if (h != 0) {
        m_nodes.put(h, child);
      }
    }
    ref.m_loaded = true;
    m_model.nodeStructureChanged(ref);
  }

  /**
   * A collapsed node keeps its children but forgets theirs, so that the next expansion shows the
   * netlist as it is then.
   */
  public void collapseNode(DefaultMutableTreeNode node) {
    if (!(node instanceof NodeRef)) {
      return;
    }
    for (int i = 0; i < node.getChildCount(); i++) {
      unload((NodeRef) node.getChildAt(i));
    }
  }

  private void unload(NodeRef node) {
    if (!node.isLoaded()) {
      return;
    }
    for (int i = 0; i < node.getChildCount(); i++) {
      NodeRef c = (NodeRef) node.getChildAt(i);
      unload(c);
      m_nodes.remove(handleOfObject(c.getUserObject()));
    }
    node.removeAllChildren();
    node.m_loaded = false;
    m_model.nodeStructureChanged(node);
  }

  /** The loaded node of an object, or null when it is not in the tree yet. */
  public NodeRef findNode(SelectableObject object) {
    if (object == m_design || object == null) {
      return object == null ? null : m_root;
    }
    long h = handleOfObject(object);
    return h == 0 ? null : m_nodes.get(h);
  }

  /**
   * The node of an object, loading the nodes above it: its instances from the top down. Null for an
   * object that is not in this design.
   */
  public NodeRef findNodeByObject(SelectableObject object) {
    NodeRef found = findNode(object);
    if (found != null) {
      return found;
    }
    long h = handleOfObject(object);
    EngineObject o = h == 0 ? null : Engine.get(h, EngineObject.class);
    if (o == null || !contains(object)) {
      return null;
    }
    List<EngineObject> above = new ArrayList<>();
    for (EngineObject p = o.parent; p != null && p.handle() != getHandle(); p = p.parent) {
      if (HierNode2.CELL.equals(p.kind)) {
        above.add(0, p);
      }
    }
    NodeRef node = m_root;
    loadNow(node);
    for (EngineObject p : above) {
      NodeRef next = m_nodes.get(p.handle());
      if (next == null) {
        return null;
      }
      loadNow(next);
      node = next;
    }
    return m_nodes.get(h);
  }

  private void loadNow(NodeRef node) {
    if (node.isLoaded()) {
      return;
    }
    if (SwingUtilities.isEventDispatchThread()) {
      loadChildren(node);
    } else {
      try {
        expandNode(node);
        SwingUtilities.invokeAndWait(() -> loadChildren(node));
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw new IllegalStateException(e.getCause());
      }
    }
  }

  /** The tree path of an object (loading the nodes above it), or null. */
  public TreePath getPath(SelectableObject object) {
    NodeRef node = findNodeByObject(object);
    return node == null ? null : new TreePath(node.getPath());
  }

  /** Loads every node of a path so that a tree can show it. */
  public void expandPath(TreePath path) {
    if (path == null) {
      return;
    }
    for (Object c : path.getPath()) {
      if (c instanceof NodeRef) {
        loadNow((NodeRef) c);
      }
    }
  }

  /** Rebuilds the tree from the engine (the netlist changed) and tells the listeners. */
  public void reload() {
    for (int i = 0; i < m_root.getChildCount(); i++) {
      unload((NodeRef) m_root.getChildAt(i));
    }
    m_root.removeAllChildren();
    m_root.m_loaded = false;
    m_nodes.clear();
    m_layoutCache.clear();
    loadChildren(m_root); // the top level again, as the tree showed it
    fire(new Event2(NETLIST_RELOADED, this, this));
  }

  // ---- hierarchy questions -----------------------------------------------------------------------

  /** The instance a node is in (its parent instance), or null at the top. */
  public HierNode getParent(HierNode node) {
    return node == null ? null : getParentInstance(node);
  }

  /** The instance that encloses a node (a leaf cell's hierarchical instance), or null at the top. */
  public HierInstance getEnclosingInstance(HierNode node) {
    return node == null ? null : getParentInstance(node);
  }

  /** The instance a node is in, or the design (the root object) at the top. */
  public Object getParentObject(HierNode2 node) {
    HierInstance p = getParentInstance(node);
    return p == null ? getRootObject() : p;
  }

  public boolean isHidden(HierNet net) {
    return super.isHidden(net);
  }

  public boolean isHidden(HierNode2 node) {
    return super.isHidden(node);
  }

  /** The tool tip of a node that the tree shows by its short name: its hierarchical name. */
  public String getHiddenTooltip(HierNode2 node) {
    return node == null ? null : node.getHierarchicalName();
  }

  public String getHiddenTooltip(HierNet net) {
    return getHiddenTooltip((HierNode2) net);
  }

  /** The hierarchical name of a pin: its instance's hierarchical name, '/', the pin's name. */
  public String getPinName(Object pin) {
    long h = handleOfObject(pin);
    EngineObject o = h == 0 ? null : Engine.get(h, EngineObject.class);
    if (o == null) {
      return String.valueOf(pin);
    }
    EngineObject inst = o.parent;
    if (inst == null || !HierNode2.CELL.equals(inst.kind)) {
      return o.name;
    }
    return new HierInstance(inst.handle()).getHierarchicalName() + "/" + o.name;
  }

  /** Layout data of views drawn from this netlist (schematic, instance tree), dropped on reload. */
  public Map<Object, Object> getLayoutCache() {
    return m_layoutCache;
  }

  /** The netlist's name: the name of its design's engine object ("" without one). */
  public String getName() {
    EngineObject o = Engine.get(getHandle(), EngineObject.class);
    return o == null || o.name == null ? "" : o.name;
  }

  // ---- listeners ---------------------------------------------------------------------------------

  public void addListener(EventListener2 listener) {
    if (listener != null && !m_listeners.contains(listener)) {
      m_listeners.add(listener);
    }
  }

  public void removeListener(EventListener2 listener) {
    m_listeners.remove(listener);
  }

  private void fire(Event2 event) {
    for (EventListener2 l : m_listeners) {
      l.handleEvent(event);
    }
  }

  // ---- engine access ----------------------------------------------------------------------------

  /** The children a node shows: child instances that are not leaves, nets, then leaf cells. */
  private List<Object> fetch(Object object) {
    List<Object> out = new ArrayList<>();
    List<HierInstance> instances;
    List<? extends HierNode2> nets;
    if (object == m_design) {
      instances = getTopInstances();
      // a top-level net, or bus net (a HierBusNet)
      List<HierNode2> top = new ArrayList<>();
      EngineObject r = Engine.get(getHandle(), EngineObject.class);
      if (r != null) {
        for (EngineObject n : r.children(HierNode2.NET)) {
          top.add(HierNode2.of(n.handle()));
        }
      }
      nets = top;
    } else if (object instanceof HierInstance && !((HierInstance) object).isLeaf()) {
      instances = ((HierInstance) object).getChildren();
      nets = ((HierInstance) object).getNets();
    } else {
      return out;
    }
    List<HierInstance> leaves = new ArrayList<>();
    for (HierInstance i : instances) {
      if (i.isLeaf()) {
        leaves.add(i);
      } else {
        out.add(i);
      }
    }
    out.addAll(nets);
    out.addAll(leaves);
    return out;
  }

  private boolean hasChildren(Object object) {
    if (object == m_design) {
      return true;
    }
    return object instanceof HierInstance && !((HierInstance) object).isLeaf();
  }

  private static long handleOfObject(Object o) {
    if (o instanceof ui.data.ahier.iHierNode) {
      return ((ui.data.ahier.iHierNode) o).getHandle();
    }
    if (o instanceof HierNode) {
      return ((HierNode) o).getHandle();
    }
    return 0;
  }

  /** The nodes in the tree now, top first (for tests and debugging). */
  List<TreeNode> loadedNodes() {
    return new ArrayList<>(m_nodes.values());
  }
}
