package ui.utils.swing.radio;

import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.swing.ToolTips;

/** A radio button that carries an HResource (name and tool tip). */
public class RadioButton extends JRadioButton implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    private HResource m_resource;

    public RadioButton(String text, HResource resource) {
        this(text, false, resource);
    }

    public RadioButton(String text, boolean selected, HResource resource) {
        super(text, selected);
        setResource(resource);
    }

    /** A button that joins the group. */
    public RadioButton(String text, ButtonGroup group, boolean selected, HResource resource) {
        this(text, selected, resource);
        if (group != null) group.add(this);
        setSelected(selected);
    }

    /** The look of option buttons in forms: plain text, no focus frame, transparent. */
    public void applyStyle() {
        setOpaque(false);
        setFocusPainted(false);
        Font f = getFont();
        if (f != null) setFont(f.deriveFont(Font.PLAIN));
    }

    /** Changes the caption together with the resource that names it. */
    public void setText(String text, HResource resource) {
        setText(text);
        setResource(resource);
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
