package ui.views.sources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.design.DesignEntry;
import ui.data.design.DesignFile;
import ui.data.design.DesignGraphManager;
import ui.data.design.FileSet;
import ui.project.Project;

/**
 * The Hierarchy view of the Sources: per source and block set, its files nested the way they
 * instantiate each other (the set's design graph: a file sits under each file that references it),
 * the files nobody instantiates at the top, the graph's top module with its instances ("u0 : sub
 * (sub.v)") below it; per constraint set, its files. Collapsed (not expanded), a set shows only its top
 * files. Missing files are marked while any are missing.
 */
public class HierarchyTreeModel extends SourcesTreeModel {

  private volatile boolean m_busy;
  private boolean m_missingFiles;

  public HierarchyTreeModel(Project project) {
    super(project, ViewType.HIER);
  }

  public boolean isBusy() {
    return m_busy;
  }

  public void setExpanded(boolean expanded) {
    setExpandedFlag(expanded);
  }

  /** Some files of the sets are missing on disk (the view marks the sets). */
  public void setMissingFiles(boolean missing) {
    m_missingFiles = missing;
  }

  public boolean hasMissingFiles() {
    return m_missingFiles;
  }

  @Override
  protected void build(DefaultMutableTreeNode root, List<FileSet> sets) {
    m_busy = true;
    try {
      DesignGraphManager graphs = getProject() == null ? null : DesignGraphManager.forProject(getProject());
      for (FileSet fs : sets) {
        if (!fs.getType().isSourceSet() && !fs.getType().isBlockSet() && !fs.getType().isSimulationSet()
            && !fs.getType().isConstraintSet()) {
          continue;
        }
        Node setNode = new Node(fs);
        root.add(setNode);
        if (fs.getType().isConstraintSet()) {
          for (DesignFile f : fs.getAllFiles()) {
            setNode.add(new Node(f));
          }
          continue;
        }
        DesignEntry entry = graphs == null ? null : graphs.findEntry(fs.getName());
        List<DesignFile> files = new ArrayList<>();
        for (DesignFile f : fs.getAllFiles()) {
          // HDL sources, and the IP and block designs that generate theirs
          if (f.getLanguage() != null && (f.getLanguage().isHdl() || f.getLanguage().isBlockDesign() || f.getLanguage().isIp())) {
            files.add(f);
          }
        }
        engine.EngineObject graph = entry == null ? null : engine.Engine.get(entry.getId(), engine.EngineObject.class);
        List<engine.EngineObject> tops = graph == null ? List.of() : graph.children("design_graph_node");
        for (DesignFile f : files) {
          if (entry == null || parentsIn(entry, f, files).isEmpty()) {
            // the file of the graph's top shows the top module and its instances
            boolean top = !tops.isEmpty() && tops.get(0).getString("FILE", "").equals(f.getPath());
            Node n = top ? moduleNode(tops.get(0), f, files) : new Node(f);
            if (isExpanded() && entry != null && !top) {
              addChildren(n, f, entry, files, new HashSet<>());
            }
            setNode.add(n);
          }
        }
      }
    } finally {
      m_busy = false;
    }
  }

  /** A node of the design graph: its module ("instance : module" below the top) and file, its instances below it. */
  private Node moduleNode(engine.EngineObject g, DesignFile file, List<DesignFile> files) {
    String label = (g.parent != null && g.parent.kind.equals(g.kind) ? g.name + " : " : "") + g.getString("MODULE", g.name)
        + " (" + file.getName() + ")";
    Node n = new Node(file) {
      @Override
      public String toString() {
        return label;
      }
    };
    for (engine.EngineObject c : isExpanded() ? g.children(g.kind) : List.<engine.EngineObject>of()) {
      for (DesignFile f : files) {
        if (f.getPath().equals(c.getString("FILE", ""))) {
          n.add(moduleNode(c, f, files));
        }
      }
    }
    return n;
  }

  private static Collection<DesignFile> parentsIn(DesignEntry entry, DesignFile file, List<DesignFile> files) {
    Collection<DesignFile> parents = new ArrayList<>();
    for (DesignFile p : entry.getReferences(graphFile(entry, file))) {
      for (DesignFile f : files) {
        if (f.getPath().equals(p.getPath())) {
          parents.add(f);
        }
      }
    }
    return parents;
  }

  /** The graph's copy of a file (same path), or the file itself. */
  private static DesignFile graphFile(DesignEntry entry, DesignFile file) {
    engine.EngineObject e = engine.Engine.get(entry.getId(), engine.EngineObject.class);
    if (e != null) {
      for (engine.EngineObject c : e.children("file")) {
        if (c.name.equals(file.getPath())) {
          return new DesignFile(c.handle());
        }
      }
    }
    return file;
  }

  private void addChildren(Node node, DesignFile parent, DesignEntry entry, List<DesignFile> files, Set<String> path) {
    if (!path.add(parent.getPath())) {
      return;
    }
    for (DesignFile f : files) {
      for (DesignFile p : parentsIn(entry, f, files)) {
        if (p.getPath().equals(parent.getPath())) {
          Node child = new Node(f);
          addChildren(child, f, entry, files, path);
          node.add(child);
        }
      }
    }
    path.remove(parent.getPath());
  }
}
