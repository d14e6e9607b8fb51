/*
 * Passes the selected objects to the view's connection automation once the design is found
 * writable.
 */
package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * Runs connection automation for the selection (the whole design when nothing is selected).
 */
public class AutoConnectPortsAction extends BlockDesignAction {
    public AutoConnectPortsAction(BlockDesignView view) {
        super(view, "Run Connection Automation");
    }

    @Override
    protected void run() {
        if (view.checkDesignWritable()) {
            // Copied into a list of Object so the top cell can be added when the selection is
            // empty; the automation then covers the whole design.
            java.util.ArrayList<Object> objects = new java.util.ArrayList<>(selection());
            if (objects.isEmpty()) {
                objects.add(design().getTopCell());
            }
            view.runAutomation(objects, false, view.getParentComponent());
        }
    }
}
