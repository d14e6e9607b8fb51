/*
 * Opens PinConnectionDialog for the view when the design is writable; the command is enabled only
 * when the selection holds a pin, a block instance or a net.
 */
package ui.views.actions;

import ui.data.model.BlockInstance;
import ui.data.model.BlockPortItem;
import ui.data.model.NetConnectionAutomation;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.PinConnectionDialog;

/**
 * Connects the selected pin or interface to the targets chosen in the connection dialog.
 */
public class MakeConnectionAction extends BlockDesignAction {
    public MakeConnectionAction(BlockDesignView view) {
        super(view, "Make Connection...");
    }

    @Override
    protected void run() {
        if (view.checkDesignWritable()) {
            new PinConnectionDialog(view).showDialog();
        }
    }

    @Override
    public boolean isAvailable() {
        // Any one of the three kinds is enough; a selection of other objects leaves the command
        // disabled.
        return super.isAvailable() && (!selected(BlockPortItem.class).isEmpty() || !selected(BlockInstance.class).isEmpty()
                || !selected(NetConnectionAutomation.class).isEmpty());
    }
}
