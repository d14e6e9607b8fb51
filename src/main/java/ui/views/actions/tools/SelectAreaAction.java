package ui.views.actions.tools;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Turns area selection on the canvas in front on or off (dragging on the background then selects what it encloses).
 */
public class SelectAreaAction extends BlockDesignAction {
    public SelectAreaAction(BlockDesignView view) {
        super(view, "Select Area");
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p != null) {
            p.getCanvas().setAreaSelection(!p.getCanvas().isAreaSelection());
        }
    }
}
