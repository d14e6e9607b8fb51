package ui.utils.swing.panel;

import java.awt.event.ActionListener;

import ui.utils.swing.toggle.ResourceToggleButton;

/** A table's tool bar whose toggles are given as the action they run. */
public class ActionToolBar extends ToolBar {

    public ActionToolBar(Object title, Object owner, Object context) {
        super(title, owner, context);
    }

    /** The table's value toggle (values as percentages); the listener runs on each click. */
    public ResourceToggleButton addToggle(ActionListener listener) {
        return addToggleButton(listener);
    }
}
