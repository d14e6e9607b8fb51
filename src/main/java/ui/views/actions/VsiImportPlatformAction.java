package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * Picks a platform file of the project and imports it (SetPlatformDialog).
 */
public class VsiImportPlatformAction extends BlockDesignAction {
    public VsiImportPlatformAction(BlockDesignView view) {
        super(view, "Set Platform");
    }

    @Override
    protected void run() {
        if (!JoinByName.showDialog("ui.views.systembuilder.SetPlatformDialog", view.getParentComponent(), view)) {
            JoinByName.notAvailable(view.getParentComponent(), title());
        }
    }
}
