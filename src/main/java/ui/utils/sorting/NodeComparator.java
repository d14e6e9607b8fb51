package ui.utils.sorting;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.frmwork.NamedObject;
import ui.utils.sort.NaturalComparator;

/**
 * Orders tree nodes by the text they show, in natural order ("pin2" before "pin10", case-insensitive).
 * A node's text is the name of its user object when that is a named object, else the user object's
 * text; other values are compared by their text. Subclasses put groups before or after the rest and
 * fall back to this order.
 */
public class NodeComparator implements Comparator<Object> {

   private final NaturalComparator names = new NaturalComparator();

   @Override
   public int compare(Object a, Object b) {
      return names.compare(textOf(a), textOf(b));
   }

   /** The text a node is sorted by (null for a null node or user object). */
   protected String textOf(Object node) {
      Object value = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
      if (value instanceof NamedObject) {
         return ((NamedObject) value).getName();
      }
      return value == null ? null : value.toString();
   }
}
