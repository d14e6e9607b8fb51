package ui.views.debug;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.data.SelectableObject;
import ui.data.chipscope.CoreIterator;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreSet;
import ui.data.chipscope.DebugPort;
import ui.data.netlist.NetRef;
import ui.frmwork.GuiCommand;
import ui.menu.DebugMenu;
import ui.menu.ResourceMenuItem;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.toggle.ResourceButton;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType2;

/**
 * Window > Debug: the debug cores of the open design as a tree (core, its ports, the nets each
 * port probes). What is picked becomes the design's selection; right-click opens the debug popup
 * (DebugMenu) on it, the Create button makes a debug core or port. The tree is rebuilt when the
 * engine changes a debug object.
 */
public class DebugView extends BaseView {

  public static final ViewType2 TYPE = ViewType2.DEBUG;

  private final ViewContext m_view;
  private final DefaultTreeModel m_model = new DefaultTreeModel(new DefaultMutableTreeNode("Debug"));
  private final JTree m_tree = new JTree(m_model);
  private boolean m_reloading;
  private final Consumer<EngineEvent> m_engineListener = e -> {
    if (e.type.equals("DEBUG_CHANGE")) {
      SwingUtilities.invokeLater(this::reload);
    }
  };

  public DebugView(ViewContext view) {
    super(TYPE, view);
    m_view = view;
    m_tree.setName("debug_tree");
    m_tree.setRootVisible(false);
    m_tree.setShowsRootHandles(true);
    ResourceButton create = new ResourceButton("Create", PAResourceAtoD.DebugView_CREATE);
    create.setName("Debug_Create");
    create.addActionListener(e -> {
      JPopupMenu menu = new JPopupMenu();
      menu.add(new ResourceMenuItem(GuiCommand.CREATE_DEBUG_CORE, m_view));
      menu.add(new ResourceMenuItem(GuiCommand.CREATE_DEBUG_PORT, m_view));
      menu.show(create, 0, create.getHeight());
    });
    JToolBar bar = new JToolBar();
    bar.setFloatable(false);
    bar.add(create);
    add(bar, BorderLayout.NORTH);
    add(new JScrollPane(m_tree));
    m_tree.addTreeSelectionListener(e -> publish());
    m_tree.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        popup(e);
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        popup(e);
      }
    });
    Engine.listen(m_engineListener);
    reload();
  }

  @Override
  public void cleanup() {
    Engine.unlisten(m_engineListener);
    super.cleanup();
  }

  public JTree getTree() {
    return m_tree;
  }

  /** Rebuilds the tree from the cores of the active core's design; the objects still there stay selected. */
  public void reload() {
    List<SelectableObject> kept = selectedObjects();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_model.getRoot();
    root.removeAllChildren();
    DebugCoreSet cores = m_view.getDebugData().findCoreSet(m_view.getActiveCore());
    for (CoreIterator it = cores == null ? null : cores.coreIterator(); it != null && it.hasNext(); ) {
      DebugCore c = it.nextCore();
      DefaultMutableTreeNode core = new DefaultMutableTreeNode(c);
      root.add(core);
      for (DebugPort p : c.getPortList()) {
        DefaultMutableTreeNode port = new DefaultMutableTreeNode(p);
        core.add(port);
        for (EngineObject ch : Engine.get(p.getHandle(), EngineObject.class).children(DebugPort.CHANNEL_KIND)) {
          NetRef net = new DebugChannel(ch.handle()).getProbeNet();
          if (net != null) {
            port.add(new DefaultMutableTreeNode(net));
          }
        }
      }
    }
    m_reloading = true;
    try {
      m_model.reload();
      for (int i = 0; i < m_tree.getRowCount(); i++) {
        m_tree.expandRow(i);
      }
      List<TreePath> paths = new ArrayList<>();
      Enumeration<?> all = root.depthFirstEnumeration();
      while (all.hasMoreElements()) {
        DefaultMutableTreeNode n = (DefaultMutableTreeNode) all.nextElement();
        if (n != root && kept.contains(n.getUserObject())) {
          paths.add(new TreePath(n.getPath()));
        }
      }
      m_tree.setSelectionPaths(paths.toArray(new TreePath[0]));
    } finally {
      m_reloading = false;
    }
    publish();
  }

  private List<SelectableObject> selectedObjects() {
    List<SelectableObject> out = new ArrayList<>();
    TreePath[] paths = m_tree.getSelectionPaths();
    for (TreePath p : paths == null ? new TreePath[0] : paths) {
      Object o = ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
      if (o instanceof SelectableObject) {
        out.add((SelectableObject) o);
      }
    }
    return out;
  }

  /** The picked cores, ports and nets become the design's selection. */
  private void publish() {
    if (!m_reloading && m_view.getSelectionManager() != null) {
      m_view.getSelectionManager().setSelection(selectedObjects().iterator(), this);
    }
  }

  private void popup(MouseEvent e) {
    if (!e.isPopupTrigger()) {
      return;
    }
    TreePath path = m_tree.getPathForLocation(e.getX(), e.getY());
    if (path != null && !m_tree.isPathSelected(path)) {
      m_tree.setSelectionPath(path);
    }
    JPopupMenu menu = createPopup();
    if (menu.getComponentCount() > 0) {
      menu.show(m_tree, e.getX(), e.getY());
    }
  }

  /** The debug popup for the selection: the items DebugMenu built, and Set Probe Type on picked ports. */
  public JPopupMenu createPopup() {
    List<SelectableObject> selection = selectedObjects();
    DebugMenu m = new DebugMenu(m_view, selection);
    JPopupMenu menu = new JPopupMenu();
    menu.setName("debug_popup");
    for (JComponent item : new JComponent[] {m.getCreateCoreItem(), m.getCreatePortItem(), m.getAssignNetItem(),
        m.getDebugWizardItem(), m.getDisconnectItem(), m.getRemoveUnassignedItem(), m.getRemoveUnconnectedItem()}) {
      if (item != null) {
        menu.add(item);
      }
    }
    if (selection.stream().anyMatch(o -> o instanceof DebugPort)) {
      menu.addSeparator();
      menu.add(m.getProbeTypeMenu());
    }
    return menu;
  }
}
