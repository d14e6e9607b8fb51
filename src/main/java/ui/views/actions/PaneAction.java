package ui.views.actions;

import ui.views.PaneId;
import ui.views.systembuilder.BlockDesignView;

/**
 * Shows a side pane of the block design window (design hierarchy, signals, board...).
 */
public abstract class PaneAction extends BlockDesignAction {

    protected final PaneId pane;

    protected PaneAction(BlockDesignView view, PaneId pane, String name) {
        super(view, name);
        this.pane = pane;
    }

    public PaneId getPane() {
        return pane;
    }

    @Override
    protected void run() {
        view.showPane(pane);
    }
}
