/*
 * Opens a canvas for the primary selection: a hierarchy block is opened itself and a system model
 * opens its top block; isAvailable enables the command for just these two kinds.
 */
package ui.views.actions;

import ui.data.SelectableObject;
import ui.data.model.HierBlock;
import ui.data.model.SystemModel;
import ui.views.systembuilder.BlockDesignView;

/**
 * Opens the selected hierarchy (or the design top) on a canvas of its own.
 */
public class OpenHierarchyBlockAction extends BlockDesignAction {
    private final boolean simulation;

    public OpenHierarchyBlockAction(BlockDesignView view) {
        this(view, false);
    }

    public OpenHierarchyBlockAction(BlockDesignView view, boolean simulation) {
        // The flag picks the menu name and is kept for isSimulation.
        super(view, simulation ? "Open Simulation Hierarchy" : "Open Hierarchy");
        this.simulation = simulation;
    }

    @Override
    protected void run() {
        // Only the primary selection counts, not the rest of a multiple selection; other kinds of
        // object do nothing.
        SelectableObject s = view.getSelectionManager().getPrimarySelection();
        if (s instanceof HierBlock) {
            diagram().openView((HierBlock) s);
        } else if (s instanceof SystemModel) {
            diagram().openView(((SystemModel) s).getTopBlock());
        }
    }

    @Override
    public boolean isAvailable() {
        SelectableObject s = view.getSelectionManager().getPrimarySelection();
        return super.isAvailable() && (s instanceof HierBlock || s instanceof SystemModel);
    }

    public boolean isSimulation() {
        return simulation;
    }
}
