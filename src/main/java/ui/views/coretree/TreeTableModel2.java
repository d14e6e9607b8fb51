package ui.views.coretree;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * The model of the catalog trees (the Interface Catalog): one row per repository, group or
 * definition, with the columns of Column. It expands the whole tree or its top level, and detaches
 * its rows from their parents before it is cleared.
 */
public class TreeTableModel2 extends ExpandableTreeModel<ExpandableDataRow> {

  /** The columns of the tree, in model order. */
  public enum Column {
    NAME("Name"), VLNV("VLNV"), DESCRIPTION("Description"), STATUS("Status");

    private final String title;

    Column(String title) {
      this.title = title;
    }

    public String getTitle() {
      return title;
    }

    /** The identifier of the table column (its title). */
    public String getIdentifier() {
      return title;
    }

    public int getIndex() {
      return ordinal();
    }

    /** The columns in model order. */
    public static List<Column> getColumns() {
      return Collections.unmodifiableList(Arrays.asList(values()));
    }
  }

  public TreeTableModel2(List<? extends ExpandableDataRow> rows) {
    super(rows);
  }

  @Override
  public int getColumnCount() {
    return Column.values().length;
  }

  @Override
  public String getColumnName(int column) {
    return column >= 0 && column < Column.values().length ? Column.values()[column].getTitle() : "";
  }

  @Override
  public Class<?> getColumnClass(int column) {
    return Object.class;
  }

  /** Expands the rows at the top (the repositories), and collapses those below. */
  public void expandFirstLevel() {
    for (Object r : getOriginalRows()) {
      if (r instanceof ExpandableDataRow) {
        ExpandableDataRow row = (ExpandableDataRow) r;
        for (Object c : row.getChildren()) {
          if (c instanceof ExpandableDataRow) {
            ((ExpandableDataRow) c).setExpanded(false);
          }
        }
        row.setExpanded(true);
      }
    }
    refresh();
  }

  /** Takes every top row out of its parent (the rows are dropped with clear()). */
  public void detachRows() {
    for (Object r : getOriginalRows().toArray()) {
      if (r instanceof ExpandableDataRow) {
        ((ExpandableDataRow) r).setParent(null);
      }
    }
  }
}
