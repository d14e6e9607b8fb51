/*
 * Calls clearHighlight on the front DesignPanel. run does nothing when panel() returns null, and
 * no isAvailable check is defined here.
 */
package ui.views.actions.canvas.highlight;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Removes every highlight of the canvas in front.
 */
public class UnhighlightAllAction extends BlockDesignAction {
    public UnhighlightAllAction(BlockDesignView view) {
        super(view, "Unhighlight All");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.clearHighlight();
        }
    }
}
