// Stand-in for JCEF's org.cef.browser.CefBrowser (JCEF is not served): the page is shown by a JavaFX WebView in a
// JFXPanel instead of Chromium. Pages call window.cefQuery({request, onSuccess, onFailure}) as with JCEF; the
// call goes to the client's message routers.
package org.cef.browser;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicLong;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import netscape.javascript.JSObject;

import org.cef.CefClient;
import org.cef.callback.CefQueryCallback;

/**
 * Shows the page in a JavaFX WebView, adds window.cefQuery after each finished load, and routes
 * each query through the client's routers in order; a query no router takes fails with code -1.
 */
public class CefBrowser {

    private static final AtomicLong QUERY_IDS = new AtomicLong();

    private final CefClient client;
    private String url;
    private final CefFrame frame = new CefFrame(this);
    private JFXPanel panel;
    private WebEngine engine;

    public CefBrowser(CefClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public CefClient getClient() {
        return client;
    }

    public String getURL() {
        return url;
    }

    public CefFrame getMainFrame() {
        return frame;
    }

    /** The Swing component that shows the page (created on first call; null without a display). */
    public synchronized Component getUIComponent() {
        if (panel != null) return panel;
        if (java.awt.GraphicsEnvironment.isHeadless()) return null;
        panel = new JFXPanel();
        Platform.runLater(() -> {
            WebView view = new WebView();
            engine = view.getEngine();
            engine.getLoadWorker().stateProperty().addListener((obs, old, state) -> {
                if (state == Worker.State.SUCCEEDED) installBridge();
            });
            panel.setScene(new Scene(view));
            if (url != null && !url.isEmpty()) engine.load(url);
        });
        return panel;
    }

    /** Loads another page. */
    public void loadURL(String newUrl) {
        url = newUrl;
        Platform.runLater(() -> {
            if (engine != null) engine.load(newUrl);
        });
    }

    /**
     * The scriptUrl and line arguments are ignored here, while JCEF uses them when it reports
     * script errors.
     */
    public void executeJavaScript(String code, String scriptUrl, int line) {
        Platform.runLater(() -> {
            if (engine != null) engine.executeScript(code);
        });
    }

    /**
     * The force flag is ignored, and this only calls load(null) on the engine, while JCEF closes
     * the browser itself.
     */
    public void close(boolean force) {
        Platform.runLater(() -> {
            if (engine != null) engine.load(null);
        });
    }

    private void installBridge() {
        JSObject window = (JSObject) engine.executeScript("window");
        window.setMember("cefBridge", new Bridge());
        engine.executeScript("window.cefQuery = function(q) { return cefBridge.query(q.request || '', "
                + "q.onSuccess || null, q.onFailure || null); };");
    }

    /** The page side of window.cefQuery. */
    public class Bridge {
        /** Routes the request; answers through the page's onSuccess/onFailure functions. Returns the query id. */
        public long query(String request, Object onSuccess, Object onFailure) {
            long id = QUERY_IDS.incrementAndGet();
            CefQueryCallback callback = new CefQueryCallback() {
                @Override
                public void success(String response) {
                    Platform.runLater(() -> {
                        if (onSuccess instanceof JSObject) ((JSObject) onSuccess).call("call", null, response);
                    });
                }

                @Override
                public void failure(int errorCode, String errorMessage) {
                    Platform.runLater(() -> {
                        if (onFailure instanceof JSObject) ((JSObject) onFailure).call("call", null, errorCode, errorMessage);
                    });
                }
            };
            boolean handled = false;
            for (CefMessageRouter r : client.getMessageRouters()) {
                if (r.route(CefBrowser.this, frame, id, request, callback)) {
                    handled = true;
                    break;
                }
            }
            if (!handled) callback.failure(-1, "Unhandled query: " + request);
            return id;
        }
    }
}
