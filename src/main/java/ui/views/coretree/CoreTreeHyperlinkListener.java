/*
 * Opens a hyperlink in the application's browser when the user activates it. The link comes from
 * the event's URL or, when that is null, from the event's raw description text. The mouse listener
 * passed to the constructor supplies the panel whose view context provides the parent frame for
 * the open call.
 */
package ui.views.coretree;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.SystemUtils;

/**
 * Opens activated hyperlinks in the browser.
 *
 */
class CoreTreeHyperlinkListener implements HyperlinkListener {

    // -------------------------------------------------------------------------
    // Variables
    // -------------------------------------------------------------------------
    /** The associated core tree mouse listener. */
    final CoreTreeMouseListener mouseListener;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------
    /**
     * Constructor with a single mouse listener.
     *
     * @param mouseListener the associated core tree mouse listener.
     */
    CoreTreeHyperlinkListener(CoreTreeMouseListener mouseListener) {
        this.mouseListener = mouseListener;
    }

    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------
    /** {@inheritDoc} */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only activation (a click) opens anything; hover enter and exit events fall through with
        // no effect.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            URL url = e.getURL();
            // getURL is null when the link text could not form a URL, so the description is used
            // instead.
            if (url == null) {
                String urlString = e.getDescription();
                if(!SystemUtils.hasProtocol(urlString)) {
                    urlString = "http://" + e.getDescription();
                }

                // A malformed result is ignored, leaving url null so that nothing is opened.
                try {
                    url = new URL(urlString);
                } catch (MalformedURLException ex) {
                }
            }

            if (url != null) {
                String displayURL = url.toString();
                // An empty URL string is never passed to openUrl.
                if (StringUtils3.hasText(displayURL)) {
                    AppEnvironment.getInstance().openUrl(this.mouseListener.panel.viewContext.getFrame(), displayURL);
                }
            }
        }
    }
}
