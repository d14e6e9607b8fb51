package ui.utils.swing.html.fx;

/** Told by HtmlFxViewer when the user acts in the page (a hyperlink was clicked: its id or target). */
public interface HyperlinkClickCallBack {

    void onClick(String linkId);
}
