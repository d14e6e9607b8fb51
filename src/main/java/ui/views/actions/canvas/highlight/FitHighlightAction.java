/*
 * Fits the front panel's canvas to its highlighted objects. It is available only when a panel
 * exists with at least one highlight.
 */
package ui.views.actions.canvas.highlight;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Zooms the canvas in front to the highlighted objects.
 */
public class FitHighlightAction extends BlockDesignAction {
    public FitHighlightAction(BlockDesignView view) {
        super(view, "Zoom to Highlighted");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            // Fits the canvas to the same highlighted list whose emptiness isAvailable checks.
            p.getCanvas().fitObjects(p.getCanvas().getHighlightedObjects());
        }
    }

    @Override
    public boolean isAvailable() {
        DesignPanel p = panel();
        return super.isAvailable() && p != null && !p.getCanvas().getHighlightedObjects().isEmpty();
    }
}
