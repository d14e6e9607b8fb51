// Stand-in for JCEF's org.cef.browser.CefMessageRouter (JCEF is not served): passes each page query to its
// handlers in order until one takes it; a query nobody takes fails.
package org.cef.browser;

import java.util.ArrayList;
import java.util.List;

import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandler;

public class CefMessageRouter {

    private final List<CefMessageRouterHandler> handlers = new ArrayList<>();

    private CefMessageRouter() {
    }

    public static CefMessageRouter create() {
        return new CefMessageRouter();
    }

    /** Adds the handler; {@code first} puts it ahead of the others. */
    public synchronized boolean addHandler(CefMessageRouterHandler handler, boolean first) {
        if (handler == null || handlers.contains(handler)) return false;
        if (first) handlers.add(0, handler);
        else handlers.add(handler);
        return true;
    }

    public synchronized boolean removeHandler(CefMessageRouterHandler handler) {
        return handlers.remove(handler);
    }

    /** Drops the handlers (the router is not used any more). */
    public synchronized void dispose() {
        handlers.clear();
    }

    /** Routes a query; true when a handler took it. */
    boolean route(CefBrowser browser, CefFrame frame, long queryId, String request, CefQueryCallback callback) {
        List<CefMessageRouterHandler> copy;
        synchronized (this) {
            copy = new ArrayList<>(handlers);
        }
        for (CefMessageRouterHandler h : copy) {
            if (h.onQuery(browser, frame, queryId, request, false, callback)) return true;
        }
        return false;
    }
}
