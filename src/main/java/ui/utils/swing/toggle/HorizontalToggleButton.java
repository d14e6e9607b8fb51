/*
 * Button built from an Action and resource whose orientation hook always sets
 * SwingConstants.HORIZONTAL for OrientableButton.
 */
package ui.utils.swing.toggle;

import javax.swing.Action;
import javax.swing.SwingConstants;

import ui.frmwork.resource.HResource;

public class HorizontalToggleButton extends OrientableButton {

    public HorizontalToggleButton(Action action, HResource res) {
        super(action, res);
    }

    @Override
    protected void initOrientation() {
        setOrientation(SwingConstants.HORIZONTAL);
    }

}
