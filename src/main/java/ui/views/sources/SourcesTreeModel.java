package ui.views.sources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.design.DesignFile;
import ui.data.design.DesignLanguage;
import ui.data.design.FileSet;
import ui.data.design.FileSetVector;
import ui.data.design.dai;
import ui.project.Project;
import ui.utils.files.FileNames;

/**
 * The tree of one Sources view of a project: its file sets and their files in compile order, the
 * IP sources, or the files by HDL library (the hierarchy and partition views are subclasses). The
 * tree is rebuilt from the engine by reload(); invalidate() marks it for the next updateTree().
 */
public class SourcesTreeModel extends DefaultTreeModel {

  /** The kinds of Sources view. */
  public enum ViewType {
    HIER("Hierarchy", false, true),
    COMPILE_ORDER("Compile Order", false, false),
    IP("IP Sources", false, false),
    LIBRARY("Libraries", true, false),
    PARTITION_DEFS("Partitions", true, true);

    private final String m_label;
    private final boolean m_readOnly;
    private final boolean m_graph;

    ViewType(String label, boolean readOnly, boolean graph) {
      m_label = label;
      m_readOnly = readOnly;
      m_graph = graph;
    }

    public String getLabel() {
      return m_label;
    }

    /** The view shows the sources but does not edit them. */
    public boolean isReadOnly() {
      return m_readOnly;
    }

    public boolean isLibraryView() {
      return this == LIBRARY;
    }

    /** The view is built from the design graphs of the source sets. */
    public boolean usesDesignGraph() {
      return m_graph;
    }
  }

  /** A node of a Sources tree: a file set, a file, or a group (a library) by name. */
  public static class Node extends DefaultMutableTreeNode implements SelectableObject {

    public Node(Object value) {
      super(value);
    }

    public FileSet getFileSet() {
      return userObject instanceof FileSet ? (FileSet) userObject : null;
    }

    public DesignFile getFile() {
      return userObject instanceof DesignFile ? (DesignFile) userObject : null;
    }

    @Override
    public String getName() {
      if (userObject instanceof FileSet) {
        return ((FileSet) userObject).getName();
      }
      if (userObject instanceof DesignFile) {
        return ((DesignFile) userObject).getName();
      }
      if (userObject instanceof SelectableObject) {
        return ((SelectableObject) userObject).getName();
      }
      return String.valueOf(userObject);
    }

    @Override
    public String getSelectableName(Object on) {
      return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
      return userObject instanceof SelectableObject ? ((SelectableObject) userObject).getObjectType() : ObjectType.SRC_FILE;
    }

    @Override
    public String getTypeName() {
      if (userObject instanceof FileSet) {
        return "File Set";
      }
      return userObject instanceof DesignFile ? "Source File" : "Folder";
    }

    @Override
    public String getInfo(boolean word) {
      return (word ? getTypeName() + " " : "") + getName();
    }

    @Override
    public String toString() {
      return getName();
    }
  }

  private final Project m_project;
  private final ViewType m_type;
  private volatile boolean m_valid;
  private boolean m_expanded = true;
  private FileSet m_selectedSet;

  public SourcesTreeModel(Project project, ViewType type) {
    super(new Node(type.getLabel()));
    m_project = project;
    m_type = type;
  }

  public Project getProject() {
    return m_project;
  }

  public ViewType getViewType() {
    return m_type;
  }

  public DefaultMutableTreeNode getRootNode() {
    return (DefaultMutableTreeNode) getRoot();
  }

  public boolean isExpanded() {
    return m_expanded;
  }

  protected void setExpandedFlag(boolean expanded) {
    m_expanded = expanded;
  }

  public boolean isValid() {
    return m_valid;
  }

  /** The tree no longer matches the engine; the next updateTree() rebuilds it. */
  public void invalidate() {
    m_valid = false;
  }

  /** Rebuilds the tree if it was invalidated, else tells the listeners to redraw it. */
  public void updateTree() {
    if (!m_valid) {
      reload();
    } else {
      onEdt(() -> nodeStructureChanged(getRootNode()));
    }
  }

  /** Rebuilds the tree from the project's file sets. */
  @Override
  public void reload() {
    List<FileSet> sets = fileSets();
    onEdt(() -> {
      DefaultMutableTreeNode root = getRootNode();
      root.removeAllChildren();
      build(root, sets);
      m_valid = true;
      nodeStructureChanged(root);
    });
  }

  /** The project's file sets, in the engine's order. */
  protected List<FileSet> fileSets() {
    List<FileSet> out = new ArrayList<>();
    if (m_project != null) {
      FileSetVector sets = new FileSetVector();
      dai.HADAFileMgr_getGUIFileSets(m_project.getId(), sets.getId());
      for (FileSet fs : sets.fileSets()) {
        out.add(fs);
      }
    }
    return out;
  }

