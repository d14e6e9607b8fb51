package ui.utils.swing.toggle;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;

/**
 * A resource toggle button with an icon and a tool tip caption; the GUI robot clears its last
 * action event before replaying a click.
 */
public class ToggleButton extends ResourceToggleButton {

    private static final long serialVersionUID = 1L;

    public ToggleButton(Icon icon, String caption, HResource resource) {
        super(icon, caption, resource);
    }

    public ToggleButton(String caption, HResource resource) {
        super(caption, resource);
    }
}
