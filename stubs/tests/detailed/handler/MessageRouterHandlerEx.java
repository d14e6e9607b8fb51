// Stand-in for the JCEF sample handler tests.detailed.handler.MessageRouterHandlerEx (JCEF is not served):
// takes the queries that name the client: "hasExtension" (answers whether a second router is attached),
// "enableExt" / "disableExt" (attach or detach it).
package tests.detailed.handler;

import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.browser.CefMessageRouter;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandlerAdapter;

public class MessageRouterHandlerEx extends CefMessageRouterHandlerAdapter {

    private final CefClient client;
    private CefMessageRouter extension;

    public MessageRouterHandlerEx(CefClient client) {
        this.client = client;
    }

    @Override
    public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent,
            CefQueryCallback callback) {
        if ("hasExtension".equals(request)) {
            callback.success(String.valueOf(extension != null));
            return true;
        }
        if ("enableExt".equals(request)) {
            if (extension == null) {
                extension = CefMessageRouter.create();
                client.addMessageRouter(extension);
            }
            callback.success("");
            return true;
        }
        if ("disableExt".equals(request)) {
            if (extension != null) {
                client.removeMessageRouter(extension);
                extension = null;
            }
            callback.success("");
            return true;
        }
        return false;
    }
}
