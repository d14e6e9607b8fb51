// Stand-in for JCEF's org.cef.CefClient (JCEF is not served): creates browsers (JavaFX WebViews) and passes the
// pages' window.cefQuery(...) requests to the message routers added to it.
package org.cef;

import java.util.ArrayList;
import java.util.List;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefMessageRouter;

public class CefClient {

    private final CefApp app;
    private final List<CefMessageRouter> routers = new ArrayList<>();
    private final List<CefBrowser> browsers = new ArrayList<>();

    CefClient(CefApp app) {
        this.app = app;
    }

    public CefApp getApp() {
        return app;
    }

    public synchronized void addMessageRouter(CefMessageRouter router) {
        if (!routers.contains(router)) routers.add(router);
    }

    public synchronized void removeMessageRouter(CefMessageRouter router) {
        routers.remove(router);
    }

    public synchronized List<CefMessageRouter> getMessageRouters() {
        return new ArrayList<>(routers);
    }

    /** A browser showing the URL (the rendering flags of JCEF do not apply to the stand-in). */
    public synchronized CefBrowser createBrowser(String url, boolean offscreen, boolean transparent) {
        CefBrowser browser = new CefBrowser(this, url);
        browsers.add(browser);
        return browser;
    }

    /** Closes the client's browsers; the app lets go of the client. */
    public void dispose() {
        synchronized (this) {
            for (CefBrowser b : browsers) b.close(true);
            browsers.clear();
        }
        app.clientWasDisposed(this);
    }
}
