package ui.utils.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Traverses a tree.
 *
 */
@SuppressWarnings({"unchecked"})
public class TreeWalker<T> {

	// Unset until setRoot is called; hasChildren, getLeafPaths and toString check for null.
	private TreeNode2<T> root;
	
	
	public TreeNode2<T> getRoot() {
		return root;
	}
	
	public List<TreeNode2<T>> getChildren() {
		return root.getChildren();
	}

	public void setRoot(TreeNode2<T> root) {
		this.root = root;
	}
	
	// Pre-order list: the root first, then each node before its own children.
	public List<TreeNode2<T>> flatten() {
		List<TreeNode2<T>> bucket = new ArrayList<TreeNode2<T>>();
		
		traverse(root, bucket);
		return bucket;
	}
	
	/**
	 * @return true if the root node has a value or has children, else false.
	 */
	public boolean hasChildren() {
		return ((root != null) && ((root.getValue() != null) || root.hasChildren()));
	}
	
	/**
	 * @return ArrayList with one entry per leaf node, holding the values of the nodes
	 * from a child of the root down to that leaf, or null if there is nothing to walk.
	 * For example, for a tree like this:
	 * root---o---o1
	 *            |--o2
	 *
	 * this method would return {[o, o1], [o, o2]}
	 *
	 * The value held by the root node is not reflected in the return value of this method.
	 */
	public ArrayList<ArrayList<T>> getLeafPaths() {
		// Returns null rather than an empty list when there is no root, or when the root has
		// neither a value nor children. A root with a value but no children yields an empty list.
		if (!hasChildren()) { return null; }
		
		ArrayList<ArrayList<T>> nodePaths = new ArrayList<ArrayList<T>>(5);
		ArrayList<T> currPath;
		
		// the root node itself is left out of the collected leaf paths
		
		Iterator<TreeNode2<T>> it = root.getChildren().iterator();
		TreeNode2<T> currNode;
		while (it.hasNext()) {
			currNode = it.next();
			currPath = new ArrayList<T>(3);
			if (currNode.hasChildren()) {
				collectLeafPaths(currNode, currPath, nodePaths);
			} else {
				currPath.add(currNode.getValue());
				nodePaths.add(currPath);
			}
		}
		return nodePaths;
	}
	
	// Adds the node's value to currPath, so callers pass a fresh list. Each child gets its own
	// copy, so sibling branches never share entries. For example, node o with leaves o1 and o2
	// gives [o, o1] and [o, o2].
	private void collectLeafPaths(TreeNode2<T> node, ArrayList<T> currPath, ArrayList<ArrayList<T>> pathBucket) {
		currPath.add(node.getValue());
		
		// children should be NonNull
		Iterator<TreeNode2<T>> it = node.getChildren().iterator();
		ArrayList<T> myPath;
		TreeNode2<T> currNode;
		while (it.hasNext()) {
			currNode = it.next();
			if (currNode.hasChildren()) {
				myPath = new ArrayList<T>(3);
				myPath.addAll(currPath);
				collectLeafPaths(currNode, myPath, pathBucket);
			} else {
				myPath = new ArrayList<T>(3);
				myPath.addAll(currPath);
				myPath.add(currNode.getValue());
				pathBucket.add(myPath);
			}
		}
	}
	
	
	@Override
	public String toString() {
		if (root == null) { return ""; }

		return flatten().toString();
	}
	
	
	// Recursive, so the tree depth is limited by the call stack.
	private void traverse(TreeNode2<T> node, List<TreeNode2<T>> bucket) {
		bucket.add(node);
		for (TreeNode2<T> child : node.getChildren()) {
			traverse(child, bucket);
		}
	}
}
