package ui.utils.swing.tree.check;

import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.frmwork.resource.HResource;
import ui.utils.lang.types.CheckState;
import ui.utils.swing.tree.BaseTree;
import ui.utils.swing.tree.check.render.CheckTreeRenderer;

/**
 * A tree with a tri-state check box before each node. The check state of each path is kept in the
 * tree's state store (see {@link BaseTree#setStateStore}); a path without a state has the default
 * state. Checking or unchecking a node does the same to all nodes below it, and each node above it
 * becomes checked, unchecked or {@link CheckState#Partial} from its children. Every change goes to
 * the state listeners (the event's propagation id is the path), which may veto it.
 * A click on the check box or the space key toggles the node.
 */
public class CheckTree extends BaseTree {

   private static final long serialVersionUID = 1L;

   private CheckState defaultState = CheckState.False;

   public CheckTree(HResource resource) {
      super((TreeModel) null, resource);
      addMouseListener(new MouseAdapter() {
         @Override
         public void mousePressed(MouseEvent e) {
            if (!SwingUtilities.isLeftMouseButton(e) || !isEnabled()) {
               return;
            }
            TreePath path = getPathForLocation(e.getX(), e.getY());
            if (path != null && isOverCheckBox(path, e.getX())) {
               toggle(path);
               e.consume();
            }
         }
      });
      addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent e) {
            TreePath[] paths = getSelectionPaths();
            if (e.getKeyCode() == KeyEvent.VK_SPACE && paths != null && isEnabled()) {
               for (TreePath path : paths) {
                  toggle(path);
               }
               e.consume();
            }
         }
      });
   }

   @Override
   protected TreeCellRenderer createCellRenderer() {
      return new CheckTreeRenderer(this);
   }

   /** The state of the paths that have none stored. */
   public void setDefaultState(CheckState state) {
      defaultState = state != null ? state : CheckState.False;
      repaint();
   }

   /** The check state of the path: the stored one, else the default state. */
   public CheckState getPathState(TreePath path) {
      Object state = path == null ? null : getState(path);
      return state instanceof CheckState ? (CheckState) state : defaultState;
   }

   /** Checks the path if it is not checked, else unchecks it. */
   public void toggle(TreePath path) {
      setPathState(path, getPathState(path) == CheckState.True ? CheckState.False : CheckState.True);
   }

   /**
    * Sets the check state of the path and of all paths below it, then updates the paths above it.
    * Returns false when a state listener vetoed the change of the path itself.
    */
   @Override
   public boolean setPathState(TreePath path, Object state) {
      if (path == null || !(state instanceof CheckState)) {
         return false;
      }
      CheckState checkState = (CheckState) state;
      if (getPathState(path) != checkState || getState(path) == null) {
         if (!putState(path, checkState)) {
            return false;
         }
      }
      if (checkState != CheckState.Partial) {
         setDescendants(path, checkState);
      }
      updateAncestors(path.getParentPath());
      repaint();
      return true;
   }

   /** Whether the x position (in tree coordinates) lies on the check box of the path's row. */
   protected boolean isOverCheckBox(TreePath path, int x) {
      Rectangle bounds = getPathBounds(path);
      if (bounds == null) {
         return false;
      }
      int width = getCellRenderer() instanceof CheckTreeRenderer
            ? ((CheckTreeRenderer) getCellRenderer()).getCheckBoxWidth()
            : bounds.height;
      return x >= bounds.x && x < bounds.x + width;
   }

   private void setDescendants(TreePath path, CheckState state) {
      TreeModel model = getModel();
      Object node = path.getLastPathComponent();
      for (int i = 0; model != null && i < model.getChildCount(node); i++) {
         TreePath child = path.pathByAddingChild(model.getChild(node, i));
         if (getPathState(child) != state) {
            putState(child, state);
         }
         setDescendants(child, state);
      }
   }

   private void updateAncestors(TreePath path) {
      TreeModel model = getModel();
      for (TreePath p = path; p != null && model != null; p = p.getParentPath()) {
         Object node = p.getLastPathComponent();
         int count = model.getChildCount(node);
         if (count == 0) {
            continue;
         }
         int checked = 0;
         boolean partial = false;
         for (int i = 0; i < count; i++) {
            CheckState s = getPathState(p.pathByAddingChild(model.getChild(node, i)));
            if (s == CheckState.True) {
               checked++;
            } else if (s == CheckState.Partial) {
               partial = true;
            }
         }
         CheckState state = partial && checked < count ? CheckState.Partial : CheckState.of(checked, count);
         if (getPathState(p) != state) {
            putState(p, state);
         }
      }
   }
}
