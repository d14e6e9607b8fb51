// Stand-in for JCEF's org.cef.handler.CefMessageRouterHandlerAdapter (JCEF is not served): a handler that takes
// no query; subclasses override onQuery.
package org.cef.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;

public abstract class CefMessageRouterHandlerAdapter implements CefMessageRouterHandler {

    @Override
    public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent,
            CefQueryCallback callback) {
        return false;
    }

    @Override
    public void onQueryCanceled(CefBrowser browser, CefFrame frame, long queryId) {
        // nothing to cancel
    }
}
