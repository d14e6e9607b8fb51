/*
 * Calls zoomOut on the front DesignPanel each time it runs; when panel() returns null no zoom
 * happens.
 */
package ui.views.actions.canvas.zoom;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Zooms the canvas in front out.
 */
public class ZoomOutAction extends BlockDesignAction {
    public ZoomOutAction(BlockDesignView view) {
        super(view, "Zoom Out");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.zoomOut();
        }
    }
}
