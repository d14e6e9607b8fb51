package ui.views.actions.canvas.marker;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Removes the marks of the selected nets and of the pins they connect.
 */
public class UnmarkPathAction extends BlockDesignAction {
    public UnmarkPathAction(BlockDesignView view) {
        super(view, "Unmark Path");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.unmark(p.withConnectedEnds(p.getSelectedObjects()));
        }
    }
}
