package ui.utils.swing.toggle;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;

/** A plain button that carries an HResource (name and tool tip). */
public class ResourceButton extends DialogButton {

    private static final long serialVersionUID = 1L;

    public ResourceButton(String text, HResource resource) {
        super(text, resource);
    }

    /** An icon button with a tool tip caption. */
    public ResourceButton(Icon icon, String tooltip, HResource resource) {
        super(icon, tooltip, resource);
        setAppearance(true, true, true);
    }
}
