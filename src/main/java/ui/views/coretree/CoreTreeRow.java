/*
 * Wraps one catalog object and turns it into the cells of the IP catalog tree. getCellValue hands
 * the NAME column the row itself, so the tree column gets the row and its toString; every other
 * column goes through getColumnValue. A core (InterfaceItem) fills every column, with its status
 * read against the project's target. A repository fills only Description (its location) and Status
 * (its error message, when it is not valid). Any other object, such as a folder, shows its name
 * and nothing else.
 */
package ui.views.coretree;

import ui.data.SelectableObject;
import ui.data.coregen.InterfaceItem;
import ui.data.coregen.IpRepository;
import ui.data.coregen.RepositoryModel;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.views.ViewContext;
import ui.views.coretree.CoreTreeModel.CoreColumn;

/**
 * A row of the IP catalog tree: a repository, a taxonomy folder (DisplayName) or a core
 * (InterfaceItem). Its cells follow CoreColumn; the NAME cell is the row itself.
 */
public class CoreTreeRow extends ExpandableDataRow<CoreTreeRow> {

  private final SelectableObject object;
  private final ViewContext viewContext;

  public CoreTreeRow(SelectableObject object, ExpandableTreeModel model, ViewContext viewContext) {
    super(model);
    this.object = object;
    this.viewContext = viewContext;
  }

  @Override
  public SelectableObject getData() {
    return object;
  }

  /** A core's row (not a repository or folder). */
  public boolean isCoreRow() {
    return object instanceof InterfaceItem;
  }

  @Override
  public String getName() {
    return object == null ? "" : object.getName();
  }

  @Override
  public String getDisplayText(boolean fullyQualified) {
    if (fullyQualified && object instanceof InterfaceItem) {
      return ((InterfaceItem) object).getVLNV();
    }
    return getName();
  }

  @Override
  public Object getCellValue(int columnIndex) {
    // The NAME cell is the row object rather than a string, so the tree column can draw the node
    // from the row; the name text comes from toString.
    return columnIndex == CoreColumn.NAME.getIndex() ? this : getColumnValue(columnIndex);
  }

  /** The value of a column (the NAME column's is the name). */
  public Object getColumnValue(int columnIndex) {
    // An index outside CoreColumn, such as -1 or 9, gives an empty cell instead of an exception.
    if (columnIndex < 0 || columnIndex >= CoreColumn.values().length) {
      return "";
    }
    CoreColumn column = CoreColumn.values()[columnIndex];
    if (object instanceof InterfaceItem) {
      InterfaceItem item = (InterfaceItem) object;
      switch (column) {
        case NAME:
          return item.getName();
        case AXI:
          return item.getAxiVersions();
        case STATUS:
          // The status depends on the project's target; target() gives null when there is no view
          // context or no open project.
          return item.getStatusText(target(), false);
        case LICENSE:
          return item.getLicense();
        case VLNV:
          return item.getVLNV();
        case VENDOR:
          return item.getVendor();
        case VERSION:
          return item.getVersion();
        case REPOSITORY:
          return item.getRepositoryName();
        case DESCIPTION:
          return item.getDescription();
        default:
          return "";
      }
    }
    if (column == CoreColumn.NAME) {
      return getName();
    }
    if (object instanceof IpRepository) {
      IpRepository repo = (IpRepository) object;
      // For a repository, Description is its location and Status is its error message only while
      // it is invalid; a valid repository's Status is empty, and every other column is empty.
      return column == CoreColumn.DESCIPTION ? repo.getLocation() : column == CoreColumn.STATUS && !repo.isValid() ? repo.getErrorMessage() : "";
    }
    return "";
  }

  private RepositoryModel target() {
    // A new RepositoryModel is built from the project's target on each call, so each status cell
    // reads the current target.
    return viewContext == null || viewContext.getProject() == null ? null : new RepositoryModel(viewContext.getProject().getTarget());
  }

  @Override
  public String toString() {
    return getName();
  }
}
