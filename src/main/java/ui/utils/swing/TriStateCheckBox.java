package ui.utils.swing;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

import ui.frmwork.resource.HResource;
import ui.utils.lang.types.CheckState;

/**
 * A check box with three states: 0 not selected, 1 selected, 2 partly selected (some of the options
 * it stands for are on). A click moves a partly selected box to selected, a selected one to not
 * selected and back; listeners hear the click after the state changed.
 */
public class TriStateCheckBox extends JCheckBox {

    private static final long serialVersionUID = 1L;

    public static final int NOT_SELECTED = 0;
    public static final int SELECTED = 1;
    public static final int PARTIAL = 2;

    private final HResource resource;
    private int state;

    public TriStateCheckBox(String text, int state, HResource resource) {
        super(text);
        this.resource = resource;
        setState(state);
    }

    public HResource getResource() {
        return resource;
    }

    public int getState() {
        return state;
    }

    /** Sets the state (0, 1 or 2); a partly selected box shows checked and greyed. */
    public void setState(int state) {
        this.state = state == SELECTED || state == PARTIAL ? state : NOT_SELECTED;
        super.setSelected(this.state != NOT_SELECTED);
        getModel().setArmed(this.state == PARTIAL);
        getModel().setPressed(this.state == PARTIAL);
        repaint();
    }

    public CheckState getCheckState() {
        return state == SELECTED ? CheckState.True : state == PARTIAL ? CheckState.Partial : CheckState.False;
    }

    @Override
    public void setSelected(boolean selected) {
        setState(selected ? SELECTED : NOT_SELECTED);
    }

    @Override
    public boolean isSelected() {
        return state == SELECTED;
    }

    @Override
    protected void fireActionPerformed(ActionEvent event) {
        // the button model has toggled its own selection; the state follows the tri-state order
        setState(state == SELECTED ? NOT_SELECTED : SELECTED);
        super.fireActionPerformed(event);
    }
}
