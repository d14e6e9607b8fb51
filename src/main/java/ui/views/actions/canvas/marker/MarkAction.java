/*
 * Marks the front DesignPanel's selected objects through mark, and does nothing when panel()
 * returns null.
 */
package ui.views.actions.canvas.marker;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Marks the selected objects on the canvas in front.
 */
public class MarkAction extends BlockDesignAction {
    public MarkAction(BlockDesignView view) {
        super(view, "Mark");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.mark(p.getSelectedObjects());
        }
    }

    @Override
    public boolean isAvailable() {
        DesignPanel p = panel();
        // Returns false for an empty selection, when mark would receive no objects.
        return super.isAvailable() && p != null && !p.getSelectedObjects().isEmpty();
    }
}
