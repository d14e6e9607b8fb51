/*
 * Wraps one object of the constraint tree (a design or reference file, a placeholder label, or a
 * timing constraint) as a table row, together with a type code and a label string. The table asks
 * for each cell through getCellValue, which chooses the value from the runtime class of the
 * wrapped object rather than from the type code. getData exposes the object only when it is a
 * SelectableObject.
 */
package ui.views.xdc.tree;

import ui.data.SelectableObject;
import ui.data.common.LabelNode;
import ui.data.design.XdcFile;
import ui.data.placeholder.TimingPlaceholder;
import ui.data.timing.constraint.TimingConstraint;
import ui.utils.StringUtils3;
import ui.utils.table.grid.ExpandableDataRow;

public class ConstraintTreeNode extends ExpandableDataRow {
  /**
   * The panel gives TYPE_TIMING to invalid or placeholder constraint rows and TYPE_HEADER to other
   * constraint rows; only TYPE_HEADER rows respond to the first-column popup-trigger edit click.
   */
  public static final int TYPE_HEADER = 0;
  public static final int TYPE_FILE = 1;
  public static final int TYPE_FILE_CONSTRAINT = 2;
  public static final int TYPE_REF_CONSTRAINT = 3;
  public static final int TYPE_TIMING = 4;

  protected int nodeType;
  protected Object userObject;
  protected String label;

  public ConstraintTreeNode(int type, Object object, String lutKeyName, ConstraintTreeModel model) {
    super(model);
    nodeType = type;
    label = lutKeyName;
    setUserObject(object);
  }

  public int getNodeType() {
    return nodeType;
  }

  public Object getUserObject() {
    return userObject;
  }

  /**
   * Returns null for any other object, including a null one.
   */
  public LabelNode getPlaceholderOrNull() {
    if ((userObject != null) && (userObject instanceof LabelNode)) {
      return (LabelNode)userObject;
    }

    return null;
  }

  public void setUserObject(Object object) {
    userObject = object;
  }

  public ConstraintTreeModel getTreeModel() {
    return (ConstraintTreeModel)treeModel;
  }

  @Override
  public SelectableObject getData() {
    // Any other object gives null, and the panel's addChild and insertChild skip nodeIndex
    // registration for rows whose data is null.
    if (userObject instanceof SelectableObject) {
      return (SelectableObject)userObject;
    } else {
      return null;
    }
  }

  @Override
  public Object getCellValue(int row) {
    // The table passes the column here (0 name/value, 1 constraint text, 2 label).
    int rowType = row;

    switch (rowType) {
      case 0:
        // The TimingPlaceholder test runs before the TimingConstraint test because the panel
        // passes placeholders to addConstraint as constraints, so moving it down would show a
        // timing value for placeholders instead of an empty cell.
        if (userObject instanceof LabelNode) {
          return getName();
        }
        if (userObject instanceof XdcFile) {
          return ((XdcFile)userObject).getPath();
        }
        if (userObject instanceof TimingPlaceholder) {
          return "";
        }
        if (userObject instanceof TimingConstraint) {
          return StringUtils3.toString(((TimingConstraint)userObject).getTimingValue());
        }
        break;
      case 2:
        // File and label rows return null here and in column 1, which matches isCellSpanning
        // making those rows span the columns.
        if (userObject instanceof LabelNode || userObject instanceof XdcFile) {
          return null;
        }

        if (userObject instanceof TimingConstraint) {
          return getLabel();
        }

        break;
      case 1:
        if (userObject instanceof LabelNode || userObject instanceof XdcFile) {
          return null;
        }

        if (userObject instanceof TimingConstraint) {
          return getName();
        }

        break;
      // Any other column, and any object type not tested above, falls through to the final null.
      default:
        break;
    }

    return null;
  }

  @Override
  public String getDisplayText(boolean forDisplay) {
    return userObject == null ? null : userObject.toString();
  }

  @Override
  public boolean isCellSpanning() {
    return (userObject instanceof LabelNode) || (userObject instanceof XdcFile);
  }

  public String getLabel() {
    return label;
  }
}
