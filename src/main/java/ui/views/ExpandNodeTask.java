/*
 * Loads one tree node's children through the view's netlist model. Then, only if this is still the
 * view's expandTask, it refreshes the node, clears its busy marker and asks the tree to expand the
 * saved path again.
 */
package ui.views;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.frmwork.Worker2;

class ExpandNodeTask extends Worker2 {
  final DefaultMutableTreeNode node;
  final TreePath path;
  final ExpandVetoListener listener;

  ExpandNodeTask(ExpandVetoListener listener,
      String name, DefaultMutableTreeNode node, TreePath path) {
    super(name);
    this.listener = listener;
    this.node = node;
    this.path = path;
  }

  @Override
  public Object doInBackground() {
    // loading hierarchical nodes
    listener.view.netlistModel.expandNode(node);
    return null;
  }

  @Override
  public void logFinished() {
    // A stale task changes nothing: cancelPendingTasks nulls the slot, so a cancelled or replaced
    // task no longer matches it.
    if (listener.view.expandTask == null || listener.view.expandTask != this) {
      return;
    }

    // update node with new children
    listener.view.tree.refreshNode(node);

    // clear task - it will allow expand the node
    listener.view.expandTask = null;
    listener.view.pendingExpandNodes.remove(node);
    listener.view.tree.expandPath(path);
  }        
}
