/*
 * Calls zoomIn on the front DesignPanel each time it runs; when panel() returns null no zoom
 * happens.
 */
package ui.views.actions.canvas.zoom;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Zooms the canvas in front in.
 */
public class ZoomInAction extends BlockDesignAction {
    public ZoomInAction(BlockDesignView view) {
        super(view, "Zoom In");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.zoomIn();
        }
    }
}
