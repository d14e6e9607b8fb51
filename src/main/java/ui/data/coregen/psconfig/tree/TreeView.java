package ui.data.coregen.psconfig.tree;

/** A named tree of a tree document, as a configuration panel shows it. */
public interface TreeView {

  String getName();
}
