package ui.utils.swing.tree.check.render;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import com.jidesoft.swing.TristateCheckBox;

import ui.frmwork.NamedObject;
import ui.utils.lang.types.CheckState;
import ui.utils.swing.tree.check.CheckTree;

/**
 * Renders a node of a {@link CheckTree}: a tri-state check box showing the path's check state,
 * then the node's icon and text. Subclasses choose the icon and text through
 * {@link #getNodeIcon} and {@link #getNodeText}.
 */
public class CheckTreeRenderer extends JPanel implements TreeCellRenderer {

   private static final long serialVersionUID = 1L;

   private final CheckTree tree;
   private final TristateCheckBox checkBox = new TristateCheckBox();
   private final JLabel label = new JLabel();

   public CheckTreeRenderer(CheckTree tree) {
      super(new BorderLayout());
      this.tree = tree;
      setOpaque(false);
      checkBox.setOpaque(false);
      checkBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
      label.setOpaque(true);
      label.setIconTextGap(4);
      add(checkBox, BorderLayout.WEST);
      add(label, BorderLayout.CENTER);
   }

   public CheckTree getTree() {
      return tree;
   }

   /** The width of the check box at the start of each row (clicks there toggle the node). */
   public int getCheckBoxWidth() {
      return checkBox.getPreferredSize().width;
   }

   @Override
   public Component getTreeCellRendererComponent(JTree jtree, Object value, boolean selected,
         boolean expanded, boolean leaf, int row, boolean hasFocus) {
      CheckState state = stateOf(jtree, value, row);
      checkBox.setState(state == CheckState.True ? TristateCheckBox.STATE_SELECTED
            : state == CheckState.Partial ? TristateCheckBox.STATE_MIXED : TristateCheckBox.STATE_UNSELECTED);
      checkBox.setEnabled(jtree.isEnabled());
      label.setIcon(getNodeIcon(value, selected, hasFocus, row));
      label.setText(getNodeText(value, expanded, leaf, row));
      label.setEnabled(jtree.isEnabled());
      Color fg = UIManager.getColor(selected ? "Tree.selectionForeground" : "Tree.textForeground");
      Color bg = UIManager.getColor(selected ? "Tree.selectionBackground" : "Tree.textBackground");
      label.setForeground(fg != null ? fg : jtree.getForeground());
      label.setBackground(bg != null ? bg : jtree.getBackground());
      label.setOpaque(selected);
      label.setFont(jtree.getFont());
      return this;
   }

   /** The check state of the row's path (the path of the value when the row is not known). */
   private CheckState stateOf(JTree jtree, Object value, int row) {
      TreePath path = row >= 0 ? jtree.getPathForRow(row) : null;
      if ((path == null || path.getLastPathComponent() != value) && value instanceof DefaultMutableTreeNode) {
         path = new TreePath(((DefaultMutableTreeNode) value).getPath());
      }
      return tree.getPathState(path);
   }

   /** The icon of the node: the tree's leaf, open or closed folder icon. */
   public Icon getNodeIcon(Object value, boolean isSelected, boolean hasFocus, int column) {
      boolean leaf = tree.getModel() != null && tree.getModel().isLeaf(value);
      if (leaf) {
         return UIManager.getIcon("Tree.leafIcon");
      }
      TreePath path = value instanceof DefaultMutableTreeNode
            ? new TreePath(((DefaultMutableTreeNode) value).getPath()) : null;
      return UIManager.getIcon(path != null && tree.isExpanded(path) ? "Tree.openIcon" : "Tree.closedIcon");
   }

   /** The text of the node: the name of a named user object, else the node's text. */
   public String getNodeText(Object value, boolean expanded, boolean isLeaf, int column) {
      Object user = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
      if (user instanceof NamedObject) {
         return ((NamedObject) user).getName();
      }
      return tree.convertValueToText(value, false, expanded, isLeaf, column, false);
   }
}
