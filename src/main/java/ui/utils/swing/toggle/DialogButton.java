package ui.utils.swing.toggle;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.swing.ToolTips;

/**
 * The push button of dialogs and panels. It carries an HResource: the resource names the button
 * (for the GUI robot) and gives its tool tip. Subclasses add their listeners in
 * {@link #installListeners()}, which the constructors call once.
 */
public class DialogButton extends JButton implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    private HResource m_resource;
    private String m_tipCaption;

    public DialogButton(HResource resource) {
        this("", null, resource);
    }

    public DialogButton(String text, HResource resource) {
        this(text, null, resource);
    }

    public DialogButton(String text, Icon icon, HResource resource) {
        super(text, icon);
        setResource(resource);
        installListeners();
    }

    /** An icon button; the text is its tool tip caption. */
    public DialogButton(Icon icon, String tooltip, HResource resource) {
        super(icon);
        m_tipCaption = tooltip;
        setResource(resource);
        if (resource == null && tooltip != null) setToolTipText(tooltip);
        installListeners();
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

    public void clearLastActionEvent() {
        m_lastActionEvent = null;
    }

    /** Hook for subclasses to add their listeners; called once by the constructors. */
    protected void installListeners() {
        // the base button has none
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
        String caption = m_tipCaption != null ? m_tipCaption : getText();
        String tip = ToolTips.textTip(caption, resource);
        if (tip != null && !tip.isEmpty()) super.setToolTipText(tip);
    }

    /** New text and the resource that goes with it. */
    public void setText(String text, HResource resource) {
        setText(text);
        if (resource != null) setResource(resource);
    }

    /**
     * @param flat      no button frame or fill
     * @param rollover  the frame shows while the mouse is over the button
     * @param iconOnly  no text margin: the button is as small as its icon
     */
    public void setAppearance(boolean flat, boolean rollover, boolean iconOnly) {
        setContentAreaFilled(!flat);
        setBorderPainted(!flat || rollover);
        setRolloverEnabled(rollover);
        setFocusPainted(!flat);
        if (iconOnly) setMargin(new java.awt.Insets(1, 1, 1, 1));
        if (flat && rollover) {
            getModel().addChangeListener(e -> {
                setBorderPainted(getModel().isRollover());
                setContentAreaFilled(getModel().isRollover());
            });
            setBorderPainted(false);
        }
    }

    /**
     * @param flat    no button frame
     * @param bold    bold text
     * @param colored painted in its background colour, with light text
     */
    public void setStyle(boolean flat, boolean bold, boolean colored) {
        setBorderPainted(!flat);
        Font f = getFont();
        if (f != null) setFont(f.deriveFont(bold ? Font.BOLD : Font.PLAIN));
        if (colored) {
            setOpaque(true);
            setContentAreaFilled(false);
            setForeground(Color.WHITE);
        } else {
            setForeground(UIManager.getColor("Button.foreground"));
        }
    }
}
