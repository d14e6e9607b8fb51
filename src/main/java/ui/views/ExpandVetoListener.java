/*
 * Defers expanding netlist tree nodes that the model cannot expand yet. The expansion is vetoed,
 * the node is marked busy, and an ExpandNodeTask loads it and re-expands it afterwards. Nodes the
 * model can already expand pass through untouched.
 */
package ui.views;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Listener for vetoing when a node is being expanded so as to expand the node asynchronously
 */
class ExpandVetoListener implements TreeWillExpandListener {
  final NetlistView view;

  ExpandVetoListener(NetlistView view)     {          
    this.view = view;
  }
      
  @Override
  public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
    if(!view.netlistModel.canExpand(e.getPath())) {                    
      // While any task holds the view's expandTask slot, such expansions are refused outright, not
      // queued, and nothing retries them.
      if(view.expandTask != null)
        throw new ExpandVetoException(e, "Busy");
      
      final TreePath path = e.getPath();
      final DefaultMutableTreeNode lastPathComponent =
          (DefaultMutableTreeNode) e.getPath().getLastPathComponent();

      view.expandTask = new ExpandNodeTask(this, "Expand Tree Nodes", lastPathComponent, path);

      view.pendingExpandNodes.add(lastPathComponent);
      view.expandTask.start();
      
      throw new ExpandVetoException(e, "Busy");
    }            
  }

  @Override
  public void treeWillCollapse(TreeExpansionEvent e) {
  }        
}
