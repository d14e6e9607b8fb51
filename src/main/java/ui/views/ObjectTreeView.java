package ui.views;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ui.data.SelectableObject;

/**
 * A view that shows objects as a tree (the Hardware and Debug windows): what is picked is handed to
 * {@link #publish(List)}, right-click opens {@link #createPopup()} on the picked objects, and
 * {@link #reload()} rebuilds the tree through {@link #fill(DefaultMutableTreeNode)}, keeping the
 * objects still there selected.
 */
public abstract class ObjectTreeView extends BaseView {

  private final DefaultTreeModel m_model;
  private final JTree m_tree;
  private boolean m_reloading;

  protected ObjectTreeView(ViewCategory type, ViewContext2 context, String rootName, String treeName) {
    super(type, context);
    m_model = new DefaultTreeModel(new DefaultMutableTreeNode(rootName));
    m_tree = new JTree(m_model);
    m_tree.setName(treeName);
    m_tree.setRootVisible(false);
    m_tree.setShowsRootHandles(true);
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
  }

  public JTree getTree() {
    return m_tree;
  }

  /** Adds the objects' nodes under the (emptied) root. */
  protected abstract void fill(DefaultMutableTreeNode root);

  /** Hands the picked objects on (as the selection of the view's context). */
  protected abstract void publish(List<SelectableObject> objects);

  /** The popup for the picked objects. */
  public abstract JPopupMenu createPopup();

  /** Rebuilds the tree; the objects still there stay selected. */
  public void reload() {
    List<SelectableObject> kept = selectedObjects();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_model.getRoot();
    root.removeAllChildren();
    fill(root);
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

  protected List<SelectableObject> selectedObjects() {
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

  private void publish() {
    if (!m_reloading) {
      publish(selectedObjects());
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
}
