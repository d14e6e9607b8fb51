package ui.utils.swing.html.cef;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.SwingUtilities;

import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefMessageRouter;

import tests.detailed.handler.MessageRouterHandler;
import tests.detailed.handler.MessageRouterHandlerEx;

import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.swing.panel.BorderPanel;
import ui.views.document.CefAppHolder;

@SuppressWarnings("unused")
public class CefBrowserPanel extends BorderPanel
{
    private CefClient client;
    private CefMessageRouter msgRouter;

    @SuppressWarnings("unused")
    public CefBrowserPanel(File file, HResource hResource)
    {
        this(file == null ? null : file.toURI().toString());
    }

    /**
     * Builds the embedded browser for url. An empty url returns early and leaves an empty panel
     * with a border layout.
     */
    public CefBrowserPanel(String url)
    {
        super(new BorderLayout());
        if (!StringUtils3.isNotEmpty(url))
            return;

        client = CefAppHolder.getInstance().createClient();
        msgRouter = CefMessageRouter.create();
        // The first handler is added with first=true, so the router puts it ahead of the
        // client-bound handler added next.
        msgRouter.addHandler(new MessageRouterHandler(), true);
        msgRouter.addHandler(new MessageRouterHandlerEx(client), false);

        client.addMessageRouter(msgRouter);

        CefBrowser browser = client.createBrowser(url, false, false);
        final Component uiComponent = browser.getUIComponent();

        // The browser component is added on the Swing event thread, and the panel, which may
        // already be laid out, is laid out again. It is skipped when the browser has no UI component.
        SwingUtilities.invokeLater(() -> {
            if (uiComponent != null) {
                add(uiComponent, BorderLayout.CENTER);
                revalidate();
                repaint();
            }
        });
    }

    /**
     * Closes the browser and releases its client and message router, then empties the panel.
     */
    @Override
    public void cleanup()
    {
        if (client != null)
        {
            client.removeMessageRouter(msgRouter);
            msgRouter.dispose();
            client.dispose();
        }
        super.cleanup();
    }
}
