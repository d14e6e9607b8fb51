/*
 * Fits the front panel's canvas to the panel's marked objects, which run and isAvailable both read
 * through getMarkedObjects.
 */
package ui.views.actions.canvas.marker;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Zooms the canvas in front to the marked objects.
 */
public class FitMarkersAction extends BlockDesignAction {
    public FitMarkersAction(BlockDesignView view) {
        super(view, "Zoom to Markers");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.getCanvas().fitObjects(p.getMarkedObjects());
        }
    }

    @Override
    public boolean isAvailable() {
        DesignPanel p = panel();
        // Available only when a panel exists and at least one object is marked.
        return super.isAvailable() && p != null && !p.getMarkedObjects().isEmpty();
    }
}
