// Stand-in for the JCEF sample handler tests.detailed.handler.MessageRouterHandler (JCEF is not served): takes
// the queries "BindingTest:<text>" and answers with the text reversed, as the sample does.
package tests.detailed.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandlerAdapter;

public class MessageRouterHandler extends CefMessageRouterHandlerAdapter {

    @Override
    public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent,
            CefQueryCallback callback) {
        if (request != null && request.startsWith("BindingTest:")) {
            String msg = request.substring("BindingTest:".length());
            callback.success(new StringBuilder(msg).reverse().toString());
            return true;
        }
        return false;
    }
}
