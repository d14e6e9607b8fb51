// Stand-in for JCEF's org.cef.handler.CefMessageRouterHandler (JCEF is not served): handles the queries a page
// sends with window.cefQuery(...). onQuery returns true when the handler took the query.
package org.cef.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;

public interface CefMessageRouterHandler {

    boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent,
            CefQueryCallback callback);

    void onQueryCanceled(CefBrowser browser, CefFrame frame, long queryId);
}
