package ui.views.systembuilder;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ui.frmwork.resource.HResource;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.views.BaseView;
import ui.views.ViewType2;

/**
 * A tab of the block design window that shows a page of the embedded web server (an address map,
 * an isolation editor, a report) in the JavaFX viewer; without JavaFX it shows the address.
 */
public class HtmlPageView extends BaseView {

    private final String url;

    public HtmlPageView(BlockDesignView owner, String url, String title) {
        super(ViewType2.ADDRESS_MAP_HTML, owner, title);
        this.url = url;
        setLayout(new BorderLayout());
        if (HtmlFxViewer.isJavaFxHtmlViewerSupported(true)) {
            add(new HtmlFxViewer(url, null, (HResource) null, null, null, null), BorderLayout.CENTER);
        } else {
            add(new JLabel("<html>The page <a href='" + url + "'>" + url
                    + "</a> needs the JavaFX viewer; open it in a browser.</html>", SwingConstants.CENTER),
                    BorderLayout.CENTER);
        }
    }

    public String getUrl() {
        return url;
    }
}
