/*
 * Passes the front DesignPanel's selected objects to unmark. It defines no isAvailable check, and
 * a null panel makes run do nothing.
 */
package ui.views.actions.canvas.marker;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Removes the marks of the selected objects.
 */
public class UnmarkSelectionAction extends BlockDesignAction {
    public UnmarkSelectionAction(BlockDesignView view) {
        super(view, "Unmark Selection");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.unmark(p.getSelectedObjects());
        }
    }
}
