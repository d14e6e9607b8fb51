package ui.data.ahier;

/**
 * A scope of names in a netlist: an instance that cells and nets are found or made in, or the top
 * of the design when its instance is null.
 */
public class HierarchyScope {

  private final HierInstance instance;

  public HierarchyScope(HierInstance instance) {
    this.instance = instance;
  }

  /** The instance of the scope; null for the top. */
  public HierInstance getInstance() {
    return instance;
  }

  /** The prefix of names in this scope: the instance's hierarchical name and '/', or "" at the top. */
  public String getPrefix() {
    return instance == null ? "" : instance.getHierarchicalName() + "/";
  }

  /** A name of this scope as seen from the top. */
  public String qualify(String name) {
    return getPrefix() + name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof HierarchyScope && java.util.Objects.equals(((HierarchyScope) o).instance, instance);
  }

  @Override
  public int hashCode() {
    return instance == null ? 0 : instance.hashCode();
  }

  @Override
  public String toString() {
    return instance == null ? "/" : instance.getHierarchicalName();
  }
}
