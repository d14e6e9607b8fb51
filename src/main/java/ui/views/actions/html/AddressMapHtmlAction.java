package ui.views.actions.html;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.webpage.AddressMapView;

/**
 * Window > Address Map of a block design window (in the window, or in the system browser): the
 * window's AddressMapView opens the page.
 */
public class AddressMapHtmlAction extends BlockDesignAction {
    private final AddressMapView page;

    public AddressMapHtmlAction(BlockDesignView view, boolean browser) {
        super(view, browser ? "Address Map in Browser" : "Address Map");
        page = new AddressMapView(view, browser);
    }

    @Override
    public boolean isEnabled() {
        return page.canExecute();
    }

    @Override
    protected void run() {
        page.execute();
    }
}
