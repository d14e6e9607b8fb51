package ui.utils.swing.toggle;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import com.jidesoft.swing.JideButton;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.Icons;
import ui.utils.swing.ToolTips;

/**
 * A flat tool-bar button (JIDE tool-bar style) with an icon, a hint as tool tip and an HResource.
 * It can hide its text, act as a toggle, and keeps the last action event for the GUI robot.
 * Subclasses add their listeners in {@link #installListeners()}, which the constructors call once.
 */
public class ToolbarButton extends JideButton implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    private HResource m_resource;
    private String m_hint;
    private String m_fullText;
    // the text given to the constructor: kept when an unnamed action is set later
    private String m_ownText;
    // false until hidden: the super constructor sets the action's text before the fields are initialised
    private boolean m_textHidden;
    private boolean m_toggleable;
    private boolean m_initiallyEnabled = true;
    private ActionEvent m_lastActionEvent;

    public ToolbarButton(Icons icon, String hint, HResource resource) {
        super(icon == null ? null : icon.getIcon());
        m_hint = hint;
        init(resource);
    }

    public ToolbarButton(Icon icon, String hint, HResource resource) {
        super(icon);
        m_hint = hint;
        init(resource);
    }

    public ToolbarButton(String text, HResource resource) {
        super(text);
        m_ownText = text;
        init(resource);
    }

    public ToolbarButton(Action action, HResource resource) {
        super(action);
        if (action != null && action.getValue(Action.SMALL_ICON) != null) setHideActionText(true);
        m_hint = action == null ? null : (String) action.getValue(Action.SHORT_DESCRIPTION);
        init(resource);
    }

    private void init(HResource resource) {
        setToolbarMode(true);
        setFocusable(false);
        if (m_hint != null) setToolTipText(m_hint);
        setResource(resource);
        addActionListener(e -> {
            if (m_toggleable) setSelected(!isSelected());
        });
        installListeners();
    }

    /** Hook for subclasses to add their listeners; called once by the constructors. */
    protected void installListeners() {
        // the base button has none
    }

    /** Tool-bar look (flat, rollover frame) or the look of a plain button. */
    public void setToolbarMode(boolean toolbar) {
        setButtonStyle(toolbar ? JideButton.TOOLBAR_STYLE : JideButton.TOOLBOX_STYLE);
    }

    /** Hides or shows the text; hidden text is kept and shown again later. */
    public void setTextVisible(boolean visible) {
        if (visible != m_textHidden) return;
        m_textHidden = !visible;
        if (!visible) {
            m_fullText = super.getText();
            if (getToolTipText() == null && m_fullText != null && !m_fullText.isEmpty()) setToolTipText(m_fullText);
            super.setText("");
        } else if (m_fullText != null) {
            super.setText(m_fullText);
        }
    }

    @Override
    public void setText(String text) {
        if (m_textHidden) {
            m_fullText = text;
            return;
        }
        super.setText(text);
    }

    /** A toggleable button stays selected after a click until the next one. */
    public void setToggleable(boolean toggleable) {
        m_toggleable = toggleable;
        if (!toggleable) setSelected(false);
    }

    public boolean isToggleable() {
        return m_toggleable;
    }

    /** The enabled state the button starts with (and returns to on reset). */
    public void setInitiallyEnabled(boolean enabled) {
        m_initiallyEnabled = enabled;
        setEnabled(enabled);
    }

    public boolean isInitiallyEnabled() {
        return m_initiallyEnabled;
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
        // a hint that is already a tip (a command's, in HTML) is shown as it is
        String tip = m_hint != null && m_hint.regionMatches(true, 0, "<html>", 0, 6) ? m_hint
                : ToolTips.textTip(m_hint != null ? m_hint : getText(), resource);
        if (tip != null && !tip.isEmpty()) super.setToolTipText(tip);
    }

    @Override
    protected void configurePropertiesFromAction(Action a) {
        super.configurePropertiesFromAction(a);
        if (m_ownText != null && (a == null || a.getValue(Action.NAME) == null)) {
            setText(m_ownText);
            setResource(m_resource);
        }
    }

    @Override
    protected void fireActionPerformed(ActionEvent e) {
        m_lastActionEvent = e;
        super.fireActionPerformed(e);
    }

    public ActionEvent getLastActionEvent() {
        return m_lastActionEvent;
    }

    public void clearLastActionEvent() {
        m_lastActionEvent = null;
    }
}
