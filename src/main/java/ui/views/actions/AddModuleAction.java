/*
 * Lets the user pick a project module in AddModuleDialog and places it on the canvas in front at
 * the last clicked point. Nothing happens when the design is read-only, the dialog is cancelled or
 * no canvas is shown.
 */
package ui.views.actions;

import java.util.Collections;
import ui.views.systembuilder.AddModuleDialog;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Adds an RTL module of the project to the block design as a module block.
 */
public class AddModuleAction extends BlockDesignAction {

    public AddModuleAction(BlockDesignView view) {
        super(view, "Add Module to Block Design");
    }

    @Override
    protected void run() {
        if (!view.checkDesignWritable()) {
            return;
        }
        AddModuleDialog dialog = new AddModuleDialog(view.getParentComponent(), view);
        dialog.showDialog();
        // A cancelled dialog gives null here, so the placement below is skipped.
        Object module = dialog.isConfirmed() ? dialog.getSelectedModule() : null;
        if (module != null) {
            DesignPanel p = panel();
            if (p != null) {
                // placeObjects takes a list, so the single module is wrapped in a one-element
                // list.
                p.placeObjects(p.getLastClickPoint(), Collections.singletonList(module));
            }
        }
    }
}
