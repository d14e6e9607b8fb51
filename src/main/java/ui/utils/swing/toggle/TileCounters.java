package ui.utils.swing.toggle;

import com.jidesoft.swing.JideButton;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.swing.ToolTips;

/**
 * A tile button of the start pages: a JIDE button with a text (and optionally an icon) that carries
 * an HResource for its name and tool tip.
 */
public class TileCounters extends JideButton implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    public HResource m_resource;

    public TileCounters(String text, HResource resource) {
        super(text);
        setResource(resource);
    }

    /** An icon button (e.g. add/remove of a finder row) with a tool tip. */
    public TileCounters(javax.swing.Icon icon, String toolTip, HResource resource) {
        super(icon);
        setResource(resource);
        setToolTipText(toolTip);
    }

    private java.awt.event.ActionEvent m_lastActionEvent;

    @Override
    protected void fireActionPerformed(java.awt.event.ActionEvent e) {
        m_lastActionEvent = e;
        super.fireActionPerformed(e);
    }

    /** The last click's event (the GUI robot checks that its click arrived). */
    public java.awt.event.ActionEvent getLastActionEvent() {
        return m_lastActionEvent;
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
        String tip = ToolTips.textTip(getText(), resource);
        if (tip != null && !tip.isEmpty()) setToolTipText(tip);
    }
}
