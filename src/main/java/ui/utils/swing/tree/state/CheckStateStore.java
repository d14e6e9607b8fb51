package ui.utils.swing.tree.state;

import ui.utils.swing.tree.BaseTree;

/**
 * Where a check box tree keeps the check state of its paths. A tree whose model is rebuilt may give
 * its own store so that it decides which states survive a rebuild.
 */
public interface CheckStateStore extends BaseTree.StateStore {
}
