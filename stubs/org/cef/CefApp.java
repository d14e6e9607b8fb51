// Stand-in for JCEF's org.cef.CefApp (JCEF is not served). The embedded browsers it creates show their pages in a
// JavaFX WebView (javafx-web is on the classpath) instead of Chromium. startup() starts the JavaFX toolkit (ui.utils.swing.html.fx.JavaFxToolkit, shared with the program's viewers).
package org.cef;

import java.util.ArrayList;
import java.util.List;

public class CefApp {

    private static CefApp instance;
    private final List<CefClient> clients = new ArrayList<>();
    private final String[] args;
    private final CefSettings settings;
    private boolean disposed;

    private CefApp(String[] args, CefSettings settings) {
        this.args = args == null ? new String[0] : args.clone();
        this.settings = settings == null ? new CefSettings() : settings;
    }

    /** Starts the browser runtime (the JavaFX toolkit); false when it cannot start (no display). */
    public static synchronized boolean startup(String[] args) {
        // the toolkit is started once, the same way as the program's own JavaFX viewers start it
        return ui.utils.swing.html.fx.JavaFxToolkit.start();
    }

    public static synchronized CefApp getInstance(String[] args, CefSettings settings) {
        if (instance == null || instance.disposed) instance = new CefApp(args, settings);
        return instance;
    }

    public static synchronized CefApp getInstance() {
        return getInstance(null, null);
    }

    /** A client whose browsers share this runtime. */
    public synchronized CefClient createClient() {
        CefClient client = new CefClient(this);
        clients.add(client);
        return client;
    }

    synchronized void clientWasDisposed(CefClient client) {
        clients.remove(client);
    }

    /** Closes the browsers of all clients. */
    public synchronized void dispose() {
        for (CefClient c : new ArrayList<>(clients)) c.dispose();
        clients.clear();
        disposed = true;
    }

    public String[] getArgs() {
        return args.clone();
    }

    public CefSettings getSettings() {
        return settings;
    }
}
