/*
 * Zooms the front DesignPanel to its selection. panel() may return null, so run and isAvailable
 * both check for that first.
 */
package ui.views.actions.canvas.fit;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Zooms the canvas in front to the selected objects.
 */
public class FitSelectionAction extends BlockDesignAction {
    public FitSelectionAction(BlockDesignView view) {
        super(view, "Zoom to Selection");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.fitSelection();
        }
    }

    @Override
    public boolean isAvailable() {
        DesignPanel p = panel();
        // Available only when a panel exists and has at least one selected object to fit.
        return super.isAvailable() && p != null && !p.getSelectedObjects().isEmpty();
    }
}
