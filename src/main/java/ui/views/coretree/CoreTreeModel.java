package ui.views.coretree;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ui.utils.table.grid.ExpandableDataRow;

/**
 * The model of the IP catalog tree: repositories, taxonomy folders and cores (CoreTreeRow), with
 * the columns of CoreColumn.
 */
public class CoreTreeModel extends TreeTableModel2 {

  /** The columns of the IP catalog, in model order. */
  public enum CoreColumn {
    NAME("Name"), AXI("AXI4"), STATUS("Status"), LICENSE("License"), VLNV("VLNV"), VENDOR("Vendor"),
    VERSION("Version"), REPOSITORY("Repository"), DESCIPTION("Description");

    private final String title;

    CoreColumn(String title) {
      this.title = title;
    }

    public String getTitle() {
      return title;
    }

    public int getIndex() {
      return ordinal();
    }

    /** The columns in model order. */
    public static List<CoreColumn> getColumns() {
      return Collections.unmodifiableList(Arrays.asList(values()));
    }
  }

  public CoreTreeModel(List<? extends ExpandableDataRow> rows) {
    super(rows);
  }

  @Override
  public int getColumnCount() {
    return CoreColumn.values().length;
  }

  @Override
  public String getColumnName(int column) {
    return column >= 0 && column < CoreColumn.values().length ? CoreColumn.values()[column].getTitle() : "";
  }
}
