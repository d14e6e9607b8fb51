/*
 * Chooses the tree model class for a Sources view type (own subclasses for the hierarchy and
 * partition views, the plain SourcesTreeModel otherwise) and fills the model before returning it.
 */
package ui.views.sources;

import javax.swing.tree.TreeModel;

import ui.project.Project;
import ui.views.sources.SourcesTreeModel.ViewType;
import ui.views.sources.partitions.PartitionTreeModel;

/** Makes the tree of a Sources view of a project, built at once. */
public final class SourcesTreeModelFactory {

  private SourcesTreeModelFactory() {
  }

  public static TreeModel create(Project project, ViewType type) {
    SourcesTreeModel model;
    switch (type) {
      case HIER:
        model = new HierarchyTreeModel(project);
        break;
      case PARTITION_DEFS:
        model = new PartitionTreeModel(project);
        break;
      default:
        model = new SourcesTreeModel(project, type);
        break;
    }
    // SourcesTreeModel.reload only queues the rebuild when called off the event thread, so such
    // callers can get a tree that is still empty.
    model.reload();
    return model;
  }
}
