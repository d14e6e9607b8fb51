package ui.data.coregen.psconfig.tree;

import ui.data.SelectableObject;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * A row of the isolation tree below a subsystem's slaves, or a subsystem's own row: a heading
 * (NodeData) or a segment (SlaveItem), with the slave entry it belongs to (null for a subsystem).
 */
public class SubsystemNode extends TreeTablePanel.TreeRow {

  private final MasterEntry masterEntry;

  public SubsystemNode(SelectableObject data, ExpandableTreeModel model, MasterEntry masterEntry) {
    super(data, model);
    this.masterEntry = masterEntry;
  }

  public MasterEntry getMasterEntry() {
    return masterEntry;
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
      case DESTINATION:
        if (masterEntry != null) {
          return masterEntry.getMasterName();
        }
        return data instanceof NodeData && ((NodeData) data).getType().equalsIgnoreCase("SUBSYSTEM") ? data.getName() : "";
      case OPTION:
        return data instanceof SlaveItem ? ((SlaveItem) data).getStart() + " - " + ((SlaveItem) data).getEnd() : "";
      case ACTION:
        return "...";
      default:
        return "";
    }
  }
}
