package ui.views;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.frmwork.resource.HResource;

/**
 * Netlist tree that flags changes of the expanded state while they run.
 */
class RunningNetlistTree extends NetlistView.NetlistTree {
  final NetlistView view;
  RunningNetlistTree(NetlistView view, TreeModel model, HResource name) {    
    // NetlistTree is an inner class of NetlistView, so its constructor must be called on an
    // enclosing instance.
    view.super(model,name);    
    this.view = view;
  }
  @Override
  protected void setExpandedState(TreePath path, boolean state) {   
    // The running flag is true only while the expansion state is changing.
    setRunning(true);    
    super.setExpandedState(path, state);    
    setRunning(false);    
  }
}
