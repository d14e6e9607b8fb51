package ui.views.instancetree;

import ui.data.HierNode;
import ui.data.PblockMapper;
import ui.data.SelectableObject;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType;
import ui.views.commands.base.TileCounters;
import ui.views.manager.ViewManager;

/**
 * Tools > Show Hierarchy: shows the instance tree view of the open design below the selected
 * instance (the top of the design when no instance with cells in it is selected). An instance
 * tree view already open shows the new root.
 */
public class ShowHierarchyCmd extends TileCounters {

	public ShowHierarchyCmd(ViewContext viewContext) {
		super(viewContext);
	}

	@Override
	protected boolean checkEnabled() {
		return viewContext != null && viewContext.getPblockMapper() != null && viewContext.getViewManager() != null;
	}

	@Override
	public String getHandlerName() {
		return "Show Hierarchy";
	}

	@Override
	protected void run() {
		PblockMapper netlist = viewContext.getPblockMapper();
		HierNode root = netlist.getTopCell();
		for (SelectableObject o : viewContext.getSelectionManager().getSelectedObjects()) {
			if (o instanceof HierNode && !((HierNode) o).isLeaf()) {
				root = (HierNode) o;
				break;
			}
		}
		ViewManager vm = viewContext.getViewManager();
		BaseView open = vm.getView(ViewType.INSTANCE_TREE);
		if (open instanceof InstanceTreeView && open.getViewContext() == viewContext) {
			((InstanceTreeView) open).showInstance(root, ((InstanceTreeView) open).getTreeModel().isTreeMode());
			vm.activate(open);
		} else {
			vm.addView(new InstanceTreeView(viewContext, root));
		}
	}
}
