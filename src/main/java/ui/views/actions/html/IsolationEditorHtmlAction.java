package ui.views.actions.html;

import ui.views.actions.JoinByName;
import ui.AppController;
import ui.frmwork.webserver;
import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;

/**
 * Opens the isolation editor page: in a tab of the window, or in the system browser.
 */
public class IsolationEditorHtmlAction extends BlockDesignAction {
    private final boolean browser;

    public IsolationEditorHtmlAction(BlockDesignView view, boolean browser) {
        super(view, browser ? "Isolation Editor in Browser" : "Isolation Editor");
        this.browser = browser;
    }

    /** The page's address on the embedded server (the design name is its argument). */
    public String getUrl() {
        return webserver.getSiteUrl() + "/zen/ipi/isolation?design=" + design().getName();
    }

    @Override
    protected void run() {
        if (browser) {
            if (!webserver.isServerRunning()) {
                webserver.startWebServer();
            }
            try {
                java.awt.Desktop.getDesktop().browse(java.net.URI.create(getUrl()));
            } catch (Exception e) {
                AppController.getInstance().showMessage("Cannot open a browser for " + getUrl() + ": " + e.getMessage());
            }
        } else {
            if (!diagram().ensureIsolationEditor(true)) {
                JoinByName.notAvailable(view.getParentComponent(), title());
            }
        }
    }

    public boolean isBrowser() {
        return browser;
    }
}
