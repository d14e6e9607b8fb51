/*
 * Handles mouse clicks on a LabeledCheckBox label. A single click toggles the owner's check box,
 * or a right click opens its popup menu. A double click calls showOnly when the owner allows it,
 * and does not toggle the box.
 */
package ui.utils.swing.checkbox;

import java.awt.event.MouseEvent;

import ui.utils.swing.SwingUtils;

class LabelClickListener extends LabeledCheckBox.DoubleClickListener {

    final LabeledCheckBox owner;

    LabelClickListener(LabeledCheckBox owner, int delay) {
        // Call super in owner context:
        owner.super(delay);
        this.owner = owner;
    }

    @Override
    public void onSingleClick(MouseEvent e) {
        if (SwingUtils.isRightClick(e)) {
            owner.showPopupMenu(e);
        } else {
            owner.checkBox.doClick();
        }
        super.onSingleClick(e);
    }

    @Override
    public void onDoubleClick(MouseEvent e) {
        if (owner.shouldShowOnly()) {
            owner.showOnly();
        }
        super.onDoubleClick(e);
    }
}
