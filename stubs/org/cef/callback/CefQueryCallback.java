// Stand-in for JCEF's org.cef.callback.CefQueryCallback (JCEF is not served): answers a page's
// window.cefQuery({request, onSuccess, onFailure}) call.
package org.cef.callback;

public interface CefQueryCallback {

    void success(String response);

    void failure(int errorCode, String errorMessage);
}
