package ui.utils.swing.text;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.swing.ToolTips;

/**
 * A read-only HTML view (an editor pane) that carries an HResource. It uses the label font unless
 * the HTML sets another, can load a style sheet, and shows a link's target as its tool tip while the
 * mouse is over it.
 */
public class HtmlPane extends JEditorPane implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    private HResource m_resource;

    public HtmlPane(HResource resource) {
        this("text/html", null, resource);
    }

    /** A pane of the content type ("text/html", "text/plain") showing the text. */
    public HtmlPane(String contentType, String text, HResource resource) {
        super();
        setContentType(contentType == null ? "text/html" : contentType);
        setEditable(false);
        putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        if (UIManager.getFont("Label.font") != null) setFont(UIManager.getFont("Label.font"));
        if (text != null) {
            setText(text);
            setCaretPosition(0);
        }
        setResource(resource);
        addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                setToolTipText(e.getURL() != null ? e.getURL().toString() : e.getDescription());
            } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
                String tip = m_resource != null ? ToolTips.textTip(null, m_resource) : null;
                setToolTipText(tip != null && !tip.isEmpty() ? tip : null);
            }
        });
    }

    /** An HTML pane that uses the style sheet at the URL. */
    public HtmlPane(String styleSheetUrl, HResource resource) throws IOException {
        this("text/html", null, resource);
        StyleSheet sheet = new StyleSheet();
        sheet.importStyleSheet(new URL(styleSheetUrl));
        HTMLEditorKit kit = new HTMLEditorKit();
        kit.getStyleSheet().addStyleSheet(sheet);
        setEditorKit(kit);
    }

    /** Whether the pane's font and colours apply to the HTML (which may still set its own). */
    public void setHonorDisplayProperties(boolean honor) {
        putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, honor);
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource == null) return;
        setName(resource.getEnumName());
        String tip = ToolTips.textTip(null, resource);
        if (tip != null && !tip.isEmpty()) setToolTipText(tip);
    }
}
