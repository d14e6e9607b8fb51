package ui.utils.swing.toggle;

import ui.frmwork.resource.HResource;

/**
 * A dialog button that shows only text, without an icon and with a narrow margin, for inline
 * actions next to a field (such as "Edit...").
 */
public class TextButton extends DialogButton {

    private static final long serialVersionUID = 1L;

    public TextButton(HResource resource) {
        super(resource);
        setMargin(new java.awt.Insets(1, 6, 1, 6));
        if (resource != null && getText().isEmpty()) {
            String d = resource.getDescription();
            if (d != null && !d.isEmpty() && d.length() < 30) setText(d);
        }
    }

    public TextButton(String text, HResource resource) {
        super(text, resource);
        setMargin(new java.awt.Insets(1, 6, 1, 6));
    }
}
