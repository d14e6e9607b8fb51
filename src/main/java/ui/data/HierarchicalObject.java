package ui.data;

/** An object with a place in a design hierarchy: its full name there ("top/sub/cell"). */
public interface HierarchicalObject {

  /** The hierarchical name in the given design context. */
  String getHierarchicalName(Object designContext);
}
