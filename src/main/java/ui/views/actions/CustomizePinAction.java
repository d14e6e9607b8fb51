/*
 * Opens ParameterDialog for exactly one selected port or pin, choosing the Tcl getter by which the
 * dialog's command finds the object.
 */
package ui.views.actions;

import java.util.List;
import ui.data.model.BlockPortItem;
import ui.data.model.ExternalPortAutomation;
import ui.views.systembuilder.BlockDesignView;

/**
 * Edits the configuration parameters (CONFIG.*) of the selected port or pin.
 */
public class CustomizePinAction extends BlockDesignAction {
    public CustomizePinAction(BlockDesignView view) {
        super(view, "Customize Pin...");
    }

    @Override
    protected void run() {
        List<BlockPortItem> pins = selected(BlockPortItem.class);
        if (pins.size() != 1 || !view.checkDesignWritable()) {
            return;
        }
        BlockPortItem p = pins.get(0);
        // A top-level external port is looked up with get_bd_ports; any other pin, including
        // external ports of an inner hierarchy scope, with get_bd_pins.
        ParameterDialog.edit(view.getParentComponent(), p, "Customize Pin",
                p instanceof ExternalPortAutomation && ((ExternalPortAutomation) p).getScope().isTop() ? "get_bd_ports" : "get_bd_pins");
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && selected(BlockPortItem.class).size() == 1;
    }
}
