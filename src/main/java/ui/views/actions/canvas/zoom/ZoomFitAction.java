package ui.views.actions.canvas.zoom;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Fits the whole diagram of the canvas in front into view.
 */
public class ZoomFitAction extends BlockDesignAction {
    public ZoomFitAction(BlockDesignView view) {
        super(view, "Zoom Fit");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.zoomFit();
        }
    }
}
