package ui.views.actions.html;

import ui.views.systembuilder.BlockDesignView;

/**
 * Opens the address map page: in a tab of the window, or in the system browser.
 */
public class AddressMapHtmlAction extends HtmlPageAction {

    public AddressMapHtmlAction(BlockDesignView view, boolean browser) {
        super(view, "Address Map", "addrmap", browser);
    }

    @Override
    protected void showInWindow() {
        diagram().ensureAddressMap(true);
    }
}
