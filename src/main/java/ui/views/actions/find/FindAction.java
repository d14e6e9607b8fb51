package ui.views.actions.find;

import ui.views.PaneId;
import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;

/**
 * Shows the find pane of the block design window.
 */
public class FindAction extends BlockDesignAction {
    public FindAction(BlockDesignView view) {
        super(view, "Find...");
    }

    @Override
    protected void run() {
        view.showPane(PaneId.FIND);
    }
}
