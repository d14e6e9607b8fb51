package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * Opens (or brings to front) the address editor of the design.
 */
public class AddressEditorAction extends BlockDesignAction {
    public AddressEditorAction(BlockDesignView view) {
        super(view, "Address Editor");
    }

    @Override
    protected void run() {
        diagram().ensureAddressEditor(true);
    }
}
