/*
 * Passes the front DesignPanel's selected objects to unhighlight. Unlike the fit actions it
 * defines no isAvailable check, and a null panel makes run do nothing.
 */
package ui.views.actions.canvas.highlight;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Removes the highlight of the selected objects.
 */
public class UnhighlightSelectionAction extends BlockDesignAction {
    public UnhighlightSelectionAction(BlockDesignView view) {
        super(view, "Unhighlight Selection");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.unhighlight(p.getSelectedObjects());
        }
    }
}
