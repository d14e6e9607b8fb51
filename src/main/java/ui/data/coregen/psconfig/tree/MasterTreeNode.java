package ui.data.coregen.psconfig.tree;

import ui.utils.table.grid.ExpandableTreeModel;

/** The "Masters" heading of a subsystem, or one master of it (name and id). */
public class MasterTreeNode extends TreeTablePanel.TreeRow {

  private final String subsystem;

  /** The heading of a subsystem's masters. */
  public MasterTreeNode(NodeData data, ExpandableTreeModel model, String subsystem) {
    super(data, model);
    this.subsystem = subsystem;
  }

  public MasterTreeNode(MasterData data, ExpandableTreeModel model) {
    super(data, model);
    this.subsystem = null;
  }

  /** "name:id" of a master, null for the heading. */
  public String getTagName() {
    return data instanceof MasterData ? data.getName() + ":" + ((MasterData) data).getDirectory() : null;
  }

  @Override
  public Object getCellValue(int column) {
    XmpuColumnTypes type = XmpuColumnTypes.forInt(column);
    if (type == null) {
      return "";
    }
    switch (type) {
      case NAME:
        return getDisplayText(false);
      case MASTER:
        return data instanceof MasterData ? ((MasterData) data).getDirectory() : "";
      case DESTINATION:
        return subsystem == null ? "" : subsystem;
      case ACTION:
        return "...";
      default:
        return "";
    }
  }
}
