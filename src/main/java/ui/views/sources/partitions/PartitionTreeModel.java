/*
 * Lists the project's partition definitions as one node each directly under the root; without a
 * project the root stays empty.
 */
package ui.views.sources.partitions;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.design.FileSet;
import ui.data.partition.ConfigurationSet;
import ui.data.partition.PartitionDefRef;
import ui.project.Project;
import ui.views.sources.SourcesTreeModel;

/** The Partitions view of the Sources: the project's partition definitions. */
public class PartitionTreeModel extends SourcesTreeModel {

  public PartitionTreeModel(Project project) {
    super(project, ViewType.PARTITION_DEFS);
  }

  @Override
  protected void build(DefaultMutableTreeNode root, List<FileSet> sets) {
    // The set is read from the project's id, so configs is null only when there is no project.
    ConfigurationSet configs = getProject() == null ? null : new ConfigurationSet(getProject().getId());
    if (configs == null) {
      return;
    }
    for (PartitionDefRef def : configs.getPartitionDefs()) {
      root.add(new Node(def));
    }
  }
}
