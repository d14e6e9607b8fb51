// Stand-in for JCEF's org.cef.browser.CefFrame (JCEF is not served): the page (main frame) a query comes from.
package org.cef.browser;

public class CefFrame {

    private final CefBrowser browser;

    CefFrame(CefBrowser browser) {
        this.browser = browser;
    }

    public String getURL() {
        return browser.getURL();
    }

    public boolean isMain() {
        return true;
    }

    /** Runs JavaScript in the page. */
    public void executeJavaScript(String code, String url, int line) {
        browser.executeJavaScript(code, url, line);
    }
}
