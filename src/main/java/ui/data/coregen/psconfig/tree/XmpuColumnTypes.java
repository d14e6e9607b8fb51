package ui.data.coregen.psconfig.tree;

/** The columns of the isolation tree table, in their model order. */
public enum XmpuColumnTypes {
  NAME("Name"),
  MASTER("Master ID"),
  DESTINATION("Subsystem"),
  OPTION("Address Range"),
  ACTION("Action");

  private final String title;

  XmpuColumnTypes(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  /** The column of a model index, null outside the columns. */
  public static XmpuColumnTypes forInt(int index) {
    XmpuColumnTypes[] all = values();
    return index >= 0 && index < all.length ? all[index] : null;
  }
}
