package ui.utils.swing.text;

import ui.frmwork.resource.HResource;

/** A read-only text that carries an HResource, for values shown in forms. */
public class ResourceTextField extends TextField {

    private static final long serialVersionUID = 1L;

    public ResourceTextField(String text, HResource resource) {
        super(text, resource);
        setEditable(false);
        setBorderVisible(false);
        setOpaque(false);
    }
}
