package ui.views.actions;

import java.util.List;
import ui.data.SelectableObject;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Pins blocks in place on the canvas in front (or unpins them): the selected ones, or all of them.
 */
public class PinOnCanvasAction extends BlockDesignAction {
    private final boolean pin;
    private final boolean selectionOnly;

    public PinOnCanvasAction(BlockDesignView view, boolean pin, boolean selectionOnly) {
        super(view, (pin ? "Pin" : "Unpin") + (selectionOnly ? "" : " All"));
        this.pin = pin;
        this.selectionOnly = selectionOnly;
    }

    @Override
    protected void run() {
        DesignPanel p = panel();
        if (p == null) {
            return;
        }
        List<? extends SelectableObject> objects = selectionOnly ? p.getSelectedObjects()
                : p.getCell().getChildren();
        p.setPinned(objects, pin);
    }
}
