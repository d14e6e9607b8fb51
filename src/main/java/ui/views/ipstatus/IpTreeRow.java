package ui.views.ipstatus;

import java.io.File;
import java.util.List;

import javax.swing.Icon;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.common.LabelNode;
import ui.data.coregen.IpComponent;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * A row of the IP status tree: an IP instance of the report (with its component), or a row that
 * groups instances (a block design, a container, or the file the instances are nested in). A
 * filtered row is built but hidden: its change type is not selected in the filter boxes. A deleted
 * row has been dropped from the tree.
 */
public class IpTreeRow extends ExpandableDataRow<IpTreeRow> {

  private final IpStatusTablePanel panel;
  private final IpComponent component;
  private final String name;
  private final boolean filtered;
  private boolean deleted;
  private Boolean upgradeChecked;
  private SelectableObject data;

  /** The row of an IP instance; a filtered one is hidden. */
  public IpTreeRow(ExpandableTreeModel model, IpStatusTablePanel panel, IpComponent component, IpTreeRow parent, boolean filtered) {
    super(model);
    this.panel = panel;
    this.component = component;
    this.name = component.getIPComponentName();
    this.filtered = filtered;
    attach(parent);
  }

  public IpTreeRow(ExpandableTreeModel model, IpStatusTablePanel panel, IpComponent component, IpTreeRow parent) {
    this(model, panel, component, parent, false);
  }

  /** A grouping row named by a key (a design file's key, or a group's name). */
  public IpTreeRow(ExpandableTreeModel model, IpStatusTablePanel panel, String name, IpTreeRow parent) {
    super(model);
    this.panel = panel;
    this.component = null;
    this.name = name == null ? "" : name;
    this.filtered = false;
    attach(parent);
  }

  private void attach(IpTreeRow parent) {
    if (parent != null) {
      parent.addChild(this);
    }
  }

  public IpComponent getComponent() {
    return component;
  }

  /** The table panel the row belongs to. */
  public IpStatusTablePanel getPanel() {
    return panel;
  }

  @Override
  public String getName() {
    return component != null ? component.getDisplayName() : new File(name).getName();
  }

  @Override
  public String getDisplayText(boolean fullyQualified) {
    return fullyQualified ? name : getName();
  }

  /**
   * The object of the row: the block design a grouping row stands for when the project has it, else
   * a label with the row's name.
   */
  @Override
  public SelectableObject getData() {
    if (data == null) {
      if (component == null && panel != null && panel.host != null && panel.host.getProject() != null && !name.isEmpty()) {
        data = panel.host.getProject().findDesignFile(new File(name));
      }
      if (data == null) {
        data = new LabelNode(component != null ? ObjectType.CORE : ObjectType.NONE, component != null ? component.getIPComponentName() : getName());
      }
    }
    return data;
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<IpTreeRow> getChildren() {
    return (List<IpTreeRow>) super.getChildren();
  }

  public IpTreeRow getParentRow() {
    Object p = getParent();
    return p instanceof IpTreeRow ? (IpTreeRow) p : null;
  }

  public void removeChild(IpTreeRow child) {
    super.removeChild(child);
  }

  /** The row is not shown: filtered out by its change type, or dropped. */
  public boolean isHidden() {
    return filtered || deleted;
  }

  public boolean isFiltered() {
    return filtered;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  /** The icon of the row's object (the design's for a block design row). */
  public Icon getRowIcon() {
    return panel == null ? null : panel.iconFor(getData());
  }

  // ---- cells ---------------------------------------------------------------------------------

  private boolean isUpgradeDisabled() {
    return panel == null || panel.host == null || panel.host.getProject() == null || panel.host.getProject().isUpgradeDisabled();
  }

  /** Whether the instance of the row can be upgraded from the report. */
  public boolean canUpgrade() {
    return component != null && !isUpgradeDisabled() && component.needsUpgrade() && !component.isDerived() && !component.isExternal();
  }

  /** The upgrade box: first ticked for an instance that needs an upgrade (or is selected for one). */
  public boolean isUpgradeChecked() {
    if (!canUpgrade()) {
      return false;
    }
    if (upgradeChecked == null) {
      upgradeChecked = component.isUpgradeSelected() || component.needsUpgrade();
    }
    return upgradeChecked;
  }

  /**
   * A ticked nested instance cannot be unticked when its upgrade cannot be opted out of or it is not
   * fully generated.
   */
  public boolean canChangeUpgrade() {
    if (!canUpgrade()) {
      return false;
    }
    return !(component.isNested() && isUpgradeChecked() && (component.isOptOutBlocked() || !component.isFullyGenerated()));
  }

  @Override
  public Object getCellValue(int columnIndex) {
    UpgradeTableModel.UpgradeColumn column = UpgradeTableModel.UpgradeColumn.forColumn(columnIndex, false);
    if (column == null) {
      return "";
    }
    switch (column) {
      case INST_NAME:
        return this;
      case UPGRADE_CHECKBOX:
        return isUpgradeChecked();
      case IP_NAME:
        return component != null ? component.getDefinitionKey() : "";
      case RECOMMENDATION:
        if (component == null) {
          return getData() instanceof ui.data.model.BlockDesign ? this : "";
        }
        return component;
      default:
        return component != null ? component : "";
    }
  }

  @Override
  public Object getValueAt(int column) {
    return getCellValue(column);
  }

  @Override
  public boolean isCellEditable(int columnIndex) {
    UpgradeTableModel.UpgradeColumn column = UpgradeTableModel.UpgradeColumn.forColumn(columnIndex, false);
    if (column == UpgradeTableModel.UpgradeColumn.UPGRADE_CHECKBOX) {
      return canChangeUpgrade();
    }
    // the link cells act on a click (their editors are the link renderers)
    return component != null && column != null && column != UpgradeTableModel.UpgradeColumn.IP_NAME
        && column != UpgradeTableModel.UpgradeColumn.INST_NAME
        || column == UpgradeTableModel.UpgradeColumn.RECOMMENDATION && getData() instanceof ui.data.model.BlockDesign;
  }

  @Override
  public void setValueAt(Object value, int columnIndex) {
    if (UpgradeTableModel.UpgradeColumn.forColumn(columnIndex, false) == UpgradeTableModel.UpgradeColumn.UPGRADE_CHECKBOX
        && value instanceof Boolean && canChangeUpgrade()) {
      upgradeChecked = (Boolean) value;
      component.selectForUpgrade(upgradeChecked);
      cellUpdated(columnIndex);
    }
  }
}
