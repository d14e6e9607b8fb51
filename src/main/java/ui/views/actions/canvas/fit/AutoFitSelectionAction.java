package ui.views.actions.canvas.fit;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Turns on or off zooming to the selection whenever it changes.
 */
public class AutoFitSelectionAction extends BlockDesignAction {
    public AutoFitSelectionAction(BlockDesignView view) {
        super(view, "Auto-fit Selection");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.setAutoFitSelection(!p.isAutoFitSelection());
        }
    }
}
