package ui.views.ipstatus;

import java.util.List;

import com.jidesoft.comparator.ComparatorContext;

import ui.data.coregen.IpComponent;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * The columns of the IP status tree: the instance (tree column), its status, the recommendation,
 * the change log link, the IP definition, the license status and the upgrade box. A project whose
 * IP cannot be upgraded has no upgrade column.
 */
public class UpgradeTableModel extends ExpandableTreeModel<IpTreeRow> {

  /** Sorting of the status column (by the short status text). */
  public static final ComparatorContext statusComparator = new ComparatorContext("IpStatus");
  /** Sorting of the recommendation column (by text). */
  public static final ComparatorContext recommendationComparator = new ComparatorContext("IpRecommendation");
  /** Sorting of the instance column (by name). */
  public static final ComparatorContext instNameComparator = new ComparatorContext("IpInstanceName");

  /** The columns, in model order. */
  public enum UpgradeColumn {
    INST_NAME("Source File"),
    STATUS("IP Status"),
    RECOMMENDATION("Recommendation"),
    CHANGE_LOG("Change Log"),
    IP_NAME("IP Name"),
    TARGET_LIC("License"),
    UPGRADE_CHECKBOX("Upgrade");

    private final String title;

    UpgradeColumn(String title) {
      this.title = title;
    }

    public String getTitle() {
      return title;
    }

    public int getIndex() {
      return ordinal();
    }

    /** The column of a model index; without upgrade the upgrade box is not a column. Null outside. */
    public static UpgradeColumn forColumn(int column, boolean upgradeDisabled) {
      int count = upgradeDisabled ? values().length - 1 : values().length;
      return column >= 0 && column < count ? values()[column] : null;
    }
  }

  private final IpStatusTablePanel panel;
  private final boolean upgradeDisabled;

  public UpgradeTableModel(IpStatusTablePanel panel, List<IpTreeRow> rows, boolean upgradeDisabled) {
    super(rows);
    this.panel = panel;
    this.upgradeDisabled = upgradeDisabled;
  }

  @Override
  public int getColumnCount() {
    return upgradeDisabled ? UpgradeColumn.values().length - 1 : UpgradeColumn.values().length;
  }

  @Override
  public String getColumnName(int column) {
    UpgradeColumn c = UpgradeColumn.forColumn(column, upgradeDisabled);
    return c == null ? "" : c.getTitle();
  }

  @Override
  public Class<?> getColumnClass(int column) {
    return UpgradeColumn.forColumn(column, upgradeDisabled) == UpgradeColumn.UPGRADE_CHECKBOX ? Boolean.class : Object.class;
  }

  /** Whether an instance of a row can be upgraded from the report. */
  public boolean canUpgrade(IpComponent component, IpTreeRow row) {
    return !upgradeDisabled && component != null && row != null && row.canUpgrade();
  }

  /** Repaints every cell: the rows read their instances' state when they are drawn. */
  public void refreshData() {
    fireTableDataChanged();
  }

  public IpStatusTablePanel getPanel() {
    return panel;
  }
}
