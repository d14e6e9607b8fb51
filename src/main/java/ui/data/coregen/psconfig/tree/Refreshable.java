package ui.data.coregen.psconfig.tree;

/** Something shown beside a configuration tree that reads its state again after each refresh. */
public interface Refreshable {

  void refresh();
}
