/*
 * Base command for pages served by the embedded web server, identified by a path within the site.
 * run shows the page in the block design's diagram panel, while buildPageUrl and openInBrowser
 * start the server on demand. Subclasses pick between the embedded view and the browser.
 */
package ui.views.webpage;

import javax.swing.SwingUtilities;

import ui.frmwork.webserver;
import ui.utils.SystemUtils;
import ui.views.commands.base.TileCounters;
import ui.views.systembuilder.BlockDesignView;

public class HtmlView extends TileCounters {
  protected BlockDesignView builder;
  protected String pagePath;
  protected String m_title;

  /**
   * The page path is what follows the site URL after "#/", and the title labels the embedded view.
   */
  public HtmlView(BlockDesignView builder, String pagePath, String title) {
    super(builder);
    this.builder = builder;
    this.pagePath = pagePath;
    this.m_title = title;
  }

  @Override
  protected boolean checkEnabled() {
    return true;
  }

  @Override
  public String getHandlerName() {
    return "OpenHtmlView";
  }

  /**
   * Starts the web server if needed and returns the page URL, or an empty string if the server is
   * not running.
   */
  public static String buildPageUrl(String pagePath) {
    // A key is set before the server is started.
    if (!webserver.isServerRunning()) {
      webserver.setKey();
      webserver.startWebServer();
    }
    if (webserver.isServerRunning()) {
      // For page path x/map the result is the site URL followed by #/x/map.
      return webserver.getSiteUrl() + "#/" + pagePath;
    }
    return "";
  }

  @Override
  protected void run() {
    // run never starts the server itself: if it is not already running, nothing is shown.
    if (webserver.isServerRunning()) {
      String url = buildPageUrl(this.pagePath);
      if (!url.isEmpty()) {
        this.builder.getDiagramPanel().showHtmlPage(url, this.m_title);
      }
    }
  }

  /**
   * Starts the server if needed, then opens the page URL in the system browser.
   */
  public void openInBrowser() {
    if (!webserver.isServerRunning()) {
      webserver.setKey();
      webserver.startWebServer();
    }
    
    // The running check is repeated on the event thread; if the server did not start, no browser
    // opens.
    SwingUtilities.invokeLater(() -> {
      if (webserver.isServerRunning()) {
        String url = webserver.getSiteUrl() + "#/" + pagePath;
        SystemUtils.openUrl(builder.getFrame(), url);
      }
    });
  }
}
