package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.SetPlatformDialog;

/**
 * Picks a platform file of the project and imports it (SetPlatformDialog).
 */
public class VsiImportPlatformAction extends BlockDesignAction {
    public VsiImportPlatformAction(BlockDesignView view) {
        super(view, "Set Platform");
    }

    @Override
    protected void run() {
        new SetPlatformDialog(view.getParentComponent(), view).showDialog();
    }
}
