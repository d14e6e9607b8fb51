package ui.utils.swing;

import ui.frmwork.resource.HResource;

/**
 * The labelled status box that a form adds with addStatusLabel: a three-state check box whose status
 * is its check state (0 not selected, 1 selected, 2 partly selected), given when it is made. A click
 * moves it as a TriStateCheckBox does.
 */
public class StatusLabel extends TriStateCheckBox {

    private static final long serialVersionUID = 1L;

    /**
     * @param text the label shown beside the box
     * @param state the status it starts in (0, 1 or 2)
     * @param resource the help resource of the box
     */
    public StatusLabel(String text, int state, HResource resource) {
        super(text, state, resource);
    }
}