  /** Fills the root: per view type, the sets with their files, the IP files, or the libraries. */
  protected void build(DefaultMutableTreeNode root, List<FileSet> sets) {
    switch (m_type) {
      case IP:
        for (FileSet fs : sets) {
          for (DesignFile f : fs.getAllFiles()) {
            DesignLanguage l = f.getLanguage();
            if (l != null && l.isIp()) {
              root.add(new Node(f));
            }
          }
        }
        break;
      case LIBRARY:
        Map<String, Node> libs = new TreeMap<>();
        for (FileSet fs : sets) {
          if (!fs.getType().isSourceSet() && !fs.getType().isSimulationSet()) {
            continue;
          }
          for (DesignFile f : fs.getAllFiles()) {
            DesignLanguage l = f.getLanguage();
            if (l != null && l.isHdl()) {
              libs.computeIfAbsent(f.getLibraryName(), Node::new).add(new Node(f));
            }
          }
        }
        for (Node lib : libs.values()) {
          root.add(lib);
        }
        break;
      default:
        for (FileSet fs : sets) {
          Node setNode = new Node(fs);
          for (DesignFile f : fs.getAllFiles()) {
            if (m_type != ViewType.COMPILE_ORDER || !f.isEnabled() || f.isUsed()) {
              setNode.add(new Node(f));
            }
          }
          root.add(setNode);
        }
        break;
    }
  }

  protected static void onEdt(Runnable r) {
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
    } else {
      SwingUtilities.invokeLater(r);
    }
  }

  /** Empties the tree (until the next reload). */
  public void removeAll() {
    onEdt(() -> {
      getRootNode().removeAllChildren();
      m_valid = false;
      nodeStructureChanged(getRootNode());
    });
  }

  /** Takes out every node that shows the object. */
  public void removeObject(SelectableObject obj) {
    onEdt(() -> {
      for (DefaultMutableTreeNode n : nodesOf(obj)) {
        TreeNode parent = n.getParent();
        if (parent != null) {
          removeNodeFromParent(n);
        }
      }
    });
  }

  /** The nodes whose value is the object (or equals it). */
  protected List<DefaultMutableTreeNode> nodesOf(Object value) {
    List<DefaultMutableTreeNode> out = new ArrayList<>();
    Enumeration<TreeNode> e = getRootNode().depthFirstEnumeration();
    while (e.hasMoreElements()) {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
      if (n != getRoot() && value != null && value.equals(n.getUserObject())) {
        out.add(n);
      }
    }
    return out;
  }

  /** The nodes that show a file. */
  public Collection<? extends SelectableObject> findNodes(DesignFile file) {
    List<SelectableObject> out = new ArrayList<>();
    for (DefaultMutableTreeNode n : nodesOf(file)) {
      if (n instanceof SelectableObject) {
        out.add((SelectableObject) n);
      }
    }
    return out;
  }

  /** The file of a set shown in this tree at a canonical path, or null. */
  public DesignFile findFile(FileSet fs, String canonicalPath) {
    Enumeration<TreeNode> e = getRootNode().depthFirstEnumeration();
    while (e.hasMoreElements()) {
      Object v = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
      if (v instanceof DesignFile) {
        DesignFile f = (DesignFile) v;
        if ((fs == null || fs.equals(f.getFileSet())) && FileNames.canonicalize(f.getPath()).equals(canonicalPath)) {
          return f;
        }
      }
    }
    return null;
  }

  /** A set's files changed: its node is rebuilt (the whole tree when the set is not in it yet). */
  public void fileSetChanged(FileSet fs) {
    if (m_type == ViewType.IP || m_type == ViewType.LIBRARY) {
      invalidate();
      return;
    }
    onEdt(() -> {
      List<DefaultMutableTreeNode> nodes = nodesOf(fs);
      if (nodes.isEmpty()) {
        reload();
        return;
      }
      for (DefaultMutableTreeNode n : nodes) {
        n.removeAllChildren();
        for (DesignFile f : fs.getAllFiles()) {
          if (m_type != ViewType.COMPILE_ORDER || !f.isEnabled() || f.isUsed()) {
            n.add(new Node(f));
          }
        }
        nodeStructureChanged(n);
      }
    });
  }

  /** The user picked a set (e.g. made it active): remembered and its node redrawn. */
  public void fileSetSelected(FileSet fs) {
    m_selectedSet = fs;
    onEdt(() -> {
      for (DefaultMutableTreeNode n : nodesOf(fs)) {
        nodeChanged(n);
      }
    });
  }

  public FileSet getSelectedFileSet() {
    return m_selectedSet;
  }

  /** Redraws every node (their labels may have changed). */
  public void repaintNodes() {
    onEdt(() -> {
      Enumeration<TreeNode> e = getRootNode().depthFirstEnumeration();
      while (e.hasMoreElements()) {
        nodeChanged(e.nextElement());
      }
    });
  }

  /** Lets go of the tree's nodes. */
  public void cleanup() {
    onEdt(() -> getRootNode().removeAllChildren());
    m_valid = false;
  }
}
