/*
 * Keeps a tree's selection model and a SelectionManager in step in both directions. Selecting or
 * deselecting paths in the tree updates the model, maps the paths to SelectableObject nodes, and
 * passes them to the manager with the tree as source. Broadcast events of type 7 from any other
 * source run syncSelection, which compares the manager's shouldSelect answer with the model for
 * each path gathered at construction. isPathSelected and isRowSelected also consult the manager,
 * so a node it reports as selected shows as selected even before a sync.
 */
package ui.utils.tree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.utils.AppEnvironment;
import ui.utils.swing.tree.ObjectTree;

@SuppressWarnings({"unchecked"})
public class TreeSelectionBridge extends DefaultTreeSelectionModel implements EventListener2 {

	private ObjectTree tree;
	private SelectionManager selection;
	// Filled once in the constructor by collectPaths with every path whose node is a
	// SelectableObject. syncSelection walks only this list, so nodes added to the model later are
	// not synced.
	private List<TreePath> treePaths;


	public TreeSelectionBridge(ObjectTree tree, SelectionManager selection) {
		super();
		this.tree = tree;
		if (tree == null) {
			throw new NullPointerException("tree must not be null");
		}
		this.selection = selection;
		if (selection == null) {
			throw new NullPointerException("selection must not be null");
		}

		// Set through the field because the setSelectionMode override ignores every call.
		selectionMode = DefaultTreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION;
		// collectPaths must run first, since syncSelection walks the paths it gathers.
		collectPaths();
		syncSelection();
	}

	@Override
	public void setSelectionMode(int mode) {
		// the selection mode is fixed to discontiguous selection
	}

	@Override	
	public void handleEvent(Event2 ev) {
		// Events from the tree itself, which is the source this class passes to select and
		// deselect, are skipped.
		if ((ev.getEventType() == 7) && 
				ev.isBroadcast() && (ev.getSource() != tree)) {
			syncSelection();
		}
	}
	
	@Override
	public boolean isPathSelected(TreePath path) {
		boolean selected = super.isPathSelected(path);
		if (!selected) {
			List<SelectableObject> selectedNodes = nodesForPaths(new TreePath[] {path});
			selected = !(selectedNodes.isEmpty()) && selection.isSelected(selectedNodes.get(0));
		}
		return selected;
	}
	
	@Override
	public boolean isRowSelected(int row) {
		boolean rowSelected = super.isRowSelected(row);
		if (!rowSelected) {
			rowSelected = isPathSelected(tree.getPathForRow(row));
		}
		return rowSelected;
	}
	
	
	@Override
	public void setSelectionPaths(TreePath[] paths) {
		long timemarker = System.nanoTime();
		
		super.setSelectionPaths(paths);
		List<SelectableObject> selectedNodes = nodesForPaths(paths);
		
		// Converts nanoseconds to whole milliseconds. Both timings are measured from the same
		// start mark, so the second includes the first.
		long millis = (System.nanoTime()-timemarker)/1000000;
		AppEnvironment.logIfInternal("****  1. elapsed time to process setSelectionPaths: " + millis);
		
		if (!selectedNodes.isEmpty()) {
			selection.select((Collection<SelectableObject>) selectedNodes, (Object) tree);
		}
		
		millis = (System.nanoTime()-timemarker)/1000000;
		AppEnvironment.logIfInternal("****  2. elapsed time to process setSelectionPaths: " + millis);
	}

	@Override
	public void addSelectionPaths(TreePath[] paths) {
		super.addSelectionPaths(paths);
		List<SelectableObject> selectedNodes = nodesForPaths(paths);
		if (!selectedNodes.isEmpty()) {
			selection.select(selectedNodes, tree);
		}
	}

	@Override
	public void removeSelectionPaths(TreePath[] paths) {
		super.removeSelectionPaths(paths);
		List<SelectableObject> deselectedCases = nodesForPaths(paths);
		if (!deselectedCases.isEmpty()) {
			selection.deselect(deselectedCases.iterator(), tree);
		}
	}


	// Depth-first walk that uses the LinkedList as a stack. For a root R with children A then B, A
	// and B are pushed in order and B is popped first, so treePaths is not in model order. The
	// root itself is recorded when it is a SelectableObject.
	private void collectPaths() {
		TreeModel treeModel = tree.getModel();
		if ((treeModel == null) || (treeModel.getRoot() == null)) {
			return;
		}

		TreePath rootPath = new TreePath(treeModel.getRoot());
		LinkedList<TreePath> pathsToVisit = new LinkedList<TreePath>(Arrays.asList(rootPath));

		treePaths = new ArrayList<TreePath>(1);
		TreePath currPath;
		Object currNode;
		while (!pathsToVisit.isEmpty()) {
			currPath = pathsToVisit.pop();
			currNode = currPath.getLastPathComponent();


			int childCount = treeModel.getChildCount(currNode);
			for (int i = 0; i < childCount; i++) {
				pathsToVisit.push(currPath.pathByAddingChild(treeModel.getChild(currNode, i)));
			}


			if (currNode instanceof SelectableObject) {
				treePaths.add(currPath);
			}

		}
	}

	private void syncSelection() {
		TreeModel treeModel = tree.getModel();
		if ((treeModel == null) || (treeModel.getRoot() == null)) {
			return;
		}


		List<TreePath> pathsToAdd = new ArrayList<TreePath>(selection.getSelectedObjects().size());
		List<TreePath> pathsToRemove = new ArrayList<TreePath>(selection.getSelectedObjects().size());
		int i=0;
		int size = treePaths.size();
		TreePath currPath;
		Object currNode;
		boolean shouldBeSelected;
		for (; i<size; i++) {
			currPath = treePaths.get(i);
			currNode = currPath.getLastPathComponent();

			shouldBeSelected = selection.shouldSelect(currNode);
			// Uses the base isPathSelected, because the override also answers from the manager and
			// would hide exactly the differences being looked for.
			if (super.isPathSelected(currPath) != shouldBeSelected) {
				if (shouldBeSelected) {
					pathsToAdd.add(currPath);
				} else {
					pathsToRemove.add(currPath);
				}
			}
		}

		if (!pathsToAdd.isEmpty()) {
			// These calls go through the overridden add and remove methods, so the synced objects
			// are passed to the manager again with the tree as source.
			addSelectionPaths(pathsToAdd.toArray(new TreePath[pathsToAdd.size()]));
		}
		if (!pathsToRemove.isEmpty()) {
			removeSelectionPaths(pathsToRemove.toArray(new TreePath[pathsToRemove.size()]));
		}
	}

	private List<SelectableObject> nodesForPaths(TreePath[] paths) {
		// Null paths, and paths for which getObjectAt returns null, are skipped, so the list can
		// be shorter than paths; a null array gives an empty list.
		if (paths == null) {
			return new ArrayList<SelectableObject>();
		}
		ArrayList<SelectableObject> objects = new ArrayList<SelectableObject>(paths.length);
		int i=0;
		int length = paths.length;
		SelectableObject currObject;
		for (; i<length; i++) {
			currObject = paths[i] != null ? tree.getObjectAt(paths[i]) : null;
			if (currObject != null) {
				objects.add(currObject);
			}
		}
		return objects;
	}

}
