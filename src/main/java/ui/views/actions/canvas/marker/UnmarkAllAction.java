/*
 * Removes all marks by passing the front panel's whole marked-object list to unmark. A null panel
 * makes run do nothing.
 */
package ui.views.actions.canvas.marker;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Removes every mark of the canvas in front.
 */
public class UnmarkAllAction extends BlockDesignAction {
    public UnmarkAllAction(BlockDesignView view) {
        super(view, "Unmark All");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.unmark(p.getMarkedObjects());
        }
    }
}
