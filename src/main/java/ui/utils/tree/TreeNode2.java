/*
 * A generic tree node holding a public value and a child list that stays null until addChild or
 * setChildren supplies one. getChildCount and hasChildren treat a null list as empty.
 */
package ui.utils.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode2<T> {

	public T value;
	public List<TreeNode2<T>> children;
	
	
	public TreeNode2() {
		super();
	}
	
	public TreeNode2(T value) {
		this();
		setValue(value);
	}
	
	
	public List<TreeNode2<T>> getChildren() {
		// With no list yet, a new empty list is returned on each call, so adding to it attaches
		// nothing; use addChild instead.
		if (children == null) {
			return new ArrayList<TreeNode2<T>>();
		}
		return children;
	}
	
	public void setChildren(List<TreeNode2<T>> children) {
		this.children = children;
	}
	
	public int getChildCount() {
		if (children == null) {
			return 0;
		}
		return children.size();
	}
	
	
	public void addChild(TreeNode2<T> child) {
		if (children == null) {
			children = new ArrayList<TreeNode2<T>>();
		}
		children.add(child);
	}
	
	public void insertChild(int index, TreeNode2<T> child) {
		if (index == getChildCount()) {
			// appending also creates the child list when there is none yet
			addChild(child);
		} else {
			// fails for an index outside the current children
			TreeNode2<T> node = children.get(index);
			children.add(index, child);
		}
	}
	
	
	public void removeChildAt(int index) {
		// Throws when no child exists at index; a node whose list was never created has none.
		children.remove(index);
	}
	
	
	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
	
	
	@Override
	public String toString() {
		// Lists only the value and the direct children's values, not deeper levels: value a with
		// children b and c gives {a,[b,c]}. A null value gives an empty string even when there are
		// children.
		if (value == null) { return ""; }
		
		StringBuilder sb = new StringBuilder();
		sb.append("{").append(getValue().toString()).append(",[");
		int i=0;
		for (TreeNode2<T> e : getChildren()) {
			if (i>0)
				sb.append(",");
			sb.append(e.getValue().toString());
			i++;
		}
		sb.append("]").append("}");
		return sb.toString();
	}


	public boolean hasChildren() {
		return ((children != null) && !children.isEmpty());
	}
	
}
