package ui.views.actions.html;

import ui.AppController;
import ui.frmwork.webserver;
import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;

/**
 * Opens a page of the embedded web server about the design: in a tab of the window, or in the
 * system browser.
 */
public abstract class HtmlPageAction extends BlockDesignAction {
    private final boolean browser;
    private final String page;

    protected HtmlPageAction(BlockDesignView view, String title, String page, boolean browser) {
        super(view, browser ? title + " in Browser" : title);
        this.page = page;
        this.browser = browser;
    }

    /** The page's address on the embedded server (the design name is its argument). */
    public String getUrl() {
        return webserver.getSiteUrl() + "/zen/ipi/" + page + "?design=" + design().getName();
    }

    /** Shows the page in its tab of the window. */
    protected abstract void showInWindow();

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
            showInWindow();
        }
    }

    public boolean isBrowser() {
        return browser;
    }
}
